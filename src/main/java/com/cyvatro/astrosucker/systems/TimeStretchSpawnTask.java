/*
 * Decides on each trigger whether to spawn a time-stretch pill. It only tries when no such pill is
 * present, enough levels have passed since the last one, and charge is below the maximum. Each try
 * then succeeds with a random chance.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.ecs.components.PowerupType;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.utils.IntervalTimer;

final class TimeStretchSpawnTask extends IntervalTimer {
    private final PowerUpSpawningSystem owner;

    TimeStretchSpawnTask(PowerUpSpawningSystem owner) {
        // Starts with an interval of 5.
        super(5f, true);
        this.owner = owner;
    }

    @Override
    public final void onTrigger() {
        if (!owner.hasPowerup(PowerupType.TimeStretch)) {
            GameState g = owner.gameState;
            // The level gap needed shrinks as the level rises: 3 below level 15, 2 for 15–19, and
            // 1 from level 20. For example, at level 16 with the last spawn at 14, the gap is 2,
            // which is enough.
            int levelsSinceLast = g.progress.level - owner.timeStretchSpawnLevel;
            int min = 3;
            if(g.progress.level >= 20)
                min = 1;
            else if(g.progress.level >= 15)
                min = 2;

            if (levelsSinceLast >= min) {
                TimeStretchSystem stretchSystem =
                        owner.getEngine().getSystem(TimeStretchSystem.class);

                // No spawn attempt is made while charge is already at its maximum.
                if(stretchSystem.charge < g.getMaxCharge()) {
                    // A random float from 0 to 100 that is 60 or more, so about 40% of tries spawn
                    // a pill.
                    float chance = MathUtils.random(0, 100);
                    if (chance >= 60) {
                        owner.spawnTimeStretch();
                    }
                    interval = 5f; //Try again in 5 secs
                }
            }
        }
    }
}
