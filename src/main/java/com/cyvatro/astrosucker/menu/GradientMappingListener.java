/*
 * Stores the gradient mapping checkbox state whenever it changes. The checked flag is written to
 * the shared settings under the GradientMapping key and flushed, then the menu click sound plays
 * at full volume and normal pitch.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.Environment;

final class GradientMappingListener extends ChangeListener
{
    final OptionsScreen owner;

    GradientMappingListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor)
    {
        // The cast assumes this listener is only attached to a CheckBox, and any other actor
        // throws ClassCastException.
        CheckBox checkBox = (CheckBox) actor;

        Environment.settings.setBoolean(SettingKey.GradientMapping, checkBox.isChecked());
        Environment.settings.flush();

        AudioManager.playSound(Assets.menuClickSound, 1.0f, 1.0f);
    }
}
