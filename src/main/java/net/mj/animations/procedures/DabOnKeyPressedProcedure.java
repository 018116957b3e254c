/*
 * Sets the entity's IsDabbin flag to true and syncs it through PLAYER_VARIABLES_CAPABILITY, so
 * DabProcedureProcedure poses the model on later SetupAngles events. DabOnKeyReleasedProcedure
 * sets the flag back to false.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class DabOnKeyPressedProcedure extends MjsAnimationsModElements.ModElement {
	public DabOnKeyPressedProcedure(MjsAnimationsModElements instance) {
		super(instance, 4);
	}

	/**
	 * Returns early when "entity" maps to null, logging only if the key is missing. An entity
	 * without the capability is left unchanged, because ifPresent has nothing to run on.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure DabOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		if (entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin == entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MjsAnimationsModVariables.PlayerVariables()).IsDabbin) {
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.IsDabbin = true;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
