package com.cyvatro.astrosucker.systems;

import com.a.a.b_2;
import com.a.a.c_2;
import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.b.l;
import com.a.a.b.n;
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
     * Keyed by each effect's runtime class, so the map holds at most one effect per class, and the
     * casts in update() depend on this.
     */
    ObjectMap<Class, c_2> effectsByType = new ObjectMap<Class, c_2>();
    EntityFactory gameWorld;
    TimeStretchSystem gameState;

    Camera camera;

    int width, height;
    public b_2 postProcessor;
    public FrameBuffer frameBuffer;

    /**
     * rebuild() runs at the end of the constructor, so Display.viewport and Assets must already be
     * initialised.
     */
    public PostProcessingSystem(EntityFactory world, TimeStretchSystem gameState){
        this.gameWorld = world;
        this.gameState = gameState;
        camera = Display.viewport.getCamera();
        // Starting at 0 makes the first rebuild() always pass its size check.
        width = 0;
        height = 0;
        com.a.b.b.b = Assets.resolvePath("shaders/");
        com.a.b.b.c = true;
        postProcessor = null;
        frameBuffer = null;
        // The static com.a.b.b fields are assigned above, before rebuild() creates any effect.
        rebuild();
    }

    private c_2 getEffect(Class clazz){
        return effectsByType.get(clazz);
    }

    private void addEffect(c_2 e){
        effectsByType.put(e.getClass(), e);
        postProcessor.g.a(e);
    }

    /**
     * Leaves postProcessor null, so addEffect() must not run until a new processor is built.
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

    public final void rebuild(){

        // The size is fixed, so only the first call rebuilds; later calls just log.
        if (height != 720 || width != 1280) {
            height = 720;
            width = 1280;

            clearEffects();

            float scale = 1;
            // Low quality halves both sides, e.g. 720 by 1280 becomes 360 by 640.
            if(!Settings.highQualityPostProcessing)
                scale *= 0.5f;

            int w = (int)(720f * scale);
            int h = (int)(1280f * scale);

            postProcessor = new b_2(w, h,
                    Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge,
                    Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

            postProcessor.i.set(Color.BLACK);
            b_2.a = false;

            Gdx.app.log("PostProcessingSystem",
                    String.format("PostProcessor (re)build composite framebuffer, size=%dx%d, format=%s",
                            w, h, b_2.b().toString()));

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

                // This is only the starting position; update() moves it to the player each frame
                // once a player exists.
                effect.setLightPosition(0.5f, 0.5f);
                effect.threshold.a(0f);
                effect.setIntensity(1f);
                addEffect(effect);

                com.a.a.b.e fx4 = effect.combine;
                fx4.b(1.0f);
                fx4.d(1.0f);

            }

            if (Settings.lightEffects.contains(PostEffectType.GradientMapping)) {
                LutEffect lut1 = new LutEffect(Assets.crossProcessingTexture);
                addEffect(lut1);

                lut1.setLutIndex(0, 16);
                lut1.setLutIndex(1, 7);
                // The intensity starts at 0, so the LUT stays invisible until an alert tween
                // raises it.
                lut1.setIntensity(0.0f);
                lut1.applyLut();
            }

            if (Settings.lightEffects.contains(PostEffectType.Bloom)) {
                a_2 bloom = new a_2();
                bloom.b = false;
                addEffect(bloom);

                bloom.a(1.0f);
                bloom.b(0.8f);
                bloom.c(1f);
                bloom.d(1f);
                bloom.e(0.9f);
                bloom.a(4);
            }


            if (Settings.lightEffects.contains(PostEffectType.Crt)) {

                int activeFlags = l.TweakContrast.h |
                        l.PhosphorVibrance.h |
                        l.Scanlines.h |
                        l.Tint.h;

                // update() measures the CRT time in seconds from this moment.
                startTime = TimeUtils.millis();
                c crt = new c(n.ChromaticAberrations, activeFlags);
                addEffect(crt);

                com.a.a.b.e fx3 = crt.c_3;
                fx3.a(0.5f);
                fx3.b(1.0f);
                fx3.c(0.0f);
                fx3.d(1.0f);
                crt.a(0.00f);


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
        b_2.a(Display.viewportBounds);

        if(hasEffect(LightShaftsEffect.class) && gameWorld.hasPlayer()) {
            LightShaftsEffect ls =
                    (LightShaftsEffect) getEffect(LightShaftsEffect.class);
            Vector2 screenPos = gameWorld.getPlayerScreenPosition();
            ls.setLightPosition(screenPos.x, screenPos.y);
        }

        if (hasEffect(LutEffect.class)) {
            ShipProximityAlertSystem alertSystem =
                    getEngine().getSystem(ShipProximityAlertSystem.class);

            // Without the alert system the LUT keeps whatever state it has.
            if(alertSystem != null) {

                Bag alerted = alertSystem.alertedEntities;

                LutEffect lut1 = (LutEffect) getEffect(LutEffect.class);
                // The active flag starts one sequence per change of alert state rather than one
                // per frame.
                if (alerted.size() > 0 && !active) {
                    active = true;

                    // Existing tweens on the LUT are killed first, so fade-in and fade-out
                    // sequences never run together.
                    Environment.uiStage.addTarget(lut1);

                    Timeline seq = Timeline.createSequence();
                    Tween tween = Tween.to(lut1, 1, 1f).target(1);
                    tween.ease(TweenEquations.easeInOutQuad);
                    seq.push(tween);

                    Environment.uiStage.addTween(seq);

                } else if (alerted.size() == 0 && active) {
                    active = false;

                    Environment.uiStage.addTarget(lut1);


                    Timeline seq = Timeline.createSequence();
                    Tween tween = Tween.to(lut1, 1, 3f).target(0);
                    tween.ease(TweenEquations.easeInOutQuad);
                    seq.push(tween);

                    Environment.uiStage.addTween(seq);
                }
            }
        }

        if (hasEffect(c.class)) {

            // Elapsed seconds, e.g. 2500 ms since creation gives 2.5.
            float w = (TimeUtils.millis() - startTime) / 1000f;
            c crt = (c) getEffect(c.class);

            com.a.a.b.d fx1 = crt.b;
            fx1.a(w);
            fx1.a(-0.13f, -0.13f);
            fx1.b(0.9f, 0.45f);
            crt.a(0.20f);

            // These values overwrite the ones set in rebuild() on every frame.
            com.a.a.b.e fx3 = crt.c_3;
            fx3.a(0f);
            fx3.b(1.2f);
            fx3.c(0.0f);
            fx3.d(0.8f);
        }

        // Bloom is only adjusted when the LUT effect is also present.
        if (hasEffect(a_2.class) && hasEffect(LutEffect.class)) {
            // Maps timeScale 0.25..1 onto 0..1, and the next line inverts it. At 0.25 the values
            // are 0, 1.25, 1.25 and 0.4; at 1 they match rebuild(). The value is not clamped
            // outside that range.
            float unit = (gameState.timeScale.getVolume() - 0.25f) / (1-0.25f);
            unit = 1 - unit;

            a_2 bloom = (a_2) getEffect(a_2.class);
            bloom.b(0.8f - 0.80f * unit);
            bloom.c(1.00f + 0.25f * unit);
            bloom.d(1.00f + 0.25f * unit);
            bloom.e(0.9f - 0.5f * unit);
        }
    }

    /**
     * True while the LUT is faded in for an alert.
     */
    private boolean active = false;


}
