package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Elapsed time starts at 0 and is cleared again when a pooled instance is reused.
 */
public class Lifetime implements Component, Pool.Poolable{
    public float elapsed;

    public Lifetime(){
        reset();
    }

    @Override
    public void reset() {
        elapsed= 0;
    }
}
