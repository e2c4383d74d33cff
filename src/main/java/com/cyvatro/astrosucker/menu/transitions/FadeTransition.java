/*
 * Builds a fade that runs in two halves one after the other, unlike the parallel cross-fade. The
 * from sprite's type 4 value drops to 0 first, then the to sprite's value rises to 1. Blending is
 * enabled before drawing.
 */
package com.cyvatro.astrosucker.menu.transitions;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

final class FadeTransition extends FadeTransitionBase
{
    @Override
    public final Timeline createTransition(Sprite from, Sprite to, float duration)
    {
        // Each tween takes duration / 2, so the total is still the full duration. For example, a
        // duration of 1.0 gives 0.5 for from reaching 0, then 0.5 for to reaching 1.
        return Timeline.createSequence().push(Tween.set(from, 1).target(0.0f, 0.0f)).push(Tween.set(from, 4).target(1.0f)).push(Tween.set(to, 1).target(0.0f, 0.0f)).push(Tween.set(to, 4).target(0.0f)).push(Tween.to(from, 4, duration / 2.0f).target(0.0f)).push(Tween.to(to, 4, duration / 2.0f).target(1.0f));
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        batch.enableBlending();
        super.drawTransition(batch, from, to);
    }
}
