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

import java.util.Random;

/**
 * Builds entities from engine-pooled components and adds them to the engine; also owns the
 * progress and GameState for one game.
 */
public class EntityFactory {
    public PooledEngine engine;

    public ComponentFactory components;

    Random random;

    public EntityGroupManager spriteFactory;

    public Entity player;

    public PlayerProgress progress;

    public GameState gameState;

    int nebulaIndex;

    Vector2 tmpPosition = new Vector2();

    public EntityFactory(MainGame game, PooledEngine engine, GameScreen config) {
        this.engine = engine;
        components = new ComponentFactory(engine);
        random = new Random();
        spriteFactory = new EntityGroupManager(engine);
        // Must come before GameState, whose constructor reads progress from this factory.
        progress = new PlayerProgress();
        gameState = new GameState(game, engine, this, config);
        nebulaIndex = 0;
    }

    /**
     * Both entities must carry the component mapped by Mappers.transforms.
     */
    public static float distanceBetween(Entity from, Entity to) {
        Transform transform = Mappers.transforms.get(from);
        Transform transform2 = transform;
        Transform transform3 = Mappers.transforms.get(to);
        Transform transform4 = transform3;
        return com.cyvatro.astrosucker.utils.FastMath.distance(transform2.position.x, transform2.position.y, transform4.position
            .x, transform4.position.y);
    }

    /**
     * Entities without a Marker are never frozen; otherwise the answer is the material's
     * premultiplied flag.
     */
    public static boolean isFrozen(Entity entity) {
        Marker marker = Mappers.markers.get(entity);
        if (marker != null) {
            Material material = Mappers.materials.get(entity);
            Material material2 = material;
            return material2.premultiplied;
        }
        return false;
    }

    public final Entity createPlayerBullet(float x, float y, float direction) {
        Entity entity = engine.createEntity();
        Transform comp1 = components.createTransform(x, y, 0.0f, 1.0f, 1.0f);
        // Length scales with speed against the highest tier threshold (2000), never below 0.1:
        // direction 500 gives 0.25, 100 would give 0.05 and is raised to 0.1, and -1000 gives 0.5.
        comp1.scale.y = Math.max(0.1f, Math.abs(direction) / WeaponTier.getMaxScoreThreshold());
        Transform shape = comp1;

        Material comp2 = components.createMaterial(EnemyType.Foreground);
        Material material = comp2;

        Size comp3 = components.createSize(0.0f, direction);
        Size velocity = comp3;

        Sprite2 comp4 = components.createSprite("bullet-multi");
        Sprite2 texture = comp4;

        Lifetime comp5 = components.createLifetime(5.0f);
        Lifetime lifetime = comp5;

        Marker comp6 = components.createMarker();
        Marker marker = comp6;

        entity.add(shape);
        entity.add(material);
        entity.add(velocity);
        entity.add(texture);
        entity.add(lifetime);
        entity.add(marker);

        // Filed under the PlayerBullet group name before being added to the engine.
        spriteFactory.addToGroup(entity, EntityType.PlayerBullet.toString());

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
        float speed = 30.0f;
        Transform comp1 = components.createTransform(x, y, speed, 1.0f, 1.0f);
        Transform shape = comp1;

        Sprite2 comp2;
        switch (type) {
            // Unknown types trip the assert when assertions are enabled and otherwise fall through
            // to the weapon texture.
            default:
                assert (false);
            // unknown types fall through to the weapon texture
            case Weapon:
                comp2 = components.createSprite(Assets.pillBlueRegion);
                break;
            case TimeStretch:
                comp2 = components.createSprite(Assets.pillGreenRegion);
                break;
        }
        Sprite2 texture = comp2;

        // Only logs; the entity is still built and added.
        if (texture == null) {
            Gdx.app.log("World", "PowerUp texture unknown for " + type.toString());
        }

        Marker comp3 = components.createMarker();
        Marker marker = comp3;

        // Drift speed is drawn anew for each power-up, between 80 and 120.
        Size comp4 = components.createSize(0.0f, MathUtils.random(80.0f, 120.0f));
        Size velocity = comp4;

        Material comp5 = components.createMaterial(EnemyType.Foreground);
        Material material = comp5;

        Powerup comp6 =
            components.engine.createComponent(Powerup.class);
        Powerup tag = comp6;
        tag.type = type;
        tag.duration = time;

        Lifetime comp7 = components.createLifetime(16.0f);
        Lifetime lifetime = comp7;

        AlertComponent comp8 = components.createAlert();
        AlertComponent behavior = comp8;
        behavior.visible = true;
        behavior.pulsing = true;
        behavior.flashing = true;
        behavior.pulseRate = 0.6f;
        behavior.alpha = 0.5f;
        behavior.scale = 1.0f;
        // Material and alert both start at alpha 0.5.
        material.alpha = behavior.alpha;

        Physics comp9 = components.createPhysics();
        Physics state = comp9;
        state.solid = true;
        state.spin = 1.5f;
        state.rotation = 1.0f;
        state.friction = 0.6f;
        state.grounded = true;
        state.active = false;
        // Scale is taken from state.rotation, so changing that value also resizes the power-up.
        shape.scale.x = shape.scale.y = state.rotation;

        AlertComponent alertComponent = behavior;

        entity.add(shape);
        entity.add(texture);
        entity.add(marker);
        entity.add(velocity);
        entity.add(material);
        entity.add(tag);
        entity.add(alertComponent);
        entity.add(lifetime);
        entity.add(state);

        spriteFactory.addToGroup(entity, EntityType.Bonus.toString());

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
        // The texture name is built from the index, so index 2 looks up "nebula-2".
        Sprite2 comp1 = components.createSprite("nebula-" + textureIndex);
        Sprite2 texture = comp1;

        // Placed at y = -offset: a 512-pixel region with depth3D 0.5 starts at y = -128.
        float offset = (float) (texture.region.getRegionHeight()) * 0.5f * depth3D;
        // Each nebula gets the next nebulaIndex as the third value, so no two nebulae from this
        // factory share it.
        Transform comp2 = components.createTransform((float) x, -offset, (float) nebulaIndex, depth2D, depth3D);
        Transform shape = comp2;
        nebulaIndex++;

        Size comp3 = components.createSize(0.0f, minSpeed);
        Size velocity = comp3;

        Material comp4 = components.createMaterial(EnemyType.Background);
        Material material = comp4;

        Counter comp5 = components.engine.createComponent(Counter.class);
        Counter counter = comp5;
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
        // Nebulae are added without a group.
        engine.addEntity(entity);

        return entity;
    }

    public final Entity createEnemyShip(String textureName, int type, float life, float x, float y, float size, float speedY) {
        Entity entity = engine.createEntity();
        // The third value is random in [0, 100).
        Transform comp1 = components.createTransform(x, y, MathUtils.random(100.0f), 1.0f, 1.0f);
        Transform shape = comp1;

        Material comp2 = components.createMaterial(type, 1.0f, 1.0f, 1.0f, 1.0f);
        Material material = comp2;

        Sprite2 comp3 = components.createSprite(textureName);
        Sprite2 texture = comp3;

        // size becomes the second value of createPositionComponent and speedY the lifetime value
        // below; life goes to both vx and vy.
        Size comp4 = components.createSize(0.0f, size);
        Size velocity = comp4;

        Lifetime comp5 = components.createLifetime(speedY);
        Lifetime lifetime = comp5;

        Velocity comp6 = components.engine.createComponent(Velocity.class);
        Velocity speed = comp6;
        speed.vx = life;
        speed.vy = life;

        Toggle comp7 = components.engine.createComponent(Toggle.class);
        Toggle toggle = comp7;

        AlertComponent comp8 = components.createAlert();
        AlertComponent behavior = comp8;
        // The alert starts hidden.
        behavior.visible = false;

        Velocity velocityComponent = speed;
        Size shapeVelocity = velocity;

        entity.add(shape);
        entity.add(material);
        entity.add(texture);
        entity.add(shapeVelocity);
        entity.add(lifetime);
        entity.add(velocityComponent);
        entity.add(toggle);
        entity.add(behavior);

        spriteFactory.addToGroup(entity, EntityType.EnemyShip.toString());
        engine.addEntity(entity);
        return entity;
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    /**
     * Scales the shared vector in place; the returned object is the same one getPlayerPosition
     * returns.
     */
    public final Vector2 getPlayerScreenPosition() {
        return getPlayerPosition().scl(Display.inverseReferenceScale);
    }

    /**
     * Requires a player (see hasPlayer). Returns the reused tmpPosition holding prevPosition; copy
     * it before the next call.
     */
    public final Vector2 getPlayerPosition() {
        Transform transform = Mappers.transforms.get(player);
        Transform transformComponent = transform;
        tmpPosition.set(transformComponent.prevPosition);
        return tmpPosition;
    }
}
