package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import a.a.m;
import com.cyvatro.astrosucker.Environment;

final class GoodLuckHint implements m {
	final FastHint owner;

	GoodLuckHint(FastHint owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			// Only the text changes; the label keeps the scale of 4 that FastHint set.
			this.owner.owner.owner.text = "[#ffa300]GOOD\n" + "[#ff7200]LUCK!";
			a_2 timeline = d.k().m().a(i.a(this.owner.owner.owner.tutorialLabel, 4, 1.0F).d(1.0F)).n().d(2.0F).m().a(i.a(this.owner.owner.owner.tutorialLabel, 4, 1.0F).d(0.0F)).n();
			timeline.g_2 = new ReturnToMenuAction(this);
			Environment.tweenManager.addTween((d) timeline);
		default:
		}
	}
}
