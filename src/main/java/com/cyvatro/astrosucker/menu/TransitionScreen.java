/*
 * Animates the switch between two screens. show() deactivates the old screen, renders each screen
 * once into its own offscreen FrameBuffer, wraps the two textures in sprites and hands them to the
 * chosen Transition, whose timeline runs on the shared UI stage. render() lets the effect draw
 * both sprites through a y-down camera sized to the screen, and the TransitionListener swaps in
 * the new screen when the timeline completes. setScreens() must be called before show(), and
 * rebuildBuffers() recreates the buffers only when the screen size changes.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;

public final class TransitionScreen extends BaseScreen {
    
    public boolean hasEffect;
    
    private BaseScreen oldScreen;
    BaseScreen newScreen;
    boolean paused = false;
    
    private FrameBuffer oldBuffer;
    private FrameBuffer newBuffer;
    
    private Transition effect;
    private float effectDuration;
    /**
     * Created once and attached to every timeline show() builds; it reads newScreen and paused
     * from this screen.
     */
    private TweenCallback listener = new TransitionListener(this);
    private Sprite oldSprite;
    private Sprite newSprite;
    private OrthographicCamera camera;
    
    private int screenWidth;
    private int screenHeight;
    
    public TransitionScreen(MainGame game) {
        this(game, ScreenDefaults.crossFade);
    }
    
    /**
     * Points a reused sprite at a whole FrameBuffer texture and resets tint, size, origin and
     * position, so whatever an earlier transition changed on the sprite is undone; Math.abs keeps
     * the size positive for flipped regions.
     */
    private void setupSprite(Sprite sprite, Texture texture) {
        sprite.setTexture(texture);
        sprite.setRegion(0, 0, texture.getWidth(), texture.getHeight());
        sprite.setColor(1, 1, 1, 1);
        sprite.setSize(Math.abs(sprite.getRegionWidth()), Math.abs(sprite.getRegionHeight()));
        sprite.setOrigin(0, 0);
        sprite.setPosition(0, 0);
    }
    
    /**
     * Nulling the fields after disposal lets this run more than once, from dispose() and from
     * every rebuildBuffers().
     */
    private void disposeBuffers() {
        if(oldBuffer != null) {
            oldBuffer.dispose();
            oldBuffer = null;
        }
        if(newBuffer != null) {
            newBuffer.dispose();
            newBuffer = null;
        }
    }
    
    /**
     * The default duration is 0.5 s; the size fields start at 0 so the first rebuildBuffers()
     * allocates buffers unless the viewport also reports 0x0.
     */
    private TransitionScreen(MainGame game, Transition effect) {
        super(game);       
        
        setEffect(effect, 0.5f);
        
        paused = false;
                
        oldSprite = new Sprite();
        newSprite = new Sprite();
        
        // y-down camera over the 720x1280 world; rebuildBuffers() sets it to the screen size
        camera = new OrthographicCamera();
        camera.setToOrtho(true, 720f, 1280f);
        
        screenWidth = 0;
        screenHeight = 0;
        rebuildBuffers();
        
        setScreens(this.oldScreen, this.newScreen);
    }
    
    public final void setScreens(BaseScreen oldScreen, BaseScreen newScreen) {
        this.oldScreen = oldScreen;
        this.newScreen = newScreen;
    }
    
    public final void setEffect(Transition effect, float duration) {
        this.effect = effect;
        this.effectDuration = duration;
        this.hasEffect = this.effect != null;
    }

    @Override
    public final void show() {
        oldScreen.deactivate();
        
        // Render both screens to our FrameBuffers
        ScreenRenderer.renderToBuffer(oldScreen, oldBuffer);
        setupSprite(oldSprite, oldBuffer.getColorBufferTexture());

        ScreenRenderer.renderToBuffer(newScreen, newBuffer);
        setupSprite(newSprite, newBuffer.getColorBufferTexture());
        
        // Start the transition animation effect
        Timeline timeline = effect.createTransition(oldSprite, newSprite, effectDuration);
        // Completion of this timeline fires the listener, which performs the actual screen change.
        timeline.setCallback(listener);
        Environment.uiStage.addTween(timeline);
    }

    @Override
    public final void render(float delta) {
        if(hasEffect) {
            batch.setProjectionMatrix(camera.combined);
            effect.drawTransition(batch, oldSprite, newSprite);
        }
    }

    @Override
    public final void dispose() {
        disposeBuffers();
    }

    @Override
    public final void pause() {
        paused = true;
    }

    @Override
    public final void resume() {
        paused = false;
    }
    
    public final void rebuildBuffers() {
        int newWidth = Display.viewport.getScreenWidth();
        int newHeight = Display.viewport.getScreenHeight();
        
        // An unchanged size keeps the existing buffers and camera, e.g. a resize from 1080x1920 to
        // 1080x1920.
        if(screenWidth == newWidth && screenHeight == newHeight) {
            Gdx.app.log("TransitionScreen", "Not rebuilding TransitionScreen, resized to same size");
            return;
        }
        
        screenWidth = newWidth;
        screenHeight = newHeight;
        
        disposeBuffers();
        oldBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, screenWidth, screenHeight, false);
        newBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, screenWidth, screenHeight, false);

        // The camera matches the buffer size in pixels, y-down, so a sprite set up at (0,0) with
        // the texture's size covers the whole view.
        camera.setToOrtho(true, newWidth, newHeight);
        camera.update();
        Gdx.app.log("TransitionScreen", String.format("TransitionScreen (re)build composite framebuffer, size=%dx%d", screenWidth, screenHeight));
    }
    
}
