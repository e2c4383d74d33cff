/*
 * Keeps the title, subtitle and caption labels of the on-screen notification text. setScoreText
 * and setLevelText draw the title and subtitle with fixed placement, while pulse, which PulseTask
 * calls from a libGDX Timer, animates the subtitle by enlarging it and pushing it out, then
 * bringing it back.
 */
package com.cyvatro.astrosucker.systems2;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

public final class NotificationSystem extends EngineAwareSystem {

    public boolean active;
    public String colorTag;
    public PlayerProgress progress;

    public TextLabel title;
    public TextLabel caption;
    private TextLabel subtitle;

    public NotificationSystem(Engine engine, PlayerProgress progress, SpriteBatch spriteBatch) {
        super(engine);
        active = false;
        this.progress = progress;
        subtitle = new TextLabel(spriteBatch, SizeScale.Medium.scale);
        title = new TextLabel(spriteBatch, SizeScale.Big.scale);
        caption = new TextLabel(spriteBatch, SizeScale.Small.scale);
        caption.setAlpha(0.75f);
        colorTag = "[#6a44ef]";
    }

    public final void pulse() {
        // active becomes true even when the animation below is skipped because the subtitle is
        // still busy.
        active = true;
        // Animate
        TextLabel label = subtitle;
        if (label.ready) {
            label.ready = false;
            label.killTweens(label);

            //@formatter:off
            Tween grow = Tween.to(label, 1, 0.75f).target(label.scale * 3f);
            grow.ease(TweenEquations.easeInOutSine);
            Tween moveOut = Tween.to(label, 3, 0.75f).target(200f);
            moveOut.ease(TweenEquations.easeInOutSine);
            Tween shrink = Tween.to(label, 1, 0.75f).target(label.scale);
            shrink.ease(TweenEquations.easeInOutSine);
            Tween moveBack = Tween.to(label, 3, 0.75f).target(0f);
            moveBack.ease(TweenEquations.easeInOutSine);
            // 0.75 s out to three times the size at offset 200, a 0.5 s pause, then 0.75 s back to
            // offset 0, so 2 s per pulse.
            Timeline tween = Timeline.createSequence()
                .beginParallel()
                .push(grow)
                .push(moveOut)
                .end()
                .pushPause(0.5f)
                .beginParallel()
                .push(shrink)
                .push(moveBack)
                .end();

            tween.setCallback(label.eventListener);

            label.playTween(tween);
        }
    }

    public final void setScoreText(String titleText) {
        title.drawText(Assets.pixelFont, titleText, 0f, 100f, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.left, 0f, -0.5f);
    }

    public final void setLevelText(String subtitleText) {
        subtitle.drawText(Assets.pixelFont, subtitleText, 0f, 10f, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.left, 0f, 0f);
    }
}
