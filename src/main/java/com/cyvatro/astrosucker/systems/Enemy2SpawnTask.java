package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 * Task for spawning new enemies at the correct rate.
 */
final class Enemy2SpawnTask extends IntervalTimer {
    final EnemySpawningSystem spawner;
    final EntityFactory context;

    /**
     * Creates an enemy spawn task.
     * @param spawner
     */
    Enemy2SpawnTask(EnemySpawningSystem spawner, float interval, EntityFactory context) {
        super(interval, true);

        this.spawner = spawner;
        this.context = context;
    }

    /**
     * Spawns a new enemy at a random location above the screen.
     */
    @Override
    public final void onTrigger() {
        // Uses a health scale of 1.5. A half width of 50 gives an x range of 60 to 660. y = minus
        // the half height starts the ship just past the top edge.
        context.createEnemyShip("enemy2",
                EnemyType.Enemy2,
                spawner.context.getEnemyHealthScale(1.5f),
                MathUtils.random(spawner.enemy2Size.x * 1.2f, 720f - spawner.enemy2Size.x * 1.2f),
                -spawner.enemy2Size.y,
                MathUtils.random(100, spawner.context.getScrollSpeed(1f)),
                0.9f * spawner.enemy2Area);

        // The delay is recomputed on every trigger from a 3-second base, so state changes apply to
        // the next spawn.
        interval = spawner.context.getSpawnDelay(3f);
    }
}
