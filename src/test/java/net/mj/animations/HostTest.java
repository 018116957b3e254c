/*
 * Base for tests that need a running host. Each test gets a new HostExample writing to a byte
 * buffer, plus helpers that read a player's flags and check that four model parts are at zero.
 */
package net.mj.animations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;

import host.HostExample;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/** Each test runs the mod in a new host example, as the start command does. */
abstract class HostTest {
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	HostExample host;

	@BeforeEach
	void startHost() throws Exception {
		host = new HostExample(new PrintStream(output, true));
	}

	static MjsAnimationsModVariables.PlayerVariables variables(Entity entity) {
		// Returns null when the entity has no capability, so a test can assert that the capability
		// is absent.
		return entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	void assertRestPose() {
		// new float[6] holds six zeros, so each of the four parts must have all six listed fields
		// at exactly 0.
		for (ModelRenderer part : new ModelRenderer[] { host.model.field_78116_c, host.model.field_78115_e, host.model.field_178723_h,
				host.model.field_178724_i })
			assertArrayEquals(new float[6], new float[] { part.field_78795_f, part.field_78796_g, part.field_78808_h, part.field_78800_c,
					part.field_78797_d, part.field_78798_e });
	}
}
