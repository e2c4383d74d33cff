package com.cyvatro.astrosucker.triggers;

/**<p>This threshold trigger will call the listener whenever the ships lost go above a configured
 * threshold.</p>*/
public final class ThresholdTrigger extends Trigger {

	int threshold;	
	
	public ThresholdTrigger(TriggerListener listener) {
		super(listener);
		threshold = 49;
	}
	
	@Override
	public final void update(int score, int shipsLost) {
		// Watches the second value, ships lost. Fires on every update while it is 50 or more, not
		// just on crossing, so the listener may be called repeatedly.
		if (shipsLost > threshold) listener.onTriggered(this);		
	}

}
