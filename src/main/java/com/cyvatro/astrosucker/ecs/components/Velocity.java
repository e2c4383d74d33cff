/*
 * Despite its name, holds an entity's current and maximum health, both 0 after construction or
 * reset.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Velocity implements Component, Pool.Poolable{
    public float health;
    public float maxHealth;

    public Velocity(){
        reset();
    }

    @Override
    public void reset() {
        health = maxHealth = 0;
    }
}
