/*
 * Handles the options screen's Back button: it removes that screen's stage from input handling,
 * then tells the game to show the main menu.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cyvatro.astrosucker.Environment;

final class BackButtonListener extends ClickListener {
	
	final OptionsScreen screen;
	
	BackButtonListener(OptionsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		
		Environment.removeInputProcessor(screen.stage);
		
		screen.game.goToScreen(ScreenState.MainMenu);
	}
}
