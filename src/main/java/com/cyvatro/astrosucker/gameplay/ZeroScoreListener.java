/*
 * Ends the game with the ScoreZero reason. It first raises a negative score to 0, so endGame saves
 * 0 rather than a negative value as the last or best score.
 */
package com.cyvatro.astrosucker.gameplay;

import com.cyvatro.astrosucker.triggers.Trigger;
import com.cyvatro.astrosucker.triggers.TriggerListener;
import com.cyvatro.astrosucker.menu.EndReason;

public final class ZeroScoreListener implements TriggerListener {
    final GameState state;

    public ZeroScoreListener(GameState state) {
        this.state = state;
    }

    @Override
    public final void onTriggered(Trigger trigger) {
        PlayerProgress playerProgress = state.progress;

        if (playerProgress.score < 0) {
            playerProgress.score = 0;
        }

        state.endGame(EndReason.ScoreZero);
    }
}
