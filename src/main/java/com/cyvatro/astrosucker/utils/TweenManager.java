package com.cyvatro.astrosucker.utils;

import com.badlogic.gdx.Gdx;

/**
 * Wraps a pool of tweens: updates them, adds tweens and targets, and kills them.
 */
public final class TweenManager
{

	private a.a.p tweens = new a.a.p();

	public final void dispose()
	{
		stopAll();
		tweens = null;
		Gdx.app.log("Tweener", "Disposed");
	}

	/** Updates tween states */
	public final void update(float delta)
	{
		a.a.p pool = tweens;
		// Walks backwards so removing index i does not skip the next tween.
		for (int i = pool.a.size() - 1; i >= 0; --i)
		{
			a.a.a_2 tween = (a.a.a_2)pool.a.get(i);
			boolean isFinished = tween.e || tween.f;
			if (isFinished && tween.h_2)
			{
				pool.a.remove(i);
				tween.d();
			}
		}
		// With pool.b set, finished tweens are still pruned but none advance.
		if (pool.b)
			return;
		// A negative delta advances tweens in reverse order.
		if (delta >= 0)
			for (int i = 0, n = pool.a.size(); i < n; i++)
				((a.a.a_2)pool.a.get(i)).c(delta);
		else
			for (int i = pool.a.size() - 1; i >= 0; --i)
				((a.a.a_2)pool.a.get(i)).c(delta);
	}

	public final void addTween(a.a.d tween)
	{
		a.a.p pool = tweens;
		// Adding an already queued tween does not queue it twice.
		if (pool.a.contains(tween) == false)
			pool.a.add(tween);
		if (tween.i_2)
			tween.c();
	}

	public final void addTarget(Object target)
	{
		tweens.a(target);
	}

	public final void stopAll()
	{
		a.a.p pool = tweens;
		for (int i = 0, n = pool.a.size(); i < n; i++)
			((a.a.a_2)pool.a.get(i)).f = true;
	}

}
