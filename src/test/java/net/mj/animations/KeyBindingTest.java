/*
 * Drives the mod's pose keys through the host's command interface and checks both the shared
 * player variables and the model that the next render leaves. Each key test goes through holdKey,
 * which presses the key, requires the flag to be true on the server and client copies, renders,
 * runs the pose checks, then releases the key and requires the flag cleared and the rest pose
 * back. The passive-animations test instead follows the toggle through the action-bar output. Two
 * tests go past plain key input: one opens a screen before pressing, and one runs the zombie
 * procedure directly with a dependency map.
 */
package net.mj.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.mj.animations.procedures.ZombiePoseProcedure;

/** The pose keys, pressed and released through the host's key input. */
class KeyBindingTest extends HostTest {
	/** Pressing sets the flag on the server and the client, and the pose is drawn; releasing ends both. */
	void holdKey(String key, Predicate<MjsAnimationsModVariables.PlayerVariables> flag, Runnable assertPose) {
		host.command("press " + key);
		// Both copies must change within the press command itself, before any tick or render runs.
		assertTrue(flag.test(variables(host.server)));
		assertTrue(flag.test(variables(host.client)));
		// Rendering posts SetupAngles.Post for the client player on a fresh model, so the pose
		// comes only from the flags just set.
		host.command("render");
		assertPose.run();
		host.command("release " + key);
		assertFalse(flag.test(variables(host.server)));
		assertFalse(flag.test(variables(host.client)));
		// After release the render must give the rest pose again, so no pose may linger once the
		// flag is false.
		host.command("render");
		assertRestPose();
	}

	@Test
	void dabKeyHoldsTheDabPose() {
		holdKey("dab", variables -> variables.IsDabbin, () -> {
			// These are compared within 1e-6 because the expected values are doubles computed from
			// Math.PI, while the model stores floats.
			assertEquals(Math.PI / 2, host.model.field_178723_h.field_78808_h, 1e-6);
			assertEquals(Math.PI / 4, host.model.field_178724_i.field_78796_g, 1e-6);
			assertEquals(0.01f, host.model.field_78116_c.field_78800_c);
		});
	}

	@Test
	void tPoseKeyHoldsTheTPose() {
		holdKey("t_pose_keybind", variables -> variables.TPose, () -> {
			assertEquals(-80.1f, host.model.field_178723_h.field_78808_h);
			assertEquals(80.1f, host.model.field_178724_i.field_78808_h);
		});
	}

	@Test
	void zombieKeyHoldsTheZombiePose() {
		holdKey("zombie_keybind", variables -> variables.Zombie, () -> {
			assertEquals(-89.5f, host.model.field_178724_i.field_78795_f);
			assertEquals(0.5f, host.model.field_78116_c.field_78808_h);
		});
	}

	@Test
	void boiKeyHoldsTheBoiPose() {
		holdKey("boi", variables -> variables.BOI, () -> {
			assertEquals(1, host.model.field_78116_c.field_78795_f);
			assertEquals(-0.5f, host.model.field_178723_h.field_78796_g);
		});
	}

	@Test
	void passiveAnimationsKeyTogglesThePassivePoses() {
		// Sprinting on the ground is switched on first so that, once passive animations are
		// enabled again, the render shows a passive pose and proves the toggle took effect.
		host.command("sprint on");
		// The setting starts enabled, and a press plus a release must leave exactly one message,
		// so only one of the two key actions toggles it.
		host.command("press ambient_animations_keybind");
		host.command("release ambient_animations_keybind");
		assertEquals("actionbar: Passive Animations Disabled\n", output.toString());
		assertFalse(variables(host.client).AmbientAnimations);
		host.command("render");
		assertRestPose();
		// The second message follows a press alone, so the press is the action that toggles.
		host.command("press ambient_animations_keybind");
		assertTrue(output.toString().endsWith("actionbar: Passive Animations Enabled\n"));
		host.command("render");
		// 90 is the same arm angle that ModTest expects while sprinting on the ground.
		assertEquals(90, host.model.field_178723_h.field_78795_f);
	}

	@Test
	void keyPressedWhileAScreenIsOpenDoesNothing() {
		// An open screen on the shared Minecraft instance must make the mod ignore the key;
		// HostExample's constructor sets the screen back to null.
		Minecraft.func_71410_x().field_71462_r = new Screen();
		host.command("press dab");
		assertFalse(variables(host.server).IsDabbin);
	}

	@Test
	void zombiePoseClearsTheOtherPoseFlags() {
		// All four flags start true, so the procedure is seen to clear the other three.
		MjsAnimationsModVariables.PlayerVariables variables = variables(host.client);
		variables.Zombie = variables.BOI = variables.IsDabbin = variables.TPose = true;
		// The procedure takes its inputs from a map keyed by name: the entity, and the model it
		// poses.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", host.client);
		dependencies.put("playerModel", host.model);
		ZombiePoseProcedure.executeProcedure(dependencies);
		assertFalse(variables.BOI || variables.IsDabbin || variables.TPose);
		// The call poses the model directly, without any render command.
		assertEquals(-89.5f, host.model.field_178723_h.field_78795_f);
	}
}
