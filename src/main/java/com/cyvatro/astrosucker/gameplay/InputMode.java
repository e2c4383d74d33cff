/*
 * Ways the time-stretch input can work, saved by name in Settings.
 */
package com.cyvatro.astrosucker.gameplay;

public enum InputMode {
    Toggle,
    TouchAndRelease;
}
