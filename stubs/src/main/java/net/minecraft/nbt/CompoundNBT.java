// Stand-in for Minecraft 1.16.5's compound NBT tag, holding booleans by name.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT implements INBT {
	private final Map<String, Boolean> tagMap = new LinkedHashMap<>();

	public Set<String> func_150296_c() {
		return tagMap.keySet();
	}

	public void func_74757_a(String key, boolean value) {
		tagMap.put(key, value);
	}

	public boolean func_74767_n(String key) {
		return tagMap.getOrDefault(key, false);
	}
}
