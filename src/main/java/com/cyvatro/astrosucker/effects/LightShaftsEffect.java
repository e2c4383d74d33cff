/*
 * Post-processing effect that draws light shafts in three passes. A threshold keeps the bright
 * pixels in one buffer, a radial scattering filter spreads them toward the light into a second
 * buffer, and a combine adds that result to the untouched scene in the destination. The setters
 * only store values on the filters; Scattering sends its values to the shader in upload(). Both
 * buffers belong to the effect and are freed in dispose().
 */
package com.cyvatro.astrosucker.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.filters.Combine;
import com.bitfire.postprocessing.filters.Filter;
import com.bitfire.postprocessing.filters.Threshold;

/**
 * Light shafts: the bright parts of the scene are scattered radially toward the light position
 * and added back to the scene.
 */
public class LightShaftsEffect extends PostProcessorEffect {
    /** Keeps the bright parts of the scene, drawn into the shafts buffer. */
    public final Threshold threshold;
    /** Adds the shafts (second) to the scene (first). */
    public final Combine combine;
    /**
     * Radial pass; it is private, so its values can only be reached through the setters below.
     */
    private final Scattering scattering;

    private final FrameBuffer brightBuffer, shaftsBuffer;

    /**
     * @param width  width of the buffers the shafts are worked out in
     * @param height height of those buffers
     */
    public LightShaftsEffect(int width, int height) {
        threshold = new Threshold();
        combine = new Combine();
        scattering = new Scattering();
        // Both buffers use the size given here, not the destination's size, so the first two
        // passes can run at a lower resolution than the scene.
        brightBuffer = new FrameBuffer(PostProcessor.getFramebufferFormat(), width, height, false);
        shaftsBuffer = new FrameBuffer(PostProcessor.getFramebufferFormat(), width, height, false);
        // Runs after every filter exists, because applyDefaults() writes to all three.
        applyDefaults();
    }

    /** Samples taken along each ray (at most 64). Not changed by applyDefaults(). */
    public void setSampleCount(int samples) {
        scattering.samples = samples;
    }

    /** Sets threshold, density, exposure, decay, weight and intensity to their defaults. */
    public void applyDefaults() {
        threshold.setThreshold(0.75f);
        setDensity(0.5f);
        setExposure(0.5f);
        setDecay(0.95f);
        setWeight(0.5f);
        setIntensity(1f);
    }

    /** Share of the way to the light that each ray covers (0..1). */
    public void setDensity(float density) {
        scattering.density = density;
    }

    /** Scale of the scattered light. */
    public void setExposure(float exposure) {
        scattering.exposure = exposure;
    }

    /** Falloff of each further sample along a ray. */
    public void setDecay(float decay) {
        scattering.decay = decay;
    }

    /** Weight of each sample. */
    public void setWeight(float weight) {
        scattering.weight = weight;
    }

    /** Light position on screen, 0..1, with y down as the game camera has it. */
    public void setLightPosition(float x, float y) {
        scattering.lightX = x;
        // Flips y into texture space, where 0 is the bottom: a light at y 0.2 from the top becomes
        // 0.8.
        scattering.lightY = 1f - y;
    }

    /** Intensity of the shafts added to the scene. */
    public void setIntensity(float intensity) {
        // The shafts are source 2 of the combine, so this scales only them and leaves the scene at
        // its own intensity.
        combine.setSource2Intensity(intensity);
    }

    @Override
    public void rebind() {
        // Each filter reloads its shader program; the two buffers are left as they are.
        threshold.rebind();
        scattering.rebind();
        combine.rebind();
    }

    @Override
    public void render(FrameBuffer src, FrameBuffer dest) {
        Texture scene = src.getColorBufferTexture();
        // The scene texture is read twice, here and in the final combine, so the source buffer
        // itself is never drawn into.
        threshold.render(scene, null, brightBuffer, false);
        scattering.render(brightBuffer.getColorBufferTexture(), null, shaftsBuffer, false);
        // The two passes above drew into buffers of this effect's own size, so the viewport is set
        // back for dest before the final pass.
        restoreViewport(dest);
        combine.render(scene, shaftsBuffer.getColorBufferTexture(), dest, false);
    }

    @Override
    public void dispose() {
        // Frees the three filters and both buffers created in the constructor; the effect cannot
        // render afterwards.
        threshold.dispose();
        scattering.dispose();
        combine.dispose();
        brightBuffer.dispose();
        shaftsBuffer.dispose();
    }

    /** The radial scattering pass (shader "lightshafts"): each pixel gathers the light on its way to the light position. */
    private static final class Scattering extends Filter {
        /**
         * 16 samples until setSampleCount() is called; the light starts at the screen centre, 0.5
         * and 0.5.
         */
        int samples = 16;
        float density, exposure, decay, weight;
        float lightX = 0.5f, lightY = 0.5f;

        Scattering() {
            // Uses the screenspace vertex shader with the lightshafts fragment shader.
            super("screenspace", "lightshafts");
        }

        @Override
        protected void upload() {
            // These uniform names must match the ones declared in the lightshafts shader.
            program.setUniformi("Samples", samples);
            program.setUniformf("Density", density);
            program.setUniformf("Exposure", exposure);
            program.setUniformf("Decay", decay);
            program.setUniformf("Weight", weight);
            program.setUniformf("LightPosition", lightX, lightY);
        }
    }
}
