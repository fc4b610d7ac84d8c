package app.misc;

/**
 * Registers listeners by event type and dispatches events to them.
 */
public interface EventDispatcher {
	public void addEventListener(String type, EventListener listener);
	public void removeEventlistener(String type, EventListener listener);
	public void removeAllListeners();
	public void dispatchEvent(Event event);
	public boolean willTrigger(String type);
}
