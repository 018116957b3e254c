// Stand-in for Minecraft 1.16.5's screen: only whether one is open matters here.
package net.minecraft.client.gui.screen;

public class Screen {
}
