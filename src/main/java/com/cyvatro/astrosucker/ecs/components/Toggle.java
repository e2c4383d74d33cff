/*
 * Single on/off flag component; it starts disabled and reset turns it off again, so a pooled
 * Toggle never arrives enabled.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Toggle implements Component, Pool.Poolable{
    public boolean enabled;

    public Toggle(){
        reset();
    }

    @Override
    public void reset() {
        enabled = false;
    }
}
