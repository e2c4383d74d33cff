/*
 * When its trigger fires, raises the player level by one and pulses the HUD level label. While the
 * level held by the WrapPositionSystem's state is 10 or below, it also grows the Size height of
 * every entity in that system by a quarter.
 */
package com.cyvatro.astrosucker.gameplay;

import com.badlogic.ashley.core.Entity;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.systems.HudSystem;
import com.cyvatro.astrosucker.systems.WrapPositionSystem;
import com.cyvatro.astrosucker.triggers.Trigger;
import com.cyvatro.astrosucker.triggers.TriggerListener;

public final class LevelUpListener implements TriggerListener {
    final GameState state;

    public LevelUpListener(GameState state) {
        this.state = state;
    }

    @Override
    public final void onTriggered(Trigger trigger) {
        state.progress.level++;

        float stretch = 0.25f;

        WrapPositionSystem system = state.engine.getSystem(WrapPositionSystem.class);

        if (system.state.level <= 10) {
            for (Entity e : system.getEntities()) {
                Size size = Mappers.sizes.get(e);
                // The growth compounds over level-ups: a height of 100 becomes 125, then 156.25.
                size.height += size.height * stretch;
            }
        }

        HudSystem hudSystem = this.state.engine.getSystem(HudSystem.class);
        hudSystem.levelLabel.pulse();
    }
}
