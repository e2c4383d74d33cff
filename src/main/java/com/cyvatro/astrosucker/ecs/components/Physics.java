package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Scale animation of an entity, run by MovementSystem
 */
public class Physics implements Component, Pool.Poolable {
    public float minScale;
    public float maxScale;
    public float scaleSpeed;
    public boolean animating;
    public boolean loop;
    public boolean removeEntityWhenDone;
    public boolean removeComponentWhenDone;

    public Physics(){
        reset();
    }


    /**
     * After reset only removeEntityWhenDone is true; every other flag is false and every float is
     * zero.
     */
    @Override
    public void reset() {
        maxScale = minScale = scaleSpeed = 0;
        animating = loop =false;
        removeEntityWhenDone = true;
        removeComponentWhenDone = false;
    }
}
