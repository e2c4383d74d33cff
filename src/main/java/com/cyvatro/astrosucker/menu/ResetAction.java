package com.cyvatro.astrosucker.menu;

import a.a.m;

/**
 * Leaves the callback chain and calls back into the screen. The three owner hops lead to
 * StarsBackground.
 */
final class ResetAction implements m {
	final SlowTimeHint owner;

	ResetAction(SlowTimeHint owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			this.owner.owner.owner.showEnemiesHint();
		default:
		}
	}
}
