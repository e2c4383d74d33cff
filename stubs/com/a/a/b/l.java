// Stand-in for the post-processing library used by the game, written from the game's calls:
// the CRT screen filter's effect flags (bits, or-ed together).
package com.a.a.b;

public enum l {
	TweakContrast(1), PhosphorVibrance(2), Scanlines(4), Tint(8);

	public final int h;

	l (int bit) {
		h = bit;
	}
}
