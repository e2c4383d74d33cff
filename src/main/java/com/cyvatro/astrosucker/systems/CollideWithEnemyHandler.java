package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.menu.EndReason;

/**
 * Collision handler for when the player ship collides with an enemy ship
 */
final class CollideWithEnemyHandler implements CollisionHandler {
    /**
     * Allow access to the containing CollisionSystem
     */
    final CollisionSystem owner;

    /**
     * Allow this to access the game context (state)
     */
    final EntityFactory game;

    /**
     * Create the handler
     * @param owningInstance an instance of the containing class
     * @param game Parent game context (state)
     */
    CollideWithEnemyHandler(CollisionSystem owningInstance, EntityFactory game) {
        this.owner = owningInstance;
        this.game = game;
    }

    /**
     * Any contact ends the game with CollideWithEnemy. Neither entity is checked or removed, so
     * each reported contact calls endGame.
     */
    @Override
    public final void onCollision(Entity one, Entity other) {

        // Entity one is the player ship that crashed into second entity, the enemy ship
        game.gameState.endGame(EndReason.CollideWithEnemy);
    }

}
