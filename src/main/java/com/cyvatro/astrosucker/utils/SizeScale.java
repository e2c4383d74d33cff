/*
 * Eight named size steps, each carrying a scale factor from 0.25 up to 4.
 */
package com.cyvatro.astrosucker.utils;

public enum SizeScale
{
	Biggest(4.0f),
	Bigger(3.0f),
	Big(2.0f),
	Medium(1.5f),
	Normal(1),
	Small(0.75f),
	Smaller(0.5f),
	Smallest(0.25f);

	public float scale;

	private SizeScale(float scale)
	{
		this.scale = scale;
	}
}
