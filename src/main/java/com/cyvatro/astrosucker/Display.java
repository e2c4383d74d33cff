/*
 * Maps a fixed 720×1280 portrait virtual screen onto the real window. The FitViewport keeps the
 * aspect ratio by letterboxing, viewportBounds records where the fitted area lands in window
 * pixels, and scale converts virtual units to pixels. Call resize at startup and on every window
 * change; until then scale and inverseScale stay 0.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Holds the fixed virtual resolution and the viewport that fits it to the screen.
 */
public final class Display {
    public final static Vector2 inverseReferenceScale = new Vector2(1f / 720, 1f / 1280);
    public final static Vector2 halfReferenceSize = new Vector2(360f, 640f);
    public final static Vector2 referenceSize = new Vector2(720f, 1280f);

    public final static Viewport viewport = new FitViewport(720, 1280);
    public final static Rectangle viewportBounds = new Rectangle();
    public static float scale = 0;
    public static float inverseScale = 0;

    public static void resize(float width, float height){
        viewport.update((int) width, (int) height);
        viewportBounds.set(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(),viewport.getScreenHeight());

        // 16/9 equals 1280/720, so a window taller than the reference is limited by its width and
        // any other window by its height; e.g. 1080×2400 gives 1080/720 = 1.5 and 1920×1080 gives
        // 1080/1280 = 0.84375.
        scale = (height / width) > (16f / 9) ? width / referenceSize.x : height / referenceSize.y;
        inverseScale = 1f / scale;
    }
}
