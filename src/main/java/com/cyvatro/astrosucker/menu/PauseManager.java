package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.systems.PlayerInputSystem;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

/**
 * Tracks paused or running state, toggling music and player input together so the two stay in
 * step.
 */
public final class PauseManager {
	
	// State machine, really.
	int state;	
	Vector2 touchPoint;
		
	// References.
	MainGame game;
	EntityFactory gameContext;
	SpriteBatch batch;
	ShapeRenderer shapes;
	PlayerInputSystem callbacks;
	
	// Our components.
	TextLabel titleLabel, resumeLabel, quitLabel;	
	
	// Set when this pause muted the music, so resume unmutes only what it muted.
	boolean mutedMusic;
	
	public PauseManager(MainGame game, EntityFactory gameContext, SpriteBatch batch, PlayerInputSystem callbacks) {
		
		// Init stuff.
		touchPoint = new Vector2();
		
		this.game = game;
		this.gameContext = gameContext;
		this.batch = batch;		
		this.callbacks = callbacks;
		this.shapes = new ShapeRenderer();
		
		// Starts in normal state.
		state = PauseState.RUNNING;
		titleLabel = new TextLabel(batch, SizeScale.Biggest.scale);
		resumeLabel = new TextLabel(batch, SizeScale.Big.scale);		
		resumeLabel.useAltPipeline = true;
		quitLabel = new TextLabel(batch, SizeScale.Big.scale);
	}

	/**<p>Reports the current state of the pause manager.</p> */
	public final boolean isPaused() { return this.state == PauseState.PAUSED; }
	
	/**<p>Sets the state to paused, pauses the music and disables the player input.</p>*/
	public final void pause() {
		// A no-op when already paused, so repeated presses neither replay the click nor pause the
		// music twice.
		if (!isPaused()) {
			
			resumeLabel.blink(0.15f, 0.75f);
			
			this.state = PauseState.PAUSED;
			AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
			// Music is only paused when not already muted, and mutedMusic then records that this
			// pause silenced it.
			if (!AudioManager.muted) {
				if (AudioManager.currentMusic!= null) AudioManager.currentMusic.pause();
				AudioManager.muted = true;
				mutedMusic = true;
			}
			
			callbacks.disable();
		}
	}
	
	/**<p>Selects the resume state.</p>*/
	public final void resume() {
		// A no-op unless paused, so input is re-enabled and music resumed only once per pause.
		if (isPaused()) {
			this.state = PauseState.RUNNING;
			AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
			// Music restarts only when this pause muted it; a mute set before the pause stays.
			if (mutedMusic) {
				if (AudioManager.currentMusic != null) AudioManager.currentMusic.play();
				AudioManager.muted = false;
				mutedMusic = false;
			}			
			callbacks.enable();
		}		
	}
}
