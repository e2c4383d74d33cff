package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import a.a.m;
import com.cyvatro.astrosucker.Environment;

final class FastHint implements m {
	final PowerUpHint owner;

	FastHint(PowerUpHint owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			// Scale 4 stays in effect for GoodLuckHint, which does not set its own scale.
			this.owner.owner.tutorialLabel.scale = 4.0F;
			this.owner.owner.text = "[#606060]BE\n" + "[#a0a0a0]FAST";
			a_2 timeline = d.k().a(i.a(this.owner.owner.tutorialLabel, 3).d(520.0F)).m().a(i.a(this.owner.owner.tutorialLabel, 4, 1.0F).d(1.0F)).n().d(2.0F).m().a(i.a(this.owner.owner.tutorialLabel, 4, 1.0F).d(0.0F)).n();
			timeline.g_2 = new GoodLuckHint(this);
			Environment.tweenManager.addTween((d) timeline);
		default:
		}
	}
}
