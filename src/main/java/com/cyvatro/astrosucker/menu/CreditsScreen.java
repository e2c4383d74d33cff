/*
 * Shows the credits over a star field: the title effect, credit lines, a half-size studio logo
 * with its site text, a "powered by" badge and a pulsing two-line thank-you label. The constructor
 * builds sprites and labels once; activate() starts an endless yoyo scale pulse on the big label
 * through the shared UI stage, and deactivate() removes it. update() advances the stars and goes
 * back to the main menu when a fresh touch lands on the big label. render() draws everything
 * inside one batch begin/end, setting the regular label's scale before each block of text.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.menu.visuals.TitleRenderer;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.TouchPosition;

public final class CreditsScreen extends BaseScreen {
    
    /**
     * Base scale of the thank-you label; the pulse in activate() grows it to 1.05 times this
     * value, so 2.5 becomes 2.625.
     */
    float bigFontScale = 2.5f;
    float textAlpha = 0.75f;
    
    ShapeRenderer shapeRenderer;
    
    Sprite logoSprite;
    Sprite badgeSprite;
    StarField background;
    TitleRenderer effects;
    TextLabel textNormal;
    TextLabel textBig;
    
    public CreditsScreen(MainGame game) {
        super(game);
        
        shapeRenderer = new ShapeRenderer();
        
        // Company logo
        logoSprite = new Sprite(Assets.companyLogoTexture);
        logoSprite.flip(false, true);
        logoSprite.setColor(0.75f, 0.75f, 0.75f, 1f);
        logoSprite.setOrigin(0, 0);
        
        // libGDX badge
        badgeSprite = new Sprite(Assets.libgdxLogoRegion);
        // Origin at the region's far corner, so the 0.75 scale in render() shrinks the badge
        // toward that corner and keeps it within the 20 px and 22 px margins from the far edges of
        // the 720x1280 layout.
        badgeSprite.setOrigin(badgeSprite.getRegionWidth(), badgeSprite.getRegionHeight());
        badgeSprite.setPosition(720f - badgeSprite.getRegionWidth() - 20f, 1280f - badgeSprite.getRegionHeight() - 22f);

        // Star field backdrop and title effects
        background = new StarField(batch);
        effects = new TitleRenderer(batch);
        
        // Create text labels
        // ==================
        
        // Label for regular text
        textNormal = new TextLabel(batch, SizeScale.Normal.scale);
        textNormal.setColor(Color.WHITE);
        
        // Label for the pulsing 'Thanks...' text
        textBig = new TextLabel(batch, SizeScale.Big.scale);
        textBig.scale = bigFontScale;
        textBig.setAlpha(textAlpha);
    }

    @Override
    public final void activate() {
        super.activate();
        // Pulse the big label
        Timeline outer = Timeline.createSequence();
        Timeline inner = Timeline.createParallel();
        // Grow and settle go into the same parallel timeline, so both run together for 0.75 s; the
        // yoyo repeat then plays the sequence forward and backward forever with no delay between
        // passes.
        Tween grow = Tween.to(textBig, 1, 0.75f).target(1.05f * bigFontScale);
        grow.ease(TweenEquations.easeInOutQuad);
        Timeline withGrow = inner.push(grow);
        Tween settle = Tween.to(textBig, 4, 0.75f).target(1.0f);
        settle.ease(TweenEquations.easeInOutQuad);
        Environment.uiStage.addTween(outer.push(withGrow.push(settle)).repeatYoyo(Tween.INFINITY, 0));
    }
    
    @Override
    public final void deactivate() {
        super.deactivate();
        // Pairs with activate(): tweens targeting the big label are killed on the UI stage when
        // the screen is left.
        Environment.uiStage.killTarget(textBig);
    }
    
    @Override
    public final void update(float delta) {
        background.update(delta);
        if(Gdx.input.justTouched()) { // Return to main menu when tapped
            // Only a new touch inside the big label's bounds leaves the screen; touches elsewhere,
            // and touches still held down, do nothing.
            if(textBig.bounds.contains(TouchPosition.getTouchPosition())) {
                game.goToScreen(ScreenState.MainMenu);
                Gdx.app.log("CreditsScreen", "Quitting from CreditsScreen");
            }
        }
    }

    @Override
    public final void render(float delta) {
                      
        // Draw the background stars
        batch.enableBlending();
        batch.begin();
        background.render();
        
        effects.drawTitle();
        
        // Credits text
        // ============
        textNormal.scale = 0.7f;
        // Bracketed hex tags are libGDX font markup; each one sets the colour for the text that
        // follows it until the next tag.
        String textColor1 = "[#505050]"; // default text color
        String textColor3 = "[#c0c0c0]"; // composer highlight color
        String creditText =  textColor1 + "Thanks to " + textColor3 + "Marlow " + textColor1 + "(Sam Doe)\n"
                          +  "For the awesome soundtracks\n"
                          +  "[#304070]Feats of Valor, Deadlock\nFall From Sky\n[#c0c0c0]marlowmusic.example";
        textNormal.drawText(Assets.pixelFont, creditText, 0, 512-128, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
        
        // "Thanks for playing!" text in 2 lines
        // =====================================
        textBig.drawText(Assets.pixelFont, "[#ffa300]Thanks\n[#ff7200]For playing!", 0, 140, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
        
        // Draw company logo at half size
        // ==============================
        logoSprite.setScale(0.5f);
        // With origin (0,0) the 0.5 scale shrinks the logo toward this corner; y is the vertical
        // centre of the 1280 layout plus 590, e.g. a 200 px tall region gives 540 + 590 = 1130.
        logoSprite.setPosition(20, (1280f - logoSprite.getRegionHeight()) * 0.5f + 590f);
        logoSprite.draw(batch);
        textNormal.scale = 0.565f;
        textNormal.drawText(Assets.pixelFont, "[#c0c0c0]gamestudio.example", 20, 610, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, Align.center, 0f, 0f);
        
        // Draw "powered by" text above the badge sprite
        // =============================================
        textNormal.scale = 0.7f;
        // The scale is reset here because the studio text above left it at 0.565.
        textNormal.drawText(Assets.pixelFont, "[#c0c0c0]powered by", -20, -85, HorizontalAlignment.RIGHT, VerticalAlignment.TOP, Align.right, 0f, 0f);
        
        // Draw the badge sprite
        // =====================
        badgeSprite.setScale(0.75f);
        badgeSprite.draw(batch);
        
        batch.end();
    }
    
    @Override
    public final void dispose() {
        shapeRenderer.dispose();
    }
}
