package com.cyvatro.astrosucker.utils;

/**
 * Tracks the extremes and the last of the values added, starting over every
 * resetInterval values.
 */
public final class FloatStatsTracker
{

	public float min;

	public float max;

	int count;

	int resetInterval = 128;

	public float last;

	public FloatStatsTracker()
	{
		reset();
		last = 0;
	}

	private void reset()
	{
		min = Float.MAX_VALUE;
		// Float.MIN_VALUE is positive, so the lowest float is -MAX_VALUE.
		max = -Float.MAX_VALUE;
		count = 0;
	}

	public final void add(float value)
	{
		count++;
		// The reset precedes the update, so the triggering value opens the new window.
		if (count >= resetInterval)
			reset();
		min = Math.min(min, value);
		max = Math.max(max, value);
		last = value;
	}

}
