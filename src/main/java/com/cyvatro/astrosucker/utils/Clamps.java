/*
 * Clamps a float to the range [min, max]; when min exceeds max, max is returned.
 */
package com.cyvatro.astrosucker.utils;

public final class Clamps
{

	public static float clamp(float input, float min, float max)
	{
		return Math.min(max, Math.max(min, input));
	}

}
