/*
 * Wraps the given sounds in an immutable array and returns one of them at random.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Randomly picks a sound from provided immutable array
 */
public final class SoundPicker implements Disposable
{

	private ImmutableArray sounds;

	public SoundPicker(Sound... sounds)
	{
		this.sounds = new ImmutableArray(new Array(sounds));
	}

	public final Sound pickRandom()
	{
		// MathUtils.random with an int argument includes both ends, so with three sounds the index
		// is 0, 1 or 2.
		return (Sound)sounds.get(MathUtils.random(sounds.size() - 1));
	}

	@Override
	public final void dispose()
	{
		// After dispose the array is null, so pickRandom must not be called again.
		sounds = null;
	}

}
