/*
 * Reposes the player model during each model angle-setup event when the entity passes a gate. The
 * gate needs AmbientAnimations true, a LivingEntity with func_70051_ag and field_70122_E true, and
 * func_184218_aH false. The change rotates field_178723_h, field_178724_i and field_78115_e, and
 * shifts those parts plus field_78116_c. The constructor subscribes the instance on the Forge
 * event bus, and setupPlayerRotations hands the event's entity and model to executeProcedure in a
 * map. executeProcedure checks the map, tests the gate, clears IsDabbin, BOI and TPose in the
 * capability and then writes the model values.
 */
package net.mj.animations.procedures;

import com.mrcrayfish.obfuscate.client.event.PlayerModelEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class NarutaRunProcedure extends MjsAnimationsModElements.ModElement {
	/**
	 * The handler below receives events only because of this registration.
	 */
	public NarutaRunProcedure(MjsAnimationsModElements instance) {
		super(instance, 1);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * "entity" must map to an Entity and "playerModel" to a PlayerModel; other types throw
	 * ClassCastException at the casts.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// Absent keys produce a warning, while null values return without one; for example
		// {"entity": null} just returns.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure NarutaRun!");
			return;
		}
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure NarutaRun!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// func_70051_ag is tested before the instanceof check, so it is evaluated on any Entity
		// that gets that far. There is no PlayerEntity cast in this gate, so the entity does not
		// have to be a player. When the capability is absent, each read uses a fresh default
		// PlayerVariables.
		if (((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& (entity.func_70051_ag() == true)
				&& ((entity instanceof LivingEntity) == true)
				&& (entity.field_70122_E == true)
				&& entity.func_184218_aH() != true
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)) {
			// The flags are cleared in the order IsDabbin, BOI, TPose, each in its own ifPresent
			// with a sync, giving three syncPlayerVariables calls; without a capability none run.
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.IsDabbin = false;
				capability.syncPlayerVariables(entity);
			});
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.BOI = false;
				capability.syncPlayerVariables(entity);
			});
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.TPose = false;
				capability.syncPlayerVariables(entity);
			});
			// field_78795_f is set to 90.0f on field_178723_h and field_178724_i and to 45.0f on
			// field_78115_e, replacing the values held when the handler ran.
			playerModel.field_178723_h.field_78795_f = (float) 90;
			playerModel.field_178724_i.field_78795_f = (float) 90;
			playerModel.field_78115_e.field_78795_f = (float) 45;
			// field_78798_e gets -8.0f on field_78115_e, -7.0f on field_78116_c and -5.0f on both
			// field_178723_h and field_178724_i. These are plain assignments, not offsets, so
			// repeated firings do not pile up.
			playerModel.field_78115_e.field_78798_e = (float) -8;
			playerModel.field_78116_c.field_78798_e = (float) -7;
			playerModel.field_178723_h.field_78798_e = (float) -5;
			playerModel.field_178724_i.field_78798_e = (float) -5;
			// All four parts get field_78797_d = 5.0f, again overwritten each time rather than
			// incremented.
			playerModel.field_78116_c.field_78797_d = (float) 5;
			playerModel.field_178723_h.field_78797_d = (float) 5;
			playerModel.field_178724_i.field_78797_d = (float) 5;
			playerModel.field_78115_e.field_78797_d = (float) 5;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();
		PlayerModel playerModel = event.getModelPlayer();
		// A fresh map is built per event, so nothing is shared between frames.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
