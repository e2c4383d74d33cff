/*
 * Saves the high-quality lighting checkbox to the shared settings as soon as it changes, writes
 * the settings out, and plays the menu click as feedback.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class HighQualityLightingListener extends ChangeListener {
	final OptionsScreen settings;
	
	HighQualityLightingListener(OptionsScreen aparent) {
		this.settings = aparent;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		// The actor is cast to CheckBox, so this listener may only be attached to a checkbox.
		Environment.settings.setBoolean(SettingKey.HighQualityLighting,((CheckBox)actor).isChecked());
		Environment.settings.flush();
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
	}
}
