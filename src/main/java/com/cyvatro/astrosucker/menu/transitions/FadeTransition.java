package com.cyvatro.astrosucker.menu.transitions;

import a.a.d;
import a.a.i;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

final class FadeTransition extends FadeTransitionBase
{
    @Override
    public final d createTransition(Sprite from, Sprite to, float duration)
    {
        // The final two steps each get half of duration. For example, 1.0 gives 0.5 each.
        return d.k().a(i.a(from, 1).a(0.0f, 0.0f)).a(i.a(from, 4).d(1.0f)).a(i.a(to, 1).a(0.0f, 0.0f)).a(i.a(to, 4).d(0.0f)).a(i.a(from, 4, duration / 2.0f).d(0.0f)).a(i.a(to, 4, duration / 2.0f).d(1.0f));
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        batch.enableBlending();
        super.drawTransition(batch, from, to);
    }
}
