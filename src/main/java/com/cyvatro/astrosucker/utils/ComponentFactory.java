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

/**
 * Every component is taken from the engine's pools rather than constructed, so fields not set here
 * keep whatever the pooled instance holds.
 */
public final class ComponentFactory
{

	public PooledEngine engine;

	public ComponentFactory(PooledEngine engine)
	{
		this.engine = engine;
	}

	public final Lifetime createValueComponent(float elapsed)
	{
		Lifetime valueComponent = engine.createComponent(Lifetime.class);
		valueComponent.elapsed = elapsed;
		return valueComponent;
	}

	public final Marker createTransformComponent()
	{
		Marker transformComponent = engine.createComponent(Marker.class);
		return transformComponent;
	}

	/**
	 * Defaults to opaque white, with r, g, b and a all 1.
	 */
	public final Material createColorComponent(int blend)
	{
		return createColorComponent(blend, 1, 1, 1, 1);
	}

	public final Material createColorComponent(int blend, float r, float g, float b, float a)
	{
		Material color = engine.createComponent(Material.class);
		color.blendMode = blend;
		color.red = r;
		color.green = g;
		color.blue = b;
		color.alpha = a;
		return color;
	}

	public final Sprite2 createTextureComponent(TextureRegion textureRegion)
	{
		Sprite2 texture = engine.createComponent(Sprite2.class);
		texture.region = textureRegion;
		return texture;
	}

	/**
	 * Resolves the region through Assets.getRegion once, at creation.
	 */
	public final Sprite2 createTextureComponent(String assetKey)
	{
		Sprite2 texture = engine.createComponent(Sprite2.class);
		texture.region = Assets.getRegion(assetKey);
		return texture;
	}

	/**
	 * Both saves follow set so they capture the new values; calling them before set would store
	 * the old ones.
	 */
	public final Transform createShapeComponent(float x, float y, float z, float scaleX, float scaleY)
	{
		Transform transform = engine.createComponent(Transform.class);
		transform.set(x, y, z, scaleX, scaleY);
		transform.saveInterpolated();
		transform.savePrevious();
		return transform;
	}

	public final Size createPositionComponent(float width, float height)
	{
		Size position = engine.createComponent(Size.class);
		position.width = width;
		position.height = height;
		return position;
	}

	public final AlertComponent createBehaviorComponent()
	{
		AlertComponent behavior = engine.createComponent(AlertComponent.class);
		return behavior;
	}

	public final Physics createStateComponent()
	{
		Physics state = engine.createComponent(Physics.class);
		return state;
	}

}
