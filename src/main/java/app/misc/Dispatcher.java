/*
 * Implements EventDispatcher; on construction it builds an EventDispatcherImpl with this object
 * and stores it in the public _dispatcher field, while willTrigger answers false for every type.
 */
package app.misc;

public class Dispatcher implements EventDispatcher {

	public EventDispatcher _dispatcher;
	
	public Dispatcher() {
	
		_dispatcher = new EventDispatcherImpl(this);
	
	}
	
	@Override
	public void addEventListener( String type, EventListener listener )
	{
		
	}

	@Override
	public void removeEventlistener( String type, EventListener listener )
	{
	
	}

	@Override
	public void removeAllListeners()
	{
		
	}

	@Override
	public void dispatchEvent( Event event )
	{
		
	}

	@Override
	public boolean willTrigger( String type )
	{
		return false;
	}
	
}
