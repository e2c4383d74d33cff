package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Powerup;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.gameplay.WeaponTier;

/**
 * Collision handler for when the player ship hits a pickup
 */
final class PickupCollisionHandler implements CollisionHandler {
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
    PickupCollisionHandler(CollisionSystem owningInstance, EntityFactory game) {
        this.owner = owningInstance;
        this.game = game;
    }

    /**
     * Expects other to be a pickup with a Powerup component. The Category is read from the level's
     * player entity rather than from one.
     */
    @Override
    public final void onCollision(Entity one, Entity other) {

        // A pickup already queued for removal was collected earlier, so it is applied only once.
        if (other.isScheduledForRemoval()) {
            return;
        }

        // The player is one, the pickup is other
        GameState level = game.gameState;

        Powerup powerType  = Mappers.powerups.get(other);
        Category category = Mappers.categories.get(level.world.player);

        // Apply the powerup by its type
        switch (powerType.type) {
            case Weapon:
            {
                // Move up to the next weapon tier
                int idx = category.kind.ordinal();
                // Takes the entry at the next ordinal in WeaponTier.tiers. The tiers array must
                // follow ordinal order, and the current tier cannot be the last one.
                WeaponTier tier = WeaponTier.tiers[idx+1];
                category.kind = tier;

                level.engine.removeEntity(other);
                // Play the weapon powerup sound
                AudioManager.playSound(Assets.powerUpWeaponSound, 1.0f, 0.8f);

                // Flash a message to the player of their weapon upgrade
                HudSystem hud = level.engine.getSystem(HudSystem.class);
                hud.enqueueMessage("[#808080]Weapon upgrade\n[#ffffff]" + category.kind.toString(), 7.0f);
                break;
            }
            case TimeStretch:
            {
                // Remove the powerup
                level.engine.removeEntity(other);

                // Play the time-stretch powerup sound
                AudioManager.playSound(Assets.powerUpTimestretchSound, 1.0f, 0.8f);

                // Add the worth of the timestretch pickup to the reservoir
                TimeStretchSystem shift = level.engine.getSystem(TimeStretchSystem.class);
                // addCharge returns false only when the reservoir is already at its cap. The
                // pickup is removed and its sound played either way.
                if (shift.addCharge(powerType.duration)) {
                    // Truncates for display: 2.7 shows "+2 seconds", 1 shows "+1 second", and 0.5
                    // shows "+0 seconds".
                    int dur = (int) powerType.duration;
                    // Flash a message announcing the time increase
                    HudSystem hud = level.engine.getSystem(HudSystem.class);
                    hud.enqueueMessage("[#808080]Timestretch upgrade\n[#ffffff]+" + dur + " second" + (dur == 1?"":"s") + "!", 5.5f);

                    // Flash the stretch meter
                    hud.shiftBar.warningLabel.flash(4.0f);
                } else {
                    // Flash a message announcing that stretch time is full
                    HudSystem hud = level.engine.getSystem(HudSystem.class);
                    hud.enqueueMessage("[#808080]Timestretch reservoir\nalready Full!", 5.5f);
                }
                break;
            }
        }
    }
}
