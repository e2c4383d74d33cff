/*
 * Declares one method that returns a label string.
 */
package com.cyvatro.astrosucker.utils.interfaces;

public interface Labeled {
    String getLabel();
}
