/*
 * Runs one game session on an Ashley engine, with logic systems driven by engine.update() at a
 * fixed step and render systems left unprocessed and called by hand. The constructor wires the
 * systems and triggers, then creates the player, a 500-star backdrop and the music. Each update()
 * handles pause and quit input and drains time-stretch charge. It then advances the engine in
 * fixed steps from time scaled by the current stretch, keeping the leftover fraction for
 * interpolation. render() draws sprites and HUD in one batch, optionally inside a post-processing
 * capture, then overlays the pause menu and debug HUD.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Lifetime;
import com.cyvatro.astrosucker.ecs.components.EnemyType;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Marker;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Sprite2;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.ecs.components.Size;
import com.cyvatro.astrosucker.ecs.components.Tag;
import com.cyvatro.astrosucker.systems.CollisionSystem;
import com.cyvatro.astrosucker.systems.DeferredUpdateSystem;
import com.cyvatro.astrosucker.systems.DebugHudSystem;
import com.cyvatro.astrosucker.systems.EnemySpawningSystem;
import com.cyvatro.astrosucker.systems.HudSystem;
import com.cyvatro.astrosucker.systems.MovementSystem;
import com.cyvatro.astrosucker.systems.MovementSystem2;
import com.cyvatro.astrosucker.systems.NebulaSpawningSystem;
import com.cyvatro.astrosucker.systems.OffscreenCleanupSystem;
import com.cyvatro.astrosucker.systems.OutOfBoundsSystem;
import com.cyvatro.astrosucker.systems.PlayerInputSystem;
import com.cyvatro.astrosucker.systems.PostProcessingSystem;
import com.cyvatro.astrosucker.systems.PowerUpSpawningSystem;
import com.cyvatro.astrosucker.systems.ProgressLabelSystem;
import com.cyvatro.astrosucker.systems.ShotTimer;
import com.cyvatro.astrosucker.systems.ShipProximityAlertSystem;
import com.cyvatro.astrosucker.systems.SpriteRenderSystem;
import com.cyvatro.astrosucker.systems.SpriteRenderSystem2;
import com.cyvatro.astrosucker.systems.TimeStretchSystem;
import com.cyvatro.astrosucker.systems.TweenUpdateSystem;
import com.cyvatro.astrosucker.systems.WrapPositionSystem;
import com.cyvatro.astrosucker.systems2.PulseTask;
import com.cyvatro.astrosucker.triggers.BoundsTrigger;
import com.cyvatro.astrosucker.triggers.DistanceTrigger;
import com.cyvatro.astrosucker.triggers.ThresholdTrigger;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.EntityType;
import com.cyvatro.astrosucker.gameplay.GameState;
import com.cyvatro.astrosucker.gameplay.IntroListener;
import com.cyvatro.astrosucker.gameplay.LevelUpListener;
import com.cyvatro.astrosucker.gameplay.MaxShipsListener;
import com.cyvatro.astrosucker.gameplay.NewHighscoreListener;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.gameplay.ScoreRecord;
import com.cyvatro.astrosucker.gameplay.WeaponTier;
import com.cyvatro.astrosucker.gameplay.ZeroScoreListener;
import com.cyvatro.astrosucker.utils.DeltaTimer;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.MusicPlaylist;
import com.cyvatro.astrosucker.utils.TouchPosition;
import com.cyvatro.astrosucker.utils.VerticalAlignment;

import java.util.EnumSet;

public final class GameScreen extends BaseScreen {

    // Time not yet consumed by fixed engine steps
    double accumulatedTime;
    // Number of engine steps made during the last frame
    public int lastStepCount = 0;
    /**
     * Fraction of a fixed step still left in accumulatedTime after the last update, below 1; it is
     * only recomputed when subframe interpolation is on.
     */
    public float interpolation = 0.0f;
    /**
     * Measures only the fixed-step loop of update(), and is read through getUpdateTime().
     */
    DeltaTimer updateTimer = new DeltaTimer();

    // Render timer used for debugging
    DeltaTimer renderTimer = new DeltaTimer();

    // Systems
    final PooledEngine engine;
    /**
     * Passed to the systems that need the player, groups, game state or progress; it holds those
     * together with the engine and the component factory.
     */
    final EntityFactory gameContext;
    /**
     * Kept as a field so the constructor can register trigger listeners on it after creating it.
     */
    DeferredUpdateSystem triggerSystem;
    SpriteRenderSystem spriteRenderSystem;
    SpriteRenderSystem2 frozenRenderSystem;
    ProgressLabelSystem progressLabelSystem;
    HudSystem hudSystem;
    PlayerInputSystem playerSystem;
    TimeStretchSystem timeStretchSystem;
    /**
     * Created only when the PostProcessing option is set, and null otherwise.
     */
    PostProcessingSystem postProcessingSystem;
    /**
     * Created only when the DebugHud option is set, and null otherwise.
     */
    DebugHudSystem debugHudSystem;
    /**
     * Engine steps counted during the current update(); copied into lastStepCount once the loop
     * ends.
     */
    int stepsThisFrame = 0;

    // Convenience access etc.
    final EnumSet<GameOption> options = Settings.postProcessingEffects;
    /**
     * Progress of the current run; its stretch volume scales how fast game time accumulates in
     * update().
     */
    PlayerProgress progress;

    // Pause menu
    PauseManager pauseMenu;

    /**
     * Order matters here: engine and context first, then logic systems, render systems, triggers,
     * the player and its input hookup, stars, pause menu and music.
     */
    public GameScreen(MainGame game) {
        super(game);

        // Catch the back key
        Gdx.input.setCatchBackKey(true);

        // Create engine
        engine = new PooledEngine();
        // Built before any system because most of the system constructors below take it.
        gameContext = new EntityFactory(this.game, engine, this);

        // Systems dealing with positioning, collision detection and off-screen cleanup
        MovementSystem2 movement2 = new MovementSystem2();
        CollisionSystem collision = new CollisionSystem(this.game, gameContext);
        OffscreenCleanupSystem offscreen = new OffscreenCleanupSystem(gameContext);
        OutOfBoundsSystem outOfBounds = new OutOfBoundsSystem(gameContext);

        // General component-updating systems
        EnemySpawningSystem enemySpawning = new EnemySpawningSystem(gameContext);

        // Further systems
        MovementSystem movement = new MovementSystem();
        TweenUpdateSystem tween = new TweenUpdateSystem();
        WrapPositionSystem wrap = new WrapPositionSystem(gameContext);
        PowerUpSpawningSystem powerUp = new PowerUpSpawningSystem(gameContext);
        ShipProximityAlertSystem proximity = new ShipProximityAlertSystem();
        NebulaSpawningSystem nebula = new NebulaSpawningSystem(gameContext);
        triggerSystem = new DeferredUpdateSystem(gameContext);

        // Distribute priorities
        offscreen.priority = 20;
        outOfBounds.priority = 30;
        enemySpawning.priority = 40;
        powerUp.priority = 50;
        collision.priority = 60;
        nebula.priority = 65;   // must happen after collision detection, but before position wrapping
        wrap.priority = 70;
        movement2.priority = 80;
        movement.priority = 90;
        tween.priority = 100;
        proximity.priority = 110;
        triggerSystem.priority = 120;

        // Add in pre-render systems
        engine.addSystem(offscreen);
        engine.addSystem(outOfBounds);
        engine.addSystem(enemySpawning);
        engine.addSystem(powerUp);
        engine.addSystem(movement2);
        engine.addSystem(collision);
        engine.addSystem(wrap);
        engine.addSystem(movement);
        engine.addSystem(tween);
        engine.addSystem(proximity);
        engine.addSystem(nebula);
        engine.addSystem(triggerSystem);

        // Rendering systems
        spriteRenderSystem = new SpriteRenderSystem(batch, gameContext);
        frozenRenderSystem = new SpriteRenderSystem2(batch, gameContext);
        progressLabelSystem = new ProgressLabelSystem(batch);
        hudSystem = new HudSystem(engine, gameContext, batch);
        playerSystem = new PlayerInputSystem(gameContext);
        timeStretchSystem = new TimeStretchSystem(gameContext);

        // Distribute rendering priorities
        playerSystem.priority = 10;         // before any movement or rendering
        timeStretchSystem.priority = 15;
        spriteRenderSystem.priority = 200;
        frozenRenderSystem.priority = 210;
        progressLabelSystem.priority = 220;
        hudSystem.priority = 230;

        // Make all systems disabled at startup
        playerSystem.setProcessing(false);
        spriteRenderSystem.setProcessing(false);
        frozenRenderSystem.setProcessing(false);
        // The second sprite renderer only gets fading, set to fade out, when culling is enabled.
        if (Settings.cullingEnabled) {
            frozenRenderSystem.fadeEnabled = true;
            frozenRenderSystem.fadeOut = true;
        }
        progressLabelSystem.setProcessing(false);
        hudSystem.setProcessing(false);
        timeStretchSystem.setProcessing(false);

        // Add in rendering systems
        engine.addSystem(playerSystem);
        engine.addSystem(spriteRenderSystem);
        engine.addSystem(frozenRenderSystem);
        engine.addSystem(progressLabelSystem);
        engine.addSystem(hudSystem);
        engine.addSystem(timeStretchSystem);

        // Add optional (debugging) systems
        if (options.contains(GameOption.PostProcessing)) {
            // Updated manually from render()
            postProcessingSystem = new PostProcessingSystem(gameContext, timeStretchSystem);
            postProcessingSystem.setProcessing(false);
            engine.addSystem(postProcessingSystem);
        }
        if (options.contains(GameOption.DebugHud)) {
            // Drawn from render() into the overlay, after the pause menu.
            debugHudSystem = new DebugHudSystem(gameContext, this, batch);
            debugHudSystem.setProcessing(false);
            engine.addSystem(debugHudSystem);
        }

        // The sprite render system handles debug bounds display
        spriteRenderSystem.debugDraw = options.contains(GameOption.DebugBounds);

        // Add listeners to the trigger system
        final GameState gameState = gameContext.gameState;
        // Each listener is wrapped in the trigger that decides when it fires, and all of them
        // share the same game state.
        triggerSystem.addListener(new DistanceTrigger(new IntroListener(gameState), 5000));
        triggerSystem.addListener(new DistanceTrigger(new LevelUpListener(gameState), 10000));
        triggerSystem.addListener(new BoundsTrigger(new ZeroScoreListener(gameState), 0));
        triggerSystem.addListener(new ThresholdTrigger(new MaxShipsListener(gameState)));
        // The high-score trigger is only added when a best score is stored, using that score as
        // its bound; its listener also gets triggerSystem.
        if (Environment.settings.hasBestScore()) {
            final ScoreRecord record = Environment.settings.loadBestScore();
            triggerSystem.addListener(new BoundsTrigger(new NewHighscoreListener(gameState, triggerSystem), record.score));
        }

        // Set up some engine entities
        EntityFactory factory = gameContext;
        final WeaponTier initialWeapon = WeaponTier.Basic;

        // Create player entity
        Entity player = factory.engine.createEntity();
        factory.player = player;
        Transform transform = factory.components.createTransform(360.0f, 1210.0f, 0.0f, 1.0f, 1.0f);
        Material tint = factory.components.createMaterial(EnemyType.Player, 0.5f, 0.5f, 0.5f, 1.0f);
        Sprite2 sprite = factory.components.createSprite("fighter");
        Category ship = factory.components.engine.createComponent(Category.class);
        ship.kind = initialWeapon;
        Lifetime collider = factory.components.createLifetime(43.0f);
        player.add(transform);
        player.add(tint);
        player.add(sprite);
        player.add(ship);
        player.add(collider);
        // The group is keyed by the enum's string form, so lookups must use
        // EntityType.PlayerShip.toString() as well.
        factory.groups.addToGroup(player, EntityType.PlayerShip.toString());
        factory.engine.addEntity(player);

        // Hook the player entity up to the input system
        PlayerInputSystem input = playerSystem;
        Entity playerEntity = gameContext.player;
        // Each Mappers get() below returns null if the component was not added above, and the
        // following dereference would then throw.
        Transform playerTransform = Mappers.transforms.get(playerEntity);
        Category playerShip = Mappers.categories.get(playerEntity);
        Material playerTint = Mappers.materials.get(playerEntity);
        input.tint.set(playerTint.red, playerTint.green, playerTint.blue, playerTint.alpha);
        // Touch input is offset by half the player sprite's region height, e.g. 32 for a
        // 64-pixel-tall region.
        input.touchOffset = Mappers.sprites.get(input.game.player).region.getRegionHeight() * 0.5f;
        // The shot timer takes its delay from the current weapon tier, Basic at start, plus the
        // player's ship and transform.
        input.fireTimer = new ShotTimer(input, playerShip.kind.fireDelay, playerShip, playerTransform);
        playerSystem.enable();

        // Build a star field
        EntityFactory gfx = this.gameContext;
        // Fills the 720 by 1280 area with 500 stars. Each star gets a random position in that
        // area, a scale from 0.5 to 1, a vertical speed from 10 to 200 held in a Size component
        // and a starting alpha from 0.1 to 0.5.
        for (int i = 0; 500 > i; i++) {
            Entity star = gfx.engine.createEntity();
            float x = MathUtils.random(0.0f, 720.0f);
            float y = MathUtils.random(0.0f, 1280.0f);
            float scale = MathUtils.random(0.5f, 1.0f);
            Transform starTransform = gfx.components.createTransform(x, y, 0.0f, scale, scale);
            Sprite2 starSprite = gfx.components.createSprite("star");
            Tag wrapping = gfx.components.engine.createComponent(Tag.class);
            Marker marker = gfx.components.engine.createComponent(Marker.class);
            Size velocity = gfx.components.createSize(0.0f, MathUtils.random(10.0f, 200.0f));
            Material starTint = gfx.components.createMaterial(EnemyType.Star);
            starTint.alpha = MathUtils.random(0.1f, 0.5f);
            // The looping alert pulses the star's alpha between 0.1 and 0.5 at its own random
            // speed, so the stars twinkle out of step.
            AlertComponent flicker = gfx.components.createAlert();
            flicker.alphaEnabled = true;
            flicker.active = true;
            flicker.loop = true;
            flicker.alphaSpeed = MathUtils.random(0.2f, 0.7f);
            flicker.alphaMin = 0.1f;
            flicker.alphaMax = 0.5f;
            star.add(starTransform);
            star.add(starSprite);
            star.add(wrapping);
            star.add(marker);
            star.add(velocity);
            star.add(starTint);
            star.add(flicker);
            gfx.engine.addEntity(star);
        }

        // Pulse the HUD notification
        Timer.instance().scheduleTask(new PulseTask(hudSystem.levelLabel), 0.50f);

        progress = gameContext.progress;

        // Create our pause menu. Does not automatically toggle pause system processing.
        pauseMenu = new PauseManager(game, gameContext, batch, playerSystem);

        // Start playing music for GameScreen
        MusicPlaylist inGame = Assets.inGameMusic;
        // Music only starts when not muted and when the in-game playlist exists; whatever was
        // playing is stopped first.
        if (!AudioManager.muted && inGame != null) {
            AudioManager.stop();
            AudioManager.playlist = inGame;
            // MathUtils.random(int) includes its bound, so with 4 tracks the index is 0 to 3.
            inGame.index = MathUtils.random(inGame.musics.size() - 1);
            Music music = inGame.musics.get(inGame.index);
            // Attached before the track starts so its completion reaches
            // AudioManager.musicListener.
            music.setOnCompletionListener(AudioManager.musicListener);
            AudioManager.startMusic(music, false);
            AudioManager.currentMusic = music;
        }

        // Register a new game session
        if (game.hasBackend()) {
            game.backend.registerSession();
        }
    }

    /**
     * Returns the global MainGame.deltaTime rather than a value kept by this screen.
     */
    public static float getFrameTime() {
        return MainGame.deltaTime;
    }

    /**
     * Redirects drawing into the screen's frame buffer when one is set, and otherwise leaves the
     * current target; each call is paired with endOverlay().
     */
    private void beginOverlay() {
        if (hasFrameBuffer()) {
            getFrameBuffer().begin();
        }
    }

    private void endOverlay() {
        if (hasFrameBuffer()) {
            getFrameBuffer().end();
        }
    }

    /**
     * Re-enables player input whenever the screen becomes active, matching deactivate().
     */
    @Override
    public void activate() {
        super.activate();
        playerSystem.enable();
    }

    @Override
    public void update(float delta) {
        // While paused, every branch returns before the time-stretch countdown and the fixed-step
        // loop, so no engine step runs and accumulatedTime does not grow.
        if (pauseMenu.isPaused()) {
            // Instead of updating entities, update the pause menu
            PauseManager menu = pauseMenu;
            // On desktop, Q ends the game as aborted, Esc resumes, and any other frame just
            // returns.
            if (Environment.isDesktop) {
                if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
                    AudioManager.stop();
                    menu.gameContext.gameState.endGame(EndReason.Aborted);
                    return;
                }
                if (!Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
                    return;
                }
            } else {
                // On touch devices the touch point is read every frame; a fresh touch inside the
                // quit label aborts the game.
                menu.touchPoint.set(TouchPosition.getTouchPosition());
                if (Gdx.input.justTouched() && menu.quitLabel.bounds.contains(menu.touchPoint)) {
                    AudioManager.stop();
                    menu.gameContext.gameState.endGame(EndReason.Aborted);
                    return;
                }
                // Returns unless back was pressed or a new touch landed inside the resume label;
                // for example, a touch elsewhere on screen leaves the game paused.
                if (!Gdx.input.isKeyJustPressed(Input.Keys.BACK)
                        && (!Gdx.input.justTouched() || !menu.resumeLabel.bounds.contains(menu.touchPoint))) {
                    return;
                }
            }
            menu.resume();
            return;
        }

        // Input is handled only while the screen is active; the engine steps below still run when
        // it is not.
        if (active) {
            // Check for quit
            if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
                gameContext.gameState.endGame(EndReason.Aborted);
            } else {
                if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
                    // Debug: remove all toggle entities
                    ImmutableArray<Entity> toggled = engine.getEntitiesFor(Family.one(Toggle.class).get());
                    Gdx.app.log("GameScreen", String.format("Removing %d entities", toggled.size()));
                    for (final Entity entity : toggled) {
                        engine.removeEntity(entity);
                    }
                }

                // Now check escape
                if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
                    // Manually toggle pause menu
                    PauseManager menu = pauseMenu;
                    // Pausing takes effect from the next update(); the rest of this frame still
                    // runs player input and the engine steps.
                    if (menu.isPaused()) {
                        menu.resume();
                    } else {
                        menu.pause();
                    }
                }
            }

            // Update player input
            playerSystem.update(delta);
        }

        // Skip update if exiting due to level switch
        if (game.switchPending)
            return;

        // Make sure time stretch is deactivated after fuel runs out
        TimeStretchSystem countdown = timeStretchSystem;
        // While a stretch is pending, charge drains by real, unscaled delta. For example, charge
        // 0.01 with delta 0.016 reaches -0.006 and is clamped to 0. The notified flag keeps this
        // shutdown from repeating on later frames.
        if (countdown.timeScale.pending) {
            countdown.charge -= delta;
            if (countdown.charge <= 0 && !countdown.notified) {
                // Stretch ran out completely!
                countdown.charge = 0;
                countdown.notified = true;
                countdown.timeScale.reset();
                countdown.stretching = false;
                countdown.getEngine().getSystem(HudSystem.class).flashShift();
            }
        }

        // Update pre-render systems using entity-fixed timestep
        Environment.gameStage.update(delta);
        // With volume 0.5 and delta 0.04, 0.02 is added, which is enough for one step and leaves
        // about 0.0033.
        accumulatedTime += delta * progress.stretch.getVolume();   // scaled by the current time stretch
        stepsThisFrame = 0;

        // Call update() on each logic system an appropriate number of times
        updateTimer.mark();
        // Runs one fixed step for each 0.016666668 s banked; the double literal here and in the
        // subtraction is that float widened, so the test and the step agree. Example: delta 0.04
        // at volume 1 gives two steps and leaves about 0.00667.
        while (accumulatedTime >= 0.01666666753590107) {
            engine.update(0.016666668f);

            // Check if the update caused a level switch, such as returning to menu
            if (game.switchPending) {
                // Returning here leaves accumulatedTime, updateTimer and lastStepCount as they
                // were before this step.
                Gdx.app.log("GameScreen", "Early quitting engine update phase");
                return;
            }

            accumulatedTime -= 0.01666666753590107;
            stepsThisFrame++;
        }
        updateTimer.tick();
        lastStepCount = stepsThisFrame;

        if (Settings.subframeInterpolation && accumulatedTime >= 0) {
            // Interpolate movements among entities. Interpolation is only needed when rendering, so it does not belong
            // in system's update() phase.
            interpolation = (float) accumulatedTime / 0.016666668f;
            MovementSystem2 system = engine.getSystem(MovementSystem2.class);
            for (Entity entity : system.getEntities()) {
                Transform transform = Mappers.transforms.get(entity);
                system.tmpPosition.set(transform.storedPosition.x, transform.storedPosition.y);
                system.tmpVelocity.set(transform.position.x, transform.position.y);      // use actual position of this step
                // lerp() changes tmpPosition itself and returns it, so with interpolation 0.4 the
                // scratch point lies 40% of the way from storedPosition to position.
                system.tmpScratch.set(system.tmpPosition.lerp(system.tmpVelocity, interpolation));
                transform.prevPosition.set(system.tmpScratch.x, system.tmpScratch.y);
                // Rotation is blended by the same fraction, weighting the current rotation by
                // interpolation and the stored one by the rest.
                transform.prevRotation = (transform.rotation * interpolation) + (transform.storedRotation * (1 - interpolation));
            }
        }
    }

    @Override
    public void setFrameBuffer(FrameBuffer newBuffer) {
        // Keep track of frame buffers for use in post-processing
        super.setFrameBuffer(newBuffer);
        // postProcessingSystem is null unless the option is set, so the buffer is only forwarded
        // then; render() uses it as the final effect's target.
        if (options.contains(GameOption.PostProcessing)) {
            postProcessingSystem.frameBuffer = newBuffer;
        }
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // Stops player input while the screen is inactive; activate() enables it again.
        playerSystem.disable();
    }

    @Override
    public void dispose() {
        // Clear the player reference
        gameContext.player = null;
        gameContext.groups.dispose();
        // The pause menu's shape renderer is disposed here along with the context's groups.
        pauseMenu.shapes.dispose();

        Gdx.app.log("World", "Disposed");
        Gdx.input.setCatchBackKey(false);

        // Systems are disposed here, not by the engine
        engine.clearPools();
        engine.removeAllEntities();
        for (EntitySystem system : engine.getSystems()) {
            if (system instanceof Disposable) {
                ((Disposable) system).dispose();
                Gdx.app.log("GameScreen", "Disposed system " + system.getClass().getSimpleName());
            }
        }
        Gdx.app.log("GameScreen", "Disposed");
    }

    public float getRenderTime() {
        // Time measured across the whole last render(), including the overlays.
        return (float) renderTimer.delta;
    }

    public float getUpdateTime() {
        // Covers only the fixed-step loop, not input handling or interpolation.
        return (float) updateTimer.delta;
    }

    @Override
    public void pause() {
        // Called on an application pause and opens the pause menu, which update() then keeps open
        // until resumed.
        pauseMenu.pause();
    }

    @Override
    public void render(float delta) {
        // Read once so the capture start and the effect chain below agree within this frame.
        boolean postProcessingEnabled = options.contains(GameOption.PostProcessing);

        // Begin measuring raw rendering time
        renderTimer.mark();

        // Begin capturing if there are post-processing effects
        if (postProcessingEnabled) {
            postProcessingSystem.update(delta);
            PostProcessor pp = postProcessingSystem.postProcessor;
            // hasCaptured is reset every frame; capture only starts when the processor is enabled,
            // not already capturing, and has at least one enabled effect.
            pp.hasCaptured = false;
            if (pp.enabled && !pp.capturing) {
                // Collect the effects that are enabled
                pp.enabledEffects.clear();
                for (PostProcessorEffect effect : pp.effects) {
                    if (effect.isEnabled()) {
                        pp.enabledEffects.add(effect);
                    }
                }
                // With no enabled effect nothing is captured, and the scene draws straight to the
                // current target.
                if (pp.enabledEffects.size != 0) {
                    pp.capturing = true;
                    pp.composite.begin();
                    pp.composite.capture();
                    // Depth is cleared only when the processor uses depth, while colour is always
                    // cleared with the processor's clear bits.
                    if (pp.useDepth) {
                        Gdx.gl.glClearDepthf(pp.clearDepth);
                    }
                    Gdx.gl.glClearColor(pp.clearColor.r, pp.clearColor.g, pp.clearColor.b, pp.clearColor.a);
                    Gdx.gl.glClear(pp.clearBits);
                }
            }
        }

        // Render everything all at once
        batch.begin();
        {
            // Update sprite systems
            spriteRenderSystem.update(delta);
            // Drawn after the main sprite renderer in the same batch, so its sprites appear on
            // top.
            frozenRenderSystem.update(delta);

            // Draw overlay for debug mode
            if (Settings.showEnemiesHealth) {
                // Only drawn when Settings.showEnemiesHealth is set.
                progressLabelSystem.update(delta);
            }

            // Draw the HUD
            hudSystem.update(delta);
        }
        batch.end();

        // Run the enabled post-processing effects into the target frame buffer
        if (postProcessingEnabled) {
            postProcessingSystem.postProcessor.captureEnd();
            PostProcessingSystem processing = postProcessingSystem;
            PostProcessor pp = processing.postProcessor;
            FrameBuffer target = processing.frameBuffer;
            pp.captureEnd();
            // Only a frame that was actually captured runs the chain. With three effects, effects
            // 0 and 1 render from the composite's source buffer to its result buffer, and effect 2
            // renders that result into target.
            if (pp.hasCaptured) {
                // Every effect but the last runs against pp.composite's buffers. Only the last effect is
                // given target.
                Array<PostProcessorEffect> effects = pp.enabledEffects;
                int size = effects.size;
                if (size > 0) {
                    // Culling and depth testing are turned off for the full-screen effect passes.
                    Gdx.gl.glDisable(GL20.GL_CULL_FACE);
                    Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
                    if (size > 1) {
                        for (int i = 0; i < size - 1; i++) {
                            PostProcessorEffect effect = effects.get(i);
                            pp.composite.capture();
                            effect.render(pp.composite.sourceBuffer, pp.composite.resultBuffer);
                        }
                        pp.composite.end();
                    }
                    effects.get(size - 1).render(pp.composite.resultBuffer, target);
                    // Makes texture unit 0 active again for later drawing.
                    Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                } else {
                    Gdx.app.log("PostProcessor", "No post-processor effects enabled, aborting render");
                }
            }
        }

        // Drawn after post-processing, so the effects do not apply to this overlay.
        if (pauseMenu.isPaused()) {
            // Pause menu sets its own GL state
            beginOverlay();
            PauseManager menu = pauseMenu;
            // Blending is needed for the translucent rectangles and is switched off again at the
            // end.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            menu.shapes.setProjectionMatrix(menu.batch.getProjectionMatrix());
            menu.shapes.begin(ShapeType.Filled);
            menu.shapes.setColor(0.0f, 0.0f, 0.0f, 0.8f);
            // Darkens the whole 720 by 1280 area at 80% opacity, then draws a 350-high band
            // starting 150 below the reference centre behind the three labels.
            menu.shapes.rect(0.0f, 0.0f, 720.0f, 1280.0f);
            menu.shapes.setColor(0.2f, 0.2f, 0.2f, 0.4f);
            menu.shapes.rect(0.0f, Display.halfReferenceSize.y - 150.0f, 720.0f, 350.0f);
            menu.shapes.end();
            menu.batch.begin();
            menu.titleLabel.drawText(Assets.upheavFont, "[#707070]PAUSED", 0.0f, -110.0f,
                    HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0.0f, 0.0f);
            // resumeLabel and quitLabel are the same labels whose bounds update() tests against
            // touches while paused.
            menu.resumeLabel.drawText(Assets.upheavFont,
                    (Environment.isDesktop ? "press \"esc\"" : "touch here") + "\nto resume", 0.0f, 10.0f,
                    HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0.0f, 0.0f);
            menu.quitLabel.drawText(Assets.upheavFont,
                    "[#804040]" + (Environment.isDesktop ? "press \"Q\"" : "touch here") + "\nto end current game",
                    0.0f, 140.0f, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0.0f, 0.0f);
            menu.batch.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            endOverlay();
        }

        // Draw debugging HUD
        if (options.contains(GameOption.DebugHud)) {
            // Drawn last so the debug HUD sits above both the game and the pause overlay.
            beginOverlay();
            batch.begin();
            debugHudSystem.update(delta);
            batch.end();
            endOverlay();
        }

        // Closes render timing after the overlays, so getRenderTime() includes them.
        renderTimer.tick();
    }

    @Override
    public void resize(int width, int height) {
        // Let the post-processing system adapt to the new size
        if (options.contains(GameOption.PostProcessing)) {
            // Only rebuilds post-processing; width and height are not passed on.
            postProcessingSystem.rebuild();
        }
    }

    @Override
    public void resume() {
        // Rebind post-processing textures and effects after resume - the post-processing system may not have been added
        if (pauseMenu.isPaused() && options.contains(GameOption.PostProcessing)) {
            final PostProcessor pp = postProcessingSystem.postProcessor;
            // Wrap and filter settings are reapplied to both composite textures before anything is
            // rebound.
            pp.composite.texture1.setWrap(pp.compositeWrapU, pp.compositeWrapV);
            pp.composite.texture2.setWrap(pp.compositeWrapU, pp.compositeWrapV);
            pp.composite.texture1.setFilter(pp.compositeMinFilter, pp.compositeMagFilter);
            pp.composite.texture2.setFilter(pp.compositeMinFilter, pp.compositeMagFilter);

            // Now re-bind our resources and then all effects
            for (int i = 0; i < PostProcessor.rebindables.size; i++) {
                // Every registered rebindable is rebound, followed by every effect, enabled or
                // not.
                PostProcessor.rebindables.get(i).rebind();
            }

            for (PostProcessorEffect effect : pp.effects) {
                effect.rebind();
            }

            Gdx.app.log("GameScreen", "PostProcessingSystem rebound");
        }
    }
}
