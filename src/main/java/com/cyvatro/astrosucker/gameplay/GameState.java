/*
 * Works out level-driven difficulty values and ends a run. It shares the EntityFactory's
 * PlayerProgress, so level and score changes made elsewhere feed straight into scroll speed, enemy
 * health, spawn delay and charge. endGame does its work at most once per instance. It saves the
 * finished run as the last score, keeping the previous last score in Settings.currentRecord,
 * updates the best score when beaten, and queues the game-over screen.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.menu.EndReason;
import com.cyvatro.astrosucker.menu.GameScreen;
import com.cyvatro.astrosucker.menu.ScreenDefaults;
import com.cyvatro.astrosucker.menu.ScreenState;

public final class GameState {

    MainGame game;

    public com.badlogic.ashley.core.Engine engine;

    public EntityFactory world;

    GameScreen config;

    public PlayerProgress progress;

    /**
     * Set on the first endGame call, so later calls do nothing.
     */
    boolean ended;

    public GameState(MainGame game, com.badlogic.ashley.core.Engine engine, EntityFactory world, GameScreen config) {
        this.game = game;
        this.engine = engine;
        this.world = world;
        this.config = config;
        progress = world.progress;
        ended = false;
    }

    public final float getScrollSpeed(float scale) {
        // Example: a scale of 1 at level 3 gives 100 + 180 = 280.
        return 100.0f * scale + progress.level * scale * 60.0f;
    }

    /**
     * Seconds of time-stretch charge the reservoir holds: five more every five levels, so levels 1-5
     * allow 5, 6-10 allow 10, capped at 40 from level 36.
     */
    public final int getMaxCharge() {
        return Math.min((((int) ((progress.level - 1.0f) / 5.0f)) * 5) + 5, 40);
    }

    public final void endGame(EndReason reason) {
        if (!ended) {
            ended = true;

            // An Aborted run saves nothing but still reaches the game-over screen.
            if (reason != EndReason.Aborted) {
                Settings settings = Environment.settings;
                // The previous last score is copied into currentRecord before it is overwritten
                // below; ready tells whether that copy holds real data.
                if (settings.hasLastScore()) {
                    ScoreRecord last = settings.loadLastScore();
                    ScoreRecord record = settings.currentRecord;
                    record.score = last.score;
                    record.level = last.level;
                    record.shipsDestroyed = last.shipsDestroyed;
                    record.shipsLost = last.shipsLost;

                    settings.ready = true;
                } else {
                    settings.ready = false;
                }

                // The flag and values are written, then flushed so they are persisted.
                settings.preferences.putBoolean("has_last_score", true);
                settings.preferences.putInteger(SettingKey.LastPlayerScore.name(), progress.score);
                settings.preferences.putInteger(SettingKey.LastPlayerLevel.name(), progress.level);
                settings.preferences.putInteger(SettingKey.LastShipsDestroyed.name(), progress.shipsDestroyed);
                settings.preferences.putInteger(SettingKey.LastShipsLost.name(), progress.shipsLost);
                settings.preferences.flush();

                // A tie does not count; with no stored best, the first finished run becomes the
                // best.
                boolean isNewHighscore = settings.hasBestScore() && (progress.score > settings.loadBestScore().score);
                if (!settings.hasBestScore() || isNewHighscore) {
                    settings.preferences.putBoolean("has_best_score", true);
                    settings.preferences.putInteger(SettingKey.BestPlayerScore.name(), progress.score);
                    settings.preferences.putInteger(SettingKey.BestPlayerLevel.name(), progress.level);
                    settings.preferences.putInteger(SettingKey.BestShipsDestroyed.name(), progress.shipsDestroyed);
                    settings.preferences.putInteger(SettingKey.BestShipsLost.name(), progress.shipsLost);
                    settings.preferences.flush();
                }
            }

            // The progress goes to the screen for every reason, Aborted included.
            reason.gameState = progress;

            game.queueScreen(ScreenState.GameOver, reason, ScreenDefaults.slide, 1f);
        }
    }

    public final float getEnemyHealthScale(float scale) {
        // Example: a scale of 1 at level 10 gives 5 + 1 = 6.
        return 5.0f * scale + 0.1f * progress.level;
    }

    public final float getSpawnDelay(float scale) {
        float result;
        // The delay falls by 0.05 per level and never goes below one third: a scale of 1 gives 0.5
        // at level 10, and 0.3 at level 14, which is raised to 0.333 and logged.
        float temp = scale - (0.05f * progress.level);
        if (temp < 0.33333334f) {
            result = 0.33333334f;

            Gdx.app.log("GameState", "spawnEnemyDelay minimum reached (" + String.format("%.02f", 0.33333334f) + ") for level(" + progress.level + "), scale(" + String.format("%.02f", scale) + ")");
        } else {
            result = temp;
        }
        return result;
    }
}
