/*
 * Builds ECS components through the shared PooledEngine, so they come from the engine's pools
 * rather than being constructed directly, and fills in their fields before handing them back. Each
 * create method takes one component from the engine, sets only the fields passed in, and returns
 * it; attaching it to an entity is up to the caller. Marker, AlertComponent and Physics come back
 * with no fields set here.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Physics;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Transform;

public final class ComponentFactory
{

	/**
	 * Every component is drawn from this engine, so it has to be set before any create method is
	 * called.
	 */
	public PooledEngine engine;

	public ComponentFactory(PooledEngine engine)
	{
		this.engine = engine;
	}

	public final Lifetime createLifetime(float radius)
	{
		Lifetime lifetime = engine.createComponent(Lifetime.class);
		lifetime.radius = radius;
		return lifetime;
	}

	public final Marker createMarker()
	{
		return engine.createComponent(Marker.class);
	}

	/**
	 * Defaults the colour to opaque white, with r, g, b and a all equal to 1.
	 */
	public final Material createMaterial(int blend)
	{
		return createMaterial(blend, 1, 1, 1, 1);
	}

	public final Material createMaterial(int blend, float r, float g, float b, float a)
	{
		Material material = engine.createComponent(Material.class);
		material.blendMode = blend;
		material.red = r;
		material.green = g;
		material.blue = b;
		material.alpha = a;
		return material;
	}

	public final Sprite2 createSprite(TextureRegion textureRegion)
	{
		Sprite2 sprite = engine.createComponent(Sprite2.class);
		sprite.region = textureRegion;
		return sprite;
	}

	/**
	 * Looks up the region by key through Assets.getRegion, so the key has to name a region that
	 * Assets already knows about.
	 */
	public final Sprite2 createSprite(String assetKey)
	{
		Sprite2 sprite = engine.createComponent(Sprite2.class);
		sprite.region = Assets.getRegion(assetKey);
		return sprite;
	}

	public final Transform createTransform(float x, float y, float z, float scaleX, float scaleY)
	{
		Transform transform = engine.createComponent(Transform.class);
		transform.set(x, y, z, scaleX, scaleY);
		// Both saves run after set, so whatever they record is taken from the new position and
		// scale.
		transform.saveInterpolated();
		transform.savePrevious();
		return transform;
	}

	public final Size createSize(float width, float height)
	{
		Size size = engine.createComponent(Size.class);
		size.width = width;
		size.height = height;
		return size;
	}

	public final AlertComponent createAlert()
	{
		return engine.createComponent(AlertComponent.class);
	}

	public final Physics createPhysics()
	{
		return engine.createComponent(Physics.class);
	}

}
