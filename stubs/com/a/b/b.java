// Stand-in for the post-processing library used by the game, written from the game's calls:
// the shader loader. Only the members the game uses.
package com.a.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Loads a shader program from {@code <b><vertexName>.vertex} and {@code <b><fragmentName>.fragment}. */
public final class b {
	/** Base path of the shader files, e.g. "android/assets/shaders/" (internal files). */
	public static String b = "";
	/** When true, every program loaded is logged with its compiler log. */
	public static boolean c = false;

	public static ShaderProgram a (String vertexName, String fragmentName) {
		String vertex = Gdx.files.internal(b + vertexName + ".vertex").readString();
		String fragment = Gdx.files.internal(b + fragmentName + ".fragment").readString();
		ShaderProgram program = new ShaderProgram(vertex, fragment);
		if (!program.isCompiled())
			throw new GdxRuntimeException("Shader " + vertexName + "/" + fragmentName + " failed: " + program.getLog());
		if (c) Gdx.app.log("ShaderLoader", "Loaded " + vertexName + "/" + fragmentName + " " + program.getLog());
		return program;
	}
}
