/*
 * Base for screen transitions: a subclass builds a tween timeline that animates the outgoing and
 * incoming sprites.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import aurelienribon.tweenengine.Timeline;

/**<p>Base class for a transition effect.</p>*/
public abstract class Transition {

	public abstract Timeline createTransition(Sprite lastActive, Sprite nextActive, float duration);
	
	public void drawTransition(SpriteBatch batch, Sprite lastActive, Sprite nextActive) {
		batch.begin();
		lastActive.draw(batch);
		// Drawn second, the incoming sprite covers the outgoing one where they overlap.
		nextActive.draw(batch);
		batch.end();						
	}
	
}
