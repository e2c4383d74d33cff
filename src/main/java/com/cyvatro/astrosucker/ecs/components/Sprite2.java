/*
 * Holds the texture region for an entity. It is null after construction or reset, so a pooled
 * instance keeps no reference to an earlier region.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class Sprite2 implements Component, Pool.Poolable{
    public TextureRegion region;

    public Sprite2(){
        reset();
    }

    @Override
    public void reset() {
        region = null;
    }
}
