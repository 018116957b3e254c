// Stand-in for Minecraft 1.16.5's key binding: its name and its key.
package net.minecraft.client.settings;

import net.minecraft.client.util.InputMappings;

public class KeyBinding {
	private final String keyDescription;
	private final InputMappings.Input key;

	public KeyBinding(String description, int keyCode, String category) {
		this.keyDescription = description;
		this.key = new InputMappings.Input(keyCode);
	}

	public String func_151464_g() {
		return keyDescription;
	}

	public InputMappings.Input getKey() {
		return key;
	}
}
