/*
 * Callback interface: run receives the Event the listener is invoked with.
 */
package app.misc;

public interface EventListener
{
	public abstract void run(Event event);
}
