/*
 * Builds one shared Ashley ComponentMapper per component type when the class loads, so systems
 * fetch an entity's components with an indexed lookup rather than a search by class. Callers use
 * get(entity), which yields null when the entity lacks that component, or has(entity) to test
 * first. Tag has no mapper here.
 */
package com.cyvatro.astrosucker.ecs;

import com.badlogic.ashley.core.ComponentMapper;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Counter;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Powerup;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Velocity;

/**
 * Provide access to entity components
 */
public final class Mappers {
    /**
     * Typed mappers, so callers need no casts. Field names do not always match classes:
     * sprites maps Sprite2.
     */
    public static ComponentMapper<Transform> transforms;
    public static ComponentMapper<Size> sizes;
    public static ComponentMapper<Category> categories;
    /**
     * lifetimes yields a Lifetime, whose only field is a collision radius.
     */
    public static ComponentMapper<Lifetime> lifetimes;
    public static ComponentMapper<Sprite2> sprites;
    public static ComponentMapper<Material> materials;
    /**
     * velocities yields a Velocity, whose fields are health and maxHealth, not a speed.
     */
    public static ComponentMapper<Velocity> velocities;
    /**
     * physics yields a Physics, which holds scale-animation settings.
     */
    public static ComponentMapper<Physics> physics;
    public static ComponentMapper<AlertComponent> alerts;
    public static ComponentMapper<Powerup> powerups;
    public static ComponentMapper<Toggle> toggles;
    public static ComponentMapper<Marker> markers;
    public static ComponentMapper<Counter> counters;

    static{
        // Assigned once in this static block and never reassigned in this class, so every caller
        // shares the same mapper instances.
        transforms = ComponentMapper.getFor(Transform.class);
        sizes = ComponentMapper.getFor(Size.class);
        categories = ComponentMapper.getFor(Category.class);
        lifetimes = ComponentMapper.getFor(Lifetime.class);
        sprites = ComponentMapper.getFor(Sprite2.class);
        materials= ComponentMapper.getFor(Material.class);
        velocities = ComponentMapper.getFor(Velocity.class);
        physics = ComponentMapper.getFor(Physics.class);
        alerts =ComponentMapper.getFor(AlertComponent.class);
        powerups = ComponentMapper.getFor(Powerup.class);
        toggles = ComponentMapper.getFor(Toggle.class);
        markers = ComponentMapper.getFor(Marker.class);
        counters = ComponentMapper.getFor(Counter.class);
    }
}
