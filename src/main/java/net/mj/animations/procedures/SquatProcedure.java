/*
 * Poses the player model for a squat. On each PlayerModelEvent.SetupAngles.Post delivered on the
 * Forge event bus, setupPlayerRotations packs the entity and model into a map and passes it to
 * executeProcedure. That method reads the player's PlayerVariables capability. When the squat
 * applies, it clears the BOI, IsDabbin and TPose flags, syncing after each, then writes fixed
 * values onto two parts of the model. The flags are state shared with the other animation
 * procedures, so clearing TPose here affects what TPoseProcedure sees.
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
public class SquatProcedure extends MjsAnimationsModElements.ModElement {
	/**
	 * Registering this instance on MinecraftForge.EVENT_BUS is what delivers events to
	 * setupPlayerRotations; without it the squat pose is never applied.
	 */
	public SquatProcedure(MjsAnimationsModElements instance) {
		super(instance, 6);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Expects "entity" as an Entity and "playerModel" as a PlayerModel; a value of another type
	 * fails with ClassCastException at the casts below.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// If the key is absent, this logs a warning and returns. If the key is present but holds
		// null, it returns silently. Either way nothing is changed.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure Squat!");
			return;
		}
		// The model is checked before any flag is touched, so a missing model leaves the
		// capability unchanged.
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure Squat!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// With the capability attached, the branch is taken when AmbientAnimations and Crouching
		// both read true. Each getCapability call here falls back to a new default PlayerVariables
		// when the capability is absent.
		if (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations == ((MjsAnimationsModVariables.PlayerVariables) entity
				.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
				.AmbientAnimations
				&& (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations
						&& (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).Crouching == ((MjsAnimationsModVariables.PlayerVariables) entity
										.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new MjsAnimationsModVariables.PlayerVariables()))
										.Crouching
										&& (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
												.orElse(new MjsAnimationsModVariables.PlayerVariables())).Crouching && (((MjsAnimationsModVariables.PlayerVariables) entity
														.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
														.BOI == ((MjsAnimationsModVariables.PlayerVariables) entity
																.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																.orElse(new MjsAnimationsModVariables.PlayerVariables()))
																.BOI
																&& (((MjsAnimationsModVariables.PlayerVariables) entity
																		.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
																		.IsDabbin == ((MjsAnimationsModVariables.PlayerVariables) entity
																				.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																				.orElse(new MjsAnimationsModVariables.PlayerVariables()))
																				.IsDabbin
																				&& ((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(
																						MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																						.orElse(new MjsAnimationsModVariables.PlayerVariables()))
																						.TPose == ((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(
																								MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																								.orElse(new MjsAnimationsModVariables.PlayerVariables()))
																								.TPose)))))) {
			{
				// Each flag is cleared in its own ifPresent block and synced at once, so one pass
				// sends three syncs. Without the capability nothing is cleared, though the model
				// writes below still happen whenever the branch was entered.
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BOI = false;
					capability.syncPlayerVariables(entity);
				});
			}
			{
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
			// Sets field_78795_f on both field_178723_h and field_178724_i to -90.0F, replacing
			// whatever the model held for them when this handler runs.
			playerModel.field_178723_h.field_78795_f = -90.0F;
			playerModel.field_178724_i.field_78795_f = -90.0F;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();

		PlayerModel playerModel = event.getModelPlayer();

		// A fresh map is built on every event. Its keys must match the names executeProcedure
		// looks up, or the procedure logs a warning and does nothing.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
