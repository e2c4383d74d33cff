package com.cyvatro.astrosucker.menu.transitions;

import a.a.d;
import a.a.i;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

final class CrossFadeTransition extends SpriteTransition
{
    @Override
    public final d createTransition(Sprite from, Sprite to, float duration)
    {
        // The last two steps both run for the full duration.
        return d.k().a(i.a(from, 1).a(0.0f, 0.0f)).a(i.a(from, 4).d(1.0f)).a(i.a(to, 1).a(0.0f, 0.0f)).a(i.a(to, 4).d(0.0f)).m().a(i.a(from, 4, duration).d(0.0f)).a(i.a(to, 4, duration).d(1.0f)).n();
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        // Blending is needed for the two sprites' alphas to mix.
        batch.enableBlending();
        super.drawTransition(batch, from, to);
    }
}
