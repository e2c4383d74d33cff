/*
 * Mutable alpha holder; the no-argument constructor starts at 0, the byte one at 1.
 */
package com.cyvatro.astrosucker.utils.accessors;

public final class AlphaValue {
    public float alpha;

    public AlphaValue() {
        this.alpha = 0.0f;
    }

    public AlphaValue(byte unused) {
        this.alpha = 1.0f;
    }
}
