package com.cyvatro.astrosucker.utils;

import a.a.a.aa;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.utils.accessors.AlphaValue;

public final class VolumeControl
{

	public AlphaValue volume;

	public boolean pending;

	public VolumeControl()
	{
		this.volume = new AlphaValue((byte) 0);
		this.pending = false;
	}

	/**
	 * Never reports below 0.25 or above 1, whatever the tweened alpha is.
	 */
	public final float getVolume()
	{
		return Clamps.clamp(volume.alpha, 0.25f, 1);
	}

	/**
	 * Registers volume as a UI-stage target before queuing its tween on that same stage.
	 */
	public final void tweenVolume(a.a.n easing, float targetValue)
	{
		Environment.uiStage.addTarget(volume);
		a.a.d volumeTween = a.a.d.k();
		a.a.i tween = a.a.i.a(volume, 1, 1).d(targetValue);
		tween.k = easing;
		volumeTween.a(tween);
		Environment.uiStage.addTween(volumeTween);
	}

	public final void reset()
	{
		pending = false;
		tweenVolume(aa.b, 1);
	}

}
