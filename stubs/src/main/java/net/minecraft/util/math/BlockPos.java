// Stand-in for Minecraft 1.16.5's block position: the block holding a point.
package net.minecraft.util.math;

public class BlockPos {
	private final int y;

	/** Only the height matters in the stand-in's flat world. */
	public BlockPos(double x, double y, double z) {
		this.y = (int) Math.floor(y);
	}

	public int func_177956_o() {
		return y;
	}
}
