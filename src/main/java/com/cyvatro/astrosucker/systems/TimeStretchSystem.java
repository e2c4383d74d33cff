package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.Clamps;
import com.cyvatro.astrosucker.utils.VolumeControl;
import aurelienribon.tweenengine.equations.Cubic;

/**
 * System that handles starting (and ending) time stretch, as well as charging and blocking its usage.
 */
public class TimeStretchSystem extends EntitySystem
{
    /**
     * The number of seconds of the time-stretching reservoir
     */
    public float charge;

    /**
     * Cleared whenever charge is added
     */
    public boolean notified;

    /**
     * True when the player is currently using 'time stretching'
     */
    public boolean stretching;

    /**
     * Game playerStats
     */
    PlayerProgress stats;

    /**
     * Parent game
     */
    GameState level;

    /**
     * The time scaling factor
     */
    public VolumeControl timeScale;

    /**
     * Set when the 'Not enough time' message was shown in touch-and-release mode
     */
    boolean fireHeld;

    /**
     * Set up the system
     * @param game an instance of the parent game
     */
    public TimeStretchSystem(EntityFactory game) {
        // timeScale holds the same VolumeControl reference as the progress stretch field, so
        // tweens and resets here act on that shared object.
        stats = game.progress;
        level = game.gameState;
        timeScale = stats.stretch;
        this.charge = 0.0f;
        this.notified = false;
        stretching = false;
        fireHeld = false;
    }

    /**
     * Reset the HUD warning state for the current input mode
     */
    private void resetInputMode() {
        // Toggle mode flashes the warning on every call. Touch-and-release flashes it only once
        // after a refused start, then clears fireHeld. Any other mode does nothing.
        switch (Settings.toggleMode) {
            case Toggle: {
                HudSystem hud = getEngine().getSystem(HudSystem.class);
                hud.flashWarning();
                break;
            }
            case TouchAndRelease: {
                if (fireHeld) {
                    HudSystem hud = getEngine().getSystem(HudSystem.class);
                    hud.flashWarning();
                    fireHeld = false;
                }
                break;
            }
        }
    }

    /**
     * Start the time stretching if there is at least one second of charge
     */
    public final void startStretch() {
        // A call while already stretching is ignored, so repeated presses do not restart the
        // tween.
        if (!stretching) {
            // A full second of charge is required, so a charge of 0.9 is refused even though it is
            // above zero.
            if (charge >= 1.0f) {
                stretching = true;

                // Start tweening the time scale
                timeScale.pending = true;
                timeScale.tweenVolume(Cubic.OUT, 0.25f);

                HudSystem hud = getEngine().getSystem(HudSystem.class);
                hud.shiftBar.timeShiftLabel.fadeIn(true);

                Gdx.app.log("TimeStretchingSystem", "Starting time modulation");
            } else {
                // Show the 'Not enough time' message
                switch (Settings.toggleMode) {
                    case Toggle: {
                        HudSystem hud = getEngine().getSystem(HudSystem.class);
                        hud.shiftBar.showMessage("Not enough\ntime", true);
                        break;
                    }
                    case TouchAndRelease: {
                        // fireHeld keeps the message from being queued again on every call while
                        // the press is held. resetInputMode clears it.
                        if (!fireHeld) {
                            fireHeld = true;
                            HudSystem hud = getEngine().getSystem(HudSystem.class);
                            hud.shiftBar.showMessage("Not enough\ntime", false);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Add time-stretch reserves, clamped between 0 and the maximum
     * @param amount the quantity of charge to add to the total
     * @return true if the charge changed, false otherwise
     */
    public final boolean addCharge(float amount) {
        // The cap comes from level.getMaxCharge(). With a cap of 10, a charge of 9.95 plus 0.1 is
        // clamped to 10, and a negative amount stops at 0.
        float maxCharge = level.getMaxCharge();
        // True when the charge already sits within 0.001 of the cap, compared by magnitude. With a
        // cap of 10, a charge of 9.9995 takes no more.
        boolean maxNotReached = (Math.abs(Math.abs(charge) - Math.abs(maxCharge)) < 0.001f);

        // If there is no point in adding...
        if (maxNotReached) {
            return false;
        }

        // Charge the reserve with stretch time
        charge = Clamps.clamp(charge + amount, 0.0f, maxCharge);

        // Cleared on every add that passes the cap check above.
        notified = false;

        // Enough charge for a stretch, so reset the input mode state
        if (charge >= 1.0f) {
            // Once a stretch is affordable again, the refused-start state is cleared. In Toggle
            // mode this flashes the warning on each such add.
            resetInputMode();
        }
        return true;
    }

    /**
     * End the time stretching and reset the game timeScale back to normal
     */
    public final void stopStretch() {
        // Only an active stretch resets the scale and flashes the HUD, but resetInputMode runs on
        // every call.
        if (stretching) {
            stretching = false;

            // Reset the time scale
            timeScale.reset();

            // Let the HUD know the stretch has ended
            HudSystem hud = getEngine().getSystem(HudSystem.class);
            hud.flashShift();

            Gdx.app.log("TimeStretchingSystem", "Ending time modulation");
        }

        // Also reset the input mode state
        resetInputMode();
    }
}
