// Stand-in for Minecraft 1.16.5's world: which side it runs on, and flat ground whose top is at one height.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public class World {
	public final boolean field_72995_K;
	private final int groundHeight;

	public World(boolean isRemote, int groundHeight) {
		this.field_72995_K = isRemote;
		this.groundHeight = groundHeight;
	}

	public boolean func_175623_d(BlockPos pos) {
		return pos.func_177956_o() >= groundHeight;
	}
}
