package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.utils.Bag;

/**
 * Defines a collision rule that will trigger a collision handler
 */
final class CollisionRule {
    /**
     * Contains a set of entities that match the first entity type in the collision rule
     */
    Bag<Entity> firstEntities;

    /**
     * Contains a set of entities that match the second entity type in the collision rule
     */
    Bag<Entity> secondEntities;

    /**
     * The handler called when a collision occurs
     */
    CollisionHandler handler;

    /**
     * The owning collision system
     */
    final CollisionSystem owner;

    /**
     * One of the entities that will collide with two
     */
    String firstName;

    /**
     * Main constructor
     * @param owningInstance the owning collision system
     * @param firstComponentName component name of the first entity type
     * @param secondComponentName component name of the second entity type
     * @param handler CollisionHandler function referenced when a collision occurs
     */
    public CollisionRule(CollisionSystem owningInstance, String firstComponentName, String secondComponentName, CollisionHandler handler) {
        // Only the names and the handler are set here, and both entity bags are left null. The
        // handler receives entities in first, second order, matching firstName and secondName.
        this.owner = owningInstance;
        this.firstName = firstComponentName;
        this.secondName = secondComponentName;
        this.handler = handler;
    }

    /**
     * One of the entities that will collide with one
     */
    String secondName;
}
