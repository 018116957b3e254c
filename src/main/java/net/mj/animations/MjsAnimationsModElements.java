/*
 * Keeps the mod's parts in one sorted list and hands out network message ids. The order of
 * construction matters: every element constructor runs first, and each may register messages. The
 * list is then sorted, and initElements runs on each element in sorted order. Last, the
 * player-variables object registers its own message, so it takes the id after every element's
 * message.
 */
package net.mj.animations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;

/**
 * Finds every class tagged {@link ModElement.Tag} in the mods' scan data, constructs each with this
 * instance and keeps them sorted by sort id.
 */
public class MjsAnimationsModElements {
	public final List<ModElement> elements = new ArrayList<>();

	public MjsAnimationsModElements() {
		try {
			for (ModFileScanData scanData : ModList.get().getAllScanData()) {
				for (ModFileScanData.AnnotationData annotationData : scanData.getAnnotations()) {
					if (annotationData.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName())) {
						Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
						// Only direct subclasses of ModElement are built, and each needs a public
						// constructor that takes this registry; a deeper subclass is skipped.
						if (clazz.getSuperclass() == MjsAnimationsModElements.ModElement.class)
							elements.add((MjsAnimationsModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the whole scan after the trace is printed; elements built before it
			// stay in the list, and later ones are never made.
			e.printStackTrace();
		}
		Collections.sort(elements);
		elements.forEach(MjsAnimationsModElements.ModElement::initElements);
		MinecraftForge.EVENT_BUS.register(new MjsAnimationsModVariables(this));
	}

	/**
	 * Ids go out as 0, 1, 2 and so on, in the order of the calls, so client and server must
	 * register messages in the same order for the ids to match.
	 */
	private int messageID = 0;

	public <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		MjsAnimationsMod.PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final MjsAnimationsModElements elements;
		protected final int sortid;

		public ModElement(MjsAnimationsModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		public void init(FMLCommonSetupEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		public void clientLoad(FMLClientSetupEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			// Plain subtraction orders elements by ascending sortid: Dab (3) against the ambient
			// keybinding (7) gives -4, so Dab sorts first.
			return this.sortid - other.sortid;
		}
	}
}
