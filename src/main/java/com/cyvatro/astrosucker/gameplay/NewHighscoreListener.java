/*
 * Announces a new highscore on the HUD, recolors the level label, marks the progress and plays a
 * sound at pitch 1 and volume 0.3, which AudioManager scales by sfxVolume.
 */
package com.cyvatro.astrosucker.gameplay;

import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.systems.DeferredUpdateSystem;
import com.cyvatro.astrosucker.systems.HudSystem;
import com.cyvatro.astrosucker.triggers.Trigger;
import com.cyvatro.astrosucker.triggers.TriggerListener;

public final class NewHighscoreListener implements TriggerListener {
    final GameState state;

    final DeferredUpdateSystem pickups;

    public NewHighscoreListener(GameState state, DeferredUpdateSystem pickups) {
        this.state = state;
        this.pickups = pickups;
    }

    @Override
    public final void onTriggered(Trigger trigger) {
        HudSystem hudSystem = state.engine.getSystem(HudSystem.class);
        hudSystem.enqueueMessage("[#ffa300]New\n[#ff7200]Highscore!", 10.0f);
        hudSystem.levelLabel.colorTag = "[#f0207f]";

        // Removes this trigger from the DeferredUpdateSystem's listeners so it is not fired again
        // from that list.
        pickups.listeners.removeValue(trigger, false);

        state.progress.newHighscore = true;

        AudioManager.playSound(Assets.newHighScoreSound, 1.0f, 0.3f);
    }
}
