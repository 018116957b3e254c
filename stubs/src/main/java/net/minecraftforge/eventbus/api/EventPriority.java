// Stand-in for Forge's listener priority; this bus calls listeners in the order they were added.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
	NORMAL
}
