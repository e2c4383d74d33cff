/*
 * Builds a chain of screen post effects once, chosen from Settings.lightEffects, and adjusts their
 * parameters every frame from game state. rebuild() creates a PostProcessor, then adds each
 * enabled effect through addEffect(), which registers it both in effectsByType (keyed by its
 * concrete class) and in the processor's effect list. update() then finds effects by class: it
 * moves the light-shaft origin to the player, fades the LUT effect in or out as ship proximity
 * alerts start and stop, animates the CRT effect by elapsed time, and shifts bloom with the
 * time-stretch volume. The alert fade and the bloom shift only run when the matching effects were
 * built.
 */
package com.cyvatro.astrosucker.systems;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.effects.Bloom;
import com.bitfire.postprocessing.effects.CrtMonitor;
import com.bitfire.postprocessing.filters.Combine;
import com.bitfire.postprocessing.filters.CrtEffect;
import com.bitfire.postprocessing.filters.CrtScreen;
import com.bitfire.postprocessing.filters.RgbMode;
import com.bitfire.utils.ShaderLoader;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.effects.LightShaftsEffect;
import com.cyvatro.astrosucker.effects.LutEffect;

/**
 Adds post processing effects to the game screen.
 */
public final class PostProcessingSystem extends EntitySystem implements Disposable {

    /**
     * One effect per concrete class, since a second effect of the same class would replace the
     * first in this map. update() casts lookups back to these classes, so each key matches the
     * type of its value.
     */
    ObjectMap<Class, PostProcessorEffect> effectsByType = new ObjectMap<Class, PostProcessorEffect>();
    /**
     * Supplies the player check and the player's screen position for the light-shaft origin.
     */
    EntityFactory gameWorld;
    /**
     * Read each frame for timeScale's volume, which drives the bloom settings.
     */
    TimeStretchSystem timeStretchSystem;

    Camera camera;

    /**
     * The size the processor was last built for; both start at 0 so the first rebuild() always
     * builds.
     */
    int width, height;
    public PostProcessor postProcessor;
    public FrameBuffer frameBuffer;

    /**
     * Reads the camera from Display.viewport, so that viewport must exist before this system is
     * constructed.
     */
    public PostProcessingSystem(EntityFactory world, TimeStretchSystem timeStretchSystem){
        this.gameWorld = world;
        this.timeStretchSystem = timeStretchSystem;
        camera = Display.viewport.getCamera();
        width = 0;
        height = 0;
        // ShaderLoader settings are static, so they affect every shader it loads after this point.
        ShaderLoader.BasePath = Assets.resolvePath("shaders/");
        ShaderLoader.Pedantic = true;
        postProcessor = null;
        frameBuffer = null;
        // The static ShaderLoader fields are assigned above, before rebuild() creates any effect.
        rebuild();
    }

    /**
     * Returns null when no effect of that class was built; callers check hasEffect() first.
     */
    private PostProcessorEffect getEffect(Class clazz){
        return effectsByType.get(clazz);
    }

    /**
     * postProcessor must already exist, so this is only called after rebuild() has created it. The
     * order of calls sets the order of effects in postProcessor.effects.
     */
    private void addEffect(PostProcessorEffect e){
        effectsByType.put(e.getClass(), e);
        postProcessor.effects.add(e);
    }

    /**
     * Disposes the processor and drops it, so addEffect() cannot be used until a new one is
     * created.
     */
    private void clearEffects(){
        effectsByType.clear();
        if(postProcessor != null){
            postProcessor.dispose();
            postProcessor = null;
        }
    }

    private boolean hasEffect(Class clazz){
        return effectsByType.containsKey(clazz);
    }

    /**
     * Builds only when the stored size differs from 1280x720. Since the size is then set to
     * exactly those values, the first call builds and any later call only logs.
     */
    public final void rebuild(){

        if (height != 720 || width != 1280) {
            height = 720;
            width = 1280;

            // The old processor is disposed before a new one replaces it.
            clearEffects();

            // Low quality halves the buffer: 720x1280 becomes 360x640.
            float scale = 1;
            if(!Settings.highQualityPostProcessing)
                scale *= 0.5f;

            int w = (int)(720f * scale);
            int h = (int)(1280f * scale);

            postProcessor = new PostProcessor(w, h,
                    Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge,
                    Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

            postProcessor.clearColor.set(Color.BLACK);
            // This flag is static and applies to every PostProcessor.
            PostProcessor.useAlphaChannel = false;

            Gdx.app.log("PostProcessingSystem",
                    String.format("PostProcessor (re)build composite framebuffer, size=%dx%d, format=%s",
                            w, h, PostProcessor.getFramebufferFormat().toString()));

            // High lighting quality uses a 216x384 buffer with 16 samples, decay 0.999 and weight
            // 0.65; otherwise 90x160 with 12 samples, decay 0.97 and weight 0. applyDefaults()
            // runs before the custom values so those values are not overwritten.
            if(Settings.lightEffects.contains(PostEffectType.LightShafts)) {
                LightShaftsEffect effect;
                if(Settings.highQualityLighting){
                    effect = new LightShaftsEffect(216, 384);
                    effect.setSampleCount(16);
                    effect.applyDefaults();
                    effect.setDensity(0.25f);
                    effect.setExposure(0.6f);
                    effect.setDecay(0.999f);
                    effect.setWeight(0.65f);
                }
                else{
                    effect = new LightShaftsEffect(90, 160);
                    effect.setSampleCount(12);
                    effect.applyDefaults();
                    effect.setDensity(0.25f);
                    effect.setExposure(0.6f);
                    effect.setDecay(0.97f);
                    effect.setWeight(0.0f);
                }

                // The centre is only a starting point, because update() moves the light to the
                // player whenever one exists.
                effect.setLightPosition(0.5f, 0.5f);
                effect.threshold.setThreshold(0f);
                effect.setIntensity(1f);
                addEffect(effect);

                Combine combine = effect.combine;
                combine.setSource2Intensity(1.0f);
                combine.setSource2Saturation(1.0f);

            }

            if (Settings.lightEffects.contains(PostEffectType.GradientMapping)) {
                LutEffect lut = new LutEffect(Assets.crossProcessingTexture);
                addEffect(lut);

                // The LUT starts at intensity 0, so it has no visible effect until the alert tween
                // in update() raises it.
                lut.setLutIndex(0, 16);
                lut.setLutIndex(1, 7);
                lut.setIntensity(0.0f);
                lut.applyLut();
            }

            if (Settings.lightEffects.contains(PostEffectType.Bloom)) {
                Bloom bloom = new Bloom();
                bloom.blending = false;
                addEffect(bloom);

                // These are the bloom values for unit 0. update() replaces them every frame while
                // a LutEffect is also present.
                bloom.setBaseIntensity(1.0f);
                bloom.setBaseSaturation(0.8f);
                bloom.setBloomIntensity(1f);
                bloom.setBloomSaturation(1f);
                bloom.setThreshold(0.9f);
                bloom.setBlurPasses(4);
            }


            if (Settings.lightEffects.contains(PostEffectType.Crt)) {

                int activeFlags = CrtEffect.TweakContrast.bit |
                        CrtEffect.PhosphorVibrance.bit |
                        CrtEffect.Scanlines.bit |
                        CrtEffect.Tint.bit;

                // Stores the creation time so update() can pass the elapsed seconds to the CRT
                // shader.
                startTime = TimeUtils.millis();
                CrtMonitor crt = new CrtMonitor(RgbMode.ChromaticAberrations, activeFlags);
                addEffect(crt);

                Combine combine = crt.combine;
                combine.setSource1Intensity(0.5f);
                combine.setSource2Intensity(1.0f);
                combine.setSource1Saturation(0.0f);
                combine.setSource2Saturation(1.0f);
                // update() sets distortion to 0.20 and new combine values on every frame, so these
                // values only last until the first update.
                crt.setDistortion(0.00f);


            }

        }
        else
            Gdx.app.log("PostProcessingSystem", "Not rebuilding PostProcessor, resized to same size");
    }

    @Override
    public final void dispose() {
        clearEffects();

        Gdx.app.log("PostProcessingSystem", "Disposed");
    }

    long startTime;
    @Override
    public final void update(float delta) {
        // Applied every frame so the processor follows the current viewport bounds.
        PostProcessor.setViewport(Display.viewportBounds);

        // Without a player, the light keeps its last position.
        if(hasEffect(LightShaftsEffect.class) && gameWorld.hasPlayer()) {
            LightShaftsEffect ls =
                    (LightShaftsEffect) getEffect(LightShaftsEffect.class);
            Vector2 screenPos = gameWorld.getPlayerScreenPosition();
            ls.setLightPosition(screenPos.x, screenPos.y);
        }

        if (hasEffect(LutEffect.class)) {
            ShipProximityAlertSystem alertSystem =
                    getEngine().getSystem(ShipProximityAlertSystem.class);

            if(alertSystem != null) {

                // The effect is driven by whether this bag holds any entities, not by which
                // entities they are.
                Bag alerted = alertSystem.alertedEntities;

                LutEffect lut = (LutEffect) getEffect(LutEffect.class);
                // active makes each change start one tween: the fade-in when the first alert
                // appears and the fade-out when the last one clears.
                if (alerted.size() > 0 && !active) {
                    active = true;

                    // Stopping tweens still running on lut first keeps an unfinished fade from
                    // competing with the new one.
                    Environment.uiStage.killTarget(lut);

                    Timeline seq = Timeline.createSequence();
                    // Tween type 1 of lut's accessor goes to 1 over a duration of 1 with quadratic
                    // easing. The fade back to 0 below uses a duration of 3.
                    Tween tween = Tween.to(lut, 1, 1f).target(1);
                    tween.ease(TweenEquations.easeInOutQuad);
                    seq.push(tween);

                    Environment.uiStage.addTween(seq);

                } else if (alerted.size() == 0 && active) {
                    active = false;

                    Environment.uiStage.killTarget(lut);


                    Timeline seq = Timeline.createSequence();
                    Tween tween = Tween.to(lut, 1, 3f).target(0);
                    tween.ease(TweenEquations.easeInOutQuad);
                    seq.push(tween);

                    Environment.uiStage.addTween(seq);
                }
            }
        }

        if (hasEffect(CrtMonitor.class)) {

            // Milliseconds since rebuild() created the effect, turned into seconds: 2500 ms gives
            // 2.5.
            float w = (TimeUtils.millis() - startTime) / 1000f;
            CrtMonitor crt = (CrtMonitor) getEffect(CrtMonitor.class);

            CrtScreen screen = crt.crt;
            screen.setTime(w);
            screen.setChromaticDispersion(-0.13f, -0.13f);
            screen.setContrastAndVibrance(0.9f, 0.45f);
            crt.setDistortion(0.20f);

            Combine combine = crt.combine;
            combine.setSource1Intensity(0f);
            combine.setSource2Intensity(1.2f);
            combine.setSource1Saturation(0.0f);
            combine.setSource2Saturation(0.8f);
        }

        // unit maps a volume of 0.25 to 1 and a volume of 1 to 0. For example, volume 0.625 gives
        // (0.375 / 0.75) = 0.5, so unit is 0.5. That gives base saturation 0.4, bloom intensity
        // and saturation 1.125, and threshold 0.65. Volumes below 0.25 push unit above 1.
        if (hasEffect(Bloom.class) && hasEffect(LutEffect.class)) {
            float unit = (timeStretchSystem.timeScale.getVolume() - 0.25f) / (1-0.25f);
            unit = 1 - unit;

            Bloom bloom = (Bloom) getEffect(Bloom.class);
            bloom.setBaseSaturation(0.8f - 0.80f * unit);
            bloom.setBloomIntensity(1.00f + 0.25f * unit);
            bloom.setBloomSaturation(1.00f + 0.25f * unit);
            bloom.setThreshold(0.9f - 0.5f * unit);
        }
    }

    /**
     * True from the start of an alert fade-in until the fade-out starts.
     */
    private boolean active = false;


}
