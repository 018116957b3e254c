/*
 * Poses the player model for the BOI state on each model setup event. The constructor registers
 * the instance on the Forge event bus. That lets setupPlayerRotations receive every
 * PlayerModelEvent.SetupAngles.Post, wrap the entity and model in a dependency map and pass it to
 * executeProcedure. While BOI is set, the procedure clears IsDabbin and TPose in the shared player
 * capability, syncing after each, then overwrites rotations on model parts.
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
public class BoiProcedure extends MjsAnimationsModElements.ModElement {
	public BoiProcedure(MjsAnimationsModElements instance) {
		super(instance, 11);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Needs "entity" and "playerModel", checked in that order. Each check returns early on a null
	 * value and logs only when the key is absent.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure Boi!");
			return;
		}
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure Boi!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// Every operand reads the capability afresh, falling back to a new default PlayerVariables
		// when none is present. The pose applies only while BOI is true.
		if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables()).BOI == entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).BOI
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).BOI
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin == entity
								.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin
				&& entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).TPose == entity
								.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables()).TPose) {
			{
				// Clearing IsDabbin makes DabProcedureProcedure, whose pose needs IsDabbin true,
				// stop posing on later events.
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.IsDabbin = false;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.TPose = false;
					capability.syncPlayerVariables(entity);
				});
			}
			// The head gets a raw 1, while the arms go through Math.toRadians, where -70 becomes
			// about -1.2217. The arms then get opposite field_78796_g values of 0.5 and -0.5.
			playerModel.field_78116_c.field_78795_f = (float) 1;
			playerModel.field_178723_h.field_78795_f = (float) Math.toRadians(-70);
			playerModel.field_178724_i.field_78795_f = (float) Math.toRadians(-70);
			playerModel.field_178724_i.field_78796_g = (float) 0.5;
			playerModel.field_178723_h.field_78796_g = (float) -0.5;
		}
	}

	/**
	 * Runs for each PlayerModelEvent.SetupAngles.Post on the Forge bus and builds a fresh map per
	 * call.
	 */
	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();
		PlayerModel playerModel = event.getModelPlayer();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
