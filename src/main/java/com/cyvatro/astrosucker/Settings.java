/*
 * Static holder of the live options the game reads, with no logic of its own; Environment.init
 * assigns defaults and platform values, then applySettings overlays stored values.
 */
package com.cyvatro.astrosucker;

import com.cyvatro.astrosucker.gameplay.InputMode;

import java.util.EnumSet;

/**
 *  Utility class for holding user settings and options
 */

public final class Settings {
    public static boolean useOnlineScoreServices;
    public static InputMode toggleMode;
    public static  boolean offsetPlayerPosition;
    public static  boolean highQualityLighting;
    public static  boolean highQualityPostProcessing;
    public static  boolean subframeInterpolation;

    public static boolean showEnemiesHealth;
    public static  boolean cullingEnabled;
    public static boolean lightingEnabled;
    public static  int maxParticlesPerExplosion;

    public static  float sfxVolume;
    public static  float musicVolume;

    /**
     * Raw EnumSets: init fills postProcessingEffects with GameOption members and lightEffects with
     * PostEffectType members.
     */
    public static EnumSet postProcessingEffects;
    public static EnumSet lightEffects;
}
