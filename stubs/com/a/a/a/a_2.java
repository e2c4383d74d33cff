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

	private final Threshold threshold = new Threshold();
	private final Blur blur = new Blur();
	private final e combine = new e();
	private int passes = 1;
	private FrameBuffer pingBuffer, pongBuffer;

	public a_2 () {
		threshold.a(0.9f);
	}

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
		int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
		if (pingBuffer == null || pingBuffer.getWidth() != w || pingBuffer.getHeight() != h) {
			disposeBuffers();
			pingBuffer = buffer(w, h);
			pongBuffer = buffer(w, h);
		}
		threshold.render(source, pingBuffer);
		for (int pass = 0; pass < passes; pass++) {
			blur.render(pingBuffer.getColorBufferTexture(), pongBuffer, true);
			blur.render(pongBuffer.getColorBufferTexture(), pingBuffer, false);
		}
		a(dest);
		combine.render(source, pingBuffer.getColorBufferTexture(), dest, b);
	}

	static FrameBuffer buffer (int w, int h) {
		FrameBuffer buffer = new FrameBuffer(b_2.b(), w, h, false);
		buffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buffer.getColorBufferTexture().setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		return buffer;
	}

	private void disposeBuffers () {
		if (pingBuffer != null) pingBuffer.dispose();
		if (pongBuffer != null) pongBuffer.dispose();
		pingBuffer = pongBuffer = null;
	}

	@Override
	public void dispose () {
		threshold.dispose();
		blur.dispose();
		combine.dispose();
		disposeBuffers();
	}
}
