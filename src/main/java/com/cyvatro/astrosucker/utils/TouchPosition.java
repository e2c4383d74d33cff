/*
 * Converts the current touch or pointer position from screen coordinates to world coordinates
 * through Display.viewport.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Display;

public final class TouchPosition
{

	/**
	 * A single shared vector is overwritten on every call, so callers that keep the result must
	 * copy it.
	 */
	private static Vector2 position = new Vector2();

	public static Vector2 getTouchPosition()
	{
		position.set(Gdx.input.getX(), Gdx.input.getY());
		Display.viewport.unproject(position);
		return position;
	}

}
