/*
 * Logs nebula statistics when its IntervalTimer triggers, set up with a 1 second interval. Each
 * line gives the number of tracked nebulas, the count for each of the six types and the time until
 * the spawn timer next fires.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.utils.IntervalTimer;

final class NebulaLogTimer extends IntervalTimer {
    final NebulaSpawningSystem owner;

    NebulaLogTimer(final NebulaSpawningSystem owner) {
        super(1.0f, true);
        this.owner = owner;
    }

    @Override public final void onTrigger() {
        // Time left is 0 if the spawn timer has fired, its whole interval if it is stopped, and
        // otherwise interval minus elapsed; for example interval 5 and elapsed 3.2 give 1.8.
        // Labels 1| to 6| map to countsByType indices 0 to 5.
        Gdx.app.log("NebulaSpawningSystem", "Nebulas="
                        + this.owner.nebulas.size + " 1|"
                        + this.owner.countsByType[0] + " 2|"
                        + this.owner.countsByType[1] + " 3|"
                        + this.owner.countsByType[2] + " 4|"
                        + this.owner.countsByType[3] + " 5|"
                        + this.owner.countsByType[4] + " 6|"
                        + this.owner.countsByType[5] + ", new nebula in "
                        + (this.owner.spawnTimer.fired
                            ? 0f
                            : this.owner.spawnTimer.stopped
                            ? this.owner.spawnTimer.interval
                            : (this.owner.spawnTimer.interval
                                - this.owner.spawnTimer.elapsed
                                )));
    }
}
