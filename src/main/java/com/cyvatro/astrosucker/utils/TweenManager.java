package com.cyvatro.astrosucker.utils;

import aurelienribon.tweenengine.Timeline;
import com.badlogic.gdx.Gdx;

/**
 * Wraps a pool of tweens: updates them, adds tweens, and kills them (by target or all).
 */
public final class TweenManager
{

	private aurelienribon.tweenengine.TweenManager tweens = new aurelienribon.tweenengine.TweenManager();

	public final void dispose()
	{
		stopAll();
		tweens = null;
		Gdx.app.log("Tweener", "Disposed");
	}

	/** Updates tween states */
	public final void update(float delta)
	{
		tweens.update(delta);
	}

	public final void addTween(Timeline tween)
	{
		// Adding an already queued tween does not queue it twice.
		tweens.add(tween);
	}

	public final void killTarget(Object target)
	{
		tweens.killTarget(target);
	}

	public final void stopAll()
	{
		tweens.killAll();
	}

}
