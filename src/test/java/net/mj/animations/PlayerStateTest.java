/*
 * Checks that per-tick player state feeds the poses, so a tick is needed after a change before a
 * render shows it. Sneaking gives the squat pose, hovering just above the ground gives the fall
 * pose, and creative flight or a greater height removes it.
 */
package net.mj.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import host.HostExample;

/** Crouching and NearGround, set each player tick, and the poses that read them. */
class PlayerStateTest extends HostTest {
	@Test
	void squatPoseAfterATickWhileSneaking() {
		host.command("sneak on");
		host.command("tick");
		host.command("render");
		assertEquals(-90, host.model.field_178723_h.field_78795_f);
		assertEquals(-90, host.model.field_178724_i.field_78795_f);
		host.command("sneak off");
		host.command("tick");
		host.command("render");
		assertRestPose();
	}

	@Test
	void fallPoseAfterATickJustAboveTheGroundUnlessCreativeFlying() {
		// The host sets onGround false for any height above 64, so half a block up counts as off
		// the ground but close to it.
		host.command("y " + (HostExample.GROUND_HEIGHT + 0.5));
		host.command("tick");
		host.command("render");
		assertEquals(160, host.model.field_178723_h.field_78795_f);
		assertEquals(160, host.model.field_178724_i.field_78795_f);
		host.command("fly on");
		// Flight takes effect with no tick in between, so the render checks the flying ability
		// itself.
		host.command("render");
		assertRestPose();
		host.command("fly off");
		host.command("y " + (HostExample.GROUND_HEIGHT + 10));
		host.command("tick");
		host.command("render");
		assertRestPose();
	}
}
