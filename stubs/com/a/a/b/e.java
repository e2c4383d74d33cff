// Stand-in for the post-processing library used by the game, written from the game's calls:
// the combine filter (adds a second picture, e.g. a glow, to a first one).
package com.a.a.b;

/** Result = first * intensity1 (at saturation1) + second * intensity2 (at saturation2). */
public final class e extends com.a.a.c.b {
	public float intensity1 = 1f, intensity2 = 1f, saturation1 = 1f, saturation2 = 1f;

	public e () {
		super("screenspace", "combine");
	}

	/** Intensity of the first picture. */
	public void a (float value) {
		intensity1 = value;
	}

	/** Intensity of the second picture. */
	public void b (float value) {
		intensity2 = value;
	}

	/** Saturation of the first picture (0 grey, 1 as is). */
	public void c (float value) {
		saturation1 = value;
	}

	/** Saturation of the second picture. */
	public void d (float value) {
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
