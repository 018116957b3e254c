/*
 * Runs on the server through BoiKeyBinding.pressAction for a type-0 message: it looks up the
 * sender's flag set, sets BOI and pushes the whole set to that player's client.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

/**
 * Sets BOI when the key is pressed. BoiOnKeyReleasedProcedure clears it again, so the flag follows
 * the key state.
 */
@MjsAnimationsModElements.ModElement.Tag
public class BoiOnKeyPressedProcedure extends MjsAnimationsModElements.ModElement {
	public BoiOnKeyPressedProcedure(MjsAnimationsModElements instance) {
		super(instance, 20);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key present with a null value returns silently; only a missing key is logged.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure BoiOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// An entity without the capability is skipped, so nothing changes and nothing is sent.
		entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.BOI = true;
			capability.syncPlayerVariables(entity);
		});
	}
}
