/*
 * Per-run counters for score, level and ship totals, plus the time-stretch volume control; the
 * level starts at 1.
 */
package com.cyvatro.astrosucker.gameplay;

import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.utils.VolumeControl;

public final class PlayerProgress {
    public VolumeControl stretch = new VolumeControl();

    public int score = 0;

    public int level = 1;

    public int shipsDestroyed = 0;

    public int shipsLost = 0;

    public boolean newHighscore = false;

    public PlayerProgress() {
        Environment.uiStage.killTarget(stretch.volume);
        stretch.volume.alpha = 1.0f;
    }
}
