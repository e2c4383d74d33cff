// Stand-in for the post-processing library used by the game, written from the game's calls:
// the base of every effect the post-processor runs.
package com.bitfire.postprocessing;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

public abstract class PostProcessorEffect implements Disposable {
	/** Uploads the effect's values to its shaders again (after the GL context was lost). */
	public abstract void rebind ();

	/** Draws {@code src}'s picture, changed by this effect, into {@code dest}; into the screen if {@code dest} is null. */
	public abstract void render (FrameBuffer src, FrameBuffer dest);

	/** Whether the effect runs. The game leaves an effect out by not adding it, so every added effect runs. */
	public boolean isEnabled () {
		// Fixed at true here; in the library this returns a flag that setEnabled changes.
		return true;
	}

	/** Before drawing into {@code dest}: when it is the screen, restores the viewport set by
	 * {@link PostProcessor#setViewport(com.badlogic.gdx.math.Rectangle)} (a frame buffer sets its own in begin()). */
	public void restoreViewport (FrameBuffer dest) {
		if (dest == null) PostProcessor.restoreViewport();
	}
}
