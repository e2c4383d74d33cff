/*
 * Saves whether online score services are used, flushes the settings, plays the click and then
 * shows the options screen's info dialog on its stage.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;

final class OnlineScoreListener extends ChangeListener {
	final OptionsScreen settings;
	
	OnlineScoreListener(OptionsScreen aparent) {
		this.settings = aparent;
	}
	
	public final void changed(ChangeEvent event, Actor actor) {
		
		// The dialog below appears on both checking and unchecking, since nothing here depends on
		// this value.
		final boolean checked = ((CheckBox)actor).isChecked();
		Environment.settings.setBoolean(SettingKey.UseOnlineScoreServices,checked);
		
		Environment.settings.flush();
		AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
		
		// Display the info dialog.
		settings.infoDialog.show(settings.stage);
		// Set after show, so this fixed spot replaces the centred position that show gives the
		// dialog.
		settings.infoDialog.setPosition(40, 880);
	}
}
