/*
 * Builds a cross-fade in which both sprites change together over the full duration. The sprites'
 * tween type 1 values are set to (0, 0); type 4 is set to 1 for from and 0 for to. Drawing enables
 * blending before the parent draws both sprites.
 */
package com.cyvatro.astrosucker.menu.transitions;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

final class CrossFadeTransition extends SpriteTransition
{
    @Override
    public final Timeline createTransition(Sprite from, Sprite to, float duration)
    {
        // The parallel block makes both type 4 tweens run over the same span. For example, with a
        // duration of 1, from goes from 1 to 0 and to goes from 0 to 1 across that same second.
        return Timeline.createSequence().push(Tween.set(from, 1).target(0.0f, 0.0f)).push(Tween.set(from, 4).target(1.0f)).push(Tween.set(to, 1).target(0.0f, 0.0f)).push(Tween.set(to, 4).target(0.0f)).beginParallel().push(Tween.to(from, 4, duration).target(0.0f)).push(Tween.to(to, 4, duration).target(1.0f)).end();
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        batch.enableBlending();
        super.drawTransition(batch, from, to);
    }
}
