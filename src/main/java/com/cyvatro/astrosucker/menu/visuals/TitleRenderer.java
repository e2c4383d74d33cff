/*
 * Draws a two-word game title with two TextLabels on the shared batch. A bigger label is drawn
 * twice at different scales, and a smaller label places a subtitle based on where the first word
 * was drawn, so the draw calls must keep their order.
 */
package com.cyvatro.astrosucker.menu.visuals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

public final class TitleRenderer
{
    SpriteBatch batch;
    TextLabel smallerLabel;
    TextLabel biggerLabel;

    public TitleRenderer(SpriteBatch batch)
    {
        this.batch = batch;
        this.biggerLabel = new TextLabel(batch, SizeScale.Biggest.scale);
        this.smallerLabel = new TextLabel(batch, SizeScale.Normal.scale);
    }

    public final void drawTitle()
    {
        // biggerLabel is shared by both title words, so its scale is set again before each draw: 9
        // for the first word and 7.5 for the second.
        this.biggerLabel.scale = 9.0f;
        this.biggerLabel.drawText(Assets.upheavFont, "[#6a44ef]Astro", 0, 40, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0.0f, 0.0f);
        // This call reads biggerLabel.bounds just after the first word is drawn. For example, a
        // width of 400 gives x = -8 - (720 - 400) / 2 = -168 with right alignment, and y sits 3
        // units below that word's bounds.y.
        this.smallerLabel.drawText(Assets.upheavFont, "[#404040]Dr. Proteyco's", -8 - (720 - this.biggerLabel.bounds.width) / 2, this.biggerLabel.bounds.y - 3.0f, HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM, Align.center, 0.0f, -1.0f);
        this.biggerLabel.scale = 7.5f;
        this.biggerLabel.drawText(Assets.upheavFont, "[#8a77ff]Sucker", 0, 165, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0.0f, 0.0f);
    }
}
