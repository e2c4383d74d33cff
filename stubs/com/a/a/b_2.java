// Stand-in for the post-processing library used by the game, written from the game's calls:
// the post-processor. The game inlines its capture and render steps (GameScreen.render) and
// reads these fields directly, so they hold the live state.
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/** Captures the scene into ping-pong frame buffers and holds the chain of effects run over it. */
public final class b_2 implements Disposable {
	/** Whether buffers built from now on keep an alpha channel (see {@link #b()}). */
	public static boolean a = false;
	/** Every live filter, to be rebound after the GL context is lost. */
	public static final Array<com.a.a.c.b> h = new Array<com.a.a.c.b>();
	/** Where the last effect draws when its target is the screen. */
	private static final Rectangle viewport = new Rectangle();

	/** The two capture buffers. */
	public final PingPong b;
	/** Wrap (u, v) and filter (min, mag) of the capture buffers' textures. */
	public final Texture.TextureWrap c, d;
	public final Texture.TextureFilter e, f;
	/** All effects, in the order they run. */
	public final Effects g = new Effects();
	/** Clear colour, clear mask and clear depth of a capture. */
	public final Color i = new Color(0, 0, 0, 0);
	public int j = GL20.GL_COLOR_BUFFER_BIT;
	public float k = 1f;
	/** Enabled; capturing now; a capture was made this frame; the buffers have depth. */
	public boolean l = true;
	public boolean m = false;
	public boolean n = false;
	public final boolean o = false;
	/** The effects that are enabled this frame, filled when a capture starts. */
	public final Array<c_2> p = new Array<c_2>();

	public b_2 (int width, int height, Texture.TextureWrap u, Texture.TextureWrap v, Texture.TextureFilter min,
		Texture.TextureFilter mag) {
		c = u;
		d = v;
		e = min;
		f = mag;
		b = new PingPong(b(), width, height, o);
		b.c.setWrap(c, d);
		b.d.setWrap(c, d);
		b.c.setFilter(e, f);
		b.d.setFilter(e, f);
	}

	/** The pixel format of the capture buffers. */
	public static Pixmap.Format b () {
		return a ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888;
	}

	/** Sets the screen viewport (in back-buffer pixels) the last effect draws into when its target is the screen. */
	public static void a (Rectangle bounds) {
		viewport.set(bounds);
	}

	static void restoreViewport () {
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
	}

	/** Ends a capture: the scene is then in {@code b.i}. Does nothing when no capture is running. */
	public void c () {
		if (m) {
			b.e();
			m = false;
			n = true;
		}
	}

	@Override
	public void dispose () {
		for (c_2 effect : g)
			effect.dispose();
		b.dispose();
	}

	/** The effect chain. */
	public static final class Effects extends Array<c_2> {
		public void a (c_2 effect) {
			add(effect);
		}
	}

	/** Two frame buffers used in turn: {@code i} is written next and ends up holding the latest picture, {@code j} holds the
	 * one before it. */
	public static final class PingPong implements Disposable {
		private final FrameBuffer first, second;
		/** The colour textures of the two buffers. */
		public final Texture c, d;
		public FrameBuffer i, j;

		PingPong (Pixmap.Format format, int width, int height, boolean depth) {
			i = first = new FrameBuffer(format, width, height, depth);
			j = second = new FrameBuffer(format, width, height, depth);
			c = first.getColorBufferTexture();
			d = second.getColorBufferTexture();
		}

		/** Starts a chain: the next {@link #d()} writes into the first buffer. */
		public void c () {
			i = second;
			j = first;
		}

		/** Swaps the buffers and binds {@code i}, so it is drawn into while {@code j} keeps the last picture. */
		public void d () {
			i.end();
			FrameBuffer t = i;
			i = j;
			j = t;
			i.begin();
		}

		/** Ends the chain: unbinds {@code i}, which now holds the latest picture. */
		public void e () {
			i.end();
		}

		@Override
		public void dispose () {
			first.dispose();
			second.dispose();
		}
	}
}
