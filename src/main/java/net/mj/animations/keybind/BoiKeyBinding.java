/*
 * Turns a held key into two server events. The constructor registers this class's own message
 * type; on the client, initElements binds N by default and subscribes to key input. A press sends
 * type 0 and a release sends type 1. The server queues pressAction for the sender, which runs the
 * pressed or the released procedure.
 */
package net.mj.animations.keybind;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.network.NetworkEvent;
import net.mj.animations.MjsAnimationsMod;
import net.mj.animations.MjsAnimationsModElements;
import net.mj.animations.procedures.BoiOnKeyPressedProcedure;
import net.mj.animations.procedures.BoiOnKeyReleasedProcedure;

/**
 * Holds the Boi pose while its key is held: the server sets BOI on press and clears it on release.
 */
@MjsAnimationsModElements.ModElement.Tag
public class BoiKeyBinding extends MjsAnimationsModElements.ModElement {
	@OnlyIn(Dist.CLIENT)
	private KeyBinding keys;

	public BoiKeyBinding(MjsAnimationsModElements instance) {
		// Sort id 19 puts this element just before its two procedures (20 and 21).
		super(instance, 19);
		elements.addNetworkMessage(KeyBindingPressedMessage.class, KeyBindingPressedMessage::buffer, KeyBindingPressedMessage::new,
				KeyBindingPressedMessage::handler);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void initElements() {
		keys = new KeyBinding("key.mjs_animations.boi", GLFW.GLFW_KEY_N, "key.categories.misc");
		ClientRegistry.registerKeyBinding(keys);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public void onKeyInput(InputEvent.KeyInputEvent event) {
		// The release has to pass this same check: a release made while the check fails sends no
		// 1, and BOI stays set until the next press and release.
		if (Minecraft.func_71410_x().field_71462_r == null) {
			if (event.getKey() == keys.getKey().func_197937_c()) {
				// Key-repeat events match neither branch, so holding the key sends one 0 and
				// letting go sends one 1.
				if (event.getAction() == GLFW.GLFW_PRESS) {
					MjsAnimationsMod.PACKET_HANDLER.sendToServer(new KeyBindingPressedMessage(0));
				} else if (event.getAction() == GLFW.GLFW_RELEASE) {
					MjsAnimationsMod.PACKET_HANDLER.sendToServer(new KeyBindingPressedMessage(1));
				}
			}
		}
	}

	public static class KeyBindingPressedMessage {
		/**
		 * 0 means press and 1 means release; the buffer constructor reads back exactly what buffer
		 * writes.
		 */
		int type;

		public KeyBindingPressedMessage(int type) {
			this.type = type;
		}

		public KeyBindingPressedMessage(PacketBuffer buffer) {
			this.type = buffer.func_150792_a();
		}

		public static void buffer(KeyBindingPressedMessage message, PacketBuffer buffer) {
			buffer.func_150787_b(message.type);
		}

		public static void handler(KeyBindingPressedMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Runs on the server thread with the sending player, not on the network thread.
			context.enqueueWork(() -> pressAction(context.getSender(), message.type));
			context.setPacketHandled(true);
		}
	}

	private static void pressAction(PlayerEntity entity, int type) {
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		if (type == 0)
			BoiOnKeyPressedProcedure.executeProcedure(dependencies);
		// These are two separate ifs: types 0 and 1 each run their own procedure, and any other
		// value runs neither.
		if (type == 1)
			BoiOnKeyReleasedProcedure.executeProcedure(dependencies);
	}
}
