/*
 * End-to-end start check: the splash screen appears, every queued asset loads, the main menu takes
 * over, and pressing Q closes the window.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.cyvatro.astrosucker.menu.MainMenuScreen;
import com.cyvatro.astrosucker.menu.SplashScreen;
import org.junit.jupiter.api.Test;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
	@Test
	void splashLoadsEveryAssetThenMenuThenQuitEnds() {
		// The name puts this runner's preferences under target/prefs/start.
		final GameRunner runner = new GameRunner("start");
		assertTrue(runner.waitUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return runner.game.getScreen() instanceof SplashScreen;
			}
		}, 30), "splash screen first");
		assertTrue(runner.waitUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return runner.game.getScreen() instanceof MainMenuScreen;
			}
		}, 60), "main menu after the transition");
		// Progress of 1 with nothing queued shows that the splash loaded everything before handing
		// over.
		assertEquals(1f, Assets.assetManager.getProgress());
		assertEquals(0, Assets.assetManager.getQueuedAssets());

		runner.run(new Runnable() {
			public void run() {
				// Runs on the game thread and calls the current input processor directly.
				Gdx.input.getInputProcessor().keyDown(Keys.Q);
			}
		});
		// Polls exited directly, because run() and call() would wait out their timeout once frames
		// stop.
		long end = System.currentTimeMillis() + 20000;
		while (!runner.exited && System.currentTimeMillis() < end)
			Thread.yield();
		assertTrue(runner.exited, "Q ends the program");
	}
}
