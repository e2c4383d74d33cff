package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Transform;

/**
 * Animates the scale of entities between the limits of their physics component.
 */
public final class MovementSystem extends IteratingSystem {
    public MovementSystem() {
        super(Family.all(Physics.class, Transform.class).get());
    }

    @Override
    protected final void processEntity(Entity entity, float deltaTime) {
        Physics physics = Mappers.physics.get(entity);

        // solid marks a running scale animation. When it is false, the entity is left untouched.
        if (!physics.solid)
            return;

        Transform transform = Mappers.transforms.get(entity);

        // Scale changes by friction per second. Example: scale 1, friction 2 and delta 0.016 give
        // 1.032.
        float newScale = transform.scale.x + physics.friction * deltaTime;

        // spin is the upper limit and rotation the lower one. Reaching either one clamps the scale
        // and ends this pass.
        if (newScale > physics.spin) {
            newScale = physics.spin;
            physics.solid = false;
        } else if (newScale < physics.rotation) {
            newScale = physics.rotation;
            physics.solid = false;
        }

        transform.scale.set(newScale, newScale);

        if (physics.solid)
            return;

        // When grounded, the scale goes back and forth between the limits forever. If none of the
        // three flags is set, Physics stays with solid false and the entity is skipped.
        if (physics.grounded) {
            // Flip the friction
            physics.friction = -physics.friction;
            physics.solid = true;
        } else if (physics.active && !entity.isScheduledForRemoval()) {
            // Remove the entity once the animation has finished
            getEngine().removeEntity(entity);
        } else if (physics.gravityApplied) {
            entity.remove(Physics.class); // Remove the component once the animation has finished
        }
    }
}
