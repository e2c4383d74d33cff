/*
 * When its trigger fires, hides the HUD's level label notification and pulses its title. It
 * fetches the HudSystem from the shared engine each time, so that system must be registered in the
 * engine when the trigger fires.
 */
package com.cyvatro.astrosucker.gameplay;

import com.cyvatro.astrosucker.systems.HudSystem;
import com.cyvatro.astrosucker.systems2.NotificationSystem;
import com.cyvatro.astrosucker.triggers.Trigger;
import com.cyvatro.astrosucker.triggers.TriggerListener;

public final class IntroListener implements TriggerListener {
    final GameState state;

    public IntroListener(GameState state) {
        this.state = state;
    }

    @Override
    public final void onTriggered(Trigger trigger) {
        HudSystem hudSystem = state.engine.getSystem(HudSystem.class);
        NotificationSystem levelLabel = hudSystem.levelLabel;
        levelLabel.active = false;
        // The title pulses to three times its size after the label is deactivated.
        levelLabel.title.pulse(3.0f);
    }
}
