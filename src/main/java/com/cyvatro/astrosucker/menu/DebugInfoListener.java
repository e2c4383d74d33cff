/*
 * Saves the debug-info checkbox state as the ShowDebugInfo setting, flushes the settings at once,
 * and plays the menu click sound.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class DebugInfoListener extends ChangeListener {

	final OptionsScreen screen;
	
	DebugInfoListener(OptionsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// The cast assumes this listener is only attached to a CheckBox; any other actor would
		// throw ClassCastException.
		Environment.settings.setBoolean(SettingKey.ShowDebugInfo, ((CheckBox) actor).isChecked());
		Environment.settings.flush();

		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
	}
}
