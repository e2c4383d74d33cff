/*
 * Drives the main menu through one shared GameRunner as a player would: each test touches a menu
 * label through ScreenInput, waits until the expected screen is current, then asserts on that
 * screen or on the saved settings. menu() also serves as the check that a screen has returned to
 * the main menu. The tests share one game and run in @Order, each starting where the one before
 * left it, and the last one quits the game, so it must stay last.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.cyvatro.astrosucker.GameRunner;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.InputMode;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.systems.PostEffectType;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.interfaces.Stateful;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The main menu and the screens it opens, touched as a user would. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuScreensTest {
	static GameRunner runner;

	@BeforeAll
	static void start() {
		// Removes the preferences file that the options test later reads back, so whatever it
		// finds was written during this run; File.delete only returns false when the file is
		// absent.
		new File("target/prefs/menus/astrosuckerv1").delete();
		runner = new GameRunner("menus");
	}

	static MainMenuScreen menu() {
		// Fails with the message main menu when the wait runs out, which is how the tests assert a
		// return to the menu.
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof MainMenuScreen, 60), "main menu");
		return (MainMenuScreen) runner.call(() -> runner.game.getScreen());
	}

	static <T> T open(Function<MainMenuScreen, TextLabel> button, final Class<T> screen) {
		// The lambda picks a label from the current menu, and the centre of its world bounds is
		// touched; isInstance also accepts a subclass of the given screen.
		ScreenInput.touch(runner, button.apply(menu()).bounds);
		assertTrue(runner.waitUntil(() -> screen.isInstance(runner.game.getScreen()), 20), screen.getSimpleName());
		return screen.cast(runner.call(() -> runner.game.getScreen()));
	}

	@Test
	@Order(1)
	void buttonsReachTheirScreensAndCreditsAndHelpComeBackOnATouch() {
		open(m -> m.playButton, GameScreen.class);
		runner.run(() -> runner.game.goToScreen(ScreenState.MainMenu));
		CreditsScreen credits = open(m -> m.creditsButton, CreditsScreen.class);
		// Credits go back on a touch of their big text, and help on a touch sent at pixel (10,
		// 10), where key -1 makes ScreenInput send a touch.
		ScreenInput.touch(runner, credits.textBig.bounds);
		menu();
		open(m -> m.helpButton, StarsBackground.class);
		ScreenInput.send(runner, 10, 10, -1);
		menu();
	}

	@Test
	@Order(2)
	void recordsOpensTheLeaderboardOnlyWhenSignedIn() {
		// One-element arrays let the anonymous Stateful below read and change these values, since
		// captured locals must be effectively final.
		final boolean[] signedIn = { false };
		final int[] shown = { 0 };
		// The replacement stays on the game for all later tests, still reporting signed in once
		// signedIn is set.
		runner.game.playServices = new Stateful() {
			public void setMode(int mode) { }
			public void reset() { }
			public void pause() { }
			public void resume() { }
			public boolean isActive() { return signedIn[0]; }
			public void submitScore(int score) { }
			public void showLeaderboard() { shown[0]++; }
		};
		final MainMenuScreen menu = menu();
		ScreenInput.touch(runner, menu.recordsButton.bounds);
		// While isActive is false, the records label ignores the touch and is drawn in the dim
		// colour.
		assertEquals(0, shown[0]);
		assertEquals("[#202020]", menu.textColor);
		signedIn[0] = true;
		// The menu notices the sign-in by itself, so the test waits for the brighter colour
		// instead of asserting at once.
		assertTrue(runner.waitUntil(() -> menu.textColor.equals("[#505050]"), 5), "brighter once signed in");
		ScreenInput.touch(runner, menu.recordsButton.bounds);
		assertEquals(1, shown[0]);
		assertTrue(runner.call(() -> runner.game.getScreen() == menu));
	}

	static boolean applied(String key) {
		// Maps a saved property name to the live Settings value it should switch; valueOf throws
		// for a name SettingKey lacks, and the default branch covers HighQualityLighting.
		switch (SettingKey.valueOf(key)) {
		case UseOnlineScoreServices: return Settings.useOnlineScoreServices;
		case ShowEnemiesHealth: return Settings.showEnemiesHealth;
		case OffsetPlayerPosition: return Settings.offsetPlayerPosition;
		case SubframeInterpolation: return Settings.subframeInterpolation;
		case ShowDebugInfo: return Settings.postProcessingEffects.contains(GameOption.DebugHud);
		case PostProcessing: return Settings.postProcessingEffects.contains(GameOption.PostProcessing);
		case Bloom: return Settings.lightEffects.contains(PostEffectType.Bloom);
		case GradientMapping: return Settings.lightEffects.contains(PostEffectType.GradientMapping);
		case LightShafts: return Settings.lightEffects.contains(PostEffectType.LightShafts);
		case HighQualityPostProcessing: return Settings.highQualityPostProcessing;
		default: return Settings.highQualityLighting;
		}
	}

	/**
	 * Collects the actor and all its descendants depth first, parent before children; the options
	 * test relies on this order to tell its three sliders apart.
	 */
	static void all(Actor actor, List<Actor> out) {
		out.add(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				all(child, out);
	}

	@Test
	@Order(3)
	@SuppressWarnings("unchecked")
	void everyOptionIsSavedAtOnceAndAppliedOnTheNextScreen() throws Exception {
		final OptionsScreen options = open(m -> m.optionsButton, OptionsScreen.class);
		final String[][] names = { { "Use Google Play Services", "UseOnlineScoreServices" },
				{ "Show enemies health", "ShowEnemiesHealth" }, { "Offset player position", "OffsetPlayerPosition" },
				{ "Subframe interpolation", "SubframeInterpolation" }, { "Show debug info", "ShowDebugInfo" },
				{ "Enable post-processing", "PostProcessing" }, { "Bloom", "Bloom" },
				{ "Gradient mapping", "GradientMapping" }, { "Light shafts", "LightShafts" },
				{ "HQ post processing", "HighQualityPostProcessing" }, { "HQ lighting", "HighQualityLighting" } };
		final Map<String, Boolean> checked = new HashMap<String, Boolean>();
		final int mode = runner.call(() -> {
			List<Actor> actors = new ArrayList<Actor>();
			all(options.stage.getRoot(), actors);
			List<Slider> sliders = new ArrayList<Slider>();
			int selected = -1;
			for (Actor actor : actors) {
				if (actor instanceof CheckBox) {
					CheckBox box = (CheckBox) actor;
					for (String[] name : names)
						if (box.getText().toString().trim().equals(name[0]))
							checked.put(name[1], !box.isChecked());
					box.setChecked(!box.isChecked());
				} else if (actor instanceof Slider) {
					sliders.add((Slider) actor);
				} else if (actor instanceof SelectBox) {
					SelectBox<String> select = (SelectBox<String>) actor;
					// Swaps the first two entries, so index 0 becomes 1 and 1 becomes 0; the
					// chosen index is returned as mode.
					selected = 1 - select.getSelectedIndex();
					select.setSelectedIndex(selected);
				}
			}
			// In traversal order, the sliders set the values saved as SfxVolume, MusicVolume and
			// MaxParticlesPerExplosion.
			sliders.get(0).setValue(0.2f);
			sliders.get(1).setValue(0.3f);
			sliders.get(2).setValue(12);
			return selected;
		});
		assertEquals(names.length, checked.size());
		// Flipping the online scores box opens an info dialog, which the test closes before going
		// on.
		assertNotNull(options.infoDialog.getStage(), "online scores info dialog");
		runner.run(() -> options.infoDialog.hide(null));
		// The music slider changes the volume of the playing track while the options screen is
		// still open.
		assertEquals(0.3f, AudioManager.currentMusic.getVolume(), 1e-6, "music volume on the playing track");

		Properties saved = new Properties();
		// The file is read while the options screen is still open, so each change must already be
		// saved; loadFromXML parses the XML form of Properties.
		try (FileInputStream in = new FileInputStream("target/prefs/menus/astrosuckerv1")) {
			saved.loadFromXML(in);
		}
		for (String key : checked.keySet())
			assertEquals(checked.get(key).toString(), saved.getProperty(key), key);
		assertEquals(0.2f, Float.parseFloat(saved.getProperty("SfxVolume")), 1e-6);
		assertEquals(0.3f, Float.parseFloat(saved.getProperty("MusicVolume")), 1e-6);
		assertEquals("12", saved.getProperty("MaxParticlesPerExplosion"));
		assertEquals(InputMode.values()[mode].name(), saved.getProperty("TimeStretchInputMode"));

		// Stage point (650, 35) is converted to window pixels, and a touch there returns to the
		// menu.
		Vector2 back = runner.call(() -> options.stage.stageToScreenCoordinates(new Vector2(650, 35)));
		ScreenInput.send(runner, (int) back.x, (int) back.y, -1);
		menu();
		// The Settings fields are only checked after leaving the options screen.
		for (String key : checked.keySet())
			assertEquals(checked.get(key), applied(key), key);
		assertEquals(0.2f, Settings.sfxVolume, 1e-6);
		assertEquals(0.3f, Settings.musicVolume, 1e-6);
		assertEquals(12, Settings.maxParticlesPerExplosion);
		assertEquals(InputMode.values()[mode], Settings.toggleMode);
	}

	@Test
	@Order(4)
	void helpPlaysTheTutorialPagesInOrderThenReturnsToTheMenu() {
		open(m -> m.helpButton, StarsBackground.class);
		final List<String> pages = new ArrayList<String>();
		// This is polled many times, so a page is recorded only when its text differs from the
		// last one recorded; reaching the menu ends the wait.
		assertTrue(runner.waitUntil(() -> {
			Screen screen = runner.game.getScreen();
			if (screen instanceof StarsBackground && (pages.isEmpty() || !pages.get(pages.size() - 1).equals(((StarsBackground) screen).text)))
				pages.add(((StarsBackground) screen).text);
			return screen instanceof MainMenuScreen;
		}, 240), "back to the menu");
		String[] order = { "equipped", "SINGLE", "SECOND", "Enemies", "PowerUps", "FAST", "LUCK" };
		assertEquals(order.length, pages.size(), pages.toString());
		for (int i = 0; i < order.length; i++)
			assertTrue(pages.get(i).contains(order[i]), pages.get(i));
	}

	@Test
	@Order(5)
	void quitEndsTheProgram() {
		ScreenInput.touch(runner, menu().quitButton.bounds);
		long end = System.currentTimeMillis() + 20000;
		while (!runner.exited && System.currentTimeMillis() < end)
			Thread.yield();
		assertTrue(runner.exited);
	}
}
