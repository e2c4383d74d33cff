/*
 * Second step of the tutorial chain, run when the opening timeline from StarsBackground.activate
 * completes. It sets scale 1.5 and the move-and-fire text on the screen's label, fades the label
 * in, waits four seconds, then fades the label and the fighter out together before SlowTimeHint
 * takes over.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.cyvatro.astrosucker.Environment;

final class MoveAndFireHint implements TweenCallback {
	final StarsBackground owner;

	MoveAndFireHint(StarsBackground owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.tutorialLabel.scale = 1.5F;
			this.owner.text = "[#606060]Use one [#ff4020]SINGLE Finger\n" + "[#606060]to both [#af2010]MOVE [#606060]and [#af2010]FIRE";
			// Total length is 1 + 4 + 1 = 6 seconds, and the callback fires only after the last
			// parallel block ends.
			Timeline timeline = Timeline.createSequence().push(Tween.to(this.owner.tutorialLabel, 4, 1.0F).target(1.0F)).pushPause(4.0F).beginParallel().push(Tween.to(this.owner.fighterSprite, 4, 1.0F).target(0.0F))
					.push(Tween.to(this.owner.tutorialLabel, 4, 1.0F).target(0.0F)).end();
			timeline.setCallback(new SlowTimeHint(this));
			Environment.uiStage.addTween(timeline);
		default:
		}
	}
}
