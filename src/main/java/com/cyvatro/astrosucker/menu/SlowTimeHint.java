package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import a.a.m;
import com.cyvatro.astrosucker.Environment;

/**
 * Third step. It turns on the fighter copies drawn by StarsBackground.render.
 */
final class SlowTimeHint implements m {
	final MoveAndFireHint owner;

	SlowTimeHint(MoveAndFireHint owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			// This stays true until showEnemiesHint or activate clears it, so the copies keep
			// drawing while this timeline runs.
			this.owner.owner.slowMotion = true;
			this.owner.owner.tutorialLabel.scale = 1.4F;
			this.owner.owner.text = "[#606060]Use the [#8a77ff]SECOND Finger\n" + "[#606060]to [#6a44ef]SLOW DOWN THE TIME";
			a_2 timeline = d.k().m().a(i.a(this.owner.owner.tutorialLabel, 4, 1.0F).d(1.0F)).a(i.a(this.owner.owner.fighterSprite, 8, 1.0F).d(710.0F))
					.a(i.a(this.owner.owner.fighterSprite, 4, 1.0F).d(1.0F)).n().d(4.0F).m()
					.a(i.a(this.owner.owner.tutorialLabel, 4, 1.0F).d(0.0F)).a(i.a(this.owner.owner.tutorialLabel, 3, 1.0F).d(1280.0F))
					.a(i.a(this.owner.owner.fighterSprite, 4, 1.0F).d(0.0F))
					.a(i.a(this.owner.owner.fighterSprite, 8, 1.5F).d(1280.0F)).n();
			timeline.g_2 = new ResetAction(this);
			Environment.tweenManager.addTween((d) timeline);
		default:
		}
	}
}
