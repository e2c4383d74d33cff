/*
 * On each move of the sound-effects slider, shows the value, saves it to the settings and sets the
 * global effects volume.
 */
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

final class SfxVolumeListener extends ChangeListener {
	final OptionsScreen settings;
	final Label label;
	
	SfxVolumeListener(OptionsScreen aparent, Label altLabel) {
		this.settings = aparent;
		this.label = altLabel;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		
		// Update interface, settings and get value.
		float volume = ((Slider)actor).getValue();		
		
		// The label shows the volume times ten, truncated: a slider value of 0.75 displays as 7.
		label.setText(Integer.toString((int)(volume*10f)));
		// The raw slider value is stored; only the live effects volume set below is clamped to the
		// range 0 to 1.
		Environment.settings.setFloat(SettingKey.SfxVolume,volume);
		Environment.settings.flush();
		
		// Provide audio feedback.
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);

		// Must also actualize the master audio volumes!
		AudioManager.sfxVolume = Clamps.clamp(volume, 0.0f, 1.0f);
	}
}
