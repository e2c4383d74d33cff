// Stand-in for the post-processing library used by the game, written from the game's calls:
// the post-processor. The game inlines its capture and render steps (GameScreen.render) and
// reads these fields directly, so they hold the live state.
package com.bitfire.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.bitfire.postprocessing.filters.Filter;

/** Captures the scene into ping-pong frame buffers and holds the chain of effects run over it. */
public final class PostProcessor implements Disposable {
	/** Whether buffers built from now on keep an alpha channel (see {@link #getFramebufferFormat()}). */
	public static boolean useAlphaChannel = false;
	/** Every live filter, to be rebound after the GL context is lost. */
	public static final Array<Filter> rebindables = new Array<Filter>();
	/** Where the last effect draws when its target is the screen. */
	private static final Rectangle viewport = new Rectangle();

	/** The two capture buffers. */
	public final PingPongBuffer composite;
	/** Wrap (u, v) and filter (min, mag) of the capture buffers' textures. */
	public final Texture.TextureWrap compositeWrapU, compositeWrapV;
	public final Texture.TextureFilter compositeMinFilter, compositeMagFilter;
	/** All effects, in the order they run. */
	public final Array<PostProcessorEffect> effects = new Array<PostProcessorEffect>();
	/** Clear colour, clear mask and clear depth of a capture. */
	public final Color clearColor = new Color(0, 0, 0, 0);
	public int clearBits = GL20.GL_COLOR_BUFFER_BIT;
	public float clearDepth = 1f;
	/** Enabled; capturing now; a capture was made this frame; the buffers have depth. */
	public boolean enabled = true;
	public boolean capturing = false;
	public boolean hasCaptured = false;
	/**
	 * Fixed at false in this stub; the library's PostProcessor takes useDepth as a constructor
	 * argument.
	 */
	public final boolean useDepth = false;
	/** The effects that are enabled this frame, filled when a capture starts. */
	public final Array<PostProcessorEffect> enabledEffects = new Array<PostProcessorEffect>();

	public PostProcessor (int width, int height, Texture.TextureWrap u, Texture.TextureWrap v, Texture.TextureFilter min,
		Texture.TextureFilter mag) {
		compositeWrapU = u;
		compositeWrapV = v;
		compositeMinFilter = min;
		compositeMagFilter = mag;
		composite = new PingPongBuffer(getFramebufferFormat(), width, height, useDepth);
		composite.texture1.setWrap(compositeWrapU, compositeWrapV);
		composite.texture2.setWrap(compositeWrapU, compositeWrapV);
		composite.texture1.setFilter(compositeMinFilter, compositeMagFilter);
		composite.texture2.setFilter(compositeMinFilter, compositeMagFilter);
	}

	/** The pixel format of the capture buffers. */
	public static Pixmap.Format getFramebufferFormat () {
		return useAlphaChannel ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888;
	}

	/** Sets the screen viewport (in back-buffer pixels) the last effect draws into when its target is the screen. */
	public static void setViewport (Rectangle bounds) {
		viewport.set(bounds);
	}

	static void restoreViewport () {
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
	}

	/** Ends a capture: the scene is then in {@code composite.resultBuffer}. Does nothing when no capture is running. */
	public void captureEnd () {
		if (capturing) {
			composite.end();
			capturing = false;
			hasCaptured = true;
		}
	}

	@Override
	public void dispose () {
		for (PostProcessorEffect effect : effects)
			effect.dispose();
		composite.dispose();
	}

	/** Two frame buffers used in turn: {@code resultBuffer} is written next and ends up holding the latest picture,
	 * {@code sourceBuffer} holds the one before it. */
	public static final class PingPongBuffer implements Disposable {
		private final FrameBuffer first, second;
		/** The colour textures of the two buffers. */
		public final Texture texture1, texture2;
		public FrameBuffer resultBuffer, sourceBuffer;

		PingPongBuffer (Pixmap.Format format, int width, int height, boolean depth) {
			resultBuffer = first = new FrameBuffer(format, width, height, depth);
			sourceBuffer = second = new FrameBuffer(format, width, height, depth);
			texture1 = first.getColorBufferTexture();
			texture2 = second.getColorBufferTexture();
		}

		/** Starts a chain: the next {@link #capture()} writes into the first buffer. */
		public void begin () {
			resultBuffer = second;
			sourceBuffer = first;
		}

		/** Swaps the buffers and binds {@code resultBuffer}, so it is drawn into while {@code sourceBuffer} keeps the last
		 * picture. */
		public void capture () {
			resultBuffer.end();
			FrameBuffer t = resultBuffer;
			resultBuffer = sourceBuffer;
			sourceBuffer = t;
			resultBuffer.begin();
		}

		/** Ends the chain: unbinds {@code resultBuffer}, which now holds the latest picture. */
		public void end () {
			resultBuffer.end();
		}

		@Override
		public void dispose () {
			first.dispose();
			second.dispose();
		}
	}
}
