/*
 * Keeps a scrolling 100 by 50 pixel history of performance values, drawn into a Pixmap that is
 * copied into a Texture for DebugHudSystem to draw. sample() adds a new column at most once per 50
 * ms, smoothing ECS and render times over the last 16 samples with WindowedMean. redraw() then
 * plots each series as one pixel per column. Histories shift toward higher indices, so index 0 is
 * the newest and is drawn in the rightmost column.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvatro.astrosucker.utils.Clamps;

/** Graph showing performance history. */
final class PerfGraph {
    final DebugHudSystem owner;

    public WindowedMean ecsTimes;
    public WindowedMean renderTimes;
    public WindowedMean tickCounts;

    int sampleCount;
    int sampleHeight;
    private long sampleInterval;

    private long lastSampleTime;

    Pixmap pixmap;
    Texture texture;
    TextureRegion textureRegion;

    private float[] ecsHistory;     // [0,dt_max] : execution times
    private float[] fpsHistory;     // [0,max_fps] : fps
    private float[] renderHistory;  // [0,dt_max] : render times
    private float[] aliasingHistory; // [0,1] : interpolation alpha

    public PerfGraph(DebugHudSystem owner) {
        this.owner           = owner;
        this.ecsTimes        = new WindowedMean(16);
        this.renderTimes     = new WindowedMean(16);
        this.tickCounts      = new WindowedMean(16);

        this.sampleCount     = 100;
        this.sampleHeight    = 50;
        // 1E9 / 20 nanoseconds is 50,000,000, so there is one sample every 50 ms, at most 20 per
        // second.
        this.sampleInterval  = (long) (1E9 / 20); // 1E9 in ns

        this.pixmap          = new Pixmap(sampleCount, sampleHeight, Pixmap.Format.RGBA8888);
        this.texture         = new Texture(100, 50, Pixmap.Format.RGBA8888);
        // Nearest filtering keeps pixels sharp when the graph is drawn at double size.
        this.texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        this.textureRegion   = new TextureRegion(texture,
                0,
                0,
                pixmap.getWidth(),
                pixmap.getHeight()
                );

        this.ecsHistory      = new float[sampleCount];
        this.fpsHistory           = new float[sampleCount];
        this.renderHistory        = new float[sampleCount];
        this.aliasingHistory = new float[sampleCount];
        // reset also draws the empty graph, so the texture has content before the first sample.
        reset();

    }
    private void reset() {
        for (int i = 0; i < sampleCount; i++) {
            this.ecsHistory[i]        = 0;
            this.renderHistory[i]        = 0;
            this.fpsHistory[i]           = 0;
            this.aliasingHistory[i] = 0;
        }
        redraw();
        // Starting the clock here delays the first sample by one interval.
        lastSampleTime = TimeUtils.nanoTime();
    }

    final void redraw() {
        this.pixmap.setColor(0.2f, 0.2f, 0.2f, 0.5f);
        this.pixmap.fill();
        int c, pt, pt_r, pt_f;

        // Pixmap rows are counted from the top edge, and values map to rows 0 to 49.
        float h = sampleHeight - 1;
        for (int i = 0; i < sampleCount; i++) {
            // Index 0 maps to column 99 and index 99 to column 0.
            c = sampleCount - i - 1;

            // ECS and render means are scaled against about 1/60 second; for example 0.008 /
            // 0.016666668 = 0.48, and times 49 that gives row 23. Values above the step clamp to
            // row 49.
            pt = (int) (Clamps.clamp(ecsHistory[i] / 0.016666668f, 0f, 1f) * h);
            this.pixmap.setColor(1f, 0.2f, 0.2f, 1f);
            this.pixmap.drawPixel(c, pt);

            pt_r = (int) (Clamps.clamp(renderHistory[i] / 0.016666668f, 0f, 1f) * h);
            this.pixmap.setColor(0.4f, 1f, 0.2f, 1f);
            this.pixmap.drawPixel(c, pt_r);

            // FPS is scaled against 60, so 30 FPS gives 0.5 * 49 = 24.5, truncated to row 24.
            pt_f = (int) (Clamps.clamp(fpsHistory[i] / 60f, 0f, 1f) * (sampleHeight - 1));
            this.pixmap.setColor(0.2f, 0.5f, 1f, 1f);
            this.pixmap.drawPixel(c, pt_f);

            // The interpolation alpha is expected in 0 to 1, so it is multiplied by 49 directly
            // and clamped to the last row.
            pt = (int) Clamps.clamp(aliasingHistory[i] * (sampleHeight - 1), 0, sampleHeight - 1);
            this.pixmap.setColor(1f, 0.4f, 1f, 1f);
            this.pixmap.drawPixel(c, pt);
        }
        // Copies the pixmap into the texture; without this the drawn region would keep showing old
        // pixels.
        this.texture.draw(this.pixmap, 0, 0);
    }

    final boolean sample() {
        boolean ret  = false;
        long now  = TimeUtils.nanoTime();
        long then = lastSampleTime;

        // Strictly more than the interval must have passed; otherwise nothing changes, and false
        // tells the caller to skip redraw.
        if (now - then > this.sampleInterval) {

            // Shifting runs from the end downward so each value moves one slot older before being
            // overwritten; the oldest value at index 99 is dropped.
            for (int i = sampleCount - 1; i > 0; i--) {
                this.ecsHistory[i]        = this.ecsHistory[i - 1];
                this.renderHistory[i]        = this.renderHistory[i - 1];
                this.fpsHistory[i]           = this.fpsHistory[i - 1];
                this.aliasingHistory[i] = this.aliasingHistory[i - 1];
            }

            ecsTimes.addValue(owner.clock.getUpdateTime());
            renderTimes.addValue(owner.clock.getRenderTime());
            tickCounts.addValue(owner.clock.lastStepCount);

            this.ecsHistory[0]        = ecsTimes.getMean();
            this.renderHistory[0]        = renderTimes.getMean();
            // FPS and interpolation are stored as raw values, not averaged.
            this.fpsHistory[0]           = Gdx.graphics.getFramesPerSecond();
            this.aliasingHistory[0] = owner.clock.interpolation;
            this.lastSampleTime       = now;

            ret = true;
        }
        return ret;
    }

}
