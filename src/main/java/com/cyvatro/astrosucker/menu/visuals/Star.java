/*
 * Holds one star's state for StarField. Its start position is random within 0 to 720 by 0 to 1280,
 * and its previous position starts equal to it. It also gets a random speed of 1 to 20, scale of
 * 0.5 to 1, alpha of 0.1 to 0.5 and alpha step of 0.1 to 0.25.
 */
package com.cyvatro.astrosucker.menu.visuals;

import com.badlogic.gdx.math.MathUtils;

final class Star
{
    final StarField field;
    public float x;
    public float y;
    public float prevX;
    public float prevY;
    public float speed;
    public float size;
    public float alpha;
    public float alphaStep;

    public Star(StarField field)
    {
        this.field = field;

        this.x = MathUtils.random(0.0f, 720.0f);
        this.y = MathUtils.random(0.0f, 1280.0f);
        this.prevX = this.x;
        this.prevY = this.y;

        this.speed = MathUtils.random(1.0f, 20.0f);
        this.size = MathUtils.random(0.5f, 1.0f);
        this.alpha = MathUtils.random(0.1f, 0.5f);
        this.alphaStep = MathUtils.random(0.1f, 0.25f);
    }
}
