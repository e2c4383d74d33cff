/*
 * Spawns nebulas when triggered, starting with a 5 second interval and choosing a new random
 * interval at each trigger.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.utils.IntervalTimer;

final class NebulaSpawnTimer extends IntervalTimer {
    final NebulaSpawningSystem owner;

    NebulaSpawnTimer(final NebulaSpawningSystem owner) {
        super(5f, true);
        this.owner = owner;
    }

    @Override public final void onTrigger() {
        // Default next interval of 0.1 to 20 seconds, replaced below by a shorter 0.1 to 10 when
        // another spawn of the same type is still allowed.
        this.interval = MathUtils.random(.1f, 20f);
        int type;

        // Types are tried in order 1 to 6, and after each spawn the loop stops either on the
        // shorter-interval case or on a coin flip. Because canSpawn is checked again after the
        // count is raised, only types 1 and 2 (limit 3) can reach the shorter interval, while
        // types 3 to 6 hit their limit of one at once.
        for (int i = 0; i < 6; i++) {
            type = i + 1;
            if (this.owner.canSpawn(type)) {
                this.owner.spawnNebula(type);
                this.owner.countsByType[i]++;
                if(this.owner.spawnEnabled && this.owner.canSpawn(type)) {
                    this.interval = MathUtils.random(.1f, 10f);
                    break;
                }
                if(MathUtils.randomBoolean()) break;
            }
        }
    }
}
