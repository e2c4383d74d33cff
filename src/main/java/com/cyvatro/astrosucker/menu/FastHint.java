/*
 * Runs when the power-up timeline completes: it enlarges the screen's label, swaps in a two-line
 * text, fades the label in, holds two seconds and fades it out, after which GoodLuckHint continues
 * the chain.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.cyvatro.astrosucker.Environment;

final class FastHint implements TweenCallback {
	final PowerUpHint owner;

	FastHint(PowerUpHint owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.owner.tutorialLabel.scale = 4.0F;
			this.owner.owner.text = "[#606060]BE\n" + "[#a0a0a0]FAST";
			// Tween type 3 of the label is set to 520 at once, replacing the 350 that the power-up
			// timeline left, before the one-second fade in.
			Timeline timeline = Timeline.createSequence().push(Tween.set(this.owner.owner.tutorialLabel, 3).target(520.0F)).beginParallel().push(Tween.to(this.owner.owner.tutorialLabel, 4, 1.0F).target(1.0F)).end().pushPause(2.0F).beginParallel().push(Tween.to(this.owner.owner.tutorialLabel, 4, 1.0F).target(0.0F)).end();
			timeline.setCallback(new GoodLuckHint(this));
			Environment.uiStage.addTween(timeline);
		default:
		}
	}
}
