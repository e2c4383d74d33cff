// Stand-in for the post-processing library used by the game, written from the game's calls:
// how the CRT screen filter treats the colour channels.
package com.bitfire.postprocessing.filters;

/**
 * This stub has only ChromaticAberrations, while the library's RgbMode also has modes that leave
 * the colour channels unshifted or shift them evenly.
 */
public enum RgbMode {
	/** Red and blue are sampled at radially shifted places (lens dispersion); the only mode the game uses. */
	ChromaticAberrations
}
