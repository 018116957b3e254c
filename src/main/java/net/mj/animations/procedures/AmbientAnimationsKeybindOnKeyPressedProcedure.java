/*
 * Flips the per-player AmbientAnimations flag each time executeProcedure runs, and shows a player
 * "Passive Animations Disabled" or "Enabled" to match the new state. The flag lives in
 * PLAYER_VARIABLES_CAPABILITY on the entity, and syncPlayerVariables follows each write so other
 * readers of that capability see the change.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class AmbientAnimationsKeybindOnKeyPressedProcedure extends MjsAnimationsModElements.ModElement {
	public AmbientAnimationsKeybindOnKeyPressedProcedure(MjsAnimationsModElements instance) {
		super(instance, 15);
	}

	/**
	 * Expects the acting entity under "entity". A missing key logs a warning, while a key mapped
	 * to null returns silently.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure AmbientAnimationsKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables()).AmbientAnimations == entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).AmbientAnimations) {
			// The current value picks the branch, so true becomes false and false becomes true. An
			// entity without the capability reads the default PlayerVariables value but gets
			// nothing written, because ifPresent skips the update.
			if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MjsAnimationsModVariables.PlayerVariables()).AmbientAnimations) {
				// The message goes only to a PlayerEntity, and only when field_72995_K of its
				// field_70170_p is false.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.field_72995_K)
					((PlayerEntity) entity).func_146105_b(new StringTextComponent("Passive Animations Disabled"), (true));

				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.AmbientAnimations = false;
					capability.syncPlayerVariables(entity);
				});
			} else {
				if (entity instanceof PlayerEntity && !entity.field_70170_p.field_72995_K)
					((PlayerEntity) entity).func_146105_b(new StringTextComponent("Passive Animations Enabled"), (true));

				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.AmbientAnimations = true;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
