package com.cyvatro.astrosucker.menu;

import a.a.a_2;
import a.a.d;
import a.a.i;
import a.a.m;
import com.cyvatro.astrosucker.Environment;

/**
 * Pills page. It relies on showEnemiesHint having already scaled both pills to 3.
 */
final class PowerUpHint implements m {
	final StarsBackground owner;

	PowerUpHint(StarsBackground owner) {
		this.owner = owner;
	}

	@Override
	public final void a(int type) {
		switch (type) {
		case 8:
			this.owner.text = "[#606060]Pick up all the [#ffffff]PowerUps!\n\n\n\n\n\n\n" + "[#606060]Take the [#36BBF5]BLUE PILL [#606060]to\n" + "upgrade [#4199BF]your weapon\n\n\n" + "[#606060]Take the [#71C937]GREEN PILL [#606060]to\n" + "recharge your [#56992A]time\n\n\n" + "[#606060]Keep an eye on the\n" + "[#a0a0a0]time indicator [#606060]bar!";
			a_2 timeline = d.k().a(i.a(this.owner.bluePillSprite, 1).a(250.0F, 1280.0F)).a(i.a(this.owner.greenPillSprite, 1).a(450.0F, 1280.0F)).m().a(i.a(this.owner.tutorialLabel, 4, 1.0F).d(1.0F)).a(i.a(this.owner.tutorialLabel, 3, 1.0F).d(350.0F)).a(d.l().a(i.a(this.owner.bluePillSprite, 4, 1.0F).d(1.0F)).a(i.a(this.owner.bluePillSprite, 8, 1.0F).d(500.0F))).a(d.k().d(0.2F).m().a(i.a(this.owner.greenPillSprite, 4, 1.0F).d(1.0F)).a(i.a(this.owner.greenPillSprite, 8, 1.0F).d(500.0F)).n()).n().d(10.0F).m().a(i.a(this.owner.greenPillSprite, 4, 1.0F).d(0.0F)).a(i.a(this.owner.bluePillSprite, 4, 1.0F).d(0.0F)).a(i.a(this.owner.tutorialLabel, 4, 1.0F).d(0.0F)).n();
			// The chain continues to the big "BE FAST" text.
			timeline.g_2 = new FastHint(this);
			Environment.tweenManager.addTween((d) timeline);
		default:
		}
	}
}
