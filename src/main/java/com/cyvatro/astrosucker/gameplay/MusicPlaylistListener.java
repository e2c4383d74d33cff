/*
 * Advances the AudioManager playlist when a track finishes, wrapping to the first track after the
 * last one. It attaches itself to the next track so the chain continues, and does nothing once the
 * playlist is cleared.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.audio.Music;
import com.cyvatro.astrosucker.utils.MusicPlaylist;

public final class MusicPlaylistListener implements Music.OnCompletionListener {
    public MusicPlaylistListener() {
    }

    public MusicPlaylistListener(byte ignored) {
        this();
    }

    @Override
    public final void onCompletion(Music currentMusic) {
        currentMusic.setOnCompletionListener(null);
        if (AudioManager.playlist != null) {
            MusicPlaylist current = AudioManager.playlist;
            // With three tracks, index 2 becomes 3, which passes the last index of 2, so it wraps
            // to 0.
            current.index++;
            if (current.index > current.musics.size() - 1) {
                current.index = 0;
            }
            Music newMusic = current.musics.get(current.index);
            newMusic.setOnCompletionListener(this);
            AudioManager.startMusic(newMusic, false);
            AudioManager.currentMusic = newMusic;
        }
    }
}
