package com.cyvatro.astrosucker.triggers;

public final class DistanceTrigger extends Trigger {
	
	int threshold;
	int accumulated;
	int previous;
	int position;
	
	public DistanceTrigger(TriggerListener listener, int distance) {
		super(listener);
		threshold = distance;
		accumulated = previous = position = 0;
	}

	@Override
	public final void update(int score, int shipsLost) {
		// Movement is measured from the last score seen, starting at 0, so the first update
		// counts the whole score.
		previous = position;
		position = score;
				
		// Update the movement and check the threshold
		accumulated += position - previous;
		// Strictly greater, and fires at most once per update. With threshold 10, a jump of 25
		// fires and leaves 15, so the next update fires again even with no movement. Moving
		// backwards lowers the total.
		if (accumulated > threshold) {
			accumulated -= threshold;
			
			// We do not check for wraparounds.
			
			listener.onTriggered(this);
		}
	}
}
