/*
 * Tween callback bound to one TextLabel. When a tween completes it sets the label's ready flag
 * back to true, which lets fadeIn and pulse start again.
 */
package com.cyvatro.astrosucker.utils;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class LabelEventListener implements TweenCallback
{

	final TextLabel owner;

	LabelEventListener(TextLabel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source)
	{
		switch (type)
		{
		// a completed tween marks the label ready again
		case TweenCallback.COMPLETE :
			owner.ready = true;
			break;
		}
	}

}
