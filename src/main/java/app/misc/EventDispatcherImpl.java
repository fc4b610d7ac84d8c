package app.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the listeners of each event type and runs them in the order they were added, with the
 * event's target set to the owner.
 */
public class EventDispatcherImpl implements EventDispatcher {

	EventDispatcher owner;
	Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	public EventDispatcherImpl(EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void addEventListener(String type, EventListener listener) {
		if (!listeners.containsKey(type)) listeners.put(type, new ArrayList<EventListener>());
		listeners.get(type).add(listener);
	}

	@Override
	public void removeEventlistener(String type, EventListener listener) {
		if (listeners.containsKey(type)) listeners.get(type).remove(listener);
	}

	@Override
	public void removeAllListeners() {
		listeners.clear();
	}

	@Override
	public void dispatchEvent(Event event) {
		if (!willTrigger(event.type)) return;
		event.target = owner;
		for (EventListener listener : new ArrayList<EventListener>(listeners.get(event.type)))
			listener.run(event);
	}

	@Override
	public boolean willTrigger(String type) {
		return listeners.containsKey(type) && !listeners.get(type).isEmpty();
	}
}
