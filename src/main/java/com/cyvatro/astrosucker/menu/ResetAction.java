/*
 * When the slow-time timeline completes, it walks back through SlowTimeHint and MoveAndFireHint to
 * the screen and starts its enemies hint.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ResetAction implements TweenCallback {
	final SlowTimeHint owner;

	ResetAction(SlowTimeHint owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.owner.owner.showEnemiesHint();
		default:
		}
	}
}
