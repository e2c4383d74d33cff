/*
 * Mirrors the max-particles slider into its label and the saved settings on every change, then
 * plays the menu click.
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

final class MaxParticlesListener extends ChangeListener {
	final OptionsScreen settings;
	final Label label;

	MaxParticlesListener(OptionsScreen aparent, Label label) {
		this.settings = aparent;
		this.label = label;
	}

	public final void changed(ChangeEvent event, Actor actor) {

		// Update interface, settings and get value.
		float volume = ((Slider)actor).getValue();
		// The cast truncates toward zero, so a slider value of 37.9 is shown and stored as 37, and
		// the label always matches the stored number.
		int roundValue = (int) volume;
		label.setText(Integer.toString(roundValue));
		// Written straight into the preferences under the key's enum name, then made persistent by
		// the flush below.
		Environment.settings.preferences.putInteger(SettingKey.MaxParticlesPerExplosion.name(), roundValue);
		Environment.settings.flush();

		// Provide audio feedback.
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);				
	}
}
