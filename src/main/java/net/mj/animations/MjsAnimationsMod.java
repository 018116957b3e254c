/*
 * Boots the mod. The constructor builds the element registry, which finds and prepares every
 * tagged element, and then subscribes this object to the mod event bus. The common and client
 * setup events are then passed on to each element in sort-id order. The class also owns the logger
 * and the single network channel that every message uses.
 */
package net.mj.animations;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

@Mod("mjs_animations")
public class MjsAnimationsMod {
	public static final Logger LOGGER = LogManager.getLogger(MjsAnimationsMod.class);
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both sides report "1" and accept only an exact match, so a peer whose channel version
	 * differs is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("mjs_animations", "mjs_animations"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	public MjsAnimationsModElements elements;

	public MjsAnimationsMod() {
		elements = new MjsAnimationsModElements();
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		elements.getElements().forEach(element -> element.init(event));
	}

	@SubscribeEvent
	public void clientLoad(FMLClientSetupEvent event) {
		elements.getElements().forEach(element -> element.clientLoad(event));
	}
}
