/*
 * Loads the mod through the host and checks its element list, the player-variables capability and
 * its syncing, and the passive poses that follow from player state. Each test works through the
 * HostTest fixture: host commands change both the server and client players, a render fills
 * host.model, and variables(...) reads either copy. The last test calls procedures directly with
 * partial, null or empty dependency maps and requires that nothing changes.
 */
package net.mj.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.ModList;
import net.mj.animations.procedures.AmbientAnimationsKeybindOnKeyPressedProcedure;
import net.mj.animations.procedures.DabOnKeyReleasedProcedure;
import net.mj.animations.procedures.NarutaRunProcedure;

/** The mod as the host loads it: elements, player variables and the passive poses. */
class ModTest extends HostTest {
	@Test
	void loadsEachTaggedElementOnceInSortOrderAndGivesPlayersVariables() {
		MjsAnimationsMod mod = (MjsAnimationsMod) ModList.get().getModObjectById("mjs_animations").get();
		List<MjsAnimationsModElements.ModElement> elements = mod.elements.getElements();
		// 23 elements with 23 distinct classes means each element class was instantiated once,
		// with no duplicates.
		assertEquals(23, elements.size());
		assertEquals(23, elements.stream().map(Object::getClass).distinct().count());
		// Checking each adjacent pair for non-decreasing sortid proves the whole list is sorted;
		// equal sortids are allowed.
		for (int i = 1; i < elements.size(); i++)
			assertTrue(elements.get(i - 1).sortid <= elements.get(i).sortid);
		// This field is only set once the capability has been registered during loading.
		assertNotNull(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY);
		// The player is made after loading, so the AttachCapabilitiesEvent posted in its
		// constructor reaches the mod and the player gets default variables: passive animations
		// on, NearGround off.
		MjsAnimationsModVariables.PlayerVariables variables = variables(new ServerPlayerEntity(host.server.field_70170_p));
		assertTrue(variables.AmbientAnimations);
		assertFalse(variables.NearGround);
	}

	@Test
	void variablesSyncedOnTheServerReachTheClientCopy() {
		MjsAnimationsModVariables.PlayerVariables server = variables(host.server);
		server.AmbientAnimations = false;
		server.NearGround = true;
		// The sync goes from the server player to the client copy; assertNotSame shows the client
		// holds its own object, so the values must have been copied across.
		server.syncPlayerVariables(host.server);
		MjsAnimationsModVariables.PlayerVariables client = variables(host.client);
		assertNotSame(server, client);
		assertFalse(client.AmbientAnimations);
		assertTrue(client.NearGround);
	}

	@Test
	void narutoRunPoseWhileSprintingOnTheGroundOnlyWithPassiveAnimations() {
		host.command("sprint on");
		host.command("render");
		assertEquals(90, host.model.field_178723_h.field_78795_f);
		assertEquals(45, host.model.field_78115_e.field_78795_f);
		assertEquals(-7, host.model.field_78116_c.field_78798_e);
		// Riding must suppress the pose even while the player is still sprinting on the ground.
		host.command("ride on");
		host.command("render");
		assertRestPose();
		host.command("ride off");
		// Turning the setting off on the client copy alone also suppresses the pose, so the render
		// reads the client's variables.
		variables(host.client).AmbientAnimations = false;
		host.command("render");
		assertRestPose();
	}

	@Test
	void flyPoseWhileElytraFlying() {
		host.command("elytra on");
		// 70 is above the host's ground height of 64, so both players are off the ground while
		// elytra flying.
		host.command("y 70");
		host.command("render");
		assertEquals(160, host.model.field_178723_h.field_78795_f);
		assertEquals(0, host.model.field_178724_i.field_78795_f);
	}

	@Test
	void missingDependencyOrCapabilityChangesNothing() {
		host.command("sprint on");
		// IsDabbin is set so that the later calls can show they left it alone.
		variables(host.client).IsDabbin = true;
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", host.client);
		// The map has no model entry, so this procedure must change nothing, IsDabbin included.
		NarutaRunProcedure.executeProcedure(dependencies);
		assertTrue(variables(host.client).IsDabbin);
		// Both a null entity and an empty map must be tolerated without clearing the flag.
		dependencies.put("entity", null);
		DabOnKeyReleasedProcedure.executeProcedure(dependencies);
		DabOnKeyReleasedProcedure.executeProcedure(new HashMap<>());
		assertTrue(variables(host.client).IsDabbin);

		// A LivingEntity that is not a player gets no player variables, so the toggle must find
		// none to change.
		Entity notPlayer = new LivingEntity(host.server.field_70170_p);
		dependencies.put("entity", notPlayer);
		AmbientAnimationsKeybindOnKeyPressedProcedure.executeProcedure(dependencies);
		assertFalse(notPlayer.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).isPresent());
		// The player's own setting stays on, so the procedure did not act on some other entity.
		assertTrue(variables(host.client).AmbientAnimations);
	}
}
