/*
 * Turns the Zombie flag on for an entity. executeProcedure takes the entity from the dependency
 * map and, through the PlayerVariables capability, sets Zombie to true and syncs it. The class
 * registers no event handler, so the flag changes only when executeProcedure is called with an
 * "entity" entry.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

@MjsAnimationsModElements.ModElement.Tag
public class ZombieKeybindOnKeyPressedProcedure extends MjsAnimationsModElements.ModElement {
	public ZombieKeybindOnKeyPressedProcedure(MjsAnimationsModElements instance) {
		super(instance, 17);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// If the "entity" key is absent, this logs a warning and returns; if it is present but
		// holds null, it returns silently.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure ZombieKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// When this comparison of Zombie across two lookups passes, Zombie is set true. Without
		// the capability, ifPresent below does nothing.
		if (((MjsAnimationsModVariables.PlayerVariables) entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MjsAnimationsModVariables.PlayerVariables())).Zombie == ((MjsAnimationsModVariables.PlayerVariables) entity
						.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MjsAnimationsModVariables.PlayerVariables()))
						.Zombie) {
			{
				entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Zombie = true;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
