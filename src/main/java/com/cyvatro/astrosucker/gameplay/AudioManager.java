/*
 * Holds the game's audio state in static fields and plays music and sound effects through libGDX.
 * Starting a track always stops the current one first, and the muted flag stops new music and
 * sounds from starting without stopping what already plays.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.cyvatro.astrosucker.utils.MusicPlaylist;

public final class AudioManager {
    public static float sfxVolume;

    public static float musicVolume;

    public static Music currentMusic;

    public static MusicPlaylist playlist;

    public static MusicPlaylistListener musicListener;

    /**
     * Only startMusic and playSound check it; stop resets it to false.
     */
    public static boolean muted;

    public static void stop() {
        stopCurrentMusic();
        if (playlist != null) {
            playlist = null;
        }
        muted = false;
    }

    public static void playMusic(Music music) {
        // The tracks are compared by reference, so calling this every frame with the same track
        // does not restart it; the track always loops.
        if (music != currentMusic) {
            startMusic(music, true);
        }
    }

    public static void startMusic(Music music, boolean loop) {
        if (!muted) {
            stopCurrentMusic();
            currentMusic = music;
            currentMusic.setLooping(loop);
            currentMusic.setVolume(musicVolume);
            currentMusic.play();
        }
    }

    public static void playSound(Sound sound, float tune, float volume) {
        if (!muted) {
            float pitch = tune;
            float pan = 0f;
            // Example: an sfxVolume of 0.5 and a volume of 0.3 give a gain of 0.15.
            float gain = sfxVolume * volume;
            sound.play(gain, pitch, pan);
        }
    }

    private static void stopCurrentMusic() {
        if (currentMusic != null) {
            // Detaches any completion listener before stopping, so a replaced track no longer
            // calls it.
            currentMusic.setOnCompletionListener(null);
            currentMusic.stop();
            currentMusic = null;
        }
    }
}
