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
        // Needs a HudSystem in the engine; Ashley returns null for a missing system.
        HudSystem hudSystem = state.engine.getSystem(HudSystem.class);
        NotificationSystem levelLabel = hudSystem.levelLabel;
        levelLabel.active = false;
        // The title fades over 3 seconds after the label is deactivated.
        levelLabel.title.fadeOut(3.0f);
    }
}
