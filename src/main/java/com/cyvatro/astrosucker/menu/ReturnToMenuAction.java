package com.cyvatro.astrosucker.menu;

import a.a.m;

/**
 * End of the chain. Type 8 sends the game to the main menu, the same destination as a touch skip.
 */
final class ReturnToMenuAction implements m {
	final GoodLuckHint owner;

	ReturnToMenuAction(GoodLuckHint owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			this.owner.owner.owner.owner.game.goToScreen(ScreenState.MainMenu);
		default:
		}
	}
}
