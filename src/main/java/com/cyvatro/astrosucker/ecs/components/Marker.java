/*
 * Data-free component whose presence alone marks an entity; reset has nothing to clear.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Marker implements Component, Pool.Poolable {
    @Override
    public void reset() {

    }
}
