// Stand-in for Minecraft 1.16.5's entity: position, flags, riding, and the capabilities Forge attaches when it is made.
package net.minecraft.entity;

import java.util.Collection;

import net.minecraft.util.Direction;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
	public final World field_70170_p;
	public boolean field_70122_E;
	private final Collection<ICapabilityProvider> capabilities;
	private int flags;
	private Entity ridingEntity;
	private double posX, posY, posZ;

	public Entity(World world) {
		this.field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		this.capabilities = event.getCapabilities().values();
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		for (ICapabilityProvider provider : capabilities) {
			LazyOptional<T> capability = provider.getCapability(cap, side);
			if (capability.isPresent())
				return capability;
		}
		return LazyOptional.empty();
	}

	/** Flag 1 is sneaking, 3 sprinting, 7 elytra flying. */
	public boolean func_70083_f(int flag) {
		return (flags & 1 << flag) != 0;
	}

	public void func_70052_a(int flag, boolean set) {
		flags = set ? flags | 1 << flag : flags & ~(1 << flag);
	}

	public boolean func_70051_ag() {
		return func_70083_f(3);
	}

	public boolean func_225608_bj_() {
		return func_70083_f(1);
	}

	/**
	 * Riding always succeeds here, whereas the game's startRiding can refuse and return false.
	 */
	public boolean func_184220_m(Entity vehicle) {
		ridingEntity = vehicle;
		return true;
	}

	public void func_184210_p() {
		ridingEntity = null;
	}

	public boolean func_184218_aH() {
		return ridingEntity != null;
	}

	/** No entity in this world is made to float. */
	public boolean func_189652_ae() {
		return false;
	}

	public void func_70107_b(double x, double y, double z) {
		posX = x;
		posY = y;
		posZ = z;
	}

	public double func_226277_ct_() {
		return posX;
	}

	public double func_226278_cu_() {
		return posY;
	}

	public double func_226281_cx_() {
		return posZ;
	}
}
