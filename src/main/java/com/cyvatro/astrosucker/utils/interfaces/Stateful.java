/*
 * Declares mode, reset, pause and resume, activity check, score submission and leaderboard
 * operations.
 */
package com.cyvatro.astrosucker.utils.interfaces;

public interface Stateful {
    void setMode(int mode);

    void reset();

    void pause();

    void resume();

    boolean isActive();

    void submitScore(int score);

    void showLeaderboard();
}
