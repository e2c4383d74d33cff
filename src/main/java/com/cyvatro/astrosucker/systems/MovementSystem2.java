/*
 * Moves every entity that has both a Transform and a Size, treating the Size's width and height as
 * a velocity in units per second. For each entity it saves the previous transform state, adds
 * velocity times delta to the position, then saves the interpolated state.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Transform;

public class MovementSystem2 extends IteratingSystem {
    public Vector2 tmpPosition = new Vector2();
    public Vector2 tmpVelocity = new Vector2();
    public Vector2 tmpScratch  = new Vector2();

    public MovementSystem2() {
        super(Family.all(Transform.class, Size.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Transform transform = Mappers.transforms.get(entity);
        Size velocity       = Mappers.sizes.get(entity);

        // Called before the position changes, so the pre-step state is captured.
        transform.savePrevious();

        // Example: width 30 and delta 0.5 move x by 15.
        transform.position.x += (velocity.width * deltaTime);
        transform.position.y += (velocity.height * deltaTime);

        transform.saveInterpolated();
    }
}
