// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT screen filter's effect flags (bits, or-ed together).
package com.bitfire.postprocessing.filters;

public enum CrtEffect {
	TweakContrast(1), PhosphorVibrance(2), Scanlines(4), Tint(8);

	public final int bit;

	CrtEffect (int bit) {
		this.bit = bit;
	}
}
