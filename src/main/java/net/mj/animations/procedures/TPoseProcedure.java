/*
 * Applies the TPose flag to the player model. On each PlayerModelEvent.SetupAngles.Post, the
 * handler passes the entity and model to executeProcedure. When TPose reads true, that method
 * clears IsDabbin and BOI, syncing each, and writes mirrored values onto two model parts. TPose
 * itself is set and cleared by the TPose keybind procedures, and SquatProcedure clears it while
 * crouching, so the pose depends on flags shared through PlayerVariables.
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
public class TPoseProcedure extends MjsAnimationsModElements.ModElement {
	/**
	 * Registration on the Forge event bus is required for setupPlayerRotations to receive model
	 * events.
	 */
	public TPoseProcedure(MjsAnimationsModElements instance) {
		super(instance, 14);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Needs "entity" and "playerModel". An absent key logs a warning and returns; a key holding
	 * null returns silently.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure TPose!");
			return;
		}
		// The model is checked before any flag is touched, so a missing model changes nothing.
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure TPose!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// With the capability attached, the branch depends on the final term, TPose being true. A
		// missing capability makes each read use a new default PlayerVariables.
		if (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose == ((MjsAnimationsModVariables.PlayerVariables) entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
						.TPose
						&& (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin == ((MjsAnimationsModVariables.PlayerVariables) entity
										.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
										.IsDabbin
										&& (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
												.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI == ((MjsAnimationsModVariables.PlayerVariables) entity
														.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
														.orElse(new MjsAnimationsModVariables.PlayerVariables()))
														.BOI
														&& ((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose))) {
			{
				// TPose stays set here. Only IsDabbin and BOI are cleared, each in its own
				// ifPresent with its own sync.
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.IsDabbin = false;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BOI = false;
					capability.syncPlayerVariables(entity);
				});
			}
			// field_78808_h gets -80.1F on field_178723_h and 80.1F on field_178724_i. The
			// opposite signs make the two parts mirror each other.
			playerModel.field_178723_h.field_78808_h = -80.1F;
			playerModel.field_178724_i.field_78808_h = 80.1F;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();

		PlayerModel playerModel = event.getModelPlayer();

		// A new map is built per event, keyed with the names executeProcedure reads.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
