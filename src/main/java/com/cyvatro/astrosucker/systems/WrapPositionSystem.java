/*
 * Ashley calls processEntity once per frame for each entity that holds both Tag and Transform. Any
 * entity whose y exceeds 1280 is moved to y 0, and its x is left as it was.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Tag;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;

/** Moves wrapping entities back to a vertical position of zero once they pass a height of 1280.
 */
public class WrapPositionSystem extends IteratingSystem {
	public PlayerProgress state;
	
	public WrapPositionSystem(EntityFactory game) {
		super(Family.all(Tag.class, Transform.class).get());
		state = game.progress;
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		
		Transform transform = Mappers.transforms.get(entity);
		// The excess is dropped, so y 1290 becomes 0, not 10, and a y of exactly 1280 is not
		// wrapped.
		if (transform.position.y > 1280.0f) transform.position.y = 0;
		
	}
	
}
