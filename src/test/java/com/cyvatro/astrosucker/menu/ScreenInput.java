/*
 * send() swaps Gdx.input for a proxy that answers pointer position, justTouched and
 * isKeyJustPressed from its arguments. When key is negative, it feeds a real touch down and up to
 * the input processor. It then runs the current screen's update once. touch() and key() only
 * choose those arguments.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.GameRunner;

import java.lang.reflect.Proxy;

/**
 * Input for the screens on the game's thread: the pointer at a screen point, just touched, one key
 * just pressed. The touch goes through the game's multiplexer, then the current screen's update
 * reads the polled state, as in a frame.
 */
final class ScreenInput {
	static void send(GameRunner runner, final int x, final int y, final int key) {
		runner.run(() -> {
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class }, (p, m, a) -> {
				switch (m.getName()) {
				case "getX": return x;
				case "getY": return y;
				case "justTouched": return key < 0;
				case "isKeyJustPressed": return a[0].equals(key);
				default: return m.invoke(real, a);
				}
			});
			try {
				if (key < 0) {
					real.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT);
					real.getInputProcessor().touchUp(x, y, 0, Buttons.LEFT);
				}
				((BaseScreen) runner.game.getScreen()).update(0.01f);
			} finally {
				// Restoring in finally keeps the real input in place for later frames, even when
				// update throws.
				Gdx.input = real;
			}
		});
	}

	/** Touches the centre of a text's bounds in the world. */
	static void touch(GameRunner runner, final Rectangle bounds) {
		Vector2 at = runner.call(() -> Display.viewport.project(bounds.getCenter(new Vector2())));
		// project gives y up from the bottom; the pointer's y runs down from the top
		send(runner, (int) at.x, Gdx.graphics.getHeight() - (int) at.y, -1);
	}

	static void key(GameRunner runner, int key) {
		// (-1, -1) with a non-negative key sends no touch, only the key press.
		send(runner, -1, -1, key);
	}
}
