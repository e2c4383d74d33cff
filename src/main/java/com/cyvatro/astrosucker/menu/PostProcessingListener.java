/*
 * Stores the post-processing checkbox state, plays the click sound, and then updates five other
 * option checkboxes on the owning OptionsScreen. Those five are enabled or disabled according to
 * the new value, so this listener needs the owner reference to reach them.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.Environment;

final class PostProcessingListener extends ChangeListener
{
    final OptionsScreen owner;

    PostProcessingListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor)
    {
        CheckBox checkBox = (CheckBox) actor;

        // The checked state is read once, so the saved setting and the enabled state of the
        // dependent boxes come from the same value.
        boolean checked = checkBox.isChecked();

        Environment.settings.setBoolean(SettingKey.PostProcessing, checked);
        Environment.settings.flush();

        AudioManager.playSound(Assets.menuClickSound, 1.0f, 1.0f);

        // Each dependent box gets the inverse of checked: checking post-processing disables all
        // five, and unchecking it enables all five again.
        OptionsScreen.setButtonEnabled(this.owner.bloomCheck, !checked);
        OptionsScreen.setButtonEnabled(this.owner.gradientCheck, !checked);
        OptionsScreen.setButtonEnabled(this.owner.lightShaftsCheck, !checked);
        OptionsScreen.setButtonEnabled(this.owner.hqLightingCheck, !checked);
        OptionsScreen.setButtonEnabled(this.owner.hqPostProcessCheck, !checked);
    }
}
