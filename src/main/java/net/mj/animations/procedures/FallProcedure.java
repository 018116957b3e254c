/*
 * Poses the player model's field_178723_h and field_178724_i parts on each model angle-setup
 * event, but only when the player's capability flags and entity state pass a gate. The constructor
 * subscribes the instance on the Forge event bus. From then on, setupPlayerRotations packs the
 * event's entity and model into a map for executeProcedure. executeProcedure checks the map, tests
 * the gate, clears IsDabbin, TPose and BOI in the player's capability and then writes the angles.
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
public class FallProcedure extends MjsAnimationsModElements.ModElement {
	public FallProcedure(MjsAnimationsModElements instance) {
		super(instance, 2);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Inputs come from a string-keyed map: "entity" must hold an Entity and "playerModel" a
	 * PlayerModel, or the casts below throw ClassCastException.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// An absent key logs a warning and returns, while a key mapped to null returns silently;
		// for example {"entity": null} exits without a log line.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure Fall!");
			return;
		}
		if (dependencies.get("playerModel") == null) {
			if (!dependencies.containsKey("playerModel"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency playerModel for procedure Fall!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		PlayerModel playerModel = (PlayerModel) dependencies.get("playerModel");
		// Each clause fetches the capability again, and when it is absent orElse reads from a new
		// default PlayerVariables. The gate needs AmbientAnimations and NearGround true, and
		// func_189652_ae, func_184218_aH, field_70122_E, field_71075_bZ.field_75100_b and
		// func_184613_cA false. For a non-LivingEntity the ternaries give false, so their "!=
		// true" tests pass. Because && short-circuits, the PlayerEntity casts are only reached
		// once the earlier clauses succeed, and they then require a PlayerEntity.
		if (((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				== ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).AmbientAnimations)
				&& ((entity instanceof LivingEntity) ? entity.func_189652_ae() : false) != true
				&& entity.func_184218_aH() != true
				&& ((entity instanceof LivingEntity) ? entity.field_70122_E : false) != true
				&& ((entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables())).NearGround) == true
				&& ((PlayerEntity) entity).field_71075_bZ.field_75100_b != true
				&& ((PlayerEntity) entity).func_184613_cA() != true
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
			// Each flag is cleared in its own ifPresent block followed by a sync, so
			// syncPlayerVariables runs three times per firing; with no capability attached nothing
			// is cleared or synced.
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
			// These assignments replace whatever field_78795_f held when this handler ran, giving
			// both parts 160.0f; they are set outright, so repeated events do not accumulate.
			playerModel.field_178723_h.field_78795_f = (float) 160;
			playerModel.field_178724_i.field_78795_f = (float) 160;
		}
	}

	@SubscribeEvent
	public void setupPlayerRotations(PlayerModelEvent.SetupAngles.Post event) {
		Entity entity = event.getEntity();
		PlayerModel playerModel = event.getModelPlayer();
		// A new HashMap is built for every event, so no state carries over between frames.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("playerModel", playerModel);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}
}
