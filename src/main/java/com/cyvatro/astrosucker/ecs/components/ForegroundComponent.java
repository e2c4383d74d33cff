/*
 * Marks an entity by its presence alone; reset() is empty because there is no state to clear when
 * pooled.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Carries no data; SpriteRenderSystem2 leaves entities that have it out.
 */
public class ForegroundComponent implements Component, Pool.Poolable {
    @Override
    public void reset() {
    }
}
