/*
 * Flips the owner's spawnEnabled on each trigger, starting with a 30 second interval; every later
 * interval is a whole number of seconds from 90 to 120.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.utils.IntervalTimer;

final class SpawnToggleTimer extends IntervalTimer {
    final NebulaSpawningSystem owner;

    SpawnToggleTimer(final NebulaSpawningSystem owner) {
        super(30f, true);
        this.owner = owner;
    }

    @Override public final void onTrigger() {
        this.owner.spawnEnabled = !this.owner.spawnEnabled;
        this.interval = MathUtils.random(90, 120);
    }
}
