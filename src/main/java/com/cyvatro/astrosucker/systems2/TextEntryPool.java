/*
 * Pool that builds a new TextEntry bound to the owning FloatingTextSystem whenever no freed entry
 * is available.
 */
package com.cyvatro.astrosucker.systems2;

import com.badlogic.gdx.utils.Pool;

final class TextEntryPool extends Pool {
    final FloatingTextSystem owner;

    TextEntryPool(FloatingTextSystem owner) {
        this.owner = owner;
    }

    @Override
    protected final Object newObject() {
        return new TextEntry(owner);
    }
}
