/*
 * Poses the player model for a dab while the entity's IsDabbin flag is set. Registering on the
 * Forge event bus in the constructor lets setupPlayerRotations receive each
 * PlayerModelEvent.SetupAngles.Post, pack the entity and model into a map and call
 * executeProcedure. There, a true IsDabbin clears BOI and TPose in the player capability, syncing
 * each, and then writes rotations and offsets to model parts.
 */
package net.mj.animations.procedures;

import com.mrcrayfish.obfuscate.client.event.PlayerModelEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class DabProcedureProcedure extends MjsAnimationsModElements.ModElement {
	public DabProcedureProcedure(MjsAnimationsModElements instance) {
		super(instance, 4);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Checks "entity" and then "playerModel", returning on the first null value and warning only
	 * when that key is missing from the map.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure DabProcedure!");
			return;
		}
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure DabProcedure!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// Every operand re-reads the capability, and the pose applies only while IsDabbin is true.
		if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin == entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).BOI == entity
								.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables()).BOI
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).TPose == entity
								.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables()).TPose) {
			{
				// Clearing BOI and TPose leaves IsDabbin as the only pose flag set, so
				// BoiProcedure, which needs BOI, stops posing the model.
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BOI = false;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.TPose = false;
					capability.syncPlayerVariables(entity);
				});
			}
			// Angles go through Math.toRadians. 90 gives about 1.5708 for field_178723_h's
			// field_78808_h, -40 gives about -0.6981 and 45 about 0.7854 for field_178724_i, and
			// 25 gives about 0.4363 for field_78116_c's field_78796_g.
			playerModel.field_178723_h.field_78808_h = (float) Math.toRadians(90);
			playerModel.field_178724_i.field_78795_f = (float) Math.toRadians(-40);
			playerModel.field_178724_i.field_78796_g = (float) Math.toRadians(45);
			playerModel.field_78116_c.field_78796_g = (float) Math.toRadians(25);
			// These three field_78116_c values are a raw 0.01 each and are not passed through
			// toRadians.
			playerModel.field_78116_c.field_78797_d = (float) 0.01;
			playerModel.field_78116_c.field_78800_c = (float) 0.01;
			playerModel.field_78116_c.field_78798_e = (float) 0.01;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		// A new map is built on every event, so nothing carries between frames except the
		// capability flags.
		Entity entity = event.getEntity();
		PlayerModel playerModel = event.getModelPlayer();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
