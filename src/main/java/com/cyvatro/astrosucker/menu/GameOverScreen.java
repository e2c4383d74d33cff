/*
 * Summarises a finished game from the EndReason handed in as the screen parameter, which must
 * carry the game's PlayerProgress. The constructor does the one-off work: it submits a positive
 * score from a game that was not aborted when the player is signed in, picks a crowd sound from
 * the outcome, starts the menu music and stamps the start time. render() draws the title, the end
 * reason and, unless the game was aborted or hit zero score, the score and stats, all through one
 * reused label whose scale is set before each draw. update() goes to the main menu once a touch
 * made after the first second hits the pulsing continue label.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.gameplay.ScoreRecord;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.TouchPosition;

public final class GameOverScreen extends BaseScreen {
    
    TextLabel titleText = new TextLabel();
    TextLabel continueText = new TextLabel();

    float textScale = 2f;
    float textAlpha = 0.75f;    
    
    EndReason endReason;
    PlayerProgress gameState;
    
    StarField background;
    boolean aborted;
    
    boolean newHighscore;
    boolean hasExtraStats;
    ScoreRecord extraStats;
    long screenStartTime;
    
    public GameOverScreen(MainGame game, ScreenParam param) {
        super(game);
        
        // A null parameter passes the cast and is rejected just below; a ScreenParam that is not
        // an EndReason fails here with a ClassCastException.
        endReason = (EndReason)param;
        if(endReason == null) throw new RuntimeException("No ScreenParam available");
        
        // Game state carried by the end reason
        gameState = endReason.gameState;
        if(gameState == null) throw new RuntimeException("No GameState available");
        
        background = new StarField(batch);
        titleText.batch = batch;
        continueText.batch = batch;
        continueText.setAlpha(textAlpha);
        continueText.scale = textScale;
        // Aborted games skip both score submission and the score and stats display.
        aborted = endReason == EndReason.Aborted;
        
        // Submit positive scores of games that weren't aborted
        if(gameState.score > 0 && !aborted) {
            if(game.isSignedIn()) {
                game.playServices.submitScore(gameState.score);
                Gdx.app.log("GameOverScreen", "Score sent to ScoreServices");
            }
        }
        
        newHighscore = gameState.newHighscore;
        
        hasExtraStats = Environment.settings.ready;
        // extraStats is null unless the settings are ready, so its read in the sound choice below
        // is guarded by hasExtraStats.
        extraStats = hasExtraStats ? Environment.settings.currentRecord : null;
        
        int score = gameState.score;
        switch(endReason) {
            // Crowd reaction for games ended by enemies: a zero score boos, a new highscore
            // cheers, a score below the stored record boos (e.g. 120 against 300), and anything
            // else gets applause; the first matching case wins, so a zero score boos even when it
            // is flagged as a highscore.
            case LostMaxShips:
            case CollideWithEnemy:
                if(score == 0) AudioManager.playSound(Assets.booCrowdSounds.pickRandom(), 1f, 0.40f);
                else if(newHighscore) AudioManager.playSound(Assets.cheerSound, 1f, 0.30f);
                else if (hasExtraStats && (score<extraStats.score)) AudioManager.playSound(Assets.booCrowdSounds.pickRandom(), 1f, 0.40f);
                else AudioManager.playSound(Assets.applauseSound, 1f, 0.40f);
                break;
            case ScoreZero:
            // Zero-score and aborted games always get a random boo.
            case Aborted: AudioManager.playSound(Assets.booCrowdSounds.pickRandom(), 1f, 0.40f);
            default:
        }
        
        AudioManager.playMusic(Assets.menuMusic);
        // Start of the one-second touch guard in update().
        screenStartTime = TimeUtils.millis();
    }
    
    /**
     * Picks the text, scale and a vertical shift for each reason and draws the text top-aligned at
     * offsetY minus that shift; from render()'s -540 a collision lands at -940, while ScoreZero
     * subtracts -270 from -670 and lands at -400.
     */
    private void drawEndReason(float offsetY) {
        String highlightColor = "[#ff4020]";
        String subtextColor = "[#af2010]";        
        String s;
        switch(endReason) {
            case LostMaxShips:
                titleText.scale = 2f;
                s =  highlightColor + "Too many enemy\nships survived!\n";
                s += subtextColor   + "(50+)";
                offsetY -= 330f;
                break;
            case CollideWithEnemy:
                titleText.scale = 3f;
                s =  highlightColor + "Destroyed!";
                offsetY -= 400f;
                break;
            case Aborted:
                titleText.scale = 3f;
                s = highlightColor + "Game\naborted";
                offsetY -= 50f;
                break;
            case ScoreZero:
                titleText.scale = 4f;
                s =  highlightColor + "Zero\nscore\nreached\n";
                s += subtextColor   + " :(";
                offsetY -= -270f;
                break;
            default:
                titleText.scale = 2f;
                s = "[#505050]No data\nto display";
                offsetY -= 350f;
                break;
        }        
        titleText.drawText(Assets.pixelFont, s, 0, offsetY, HorizontalAlignment.CENTER, VerticalAlignment.TOP, Align.center, 0f, 0f);
    }
    
    @Override
    public final void activate() {
        super.activate();
        // Pulse the continue label
        Timeline outer = Timeline.createSequence();
        Timeline inner = Timeline.createParallel();
        // Grow and settle share one parallel timeline for 0.75 s, then the sequence yoyos forever;
        // grow takes the tweened value to 1.05 × 2 = 2.1.
        Tween grow = Tween.to(continueText, 1, 0.75f).target(1.05f * textScale);
        grow.ease(TweenEquations.easeInOutQuad);
        Timeline withGrow = inner.push(grow);
        Tween settle = Tween.to(continueText, 4, 0.75f).target(1.0f);
        settle.ease(TweenEquations.easeInOutQuad);
        Environment.uiStage.addTween((Timeline) outer.push(withGrow.push(settle)).repeatYoyo(Tween.INFINITY, 0));
    }
    
    @Override
    public final void deactivate() {
        super.deactivate();
        // Pairs with activate(): tweens targeting the continue label are killed when the screen is
        // left.
        Environment.uiStage.killTarget(continueText);
    }

    @Override
    public final void update(float delta) {
        if(active) {
            // Update parallax star field effect
            background.update(delta);
            
            // The guard compares against the constructor's timestamp, e.g. a touch 800 ms after
            // construction is ignored and one at 1200 ms counts.
            if((TimeUtils.millis()-screenStartTime > 1000) && Gdx.input.justTouched()) { // Ignore touches during the first second
                if(continueText.bounds.contains(TouchPosition.getTouchPosition())) {
                    // With a backend, it is told the screen closed and the menu opens with
                    // noTransition, which is null; without one the plain goToScreen path is used.
                    if(game.hasBackend()) {
                        game.backend.onGameOverClosed();
                        game.goToScreenWithTransition(ScreenState.MainMenu, ScreenDefaults.noTransition);
                    } else {
                        game.goToScreen(ScreenState.MainMenu);
                    }
                }
            }
        }
    }

    @Override
    public final void render(float delta) {
        batch.begin();
        background.render();
        
        // Game Over title
        titleText.scale = 5.25f;
        titleText.drawText(Assets.upheavFont, "[#8a77ff]GAME [#6a44ef]OVER", 0, 50, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
        
        // Zero-score games show only the reason, drawn at -670, with no score or stats.
        if(endReason != EndReason.ScoreZero) {
            
            drawEndReason(-540);
            
            if(!aborted) {
                float y;
                if(newHighscore) {
                    titleText.scale = 2f;
                    titleText.drawText(Assets.pixelFont, "[#ffa300]New [#ff7200]Highscore!", 0, 500, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
                    titleText.scale = 4f;
                    titleText.drawText(Assets.pixelFont, "[#ffffff]"+gameState.score, 0, 590, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
                    y = 365;
                } else {
                    titleText.scale = 2f;
                    titleText.drawText(Assets.pixelFont, "[#a0a0a0]Final score", 0, 510, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
                    titleText.scale = 3f;
                    titleText.drawText(Assets.pixelFont, "[#ffffff]"+gameState.score, 0, 590, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
                    y = 340;
                }
                
                // Display basic statistics for number of ships destroyed / number of ships lost / number of levels completed
                int levels = gameState.level - 1;
                int shipsLost = gameState.shipsLost;
                int shipsDestroyed = gameState.shipsDestroyed;
                // Levels completed is the level minus one, clamped to 0..1000, so level 1 shows 0
                // and level 0 also shows 0 instead of -1.
                levels = Math.max(0, levels);
                levels = Math.min(1000, levels);
                String levelsCompleted = levels + " [#505050]levels completed";
                // The singular "ship" is used only for exactly 1, so 0 reads "0 ships destroyed".
                String destroyedShips = shipsDestroyed + " [#505050]" + (shipsDestroyed == 1 ? "ship" : "ships") + " destroyed";
                String lostShips = shipsLost + " [#505050]" + (shipsLost == 1 ? "ship" : "ships") + " lost";
                titleText.scale = 1f;
                // Stats are placed at y + 460: 825 after a new highscore, 800 otherwise.
                titleText.drawText(Assets.pixelFont, "[#a0a0a0]"+levelsCompleted+"\n[#a0a0a0]"+destroyedShips+"\n[#a0a0a0]"+lostShips, 0, y + 460, HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM, Align.center, 0f, 0f);
            }
        } else { // score zero :(
            drawEndReason(-670);
        }
        
        // Let the player continue
        // =======================
        continueText.drawText(Assets.pixelFont, "touch here\nto continue", 0, -60, HorizontalAlignment.CENTER, VerticalAlignment.TOP, Align.center, 0f, 0f);
        batch.end();
    }
    
}
