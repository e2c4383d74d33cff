/*
 * Each frame, update reads the player's progress and the time stretch charge, sets the level and
 * score texts, then draws the ship tallies, the charge bar with its seconds and percent labels,
 * the shift and warning overlays, and last runs the floating text system. The constructor builds
 * its three helpers with the same engine and batch. update calls draw on SpriteBatch objects,
 * which libGDX allows only between begin and end, so it must run inside that span. flashShift and
 * flashWarning only start a flash on a label, and update draws that label's overlay only while the
 * label's color alpha is above zero.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.systems2.FloatingTextSystem;
import com.cyvatro.astrosucker.systems2.TextEntry;
import com.cyvatro.astrosucker.systems2.MessageType;
import com.cyvatro.astrosucker.systems2.NotificationSystem;
import com.cyvatro.astrosucker.systems2.PanelSystem;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;

/** Draws the heads-up-display (HUD): level, score, ship counts, the time shift bar
 *  and queued messages, using the given {@link #batch SpriteBatch}.
 */
public class HudSystem extends EntitySystem {

   PlayerProgress state;
   public NotificationSystem levelLabel;
   public PanelSystem shiftBar;

   FloatingTextSystem messages;
   
   SpriteBatch batch;

   public HudSystem(Engine engine, EntityFactory factory, SpriteBatch batch) {
      state = factory.progress;
      this.batch = batch;
      // levelLabel gets the same progress object that state holds, and update reads the level,
      // score and ship counts through it.
      this.levelLabel = new NotificationSystem(engine, factory.progress, batch);
      this.shiftBar = new PanelSystem(engine, factory.gameState, batch);
      this.messages = new FloatingTextSystem(engine, batch);
      // The score text in update begins with this color markup, so it sets the color of the score
      // digits.
      this.levelLabel.colorTag = "[#6a44ef]";
   }

   public final void flashShift() { shiftBar.timeShiftLabel.flash(0.3f); }

   public final void enqueueMessage(String string, float scale) {
      // Text, scale and duration are all set because a pooled message may still hold values from
      // earlier use.
      TextEntry message = (TextEntry) messages.pool.obtain();
      message.text = string;
      message.scale = scale;
      message.duration = 1.0f;
      // Nothing is drawn here; the entry waits for messages.update(), which update calls as its
      // last step.
      messages.queues[MessageType.INTRUSIVE - 1].add(message);
      Gdx.app.log("MessagingWidget", "Enqueue intrusive message for \"" + string + "\"");
   }

   public final void flashWarning() { shiftBar.warningLabel.flash(0.2f); }

   @Override
   public void update(float deltaTime) {
      //levelLabel
      String levelText = "[#a0a0a0]Level [#ffffff]" + levelLabel.progress.level;
      String scoreText = levelLabel.colorTag + levelLabel.progress.score;
      // Both texts are always set. active only decides which is set first.
      if (levelLabel.active) {
         levelLabel.setScoreText(scoreText);
         levelLabel.setLevelText(levelText);
      } else {
         levelLabel.setLevelText(levelText);
         levelLabel.setScoreText(scoreText);
      }
      
      int lost = levelLabel.progress.shipsLost;
      int hit = levelLabel.progress.shipsDestroyed;
      String sentenceHit = "[#a0a0a0]" + hit +
                           " [#505050]" + ((hit == 1) ? "ship" : "ships") +
                           " destroyed";
      String sentenceLost = "[#a0a0a0]" + lost +
                            " [#505050]" + ((lost == 1) ? "ship" : "ships") +
                            " lost";
      // The word is singular only for a count of exactly one, so the lines read 1 ship destroyed
      // and 0 ships lost. Both lines go into one centered, bottom-aligned block at a y of 170.
      levelLabel.caption.drawText(Assets.pixelFont, sentenceHit + "\n" + sentenceLost, 0, 170,
                                     HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM,
                                     Align.center, 0, -0.5f);
      
      //shiftBar
      shiftBar.seconds = shiftBar.gameState.getMaxCharge();
      
      // Pulses only when the seconds count grows. previousSeconds keeps the previous frame's
      // count for this comparison.
      if (shiftBar.previousSeconds < shiftBar.seconds) shiftBar.secondsLabel.pulse(4);
      shiftBar.previousSeconds = shiftBar.seconds;
      
      TextureRegion newRegion = Assets.getRegion("bar"),
                    fillerRegion = Assets.getRegion("bar-filler");
      int width = newRegion.getRegionWidth(),
          height = newRegion.getRegionHeight();
      float centerWidth = width / 2;
      
      float level = shiftBar.getSystem(TimeStretchSystem.class).charge;
      // Level becomes the charge as a fraction of the maximum, so a charge of 3 with 6 seconds
      // gives 0.5, shown as 50%. The guard skips the division when the charge is zero or below.
      if (level > 0) level /= shiftBar.seconds;
      // The height is negative, so the filler grows downward from its top edge at 41 + height - 3.
      // With a 100 pixel bar at level 0.5 it covers 47 of the 94 usable pixels.
      float fillAmount = -(level * (height - 6));
      
      // Green follows the level but never drops below 0.23. Red and blue change only when the
      // level is under 0.761, because blueGreen maps 1..0.761 onto 0..1. Level 1 gives (0.678, 1,
      // 0.118) and level 0.5 gives about (0.969, 0.5, 0.114).
      float scale = MathUtils.clamp(level, 0.23f, 1);
      float blueGreen = MathUtils.clamp(scale, 0.761f, 1);
      blueGreen = (1 - blueGreen) / 0.23900002f;
      shiftBar.color.r = 0.678f + (0.291f * blueGreen);
      shiftBar.color.g = scale;
      shiftBar.color.b = 0.118f - (0.0040000007f * blueGreen);
      shiftBar.color.a = 1;
      
      shiftBar.batch.setColor(shiftBar.color);
      // The filler sits 3 pixels inside the frame on each side (x 676 against 673, width minus 6)
      // and is drawn first, so the frame covers its edges.
      shiftBar.batch.draw(fillerRegion, 676, (41 + height - 3), width - 6, fillAmount);
      
      //Layer the actual progress bar on top of the meter backing.
      shiftBar.batch.setColor(0.6f, 0.6f, 0.6f, 1);
      shiftBar.batch.draw(newRegion, 673, 41, width, height);
      
      //Print the seconds label below the progress bar.
      shiftBar.secondsLabel.drawText(Assets.pixelFont,
                           "[#a0a0a0]" + shiftBar.seconds + "[#505050]" + "sec",
                           673 + centerWidth, 26,
                           HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM,
                           Align.center, -0.5f, -0.5f);
      
      //Print progress percentage display.
      shiftBar.percentLabel.drawText(Assets.pixelFont,
                           "[#a0a0a0]" + (int)(level * 100) + "[#505050]" + "%",
                           673 + centerWidth, 41 + height + 16,
                           HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM,
                           Align.center, -0.5f, -0.5f);
      
      //Show the large time shift overlay while it is visible.
      if (shiftBar.timeShiftLabel.color.a > 0) {
         // One label object draws both lines at different sizes, so its scale must be set before
         // each draw.
         shiftBar.timeShiftLabel.scale = 2.5f;
         shiftBar.timeShiftLabel.drawText(Assets.pixelFont,
                              "[#ff7200]Time [#ffa300]ShiFt!",
                              0, -230,
                              HorizontalAlignment.CENTER, VerticalAlignment.CENTER,
                              Align.left, 0, 0);
         
         shiftBar.timeShiftLabel.scale = 10.5f;
         // The large number is the current charge, rounded to a whole number by %.0f.
         shiftBar.timeShiftLabel.drawText(Assets.pixelFont,
                              String.format("[#606060]%.0f",
                              shiftBar.getSystem(TimeStretchSystem.class).charge),
                              0, 0,
                              HorizontalAlignment.CENTER, VerticalAlignment.CENTER,
                              Align.left, 0, 0);
      }
      
      //Show the warning overlay while it is visible.
      if (shiftBar.warningLabel.color.a > 0) {
         // An empty label string draws nothing, even while the warning flash is visible.
         if (shiftBar.label.length() > 0) {
            shiftBar.warningLabel.drawText(Assets.pixelFont, shiftBar.label, 0, 0,
                                  HorizontalAlignment.CENTER, VerticalAlignment.CENTER,
                                  Align.center, 0, 0);
         }
      }
      
      //messages
      messages.update();
      
   }
   
}
