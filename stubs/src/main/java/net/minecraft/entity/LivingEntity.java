// Stand-in for Minecraft 1.16.5's living entity.
package net.minecraft.entity;

import net.minecraft.world.World;

public class LivingEntity extends Entity {
	public LivingEntity(World world) {
		super(world);
	}

	public boolean func_184613_cA() {
		return func_70083_f(7);
	}
}
