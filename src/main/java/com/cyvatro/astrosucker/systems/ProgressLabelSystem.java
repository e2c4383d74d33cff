/*
 * Draws a percentage label above each entity that has Velocity and Transform, showing Velocity's
 * health divided by maxHealth. update first lets IteratingSystem gather matching entities into a
 * list through processEntity, then draws a label for each one with the shared SpriteBatch, which
 * must already be drawing. It also reads each entity's Sprite2 for the label's vertical offset.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Velocity;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

/** Renders the progress percentage of each entity. */
public final class ProgressLabelSystem extends IteratingSystem {
    TextLabel label;
    SpriteBatch batch;
    Array<Entity> entities;

    public ProgressLabelSystem(final SpriteBatch batch) {
        super(Family.all(Velocity.class, Transform.class).get());
        this.label = new TextLabel(batch, SizeScale.Small.scale);
        this.label.batch = batch;
        this.batch = batch;
        this.entities = new Array<>(Entity.class);
    }

    /**
     * Only collects here; drawing happens after super.update returns.
     */
    @Override protected final void processEntity(Entity e, float ignore) {
        this.entities.add(e);
    }

    @Override public final void update(float delta) {
        // Cleared first so entities from earlier frames are not drawn again.
        this.entities.clear();
        super.update(delta);
        // Blending is turned on so the label's alpha takes effect.
        this.batch.enableBlending();

        for (final Entity entity : this.entities) {
            final Velocity v     = Mappers.velocities.get(entity);
            final Transform t    = Mappers.transforms.get(entity);
            final Sprite2 sprite = Mappers.sprites.get(entity);
            float health         = v.health;
            float maxHealth      = v.maxHealth;
            // Example: health 30 of 60 gives 0.5, shown as "50%" at alpha 0.25.
            float perc           = health / maxHealth;
            int percRounded      = MathUtils.round(perc * 100f);
            float padding        = -0.5f;
            float h_2            = sprite.region.getRegionHeight() * 0.5f;
            // Uses prevPosition rather than position, and raises y by half the sprite region's
            // height plus 25; for example a 64 pixel region puts the label 57 units up.
            float x              = t.prevPosition.x;
            float y              = t.prevPosition.y + (h_2 + 25f);

            // Alpha is half the health fraction, so a label at full health is drawn at 0.5.
            this.label.setAlpha(perc * 0.5f);
            this.label.drawText(
                    Assets.pixelFont,
                    "[#ffffff]" + percRounded + "%",
                    x,
                    y,
                    HorizontalAlignment.LEFT,
                    VerticalAlignment.BOTTOM,
                    Align.center,
                    padding,
                    padding
                    );
        }
    }
}
