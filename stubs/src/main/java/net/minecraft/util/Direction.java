// Stand-in for Minecraft 1.16.5's direction; the mod only passes null for it.
package net.minecraft.util;

public enum Direction {
}
