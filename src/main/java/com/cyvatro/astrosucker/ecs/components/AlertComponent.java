/*
 * Holds per-entity tween settings for alpha and each colour channel: an on flag, a min and max
 * limit, a speed and a repeat count for each, plus flags for what to remove once done. Instances
 * are pooled, so reset() must restore every field to its starting value.
 */
package com.cyvatro.astrosucker.ecs.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Animates the Material's alpha and colour channels between limits (TweenUpdateSystem). A repeat
 * count of -1 bounces forever while loop is set.
 */
public class AlertComponent implements Component, Pool.Poolable {
    public boolean active;
    public boolean loop;
    public boolean removeEntityWhenDone;
    public boolean removeComponentWhenDone;

    public boolean alphaEnabled, redEnabled, greenEnabled, blueEnabled;
    public float alphaMin, redMin, greenMin, blueMin;
    public float alphaMax, redMax, greenMax, blueMax;
    public float alphaSpeed, redSpeed, greenSpeed, blueSpeed;
    public int alphaRepeats, redRepeats, greenRepeats, blueRepeats;

    public boolean visible, pulsing, flashing, blinking;
    public float pulseRate, alpha, scale, yOffset, fadeRate, intensity;

    /**
     * Calling reset() here gives a new instance exactly the same starting values as one taken back
     * from a pool.
     */
    public AlertComponent() {
        reset();
    }

    @Override
    public void reset() {
        active = loop = removeEntityWhenDone = removeComponentWhenDone = false;
        alphaEnabled = redEnabled = greenEnabled = blueEnabled = false;
        alphaMin = redMin = greenMin = blueMin = 0;
        // Limits default to the full 0..1 range.
        alphaMax = redMax = greenMax = blueMax = 1;
        alphaSpeed = redSpeed = greenSpeed = blueSpeed = 0;
        alphaRepeats = redRepeats = greenRepeats = blueRepeats = -1;
        visible = pulsing = flashing = blinking = false;
        pulseRate = yOffset = fadeRate = intensity = 0;
        // alpha and scale start at 1, unlike the other floats, which start at 0.
        alpha = scale = 1;
    }
}
