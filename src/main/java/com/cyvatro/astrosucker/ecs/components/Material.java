/*
 * Per-entity tint color and OpenGL blend factors. The constructor and reset both restore an opaque
 * white tint with straight-alpha blending, so pooled instances carry no leftover state.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Pool;

/**
 * Infos about blending and coloring
 */
public class Material implements Component, Pool.Poolable {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public int blendMode;
    public int srcBlend;  //source blend factor
    public int dstBlend; //destination blend factor
    public boolean premultiplied;

    public Material(){
        reset();
    }

    @Override
    public void reset() {
        blendMode = EnemyType.DEFAULT;
        alpha = red = blue = green = 1;
        // Together these blend as result = src × srcAlpha + dst × (1 − srcAlpha), matching
        // premultiplied = false below.
        srcBlend = GL20.GL_SRC_ALPHA; //SrcAlpha
        dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA; //OneMinusSrcAlpha
        premultiplied = false;
    }
}
