// Stand-in for the post-processing library used by the game, written from the game's calls:
// a rebindable resource, the base of every filter (one shader pass over a full-screen quad).
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.utils.FullscreenQuad;
import com.bitfire.utils.ShaderLoader;

/** Each live filter is listed in {@link PostProcessor#rebindables}, so all of them can be rebound after the GL context is
 * lost. */
public abstract class Filter implements Disposable {
	protected final ShaderProgram program;
	private final FullscreenQuad quad = new FullscreenQuad();

	protected Filter (String vertexName, String fragmentName) {
		program = ShaderLoader.fromFile(vertexName, fragmentName);
		PostProcessor.rebindables.add(this);
	}

	/** Sets every uniform of the program from this filter's values; the program is bound. */
	protected abstract void upload ();

	/** Rebinds: uploads all the filter's values to its program again. */
	public void rebind () {
		program.bind();
		upload();
	}

	/** Draws {@code src0} (unit 0) and, if given, {@code src1} (unit 1) through the program into {@code dest}, or into the
	 * bound target with the current viewport if {@code dest} is null. With {@code blend}, the result is added over what the
	 * target holds; else it replaces it. */
	public void render (Texture src0, Texture src1, FrameBuffer dest, boolean blend) {
		if (dest != null) dest.begin();
		if (blend) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_COLOR);
		} else
			Gdx.gl.glDisable(GL20.GL_BLEND);
		if (src1 != null) src1.bind(1);
		src0.bind(0);
		program.bind();
		program.setUniformi("u_texture0", 0);
		if (src1 != null) program.setUniformi("u_texture1", 1);
		upload();
		quad.render(program);
		if (blend) Gdx.gl.glDisable(GL20.GL_BLEND);
		if (dest != null) dest.end();
	}

	@Override
	public void dispose () {
		PostProcessor.rebindables.removeValue(this, true);
		program.dispose();
		quad.dispose();
	}
}
