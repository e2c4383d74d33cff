package com.cyvatro.astrosucker.menu.transitions;

import a.a.d;
import a.a.i;
import a.a.o;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvatro.astrosucker.Display;

final class SlideTransition extends SlideTransitionBase
{
    @Override
    public final d createTransition(Sprite from, Sprite to, float duration)
    {
        // The incoming sprite starts one screen width away.
        d transition = d.k().a(i.a(from, 1).a(0.0f, 0.0f)).a(i.a(from, 4).d(1.0f)).a(i.a(to, 7).d(Display.viewport.getScreenWidth())).a(i.a(to, 4).d(1.0f));

        i interpolation = i.a(to, 7, duration).d(0.0f);

        interpolation.k = o.v;

        return transition.a(interpolation);
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        // Slides are drawn without blending. It is turned back on afterwards so later draws blend
        // as usual.
        batch.disableBlending();
        super.drawTransition(batch, from, to);
        batch.enableBlending();
    }
}
