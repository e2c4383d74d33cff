/*
 * Checks that each weapon tier beats the one before in both bullet speed and fire delay, and that
 * the top bullet speed is 2000.
 */
package com.cyvatro.astrosucker.gameplay;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WeaponTierTest {
	@Test
	void eachWeaponTierShootsFasterAndMoreOften() {
		// the blue pill moves to the next tier: faster bullets (muzzle speed), shorter fire delay
		for (int i = 1; i < WeaponTier.tiers.length; i++) {
			assertTrue(WeaponTier.tiers[i].bulletVelocity.y > WeaponTier.tiers[i - 1].bulletVelocity.y);
			assertTrue(WeaponTier.tiers[i].fireDelay < WeaponTier.tiers[i - 1].fireDelay);
		}
		assertEquals(2000f, WeaponTier.getMaxBulletSpeed());
	}
}
