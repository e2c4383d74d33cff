/*
 * Calls onTrigger once elapsed time reaches the interval. The default constructor uses 30 with no
 * repeat.
 */
package com.cyvatro.astrosucker.utils;

/**
 * Triggers actions after certain period of time (both intervals and one-shot
 * event timer).
 */
public abstract class IntervalTimer
{

	public boolean stopped;

	public boolean fired;

	public float interval;

	private boolean repeating;

	public float elapsed;

	public abstract void onTrigger();

	public IntervalTimer()
	{
		this(30, false);
	}

	public IntervalTimer(float interval, boolean repeating)
	{
		this.interval = interval;
		this.repeating = repeating;
		elapsed = 0;
	}

	/**
	 * Example: with interval 1 and delta 0.4, the timer fires on the third update, when elapsed is
	 * 1.2. A one-shot timer then sets fired, which makes later updates return early. A repeating
	 * timer restarts from zero.
	 */
	public final void update(float delta)
	{
		if (fired || stopped)
			return;
		elapsed += delta;
		if (elapsed >= interval)
		{
			elapsed -= interval;
			if (repeating)
			{
				stopped = false;
				fired = false;
				elapsed = 0;
			}
			else
				fired = true;
			onTrigger();
		}
	}
}
