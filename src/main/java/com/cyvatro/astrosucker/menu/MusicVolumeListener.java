package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.utils.Clamps;

final class MusicVolumeListener extends ChangeListener {
	final OptionsScreen settings;
	final Label label;
	
	MusicVolumeListener(OptionsScreen aparent, Label altLabel) {
		this.settings = aparent;
		this.label = altLabel;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {

		// Update interface, settings and get value.
		float volume = ((Slider)actor).getValue();

		// The label shows the value times ten, truncated, so 0.75 reads "7". The stored setting is
		// unclamped.
		label.setText(Integer.toString((int)(volume*10f)));
		Environment.settings.setFloat(SettingKey.MusicVolume,volume);		
		Environment.settings.flush();

		// Provide audio feedback.
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);

		// Must also actualize the master audio volumes!
		AudioManager.musicVolume = Clamps.clamp(volume, 0.0f, 1.0f);
		
		// Apply the new volume to the music that is playing, if any.
		if (AudioManager.currentMusic != null) {
			// Without this, the new volume would only take effect when the next track starts.
			AudioManager.currentMusic.setVolume(AudioManager.musicVolume);				
		}
	}
}
