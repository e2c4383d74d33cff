package com.cyvatro.astrosucker.triggers;

/**
 * Called synchronously from a trigger's update whenever that trigger's condition holds.
 */
public interface TriggerListener {

	/**@param trigger The trigger that generated this event.*/
	public void onTriggered(Trigger trigger);
	
}
