package com.cyvatro.astrosucker.systems2;

import a.a.d;
import a.a.i;
import a.a.o;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.ColorPreset;
import com.cyvatro.astrosucker.utils.ColorPreset2;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

public final class NotificationSystem extends EngineAwareSystem {

    public boolean active;
    public String colorTag;
    public PlayerProgress screen;

    public TextLabel title;
    public TextLabel caption;
    private TextLabel subtitle;

    public NotificationSystem(Engine engine, PlayerProgress screen, SpriteBatch spriteBatch) {
        super(engine);
        active = false;
        this.screen = screen;
        subtitle = new TextLabel(spriteBatch, SizeScale.Medium.scale);
        title = new TextLabel(spriteBatch, SizeScale.Big.scale);
        caption = new TextLabel(spriteBatch, SizeScale.Small.scale);
        caption.setAlpha(0.75f);
        colorTag = "[#6a44ef]";
    }

    public final void pulse() {
        // Set even when the label is still busy and no new animation starts.
        active = true;
        // Animate
        TextLabel label = subtitle;
        if (label.ready) {
            label.ready = false;
            label.registerTarget(label);

            //@formatter:off
            i grow = i.a(label, 1, 0.75f).d(label.scale * 3f);
            grow.k = o.E;
            i moveOut = i.a(label, 3, 0.75f).d(200f);
            moveOut.k = o.E;
            // The return step starts after the 0.5 second pause between the two groups.
            i shrink = i.a(label, 1, 0.75f).d(label.scale);
            shrink.k = o.E;
            i moveBack = i.a(label, 3, 0.75f).d(0f);
            moveBack.k = o.E;
            d tween = d.k()
                .m()
                .a(grow)
                .a(moveOut)
                .n()
                .d(0.5f)
                .m()
                .a(shrink)
                .a(moveBack)
                .n();

            tween.g_2 = label.eventListener;

            label.playTween(tween);
        }
    }

    public final void showTitle(String titleText) {
        title.drawText(Assets.pixelFont, titleText, 0f, 100f, ColorPreset.DEFAULT, ColorPreset2.NOTIFICATION, 8, 0f, -0.5f);
    }

    public final void showSubtitle(String subtitleText) {
        subtitle.drawText(Assets.pixelFont, subtitleText, 0f, 10f, ColorPreset.DEFAULT, ColorPreset2.NOTIFICATION, 8, 0f, 0f);
    }
}
