/*
 * Names each screen the game can switch to, such as a splash screen's next target.
 */
package com.cyvatro.astrosucker.menu;

public enum ScreenState {
	Splash,
	MainMenu,
	Options,
	Game,
	GameOver,
	Credits,
	Help,
}
