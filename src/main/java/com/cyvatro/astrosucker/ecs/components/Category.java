package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.cyvatro.astrosucker.gameplay.WeaponTier;

/**
 *  Contains the specific weapon type assigned with this entity
 */
public class Category implements Component, Pool.Poolable {
    public WeaponTier kind;

    public Category(){
        reset();
    }

    /**
     * A reused instance falls back to WeaponTier.Basic, so kind is never null after reset.
     */
    @Override
    public void reset() {
        kind = WeaponTier.Basic;
    }
}
