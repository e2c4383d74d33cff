/*
 * Draws the sprites of entities that have a Material, Transform and Sprite2 and are not frozen, in
 * the order a comparator chooses. update() empties the reused render list and lets the base
 * iteration fill it through processEntity. It then sorts the list and draws each entry tinted with
 * its material colour. With debugDraw on, it also outlines the world and the collision circles.
 * The batch is passed in and must already be begun; it is left begun on return, and dispose()
 * releases only the shape renderer.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.EntityFactory;

import java.util.Comparator;

/**
 * Renders sprites described with the sprite component.
 */
public final class SpriteRenderSystem extends IteratingSystem implements Disposable {
    public boolean debugDraw;

    Rectangle screenBounds;
    SpriteBatch batch;
    EntityFactory context;
    ShapeRenderer shapeRenderer;
    /**
     * Rebuilt from empty every frame, so no entity carries over between frames.
     */
    Array renderList;
    Comparator depthComparator;

    /**
     * Creates a new sprite render system.
     * @param batch
     */
    public SpriteRenderSystem(SpriteBatch batch, EntityFactory factory) {
        super(Family.all(Material.class, Transform.class, Sprite2.class).get());

        screenBounds = new Rectangle(0, 0, 720f, 1280f);
        this.batch = batch;
        context = factory;
        shapeRenderer = new ShapeRenderer();
        debugDraw = false;
        renderList = new Array(Entity.class);
        depthComparator = new RenderOrderComparator(this);

    }

    @Override
    protected final void processEntity(Entity entity, float deltaTime) {
        if (!EntityFactory.isFrozen(entity))
            renderList.add(entity);
    }

    /**
     * Renders all drawable entities that are not frozen.
     * @param delta
     */
    @Override
    public final void update(float delta) {
        renderList.clear();

        // Fills renderList through processEntity; without this call the list stays empty and
        // nothing is drawn.
        super.update(delta);
        // Sort the entities into draw order.
        renderList.sort(depthComparator);
        // Prepare the sprite batch first.
        batch.enableBlending();

        for (Object o : renderList) {
            Entity e = (Entity) o;

            // Get all of the supported components.
            Sprite2 sprite = Mappers.sprites.get(e);

            // A sprite without a region is not drawn, but it still gets its debug circle below.
            if (sprite.region == null)
                continue;

            Transform transform = Mappers.transforms.get(e);
            Material material = Mappers.materials.get(e);

            float width = sprite.region.getRegionWidth();
            float height = sprite.region.getRegionHeight();
            // The origin is the region centre, so the sprite is centred on the position and
            // rotates and scales about it. Example: a 64 by 32 region at (100, 200) starts at (68,
            // 184) with origin (32, 16).
            float originX = width * 0.5f;
            float originY = height * 0.5f;
            // Uses prevPosition and prevRotation, not the current values; rotation is kept in
            // radians and converted to the degrees the batch expects.
            float x = transform.prevPosition.x - originX;
            float y = transform.prevPosition.y - originY;
            float scaleX = transform.scale.x;
            float scaleY = transform.scale.y;
            float rotation = transform.prevRotation * MathUtils.radiansToDegrees;

            // Render the current sprite to the screen.
            batch.setColor(material.red, material.green, material.blue, material.alpha);
            batch.draw(sprite.region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }

        // Should we render the debug bounds and
        // world rectangle?
        if (debugDraw) {
            // Use the shape renderer to draw
            // collision bounds.
            batch.end();
            // The batch is ended first so its sprites are flushed before the shapes are drawn;
            // begin() afterwards hands the caller back an active batch.
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.setColor(1f, 1f, 1f, 0.25f);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.rect(1, 0, 719f, 1279f);

            for (Object o : renderList) {
                Entity e = (Entity) o;

                Transform transform = Mappers.transforms.get(e);
                Lifetime lifetime = Mappers.lifetimes.get(e);

                // Circles use the current position and the Lifetime radius, and only centres
                // inside the 720 by 1280 bounds are outlined.
                if (lifetime != null && screenBounds.contains(transform.position.x, transform.position.y))
                    shapeRenderer.circle(transform.position.x, transform.position.y, lifetime.radius);
            }

            shapeRenderer.end();
            batch.begin();
        }
    }

    @Override
    public final void dispose() {
        shapeRenderer.dispose();
    }
}
