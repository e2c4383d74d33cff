package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;

/**
 * Function pointers used to handle different object collisions
 */
interface CollisionHandler {
    /**
     * Called when one entity collides with another
     * @param one The first entity
     * @param other The second entity
     * This function assumes they are different entity types, it uses the first as 'type one' and the second as 'type two'
     */
    void onCollision(Entity one, Entity other);
}
