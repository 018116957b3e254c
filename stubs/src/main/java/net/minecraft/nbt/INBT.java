// Stand-in for Minecraft 1.16.5's NBT tag type.
package net.minecraft.nbt;

public interface INBT {
}
