package com.cyvatro.astrosucker.menu;

import com.cyvatro.astrosucker.MainGame;

/**<p>Holds a reference to the game instance.</p>*/
public final class GameContext {
	public MainGame game;
	
	/**
	 * The reference is held as given, and the field stays public and reassignable.
	 */
	public GameContext(MainGame reference) {
		this.game = reference;
	}
}
