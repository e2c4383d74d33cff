/*
 * Turns pointer and key input into player control. The InputProcessor callbacks set hold flags and
 * start, stop or toggle the time stretch. processEntity, which Ashley runs for each entity with a
 * Category, moves that entity to the unprojected pointer and advances fireTimer, whose ShotTimer
 * reads the firing flag before shooting. Events arrive only after enable() registers the system
 * with Environment. fireTimer is not created here and must be assigned before touchDown or
 * processEntity reaches it.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.Material;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Toggle;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.EntityFactory;
import com.cyvatro.astrosucker.gameplay.PlayerProgress;
import com.cyvatro.astrosucker.utils.Clamps;
import com.cyvatro.astrosucker.utils.IntervalTimer;
import com.cyvatro.astrosucker.utils.Pivot;

public final class PlayerInputSystem extends IteratingSystem implements InputProcessor, Disposable
{
   /** The {@link EntityFactory} instance associated with this system. */
   public EntityFactory game;
   
   PlayerProgress state;
   
   float elapsed;
   
   /** A copy of the current touch position. */
   Vector2 touchPoint;
   
   /** Determines whether firing logic should processEntity or not. */
   boolean enabled;
   
   /** Timer that is advanced while the player aims. */
   public IntervalTimer fireTimer;
   
   /**
    * Holds the smoothed proximity value from frame to frame, so the tint eases in and out rather
    * than jumping.
    */
   Pivot smoother;
   /**
    * Base color: proximity adds to its red and scales down its green and blue.
    */
   public Color tint;
   
   /** Whether tinting is enabled or not. */
   boolean proximityTint;
   
   /** Whether the position of the player pointer should be offset a set distance from its mouse. */
   boolean aimOffset;
   
   /** The base distance to keep between touch and aim. */
   public float touchOffset;
   
   /** Set to {@code true} when the mouse button is pushed down and keep firing alive. */
   boolean firing;
   
   /** Set to {@code true} when the touch button is pushed down and keep firing alive. */
   boolean mouseHeld;
   
   /** Constructs a {@link PlayerInputSystem} instance. */
   public PlayerInputSystem(final EntityFactory game)
   {
      super(Family.one(Category.class).get());
      state = game.progress;
      this.game = game;
      this.touchPoint = new Vector2();
      this.smoother = new Pivot();
      this.tint = new Color();
      this.elapsed = 0;
      this.firing = false;
      this.enabled = false;
      this.proximityTint = false;
      // The setting is copied once, so changing it later does not affect this system.
      this.aimOffset = Settings.offsetPlayerPosition;
   }
   
   //Time stretch controls
   private void toggleTimeStretch() {
      TimeStretchSystem ts = getEngine().getSystem(TimeStretchSystem.class);
      // Reads the TimeStretchSystem's stretching flag, so each call switches between the two
      // states.
      if (ts.stretching) ts.stopStretch(); else ts.startStretch();
   }
   private void startTimeStretch() {
      getEngine().getSystem(TimeStretchSystem.class).startStretch();
   }
   private void stopTimeStretch() {
      getEngine().getSystem(TimeStretchSystem.class).stopStretch();
   }
   
   /** Tells the system to enable firing logic. */
   public final void enable() {
      // The guard keeps the processor from being added a second time when enable is called again.
      if (!enabled) {
         enabled = true;
         Environment.addInputProcessor(this);
      }
   }
   
   /** Tells the system to disable firing logic. */
   public final void disable() {
      if (enabled) {
         Environment.removeInputProcessor(this);
         enabled = false;
         // Clearing firing stops ShotTimer from shooting on desktop once control is taken away.
         firing = false;
      }
   }
   
   /** Clears all input processing capabilities of the system.*/
   @Override
   public final void dispose() {
      // Removes the processor without checking enabled, so it also runs when the system was never
      // enabled.
      Environment.removeInputProcessor(this);
      Gdx.app.log("PlayerInputSystem", "Removed input processor");
      Gdx.app.log("PlayerInputSystem", "Disposed");
   }
   
   @Override
   public final boolean keyDown(final int keyCode) {
      Mappers.categories.get(game.player);
      
      switch (keyCode) {
         
         case Keys.SPACE:
            // Space works like the right button on desktop: Toggle flips the stretch on press,
            // while TouchAndRelease starts it here and keyUp stops it.
            if (Environment.isDesktop) {
               switch (Settings.toggleMode) {
                  case Toggle: toggleTimeStretch(); break;
                  case TouchAndRelease: startTimeStretch(); break;
                  default: break;
               }
            }
            break;
            
         default: break;
      }
      return false;
   }
   @Override
   public final boolean keyTyped(final char character) {
      return false;
   }
   @Override
   public final boolean keyUp(final int keyCode) {
      switch (keyCode) {
         
         case Keys.SPACE:
            if (Environment.isDesktop) {
               switch (Settings.toggleMode) {
                  case TouchAndRelease: stopTimeStretch(); break;
                  default: break;
               }
            }
            break;
         
         default: break;
      }
      
      return false;
   }
   @Override
   public final boolean mouseMoved(final int coordinateX, final int coordinateY) {
      return false;
   }
   @Override
   protected final void processEntity(final Entity entity, final float deltaTime) {
      /* Won't do anything when control is frozen. */
      if (enabled) {
         // This local, not the firing field, decides movement. On desktop the entity follows the
         // cursor every frame; on mobile it follows only while pointer 0 is held.
         boolean firing = (Environment.isDesktop) ? true : this.mouseHeld;
         if (firing) {
            touchPoint.set(Gdx.input.getX(0), Gdx.input.getY(0));
            // The bounds test uses screen coordinates, so the point is checked before it is
            // unprojected. Outside the viewport the entity keeps its place and fireTimer is not
            // advanced.
            if (Display.viewportBounds.contains(touchPoint)) {
               Display.viewport.unproject(touchPoint);
               
               Transform tr = Mappers.transforms.get(entity);
               if (aimOffset) {
                  // The offset grows as the touch y falls below 1280: dist runs from 0 to 1 and
                  // pos = touchOffset × (1 + 1.25 × dist). With touchOffset 40 the aim sits
                  // between 40 and 90 units below the touch.
                  float dist = Clamps.clamp((1280.0f - touchPoint.y) *
                                          Display.inverseReferenceScale.y * 2f, 0, 1);
                  float pos = (dist * touchOffset * 1.25f) + touchOffset;
                  tr.setPosition(touchPoint.x, touchPoint.y - pos);
               } else {
                  tr.setPosition(touchPoint.x, touchPoint.y);
               }
               
               // SpriteRenderSystem2 draws from prevPosition, so saving right after setPosition
               // shows the sprite at its new spot in the same frame.
               tr.savePrevious();
               fireTimer.update(deltaTime);
            }
         }
         
         /* Proximity tint processing */
         if (proximityTint) {
            ImmutableArray<Entity> rockets = getEngine().getEntitiesFor(
               Family.one(Toggle.class).get());
            float dist;
            
            if (rockets.size() > 0) {
               float closest = Float.MAX_VALUE;
               for (final Entity rocketEntity : rockets) {
                  dist = EntityFactory.distanceBetween(game.player, rocketEntity);
                  if (dist < closest) {
                     closest = dist;
                  }
               }
               
               // Closeness is 1 at zero distance and falls to 0 at 1000 units or more; a nearest
               // distance of 250 gives 0.75. With no Toggle entities it is 0.
               dist = 1.0f - Clamps.clamp(closest / 1000, 0, 1);
            } else {
               dist = 0;
            }
            
            // Exponential smoothing of the proximity value
            smoother.current = dist * 0.1f + smoother.previous * 0.9f;
            // snapToZero turns values under 0.001 into exactly 0, so the tint settles on the base
            // color instead of decaying without end.
            if (smoother.snapToZero) {
               float current = smoother.current;
               smoother.current = Math.abs(current) < 0.001f ? 0 : current;
            }
            // Each frame closes 10% of the gap to the target: rising from 0 toward 0.75, the value
            // goes 0.075, then 0.1425.
            smoother.previous = smoother.current;
            
            float value = smoother.current;
            
            Material material = Mappers.materials.get(entity);
            // A value of 0 keeps the base tint. A value of 0.5 on tint (0.2, 0.8, 0.8) gives (0.7,
            // 0.4, 0.4), and clamping keeps each channel within 0..1.
            material.red = Clamps.clamp(tint.r + value, 0, 1);
            material.green = Clamps.clamp(tint.g * (1 - value), 0, 1);
            material.blue = Clamps.clamp(tint.b * (1 - value), 0, 1);
         }
         
      }
   }
   @Override
   public final boolean scrolled(final float amountX, final float amountY) {
      return false;
   }
   @Override
   public final boolean touchCancelled(final int coordinateX, final int coordinateY,
                                       final int pointer, final int button) {
      return false;
   }
   @Override
   public final boolean touchDown(final int coordinateX, final int coordinateY,
                                  final int pointer, final int button) {
      
      // The modifier is the right button on desktop and the second finger (pointer 1) on mobile;
      // it drives the time stretch, not firing.
      boolean modifier = (Environment.isDesktop) ? (button == Buttons.RIGHT) : pointer == 1;
      if (modifier) {
         switch (Settings.toggleMode) {
            case Toggle: toggleTimeStretch(); break;
            case TouchAndRelease: startTimeStretch(); break;
            default: break;
         }
      }
      
      if (Environment.isDesktop) {
         if (button == Buttons.LEFT) { //For desktop
            // The interval is zeroed when a press begins; ShotTimer.onTrigger sets it back to the
            // kind's fireDelay after each shot.
            fireTimer.interval = 0f;
            this.firing = true;
         }
      } else {
         if (pointer == 0) { //For mobile
            fireTimer.interval = 0f;
            this.mouseHeld = true;
         }
      }
      
      Gdx.input.justTouched();
      
      return false;
   }
   @Override
   public final boolean touchDragged(final int coordinateX, final int coordinateY,
                                     final int pointer) {
      return false;
   }
   @Override
   public final boolean touchUp(final int coordinateX, final int coordinateY,
                                final int pointer, final int button) {
      
      boolean modifier = (Environment.isDesktop) ? (button == Buttons.RIGHT) : pointer == 1;
      if (modifier) {
         // Only TouchAndRelease reacts to release; in Toggle mode the stretch stays as the press
         // left it.
         switch(Settings.toggleMode) {
            case TouchAndRelease: stopTimeStretch(); break;
            default: break;
         }
      }
      
      if (Environment.isDesktop) {
         if (button == Buttons.LEFT) { //For desktop
            // Clearing firing here is what ends desktop shooting, since ShotTimer checks it on
            // each trigger.
            this.firing = false;
         }
      } else {
         if (pointer == 0) { //For mobile
            // On mobile ShotTimer polls pointer 0 itself, so this flag only stops the entity from
            // following the touch.
            this.mouseHeld = false;
         }
      }
      return false;
   }
}
