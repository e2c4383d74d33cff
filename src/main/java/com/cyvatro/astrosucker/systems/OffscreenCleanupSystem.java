package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IntervalIteratingSystem;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Velocity;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;

/**
 * Removes entities that moved past the bottom of the world.
 */
public final class OffscreenCleanupSystem extends IntervalIteratingSystem {
    EntityFactory context;

    /**
     * Creates the off-screen cleanup system.
     * @param factory
     */
    public OffscreenCleanupSystem(EntityFactory factory) {
        // Runs every 0.5 seconds. Entities that have a Category are never checked.
        super(Family.all(Toggle.class, Transform.class, Sprite2.class, Velocity.class)
                    .exclude(Category.class)
                    .get(), 0.5f);

        context = factory;
    }

    /**
     * Removes an entity once its top edge is below the world and deducts score
     * for the escaped ship.
     */
    @Override
    protected final void processEntity(Entity entity) {
        Transform t = Mappers.transforms.get(entity);
        // Integer division gives half the region height. For example, 75 becomes 37.
        int spriteHeight = Mappers.sprites.get(entity).region.getRegionHeight() / 2;
        // Example: y 1320 with a height of 64 gives a top of 1288, which is past 1280, so the
        // entity is removed.
        float top = t.position.y - spriteHeight;

        // Skipping entities already scheduled for removal keeps one ship from being counted as
        // lost twice.
        if (!entity.isScheduledForRemoval() && top > 1280f) {
            Velocity strength = Mappers.velocities.get(entity);
            PlayerProgress playerStats = context.progress;
            float scoreLoss = 0;

            // Stronger ships cost more, up to 300. A maxHealth above 50 costs no score, but the ship still
            // counts as lost.
            if (strength.maxHealth <= 10)
                scoreLoss = 100;
            else if (strength.maxHealth <= 20)
                scoreLoss = 200;
            else if (strength.maxHealth <= 50)
                scoreLoss = 300;

            playerStats.score -= scoreLoss;
            playerStats.shipsLost += 1;

            getEngine().removeEntity(entity);
        }
    }
}
