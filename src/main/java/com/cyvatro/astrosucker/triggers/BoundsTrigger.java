package com.cyvatro.astrosucker.triggers;

/**<p>A trigger that watches for values going above a given threshold. If the threshold value is 
 * equal or below zero, values going below zero are watched instead.</p>*/
public final class BoundsTrigger extends Trigger {
	
	private int threshold;	

	public BoundsTrigger(TriggerListener listener, int threshold) {
		super(listener);
		this.threshold = threshold;
	}

	@Override
	public final void update(int score, int shipsLost) {
		
		// With a threshold of 0 or less, only scores below zero fire. With a positive threshold,
		// only scores strictly above it fire, so a score equal to the threshold never fires.
		final boolean lowerBoundsHit = this.threshold <= 0 && score < 0;
		final boolean upperBoundsHit = this.threshold > 0 && score > this.threshold;
		if (lowerBoundsHit || upperBoundsHit) listener.onTriggered(this);
		
	}

}
