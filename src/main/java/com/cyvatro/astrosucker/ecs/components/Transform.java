/*
 * Position, scale and rotation of an entity, plus two snapshots: prevPosition/prevRotation from
 * savePrevious and storedPosition/storedRotation from saveInterpolated. The vectors are allocated
 * once in the constructor and later only changed in place, so pooled reuse allocates nothing.
 * reset puts the entity at the origin with scale 1 and no rotation.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class Transform implements Component, Pool.Poolable {
    public Vector3 position;
    public Vector2 scale;
    public float rotation;

    /**
     * Only x and y are kept; savePrevious drops z.
     */
    public Vector2 prevPosition;
    public float  prevRotation;

    public Vector3 storedPosition;
    public float  storedRotation;


    public Transform(){
        position = new Vector3();
        scale = new Vector2();
        prevPosition = new Vector2();
        storedPosition = new Vector3();
        reset();
    }

    public final void savePrevious(){
        prevPosition.set(position.x, position.y);
        prevRotation = rotation;
    }

    /**
     * Keeps the current z, so depth ordering survives moves.
     */
    public final void setPosition(float x, float y) {
        position.set(x, y, position.z);
    }

    /**
     * Also zeroes rotation, so callers must set rotation afterwards if they need one.
     */
    public final void set(float x, float y, float z, float sx, float sy){
        position.set(x,y,z);
        scale.set(sx,sy);
        rotation = 0;
    }

    public final void saveInterpolated(){
        storedPosition.set(position);
        storedRotation = rotation;
    }

    @Override
    public void reset()   {
        set(0, 0, 0,1,1);
    }
}
