/*
 * Gives each message type, indexed by its one-based value minus one, the case FloatingTextSystem
 * switches on: 1 for intrusive, 2 for secondary, 0 for any other type.
 */
package com.cyvatro.astrosucker.systems2;

/**
 * <p>Maps message types to switch cases.</p>
 */
final class TypeMapping {
    static final int[] mapping;

    static {
        mapping = new int[MessageType.all().length];
        try {
            mapping[MessageType.INTRUSIVE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MessageType.SECONDARY - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
