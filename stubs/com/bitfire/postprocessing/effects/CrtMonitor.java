// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT monitor effect (the CRT screen filter, combined with the source picture).
package com.bitfire.postprocessing.effects;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.filters.Combine;
import com.bitfire.postprocessing.filters.CrtScreen;
import com.bitfire.postprocessing.filters.RgbMode;

public final class CrtMonitor extends PostProcessorEffect {
	/** The screen filter, and the combine of the source (first) with its output (second). */
	public final CrtScreen crt;
	public final Combine combine = new Combine();
	private FrameBuffer screen;

	/** @param rgbMode {@link RgbMode#ChromaticAberrations}, the only mode; @param effectFlags or-ed
	 *           {@link com.bitfire.postprocessing.filters.CrtEffect} bits */
	public CrtMonitor (RgbMode rgbMode, int effectFlags) {
		// The rgbMode argument is ignored in this stub, and the screen filter is built from the
		// effect flags alone, unlike the library, whose CrtMonitor passes the mode on to its
		// CrtScreen.
		crt = new CrtScreen(effectFlags);
	}

	/** Curvature of the screen (barrel distortion, 0 flat). */
	public void setDistortion (float distortion) {
		crt.setDistortion(distortion);
	}

	@Override
	public void rebind () {
		crt.rebind();
		combine.rebind();
	}

	@Override
	public void render (FrameBuffer src, FrameBuffer dest) {
		if (screen == null) screen = new FrameBuffer(PostProcessor.getFramebufferFormat(), src.getWidth(), src.getHeight(), false);
		crt.render(src.getColorBufferTexture(), null, screen, false);
		restoreViewport(dest);
		combine.render(src.getColorBufferTexture(), screen.getColorBufferTexture(), dest, false);
	}

	@Override
	public void dispose () {
		crt.dispose();
		combine.dispose();
		if (screen != null) screen.dispose();
	}
}
