/*
 * Holds music tracks in an immutable array, with a public index that starts at 0. dispose only
 * drops the array reference; the Music objects themselves are not disposed here.
 */
package com.cyvatro.astrosucker.utils;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class MusicPlaylist implements Disposable
{

	public ImmutableArray<Music> musics;

	public int index;

	public MusicPlaylist(Music... musics)
	{
		this.musics = new ImmutableArray(new Array(musics));
		this.index = 0;
	}

	@Override
	public final void dispose()
	{
		musics = null;
	}
}
