/*
 * Turns the TPose flag off for an entity. executeProcedure takes the entity from the dependency
 * map and, through the PlayerVariables capability, sets TPose to false and syncs it. No event
 * handler is registered here, so it acts only when executeProcedure is called. It undoes what
 * TPoseKeybindOnKeyPressedProcedure sets.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class TPoseKeybindOnKeyReleasedProcedure extends MjsAnimationsModElements.ModElement {
	public TPoseKeybindOnKeyReleasedProcedure(MjsAnimationsModElements instance) {
		super(instance, 13);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// If the "entity" key is absent, this logs a warning and returns; if it is present but
		// holds null, it returns silently.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure TPoseKeybindOnKeyReleased!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// When this comparison of TPose across two lookups passes, TPose is cleared and synced.
		// The clear happens only if the capability is attached.
		if (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).TPose == ((MjsAnimationsModVariables.PlayerVariables) entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
						.TPose) {
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.TPose = false;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
