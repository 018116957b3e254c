/*
 * Registers itself on the Forge event bus when the element is built. On the END phase of every
 * player tick it packs the player and its world into the dependency map and runs executeProcedure.
 * That writes each flag through the capability and syncs after each one, so a server player
 * receives two sync packets per tick; for other players the sync does nothing and only the local
 * copy changes.
 */
package net.mj.animations.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.MjsAnimationsModVariables;

/**
 * At the end of each player tick, sets Crouching to whether the player sneaks and NearGround to
 * whether the block right under the player's feet is solid, for SquatProcedure and FallProcedure.
 */
@MjsAnimationsModElements.ModElement.Tag
public class PlayerStateTickProcedure extends MjsAnimationsModElements.ModElement {
	public PlayerStateTickProcedure(MjsAnimationsModElements instance) {
		super(instance, 22);
		MinecraftForge.EVENT_BUS.register(this);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing entity or world stops the procedure, and a null value skips the warning.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency entity for procedure PlayerStateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				MjsAnimationsMod.LOGGER.warn("Failed to load dependency world for procedure PlayerStateTick!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		double x = entity.func_226277_ct_();
		double y = entity.func_226278_cu_();
		double z = entity.func_226281_cx_();
		{
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Crouching = entity.func_225608_bj_();
				capability.syncPlayerVariables(entity);
			});
		}
		{
			entity.getCapability(MjsAnimationsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// BlockPos floors each coordinate: a player at (10.7, 64.0, -3.2) is tested at
				// (10, 63, -4), the block one level below the feet.
				capability.NearGround = !world.func_175623_d(new BlockPos(x, y - 1, z));
				capability.syncPlayerVariables(entity);
			});
		}
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only END is handled, so the flags are set after the player's own tick has run, once per
		// tick.
		if (event.phase == TickEvent.Phase.END) {
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("entity", event.player);
			dependencies.put("world", event.player.field_70170_p);
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}
}
