/*
 * Wraps the libGDX preferences file astrosuckerv1, reading and writing values keyed by SettingKey
 * names plus the has_last_score and has_best_score flags. Writes stay in memory until flush is
 * called. Each load method refills one reused ScoreRecord, so a later call overwrites what an
 * earlier caller got.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.EnumSet;

public final class Settings {
    private ScoreRecord bestRecord = new ScoreRecord(this);

    private ScoreRecord lastRecord = new ScoreRecord(this);

    public ScoreRecord currentRecord = new ScoreRecord(this);

    /**
     * Set by GameState.endGame: true when currentRecord holds a previous last score.
     */
    public boolean ready = false;

    public Preferences preferences = Gdx.app.getPreferences("astrosuckerv1");

    public Settings() {
        ready = false;
    }

    public final int getInteger(SettingKey setting, int fallback) {
        return preferences.getInteger(setting.name(), fallback);
    }

    public final InputMode getInputMode(InputMode fallback) {
        InputMode mode;
        try {
            // A missing key gives the fallback's name; a stored name that matches no InputMode
            // makes valueOf throw, which falls back to the given mode below.
            mode = InputMode.valueOf(preferences.getString(SettingKey.TimeStretchInputMode.name(), fallback
                .name()));
        } catch (IllegalArgumentException ex) {
            Gdx.app.log("Settings", "Warning: couldn't find a valid TimeStretchInputMode, using default \"" + fallback
                .toString() + "\"");
            mode = fallback;
        }
        return mode;
    }

    public final void flush() {
        preferences.flush();
    }

    public final void setFloat(SettingKey setting, float value) {
        preferences.putFloat(setting.name(), value);
    }

    public final void setBoolean(SettingKey setting, boolean value) {
        preferences.putBoolean(setting.name(), value);
    }

    public final void setFlag(EnumSet flagSet, SettingKey setting, Enum flag) {
        // The stored boolean wins, and the set's current membership is only the default: a flag in
        // the set whose key is stored false is removed.
        if (getBoolean(setting, flagSet.contains(flag))) {
            flagSet.add(flag);
        } else {
            flagSet.remove(flag);
        }
    }

    public final float getFloat(SettingKey setting, float defaultValue) {
        return preferences.getFloat(setting.name(), defaultValue);
    }

    public final ScoreRecord loadBestScore() {
        ScoreRecord record = bestRecord;
        // Missing keys read as 0, so call hasBestScore first to tell a stored zero from no record.
        record.score = preferences.getInteger(SettingKey.BestPlayerScore.name());
        record.level = preferences.getInteger(SettingKey.BestPlayerLevel.name());
        record.shipsDestroyed = preferences.getInteger(SettingKey.BestShipsDestroyed.name());
        record.shipsLost = preferences.getInteger(SettingKey.BestShipsLost.name());
        return record;
    }

    public final boolean getBoolean(SettingKey setting, boolean fallback) {
        return preferences.getBoolean(setting.name(), fallback);
    }

    public final ScoreRecord loadLastScore() {
        ScoreRecord record = lastRecord;
        record.score = preferences.getInteger(SettingKey.LastPlayerScore.name());
        record.level = preferences.getInteger(SettingKey.LastPlayerLevel.name());
        record.shipsDestroyed = preferences.getInteger(SettingKey.LastShipsDestroyed.name());
        record.shipsLost = preferences.getInteger(SettingKey.LastShipsLost.name());
        return record;
    }

    public final boolean hasLastScore() {
        return preferences.getBoolean("has_last_score", false);
    }

    public final boolean hasBestScore() {
        return preferences.getBoolean("has_best_score", false);
    }
}
