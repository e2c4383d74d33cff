package com.cyvatro.astrosucker.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.utils.FullscreenQuad;
import com.bitfire.utils.ShaderLoader;

/**
 * Simple lookup table based color grading postprocessor effect.
 *
 */
public class LutEffect extends PostProcessorEffect {
    /**
     * Draws the full-screen pass in the apply step; built once here and reused for every frame.
     */
    private final FullscreenQuad renderer;
    private final ShaderProgram shader;

    private float lutIntensity;
    private int[] lutIndices = new int[2];
    public float lutIndexOffset;

    private Texture lutTexture;
    private float lutStep;
    private float lutStepOffset;

    public LutEffect(Texture lutTexture) {
        this.renderer = new FullscreenQuad();
        this.shader = ShaderLoader.fromFile("screenspace", "gradientmapping");

        // Selects table rows 0 and 1 as the two starting lookups; each call binds the shader to
        // upload its uniform.
        setLutIndex(0, 0);
        setLutIndex(1, 1);
        lutIntensity = 1f;

        // Uniforms can only be set while the program is bound, so every update is wrapped in begin
        // and end.
        shader.begin();
        shader.setUniformf("LutIntensity", lutIntensity);
        shader.end();

        setLutIndexOffset(0);

        this.lutTexture = lutTexture;
        // One table row's share of texture height, plus half of it to sample at the row's centre.
        // A 16-pixel-high table gives a step of 0.0625 and an offset of 0.03125.
        lutStep = 1f / this.lutTexture.getHeight();
        lutStepOffset = lutStep / 2f;

        shader.begin();
        // Must match the unit the lookup table is bound to when the effect is applied.
        shader.setUniformi("u_texture1", 1);
        shader.setUniformf("LutStep", lutStep);
        shader.setUniformf("LutStepOffset", lutStepOffset);
        shader.end();
    }

    @Override
    public final void rebind() {
        // Re-applies every uniform of the shader
        shader.begin();
        shader.setUniformi("u_texture0", 0);
        shader.setUniformi("u_texture1", 1);
        shader.setUniformf("LutIntensity", lutIntensity);
        shader.setUniformi("LutIndex", lutIndices[0]);
        shader.setUniformi("LutIndex2", lutIndices[1]);
        shader.setUniformf("LutIndexOffset", lutIndexOffset);
        shader.setUniformf("LutStep", lutStep);
        shader.setUniformf("LutStepOffset", lutStepOffset);
        shader.end();
    }

    /**
     * Sets how strongly the first table row grades the scene (0 leaves the scene as it is);
     * applyLut() hands it to the shader.
     */
    public final void setIntensity(float intensity) {
        lutIntensity = intensity;
    }

    /**
     * Applies the current lookup settings (intensity, rows, offset, step) to the shader.
     */
    public final void applyLut() {
        rebind();
    }

    /**
     * set lut index offset.
     */
    public final void setLutIndexOffset(float offset) {
        lutIndexOffset = offset;
        shader.begin();
        shader.setUniformf("LutIndexOffset", lutIndexOffset);
        shader.end();
    }

    /**
     * The index must be 0 or 1. Any other value throws on the array write before the shader is
     * touched.
     */
    public final void setLutIndex(int index, int lutIndex) {
        lutIndices[index] = lutIndex;
        shader.begin();
        switch (index) {
            case 0:
                shader.setUniformi("LutIndex", lutIndices[0]);
                break;
            case 1:
                shader.setUniformi("LutIndex2", lutIndices[1]);
                break;
        }
        shader.end();
    }

    /**
     * Execute the effect using supplied buffer as source. Result is drawn into the destination buffer, or into the
     * current target if the destination is null.
     * @param src The source buffer.
     * @param dest The destination buffer.
     */
    @Override
    public final void render(FrameBuffer src, FrameBuffer dest) {
        Texture srcTexture;

        srcTexture = src.getColorBufferTexture();

        restoreViewport(dest);

        if (dest != null) dest.begin();

        shader.begin();
        // The sampler uniforms set below refer to these unit numbers, so the binds and the
        // uniforms must change together.
        srcTexture.bind(0);
        lutTexture.bind(1);
        // Source on texture unit 0, lookup table on texture unit 1
        shader.setUniformi("u_texture0", 0);
        shader.setUniformi("u_texture1", 1);

        renderer.render(shader);
        shader.end();

        if (dest != null) dest.end();
    }

    @Override
    public void dispose() {
        // Only the shader is released. The lookup table was supplied by the caller and stays the
        // caller's to dispose.
        shader.dispose();
    }
}
