// Stand-in for the post-processing library used by the game, written from the game's calls:
// the bloom effect (bright parts, blurred, added back to the picture).
package com.bitfire.postprocessing.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.filters.Blur;
import com.bitfire.postprocessing.filters.Combine;
import com.bitfire.postprocessing.filters.Threshold;

/** Threshold into a quarter-size buffer, blur it (horizontal then vertical, per pass), combine with the source. */
public final class Bloom extends PostProcessorEffect {
	/** Blending: when true the result is added over what the target holds instead of replacing it. */
	public boolean blending = false;

	/** Its threshold filter, and its combine of the picture (first) with the glow (second). */
	public final Threshold threshold = new Threshold();
	public final Combine combine = new Combine();
	private final Blur blur = new Blur();
	private int passes = 1;
	private FrameBuffer pingBuffer, pongBuffer;

	/** Intensity of the picture under the glow. */
	public void setBaseIntensity (float value) {
		combine.setSource1Intensity(value);
	}

	/** Saturation of the picture under the glow. */
	public void setBaseSaturation (float value) {
		combine.setSource1Saturation(value);
	}

	/** Intensity of the glow. */
	public void setBloomIntensity (float value) {
		combine.setSource2Intensity(value);
	}

	/** Saturation of the glow. */
	public void setBloomSaturation (float value) {
		combine.setSource2Saturation(value);
	}

	/** Brightness above which parts glow, 0..1. */
	public void setThreshold (float value) {
		threshold.setThreshold(value);
	}

	/** Number of blur passes. */
	public void setBlurPasses (int blurPasses) {
		passes = blurPasses;
	}

	@Override
	public void rebind () {
		threshold.rebind();
		blur.rebind();
		combine.rebind();
	}

	@Override
	public void render (FrameBuffer src, FrameBuffer dest) {
		Texture source = src.getColorBufferTexture();
		if (pingBuffer == null) {
			// This stub sizes its buffers once, from the first source at a quarter of its size;
			// the library's Bloom sizes them from its constructor's width and height.
			pingBuffer = new FrameBuffer(PostProcessor.getFramebufferFormat(), src.getWidth() / 4, src.getHeight() / 4, false);
			pongBuffer = new FrameBuffer(PostProcessor.getFramebufferFormat(), pingBuffer.getWidth(), pingBuffer.getHeight(), false);
		}
		threshold.render(source, null, pingBuffer, false);
		for (int pass = 0; pass < passes; pass++) {
			blur.render(pingBuffer.getColorBufferTexture(), pongBuffer, true);
			blur.render(pongBuffer.getColorBufferTexture(), pingBuffer, false);
		}
		restoreViewport(dest);
		combine.render(source, pingBuffer.getColorBufferTexture(), dest, blending);
	}

	@Override
	public void dispose () {
		threshold.dispose();
		blur.dispose();
		combine.dispose();
		if (pingBuffer != null) {
			pingBuffer.dispose();
			pongBuffer.dispose();
		}
	}
}
