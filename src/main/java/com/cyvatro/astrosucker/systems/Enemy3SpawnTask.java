package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 * Task for spawning new enemies at the correct rate.
 */
final class Enemy3SpawnTask extends IntervalTimer {
    final EnemySpawningSystem spawner;
    final EntityFactory context;

    /**
     * Creates an enemy spawn task.
     * @param spawner
     */
    Enemy3SpawnTask(EnemySpawningSystem spawner, float interval, EntityFactory context) {
        super(interval, true);

        this.spawner = spawner;
        this.context = context;
    }

    /**
     * Spawns a new enemy at a random location above the screen.
     */
    @Override
    public final void onTrigger() {
        // The heaviest type, with a health scale of 2.0. Its speed ranges from 80 up to scroll
        // speed times 0.7. A half width of 60 gives an x range of 72 to 648.
        context.createEnemyShip("enemy3",
                EnemyType.Enemy3,
                spawner.context.getEnemyHealthScale(2.0f),
                MathUtils.random(spawner.enemy3Size.x * 1.2f, 720f - spawner.enemy3Size.x * 1.2f),
                -spawner.enemy3Size.y,
                MathUtils.random(80, spawner.context.getScrollSpeed(0.7f)),
                0.9f * spawner.enemy3Area);

        // The delay is recomputed on every trigger from a 4-second base, so state changes apply to
        // the next spawn.
        interval = spawner.context.getSpawnDelay(4f);
    }
}
