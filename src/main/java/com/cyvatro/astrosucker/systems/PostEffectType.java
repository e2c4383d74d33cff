package com.cyvatro.astrosucker.systems;

/**
 Post effects available to the app currently.
 */
public enum PostEffectType {
    /**
     * Each value found in Settings.lightEffects makes rebuild() add one effect.
     */
    LightShafts,
    GradientMapping,
    Bloom,
    Crt
}
