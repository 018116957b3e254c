// Stand-in for Forge's event bus: a listener is called for each posted event its parameter type accepts.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private final List<Class<?>> eventTypes = new ArrayList<>();
	private final List<Consumer<Event>> listeners = new ArrayList<>();

	@Override
	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1)
				continue;
			method.setAccessible(true);
			eventTypes.add(method.getParameterTypes()[0]);
			listeners.add(event -> {
				try {
					method.invoke(target, event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			});
		}
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
		eventTypes.add(eventType);
		listeners.add(event -> consumer.accept(eventType.cast(event)));
	}

	@Override
	public void post(Event event) {
		for (int i = 0; i < listeners.size(); i++)
			if (eventTypes.get(i).isInstance(event))
				listeners.get(i).accept(event);
	}

	/** Forgets every listener, so that mods can be loaded anew in the same process. */
	public void clear() {
		eventTypes.clear();
		listeners.clear();
	}
}
