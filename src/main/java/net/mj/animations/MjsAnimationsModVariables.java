/*
 * Defines the per-player flag set, attaches it to players and carries it over the network. The
 * constructor registers the sync message and queues capability registration for common setup;
 * Forge then fills PLAYER_VARIABLES_CAPABILITY. Server code changes the fields and calls
 * syncPlayerVariables, which sends the whole set to that player's client, where the handler copies
 * it onto the local player's instance.
 */
package net.mj.animations;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * The variables every player carries, saved with the player and synced from the server to that
 * player's client.
 */
public class MjsAnimationsModVariables {
	public MjsAnimationsModVariables(MjsAnimationsModElements elements) {
		elements.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new,
				PlayerVariablesSyncMessage::handler);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::init);
	}

	private void init(FMLCommonSetupEvent event) {
		// PlayerVariables::new is the factory that getDefaultInstance uses for each provider.
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new PlayerVariablesStorage(), PlayerVariables::new);
	}

	/**
	 * Stays null until Forge injects it after the registration in init; a provider created before
	 * then would throw on the null.
	 */
	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		// Player entities on the client and on the server both pass this check, so each side holds
		// its own copy, and the sync message keeps the two in step.
		if (event.getObject() instanceof PlayerEntity)
			event.addCapability(new ResourceLocation("mjs_animations", "player_variables"), new PlayerVariablesProvider());
	}

	private static class PlayerVariablesProvider implements ICapabilitySerializable<INBT> {
		private final PlayerVariables instance = PLAYER_VARIABLES_CAPABILITY.getDefaultInstance();

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored, and any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? LazyOptional.of(() -> instance).cast() : LazyOptional.empty();
		}

		@Override
		public INBT serializeNBT() {
			// Saving and loading go through the registered storage, so the tag layout is the one
			// that PlayerVariablesStorage defines.
			return PLAYER_VARIABLES_CAPABILITY.getStorage().writeNBT(PLAYER_VARIABLES_CAPABILITY, this.instance, null);
		}

		@Override
		public void deserializeNBT(INBT nbt) {
			PLAYER_VARIABLES_CAPABILITY.getStorage().readNBT(PLAYER_VARIABLES_CAPABILITY, this.instance, null, nbt);
		}
	}

	private static class PlayerVariablesStorage implements Capability.IStorage<PlayerVariables> {
		@Override
		public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
			CompoundNBT nbt = new CompoundNBT();
			// Each flag is stored under a key equal to its field name, and readNBT reads the same
			// seven keys, so renaming a key here means renaming it there too.
			nbt.func_74757_a("AmbientAnimations", instance.AmbientAnimations);
			nbt.func_74757_a("BOI", instance.BOI);
			nbt.func_74757_a("IsDabbin", instance.IsDabbin);
			nbt.func_74757_a("TPose", instance.TPose);
			nbt.func_74757_a("Zombie", instance.Zombie);
			nbt.func_74757_a("Crouching", instance.Crouching);
			nbt.func_74757_a("NearGround", instance.NearGround);
			return nbt;
		}

		@Override
		public void readNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side, INBT inbt) {
			// A tag that is not a CompoundNBT fails this cast with a ClassCastException.
			CompoundNBT nbt = (CompoundNBT) inbt;
			instance.AmbientAnimations = nbt.func_74767_n("AmbientAnimations");
			instance.BOI = nbt.func_74767_n("BOI");
			instance.IsDabbin = nbt.func_74767_n("IsDabbin");
			instance.TPose = nbt.func_74767_n("TPose");
			instance.Zombie = nbt.func_74767_n("Zombie");
			instance.Crouching = nbt.func_74767_n("Crouching");
			instance.NearGround = nbt.func_74767_n("NearGround");
		}
	}

	public static class PlayerVariables {
		/**
		 * A new player starts with AmbientAnimations on and every other flag off.
		 */
		public boolean AmbientAnimations = true;
		public boolean BOI = false;
		public boolean IsDabbin = false;
		public boolean TPose = false;
		public boolean Zombie = false;
		public boolean Crouching = false;
		public boolean NearGround = false;

		public void syncPlayerVariables(Entity entity) {
			// On a client-side entity this does nothing; on the server it sends a snapshot of all
			// seven flags to that one player only.
			if (entity instanceof ServerPlayerEntity)
				MjsAnimationsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) entity), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		public PlayerVariables data;

		public PlayerVariablesSyncMessage(PacketBuffer buffer) {
			this.data = new PlayerVariables();
			// Decodes into a fresh PlayerVariables; the storage never reads its capability or side
			// arguments, so passing nulls works here.
			new PlayerVariablesStorage().readNBT(null, data, null, buffer.func_150793_b());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, PacketBuffer buffer) {
			// Encodes with the same storage, so what goes over the network is the same compound
			// that is saved.
			buffer.func_150786_a((CompoundNBT) new PlayerVariablesStorage().writeNBT(null, message.data, null));
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The copy runs on the client's main thread, not on the network thread.
			context.enqueueWork(() -> {
				// If the local player has no capability yet, the flags land on a throwaway object
				// and the update is lost.
				PlayerVariables variables = Minecraft.func_71410_x().field_71439_g.getCapability(PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new PlayerVariables());
				variables.AmbientAnimations = message.data.AmbientAnimations;
				variables.BOI = message.data.BOI;
				variables.IsDabbin = message.data.IsDabbin;
				variables.TPose = message.data.TPose;
				variables.Zombie = message.data.Zombie;
				variables.Crouching = message.data.Crouching;
				variables.NearGround = message.data.NearGround;
			});
			context.setPacketHandled(true);
		}
	}
}
