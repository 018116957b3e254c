/*
 * Runs through BoiKeyBinding.pressAction for a type-1 message: it clears BOI on the sender's flag
 * set and pushes the whole set to that player's client.
 */
package net.mj.animations.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

/**
 * Clears BOI when the key is released, which ends the pose BoiProcedure applies on each angle
 * setup.
 */
@MjsAnimationsModElements.ModElement.Tag
public class BoiOnKeyReleasedProcedure extends MjsAnimationsModElements.ModElement {
	public BoiOnKeyReleasedProcedure(MjsAnimationsModElements instance) {
		super(instance, 21);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A null entity returns early, and the warning is logged only when the entry is missing
		// entirely.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure BoiOnKeyReleased!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.BOI = false;
			// Because the sync sits inside ifPresent, a player without the capability gets no
			// packet.
			capability.syncPlayerVariables(entity);
		});
	}
}
