/*
 * Plays a tutorial over a star field as a chain of tween timelines on the shared UI stage.
 * activate hides every visual, kills tweens left on the label, fighter and enemies, and starts the
 * first timeline; each completion callback then builds the next one, and ResetAction re-enters
 * this class through showEnemiesHint midway. The callbacks read and write this screen's
 * package-private fields (text, tutorialLabel, the sprites, slowMotion), and render draws whatever
 * those fields hold each frame. A touch in update leaves for the main menu at any step.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.TextLabel;

/**
 * Screen that plays the tutorial as a chain of timelines. Each timeline's callback swaps the
 * text and starts the next one, until the last handler returns to the main menu.
 */
public final class StarsBackground extends BaseScreen {

    /**
     * Coloured-markup text drawn by tutorialLabel every frame; each hint step overwrites it before
     * fading the label in.
     */
    String text = "";

    /**
     * Updated in update and drawn first in render, so everything else appears over it.
     */
    StarField stars = new StarField(this.batch);
    /**
     * Sprite positions act as centres: drawMirrored subtracts half the width and height before
     * drawing.
     */
    com.badlogic.gdx.graphics.g2d.Sprite fighterSprite = new Sprite(Assets.getRegion("fighter"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy1Sprite  = new Sprite(Assets.getRegion("enemy1"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy2Sprite  = new Sprite(Assets.getRegion("enemy2"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy3Sprite  = new Sprite(Assets.getRegion("enemy3"));
    com.badlogic.gdx.graphics.g2d.Sprite bluePillSprite = new Sprite(Assets.pillBlueRegion);
    com.badlogic.gdx.graphics.g2d.Sprite greenPillSprite = new Sprite(Assets.pillGreenRegion);

    /**
     * Shared by every hint step, each of which changes its scale, text and tweened values before
     * fading it in.
     */
    TextLabel tutorialLabel = new TextLabel(this.batch, 1);

    /**
     * Set by SlowTimeHint and cleared by activate and showEnemiesHint; while true, render adds the
     * fighter's fading copies.
     */
    boolean slowMotion = false;

    public StarsBackground(MainGame game) {
        super(game);
        // Everything starts invisible so nothing shows before a timeline fades it in.
        tutorialLabel.setAlpha(0);
        fighterSprite.setAlpha(0);
        enemy1Sprite.setAlpha(0);
        enemy2Sprite.setAlpha(0);
        enemy3Sprite.setAlpha(0);
        greenPillSprite.setAlpha(0);
        bluePillSprite.setAlpha(0);
    }

    // Draws the sprite centred on its position, shifted left by the given spacing.
    private void drawMirrored(Sprite sprite, float spacing, float alpha) {
        // The original position is saved and restored after drawing, so tweens keep driving the
        // centre point. Example: a 100-wide sprite at x 360 with spacing 30 is drawn with its left
        // edge at 360 - 50 - 30 = 280.
        float x = sprite.getX();
        float y = sprite.getY();

        sprite.setPosition(x-sprite.getWidth()*0.5f - spacing, y-sprite.getHeight()*0.5f);
        sprite.draw(batch, alpha);
        sprite.setPosition(x, y);
    }

    /**
     * Brings the screen to a known state for the enemies step: it stops tweens still running on
     * the label, fighter and enemy sprites, hides every sprite and the label, and sets both pills
     * to scale 3, which PowerUpHint keeps since it only moves and fades them.
     */
    void showEnemiesHint() {
        slowMotion = false;

        Environment.uiStage.killTarget(tutorialLabel);
        Environment.uiStage.killTarget(fighterSprite);
        Environment.uiStage.killTarget(enemy1Sprite);
        Environment.uiStage.killTarget(enemy2Sprite);
        Environment.uiStage.killTarget(enemy3Sprite);

        tutorialLabel.setAlpha(0);
        tutorialLabel.scale = 1;
        fighterSprite.setAlpha(0);
        enemy1Sprite.setAlpha(0);
        enemy2Sprite.setAlpha(0);
        enemy3Sprite.setAlpha(0);
        greenPillSprite.setAlpha(0);
        bluePillSprite.setAlpha(0);
        greenPillSprite.setScale(3);
        bluePillSprite.setScale(3);

        text = "[#606060]Enemies are coming\n[#a0a0a0]Faster [#606060]and [#ffffff]stronger!\n\n\n\n" +
                "[#606060]Each destroyed enemy will\ngive you [#ffffff]score points\n[#606060]and [#ffffff]time bonuses\n\n\n" +
                "[#606060]Crushing into enemies will\ncause the [#C23434]mission to Fail\n\n\n" +
                "[#606060]Missing [#ff4020]50 [#606060]enemies\nwill cause the [#C23434]mission to Fail";

        // Set steps give the label and the three enemies their start values; the enemies then
        // enter 0.2 seconds apart while the label fades in, all stay ten seconds, and they leave
        // in reverse order. With the final pause the timeline lasts 1.4 + 10 + 1.4 + 1 = 13.8
        // seconds before PowerUpHint runs.
        Timeline timeline = Timeline.createSequence().push(Tween.set(tutorialLabel, 3).target(960.0F)).push(Tween.set(tutorialLabel, 4).target(0.0F))
                .push(Tween.set(enemy1Sprite, 1).target(80.0F, -50.0F)).push(Tween.set(enemy1Sprite, 4).target(0.0F))
                .push(Tween.set(enemy2Sprite, 1).target(270.0F, -50.0F)).push(Tween.set(enemy2Sprite, 4).target(0.0F))
                .push(Tween.set(enemy3Sprite, 1).target(540.0F, -50.0F)).push(Tween.set(enemy3Sprite, 4).target(0.0F)).beginParallel()
                .push(Timeline.createParallel().push(Tween.to(enemy1Sprite, 4, 1.0F).target(1.0F)).push(Tween.to(enemy1Sprite, 8, 1.0F).target(250.0F)))
                .push(Timeline.createSequence().pushPause(0.2F).push(Timeline.createParallel().push(Tween.to(enemy2Sprite, 4, 1.0F).target(1.0F)).push(Tween.to(enemy2Sprite, 8, 1.0F).target(230.0F))))
                .push(Timeline.createSequence().pushPause(0.4F).push(Timeline.createParallel().push(Tween.to(enemy3Sprite, 4, 1.0F).target(1.0F)).push(Tween.to(enemy3Sprite, 8, 1.0F).target(220.0F))))
                .push(Timeline.createParallel().push(Tween.to(tutorialLabel, 4, 1.0F).target(1.0F)).push(Tween.to(tutorialLabel, 3, 1.0F).target(400.0F))).end().pushPause(10.0F).beginParallel()
                .push(Timeline.createSequence().pushPause(0.4F).push(Timeline.createParallel().push(Tween.to(enemy1Sprite, 4, 1.0F).target(0.0F)).push(Tween.to(enemy1Sprite, 8, 1.0F).target(-80.0F))))
                .push(Timeline.createSequence().pushPause(0.2F).push(Timeline.createParallel().push(Tween.to(enemy2Sprite, 4, 1.0F).target(0.0F)).push(Tween.to(enemy2Sprite, 8, 1.0F).target(-80.0F))))
                .push(Timeline.createParallel().push(Tween.to(enemy3Sprite, 4, 1.0F).target(0.0F)).push(Tween.to(enemy3Sprite, 8, 1.0F).target(-100.0F)))
                .push(Timeline.createParallel().push(Tween.to(tutorialLabel, 4, 1.0F).target(0.0F)).push(Tween.to(tutorialLabel, 3, 1.0F).target(960.0F))).end().pushPause(1.0F);
        timeline.setCallback(new PowerUpHint(this));
        Environment.uiStage.addTween(timeline);
    }

    @Override
    public final void activate() {
        // The resets below also undo a previous run, so reopening the screen restarts the tutorial
        // from its first text.
        super.activate();

        slowMotion = false;

        Environment.uiStage.killTarget(tutorialLabel);
        Environment.uiStage.killTarget(fighterSprite);
        Environment.uiStage.killTarget(enemy1Sprite);
        Environment.uiStage.killTarget(enemy2Sprite);
        Environment.uiStage.killTarget(enemy3Sprite);

        tutorialLabel.setAlpha(0);
        tutorialLabel.scale = 1;
        fighterSprite.setAlpha(0);
        enemy1Sprite.setAlpha(0);
        enemy2Sprite.setAlpha(0);
        enemy3Sprite.setAlpha(0);
        greenPillSprite.setAlpha(0);
        bluePillSprite.setAlpha(0);

        text = "[#606060]You have been equipped with\nthe [#ffffff]most advanced [#606060]spaceship";

        // The fighter fades in and moves for one second, the label then does the same for one
        // second, two seconds pass, and a final 0.75-second block fades the label and moves the
        // fighter: 4.75 seconds in all before MoveAndFireHint.
        Timeline timeline = Timeline.createSequence().push(Tween.set(tutorialLabel, 4).target(0.0F)).push(Tween.set(tutorialLabel, 10).target(0.0F, 1280.0F))
                .push(Tween.set(fighterSprite, 4).target(0.0F))
                .push(Tween.set(fighterSprite, 1).target(360.0F, 1280.0F)).beginParallel().push(Tween.to(fighterSprite, 4, 1.0F).target(1.0F))
                .push(Tween.to(fighterSprite, 8, 1.0F).target(1180.0F)).end().beginParallel().push(Tween.to(tutorialLabel, 4, 1.0F).target(1.0F))
                .push(Tween.to(tutorialLabel, 3, 1.0F).target(1030.0F)).end().pushPause(2.0F).beginParallel().push(Tween.to(tutorialLabel, 4, 0.5F).target(0.0F))
                .push(Tween.to(tutorialLabel, 3, 0.5F).target(500.0F)).push(Tween.to(fighterSprite, 8, 0.75F).target(680.0F)).end();
        timeline.setCallback(new MoveAndFireHint(this));
        Environment.uiStage.addTween(timeline);

    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        stars.update(dt);

        // Any new touch jumps to the main menu, so the tutorial can be skipped at any step.
        if (Gdx.input.justTouched())
            game.goToScreen(ScreenState.MainMenu);
    }

    @Override
    public final void dispose() {
        super.dispose();
        stars.stars.clear();
        Gdx.app.log("StarsBackground", "Disposed");
    }

    @Override
    public final void render(float dt) {
        // Blending is enabled so the alpha values given to the sprites and the label take effect.
        this.batch.enableBlending();
        this.batch.begin();

        stars.render();

        // Fading copies of the fighter on both sides while the slow-time hint is shown
        if (slowMotion) {
            for (int i = 0; i<4; i++) {
                // With i from 0 to 3 the copies sit 120, 90, 60 and 30 units from the centre with
                // alpha 0, 0.1, 0.2 and 0.3, so the nearest copy is the most visible.
                drawMirrored(fighterSprite, (4-i)*30, i * 0.1f);
                drawMirrored(fighterSprite, -(4-i)*30, i * 0.1f);
            }
        }

        // Drawn after the copies so the solid fighter covers them; each sprite keeps its own
        // alpha, multiplied by 1.
        drawMirrored(fighterSprite, 0, 1);
        drawMirrored(enemy1Sprite, 0, 1);
        drawMirrored(enemy2Sprite, 0, 1);
        drawMirrored(enemy3Sprite, 0, 1);
        drawMirrored(greenPillSprite, 0, 1);
        drawMirrored(bluePillSprite, 0, 1);

        // Drawn last so the text sits over every sprite.
        tutorialLabel.drawText(Assets.pixelFont, text, 0 , 0, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0, 0);


        this.batch.end();

    }
}
