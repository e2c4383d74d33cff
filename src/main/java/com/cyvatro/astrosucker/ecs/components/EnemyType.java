/*
 * Integer layer codes; ascending values run from the background through the stars, the three enemy
 * layers and the player to the foreground and effect layers.
 */
package com.cyvatro.astrosucker.ecs.components;

/**
 * Blend modes of Material, used as render layers: RenderOrderComparator draws lower values first.
 */
public final class EnemyType {
    public static final int DEFAULT = 0;
    public static final int Background = 1;
    public static final int Star = 2;
    public static final int Enemy1 = 3;
    public static final int Enemy2 = 4;
    public static final int Enemy3 = 5;
    public static final int Player = 6;
    public static final int Foreground = 7;
    public static final int EFFECT = 8;
}
