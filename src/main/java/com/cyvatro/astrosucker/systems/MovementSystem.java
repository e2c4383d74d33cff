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

        // When no scale animation runs, the entity is left untouched.
        if (!physics.animating)
            return;

        Transform transform = Mappers.transforms.get(entity);

        // Scale changes by scaleSpeed per second. Example: scale 1, speed 2 and delta 0.016 give
        // 1.032.
        float newScale = transform.scale.x + physics.scaleSpeed * deltaTime;

        // Reaching either limit clamps the scale and ends this pass.
        if (newScale > physics.maxScale) {
            newScale = physics.maxScale;
            physics.animating = false;
        } else if (newScale < physics.minScale) {
            newScale = physics.minScale;
            physics.animating = false;
        }

        transform.scale.set(newScale, newScale);

        if (physics.animating)
            return;

        // With loop, the scale goes back and forth between the limits forever. If none of the
        // three flags is set, Physics stays with animating false and the entity is skipped.
        if (physics.loop) {
            // Flip the speed
            physics.scaleSpeed = -physics.scaleSpeed;
            physics.animating = true;
        } else if (physics.removeEntityWhenDone && !entity.isScheduledForRemoval()) {
            // Remove the entity once the animation has finished
            getEngine().removeEntity(entity);
        } else if (physics.removeComponentWhenDone) {
            entity.remove(Physics.class); // Remove the component once the animation has finished
        }
    }
}
