// Stand-in for Forge's simple channel, in one process: the client and the server player joined to it
// are the two ends. A message is encoded into bytes under its index, then decoded and handled.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	/** The server's end of the one client connection. */
	public static ServerPlayerEntity joinedPlayer;
	private final Map<Class<?>, Integer> indices = new HashMap<>();
	private final Map<Integer, IndexedMessageCodec.MessageHandler<?>> handlers = new HashMap<>();

	public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
			Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		IndexedMessageCodec.MessageHandler<MSG> handler = new IndexedMessageCodec.MessageHandler<>(encoder, decoder, messageConsumer);
		indices.put(messageType, index);
		handlers.put(index, handler);
		return handler;
	}

	public <MSG> void sendToServer(MSG message) {
		deliver(message, joinedPlayer);
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		if (target.player == joinedPlayer)
			deliver(message, null);
	}

	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG message, ServerPlayerEntity sender) {
		PacketBuffer buffer = new PacketBuffer();
		int index = indices.get(message.getClass());
		buffer.func_150787_b(index);
		((IndexedMessageCodec.MessageHandler<MSG>) handlers.get(index)).encoder.accept(message, buffer);
		IndexedMessageCodec.MessageHandler<Object> handler = (IndexedMessageCodec.MessageHandler<Object>) handlers.get(buffer.func_150792_a());
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		handler.messageConsumer.accept(handler.decoder.apply(buffer), () -> context);
	}
}
