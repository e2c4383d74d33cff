/*
 * Third step of the tutorial chain, run when the move-and-fire timeline completes. It turns on the
 * screen's slowMotion flag, which makes render draw fading copies of the fighter, sets the
 * slow-time text, fades the label and fighter in while moving the fighter, holds four seconds,
 * then fades and moves both away before ResetAction starts the enemies hint.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.cyvatro.astrosucker.Environment;

final class SlowTimeHint implements TweenCallback {
	final MoveAndFireHint owner;

	SlowTimeHint(MoveAndFireHint owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.owner.slowMotion = true;
			this.owner.owner.tutorialLabel.scale = 1.4F;
			this.owner.owner.text = "[#606060]Use the [#8a77ff]SECOND Finger\n" + "[#606060]to [#6a44ef]SLOW DOWN THE TIME";
			Timeline timeline = Timeline.createSequence().beginParallel().push(Tween.to(this.owner.owner.tutorialLabel, 4, 1.0F).target(1.0F)).push(Tween.to(this.owner.owner.fighterSprite, 8, 1.0F).target(710.0F))
					.push(Tween.to(this.owner.owner.fighterSprite, 4, 1.0F).target(1.0F)).end().pushPause(4.0F).beginParallel()
					.push(Tween.to(this.owner.owner.tutorialLabel, 4, 1.0F).target(0.0F)).push(Tween.to(this.owner.owner.tutorialLabel, 3, 1.0F).target(1280.0F))
					.push(Tween.to(this.owner.owner.fighterSprite, 4, 1.0F).target(0.0F))
					.push(Tween.to(this.owner.owner.fighterSprite, 8, 1.5F).target(1280.0F)).end();
			// slowMotion stays true after this timeline ends; showEnemiesHint, reached through
			// ResetAction, clears it.
			timeline.setCallback(new ResetAction(this));
			Environment.uiStage.addTween(timeline);
		default:
		}
	}
}
