/*
 * Reasons a game ends; each singleton constant also carries that game's PlayerProgress.
 */
package com.cyvatro.astrosucker.menu;

import com.cyvatro.astrosucker.gameplay.PlayerProgress;

public enum EndReason implements ScreenParam {
    CollideWithEnemy,
    ScoreZero,
    LostMaxShips,
    Aborted;
    
    public PlayerProgress gameState;
}
