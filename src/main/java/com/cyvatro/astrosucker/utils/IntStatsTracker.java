/*
 * Holds the extremes, count and last value of ints. reset sets min and max to the opposite limits,
 * so the first value recorded replaces both.
 */
package com.cyvatro.astrosucker.utils;

public final class IntStatsTracker
{

	public int min;

	public int max;

	public int count;

	public int resetInterval = 128;

	public int last;

	public IntStatsTracker()
	{
		reset();
		last = 0;
	}

	public final void reset()
	{
		min = Integer.MAX_VALUE;
		max = Integer.MIN_VALUE;
		count = 0;
	}

}
