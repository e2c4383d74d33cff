/*
 * Weapon levels, each with a fire rate, the delay between shots worked out from it, and a bullet
 * velocity held in y. getMaxBulletSpeed gives the largest of these speeds, 2000, which
 * EntityFactory uses to scale bullet length.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.math.Vector2;

public enum WeaponTier {
    Basic(10.0f, 500),
    MachineGun(12.0f, 1000),
    HyperFlow(14.0f, 1500),
    BigSucker(20.0f, 2000);

    /**
     * Zero means not yet computed; getMaxBulletSpeed fills it on first use.
     */
    private static int maxBulletSpeed;

    public static final WeaponTier[] tiers;

    static {
        maxBulletSpeed = 0;
        tiers = values();
    }

    public final Vector2 bulletVelocity;
    public final float fireRate;
    public final float fireDelay;
    /**
     * Mutable and shared by every user of the constant, since each enum constant is a single
     * instance; it starts at 1.
     */
    public float multiplier;

    WeaponTier(float fireRate, int bulletSpeed) {
        bulletVelocity = new Vector2();
        this.fireRate = fireRate;
        // Basic at 10 shots gives 0.1 between shots; BigSucker at 20 gives 0.05.
        fireDelay = 1.0f / this.fireRate;
        // The speed lives in y; x is always 0.
        bulletVelocity.set(0.0f, bulletSpeed);
        multiplier = 1.0f;
    }

    public static float getMaxBulletSpeed() {
        if (maxBulletSpeed == 0) {
            for (WeaponTier t : tiers) {
                maxBulletSpeed = Math.max(maxBulletSpeed, (int) t.bulletVelocity.y);
            }
        }
        return maxBulletSpeed;
    }
}
