/*
 * Spawns time-stretch and weapon powerups from two interval timers that update() advances by the
 * frame time. Each spawn picks a random x that keeps the pill's half-width inside 0..720, puts it
 * half its height below y 0, and records the player's level so the timers can compare levels. The
 * timers call back into the spawn methods and use hasPowerup(), which scans the engine for powerup
 * entities of a given type.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Powerup;
import com.cyvatro.astrosucker.ecs.components.PowerupType;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 Spawns powerups on the screen at semi-random intervals.
 */
public final class PowerUpSpawningSystem extends EntitySystem {
    EntityFactory gameWorld;
    GameState gameState;

    PlayerProgress progress;
    int weaponSpawnLevel;

    /**
     * The pill region sizes must be loaded in Assets before construction, because the half sizes
     * used for spawn positions are read only once here.
     */
    public PowerUpSpawningSystem(EntityFactory gameWorld) {
        this.gameWorld = gameWorld;
        this.gameState = gameWorld.gameState;

        this.progress = gameWorld.progress;
        this.weaponSpawnLevel = 0;
        weaponHalfSize.set(Assets.pillBlueRegion.getRegionWidth() / 2,
                Assets.pillBlueRegion.getRegionHeight() / 2);
        weaponTimer = new EnemyFireTask(this);
        timeStretchSpawnLevel = 0;
        timeStretchHalfSize.set(Assets.pillGreenRegion.getRegionWidth() / 2,
                Assets.pillGreenRegion.getRegionHeight() / 2);
        Gdx.app.log("PowerUpSpawningSystem", timeStretchHalfSize.toString());
        timeStretchTimer = new TimeStretchSpawnTask(this);
    }

    void spawnTimeStretch() {
        // The amount is random between 25% and 100% of the room left (max charge minus charge) and
        // is never below 1. For example, 10 max and charge 2 gives 2..8.
        float max = gameState.getMaxCharge()
                - getEngine().getSystem(TimeStretchSystem.class).charge;
        // TimeStretchSpawnTask compares the current level against this to require a gap between
        // spawns.
        timeStretchSpawnLevel = progress.level;
        gameWorld.createPowerUp(
                MathUtils.random(timeStretchHalfSize.x, 720f - timeStretchHalfSize.x),
                -timeStretchHalfSize.y,
                PowerupType.TimeStretch,
                Math.max(1, MathUtils.random(
                        (int)(max * 0.25f),
                        (int)max)));
    }

    /**
     * Searches every entity that has a Powerup component and returns on the first one of the given
     * type, so one match is enough to return true.
     */
    boolean hasPowerup(PowerupType type) {
        ImmutableArray<Entity> entities = getEngine().getEntitiesFor(
                Family.one(Powerup.class).get());

        for (Entity e : entities) {
            Powerup s = Mappers.powerups.get(e);
            if (s.type == type) {
                return true;
            }
        }
        return false;
    }

    void spawnWeapon() {
        weaponSpawnLevel = progress.level;
        // Weapon pills use an amount of 0, unlike time-stretch pills, which get a charge amount.
        gameWorld.createPowerUp(
                MathUtils.random(weaponHalfSize.x, 720f - weaponHalfSize.x),
                -weaponHalfSize.y,
                PowerupType.Weapon,
                0f);
    }

    @Override
    public final void update(float dt) {
        timeStretchTimer.update(dt);
        weaponTimer.update(dt);
    }

    /**
     * The task's trigger checks for an existing pill, charge and level gap before it spawns.
     */
    IntervalTimer timeStretchTimer;
    /**
     * Starts at 0, so before any spawn the level gap equals the player's current level.
     */
    int timeStretchSpawnLevel;

    IntervalTimer weaponTimer;

    Vector2 weaponHalfSize = new Vector2();
    Vector2 timeStretchHalfSize = new Vector2();
}
