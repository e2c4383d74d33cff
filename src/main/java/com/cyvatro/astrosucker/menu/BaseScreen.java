package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.cyvatro.astrosucker.MainGame;

/**<p>A base class screen that defines a method for activating and deactivating.</p>*/
public abstract class BaseScreen extends ScreenAdapter {
	
	// Some common references...
	/**Reference to the owning game.*/
	protected MainGame game;
	/**Reference to the game-wide sprite batch.*/
	protected SpriteBatch batch;
	
	/**Flag set to true by {@link #activate} and set to false by {@link #deactivate()}.*/
	protected boolean active;
		
	/**A frame buffer that saves the rendered output of this screen, if any.*/
	protected FrameBuffer frameBuffer;
	
	/**
	 * Screens start inactive and render directly to the screen until a frame buffer is assigned.
	 */
	public BaseScreen(MainGame game) {
		this.game = game;		
		// The batch is read once here, so game.batch must already exist before any screen is
		// constructed. Replacing it later will not reach existing screens.
		this.batch = game.batch;
		active = false;
		frameBuffer = null;
	}
	
	/**Called by the controllers to tell a screen that it's now active. By default this sets
	 * active to true.*/
	public void activate() { active = true; }
	
	/**Called by the controllers to tell a screen that it's now inactive.*/
	public void deactivate() { active = false; }
	
	/**Sets the frame buffer this screen renders to, or null to render to the screen.*/
	public void setFrameBuffer(FrameBuffer value) { this.frameBuffer = value; }	
	
	/**Gets the frame buffer instance that this screen uses to record its output, if any.*/
	public final FrameBuffer getFrameBuffer() { return frameBuffer; }
	
	/**Gets if this screen is set to render to a frame buffer.*/
	public final boolean hasFrameBuffer() { return frameBuffer != null; }
	
	/**Update step, separate from rendering. Does nothing by default.*/
	public void update(float delta) { }
}
