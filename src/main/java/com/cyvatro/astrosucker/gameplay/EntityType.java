/*
 * Group names for factory entities, used through each constant's toString.
 */
package com.cyvatro.astrosucker.gameplay;

public enum EntityType {
    PlayerShip,
    PlayerBullet,
    EnemyShip,
    EnemyBullet,
    Bonus
}
