package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.utils.ColorPreset;
import com.cyvatro.astrosucker.utils.ColorPreset2;
import com.cyvatro.astrosucker.utils.TextLabel;

/**
 * Screen that plays the tutorial as a chain of timelines. Each timeline's g_2 handler swaps the
 * text and starts the next one, until the last handler returns to the main menu.
 */
public final class StarsBackground extends BaseScreen {

    String text = "";

    StarField stars = new StarField(this.batch);
    com.badlogic.gdx.graphics.g2d.Sprite fighterSprite = new Sprite(Assets.getRegion("fighter"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy1Sprite  = new Sprite(Assets.getRegion("enemy1"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy2Sprite  = new Sprite(Assets.getRegion("enemy2"));
    com.badlogic.gdx.graphics.g2d.Sprite enemy3Sprite  = new Sprite(Assets.getRegion("enemy3"));
    com.badlogic.gdx.graphics.g2d.Sprite bluePillSprite = new Sprite(Assets.pillBlueRegion);
    com.badlogic.gdx.graphics.g2d.Sprite greenPillSprite = new Sprite(Assets.pillGreenRegion);

    TextLabel tutorialLabel = new TextLabel(this.batch, 1);

    boolean slowMotion = false;

    public StarsBackground(MainGame game) {
        super(game);
        // Every sprite and the label start fully transparent, so nothing shows before the first
        // timeline runs.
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
        float x = sprite.getX();
        float y = sprite.getY();

        // The stored x/y is treated as the centre. For example, a 64 px wide sprite at x=360 with
        // spacing 30 is drawn from 360-32-30=298. A negative spacing shifts it right.
        sprite.setPosition(x-sprite.getWidth()*0.5f - spacing, y-sprite.getHeight()*0.5f);
        sprite.draw(batch, alpha);
        // Restore the stored centre so later frames and timelines never see the drawing offset.
        sprite.setPosition(x, y);
    }

    /**
     * Second page of the chain, reached from ResetAction. It also restarts from here when
     * activate's chain loops back through it.
     */
    void showEnemiesHint() {
        // SlowTimeHint sets this to true. Clearing it stops render from drawing the fighter copies
        // on this page.
        slowMotion = false;

        Environment.tweenManager.addTarget(tutorialLabel);
        Environment.tweenManager.addTarget(fighterSprite);
        Environment.tweenManager.addTarget(enemy1Sprite);
        Environment.tweenManager.addTarget(enemy2Sprite);
        Environment.tweenManager.addTarget(enemy3Sprite);

        tutorialLabel.setAlpha(0);
        tutorialLabel.scale = 1;
        fighterSprite.setAlpha(0);
        enemy1Sprite.setAlpha(0);
        enemy2Sprite.setAlpha(0);
        enemy3Sprite.setAlpha(0);
        greenPillSprite.setAlpha(0);
        bluePillSprite.setAlpha(0);
        // Pills are scaled here, ahead of PowerUpHint, which only moves them and changes their
        // alpha.
        greenPillSprite.setScale(3);
        bluePillSprite.setScale(3);

        text = "[#606060]Enemies are coming\n[#a0a0a0]Faster [#606060]and [#ffffff]stronger!\n\n\n\n" +
                "[#606060]Each destroyed enemy will\ngive you [#ffffff]score points\n[#606060]and [#ffffff]time bonuses\n\n\n" +
                "[#606060]Crushing into enemies will\ncause the [#C23434]mission to Fail\n\n\n" +
                "[#606060]Missing [#ff4020]50 [#606060]enemies\nwill cause the [#C23434]mission to Fail";

        a_2 timeline = d.k().a(i.a(tutorialLabel, 3).d(960.0F)).a(i.a(tutorialLabel, 4).d(0.0F))
                .a(i.a(enemy1Sprite, 1).a(80.0F, -50.0F)).a(i.a(enemy1Sprite, 4).d(0.0F))
                .a(i.a(enemy2Sprite, 1).a(270.0F, -50.0F)).a(i.a(enemy2Sprite, 4).d(0.0F))
                .a(i.a(enemy3Sprite, 1).a(540.0F, -50.0F)).a(i.a(enemy3Sprite, 4).d(0.0F)).m()
                .a(d.l().a(i.a(enemy1Sprite, 4, 1.0F).d(1.0F)).a(i.a(enemy1Sprite, 8, 1.0F).d(250.0F)))
                .a(d.k().d(0.2F).a(d.l().a(i.a(enemy2Sprite, 4, 1.0F).d(1.0F)).a(i.a(enemy2Sprite, 8, 1.0F).d(230.0F))))
                .a(d.k().d(0.4F).a(d.l().a(i.a(enemy3Sprite, 4, 1.0F).d(1.0F)).a(i.a(enemy3Sprite, 8, 1.0F).d(220.0F))))
                .a(d.l().a(i.a(tutorialLabel, 4, 1.0F).d(1.0F)).a(i.a(tutorialLabel, 3, 1.0F).d(400.0F))).n().d(10.0F).m()
                .a(d.k().d(0.4F).a(d.l().a(i.a(enemy1Sprite, 4, 1.0F).d(0.0F)).a(i.a(enemy1Sprite, 8, 1.0F).d(-80.0F))))
                .a(d.k().d(0.2F).a(d.l().a(i.a(enemy2Sprite, 4, 1.0F).d(0.0F)).a(i.a(enemy2Sprite, 8, 1.0F).d(-80.0F))))
                .a(d.l().a(i.a(enemy3Sprite, 4, 1.0F).d(0.0F)).a(i.a(enemy3Sprite, 8, 1.0F).d(-100.0F)))
                .a(d.l().a(i.a(tutorialLabel, 4, 1.0F).d(0.0F)).a(i.a(tutorialLabel, 3, 1.0F).d(960.0F))).n().d(1.0F);
        // When this timeline signals type 8, PowerUpHint takes over and the chain continues to
        // FastHint, GoodLuckHint and the menu.
        timeline.g_2 = new PowerUpHint(this);
        Environment.tweenManager.addTween((d) timeline);
    }

    @Override
    public final void activate() {
        super.activate();

        // Reset everything so a repeated activation starts from the first page, whatever state an
        // earlier run left.
        slowMotion = false;

        Environment.tweenManager.addTarget(tutorialLabel);
        Environment.tweenManager.addTarget(fighterSprite);
        Environment.tweenManager.addTarget(enemy1Sprite);
        Environment.tweenManager.addTarget(enemy2Sprite);
        Environment.tweenManager.addTarget(enemy3Sprite);

        tutorialLabel.setAlpha(0);
        tutorialLabel.scale = 1;
        fighterSprite.setAlpha(0);
        enemy1Sprite.setAlpha(0);
        enemy2Sprite.setAlpha(0);
        enemy3Sprite.setAlpha(0);
        greenPillSprite.setAlpha(0);
        bluePillSprite.setAlpha(0);

        text = "[#606060]You have been equipped with\nthe [#ffffff]most advanced [#606060]spaceship";

        a_2 timeline = d.k().a(i.a(tutorialLabel, 4).d(0.0F)).a(i.a(tutorialLabel, 10).a(0.0F, 1280.0F))
                .a(i.a(fighterSprite, 4).d(0.0F))
                .a(i.a(fighterSprite, 1).a(360.0F, 1280.0F)).m().a(i.a(fighterSprite, 4, 1.0F).d(1.0F))
                .a(i.a(fighterSprite, 8, 1.0F).d(1180.0F)).n().m().a(i.a(tutorialLabel, 4, 1.0F).d(1.0F))
                .a(i.a(tutorialLabel, 3, 1.0F).d(1030.0F)).n().d(2.0F).m().a(i.a(tutorialLabel, 4, 0.5F).d(0.0F))
                .a(i.a(tutorialLabel, 3, 0.5F).d(500.0F)).a(i.a(fighterSprite, 8, 0.75F).d(680.0F)).n();
        // Start of the chain: MoveAndFireHint, then SlowTimeHint, then ResetAction, then
        // showEnemiesHint.
        timeline.g_2 = new MoveAndFireHint(this);
        Environment.tweenManager.addTween((d) timeline);

    }

    @Override
    public final void update2(float dt) {
        super.update2(dt);
        stars.update(dt);

        // A touch at any point skips the rest of the chain. This goes to the same screen as
        // ReturnToMenuAction.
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
        this.batch.enableBlending();
        this.batch.begin();

        stars.render();

        // Fading copies of the fighter on both sides while the slow-time hint is shown
        if (slowMotion) {
            // Offsets are 120, 90, 60 and 30 px on each side, with alpha 0, 0.1, 0.2 and 0.3.
            // Nearer copies are more opaque, and the outermost pair has alpha 0.
            for (int i = 0; i<4; i++) {
                drawMirrored(fighterSprite, (4-i)*30, i * 0.1f);
                drawMirrored(fighterSprite, -(4-i)*30, i * 0.1f);
            }
        }

        // Drawn after the copies so the main fighter stays on top of them.
        drawMirrored(fighterSprite, 0, 1);
        drawMirrored(enemy1Sprite, 0, 1);
        drawMirrored(enemy2Sprite, 0, 1);
        drawMirrored(enemy3Sprite, 0, 1);
        drawMirrored(greenPillSprite, 0, 1);
        drawMirrored(bluePillSprite, 0, 1);

        // Redrawn every frame from the text field, so handlers only need to swap the string. The
        // [#rrggbb] tags are colour markup.
        tutorialLabel.drawText(Assets.pixelFont, text, 0 , 0, ColorPreset.DEFAULT, ColorPreset2.DEFAULT, 1, 0, 0);


        this.batch.end();

    }
}
