/*
 * Test harness that runs the game on a background daemon thread and lets the JUnit thread hand it
 * work. call() queues a task, the render loop runs every queued task after each frame, and the
 * caller blocks on a future for the result. waitUntil() and frames() poll through call(), so every
 * check sees game state between frames, never during one.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import services.LocalAdBackend;
import services.LocalScoreService;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs MainGame in its own desktop window, as the launcher does, with its preferences in
 * target/prefs/NAME. Frames go on in the background; tests run code on the game's thread after a
 * frame. One runner per test JVM (surefire forks a JVM per test class).
 */
public final class GameRunner {
	public final LocalScoreService scores = new LocalScoreService();
	public final LocalAdBackend ads = new LocalAdBackend();
	public final MainGame game = new MainGame(scores, ads);
	/**
	 * Set once the application constructor returns, that is, after the window has closed.
	 */
	public volatile boolean exited;
	/**
	 * Counted on the game thread and read from the test thread, so the field is volatile.
	 */
	public volatile int frames;
	/**
	 * Guarded by its own monitor, because the test thread adds tasks while the game thread drains
	 * them.
	 */
	private final Array<Runnable> tasks = new Array<Runnable>();

	public GameRunner(final String name) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(450, 800);
				// A folder per runner name keeps each test class's saved settings apart.
				config.setPreferencesConfig("target/prefs/" + name + "/", Files.FileType.Local);
				new Lwjgl3Application(new ApplicationAdapter() {
					public void create() { game.create(); }
					public void resize(int width, int height) { game.resize(width, height); }
					public void pause() { game.pause(); }
					public void resume() { game.resume(); }
					public void dispose() { game.dispose(); }
					public void render() {
						game.render();
						frames++;
						Array<Runnable> due;
						synchronized (tasks) {
							// Copies and clears the queue under the lock, then runs the tasks
							// outside it. Tasks queued while these run wait for the next frame,
							// and the test thread is never held up while it adds one.
							due = new Array<Runnable>(tasks);
							tasks.clear();
						}
						for (Runnable task : due)
							task.run();
					}
				}, config);
				exited = true;
			}
		}, "game");
		// Marked daemon, so an open window never keeps the test JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/** Runs the call on the game's thread after the next frame and returns its result. */
	public <T> T call(final Callable<T> call) {
		final CompletableFuture<T> result = new CompletableFuture<T>();
		synchronized (tasks) {
			tasks.add(new Runnable() {
				public void run() {
					try {
						result.complete(call.call());
					} catch (Throwable e) {
						result.completeExceptionally(e);
					}
				}
			});
		}
		try {
			// A task that throws, or takes longer than 60 s, surfaces as an AssertionError and
			// fails the test.
			return result.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public void run(final Runnable task) {
		call(new Callable<Object>() {
			public Object call() {
				task.run();
				return null;
			}
		});
	}

	/** Checks the condition after each frame, on the game's thread; false after the timeout. */
	public boolean waitUntil(final BooleanSupplier condition, float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// Each pass costs at least one frame, since call() waits for the next one; polling stops
		// once the window has closed.
		while (System.currentTimeMillis() < end && !exited) {
			if (call(new Callable<Boolean>() {
				public Boolean call() {
					return condition.getAsBoolean();
				}
			}))
				return true;
		}
		return false;
	}

	/** Lets the game run for the given number of frames. */
	public void frames(int count) {
		// The target is fixed from the current count: with frames at 100 and count 2 it waits for
		// 102, for at most 60 s, and ignores a timeout.
		final int until = frames + count;
		waitUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return frames >= until;
			}
		}, 60);
	}
}
