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
    public int seconds;

    public int previousSeconds;

    public String label;

    public TextLabel timeShiftLabel;
    public SpriteBatch batch;
    public Color color;
    public TextLabel warningLabel;
    public TextLabel percentLabel;
    public TextLabel secondsLabel;
    public GameState gameState;

    public PanelSystem(Engine engine, GameState gameState, SpriteBatch batch) {
        super(engine);
        this.color = new Color();
        this.gameState = gameState;
        this.batch = batch;
        this.seconds = 0;
        // Read once at construction, so later changes in the game state are not picked up here.
        this.previousSeconds = gameState.getMaxCharge();
        this.percentLabel = new TextLabel(batch, SizeScale.Normal.scale);
        this.percentLabel.setAlpha(0.75f);
        this.percentLabel.scale = 0.6f;
        this.secondsLabel = new TextLabel(batch, SizeScale.Normal.scale);
        this.secondsLabel.setAlpha(0.75f);
        this.secondsLabel.scale = 0.6f;
        // Both start invisible; the warning label only becomes visible through the tween in showMessage.
        this.timeShiftLabel = new TextLabel(batch, 10.5f);
        this.warningLabel = new TextLabel(batch, SizeScale.Bigger.scale);
        this.timeShiftLabel.setAlpha(0f);
        this.warningLabel.setAlpha(0f);
    }

    public final void showMessage(String newLabel, boolean animate) {
        boolean canChange = false;
        // With animation, the label changes only if the warningLabel was free and its fade started. While
        // a fade is running, the new label is dropped, not queued.
        if (animate) {
            if (warningLabel.ready) {
                warningLabel.ready = false;
                warningLabel.killTweens(warningLabel);
                warningLabel.setAlpha(0f);
                //@formatter:off
                Timeline tween = Timeline.createSequence()
                    .push(Tween.to(warningLabel, 4, 0.3f).target(0.2f))
                    .pushPause(1f)
                    .push(Tween.to(warningLabel, 4, 0.3f).target(0f));

                tween.setCallback(warningLabel.eventListener);

                warningLabel.playTween(tween);
                canChange = true;
            }
            if (canChange) {
                label = newLabel;
            }
        } else {
            // Without animation, the label changes only when fadeIn(false) returns true.
            if (warningLabel.fadeIn(false)) {
                label = newLabel;
            }
        }
    }
}
