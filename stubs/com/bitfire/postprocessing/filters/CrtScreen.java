// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT screen filter (curvature, chromatic aberration, scanlines, contrast, vibrance, tint).
package com.bitfire.postprocessing.filters;

public final class CrtScreen extends Filter {
	private final int flags;
	private float time, dispersionRedCyan, dispersionBlueYellow, contrast, vibrance, distortion;

	/** @param effectFlags or-ed {@link CrtEffect} bits */
	public CrtScreen (int effectFlags) {
		super("screenspace", "crt-screen");
		flags = effectFlags;
	}

	/** Time in seconds, rolls the scanlines. */
	public void setTime (float seconds) {
		time = seconds;
	}

	/** Chromatic dispersion: red-cyan and blue-yellow shift, relative to the distance from the centre. */
	public void setChromaticDispersion (float redCyan, float blueYellow) {
		dispersionRedCyan = redCyan;
		dispersionBlueYellow = blueYellow;
	}

	/** Contrast (how far towards an S-curve, 0..1) and phosphor vibrance (extra saturation). */
	public void setContrastAndVibrance (float contrastAmount, float vibranceAmount) {
		contrast = contrastAmount;
		vibrance = vibranceAmount;
	}

	/** Barrel distortion of the screen (0 flat). */
	public void setDistortion (float amount) {
		distortion = amount;
	}

	private float flag (CrtEffect effect) {
		return (flags & effect.bit) != 0 ? 1f : 0f;
	}

	@Override
	protected void upload () {
		program.setUniformf("Time", time);
		program.setUniformf("Dispersion", dispersionRedCyan, dispersionBlueYellow);
		program.setUniformf("ContrastVibrance", contrast, vibrance);
		program.setUniformf("Distortion", distortion);
		program.setUniformf("Flags", flag(CrtEffect.TweakContrast), flag(CrtEffect.PhosphorVibrance), flag(CrtEffect.Scanlines),
			flag(CrtEffect.Tint));
	}
}
