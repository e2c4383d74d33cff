/*
 * Performs a cross-fade that first paints the viewport white. The timeline is reused from the
 * shared crossFade instance. At draw time, a scissor rectangle limits the white clear to the
 * viewport bounds, then blending is enabled and the parent draws both sprites before the scissor
 * test is switched off.
 */
package com.cyvatro.astrosucker.menu.transitions;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.cyvatro.astrosucker.Display;

final class ClearedCrossFadeTransition extends SpriteTransition
{
    @Override
    public final Timeline createTransition(Sprite from, Sprite to, float duration)
    {
        return SpriteTransition.crossFade.createTransition(from, to, duration);
    }

    @Override
    public final void drawTransition(SpriteBatch batch, Sprite from, Sprite to)
    {
        // The viewport bounds are float values, so each one is cut to an int for glScissor, which
        // takes integer pixel coordinates.
        Rectangle viewportBounds = Display.viewportBounds;

        // Clear the viewport to white before drawing
        Gdx.gl20.glEnable(GL20.GL_SCISSOR_TEST);
        // With scissoring on, glClear touches only this rectangle, and the rest of the framebuffer
        // keeps its contents.
        Gdx.gl20.glScissor((int) viewportBounds.x, (int) viewportBounds.y, (int) viewportBounds.width, (int) viewportBounds.height);
        Gdx.gl20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.enableBlending();
        super.drawTransition(batch, from, to);
        // The scissor test stays on while the parent draws, then is turned off so that later GL
        // clears and draws are not clipped to the viewport.
        Gdx.gl20.glDisable(GL20.GL_SCISSOR_TEST);
    }
}
