// Stand-in for Minecraft 1.16.5's resource location; nothing here looks one up.
package net.minecraft.util;

public class ResourceLocation {
	public ResourceLocation(String namespace, String path) {
	}
}
