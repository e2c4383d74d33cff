/*
 * Plays real games in one window, in a fixed test order, with each test starting a fresh
 * GameScreen from whatever screen the last test left. start() switches to a new game, optionally
 * stops enemy spawning and parks the pointer; the helpers then read the new screen's entity
 * factory and progress. Tests set state or create entities on the game thread, let frames run, and
 * check movement and firing, damage and scoring, pills, the time stretch, spawning, and each way a
 * game ends, along with its saved records and score submission.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.AbstractInput;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector3;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.GameRunner;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Counter;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Powerup;
import com.cyvatro.astrosucker.ecs.components.PowerupType;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Tag;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.EntityType;
import com.cyvatro.astrosucker.gameplay.InputMode;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.gameplay.ScoreRecord;
import com.cyvatro.astrosucker.gameplay.WeaponTier;
import com.cyvatro.astrosucker.systems.EnemySpawningSystem;
import com.cyvatro.astrosucker.systems.NebulaSpawningSystem;
import com.cyvatro.astrosucker.systems.TimeStretchSystem;
import com.cyvatro.astrosucker.utils.interfaces.Stateful;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Plays games in the real window: input through the game's multiplexer, state set then frames run. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameScreenTest {
	/**
	 * Shared by every test; screen always points at the GameScreen reached by the latest start().
	 */
	static GameRunner runner;
	static GameScreen screen;
	/**
	 * Scores passed to the installed play services, in order; test 6 installs them and test 9
	 * checks that nothing new arrives.
	 */
	static final List<Integer> submitted = new ArrayList<Integer>();

	@BeforeAll
	static void menu() {
		runner = new GameRunner("gameplay");
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof MainMenuScreen, 60));
		runner.run(() -> {
			// Clears saved settings and records so the last and best scores start empty.
			Environment.settings.preferences.clear();
			Environment.settings.preferences.flush();
		});
	}

	/** A new game with the enemy spawner stopped and the pointer outside the window. */
	static void start(final boolean spawning) {
		// Keeps the screen that was current before the switch, so the wait below accepts only a
		// newly created GameScreen and not one left by the previous test.
		final Object old = runner.call(() -> {
			runner.game.goToScreen(ScreenState.Game);
			return runner.game.getScreen();
		});
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() != old && runner.game.getScreen() instanceof GameScreen, 60));
		screen = (GameScreen) runner.call(() -> runner.game.getScreen());
		runner.run(() -> {
			screen.engine.getSystem(EnemySpawningSystem.class).setProcessing(spawning);
			// Parks the pointer outside the window; test 1 moves it back in to steer the fighter.
			Gdx.input.setCursorPosition(-10, -10);
		});
	}

	static EntityFactory world() {
		return screen.gameContext;
	}

	static PlayerProgress progress() {
		return screen.gameContext.progress;
	}

	static int count(EntityType group) {
		// Counts the members of the entity group named after the type, for example the group
		// PlayerBullet.
		return world().groups.getEntities(group.toString()).size();
	}

	static int[] counter(final Family family) {
		final int[] added = new int[1];
		// The listener counts additions from this call on, on the game thread; the test reads the
		// array only after waiting for frames.
		runner.run(() -> screen.engine.addEntityListener(family, new EntityListener() {
			public void entityAdded(Entity entity) { added[0]++; }
			public void entityRemoved(Entity entity) { }
		}));
		return added;
	}

	static Entity pill(PowerupType type, float time) {
		Vector3 at = Mappers.transforms.get(world().player).position;
		// Created on the fighter's position, so the fighter touches it at once.
		return world().createPowerUp(at.x, at.y, type, time);
	}

	static EndReason ended() {
		// Waits up to 60 s for game over and returns the reason the game ended.
		assertTrue(runner.waitUntil(() -> runner.game.getScreen() instanceof GameOverScreen, 60), "game over screen");
		return ((GameOverScreen) runner.game.getScreen()).endReason;
	}

	@Test
	@Order(1)
	void fighterFollowsPointerAndFiresPairsWhileHeld() {
		start(false);
		// At 1.6 field units per window pixel, the pointer at 225, 400 becomes 360, 640, where the
		// fighter must arrive.
		runner.run(() -> Gdx.input.setCursorPosition(225, 400));
		assertTrue(runner.waitUntil(() -> Mappers.transforms.get(world().player).position.dst(360, 640, 0) < 1, 20), "follows");
		// Pressing the left button starts fire.
		runner.run(() -> Gdx.input.getInputProcessor().touchDown(225, 400, 0, Buttons.LEFT));
		assertTrue(runner.waitUntil(() -> count(EntityType.PlayerBullet) >= 2, 20));
		runner.run(() -> {
			Vector3 left = Mappers.transforms.get((Entity) world().groups.getEntities("PlayerBullet").get(0)).position;
			Vector3 right = Mappers.transforms.get((Entity) world().groups.getEntities("PlayerBullet").get(1)).position;
			// The pair sits 27 units on either side of the fighter's x of 360, level with each
			// other.
			assertEquals(333, left.x, 1);
			assertEquals(387, right.x, 1);
			assertEquals(left.y, right.y);
			Gdx.input.getInputProcessor().touchUp(225, 400, 0, Buttons.LEFT);
		});
		// With the button up, no new pairs are fired and the fired bullets leave, so the group
		// empties.
		assertTrue(runner.waitUntil(() -> count(EntityType.PlayerBullet) == 0, 60), "no bullets once released");
	}

	@Test
	@Order(2)
	void hitsCostHealthAndKillsGiveScoreChargeAndParticles() {
		start(false);
		// Particles are counted as entities with Size, AlertComponent and Physics; pills are left
		// out of the count.
		final int[] particles = counter(Family.all(Size.class, AlertComponent.class, Physics.class).exclude(Powerup.class).get());
		// Explosions are counted as Physics entities without a Size.
		final int[] explosions = counter(Family.all(Physics.class).exclude(Size.class).get());
		final Entity enemy = runner.call(() -> {
			// Caps particles at 6, the count asserted after the kill; Settings is static, so the
			// cap stays at 6 for the later tests.
			Settings.maxParticlesPerExplosion = 6;
			// A bullet 10 units from the enemy, moving at -500 along y, reaches it within a few
			// frames.
			world().createPlayerBullet(360, 310, -500);
			return world().createEnemyShip("enemy1", EnemyType.Enemy1, 1.5f, 360, 300, 0, 30);
		});
		assertTrue(runner.waitUntil(() -> progress().score == 10, 20));
		runner.run(() -> {
			// One hit leaves 0.5 health, so the second bullet destroys the ship.
			assertEquals(0.5f, Mappers.velocities.get(enemy).health, 1e-4);
			assertEquals(0, progress().shipsDestroyed);
			world().createPlayerBullet(360, 310, -500);
		});
		assertTrue(runner.waitUntil(() -> progress().shipsDestroyed == 1, 20));
		runner.run(() -> {
			// 10 per hit, 200 for the kill plus 5 % at level 1
			assertEquals(230, progress().score);
			// Each kill adds 0.1 to the time stretch charge.
			assertEquals(0.1f, screen.timeStretchSystem.charge, 1e-4);
			assertEquals(0, count(EntityType.EnemyShip));
			assertEquals(6, particles[0]);
			assertEquals(2, explosions[0]);
		});
	}

	@Test
	@Order(3)
	void bluePillUpgradesWeaponGreenPillAddsChargeUpToTheCap() {
		start(false);
		// The blue pill raises the weapon to the MachineGun tier.
		runner.run(() -> pill(PowerupType.Weapon, 0));
		assertTrue(runner.waitUntil(() -> Mappers.categories.get(world().player).kind == WeaponTier.MachineGun, 20));
		// A green pill of 2 fills an empty charge to exactly 2.
		runner.run(() -> pill(PowerupType.TimeStretch, 2));
		assertTrue(runner.waitUntil(() -> screen.timeStretchSystem.charge == 2, 20));
		runner.run(() -> {
			assertEquals(0, count(EntityType.Bonus));
			// 4.5 + 2 would make 6.5, above the cap of 5.
			screen.timeStretchSystem.charge = 4.5f;
			pill(PowerupType.TimeStretch, 2);
		});
		// the reservoir holds at most getMaxCharge() seconds: 5 at level 1
		assertTrue(runner.waitUntil(() -> count(EntityType.Bonus) == 0, 20));
		// The charge is clamped to exactly 5; the pill is still consumed.
		assertEquals(5f, runner.call(() -> screen.timeStretchSystem.charge));
	}

	@Test
	@Order(4)
	void timeStretchSlowsTimeWhileChargeLastsAndRefusesShortCharge() {
		start(false);
		final TimeStretchSystem stretch = screen.timeStretchSystem;
		runner.run(() -> {
			// 0.5 of charge is too short to start a stretch, so the HUD warns instead.
			stretch.charge = 0.5f;
			Gdx.input.getInputProcessor().keyDown(Keys.SPACE);
		});
		assertFalse(stretch.stretching);
		assertTrue(runner.waitUntil(() -> screen.hudSystem.shiftBar.warningLabel.color.a > 0, 20), "warning shows");
		assertEquals("Not enough\ntime", screen.hudSystem.shiftBar.label);

		runner.run(() -> {
			// With a charge of 4, SPACE starts the stretch at once; the green pill then lands
			// while the stretch runs.
			stretch.charge = 4;
			Gdx.input.getInputProcessor().keyDown(Keys.SPACE);
			pill(PowerupType.TimeStretch, 1);
		});
		assertTrue(stretch.stretching);
		// stretch.getVolume() is read as the slowdown level: below 0.5 while time is slowed, above
		// 0.99 once it is back to normal.
		assertTrue(runner.waitUntil(() -> screen.progress.stretch.getVolume() < 0.5f, 30), "time slows");
		// a green pill during the stretch leaves the "Time ShiFt" overlay up while the bar drains
		assertTrue(runner.waitUntil(() -> stretch.charge < 4, 30), "bar drains");
		// 0.2 is the overlay alpha that the pill must leave in place.
		assertEquals(0.2f, runner.call(() -> screen.hudSystem.shiftBar.timeShiftLabel.color.a), 1e-4);
		// In toggle mode, a second SPACE ends the stretch.
		runner.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.SPACE));
		assertFalse(stretch.stretching);
		assertTrue(runner.waitUntil(() -> screen.progress.stretch.getVolume() > 0.99f, 30), "time back to normal");

		// touch-and-release mode: the right button stretches only while held
		runner.run(() -> {
			Settings.toggleMode = InputMode.TouchAndRelease;
			Gdx.input.getInputProcessor().touchDown(10, 10, 0, Buttons.RIGHT);
		});
		assertTrue(stretch.stretching);
		runner.run(() -> Gdx.input.getInputProcessor().touchUp(10, 10, 0, Buttons.RIGHT));
		assertFalse(stretch.stretching);
		// Settings is static, so the mode goes back to Toggle for the tests that follow.
		Settings.toggleMode = InputMode.Toggle;

		// running out of charge ends the stretch by itself
		runner.run(() -> {
			// A charge of 1 drains to exactly 0, and the stretch ends with no time-scale change
			// left pending.
			stretch.charge = 1;
			stretch.startStretch();
		});
		assertTrue(runner.waitUntil(() -> !stretch.stretching && !stretch.timeScale.pending, 60));
		assertEquals(0f, stretch.charge);
	}

	@Test
	@Order(5)
	void threeEnemyTypesSpawnAndBackgroundScrolls() throws Exception {
		// Spawning stays on this time, so that all three enemy types appear.
		start(true);
		final Set<Integer> types = new HashSet<Integer>();
		final Entity star = runner.call(() -> {
			// Moves the fighter far to the left of the field.
			Mappers.transforms.get(world().player).position.x = -1000;
			screen.engine.addEntityListener(Family.all(Toggle.class).get(), new EntityListener() {
				// Entities with Toggle are recorded by their blend mode, which holds the enemy
				// layer value.
				public void entityAdded(Entity entity) { types.add(Mappers.materials.get(entity).blendMode); }
				public void entityRemoved(Entity entity) { }
			});
			// The first Tag entity is taken as a star, whose y must change as the background
			// scrolls.
			return screen.engine.getEntitiesFor(Family.all(Tag.class).get()).first();
		});
		final float y = runner.call(() -> Mappers.transforms.get(star).position.y);
		assertTrue(runner.waitUntil(() -> types.size() == 3, 60), "enemy1..3 spawn");
		assertTrue(types.contains(EnemyType.Enemy1) && types.contains(EnemyType.Enemy2) && types.contains(EnemyType.Enemy3));
		assertTrue(runner.waitUntil(() -> screen.engine.getEntitiesFor(Family.all(Counter.class).get()).size() > 0, 60), "nebula");
		assertTrue(runner.call(() -> Mappers.transforms.get(star).position.y != y), "stars scroll");
		// nebula spawning toggles off after 30 s, then back on after 90 to 120 s
		final NebulaSpawningSystem nebulae = screen.engine.getSystem(NebulaSpawningSystem.class);
		final Field enabled = NebulaSpawningSystem.class.getDeclaredField("spawnEnabled");
		enabled.setAccessible(true);
		// Calls update directly with whole seconds as delta instead of waiting: 30 switches
		// spawning off, and 120 more reaches the upper end of the gap.
		runner.run(() -> nebulae.update(30));
		assertFalse(enabled.getBoolean(nebulae));
		runner.run(() -> nebulae.update(120));
		assertTrue(enabled.getBoolean(nebulae));
	}

	@Test
	@Order(6)
	void collisionEndsGameSavesRecordsAndSubmitsScore() {
		// Replaces the play services before the game starts, so its score submission lands in
		// submitted; they stay in place for tests 7 to 9.
		runner.game.playServices = new Stateful() {
			public void setMode(int mode) { }
			public void reset() { }
			public void pause() { }
			public void resume() { }
			public boolean isActive() { return true; }
			public void submitScore(int score) { submitted.add(score); }
			public void showLeaderboard() { }
		};
		start(false);
		runner.run(() -> {
			progress().score = 500;
			// An enemy created at y 1210 must collide with the fighter and end the game.
			world().createEnemyShip("enemy2", EnemyType.Enemy2, 5, 360, 1210, 0, 30);
		});
		assertEquals(EndReason.CollideWithEnemy, ended());
		// Both records and the single submission carry the 500 set before the collision.
		assertEquals(500, Environment.settings.loadLastScore().score);
		assertEquals(500, Environment.settings.loadBestScore().score);
		assertEquals(List.of(500), submitted);
	}

	@Test
	@Order(7)
	void levelRisesEvery10000PointsNewHighscoreOnceAnd50LostEndsGame() {
		start(false);
		// Snapshot before the level rises: spawn delay and scroll speed for sample inputs, the
		// trigger count, and the first Tag entity's height.
		final float[] before = runner.call(() -> new float[] {
			world().gameState.getSpawnDelay(2f),
			world().gameState.getScrollSpeed(1f),
			screen.triggerSystem.listeners.size,
			Mappers.sizes.get(screen.engine.getEntitiesFor(Family.all(Tag.class).get()).first()).height});
		// 10001 is just past the first 10000-point step, so the level becomes 2; it also beats
		// test 6's best of 500, which sets newHighscore.
		runner.run(() -> progress().score = 10001);
		assertTrue(runner.waitUntil(() -> progress().level == 2, 20));
		runner.run(() -> {
			assertTrue(progress().newHighscore);
			// the highscore trigger removes itself
			assertEquals(before[2] - 1, screen.triggerSystem.listeners.size);
			assertTrue(world().gameState.getSpawnDelay(2f) < before[0]);
			assertTrue(world().gameState.getScrollSpeed(1f) > before[1]);
			float height = Mappers.sizes.get(screen.engine.getEntitiesFor(Family.all(Tag.class).get()).first()).height;
			// The star height grows by a quarter on reaching level 2.
			assertEquals(before[3] * 1.25f, height, 1e-3);
			// 49 is one short of the limit, so five more frames must leave the game running.
			progress().shipsLost = 49;
		});
		runner.frames(5);
		assertTrue(runner.call(() -> runner.game.getScreen() == screen));
		// The 50th lost ship ends the game.
		runner.run(() -> progress().shipsLost = 50);
		assertEquals(EndReason.LostMaxShips, ended());
		ScoreRecord best = Environment.settings.loadBestScore();
		// The best record now holds this game: 10001 points, level 2 and 50 ships lost.
		assertEquals(10001, best.score);
		assertEquals(2, best.level);
		assertEquals(50, best.shipsLost);
	}

	@Test
	@Order(8)
	void missedShipCountsAsLostAndScoreBelowZeroEndsGame() {
		start(false);
		runner.run(() -> {
			progress().score = 50;
			// An enemy placed at y 1400 leaves without being shot and counts as one lost ship; its
			// penalty takes the 50 points below zero.
			world().createEnemyShip("enemy1", EnemyType.Enemy1, 5, 360, 1400, 0, 30);
		});
		assertEquals(EndReason.ScoreZero, ended());
		ScoreRecord last = Environment.settings.loadLastScore();
		// The last record stores 0 rather than a negative score.
		assertEquals(0, last.score);
		assertEquals(1, last.shipsLost);
	}

	@Test
	@Order(9)
	void qAbortsWithoutSavingOrSubmitting() throws Exception {
		start(false);
		// justPressedKeys is private in AbstractInput, so reflection is used to mark Q as just
		// pressed.
		final Field keys = AbstractInput.class.getDeclaredField("justPressedKeys");
		keys.setAccessible(true);
		final int sent = submitted.size();
		runner.run(() -> progress().score = 700);
		// a frame skipped for a long delta drops the key, so press until the game ends
		for (int i = 0; i < 50 && runner.call(() -> runner.game.getScreen() == screen); i++) {
			// Posted to the window, so the flag is set at the start of its next loop pass; this
			// repeats up to 50 times while the game screen is still current.
			runner.run(() -> ((Lwjgl3Graphics) Gdx.graphics).getWindow().postRunnable(() -> {
				try {
					((boolean[]) keys.get(Gdx.input))[Keys.Q] = true;
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}));
			runner.frames(1);
		}
		assertEquals(EndReason.Aborted, ended());
		// Test 8's last score of 0 is still stored, so the 700 was never saved.
		assertEquals(0, Environment.settings.loadLastScore().score);
		// No submission has arrived since test 6.
		assertEquals(sent, submitted.size());
	}
}
