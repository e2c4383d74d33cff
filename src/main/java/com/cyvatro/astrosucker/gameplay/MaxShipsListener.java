/*
 * Ends the game with the LostMaxShips reason when its trigger fires; endGame ignores the call if
 * the game has already ended.
 */
package com.cyvatro.astrosucker.gameplay;

import com.cyvatro.astrosucker.triggers.Trigger;
import com.cyvatro.astrosucker.triggers.TriggerListener;
import com.cyvatro.astrosucker.menu.EndReason;

public final class MaxShipsListener implements TriggerListener {
    final GameState state;

    public MaxShipsListener(GameState state) {
        this.state = state;
    }

    @Override
    public final void onTriggered(Trigger trigger) {
        state.endGame(EndReason.LostMaxShips);
    }
}
