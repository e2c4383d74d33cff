package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 * Task for spawning new enemies at the correct rate.
 */
final class Enemy1SpawnTask extends IntervalTimer {
    final EnemySpawningSystem spawner;
    final EntityFactory context;

    /**
     * Creates an enemy spawn task.
     * @param spawner
     */
    Enemy1SpawnTask(EnemySpawningSystem spawner, float interval, EntityFactory context) {
        super(interval, true);

        this.spawner = spawner;
        this.context = context;
    }

    /**
     * Spawns a new enemy at a random location above the screen.
     */
    @Override
    public final void onTrigger() {
        // x stays between 1.2 and 720 minus 1.2 half widths. A half width of 40 gives 48 to 672. y
        // = minus the half height puts the ship just beyond the top edge.
        context.createEnemyShip("enemy1",
                EnemyType.Enemy1,
                spawner.context.getEnemyHealthScale(1.0f),
                MathUtils.random(spawner.enemy1Size.x * 1.2f, 720f - spawner.enemy1Size.x * 1.2f),
                -spawner.enemy1Size.y,
                MathUtils.random(100, spawner.context.getScrollSpeed(1f)),
                0.9f * spawner.enemy1Area);

        // The delay is recomputed on every trigger, so changes in game state affect the next gap.
        interval = spawner.context.getSpawnDelay(2f);
    }
}
