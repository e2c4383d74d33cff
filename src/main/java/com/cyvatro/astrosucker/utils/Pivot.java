package com.cyvatro.astrosucker.utils;

/**
 * Plain holder of a smoothed value (current and previous), an offset and a snap-to-zero flag, all
 * off by default.
 */
public final class Pivot
{

	public float previous = 0;

	public float current = 0;

	public float offsetY = 0;

	public boolean snapToZero = false;

}
