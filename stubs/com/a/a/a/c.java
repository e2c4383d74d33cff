// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT monitor effect (the CRT screen filter, combined with the source picture).
package com.a.a.a;

import com.a.a.b.d;
import com.a.a.b.e;
import com.a.a.b.n;
import com.a.a.b_2;
import com.a.a.c_2;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public final class c extends c_2 {
	/** The screen filter, and the combine of the source (first) with its output (second). */
	public final d b;
	public final e c_3 = new e();
	private FrameBuffer screen;

	/** @param rgbMode {@link n#ChromaticAberrations}, the only mode; @param effectFlags or-ed {@link com.a.a.b.l} bits */
	public c (n rgbMode, int effectFlags) {
		b = new d(effectFlags);
	}

	/** Curvature of the screen (barrel distortion, 0 flat). */
	public void a (float distortion) {
		b.setDistortion(distortion);
	}

	@Override
	public void a () {
		b.b();
		c_3.b();
	}

	@Override
	public void a (FrameBuffer src, FrameBuffer dest) {
		if (screen == null) screen = new FrameBuffer(b_2.b(), src.getWidth(), src.getHeight(), false);
		b.render(src.getColorBufferTexture(), null, screen, false);
		a(dest);
		c_3.render(src.getColorBufferTexture(), screen.getColorBufferTexture(), dest, false);
	}

	@Override
	public void dispose () {
		b.dispose();
		c_3.dispose();
		if (screen != null) screen.dispose();
	}
}
