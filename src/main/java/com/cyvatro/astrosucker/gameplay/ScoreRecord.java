/*
 * One saved result, which Settings fills from preferences and hands out as a shared instance.
 */
package com.cyvatro.astrosucker.gameplay;

public final class ScoreRecord {
    final Settings owner;

    public int score;

    public int level;

    public int shipsDestroyed;

    public int shipsLost;

    public ScoreRecord(Settings owner) {
        this.owner = owner;
    }
}
