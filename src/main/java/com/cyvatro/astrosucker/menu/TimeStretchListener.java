/*
 * Saves the time-stretch input mode chosen in a select box into the settings, flushes them and
 * plays the menu click.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.InputMode;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class TimeStretchListener extends ChangeListener {
	final OptionsScreen settings;
	
	TimeStretchListener(OptionsScreen aparent) {
		this.settings = aparent;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		final int selectedIndex = ((SelectBox)actor).getSelectedIndex();
		// The selected index is used directly on InputMode's values, so the box must list the
		// modes in the same order as InputMode declares them.
		Environment.settings.preferences.putString(SettingKey.TimeStretchInputMode.name(),InputMode.values()[selectedIndex].toString());
		Environment.settings.flush();
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
	}
}
