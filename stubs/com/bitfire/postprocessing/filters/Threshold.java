// Stand-in for the post-processing library used by the game, written from the game's calls:
// the threshold filter (keeps the parts of a picture brighter than a threshold).
package com.bitfire.postprocessing.filters;

public final class Threshold extends Filter {
	public float threshold;

	public Threshold () {
		super("screenspace", "threshold");
	}

	/** Sets the threshold, 0..1: each channel keeps what lies above it, stretched back to 0..1. */
	public void setThreshold (float value) {
		threshold = value;
	}

	@Override
	protected void upload () {
		program.setUniformf("Threshold", threshold);
	}
}
