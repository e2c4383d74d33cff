package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * The collision radius starts at 0 and is cleared again when a pooled instance is reused.
 */
public class Lifetime implements Component, Pool.Poolable{
    public float radius;

    public Lifetime(){
        reset();
    }

    @Override
    public void reset() {
        radius= 0;
    }
}
