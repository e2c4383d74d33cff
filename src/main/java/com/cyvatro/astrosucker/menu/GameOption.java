/*
 * Lists the optional debug overlays and the post-processing switch.
 */
package com.cyvatro.astrosucker.menu;

public enum GameOption {
    DebugHud,
    DebugBounds,
    PostProcessing,
}
