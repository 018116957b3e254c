// Stand-in for Minecraft 1.16.5's player.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends LivingEntity {
	public final PlayerAbilities field_71075_bZ = new PlayerAbilities();

	public PlayerEntity(World world) {
		super(world);
	}

	/** Shown by the side that displays it; a plain player shows nothing. */
	public void func_146105_b(ITextComponent message, boolean actionBar) {
	}
}
