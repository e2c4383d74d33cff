/*
 * Last link of the tutorial chain: when the good-luck timeline completes, it follows four owner
 * references back to the screen and switches the game to the main menu.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ReturnToMenuAction implements TweenCallback {
	final GoodLuckHint owner;

	ReturnToMenuAction(GoodLuckHint owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.owner.owner.owner.game.goToScreen(ScreenState.MainMenu);
		default:
		}
	}
}
