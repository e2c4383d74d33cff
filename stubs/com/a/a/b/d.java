// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT screen filter (curvature, chromatic aberration, scanlines, contrast, vibrance, tint).
package com.a.a.b;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public final class d extends com.a.a.c.b {
	private final n mode;
	private final int flags;
	private float time;
	private float dispersionRedCyan, dispersionBlueYellow;
	private float contrast = 1f, vibrance = 0f;
	private float distortion;
	private float width = 1, height = 1;

	public d (n rgbMode, int effectFlags) {
		super("screenspace", "crt-screen");
		mode = rgbMode;
		flags = effectFlags;
	}

	/** Time in seconds, rolls the scanlines. */
	public void a (float seconds) {
		time = seconds;
	}

	/** Chromatic dispersion: red-cyan and blue-yellow shift, relative to the distance from the centre. */
	public void a (float redCyan, float blueYellow) {
		dispersionRedCyan = redCyan;
		dispersionBlueYellow = blueYellow;
	}

	/** Contrast (how far towards an S-curve, 0..1) and phosphor vibrance (extra saturation). */
	public void b (float contrastAmount, float vibranceAmount) {
		contrast = contrastAmount;
		vibrance = vibranceAmount;
	}

	/** Barrel distortion of the screen (0 flat). */
	public void setDistortion (float amount) {
		distortion = amount;
	}

	private float flag (l f) {
		return (flags & f.h) != 0 ? 1f : 0f;
	}

	@Override
	protected void upload () {
		program.setUniformf("Time", time);
		program.setUniformf("Dispersion", mode == n.ChromaticAberrations ? dispersionRedCyan : 0f,
			mode == n.ChromaticAberrations ? dispersionBlueYellow : 0f);
		program.setUniformf("ContrastVibrance", contrast, vibrance);
		program.setUniformf("Distortion", distortion);
		program.setUniformf("Size", width, height);
		program.setUniformf("Flags", flag(l.TweakContrast), flag(l.PhosphorVibrance), flag(l.Scanlines), flag(l.Tint));
	}

	public void render (Texture src, FrameBuffer dest) {
		width = src.getWidth();
		height = src.getHeight();
		render(src, null, dest, false);
	}
}
