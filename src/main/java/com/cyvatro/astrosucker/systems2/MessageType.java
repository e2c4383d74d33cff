/*
 * Two floating-text message types; all() returns both in a new array on each call.
 */
package com.cyvatro.astrosucker.systems2;

/**
 * Message types of FloatingTextSystem. Values start at 1; the systems subtract 1 for their
 * arrays.
 */
public final class MessageType {
    public static final int INTRUSIVE = 1;
    public static final int SECONDARY = 2;

    static int[] all() {
        return new int[] { INTRUSIVE, SECONDARY };
    }
}
