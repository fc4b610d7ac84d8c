/*
 * Holds an event's type and its target dispatcher; target starts null.
 */
package app.misc;

public class Event {

	public EventDispatcher target;
	public String type;
	
	public Event(String type) {
		this.type = type;
	}
}
