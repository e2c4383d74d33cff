// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT screen filter (curvature, chromatic aberration, scanlines, contrast, vibrance, tint).
package com.a.a.b;

public final class d extends com.a.a.c.b {
	private final int flags;
	private float time, dispersionRedCyan, dispersionBlueYellow, contrast, vibrance, distortion;

	/** @param effectFlags or-ed {@link l} bits */
	public d (int effectFlags) {
		super("screenspace", "crt-screen");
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
		program.setUniformf("Dispersion", dispersionRedCyan, dispersionBlueYellow);
		program.setUniformf("ContrastVibrance", contrast, vibrance);
		program.setUniformf("Distortion", distortion);
		program.setUniformf("Flags", flag(l.TweakContrast), flag(l.PhosphorVibrance), flag(l.Scanlines), flag(l.Tint));
	}
}
