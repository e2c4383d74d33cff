/*
 * Integer codes for the pause manager's two states, paused and running.
 */
package com.cyvatro.astrosucker.menu;

final class PauseState {
	protected PauseState() { }
	
	public final static int PAUSED = 1;
	public final static int RUNNING = 2;
}
