// Stand-in for the post-processing library used by the game, written from the game's calls:
// the combine filter (adds a second picture, e.g. a glow, to a first one).
package com.bitfire.postprocessing.filters;

/** Result = first * intensity1 (at saturation1) + second * intensity2 (at saturation2). */
public final class Combine extends Filter {
	public float intensity1 = 1f, intensity2 = 1f, saturation1 = 1f, saturation2 = 1f;

	public Combine () {
		super("screenspace", "combine");
	}

	/** Intensity of the first picture. */
	public void setSource1Intensity (float value) {
		intensity1 = value;
	}

	/** Intensity of the second picture. */
	public void setSource2Intensity (float value) {
		intensity2 = value;
	}

	/** Saturation of the first picture (0 grey, 1 as is). */
	public void setSource1Saturation (float value) {
		saturation1 = value;
	}

	/** Saturation of the second picture. */
	public void setSource2Saturation (float value) {
		saturation2 = value;
	}

	@Override
	protected void upload () {
		program.setUniformf("Src1Intensity", intensity1);
		program.setUniformf("Src2Intensity", intensity2);
		program.setUniformf("Src1Saturation", saturation1);
		program.setUniformf("Src2Saturation", saturation2);
	}
}
