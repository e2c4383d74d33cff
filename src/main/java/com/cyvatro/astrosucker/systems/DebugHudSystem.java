/*
 * Draws a debug overlay each frame. It shows FPS and timing figures sampled from the frame clock,
 * entity counts kept by an EntityCounter listener, heap usage, the player's position and a
 * PerfGraph texture. update gathers the numbers, builds color-tagged strings and draws them
 * through TextLabel instances and the shared SpriteBatch. It issues draw calls but never begins or
 * ends the batch, so it must run while the batch is drawing. The counter is registered in
 * addedToEngine and unregistered on removal or dispose, and dispose also frees the graph's pixmap
 * and texture.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.menu.GameScreen;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.FloatStatsTracker;
import com.cyvatro.astrosucker.utils.IntStatsTracker;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

/**
 * Renders the various debug stat and entity displays on the screen.
 */
public final class DebugHudSystem extends EntitySystem implements Disposable {

    /**
     * Highest heap readings in megabytes seen so far; they start at 0 and only grow.
     */
    float maxJavaHeap;
    float maxNativeHeap;

    final FloatStatsTracker logicFrameTimes = new FloatStatsTracker();
    final FloatStatsTracker frameTimes = new FloatStatsTracker();
    final FloatStatsTracker renderTimes = new FloatStatsTracker();
    final IntStatsTracker fps = new IntStatsTracker();

    /**
     * world supplies whether a player exists and where it is. clock supplies render and update
     * times, the interpolation value and the last step count, which PerfGraph also reads through
     * its owner.
     */
    final EntityFactory world;
    final GameScreen clock;
    final SpriteBatch batch;

    final EntityCounter entityCounter;
    final TextLabel playerPositionLabel;
    final TextLabel overlayLabel;
    final TextLabel flagsLabel;
    final TextLabel infoLabel;
    final PerfGraph graph;

    public DebugHudSystem(EntityFactory factory, GameScreen clock, SpriteBatch batch) {
        this.world = factory;
        this.clock = clock;
        this.batch = batch;
        this.entityCounter = new EntityCounter(this);
        this.playerPositionLabel = new TextLabel(batch, SizeScale.Normal.scale);
        this.overlayLabel = new TextLabel(batch, SizeScale.Normal.scale);
        this.flagsLabel   = new TextLabel(batch, SizeScale.Normal.scale);
        this.infoLabel    = new TextLabel(batch, SizeScale.Normal.scale);
        this.graph        = new PerfGraph(this);
    }

    @Override
    public final void addedToEngine(Engine engine) {
        // Ashley does not replay existing entities to a new listener, so only entities added after
        // this point are counted.
        engine.addEntityListener(entityCounter);
    }

    @Override
    public final void dispose() {
        // getEngine() is called here, so dispose expects the system to still belong to an engine.
        getEngine().removeEntityListener(entityCounter);
        graph.pixmap.dispose();
        graph.texture.dispose();
        Gdx.app.log("DebugHudSystem", "Removed entity listener");
        Gdx.app.log("DebugHudSystem", "Disposed");
    }

    @Override
    public final void removedFromEngine(Engine engine) {
        engine.removeEntityListener(entityCounter);
    }

    @Override
    public final void update(float delta) {
        int currentFps = Gdx.graphics.getFramesPerSecond();

        // the min/max window restarts after a fixed number of samples
        if (++fps.count >= fps.resetInterval) {
            // The reset comes before the min/max updates below, so the current reading is the
            // first one counted after a reset.
            fps.reset();
        }
        fps.min = Math.min(fps.min, currentFps);
        fps.max = Math.max(fps.max, currentFps);
        fps.last = currentFps;
        frameTimes.add(GameScreen.getFrameTime());
        renderTimes.add(clock.getRenderTime());
        logicFrameTimes.add(clock.getUpdateTime());

        String debugString = "";
        String mainString = "";
        String timeString;

        // Each line reads min / last / max, with bracketed hex tags coloring the text; times are
        // printed with five decimals.
        mainString += "[#606060]FPS [#a0a0a0]" + fps.min + " / [#ffffff]" + fps.last + " / [#a0a0a0]" + fps.max + "\n";
        mainString += "[#606060]Frame [#a0a0a0]" + String.format("%.5f", frameTimes.min) + " / [#ffffff]" + String.format("%.5f", frameTimes.last) + " / [#a0a0a0]" + String.format("%.5f", frameTimes.max) + "\n";
        mainString += "[#606060]Render [#a0a0a0]" + String.format("%.5f", renderTimes.min) + " / [#ffffff]" + String.format("%.5f", renderTimes.last) + " / [#a0a0a0]" + String.format("%.5f", renderTimes.max) + "\n";
        mainString += "[#606060]ECS [#a0a0a0]" + String.format("%.5f", logicFrameTimes.min) + " / [#ffffff]" + String.format("%.5f", logicFrameTimes.last) + " / [#a0a0a0]" + String.format("%.5f", logicFrameTimes.max) + "\n";
        // timeString starts as a copy of mainString, so the left label shows the timing lines
        // followed by the clock details.
        timeString = mainString + "[#606060]Time aliasing [#ffffff]" + String.format("%.5f", clock.interpolation) + "\n";
        timeString += "[#606060]Tick count [#ffffff]" + clock.lastStepCount + "\n";
        // The step shown is a fixed constant of about 1/60 second, not a value read from the
        // clock.
        timeString += "[#606060]Update step [#ffffff]" + String.format("%.5f", 0.016666668f) + "\n";
        timeString += "[#606060]Subframe interpolation [#ffffff]" + (Settings.subframeInterpolation ? "Yes" : "No");

        debugString += "[#606060]Entities added [#ffffff]" + entityCounter.added + "\n";
        debugString += "[#606060]Entities removed [#ffffff]" + entityCounter.removed + "\n";
        debugString += "[#606060]Current entities [#ffffff]" + entityCounter.current + "\n";
        debugString += "[#606060]Max shown [#ffffff]" + entityCounter.maxCurrent;

        float mb               = 9.536743E-07F; // 1 / (1024 * 1024)
        // Example: a Java heap of 52,428,800 bytes times mb gives 50.00 MB.
        float curJavaHeap   = mb * (float) Gdx.app.getJavaHeap();
        float curNativeHeap = mb * (float) Gdx.app.getNativeHeap();
        this.maxJavaHeap    = Math.max(this.maxJavaHeap, curJavaHeap);
        this.maxNativeHeap  = Math.max(this.maxNativeHeap, curNativeHeap);

        debugString += "\n" + "[#606060]java heap [#ffffff]" + String.format("%.02f", curJavaHeap) + "MB / [#606060] max [#ffffff] " + String.format("%.02f", maxJavaHeap);
        debugString += "\n" + "[#606060]native heap [#ffffff]" + String.format("%.02f", curNativeHeap) + "MB / [#606060] max [#ffffff]" + String.format("%.02f", maxNativeHeap);
        debugString += "\n\n" + "[#606060]AstroSucker [#cacaca]" + MainGame.versionName;

        // Timing text is anchored top-left with a 5 unit inset; the info text below is anchored
        // top-right with the same inset.
        flagsLabel.drawText(Assets.debugFont, timeString, 5f, -5f, HorizontalAlignment.LEFT, VerticalAlignment.TOP, Align.left, 0, 0);
        infoLabel.drawText(Assets.debugFont, debugString, -5f, -5f, HorizontalAlignment.RIGHT, VerticalAlignment.TOP, Align.right, 0, 0);

        if (world.hasPlayer()) {
            Vector2 screenPos = world.getPlayerScreenPosition();
            String pStr = "[#606060]player position\n[#ffffff]" +
                    String.format("%.02f,%.02f",
                            screenPos.x,
                            screenPos.y
                    ) + "\n";
            // The label prints the screen position but is placed at the world position, lifted 80
            // units.
            Vector2 worldPos = world.getPlayerPosition();
            playerPositionLabel.drawText(Assets.debugFont, pStr, worldPos.x, worldPos.y + 80,
                    HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM, Align.center, -.5f, 0);
        }

        // On non-desktop platforms the 100x50 graph is drawn at 200x100.
        float graphScale = Environment.isDesktop ? 1 : 2;
        // Sampling is tried every frame, but redraw re-uploads the pixmap into the texture, so it
        // runs only when sample() actually took a new sample.
        boolean sampled = graph.sample();
        if (sampled) {
            graph.redraw();
        }
        batch.draw(graph.textureRegion, 5f, 5f, graph.sampleCount * graphScale, graph.sampleHeight * graphScale);

    }

}
