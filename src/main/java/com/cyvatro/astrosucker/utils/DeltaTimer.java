/*
 * Measures elapsed seconds using nanoTime. mark records a start point, and tick returns the
 * seconds since that mark without moving it.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.gdx.utils.TimeUtils;

public final class DeltaTimer
{

	double secondsPerNano = 1e-9;

	public double delta = 0;

	double accumulated = 0;

	double lastTime = 0;

	public final void mark()
	{
		lastTime = TimeUtils.nanoTime() * secondsPerNano;
	}

	public final double tick()
	{
		delta = TimeUtils.nanoTime() * secondsPerNano - lastTime;
		return delta;
	}

}
