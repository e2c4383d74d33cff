/*
 * Draws one frame of a screen into an off-screen frame buffer cleared to black, so that frame is
 * kept in the buffer.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public final class ScreenRenderer {
	
	public static void renderToBuffer(final BaseScreen activeRenderer, final FrameBuffer activeBuffer) {
		final Color clearColor = Color.BLACK;

		// Do pre-rendering on a frame buffer.
		if (activeRenderer != null) {
			activeBuffer.begin();
			Gdx.gl20.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
			Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
			// The screen sees the buffer only during this render call and is reset to null
			// afterwards, so its later renders go to the display again.
			activeRenderer.setFrameBuffer(activeBuffer);
			activeRenderer.render(0f);
			activeRenderer.setFrameBuffer(null);
			activeBuffer.end();
		}
		
	}
}
