package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Velocity;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.Clamps;

/**
 * Collision handler for when player bullets hit enemy ships
 */
final class ExplosionCollisionHandler implements CollisionHandler {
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
    ExplosionCollisionHandler(CollisionSystem owningInstance, EntityFactory game) {
        this.owner = owningInstance;
        this.game = game;
    }

    /**
     * Expects one to be a player bullet with a transform, and other an enemy with velocity, alert,
     * transform and lifetime components. The player entity must carry a Category. Velocity health
     * serves as the enemy's remaining strength and maxHealth selects its score tier.
     */
    @Override
    public final void onCollision(Entity one, Entity other) {
        // Entity one is the player bullet that hit entity two, the enemy ship
        // Cache the player stats
        GameState state = game.gameState;
        PlayerProgress stats = state.progress;

        // A bullet already queued for removal has hit something earlier, so each bullet scores and
        // damages only once.
        if (one.isScheduledForRemoval()) {
            return;
        }

        // Prevent explosions outside of the viewable area just in case
        Transform bulletTransform = Mappers.transforms.get(one);
        boolean cropX = false;
        boolean cropY = false;
        // Hits outside 0..720 by 0..1280 return before scoring, and the bullet is left in place.
        // The edges themselves count as inside.
        if (  bulletTransform.position.x < 0f
           || bulletTransform.position.x > 720.0f) {
            cropX = true;
        }
        if (  bulletTransform.position.y < 0f
           || bulletTransform.position.y > 1280.0f) {
            cropY = true;
        }
        if (  cropX
           || cropY ) {
            return;
        }

        // A shot has struck an enemy
        stats.score += 10;

        // Create an explosion where the bullet was
        EntityFactory explosionWorld = state.world;
        float hitX = bulletTransform.position.x;
        float hitY = bulletTransform.position.y;
        Entity explosion = explosionWorld.engine.createEntity();
        // The explosion sits at Z 10, below the debris particles, which start just above Z 20. It
        // uses half scale.
        Transform explosionTransform = explosionWorld.components.createTransform(hitX, hitY, 10.0f, 0.5f, 0.5f);
        Sprite2 explosionImage = explosionWorld.components.createSprite("explosion");
        Marker explosionMarker = explosionWorld.components.createMarker();
        Material explosionMaterial = explosionWorld.components.createMaterial(EnemyType.EFFECT, 1.0f, 1.0f, 1.0f, 0.5f);
        Physics explosionPhysics = explosionWorld.components.createPhysics();
        explosionPhysics.animating = true;
        explosionPhysics.maxScale = 0.5f;
        explosionPhysics.minScale = 0.0f;
        explosionPhysics.scaleSpeed = -3.0f;
        explosion.add(explosionTransform);
        explosion.add(explosionImage);
        explosion.add(explosionMaterial);
        explosion.add(explosionMarker);
        explosion.add(explosionPhysics);
        explosionWorld.engine.addEntity(explosion);

        AudioManager.playSound(Assets.woundSounds.pickRandom(), 1f, 0.8f);

        // Remove the shot entity
        state.engine.removeEntity(one);

        // Handle the target entity
        {
            // Reduce the strength of the hit entity by the weapon's damage
            Category ability = Mappers.categories.get(state.world.player);
            Velocity strength = Mappers.velocities.get(other);
            // Each hit subtracts the current weapon's multiplier. A strength of 3 with a
            // multiplier of 1 leaves 2. The value can go negative before the check below.
            strength.health -= ability.kind.multiplier;

            // Make the ship flash when hit
            AlertComponent alert = Mappers.alerts.get(other);
            // A hit during a running flash does not restart it.
            if (!alert.active) {
                alert.active = true;

                // Animate the blue and green channels
                alert.blueEnabled = true;
                alert.greenEnabled = true;
                // Dip them down to 25%, tinting the ship red
                alert.blueMin = 0.25f;
                alert.greenMin = 0.25f;
                // And back up to full
                alert.blueMax = 1.0f;
                alert.greenMax = 1.0f;
                // Speed of the change
                alert.blueSpeed = -15.0f;
                // The negative speed lowers the channels first. Starting from full, 0.75 at 15 per
                // second takes 0.05 seconds down and the same back up. One repeat allows a single
                // reversal at the minimum, so the flash stops at the maximum.
                alert.greenSpeed = -15.0f;

                // Bounce once
                alert.blueRepeats = 1;
                alert.greenRepeats = 1;

                // Bounce between the limits
                alert.loop = true;
                // Keep the component when the flashing is finished
                alert.removeComponentWhenDone = false;
                // And keep the entity
                alert.removeEntityWhenDone = false;
            }

            // Destroy a ship when it's strength is reduced to 0
            if (strength.health <= 0.0f) {
                // Only delete the entity once
                if (!other.isScheduledForRemoval()) {
                    // These are read before removal because the particles and sound below need the
                    // ship's position and lifetime.
                    Transform otherTransform = Mappers.transforms.get(other);
                    Lifetime lifetime = Mappers.lifetimes.get(other);

                    // Clamp the strength at zero
                    strength.health = 0.0f;

                    // Add points and 5% extra score per level
                    float points = 0.0f;
                    // Tiers are chosen by maxHealth: up to 10 gives 200, up to 20 gives 400, up to
                    // 50 gives 600, and anything stronger gives nothing. Each level adds 5%, so 400
                    // points at level 4 adds 480, and the sum with the existing score is truncated
                    // to int.
                    if        (strength.maxHealth <= 10.0f) {
                        points = 200.0f;
                    } else if (strength.maxHealth <= 20.0f) {
                        points = 400.0f;
                    } else if (strength.maxHealth <= 50.0f) {
                        points = 600.0f;
                    }
                    // Increase the points gained based on the level number
                    stats.score = (int) (points + stats.level * 0.05f * points + stats.score);

                    // Count the number of defeated ships
                    stats.shipsDestroyed++;

                    // Particle size grows with the ship's radius
                    float lifePct = lifetime.radius / 105.0f;
                    // Create random explosion spheres
                    EntityFactory world = state.world;
                    // lifePct reaches 1 when the radius is 105 and keeps growing past that. The scale
                    // clamp below bounds its effect.
                    float positionX = otherTransform.position.x;
                    float positionY = otherTransform.position.y;
                    int maxParticles = Settings.maxParticlesPerExplosion;
                    // Spreads particle Z evenly above 20. With 10 particles they take 20.1 through
                    // 21.0, so no two share a depth. With zero particles the division gives
                    // infinity, but the loop never runs.
                    float zInterval  = 1.0f / maxParticles;

                    for (int i = 0; i < maxParticles; i++) {
                        Entity particle = world.engine.createEntity();
                        float angle  = MathUtils.random(MathUtils.PI2);
                        float pSpeed = MathUtils.random(360.0f);
                        // Faster and older debris is larger. A speed of 180 at lifePct 1 gives 0.5
                        // × 1 × 3.5 = 1.75. Results are held to 0.85..5.0, so a ship with no
                        // elapsed life still gives 0.85.
                        float scaleValue = Clamps.clamp((pSpeed/360.0f) * lifePct * 3.5f, 0.85f, 5.0f);
                        Marker seedComponent    = world.components.createMarker();
                        // Make the explosion spheres rise up at differing rates in order to reduce overlap
                        Transform particleTransform = world.components.createTransform(positionX, positionY, 20.0f + (zInterval*(i+1)), scaleValue, scaleValue);
                        // Converts the random angle and speed into x and y parts, stored in a Size
                        // component.
                        Size particleVelocity  = world.components.createSize(MathUtils.cos(angle)*pSpeed, MathUtils.sin(angle)*pSpeed);
                        Material particleMaterial   = world.components.createMaterial(EnemyType.EFFECT, 1.0f, 1.0f, 1.0f, MathUtils.random(0.1f, 0.6f));
                        particleMaterial.premultiplied = true;
                        // Premultiplied alpha blending, otherwise additive blending
                        if (Settings.cullingEnabled) {
                            particleMaterial.srcBlend = GL20.GL_ONE;
                            particleMaterial.dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
                        } else {
                            particleMaterial.srcBlend = GL20.GL_SRC_ALPHA;
                            particleMaterial.dstBlend = GL20.GL_ONE;
                        }
                        // MathUtils.random(0, 2) includes both ends, so it chooses among three
                        // sprite names.
                        Sprite2 particleImage    = world.components.createSprite("particle" + MathUtils.random(0, 2));
                        float particleAlpha = MathUtils.random(0.5f, 1.0f);
                        AlertComponent  alphaComponent  = world.components.createAlert();
                        alphaComponent.loop = false;
                        alphaComponent.removeEntityWhenDone = true;
                        alphaComponent.active = true;
                        alphaComponent.alphaEnabled = true;
                        alphaComponent.alphaMin = 0.0f;
                        alphaComponent.alphaMax = 1.0f;
                        // Alpha falls at 0.5 to 1 per second with no looping. When every enabled
                        // channel reaches its minimum, the tween system removes the particle.
                        alphaComponent.alphaSpeed = -particleAlpha;
                        if (Settings.lightingEnabled) {
                            // With lighting on, the colour channels fade at the same rate as
                            // alpha, so they darken as they vanish.
                            alphaComponent.redEnabled = true;
                            alphaComponent.redMin = 0.0f;
                            alphaComponent.redMax = 1.0f;
                            alphaComponent.redSpeed = -particleAlpha;
                            alphaComponent.greenEnabled = true;
                            alphaComponent.greenMin = 0.0f;
                            alphaComponent.greenMax = 1.0f;
                            alphaComponent.greenSpeed = -particleAlpha;
                            alphaComponent.blueEnabled = true;
                            alphaComponent.blueMin = 0.0f;
                            alphaComponent.blueMax = 1.0f;
                            alphaComponent.blueSpeed = -particleAlpha;
                        }
                        Physics physics = world.components.createPhysics();
                        physics.animating = true;
                        physics.maxScale = scaleValue;
                        physics.minScale = 0.0f;
                        physics.scaleSpeed = -particleAlpha;
                        physics.removeEntityWhenDone = false;
                        particle.add(particleTransform);
                        particle.add(particleMaterial);
                        particle.add(particleImage);
                        particle.add(particleVelocity);
                        particle.add(seedComponent);
                        particle.add(alphaComponent);
                        particle.add(physics);

                        world.engine.addEntity(particle);
                    }

                    // Sound intensity when an enemy is destroyed
                    float loudness = 0.35f + (0.5f * (otherTransform.position.y * Display.inverseReferenceScale.y));
                    float modifier = 1.00f;
                    float tier = strength.maxHealth;

                    // The slowest tier gets 1.75, the next 1.25, and all others 1.0. Unlike the
                    // score tiers, there is no upper cutoff here.
                    if        (tier <= 10.0f) {
                        modifier = 1.75f;
                    } else if (tier <= 20.0f) {
                        modifier = 1.25f;
                    }
                    AudioManager.playSound(Assets.explodeShipSound, modifier, loudness);

                    // Remove the destroyed ship entity
                    state.engine.removeEntity(other);

                    // Increase the time-stretch reserves available by 0.1 seconds
                    TimeStretchSystem shift = state.engine.getSystem(TimeStretchSystem.class);
                    // The result is ignored, so a full reservoir simply takes nothing.
                    shift.addCharge(0.1f);
                }
            }
        }
    }
}
