package com.cyvatro.astrosucker.systems2;

import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * Text wrapper used by FloatingTextSystem.
 *
 */
public final class TextEntry implements Poolable {
    public String text;
    public float offset, scale, duration;
    final FloatingTextSystem owner;

    public TextEntry(FloatingTextSystem fts) {
        this.owner = fts;
        // New and recycled entries start from the same defaults: empty text, offset 0, scale 1,
        // duration 1.
        reset();
    }

    @Override
    public final void reset() {
        text = "";
        offset = 0;
        scale = 1f;
        duration = 1f;
    }
}
