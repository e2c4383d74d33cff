/*
 * Counts entity additions and removals that the engine reports to it as an EntityListener. added
 * and removed are running totals, current is added minus removed, and maxCurrent is the highest
 * current reached; DebugHudSystem registers the counter and prints all four fields.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;

/** Maintains global AshleyEntity counters. */
final class EntityCounter implements EntityListener {
    // MEMBER VARIABLES

    int added;
    int removed;
    int current;
    int maxCurrent;

    final DebugHudSystem owner;

    // METHODS

    EntityCounter(final DebugHudSystem owner) {
        this.owner      = owner;
        this.added      = 0;
        this.removed    = 0;
        this.current    = 0;
        this.maxCurrent = 0;
    }

    @Override public final void entityAdded(Entity ignore) {
        this.added++;
        this.current++;
        // maxCurrent is only raised on additions, since a removal can never create a new peak.
        this.maxCurrent = Math.max(this.maxCurrent, this.current);
    }

    @Override public final void entityRemoved(Entity ignore) {
        this.removed++;
        this.current--;
    }

}
