package com.cyvatro.astrosucker.triggers;

/**
 * Base for conditions checked on each update; the listener must be non-null, since subclasses call
 * it directly.
 */
public abstract class Trigger {

	TriggerListener listener;
	
	public Trigger(TriggerListener listener) {
		this.listener = listener;
	}
	
	/**<p>Updates the trigger, should call {@link TriggerListener#onTriggered(Trigger)} 
	 * if the condition was met.</p>
	 */
	public abstract void update(int score, int shipsLost);	

}
