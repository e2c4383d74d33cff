/*
 * Repeating timer for the main menu that calls updateTextColor on each trigger.
 */
package com.cyvatro.astrosucker.menu;

import com.cyvatro.astrosucker.utils.IntervalTimer;

final class MenuRefreshTask extends IntervalTimer {

	final MainMenuScreen screen;
	
	MenuRefreshTask(MainMenuScreen screen) {
		super(1, true);
		this.screen = screen;
	}

	@Override
	public final void onTrigger() {
		screen.updateTextColor();
	}
}
