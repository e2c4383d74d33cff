/*
 * Builds the game's Ashley entities. Each create method takes a pooled entity from the engine,
 * attaches components made by the ComponentFactory, files the entity under an EntityType group
 * where needed, adds it to the engine and returns it. The constructor also makes the
 * PlayerProgress and a GameState that reads that same progress, so both share one score and level.
 * Static helpers measure the distance between entities and read a component flag. The player
 * accessors hand back one shared scratch vector.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Counter;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Powerup;
import com.cyvatro.astrosucker.ecs.components.PowerupType;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Velocity;
import com.cyvatro.astrosucker.menu.GameScreen;
import com.cyvatro.astrosucker.utils.ComponentFactory;
import com.cyvatro.astrosucker.utils.EntityGroupManager;
import com.cyvatro.astrosucker.utils.FastMath;

import java.util.Random;

public class EntityFactory {
    public PooledEngine engine;

    public ComponentFactory components;

    Random random;

    public EntityGroupManager groups;

    /**
     * Set from outside this class; getPlayerPosition needs it non-null, which hasPlayer checks.
     */
    public Entity player;

    public PlayerProgress progress;

    public GameState gameState;

    /**
     * Passed as the third createTransform argument of each nebula and then incremented, so the
     * first nebula gets 0, the next 1, and so on.
     */
    int nebulaIndex;

    /**
     * Scratch vector reused by getPlayerPosition; every call overwrites it.
     */
    Vector2 tmpPosition = new Vector2();

    public EntityFactory(MainGame game, PooledEngine engine, GameScreen config) {
        this.engine = engine;
        components = new ComponentFactory(engine);
        random = new Random();
        groups = new EntityGroupManager(engine);
        // The progress must exist before the GameState is made, because the GameState constructor
        // reads world.progress.
        progress = new PlayerProgress();
        gameState = new GameState(game, engine, this, config);
        nebulaIndex = 0;
    }

    /**
     * Both entities must carry a Transform; the distance is taken between their current positions.
     */
    public static float distanceBetween(Entity from, Entity to) {
        Transform transform = Mappers.transforms.get(from);
        Transform transform2 = Mappers.transforms.get(to);
        return FastMath.distance(transform.position.x, transform.position.y, transform2.position.x, transform2.position.y);
    }

    public static boolean isFrozen(Entity entity) {
        // An entity with a Marker must also have a Material, whose premultiplied flag is returned;
        // an entity without a Marker gives false.
        Marker marker = Mappers.markers.get(entity);
        if (marker != null) {
            Material material = Mappers.materials.get(entity);
            return material.premultiplied;
        }
        return false;
    }

    public final Entity createPlayerBullet(float x, float y, float direction) {
        Entity entity = engine.createEntity();
        Transform shape = components.createTransform(x, y, 0.0f, 1.0f, 1.0f);
        // Length scales with speed against the highest tier speed (2000), never below 0.1:
        // direction 500 gives 0.25, 100 would give 0.05 and is raised to 0.1, and -1000 gives 0.5.
        shape.scale.y = Math.max(0.1f, Math.abs(direction) / WeaponTier.getMaxBulletSpeed());

        Material material = components.createMaterial(EnemyType.Foreground);

        // The Size component carries (0, direction); the bullet has a Lifetime of 5 and goes into
        // the PlayerBullet group.
        Size velocity = components.createSize(0.0f, direction);

        Sprite2 texture = components.createSprite("bullet-multi");

        Lifetime lifetime = components.createLifetime(5.0f);

        Marker marker = components.createMarker();

        entity.add(shape);
        entity.add(material);
        entity.add(velocity);
        entity.add(texture);
        entity.add(lifetime);
        entity.add(marker);

        // The group key is the enum's toString, so any lookup must use the same string.
        groups.addToGroup(entity, EntityType.PlayerBullet.toString());

        engine.addEntity(entity);

        return entity;
    }

    public final Entity createPowerUp(
        float x,
        float y,
        PowerupType type,
        float time
    ) {
        Entity entity = engine.createEntity();
        // This value goes in as the third createTransform argument; the Size component separately
        // gets a random y value between 80 and 120.
        float speed = 30.0f;
        Transform shape = components.createTransform(x, y, speed, 1.0f, 1.0f);

        Sprite2 texture;
        switch (type) {
            default:
                assert (false);
            // unknown types fall through to the weapon texture
            case Weapon:
                texture = components.createSprite(Assets.pillBlueRegion);
                break;
            case TimeStretch:
                texture = components.createSprite(Assets.pillGreenRegion);
                break;
        }

        // A missing texture is only logged; the entity is still built with it.
        if (texture == null) {
            Gdx.app.log("World", "PowerUp texture unknown for " + type.toString());
        }

        Marker marker = components.createMarker();

        Size velocity = components.createSize(0.0f, MathUtils.random(80.0f, 120.0f));

        Material material = components.createMaterial(EnemyType.Foreground);

        // Stores the power-up type and takes the time argument as its duration.
        Powerup tag = components.engine.createComponent(Powerup.class);
        tag.type = type;
        tag.duration = time;

        // A Lifetime of 16, against 5 for a player bullet.
        Lifetime lifetime = components.createLifetime(16.0f);

        // The alert starts visible, pulsing and flashing at alpha 0.5, and the Material alpha is
        // set to the same 0.5 so the two agree from the start.
        AlertComponent behavior = components.createAlert();
        behavior.visible = true;
        behavior.pulsing = true;
        behavior.flashing = true;
        behavior.pulseRate = 0.6f;
        behavior.alpha = 0.5f;
        behavior.scale = 1.0f;
        material.alpha = behavior.alpha;

        // Scales between 1.0 and 1.5 at a speed of 0.6 in a loop, and keeps the entity when a
        // cycle ends because removeEntityWhenDone is false.
        Physics physics = components.createPhysics();
        physics.animating = true;
        physics.maxScale = 1.5f;
        physics.minScale = 1.0f;
        physics.scaleSpeed = 0.6f;
        physics.loop = true;
        physics.removeEntityWhenDone = false;
        // Scale is taken from physics.minScale, so changing that value also resizes the power-up.
        shape.scale.x = shape.scale.y = physics.minScale;

        entity.add(shape);
        entity.add(texture);
        entity.add(marker);
        entity.add(velocity);
        entity.add(material);
        entity.add(tag);
        entity.add(behavior);
        entity.add(lifetime);
        entity.add(physics);

        groups.addToGroup(entity, EntityType.Bonus.toString());

        engine.addEntity(entity);

        return entity;
    }

    public final Entity createNebula(
        int textureIndex,
        int colorCount,
        int x,
        float minSpeed,
        float depth2D,
        float depth3D,
        float r,
        float g,
        float b,
        float opacity
    ) {
        Entity entity = engine.createEntity();
        // The texture name is "nebula-" plus the index, so an index of 3 needs a region named
        // nebula-3.
        Sprite2 texture = components.createSprite("nebula-" + textureIndex);

        // Starts the nebula below zero by half its region height times depth3D: a region 512 high
        // with a depth3D of 2 gives an offset of 512 and a y of -512.
        float offset = texture.region.getRegionHeight() * 0.5f * depth3D;
        Transform shape = components.createTransform(x, -offset, nebulaIndex, depth2D, depth3D);
        nebulaIndex++;

        Size velocity = components.createSize(0.0f, minSpeed);

        Material material = components.createMaterial(EnemyType.Background);

        // Stores colorCount in a Counter component on the nebula.
        Counter counter = components.engine.createComponent(Counter.class);
        counter.count = colorCount;

        material.alpha = opacity;
        material.red = r;
        material.green = g;
        material.blue = b;

        entity.add(shape);
        entity.add(texture);
        entity.add(velocity);
        entity.add(material);
        entity.add(counter);
        engine.addEntity(entity);

        return entity;
    }

    public final Entity createEnemyShip(String textureName, int type, float life, float x, float y, float speedY, float radius) {
        Entity entity = engine.createEntity();
        // The third createTransform argument is random between 0 and 100, so each ship gets a
        // different value.
        Transform shape = components.createTransform(x, y, MathUtils.random(100.0f), 1.0f, 1.0f);

        Material material = components.createMaterial(type, 1.0f, 1.0f, 1.0f, 1.0f);

        Sprite2 texture = components.createSprite(textureName);

        Size velocity = components.createSize(0.0f, speedY);

        // The radius argument becomes the value of the Lifetime component.
        Lifetime lifetime = components.createLifetime(radius);

        // The Velocity component holds the ship's health; health and maxHealth both start at life.
        Velocity strength = components.engine.createComponent(Velocity.class);
        strength.health = life;
        strength.maxHealth = life;

        Toggle toggle = components.engine.createComponent(Toggle.class);

        // The alert starts hidden.
        AlertComponent behavior = components.createAlert();
        behavior.visible = false;

        entity.add(shape);
        entity.add(material);
        entity.add(texture);
        entity.add(velocity);
        entity.add(lifetime);
        entity.add(strength);
        entity.add(toggle);
        entity.add(behavior);

        groups.addToGroup(entity, EntityType.EnemyShip.toString());
        engine.addEntity(entity);
        return entity;
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    public final Vector2 getPlayerScreenPosition() {
        // Scales the shared vector in place by Display.inverseReferenceScale, which also changes a
        // vector that getPlayerPosition returned earlier.
        return getPlayerPosition().scl(Display.inverseReferenceScale);
    }

    public final Vector2 getPlayerPosition() {
        // Reads prevPosition, not position, and copies it into tmpPosition; a caller that needs to
        // keep the value must copy it before the next call.
        Transform transform = Mappers.transforms.get(player);
        tmpPosition.set(transform.prevPosition);
        return tmpPosition;
    }
}
