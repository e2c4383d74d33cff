package com.cyvatro.astrosucker.systems2;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

public final class PanelSystem extends EngineAwareSystem {
    public int index;

    public int capacity;

    public String label;

    public TextLabel hidden;
    public SpriteBatch batch;
    public Color color;
    public TextLabel fader;
    public TextLabel shadow;
    public TextLabel outline;
    public GameState model;

    public PanelSystem(Engine engine, GameState model, SpriteBatch batch1) {
        super(engine);
        this.color = new Color();
        this.model = model;
        this.batch = batch1;
        this.index = 0;
        // Read once at construction, so later changes in the model are not picked up here.
        this.capacity = model.getMaxCharge();
        this.shadow = new TextLabel(batch, SizeScale.Normal.scale);
        this.shadow.setAlpha(0.75f);
        this.shadow.scale = 0.6f;
        this.outline = new TextLabel(batch, SizeScale.Normal.scale);
        this.outline.setAlpha(0.75f);
        this.outline.scale = 0.6f;
        // Both start invisible; the fader only becomes visible through the tween in showMessage.
        this.hidden = new TextLabel(batch, 10.5f);
        this.fader = new TextLabel(batch, SizeScale.Bigger.scale);
        this.hidden.setAlpha(0f);
        this.fader.setAlpha(0f);
    }

    public final void showMessage(String newLabel, boolean animate) {
        boolean canChange = false;
        // With animation, the label changes only if the fader was free and its fade started. While
        // a fade is running, the new label is dropped, not queued.
        if (animate) {
            if (fader.ready) {
                fader.ready = false;
                fader.killTweens(fader);
                fader.setAlpha(0f);
                //@formatter:off
                Timeline tween = Timeline.createSequence()
                    .push(Tween.to(fader, 4, 0.3f).target(0.2f))
                    .pushPause(1f)
                    .push(Tween.to(fader, 4, 0.3f).target(0f));

                tween.setCallback(fader.eventListener);

                fader.playTween(tween);
                canChange = true;
            }
            if (canChange) {
                label = newLabel;
            }
        } else {
            // Without animation, the label changes only when fadeIn(false) returns true.
            if (fader.fadeIn(false)) {
                label = newLabel;
            }
        }
    }
}
