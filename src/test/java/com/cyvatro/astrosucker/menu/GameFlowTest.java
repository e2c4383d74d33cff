/*
 * Drives the menu and game screens through one shared runner in a fixed order, so each test starts
 * where the previous one left the game. A Showable installed before any game counts session
 * registrations and game-over closes. The tests check that every transition kind disposes the old
 * screen, that music, the debug HUD, pause and Q behave in a running game, and that game over goes
 * straight back to a menu showing the new record.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Input.Keys;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.GameRunner;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.systems.DebugHudSystem;
import com.cyvatro.astrosucker.utils.MusicPlaylist;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.interfaces.Showable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Screen switches, and a game from the menu through pause and game over back to the menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameFlowTest {
	static GameRunner runner;
	/**
	 * Index 0 counts registerSession() calls; index 1 counts onGameOverClosed() calls.
	 */
	static final int[] backend = new int[2];

	@BeforeAll
	static void start() {
		// Deletes the preferences file left by an earlier run, so the best and last records start
		// empty.
		new File("target/prefs/flow/astrosuckerv1").delete();
		runner = new GameRunner("flow");
		runner.game.backend = new Showable() {
			public void show() { }
			public void hide() { }
			public void registerSession() { backend[0]++; }
			public void onGameOverClosed() { backend[1]++; }
		};
	}

	static <T> T screen(final Class<T> type) {
		// Waits on the game thread for a screen of this type, then fetches that screen in a second
		// call; the type's simple name is the failure message.
		assertTrue(runner.waitUntil(() -> type.isInstance(runner.game.getScreen()), 60), type.getSimpleName());
		return type.cast(runner.call(() -> runner.game.getScreen()));
	}

	/**
	 * Sets the debug HUD option before pressing play, so the new GameScreen reads it when it is
	 * built.
	 */
	static GameScreen newGame(final boolean debugHud) {
		final MainMenuScreen menu = screen(MainMenuScreen.class);
		runner.run(() -> Environment.settings.setBoolean(SettingKey.ShowDebugInfo, debugHud));
		ScreenInput.touch(runner, menu.playButton.bounds);
		return screen(GameScreen.class);
	}

	@Test
	@Order(1)
	void fadeSlideAndCrossFadeCompleteAndDisposeTheOldScreen() {
		// Each pass starts from a menu, so the loop relies on the previous pass ending on
		// MainMenuScreen.
		for (final Transition effect : new Transition[] { ScreenDefaults.fade, ScreenDefaults.slide,
				ScreenDefaults.crossFade, ScreenDefaults.clearedCrossFade }) {
			final boolean[] old = new boolean[2];
			final MainMenuScreen menu = screen(MainMenuScreen.class);
			runner.run(() -> {
				// Deactivates the menu and swaps in a screen whose deactivate and dispose only set
				// flags, so the transition's handling of the outgoing screen can be observed.
				menu.deactivate();
				runner.game.changeScreen(new BaseScreen(runner.game) {
					public void deactivate() { old[0] = true; }
					public void dispose() { old[1] = true; }
				});
				runner.game.goToScreenWithTransition(ScreenState.MainMenu, effect);
			});
			// The transition screen must show up before the new menu does.
			assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof TransitionScreen, 10));
			assertTrue(screen(MainMenuScreen.class).active);
			assertTrue(old[0] && old[1], "old screen deactivated and disposed");
		}
	}

	@Test
	@Order(2)
	void playlistMovesOnEscPausesAndResumesQEndsThePausedGame() throws Exception {
		final GameScreen game = newGame(true);
		final MusicPlaylist playlist = Assets.inGameMusic;
		assertSame(playlist, AudioManager.playlist);
		// Track index before the track's end is signalled; afterwards it must be index + 1,
		// wrapping to 0 after the last track.
		final int track = playlist.index;
		assertSame(playlist.musics.get(track), AudioManager.currentMusic);
		// The playing track runs at the manager's music volume.
		assertEquals(AudioManager.musicVolume, AudioManager.currentMusic.getVolume(), 1e-6);
		// what the audio backend calls when a track ends
		runner.run(() -> AudioManager.musicListener.onCompletion(AudioManager.currentMusic));
		assertEquals((track + 1) % playlist.musics.size(), playlist.index);
		assertSame(playlist.musics.get(playlist.index), AudioManager.currentMusic);

		runner.frames(2);
		// infoLabel is private, so it is read by reflection; a height above 0 means the label was
		// given text bounds.
		Field info = DebugHudSystem.class.getDeclaredField("infoLabel");
		info.setAccessible(true);
		assertTrue(((TextLabel) info.get(game.debugHudSystem)).bounds.height > 0, "debug HUD drawn");

		ScreenInput.key(runner, Keys.ESCAPE);
		assertTrue(game.pauseMenu.isPaused());
		assertTrue(AudioManager.muted, "music paused");
		// Pausing takes the player system out of the input multiplexer.
		assertFalse(Environment.inputMultiplexer.getProcessors().contains(game.playerSystem, true), "input stopped");
		runner.frames(2);
		assertTrue(game.pauseMenu.titleLabel.bounds.height > 0 && game.pauseMenu.quitLabel.bounds.height > 0, "overlay");
		ScreenInput.key(runner, Keys.ESCAPE);
		assertFalse(game.pauseMenu.isPaused());
		assertFalse(AudioManager.muted);
		assertTrue(Environment.inputMultiplexer.getProcessors().contains(game.playerSystem, true));
		// a mute set before the pause stays after the resume
		runner.run(() -> AudioManager.muted = true);
		// The first ESC pauses and the second resumes; resuming must not clear the mute set by
		// hand.
		ScreenInput.key(runner, Keys.ESCAPE);
		ScreenInput.key(runner, Keys.ESCAPE);
		assertTrue(AudioManager.muted, "mute kept");
		runner.run(() -> AudioManager.muted = false);

		// Pauses again; Q in the pause menu then ends the game as aborted.
		ScreenInput.key(runner, Keys.ESCAPE);
		ScreenInput.key(runner, Keys.Q);
		assertEquals(EndReason.Aborted, screen(GameOverScreen.class).endReason);
		// Returns to the menu so that the next test starts from there.
		runner.run(() -> runner.game.goToScreen(ScreenState.MainMenu));
	}

	@Test
	@Order(3)
	void gameOverContinuesThroughTheBackendToTheMenuWithTheRecords() throws Exception {
		// Baseline count, since test 2 already registered a session.
		final int sessions = backend[0];
		final GameScreen game = newGame(false);
		assertEquals(sessions + 1, backend[0], "session registered");
		assertNull(game.debugHudSystem, "no debug HUD with the option off");
		runner.run(() -> {
			// Sets the score and then ends the game directly, without any collision.
			game.gameContext.progress.score = 1234;
			game.gameContext.gameState.endGame(EndReason.CollideWithEnemy);
		});
		GameOverScreen over = screen(GameOverScreen.class);
		assertEquals(EndReason.CollideWithEnemy, over.endReason);
		assertEquals(1234, over.gameState.score);
		// touches in the first second are ignored
		Thread.sleep(1100);
		ScreenInput.touch(runner, over.continueText.bounds);
		// Test 2 left its game-over screen through goToScreen rather than the continue touch, so
		// this is the first close counted.
		assertEquals(1, backend[1]);
		runner.frames(2);
		Object menu = runner.call(() -> runner.game.getScreen());
		// Two frames later the menu is already current, with no TransitionScreen in between.
		assertTrue(menu instanceof MainMenuScreen, "straight to the menu, no transition");
		// Both the last and the best record show 1234, the score set by this game.
		assertEquals(1234, ((MainMenuScreen) menu).lastStats.score);
		assertEquals(1234, ((MainMenuScreen) menu).bestStats.score);
		assertTrue(((MainMenuScreen) menu).statsLabel.bounds.height > 0, "panels drawn");
	}
}
