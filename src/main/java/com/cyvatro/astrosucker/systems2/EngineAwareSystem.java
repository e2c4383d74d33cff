/*
 * Keeps an Ashley engine passed at construction so subclasses can fetch registered entity systems
 * by class through getSystem.
 */
package com.cyvatro.astrosucker.systems2;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;

public abstract class EngineAwareSystem {
    private Engine engine;

    public EngineAwareSystem(Engine engine) {
        this.engine = engine;
    }

    public final <T extends EntitySystem> T getSystem(Class<T> systemType) {
        return engine.getSystem(systemType);
    }
}
