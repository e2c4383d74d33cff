package com.cyvatro.astrosucker.utils;

/**
 * Plain settings holder with public offsets and an enabled flag, all off by default.
 */
public final class Pivot
{

	private float cachedValue = 0;

	public float offsetX = 0;

	public float offsetY = 0;

	public boolean enabled = false;

}
