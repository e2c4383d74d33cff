package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Represents physics attributes of an entity
 */
public class Physics implements Component, Pool.Poolable {
    public float rotation;
    public float spin;
    public float friction;
    public boolean solid;
    public boolean grounded;
    public boolean active;
    public boolean gravityApplied;

    public Physics(){
        reset();
    }


    /**
     * After reset only active is true; every other flag is false and every float is zero.
     */
    @Override
    public void reset() {
        spin = rotation = friction = 0;
        solid = grounded =false;
        active = true;
        gravityApplied = false;
    }
}
