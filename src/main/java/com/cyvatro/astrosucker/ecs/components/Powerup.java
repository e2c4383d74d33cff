/*
 * Pairs a powerup kind with a duration; reset gives None and 0, so a pooled instance holds no
 * active effect.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Represents powerup consumed and their durations
 */
public class Powerup implements Component, Pool.Poolable {
    public PowerupType type;
    public float duration;

    public Powerup(){
        reset();
    }

    @Override
    public void reset(){
        type = PowerupType.None;
        duration = 0;
    }
}
