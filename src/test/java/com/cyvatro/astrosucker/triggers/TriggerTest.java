/*
 * Checks the three trigger kinds alone, with a listener that only counts calls; JUnit makes a new
 * instance for each test, so fired starts at 0 every time.
 */
package com.cyvatro.astrosucker.triggers;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The rules behind level up, the game ends and the highscore message (score, ships lost). */
class TriggerTest {
	int fired;
	final TriggerListener count = new TriggerListener() {
		public void onTriggered(Trigger trigger) {
			fired++;
		}
	};

	@Test
	void distanceFiresOncePerStepAndKeepsTheRest() {
		DistanceTrigger levelUp = new DistanceTrigger(count, 10000);
		levelUp.update(10000, 0);
		assertEquals(0, fired);
		// Exactly 10000 does not fire; 10001 is the first value that does.
		levelUp.update(10001, 0);
		assertEquals(1, fired);
		// a lost ship's penalty is walked back before the next level counts
		levelUp.update(9001, 0);
		// After the drop to 9001, 19001 stays quiet and 20002 fires.
		levelUp.update(19001, 0);
		assertEquals(1, fired);
		levelUp.update(20002, 0);
		assertEquals(2, fired);
	}

	@Test
	void boundsWatchBelowZeroOrStrictlyAboveTheStoredBest() {
		BoundsTrigger zero = new BoundsTrigger(count, 0);
		zero.update(0, 0);
		assertEquals(0, fired);
		zero.update(-1, 0);
		assertEquals(1, fired);
		BoundsTrigger best = new BoundsTrigger(count, 500);
		best.update(500, 0);
		assertEquals(1, fired);
		best.update(501, 0);
		assertEquals(2, fired);
	}

	@Test
	void thresholdWatchesShipsLostFrom50() {
		ThresholdTrigger maxShips = new ThresholdTrigger(count);
		// A first argument of 100000 does not fire it, so only the second argument counts here.
		maxShips.update(100000, 49);
		assertEquals(0, fired);
		maxShips.update(0, 50);
		assertEquals(1, fired);
	}
}
