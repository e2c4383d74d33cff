/*
 * Starts real games with post-processing and inspects the post-processor that the game screen
 * builds. start() opens a fresh game with enemy spawning stopped and hands back the effect chain.
 * fighterIn() samples pixels around the player to tell whether a picture reached a buffer or the
 * screen, and drawn() polls that check. The screen field always holds the game started last.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.effects.Bloom;
import com.cyvatro.astrosucker.GameRunner;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.effects.LightShaftsEffect;
import com.cyvatro.astrosucker.effects.LutEffect;
import com.cyvatro.astrosucker.systems.EnemySpawningSystem;
import com.cyvatro.astrosucker.systems.PostEffectType;
import com.cyvatro.astrosucker.systems.TimeStretchSystem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Games with post-processing on (the desktop default) in the real window. */
class PostProcessingTest {
	static GameRunner runner;
	static GameScreen screen;

	@BeforeAll
	static void menu() {
		runner = new GameRunner("postprocessing");
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof MainMenuScreen, 60));
	}

	/** A new game with the enemy spawner stopped; returns its post-processor. */
	static PostProcessor start() {
		// The old screen is noted so that the wait only ends on a new GameScreen, even when a game
		// from an earlier test is still current.
		final Object old = runner.call(() -> {
			runner.game.goToScreen(ScreenState.Game);
			return runner.game.getScreen();
		});
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() != old && runner.game.getScreen() instanceof GameScreen, 60));
		screen = (GameScreen) runner.call(() -> runner.game.getScreen());
		// With spawning stopped, the only enemy is the one a test creates itself.
		runner.run(() -> screen.engine.getSystem(EnemySpawningSystem.class).setProcessing(false));
		runner.frames(30);
		return screen.postProcessingSystem == null ? null : screen.postProcessingSystem.postProcessor;
	}

	static List<Class<?>> classes(Iterable<PostProcessorEffect> effects) {
		List<Class<?>> list = new ArrayList<Class<?>>();
		for (PostProcessorEffect effect : effects)
			list.add(effect.getClass());
		return list;
	}

	/** Whether the fighter's middle is lit in the buffer (null: the screen) after the last frame; on the game thread. */
	static boolean fighterIn(FrameBuffer buffer) {
		int width = 450, height = 800;
		if (buffer != null) {
			// Binding the buffer makes the read below come from it; without a buffer, the back
			// buffer is read and the window is assumed to be 450 by 800.
			buffer.begin();
			width = buffer.getWidth();
			height = buffer.getHeight();
		}
		Vector3 at = Mappers.transforms.get(screen.gameContext.player).position;
		// Scales world x and y from 720 by 1280 to the target, and the -2 centres the 5 by 5
		// block; for example, the player at (360, 200) in 450 by 800 reads from x 223 and y 673,
		// since (1 - 200/1280) * 800 = 675.
		byte[] pixels = ScreenUtils.getFrameBufferPixels((int) (at.x / 720 * width) - 2, (int) ((1 - at.y / 1280) * height) - 2, 5, 5, false);
		if (buffer != null) buffer.end();
		float sum = 0;
		// getFrameBufferPixels gives 4 RGBA bytes per pixel, so skipping alpha leaves 75 colour
		// bytes; & 255 turns each signed byte into 0..255, and a mean above 0.3 counts as lit.
		for (int i = 0; i < pixels.length; i++)
			sum += i % 4 == 3 ? 0 : (pixels[i] & 255) / 255f;
		return sum / 75 > 0.3f;
	}

	static boolean drawn(final FrameBuffer buffer) {
		return runner.waitUntil(() -> fighterIn(buffer), 5);
	}

	@Test
	void effectsRunInOrderBloomFollowsTimeStretchLutFadesWhileAnEnemyIsClose() {
		final PostProcessor pp = start();
		assertEquals(List.of(LightShaftsEffect.class, LutEffect.class, Bloom.class), classes(pp.effects));
		assertEquals(classes(pp.effects), classes(pp.enabledEffects));
		assertTrue(pp.hasCaptured, "captured and run this frame");

		final Bloom bloom = (Bloom) pp.effects.get(2);
		final TimeStretchSystem stretch = screen.timeStretchSystem;
		// At rest, Bloom uses base saturation 0.8 and threshold 0.9; during a stretch these go to
		// 0 and 0.4, and the glow's intensity and saturation go to 1.25.
		assertEquals(0.8f, bloom.combine.saturation1, 1e-4);
		assertEquals(0.9f, bloom.threshold.threshold, 1e-4);
		runner.run(() -> {
			stretch.charge = 5;
			stretch.startStretch();
		});
		// The threshold is waited on as well, since it need not reach its stretch value in the
		// same frame as the time scale.
		assertTrue(runner.waitUntil(() -> stretch.timeScale.getVolume() == 0.25f && bloom.threshold.threshold < 0.41f, 20));
		runner.run(() -> {
			assertEquals(0f, bloom.combine.saturation1, 1e-4);
			assertEquals(1.25f, bloom.combine.intensity2, 1e-4);
			assertEquals(1.25f, bloom.combine.saturation2, 1e-4);
			assertEquals(0.4f, bloom.threshold.threshold, 1e-4);
			stretch.stopStretch();
		});
		assertTrue(runner.waitUntil(() -> stretch.timeScale.getVolume() == 1 && bloom.threshold.threshold > 0.89f, 20));
		assertEquals(0.8f, bloom.combine.saturation1, 1e-4);

		// an enemy at y >= 640 raises the alert: the gradient fades in, and out once it is gone
		final LutEffect lut = (LutEffect) pp.effects.get(1);
		assertEquals(0f, lut.lutIndexOffset);
		final Entity enemy = runner.call(() -> screen.gameContext.createEnemyShip("enemy1", EnemyType.Enemy1, 5, 60, 700, 0, 30));
		// Requiring a value strictly between 0 and 1 first shows that the gradient fades over
		// frames instead of jumping to 1; removing the enemy runs the same fade back to 0.
		assertTrue(runner.waitUntil(() -> lut.lutIndexOffset > 0 && lut.lutIndexOffset < 1, 5), "fading in");
		assertTrue(runner.waitUntil(() -> lut.lutIndexOffset == 1, 5), "faded in");
		runner.run(() -> screen.engine.removeEntity(enemy));
		assertTrue(runner.waitUntil(() -> lut.lutIndexOffset > 0 && lut.lutIndexOffset < 1, 5), "fading out");
		assertTrue(runner.waitUntil(() -> lut.lutIndexOffset == 0, 5), "faded out");
	}

	/** Clears the buffer to black, so it shows only what the next frame draws. */
	static void clear(FrameBuffer buffer) {
		buffer.begin();
		ScreenUtils.clear(0, 0, 0, 1);
		buffer.end();
	}

	@Test
	void optionsChooseTheEffectsEachDrawsIntoTheTransitionBufferOffDrawsStraight() {
		// The loop assigns new sets rather than changing this one, so assigning it back afterwards
		// restores the original contents.
		final EnumSet all = Settings.lightEffects;
		final FrameBuffer target = runner.call(() -> new FrameBuffer(Pixmap.Format.RGB888, 450, 800, false));
		Object[][] cases = {{PostEffectType.LightShafts, LightShaftsEffect.class}, {PostEffectType.GradientMapping, LutEffect.class},
			{PostEffectType.Bloom, Bloom.class}};
		for (Object[] c : cases) {
			Settings.lightEffects = EnumSet.of((PostEffectType) c[0]);
			assertEquals(List.of(c[1]), classes(start().effects));
			runner.run(() -> {
				// The target is cleared in the same step that hands it to the screen, so a fighter
				// found later was drawn by a following frame through that single effect.
				clear(target);
				screen.setFrameBuffer(target);
			});
			assertTrue(drawn(target), c[1] + " draws into the target");
		}
		Settings.lightEffects = all;
		// app pause and resume rebind the effects; the picture stays once the game runs again
		runner.run(() -> {
			runner.game.pause();
			runner.game.resume();
			assertTrue(screen.pauseMenu.isPaused());
			screen.pauseMenu.resume();
			clear(target);
		});
		assertTrue(drawn(target));

		// With the option off, start() finds no post-processor and the scene must still reach the
		// screen; the option is put back after returning to the menu, for any test run after this
		// one.
		Settings.postProcessingEffects.remove(GameOption.PostProcessing);
		assertNull(start());
		assertTrue(drawn(null));
		runner.run(() -> runner.game.goToScreen(ScreenState.MainMenu));
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof MainMenuScreen, 60));
		Settings.postProcessingEffects.add(GameOption.PostProcessing);
	}

	/** Records, in the shared log, each run it is given: itself, its source and target, and whether the source shows the
	 * fighter; then clears the target. */
	static final class Probe extends PostProcessorEffect {
		/**
		 * Shared by all probes and kept between tests, so the test clears it before each read.
		 */
		static final List<Object[]> log = new ArrayList<Object[]>();
		boolean enabled = true;

		public void rebind() { }
		public boolean isEnabled() { return enabled; }
		public void render(FrameBuffer src, FrameBuffer dest) {
			log.add(new Object[] {this, src, dest, fighterIn(src)});
			// Clearing dest to black is what makes the next effect's source show no fighter, which
			// tells the captured scene apart from an earlier effect's output.
			if (dest != null) clear(dest);
		}
		public void dispose() { }
	}

	@Test
	void enabledEffectsChainThroughThePingPongBuffersTheLastIntoTheTarget() {
		final PostProcessor pp = start();
		final Probe first = new Probe(), off = new Probe(), second = new Probe(), last = new Probe();
		off.enabled = false;
		final FrameBuffer target = runner.call(() -> {
			pp.effects.clear();
			for (Probe probe : new Probe[] {first, off, second, last})
				pp.effects.add(probe);
			return new FrameBuffer(Pixmap.Format.RGB888, 450, 800, false);
		});
		runner.run(() -> Probe.log.clear());
		// Waits for at least one frame's three runs; later frames may add more, and only the first
		// three are checked.
		assertTrue(runner.waitUntil(() -> Probe.log.size() >= 3, 5));
		runner.run(() -> {
			List<Object[]> log = Probe.log;
			assertEquals(List.of(first, second, last), List.of(log.get(0)[0], log.get(1)[0], log.get(2)[0]));
			assertEquals(true, log.get(0)[3], "the first reads the captured scene");
			assertEquals(false, log.get(1)[3], "the next reads what the first wrote");
			// each reads what the one before wrote, and writes the other buffer of the pair
			assertSame(log.get(0)[2], log.get(1)[1]);
			assertSame(log.get(1)[2], log.get(2)[1]);
			// Each effect reads one buffer of the pair and writes the other; the last effect, with
			// no frame buffer set, gets null as its target.
			assertTrue(log.get(0)[1] != log.get(0)[2] && log.get(1)[1] != log.get(1)[2]);
			assertNull(log.get(2)[2], "the last draws to the screen");
			screen.setFrameBuffer(target);
			Probe.log.clear();
		});
		assertTrue(runner.waitUntil(() -> Probe.log.size() >= 3, 5));
		runner.run(() -> {
			assertSame(target, Probe.log.get(2)[2], "the last draws into the passed buffer");
			screen.setFrameBuffer(null);
			first.enabled = second.enabled = last.enabled = false;
		});
		// no enabled effect, or the post-processor off: nothing runs and the scene goes straight to the screen
		runner.run(() -> Probe.log.clear());
		assertTrue(drawn(null));
		assertFalse(runner.call(() -> pp.hasCaptured || pp.capturing));
		runner.run(() -> {
			pp.enabled = false;
			first.enabled = true;
		});
		assertTrue(drawn(null));
		assertEquals(0, Probe.log.size());
	}
}
