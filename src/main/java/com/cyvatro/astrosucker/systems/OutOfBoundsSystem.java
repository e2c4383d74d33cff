package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IntervalIteratingSystem;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Tag;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;

/**
 * Removes object that are out of the playing field.
 */
public final class OutOfBoundsSystem extends IntervalIteratingSystem {
    EntityFactory context;

    public OutOfBoundsSystem(EntityFactory factory) {
        // Checks every entity with a Marker once per second, except wrapping ones (Tag), which
        // WrapPositionSystem brings back. Those entities must also carry a Transform.
        super(Family.one(Marker.class).exclude(Tag.class).get(), 1);

        context = factory;
    }

    @Override
    protected final void processEntity(Entity entity) {
        Transform transform = Mappers.transforms.get(entity);

        boolean isPowerUp = Mappers.powerups.get(entity) != null;
        boolean outsideX = transform.position.x < 0 || transform.position.x > 720f;
        boolean outsideY = transform.position.y < 0 || transform.position.y > 1280f;
        boolean canRemove;

        if (isPowerUp)
            // Power-ups above the top border are kept
            canRemove = outsideX || transform.position.y > 1280f;
        else
            canRemove = outsideY || outsideX;

        if (!canRemove)
            return;

        // Removal comes first, so the sound and message play only for power-ups that are actually
        // removed.
        getEngine().removeEntity(entity);


        if (isPowerUp) {
            GameState gameState = context.gameState;
            AudioManager.playSound(Assets.booSounds.pickRandom(), 1f, 0.5f);
            // The bracketed hex codes are font color markup.
            gameState.engine.getSystem(HudSystem.class).enqueueMessage("[#ff4020]PowerUp\n[#af2010]lost :(", 8f);
        }
    }
}
