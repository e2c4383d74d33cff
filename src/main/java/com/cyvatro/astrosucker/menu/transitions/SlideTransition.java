/*
 * Builds a slide in which the to sprite moves from the viewport's screen width to 0 along tween
 * type 7. Meanwhile the from sprite stays at type 1 (0, 0) with type 4 at 1. Drawing turns
 * blending off around the parent draw.
 */
package com.cyvatro.astrosucker.menu.transitions;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvatro.astrosucker.Display;

final class SlideTransition extends SlideTransitionBase
{
    @Override
    public final Timeline createTransition(Sprite from, Sprite to, float duration)
    {
        // The to sprite starts one screen width away on type 7, with type 4 set to 1, so it is
        // fully set before the slide begins.
        Timeline transition = Timeline.createSequence().push(Tween.set(from, 1).target(0.0f, 0.0f)).push(Tween.set(from, 4).target(1.0f)).push(Tween.set(to, 7).target(Display.viewport.getScreenWidth())).push(Tween.set(to, 4).target(1.0f));

        Tween interpolation = Tween.to(to, 7, duration).target(0.0f);

        // easeInOutCubic makes the slide start and end slowly, with the fastest motion in the
        // middle of the duration.
        interpolation.ease(TweenEquations.easeInOutCubic);

        return transition.push(interpolation);
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        // Blending is turned back on after the draw, so later batch draws still blend as usual.
        batch.disableBlending();
        super.drawTransition(batch, from, to);
        batch.enableBlending();
    }
}
