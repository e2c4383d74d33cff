package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.math.MathUtils;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.PowerupType;
import com.cyvatro.astrosucker.gameplay.WeaponTier;
import com.cyvatro.astrosucker.utils.IntervalTimer;

/**
 * Task that periodically tries to spawn a weapon power-up.
 */
final class EnemyFireTask extends IntervalTimer {
    final PowerUpSpawningSystem owner;

    /**
     * Creates the weapon power-up task.
     * @param spawner
     */
    EnemyFireTask(PowerUpSpawningSystem spawner) {
        // The first check happens after 5 seconds.
        super(5, true);

        owner = spawner;
    }

    /**
     * Spawns a weapon power-up when the player's weapon can still be upgraded.
     */
    @Override
    public final void onTrigger() {
        Category category = Mappers.categories.get(owner.gameWorld.player);
        boolean hasWeapon = owner.hasPowerup(PowerupType.Weapon);
        // An upgrade is possible only below the last tier index and only while no weapon power-up
        // exists. With 4 tiers, kinds 0 to 2 qualify.
        boolean canUpdate = category.kind.ordinal() < WeaponTier.tiers.length - 1 && !hasWeapon;

        // At least 3 levels must have passed since weaponSpawnLevel.
        if (canUpdate && owner.gameState.progress.level - owner.weaponSpawnLevel >= 3) {
            // Spawn a weapon power-up with a chance of about 40%
            boolean isWeaponBonus = MathUtils.random(0, 100) >= 60;

            if (isWeaponBonus)
                owner.spawnWeapon();

            // The interval is reset only when the conditions held, whether or not a bonus spawned.
            interval = 5f;
        }
    }
}
