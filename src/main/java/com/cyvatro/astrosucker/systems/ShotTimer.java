/*
 * An IntervalTimer whose onTrigger, while the fire input is held, spawns two player bullets, plays
 * the fire sound and sets the next interval to the ship kind's fireDelay. PlayerInputSystem
 * advances it and zeroes its interval on each new press.
 */
package com.cyvatro.astrosucker.systems;

import com.badlogic.gdx.Gdx;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.ecs.components.Category;
import com.cyvatro.astrosucker.ecs.components.Transform;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.utils.IntervalTimer;

public final class ShotTimer extends IntervalTimer {

   final Category player;

   final Transform transform;
   final PlayerInputSystem input;

   public ShotTimer(final PlayerInputSystem input, final float interval,
                 final Category player,
                 final Transform transform) {
      super(interval, true);
      this.input = input;
      this.player = player;
      this.transform = transform;
   }
   
   @Override
   public final void onTrigger() {
      boolean allowFire;
      // Desktop relies on the flag that the left button sets, while mobile polls pointer 0
      // directly.
      if (Environment.isDesktop)  {
         allowFire = input.firing;
      } else {
         allowFire = Gdx.input.isTouched(0);
      }
      
      //Fire a shot if necessary.
      if (allowFire) {
         float y = player.kind.bulletVelocity.y;
         float x = transform.position.x;
         
         // The two shots sit 27 units either side of the ship and 2 below it, so x 300 gives shots
         // at 273 and 327. Both use the kind's vertical bullet speed negated.
         input.game.createPlayerBullet(x - 27, transform.position.y - 2, -y);
         input.game.createPlayerBullet(x + 27, transform.position.y - 2, -y);
         
         AudioManager.playSound(Assets.fireSound, 1.0f, 1.0f);
         interval = player.kind.fireDelay;
      }
   }
}
