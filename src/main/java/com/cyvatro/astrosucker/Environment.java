/*
 * Sets up and owns game-wide services: two tween managers, the stored-settings store and the input
 * multiplexer that receives all input. init must run first, once libGDX is running. It creates
 * these objects and points the camera and viewport at the reference size. It then fills Settings
 * with defaults and adjusts them for the platform and device. Finally applySettings lets stored
 * values override them. Afterwards other code adds or removes input processors and pauses both
 * tween managers, and dispose runs at shutdown.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cyvatro.astrosucker.systems.PostEffectType;
import com.cyvatro.astrosucker.gameplay.InputMode;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.menu.GameOption;
import com.cyvatro.astrosucker.menu.ScreenDefaults;
import com.cyvatro.astrosucker.menu.Transition;
import com.cyvatro.astrosucker.utils.TweenManager;
import com.cyvatro.astrosucker.utils.interfaces.Labeled;

import java.util.EnumSet;

/**
 * Provides shared services for the current game session
 */


public final class Environment {
    public static TweenManager uiStage;
    public static TweenManager gameStage;
    /**
     * Written fully qualified because the simple name Settings in this package means the static
     * holder class; this object is the stored-settings source that applySettings reads.
     */
    public static com.cyvatro.astrosucker.gameplay.Settings settings;

    /**
     * Evaluated once when the class loads, so Gdx.app must already exist before Environment is
     * first touched.
     */
    public static final boolean isDesktop = Gdx.app.getType() == Application.ApplicationType.Desktop;
    public static final Transition defaultTheme = ScreenDefaults.fade;
    /**
     * Null until init, so addInputProcessor and removeInputProcessor need init to have run.
     */
    public static InputMultiplexer inputMultiplexer;

    /**
     * Overwrites each Settings field with its stored value, passing the field's current value as
     * the fallback, so defaults must be in place before the call. cullingEnabled and
     * lightingEnabled are not read here and keep whatever init set.
     */
    public static void applySettings(){
        Settings.useOnlineScoreServices = settings.getBoolean(SettingKey.UseOnlineScoreServices, Settings.useOnlineScoreServices);
        // getInputMode takes only the fallback, with no key argument.
        Settings.toggleMode= settings.getInputMode(Settings.toggleMode);

        Settings.subframeInterpolation = settings.getBoolean(SettingKey.SubframeInterpolation,Settings.subframeInterpolation);
        Settings.maxParticlesPerExplosion = settings.getInteger(SettingKey.MaxParticlesPerExplosion, Settings.maxParticlesPerExplosion );
        Settings.showEnemiesHealth = settings.getBoolean(SettingKey.ShowEnemiesHealth, Settings.showEnemiesHealth);
        Settings.sfxVolume = settings.getFloat(SettingKey.SfxVolume, Settings.sfxVolume);
        Settings.musicVolume = settings.getFloat(SettingKey.MusicVolume, Settings.musicVolume);
        Settings.offsetPlayerPosition = settings.getBoolean(SettingKey.OffsetPlayerPosition,Settings.offsetPlayerPosition);
        Settings.highQualityLighting = settings.getBoolean(SettingKey.HighQualityLighting, Settings.highQualityLighting);
        Settings.highQualityPostProcessing = settings.getBoolean(SettingKey.HighQualityPostProcessing, Settings.highQualityPostProcessing);

        // Each call hands settings.setFlag an effect set, the key that controls it and the enum
        // member it stands for. The post-processing set serves both the PostProcessing and
        // DebugHud options. These calls use the sets as init built them.
        settings.setFlag(Settings.postProcessingEffects,SettingKey.PostProcessing, GameOption.PostProcessing);
        settings.setFlag(Settings.postProcessingEffects,SettingKey.ShowDebugInfo, GameOption.DebugHud);
        settings.setFlag(Settings.lightEffects, SettingKey.LightShafts, PostEffectType.LightShafts);
        settings.setFlag(Settings.lightEffects, SettingKey.GradientMapping, PostEffectType.GradientMapping);
        settings.setFlag(Settings.lightEffects, SettingKey.Bloom, PostEffectType.Bloom);
    }

    public static void addInputProcessor(InputProcessor processor){
        inputMultiplexer.addProcessor(processor);
    }

    /**
     * platform supplies a device label that only the iOS branch reads; it may be null, which skips
     * the device check.
     */
    public static void init(Labeled platform) {
        uiStage = new TweenManager();
        gameStage = new TweenManager();
        settings = new com.cyvatro.astrosucker.gameplay.Settings();

        inputMultiplexer = new InputMultiplexer();
        // Gdx.input now routes every event through the multiplexer, so processors added later
        // through addInputProcessor receive input.
        Gdx.input.setInputProcessor(inputMultiplexer);

        ((OrthographicCamera) Display.viewport.getCamera()).setToOrtho(true,
            Display.referenceSize.x, Display.referenceSize.y);
        // With the camera set y-down over the 720×1280 reference area, this fits the viewport to
        // the current backbuffer so Display.scale is set before anything draws.
        Display.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Baseline values shared by every platform; the switch below only adjusts them.
        Settings.useOnlineScoreServices = false;
        Settings.toggleMode = InputMode.Toggle;
        Settings.maxParticlesPerExplosion = 15;
        Settings.showEnemiesHealth = false;
        Settings.offsetPlayerPosition = false;
        Settings.sfxVolume = 0.5f;
        Settings.musicVolume = 0.4f;
        Settings.subframeInterpolation = true;
        Settings.highQualityLighting = true;
        Settings.highQualityPostProcessing = true;
        Settings.cullingEnabled = true;
        Settings.lightingEnabled = true;

        // Android, iOS and Desktop each build both effect sets, and only the two mobile cases turn
        // on online scores and the player offset. Other application types match no case and leave
        // the sets unassigned by this method.
        Application.ApplicationType platformType = Gdx.app.getType();
        switch (platformType) {
            case Android:
                Settings.useOnlineScoreServices = true;
                Settings.cullingEnabled = true;
                Settings.lightingEnabled = true;
                Settings.offsetPlayerPosition = true;
                Settings.postProcessingEffects = EnumSet.of(GameOption.PostProcessing);
                Settings.lightEffects = EnumSet.of(PostEffectType.LightShafts, PostEffectType.Bloom, PostEffectType.GradientMapping);

                int androidVersion = Gdx.app.getVersion();
                // At API level 21 or lower, both effect sets end up empty, quality drops and
                // subframe interpolation is off. The next branch catches only level 22, which
                // keeps all effects but at low quality; 23 and above keep the defaults.
                if (androidVersion <= 21) {
                    Settings.postProcessingEffects.remove(GameOption.PostProcessing);
                    Settings.lightEffects.clear();
                    Settings.highQualityPostProcessing = false;
                    Settings.highQualityLighting = false;
                    Settings.subframeInterpolation = false;
                    Gdx.app.log("Env", "Android API version " + androidVersion + " detected, disabling post-processing and subframe interpolation.");
                } else if(androidVersion < 23){
                    Settings.highQualityPostProcessing = false;
                    Settings.highQualityLighting = false;
                    Gdx.app.log("Env", "Android API version " + androidVersion + " detected, switching to low-quality rendering.");
                }

                break;
            case iOS:
                Settings.useOnlineScoreServices = true;
                Settings.cullingEnabled = true;
                Settings.lightingEnabled = true;
                Settings.offsetPlayerPosition = true;
                Settings.postProcessingEffects = EnumSet.of(GameOption.PostProcessing);
                Settings.lightEffects = EnumSet.of(PostEffectType.LightShafts, PostEffectType.Bloom, PostEffectType.GradientMapping);

                // A label equal to any listed model turns off high-quality post-processing and
                // lighting while leaving the effects enabled. A null platform or an unmatched
                // label keeps high quality.
                if (platform != null) {
                    String[] appledDevices = {"iPhone3,1", "iPhone3,2", "iPhone3,3", "iPhone4,1", "iPhone5,1", "iPhone5,2", "iPhone5,3", "iPhone5,4", "iPad1,1", "iPad2,1", "iPad2,2", "iPad2,3", "iPad2,4", "iPad2,5", "iPad2,6", "iPad2,7", "iPod1,1", "iPod2,1", "iPod3,1", "iPod4,1", "iPod5,1"};
                    String deviceID = platform.getLabel();
                    for (int i = 0; i < appledDevices.length; i++) {
                        if (appledDevices[i].equals(deviceID)) {
                            Settings.highQualityPostProcessing = false;
                            Settings.highQualityLighting = false;
                            Gdx.app.log("Env", "Apple device model " + deviceID + " detected, switching to low-quality rendering.");
                        }
                    }
                }
                break;
            case Desktop:
                Settings.cullingEnabled = true;
                Settings.lightingEnabled = true;
                Settings.postProcessingEffects = EnumSet.of(GameOption.PostProcessing);
                Settings.lightEffects = EnumSet.of(PostEffectType.LightShafts, PostEffectType.Bloom, PostEffectType.GradientMapping);
                break;
        }
        // Runs last so stored user choices override the platform defaults set above, which serve
        // only as fallbacks.
        applySettings();
    }

    /**
     * Detaches the multiplexer from Gdx.input before disposing the tween managers. settings
     * becomes null, so applySettings cannot run again until a new init.
     */
    public static void dispose(){
        Gdx.input.setInputProcessor(null);
        uiStage.dispose();
        gameStage.dispose();
        settings = null;

        Gdx.app.log("Env", "Disposed");
    }

    /**
     * Counterpart of addInputProcessor; both need init to have created the multiplexer.
     */
    public static void removeInputProcessor(InputProcessor processor){
        inputMultiplexer.removeProcessor(processor);
    }

    /**
     * Calls stopAll on the UI and game tween managers together.
     */
    public static void pauseStages(){
        uiStage.stopAll();
        gameStage.stopAll();
    }
}
