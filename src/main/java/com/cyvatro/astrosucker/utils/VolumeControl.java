/*
 * Holds a tweened volume value and reads it back as a level held within [0.25, 1]. tweenVolume
 * replaces any running volume tween with a one-second tween on the UI stage. reset clears pending
 * and fades the volume back up to 1.
 */
package com.cyvatro.astrosucker.utils;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;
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
	 * Example: a value of 0.1 reads as 0.25, and 1.3 reads as 1.
	 */
	public final float getVolume()
	{
		return Clamps.clamp(volume.alpha, 0.25f, 1);
	}

	/**
	 * Kills the volume's running tweens on the UI stage before queuing the new one there.
	 */
	public final void tweenVolume(TweenEquation easing, float targetValue)
	{
		Environment.uiStage.killTarget(volume);
		Timeline volumeTween = Timeline.createSequence();
		// Tween type 1 on volume, running for one second, with the given easing.
		Tween tween = Tween.to(volume, 1, 1).target(targetValue);
		tween.ease(easing);
		volumeTween.push(tween);
		Environment.uiStage.addTween(volumeTween);
	}

	public final void reset()
	{
		pending = false;
		tweenVolume(Quad.OUT, 1);
	}

}
