/*
 * Sets field_78795_f of the model's field_178723_h part during each model angle-setup event, when
 * the player's capability flags and entity state pass a gate that demands func_184613_cA be true.
 * The constructor subscribes the instance on the Forge event bus. setupPlayerRotations then wraps
 * the event's entity and model in a map for executeProcedure. executeProcedure validates the map,
 * tests the gate, clears IsDabbin, TPose and BOI in the capability and writes the angle.
 */
package net.mj.animations.procedures;

import com.mrcrayfish.obfuscate.client.event.PlayerModelEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class FlyProcedure extends MjsAnimationsModElements.ModElement {
	/**
	 * Registering on MinecraftForge.EVENT_BUS is what makes the handler below receive events.
	 */
	public FlyProcedure(MjsAnimationsModElements instance) {
		super(instance, 8);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Expects "entity" to map to an Entity and "playerModel" to a PlayerModel; any other type
	 * fails at the casts with ClassCastException.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning before returning, but a key mapped to null returns quietly;
		// for example {"entity": e, "playerModel": null} passes the first check and exits with no
		// log line.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure Fly!");
			return;
		}
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure Fly!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// Unlike the gate in FallProcedure, this one needs func_184613_cA true and does not test
		// NearGround or field_71075_bZ.field_75100_b. AmbientAnimations must be true, and
		// func_189652_ae, func_184218_aH and field_70122_E false. A non-LivingEntity makes the
		// ternaries give false, which passes. An absent capability means reads come from a fresh
		// default PlayerVariables. The PlayerEntity cast is evaluated only if every earlier clause
		// holds.
		if (((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& ((entity instanceof LivingEntity) ? entity.func_189652_ae() : false) != true
				&& entity.func_184218_aH() != true
				&& ((entity instanceof LivingEntity) ? entity.field_70122_E : false) != true
				&& ((PlayerEntity) entity).func_184613_cA() == true
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).IsDabbin)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).BOI)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose)
						== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose)) {
			// Three separate ifPresent blocks each clear one flag and sync, so syncPlayerVariables
			// is called three times; with no capability they are all skipped.
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.IsDabbin = false;
				capability.syncPlayerVariables(entity);
			});
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.TPose = false;
				capability.syncPlayerVariables(entity);
			});
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.BOI = false;
				capability.syncPlayerVariables(entity);
			});
			// Only this part is changed, to 160.0f, and it is assigned rather than added, so
			// firing every frame keeps it fixed at that value.
			playerModel.field_178723_h.field_78795_f = (float) 160;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();
		PlayerModel playerModel = event.getModelPlayer();
		// The map is rebuilt per event, keeping no data between calls.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
