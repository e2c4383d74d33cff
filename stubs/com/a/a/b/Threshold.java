// Stand-in for the post-processing library used by the game, written from the game's calls:
// the threshold filter (keeps the parts of a picture brighter than a threshold).
package com.a.a.b;

public final class Threshold extends com.a.a.c.b {
	public float threshold;

	public Threshold () {
		super("screenspace", "threshold");
	}

	/** Sets the threshold, 0..1: each channel keeps what lies above it, stretched back to 0..1. */
	public void a (float value) {
		threshold = value;
	}

	@Override
	protected void upload () {
		program.setUniformf("Threshold", threshold);
	}
}
