/*
 * Saves the show-enemies-health checkbox into the settings when it changes, flushes them and plays
 * the menu click.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class ShowEnemiesHealthListener extends ChangeListener {	
	final OptionsScreen settings;
	
	ShowEnemiesHealthListener(OptionsScreen aparent) {
		this.settings = aparent;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		// Casting to CheckBox ties this listener to checkbox widgets only.
		Environment.settings.setBoolean(SettingKey.ShowEnemiesHealth,((CheckBox)actor).isChecked());
		Environment.settings.flush();
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
	}		
}
