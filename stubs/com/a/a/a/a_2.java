// Stand-in for the post-processing library used by the game, written from the game's calls:
// the bloom effect (bright parts, blurred, added back to the picture).
package com.a.a.a;

import com.a.a.b.Blur;
import com.a.a.b.Threshold;
import com.a.a.b.e;
import com.a.a.b_2;
import com.a.a.c_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/** Threshold into a quarter-size buffer, blur it (horizontal then vertical, per pass), combine with the source. */
public final class a_2 extends c_2 {
	/** Blending: when true the result is added over what the target holds instead of replacing it. */
	public boolean b = false;

	/** Its threshold filter, and its combine of the picture (first) with the glow (second). */
	public final Threshold threshold = new Threshold();
	public final e combine = new e();
	private final Blur blur = new Blur();
	private int passes = 1;
	private FrameBuffer pingBuffer, pongBuffer;

	/** Intensity of the picture under the glow. */
	public void a (float value) {
		combine.a(value);
	}

	/** Saturation of the picture under the glow. */
	public void b (float value) {
		combine.c(value);
	}

	/** Intensity of the glow. */
	public void c (float value) {
		combine.b(value);
	}

	/** Saturation of the glow. */
	public void d (float value) {
		combine.d(value);
	}

	/** Brightness above which parts glow, 0..1. */
	public void e (float value) {
		threshold.a(value);
	}

	/** Number of blur passes. */
	public void a (int blurPasses) {
		passes = blurPasses;
	}

	@Override
	public void a () {
		threshold.b();
		blur.b();
		combine.b();
	}

	@Override
	public void a (FrameBuffer src, FrameBuffer dest) {
		Texture source = src.getColorBufferTexture();
		if (pingBuffer == null) {
			pingBuffer = new FrameBuffer(b_2.b(), src.getWidth() / 4, src.getHeight() / 4, false);
			pongBuffer = new FrameBuffer(b_2.b(), pingBuffer.getWidth(), pingBuffer.getHeight(), false);
		}
		threshold.render(source, null, pingBuffer, false);
		for (int pass = 0; pass < passes; pass++) {
			blur.render(pingBuffer.getColorBufferTexture(), pongBuffer, true);
			blur.render(pongBuffer.getColorBufferTexture(), pingBuffer, false);
		}
		a(dest);
		combine.render(source, pingBuffer.getColorBufferTexture(), dest, b);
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
