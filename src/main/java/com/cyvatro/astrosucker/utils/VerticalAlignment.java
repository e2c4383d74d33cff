/*
 * Integer codes for bottom, centred or top placement of text within its bounds.
 */
package com.cyvatro.astrosucker.utils;

/**
 * Vertical placement of a text inside its bounds, as TextLabel.drawText reads it. BOTTOM keeps
 * the given y.
 */
public final class VerticalAlignment
{
	public static final int BOTTOM = 0;
	public static final int CENTER = 1;
	public static final int TOP = 2;
}
