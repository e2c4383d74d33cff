package com.cyvatro.astrosucker.utils;

public final class FastMath
{

	/** Approximates the square root of x with a single Newton step on the inverse square root. */
	public static final double inverseSqrt(double x)
	{
		double xhalf = 0.5 * x;
		double y = Double.longBitsToDouble(6910469410427058090L - (Double.doubleToRawLongBits(x) >> 1));
		y = y * (1.5 - xhalf * y * y);
		// y approximates 1/sqrt(x), so y * x approximates sqrt(x).
		return y * x;
	}

	/**
	 * Approximate Euclidean distance; swapping the two points gives the same result.
	 */
	public static float distance(float x2, float y2, float x1, float y1)
	{
		return (float) inverseSqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

}
