package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import a.a.m;
import com.cyvatro.astrosucker.Environment;

/**
 * Second step of the chain. It only reacts to callback type 8; any other type falls through to the
 * empty default.
 */
final class MoveAndFireHint implements m {
	final StarsBackground owner;

	MoveAndFireHint(StarsBackground owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			// Scale is set before the text swap, so the new line never shows at the previous
			// page's scale.
			this.owner.tutorialLabel.scale = 1.5F;
			this.owner.text = "[#606060]Use one [#ff4020]SINGLE Finger\n" + "[#606060]to both [#af2010]MOVE [#606060]and [#af2010]FIRE";
			a_2 timeline = d.k().a(i.a(this.owner.tutorialLabel, 4, 1.0F).d(1.0F)).d(4.0F).m().a(i.a(this.owner.fighterSprite, 4, 1.0F).d(0.0F))
					.a(i.a(this.owner.tutorialLabel, 4, 1.0F).d(0.0F)).n();
			timeline.g_2 = new SlowTimeHint(this);
			Environment.tweenManager.addTween((d) timeline);
		default:
		}
	}
}
