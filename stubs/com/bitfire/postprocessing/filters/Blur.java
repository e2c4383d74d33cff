// Stand-in for the post-processing library used by the game, written from the game's calls:
// a separable Gaussian blur (one direction per pass).
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public final class Blur extends Filter {
	private float offsetX, offsetY;

	public Blur () {
		super("screenspace", "blur");
	}

	@Override
	protected void upload () {
		program.setUniformf("Offset", offsetX, offsetY);
	}

	/** Blurs {@code src} into {@code dest} horizontally, or vertically. */
	public void render (Texture src, FrameBuffer dest, boolean horizontal) {
		offsetX = horizontal ? 1f / src.getWidth() : 0f;
		offsetY = horizontal ? 0f : 1f / src.getHeight();
		render(src, null, dest, false);
	}
}
