// Stand-in for the post-processing library used by the game, written from the game's calls:
// the shader loader. Only the members the game uses.
package com.bitfire.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Loads a shader program from {@code <BasePath><vertexName>.vertex} and {@code <BasePath><fragmentName>.fragment}. */
public final class ShaderLoader {
	/** Base path of the shader files, e.g. "android/assets/shaders/" (internal files). */
	public static String BasePath = "";
	/** When true, every program loaded is logged with its compiler log. */
	public static boolean Pedantic = false;

	public static ShaderProgram fromFile (String vertexName, String fragmentName) {
		String vertex = Gdx.files.internal(BasePath + vertexName + ".vertex").readString();
		String fragment = Gdx.files.internal(BasePath + fragmentName + ".fragment").readString();
		ShaderProgram program = new ShaderProgram(vertex, fragment);
		if (!program.isCompiled())
			throw new GdxRuntimeException("Shader " + vertexName + "/" + fragmentName + " failed: " + program.getLog());
		if (Pedantic) Gdx.app.log("ShaderLoader", "Loaded " + vertexName + "/" + fragmentName + " " + program.getLog());
		return program;
	}
}
