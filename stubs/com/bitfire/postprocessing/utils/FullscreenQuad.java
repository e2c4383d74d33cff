// Stand-in for the post-processing library used by the game, written from the game's calls:
// the full-screen quad every pass draws with.
package com.bitfire.postprocessing.utils;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

/** A quad over the whole target (-1..1), texture coordinates 0..1 with v = 0 at the bottom. */
public final class FullscreenQuad implements Disposable {
	private final Mesh mesh;

	public FullscreenQuad () {
		mesh = new Mesh(true, 4, 0, new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
			new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
		mesh.setVertices(new float[] {-1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1, -1, 1, 0, 1});
	}

	/** Draws the quad with the given program, which the caller has bound. */
	public void render (ShaderProgram program) {
		mesh.render(program, GL20.GL_TRIANGLE_FAN);
	}

	@Override
	public void dispose () {
		mesh.dispose();
	}
}
