/*
 * Starts the game on the desktop by opening one LWJGL3 window and running MainGame with the local
 * score and ad services.
 */
package com.cyvatro.astrosucker.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyvatro.astrosucker.MainGame;
import services.LocalAdBackend;
import services.LocalScoreService;

/**
 * Desktop start: a portrait window; run from the repository root, where android/assets/ is.
 */
public final class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("AstroSucker");
		// 450 by 800 gives a 9:16 portrait window.
		config.setWindowedMode(450, 800);
		// MainGame clamps its delta to at least 0.01 s, so frames faster than 100 Hz would speed the game up.
		config.setForegroundFPS(60);
		// The application constructor runs the game loop and returns only when the window closes.
		new Lwjgl3Application(new MainGame(new LocalScoreService(), new LocalAdBackend()), config);
	}
}
