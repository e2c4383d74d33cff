package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.utils.Array;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.triggers.Trigger;

/**
 * Updates the registered trigger objects with the current score and number of
 * lost ships every frame.
 */
public final class DeferredUpdateSystem extends EntitySystem {
    /**
     * This list is public, so listeners can also be added or removed directly.
     */
    public Array<Trigger> listeners;
    PlayerProgress state;

    /**
     * Instantiates a new deferred update system.
     * @param factory
     * */
    public DeferredUpdateSystem(EntityFactory factory) {
        listeners = new Array<>();
        // The progress object is captured once, so replacing factory.progress later is not seen
        // here.
        state = factory.progress;
    }

    /**
     * Adds a new listener object for updating.
     * @param listener
     */
    public final void addListener(Trigger listener) {
        // Duplicates are allowed, and a listener added twice is updated twice.
        listeners.add(listener);
    }

    @Override
    public final void update(float delta) {
        // Listeners are called every frame in the order they were added, even when nothing
        // changed.
        for (Trigger listener : listeners)
            listener.update(state.score, state.shipsLost);
    }
}
