package com.cyvatro.astrosucker.menu;

/**
 * Marker for parameter objects passed to a screen.
 */
public interface ScreenParam {
}
