/*
 * Turns the TPose flag on for an entity. executeProcedure takes the entity from the dependency map
 * and, through the PlayerVariables capability, sets TPose to true and syncs it. The class
 * registers no event handler, so the work happens only when executeProcedure is called with an
 * "entity" entry.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class TPoseKeybindOnKeyPressedProcedure extends MjsAnimationsModElements.ModElement {
	public TPoseKeybindOnKeyPressedProcedure(MjsAnimationsModElements instance) {
		super(instance, 12);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// If the "entity" key is absent, this logs a warning and returns; if it is present but
		// holds null, it returns silently.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure TPoseKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// The check compares TPose read through two capability lookups. When it passes, TPose is
		// set true; without the capability, ifPresent below does nothing.
		if (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose == ((MjsAnimationsModVariables.PlayerVariables) entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
						.TPose) {
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.TPose = true;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
