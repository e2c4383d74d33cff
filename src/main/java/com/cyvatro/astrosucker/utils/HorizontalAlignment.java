/*
 * Integer codes for left, centred or right placement of text within its bounds.
 */
package com.cyvatro.astrosucker.utils;

/**
 * Horizontal placement of a text inside its bounds, as TextLabel.drawText reads it.
 */
public final class HorizontalAlignment
{
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
}
