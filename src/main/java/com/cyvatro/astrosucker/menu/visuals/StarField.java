/*
 * Draws and animates a background of 500 stars on a shared SpriteBatch. update moves each star up
 * in y by speed times delta, wraps it back to 0 past 1280, and copies the new position into prevX
 * and prevY. update also pulses alpha between 0.1 and 0.5. render draws every star from prevX and
 * prevY with its alpha and scale.
 */
package com.cyvatro.astrosucker.menu.visuals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.cyvatro.astrosucker.Assets;

public final class StarField
{
    /**
     * The untyped Array holds only Star objects, so each loop casts its elements back to Star.
     */
    public Array stars = new Array();
    TextureRegion region;
    SpriteBatch batch;
    float regionWidth;
    float regionHeight;
    float halfWidth;
    float halfHeight;;
    /**
     * These bounds match the starting alpha range in Star, so a new star always starts inside the
     * pulse range.
     */
    final float minAlpha = 0.1f;
    final float maxAlpha = 0.5f;

    public StarField(SpriteBatch batch)
    {
        this.batch = batch;
        this.region = new TextureRegion(Assets.starTexture);

        regionWidth = region.getRegionWidth();
        regionHeight = region.getRegionHeight();

        halfWidth = regionWidth * 0.5f;
        halfHeight = regionHeight * 0.5f;

        // The count is fixed at 500 stars, each built with this field as its owner.
        for (int i = 0; 500 > i; ++i)
        {
            this.stars.add(new Star(this));
        }
    }

    /**
     * Uses SpriteBatch.draw, so this must be called between batch.begin and batch.end. The batch
     * color is left at the last star's alpha when this returns.
     */
    public final void render()
    {
        float x, y;
        float size;

        for (Object starObject : this.stars)
        {
            Star star = (Star) starObject;

            // Subtracting half the region size centers the texture on the star's position, and the
            // half-size origin makes scaling happen around that center.
            x = star.prevX - this.halfWidth;
            y = star.prevY - this.halfHeight;

            size = star.size;

            this.batch.setColor(1.0f, 1.0f, 1.0f, star.alpha);

            batch.draw(region, x, y, halfWidth, halfHeight, regionWidth, regionHeight, size, size, 0.0f);
        }
    }

    public final void update(float delta)
    {
        for (Object owner : this.stars)
        {
            Star star = (Star) owner;

            star.y += star.speed * delta;

            // The previous position is copied after the move but before the wrap, so a star at y
            // 1279 with speed 10 and delta 0.2 is drawn once at y 1281 and then resets to 0.
            star.prevX = star.x;
            star.prevY = star.y;

            if (1280.0f < star.y)
            {
                star.y = 0.0f;
            }

            // When alpha goes past a bound, it is clamped and the step's sign flips so the pulse
            // reverses. For example, alpha 0.49 with step 0.2 and delta 0.1 reaches 0.51, is set
            // to 0.5, and the step becomes -0.2.
            star.alpha += star.alphaStep * delta;

            if (star.alpha < minAlpha )
            {
                star.alpha = minAlpha;
                star.alphaStep = -star.alphaStep;
            }
            else if (star.alpha > maxAlpha)
            {
                star.alpha = maxAlpha;
                star.alphaStep = -star.alphaStep;
            }
        }
    }
}
