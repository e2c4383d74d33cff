/*
 * Runs when the enemies timeline from showEnemiesHint completes. It puts the power-up explanation
 * on the label, places both pill sprites at their start values, fades in and moves the label and
 * pills together, keeps them ten seconds, then fades all three out and hands control to FastHint.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.cyvatro.astrosucker.Environment;

final class PowerUpHint implements TweenCallback {
	final StarsBackground owner;

	PowerUpHint(StarsBackground owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			// The runs of blank lines are part of the rendered text and space its sections apart.
			this.owner.text = "[#606060]Pick up all the [#ffffff]PowerUps!\n\n\n\n\n\n\n" + "[#606060]Take the [#36BBF5]BLUE PILL [#606060]to\n" + "upgrade [#4199BF]your weapon\n\n\n" + "[#606060]Take the [#71C937]GREEN PILL [#606060]to\n" + "recharge your [#56992A]time\n\n\n" + "[#606060]Keep an eye on the\n" + "[#a0a0a0]time indicator [#606060]bar!";
			// The green pill starts 0.2 seconds after the blue one, so the first parallel block
			// lasts 1.2 seconds; with the ten-second hold and one-second fade out the timeline
			// runs 12.2 seconds.
			Timeline timeline = Timeline.createSequence().push(Tween.set(this.owner.bluePillSprite, 1).target(250.0F, 1280.0F)).push(Tween.set(this.owner.greenPillSprite, 1).target(450.0F, 1280.0F)).beginParallel().push(Tween.to(this.owner.tutorialLabel, 4, 1.0F).target(1.0F)).push(Tween.to(this.owner.tutorialLabel, 3, 1.0F).target(350.0F)).push(Timeline.createParallel().push(Tween.to(this.owner.bluePillSprite, 4, 1.0F).target(1.0F)).push(Tween.to(this.owner.bluePillSprite, 8, 1.0F).target(500.0F))).push(Timeline.createSequence().pushPause(0.2F).beginParallel().push(Tween.to(this.owner.greenPillSprite, 4, 1.0F).target(1.0F)).push(Tween.to(this.owner.greenPillSprite, 8, 1.0F).target(500.0F)).end()).end().pushPause(10.0F).beginParallel().push(Tween.to(this.owner.greenPillSprite, 4, 1.0F).target(0.0F)).push(Tween.to(this.owner.bluePillSprite, 4, 1.0F).target(0.0F)).push(Tween.to(this.owner.tutorialLabel, 4, 1.0F).target(0.0F)).end();
			timeline.setCallback(new FastHint(this));
			Environment.uiStage.addTween(timeline);
		default:
		}
	}
}
