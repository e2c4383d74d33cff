/*
 * Runs when the "BE FAST" timeline completes: it replaces the label's text, fades the label in
 * over a second, holds two seconds and fades it out, and on completion ReturnToMenuAction leaves
 * the tutorial.
 */
package com.cyvatro.astrosucker.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.cyvatro.astrosucker.Environment;

final class GoodLuckHint implements TweenCallback {
	final FastHint owner;

	GoodLuckHint(FastHint owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.COMPLETE:
			this.owner.owner.owner.text = "[#ffa300]GOOD\n" + "[#ff7200]LUCK!";
			// Scale and tween type 3 are left as FastHint set them (4.0 and 520), so the new text
			// shows at the same size and place.
			Timeline timeline = Timeline.createSequence().beginParallel().push(Tween.to(this.owner.owner.owner.tutorialLabel, 4, 1.0F).target(1.0F)).end().pushPause(2.0F).beginParallel().push(Tween.to(this.owner.owner.owner.tutorialLabel, 4, 1.0F).target(0.0F)).end();
			timeline.setCallback(new ReturnToMenuAction(this));
			Environment.uiStage.addTween(timeline);
		default:
		}
	}
}
