/*
 * Poolable integer counter component; reset returns count to 0 so a reused instance starts fresh.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Counter implements Component, Pool.Poolable {
    public int count = 0;

    @Override
    public void reset() {
        count=0;
    }
}
