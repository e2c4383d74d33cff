package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Carries no data. Mappers.tags maps this class, not Tag.
 */
public class Marker implements Component, Pool.Poolable {
    @Override
    public void reset() {

    }
}
