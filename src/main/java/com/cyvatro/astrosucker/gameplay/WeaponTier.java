package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.math.Vector2;

public enum WeaponTier {
    Basic(10.0f, 500),
    MachineGun(12.0f, 1000),
    HyperFlow(14.0f, 1500),
    BigSucker(20.0f, 2000);

    /**
     * Zero means not yet computed; getMaxScoreThreshold fills it on first use.
     */
    private static int maxScoreThreshold;

    public static final WeaponTier[] tiers;

    static {
        maxScoreThreshold = 0;
        tiers = values();
    }

    public final Vector2 scoreThreshold;
    public final float speed;
    /**
     * Precomputed reciprocal; Basic gives 0.1.
     */
    public final float inverseSpeed;
    /**
     * Mutable on a shared enum constant, so a change is seen everywhere the tier is used.
     */
    public float multiplier;

    WeaponTier(float speed, int minScore) {
        scoreThreshold = new Vector2();
        this.speed = speed;
        inverseSpeed = 1.0f / this.speed;
        // The threshold lives in y; x is always 0.
        scoreThreshold.set(0.0f, minScore);
        multiplier = 1.0f;
    }

    /**
     * With the current tiers this returns 2000.
     */
    public static float getMaxScoreThreshold() {
        if (maxScoreThreshold == 0) {
            for (WeaponTier t : tiers) {
                maxScoreThreshold = Math.max(maxScoreThreshold, (int) t.scoreThreshold.y);
            }
        }
        return maxScoreThreshold;
    }
}
