/*
 * Saves whether the player position is offset, taken from a checkbox, flushes the settings and
 * plays the menu click.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class OffsetPlayerPositionListener extends ChangeListener {	
	final OptionsScreen settings;
	
	OffsetPlayerPositionListener(OptionsScreen aparent) {
		this.settings = aparent;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		// The cast to CheckBox means the listener only works on a checkbox.
		Environment.settings.setBoolean(SettingKey.OffsetPlayerPosition,((CheckBox)actor).isChecked());
		Environment.settings.flush();
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
	}		
}
