/*
 * Preference keys. Settings stores each value under the constant's name(), so renaming a constant
 * leaves values saved under the old name unread.
 */
package com.cyvatro.astrosucker.gameplay;

public enum SettingKey {
    BestPlayerScore,
    BestPlayerLevel,
    BestShipsDestroyed,
    BestShipsLost,
    LastPlayerScore,
    LastPlayerLevel,
    LastShipsDestroyed,
    LastShipsLost,
    ShowDebugInfo,
    OffsetPlayerPosition,
    UseOnlineScoreServices,
    TimeStretchInputMode,
    SubframeInterpolation,
    MaxParticlesPerExplosion,
    ShowEnemiesHealth,
    SfxVolume,
    MusicVolume,
    HighQualityLighting,
    HighQualityPostProcessing,
    PostProcessing,
    LightShafts,
    GradientMapping,
    Bloom
}
