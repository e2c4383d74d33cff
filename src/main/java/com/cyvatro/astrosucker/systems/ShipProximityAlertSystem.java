/*
 * Marks ships once they reach the alert line and keeps a set of the marked ones. Once per second
 * it visits entities with Toggle, Transform and Material. A disabled Toggle whose position y is at
 * least 640 is switched on, tinted opaque red and given an active alert effect. The Toggle flag
 * then stops later visits from repeating the alert. An entity listener drops the entity from the
 * set when it leaves the engine.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IntervalIteratingSystem;
import com.badlogic.ashley.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;

/**
 * Alert the player when a ship enters the warning area.
 */
public class ShipProximityAlertSystem extends IntervalIteratingSystem implements EntityListener, Disposable {
    final float alertDistance;
    Bag alertedEntities;

    public ShipProximityAlertSystem() {
        super(Family.all(Toggle.class, Transform.class, Material.class).get(), 1f);

        alertDistance = 640f;

        alertedEntities = new Bag();
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        // Listens to every Toggle entity, a wider set than the processed family, so removal is
        // also seen for entities without Material.
        engine.addEntityListener(Family.one(Toggle.class).get(), this);
        Gdx.app.log("ShipProximityAlertSystem", "Added entity listener");
    }

    @Override
    public void dispose() {
        getEngine().removeEntityListener(this);
        Gdx.app.log("ShipProximityAlertSystem", "Removed entity listener");

        Gdx.app.log("ShipProximityAlertSystem", "Disposed");
    }

    @Override
    public void entityAdded(Entity entity) {

    }

    @Override
    public void entityRemoved(Entity entity) {
        Toggle component = Mappers.toggles.get(entity);

        // Only entities that were switched on were put into the set, so the others are skipped.
        if (component.enabled)
            alertedEntities.remove(entity);
    }

    @Override
    protected void processEntity(Entity entity) {

        Toggle state = Mappers.toggles.get(entity);

        if (!state.enabled) {
            Transform t = Mappers.transforms.get(entity);

            // Example: y 700 raises the alert now; y 600 waits and is checked again about a second
            // later.
            if (t.position.y >= alertDistance) {
                state.enabled = true;
                alertedEntities.add(entity);
                // Tint the entity red and enable its alert effect
                Material material = Mappers.materials.get(entity);

                material.red = 1f;
                material.green = 0f;
                material.blue = 0f;
                material.alpha = 1f;

                AlertComponent alert = Mappers.alerts.get(entity);

                alert.visible = true;
                alert.pulsing = true;
                alert.blinking = true;
                alert.yOffset = -10f;
                alert.fadeRate = 0.1f;
                alert.intensity = 1f;

                entity.add(alert);
            }
        }
    }

    @Override
    public void removedFromEngine(Engine engine) {
        super.removedFromEngine(engine);

        // dispose() also removes this listener, so both paths detach it.
        engine.removeEntityListener(this);
        Gdx.app.log("ShipProximityAlertSystem", "Removed entity listener");
    }
}
