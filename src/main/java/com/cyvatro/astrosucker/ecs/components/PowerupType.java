/*
 * Kinds of powerup; None is the value a reset Powerup holds.
 */
package com.cyvatro.astrosucker.ecs.components;

public enum PowerupType {
    None,
    Weapon,
    TimeStretch
}
