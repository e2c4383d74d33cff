/*
 * Drives the game's lifecycle on top of libGDX's Game. create sets up the environment, audio
 * settings, assets, tween accessors and the transition screen, then shows the splash screen
 * directly. Each render computes a clamped frame delta, updates and draws the current screen, and
 * then carries out any screen switch queued through goToScreen or queueScreen. A request made
 * during a frame therefore takes effect after that frame is drawn. The ready flag makes every
 * lifecycle callback do nothing until create has finished.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.MusicPlaylistListener;
import com.cyvatro.astrosucker.effects.LutEffect;
import com.cyvatro.astrosucker.menu.BaseScreen;
import com.cyvatro.astrosucker.menu.CreditsScreen;
import com.cyvatro.astrosucker.menu.GameContext;
import com.cyvatro.astrosucker.menu.GameOverScreen;
import com.cyvatro.astrosucker.menu.GameScreen;
import com.cyvatro.astrosucker.menu.StarsBackground;
import com.cyvatro.astrosucker.menu.ScreenParam;
import com.cyvatro.astrosucker.menu.ScreenState;
import com.cyvatro.astrosucker.menu.SplashScreen;
import com.cyvatro.astrosucker.menu.Transition;
import com.cyvatro.astrosucker.menu.TransitionScreen;
import com.cyvatro.astrosucker.menu.MainMenuScreen;
import com.cyvatro.astrosucker.menu.OptionsScreen;
import com.cyvatro.astrosucker.utils.Clamps;
import com.cyvatro.astrosucker.utils.Marker;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.Version;
import com.cyvatro.astrosucker.utils.interfaces.Labeled;
import com.cyvatro.astrosucker.utils.interfaces.Showable;
import com.cyvatro.astrosucker.utils.interfaces.Stateful;
import com.cyvatro.astrosucker.utils.accessors.ActorAccessor;
import com.cyvatro.astrosucker.utils.accessors.AlphaAccessor;
import com.cyvatro.astrosucker.utils.accessors.AlphaValue;
import com.cyvatro.astrosucker.utils.accessors.ScaleAccessor;
import com.cyvatro.astrosucker.utils.accessors.SpriteAccessor;

public final class MainGame extends Game {
	/**
	 * Set by queueScreen and cleared by render once the switch is done.
	 */
	public boolean switchPending;
	/**
	 * Updated by changeScreen to the screen being replaced; render disposes it on a switch without
	 * a transition.
	 */
	public BaseScreen previousScreen;

	private BaseScreen currentScreen;
	private boolean paused;
	private boolean ready = false;
	private ScreenState nextScreenId;
	private ScreenParam nextScreenParams;
	private TransitionScreen screenTransition;
	private GameContext screenFactory;
	/**
	 * Seconds spent building the last screen, subtracted from the next frame's delta.
	 */
	private float switchDuration = 0f;

	public SpriteBatch batch;
	public Stateful playServices;
	private Marker serviceHelper;
	public Showable backend;
	private Labeled listener;

	/**
	 * The clamped delta of the current frame, shared with the rest of the game.
	 */
	public static float deltaTime;
	public static final int versionCode = Version.getVersionCode();
	/**
	 * For example, version name "1.0" with code 7 gives "1.0 (7)".
	 */
	public static final String versionName = Version.getVersionName() + " (" + versionCode + ")";

	/**
	 * Either argument may be null; hasServices and hasBackend check for this.
	 */
	public MainGame(Stateful playServices, Showable backend) {
		super();

		// Play Services helper, can be null.
		this.playServices = playServices;
		serviceHelper = null;

		this.backend = backend;

		listener = null;
	}

	private boolean hasServices() {
		return playServices != null;
	}

	/**
	 * The online services are paused only if they exist and are active, then the application
	 * exits.
	 */
	public final void quit() {
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);

		if (hasServices()) {
			if (isSignedIn()) {
				playServices.pause();
			}
		}

		Gdx.app.exit();
	}

	/**
	 * Game.setScreen hides the old screen and shows the new one. The previous-screen field is
	 * updated after that.
	 */
	public final void changeScreen(BaseScreen screen) {
		super.setScreen(screen);
		previousScreen = currentScreen;
		currentScreen = screen;
	}

	public final void goToScreen(ScreenState screenId) {
		goToScreenWithTransition(screenId, Environment.defaultTheme);
	}

	public final void goToScreenWithTransition(ScreenState screenId, Transition effect) {
		final float transitionDuration = 0.5f;
		queueScreen(screenId, null, effect, transitionDuration);
	}

	/**
	 * Only records the request; render carries it out. A second request before that frame
	 * overwrites the first. screenTransition is built in create, so this must not be called
	 * earlier.
	 */
	public final void queueScreen(ScreenState screenId, ScreenParam params, Transition effect, float transitionDuration) {
		switchPending = true;
		nextScreenId = screenId;
		nextScreenParams = params;
		screenTransition.setEffect(effect, transitionDuration);
	}

	public final boolean isSignedIn() {
		return playServices != null && playServices.isActive();
	}

	public final boolean hasBackend() {
		return backend != null;
	}

	@Override
	public final void create() {
		// Show as much information as possible
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

		// A bit of verbosity is nice
		Gdx.app.log("AstroSucker", "Booting version " + versionName);
		Gdx.app.log("AstroSucker", "GL vendor is " + Gdx.gl.glGetString(GL20.GL_VENDOR));
		Gdx.app.log("AstroSucker", "GL version is " + Gdx.gl.glGetString(GL20.GL_VERSION));
		Gdx.app.log("AstroSucker", "Java vendor is " + System.getProperty("java.vendor"));
		Gdx.app.log("AstroSucker", "Java version is " + System.getProperty("java.version"));
		Gdx.app.log("AstroSucker", "Physics at 60.0Hz" +
				" (dT=" + String.format("%.05f", 0.016666668f) + ")");

		Environment.init(listener);

		Gdx.app.log("AstroSucker", "Initial viewport is " + Display.viewport.getScreenWidth() + "x" + Display.viewport.getScreenHeight());

		// Give the audio manager our applied settings, and
		// register its music listener.
		AudioManager.sfxVolume = Settings.sfxVolume;
		AudioManager.musicVolume = Settings.musicVolume;
		AudioManager.musicListener = new MusicPlaylistListener();
		AudioManager.currentMusic = null;
		AudioManager.muted = false;

		// Initialize assets before creating any screens
		Assets.init(Display.scale);

		// Start with a delta of one 60Hz step
		deltaTime = 0.016666668f;

		// Batch
		batch = new SpriteBatch();

		// Tween engine
		aurelienribon.tweenengine.Tween.registerAccessor(AlphaValue.class, new AlphaAccessor());
		aurelienribon.tweenengine.Tween.registerAccessor(LutEffect.class, new ScaleAccessor());
		aurelienribon.tweenengine.Tween.registerAccessor(TextLabel.class, new ActorAccessor());
		aurelienribon.tweenengine.Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		paused = false;
		switchPending = false;
		nextScreenId = null;
		previousScreen = null;
		currentScreen = null;
		// Must exist before any queueScreen call, which sets its effect.
		screenTransition = new TransitionScreen(this);

		// Try signing in, but only if user wants to use Play Services
		if (hasServices() && !isSignedIn() && Settings.useOnlineScoreServices) {
			playServices.reset();
			Gdx.app.log("AstroSucker", "Signing in to Play Services");
		}

		screenFactory = new GameContext(this);
		// The splash screen is set directly, so it gets no transition and no click sound.
		changeScreen(new SplashScreen(this, ScreenState.MainMenu));

		// Set last, so pause, render, resize and resume do nothing until setup is complete.
		ready = true;
	}

	@Override
	public final void dispose() {
		// Only the screen currently set on Game is disposed here.
		if (screen != null) {
			screen.dispose();
		}

		Assets.dispose();
		Environment.dispose();
		batch.dispose();
		Gdx.app.log("AstroSucker", "Disposed");
	}

	@Override
	public final void pause() {
		// The paused flag makes render use a fixed step instead of the measured delta.
		if (ready) {
			super.pause();
			screenTransition.pause();
			paused = true;
		}
	}

	@Override
	public final void render() {
		if (ready) {
			// Calculate a fair delta. Deltas are in seconds, there
			// are a lot of different cases to be considered here.
			float rawDelta;

			if (paused) {
				// Fixed rate
				rawDelta = 0.016666668f; // 16.6ms ≈ 60Hz
			} else {
				// In most cases, getRawDeltaTime is fine
				rawDelta = Gdx.graphics.getRawDeltaTime();
			}

			// For example, a raw delta of 0.30 s after a switch that took 0.12 s becomes 0.18 s.
			// That is under the limit, so the frame is drawn instead of skipped.
			if (switchDuration > 0f) {
				// subtract lost time
				rawDelta -= switchDuration;
				switchDuration = 0f;
			}

			// Clamp it between 0.01 and 0.25 seconds.
			deltaTime = Clamps.clamp(rawDelta, 0.01f, 0.25f);

			// When this is true, the frame gets no update, no drawing and no queued switch; the
			// switch waits for the next frame.
			final boolean skipFrame = deltaTime >= 0.25f;

			if (skipFrame) {
				Gdx.app.log("AstroSucker", "Skipping frame due to very high dT");
			} else {
				Environment.uiStage.update(deltaTime);
				GL20 gl = Gdx.gl20;
				gl.glClearColor(0f, 0f, 0f, 1f);
				gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				// The screen updates before the viewport and projection are applied, so any
				// viewport change it makes is used for this frame's drawing.
				if (currentScreen != null) {
					// Screens will get their viewports applied here
					currentScreen.update(deltaTime);
					Display.viewport.apply();
					batch.setProjectionMatrix(Display.viewport.getCamera().combined);
					currentScreen.render(deltaTime);
				}

				if (switchPending && nextScreenId != null) {
					final long pre = TimeUtils.millis();

					AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
					// Settings are applied and the stages paused before the new screen is built.
					Environment.applySettings();
					Environment.pauseStages();

					// Create the queued screen
					GameContext factory = screenFactory;
					ScreenState screenId = nextScreenId;
					ScreenParam params = nextScreenParams;
					Gdx.app.log("ScreenFactory", "Creating screen " + screenId.name() + " with "
							+ (params != null ? params.toString() : "no params"));

					BaseScreen futureScreen;
					switch (screenId) {
						case Game:
							futureScreen = new GameScreen(factory.game);
							break;
						case GameOver:
							futureScreen = new GameOverScreen(factory.game, params);
							break;
						case MainMenu:
							futureScreen = new MainMenuScreen(factory.game);
							break;
						case Options:
							futureScreen = new OptionsScreen(factory.game);
							break;
						case Credits:
							futureScreen = new CreditsScreen(factory.game);
							break;
						case Help:
							// The Help state is served by the StarsBackground screen.
							futureScreen = new StarsBackground(factory.game);
							break;
						default:
							throw new RuntimeException("ScreenFactory => can't createScreen for type=" + screenId.toString());
					}

					// With an effect, the transition screen becomes current and holds both
					// screens. The old screen is passed on instead of being disposed here.
					if (screenTransition.hasEffect) {
						screenTransition.setScreens(currentScreen, futureScreen);
						changeScreen(screenTransition);
					} else {
						changeScreen(futureScreen);
						// Activated only after changeScreen has shown it.
						futureScreen.activate();

						// previousScreen is the screen that changeScreen just replaced.
						if (previousScreen != null) {
							previousScreen.dispose();
						}
					}

					final long runtime = TimeUtils.millis() - pre;
					// Milliseconds to seconds; for example, 120 ms becomes 0.12 s for the next
					// delta.
					switchDuration = runtime * 0.001f;
					Gdx.app.log("AstroSucker", "Switching screen to \"" + nextScreenId.toString() + "\" took " + runtime + "ms");

					// Post-switch cleanups
					switchPending = false;
					nextScreenId = null;
				}
			}
		}
	}

	@Override
	public final void resize(int width, int height) {
		// Display must resize first, because the fonts are rebuilt from the new Display.scale and
		// the debug font from the new viewport width. The transition buffers come next, and
		// super.resize last forwards the size to the current screen.
		if (ready) {
			// Display and assets must be noticed before
			// a screen switch is performed.
			Display.resize(width, height);
			Assets.buildFonts(Display.scale);
			Assets.updateDebugFont();
			screenTransition.rebuildBuffers();
			super.resize(width, height);
			Gdx.app.log("AstroSucker", "Game resized to " + Display.viewport.getScreenWidth() + "x" + Display.viewport.getScreenHeight());
		}
	}

	@Override
	public final void resume() {
		if (ready) {
			super.resume();
			// Clearing paused returns render to the measured delta.
			screenTransition.resume();
			paused = false;
		}
	}
}
