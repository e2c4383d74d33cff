/*
 * Width and height of an entity, both 0 after construction or reset, so a size must be set after
 * obtaining one.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Size implements Component, Pool.Poolable {
    public float width;
    public float height;

    public Size(){
        reset();
    }

    @Override
    public void reset() {
        width = height = 0;
    }
}
