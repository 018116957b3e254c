/*
 * Sets IsDabbin back to false and syncs it, which ends the pose DabProcedureProcedure applies
 * while the flag is true. This is the counterpart of DabOnKeyPressedProcedure.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class DabOnKeyReleasedProcedure extends MjsAnimationsModElements.ModElement {
	public DabOnKeyReleasedProcedure(MjsAnimationsModElements instance) {
		super(instance, 5);
	}

	/**
	 * A null "entity" value ends the call, with a warning logged only when the key itself is
	 * absent.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure DabOnKeyReleased!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin == entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin) {
			// The write and the sync happen whether or not the flag was already false.
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.IsDabbin = false;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
