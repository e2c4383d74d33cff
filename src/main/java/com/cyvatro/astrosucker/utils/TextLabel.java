/*
 * Draws a line of text through the font's cache, aligned inside either a 720 by 1280 reference
 * area or sourceBounds. It also runs tweens on the label that fade it, blink it or make it pulse.
 * The tweens are queued on the UI or game stage depending on useAltPipeline. The ready flag gates
 * fadeIn and pulse: starting one of them clears it, and LabelEventListener sets it again when the
 * tween completes.
 */
package com.cyvatro.astrosucker.utils;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.cyvatro.astrosucker.Display;
import com.cyvatro.astrosucker.Environment;

public class TextLabel implements Disposable
{

	BitmapFont font;

	BitmapFontCache fontCache;

	GlyphLayout layout = new GlyphLayout();

	public Rectangle bounds = new Rectangle();

	/**
	 * When useBounds is set, this area replaces the reference width and height for alignment.
	 * Nothing in this class sets it.
	 */
	Rectangle sourceBounds = new Rectangle();

	public Color color = new Color(Color.WHITE);

	boolean useBounds = false;

	public SpriteBatch batch;

	public float scale;

	int referenceWidth;

	int referenceHeight;

	public boolean useAltPipeline = false;

	public float offsetY;

	public float offsetX;

	/**
	 * Cleared when fadeIn, pulse or flash starts a tween, and set again only by eventListener when
	 * that tween completes.
	 */
	public boolean ready = true;

	public TextLabel()
	{
		this(null, 1);
	}

	public TextLabel(SpriteBatch batch, float scale)
	{
		this.batch = batch;
		this.scale = scale;
		referenceWidth = 720;
		referenceHeight = 1280;
		offsetY = 0;
		offsetX = 0;
		setAlpha(1);
	}

	public final void setAlpha(float alpha)
	{
		color.a = alpha;
	}

	/**
	 * Kills the label's running tweens, sets alpha to from, then loops tween type 4 to to and back
	 * to from, 0.5 seconds each way, for ever. The loop ends only when the label's tweens are
	 * killed.
	 */
	public final void blink(float from, float to)
	{
		killTweens(this);
		setAlpha(from);
		Timeline t = Timeline.createSequence().push(Tween.to(this, 4, 0.5f).target(to))
				.push(Tween.to(this, 4, 0.5f).target(from)).repeatYoyo(Tween.INFINITY, 0);
		playTween(t);
	}

	/**
	 * playTween and killTweens both choose the stage from useAltPipeline. Change that flag only
	 * while no tweens are running, or a later kill goes to the other stage.
	 */
	public final void playTween(Timeline tween)
	{
		if (useAltPipeline)
			Environment.uiStage.addTween(tween);
		else
			Environment.gameStage.addTween(tween);
	}

	public final void setColor(Color color)
	{
		this.color.set(color);
	}

	public final void drawText(BitmapFont actualFont, String text, float x, float y, int horizBounds, int vertBounds,
			int paraBounds, float ox, float oy)
	{
		assert (actualFont != null);
		assert (batch != null);
		if (actualFont != null)
		{
			font = actualFont;
			fontCache = actualFont.getCache();
		}
		// The label scale is divided out through Display.inverseScale before the layout is
		// measured, so the measured width and height are at the drawn size.
		actualFont.getData().setScale(scale * Display.inverseScale);
		layout.setText(actualFont, text);

		float defaultWidth = useBounds ? sourceBounds.width : referenceWidth;
		float defaultHeight = useBounds ? sourceBounds.height : referenceHeight;

		// Example: with CENTER, a 720 reference width and a 200-wide layout, x grows by 260. With
		// RIGHT it grows by 520.
		if (horizBounds == HorizontalAlignment.CENTER)
			x += (defaultWidth - layout.width) / 2;
		else if (horizBounds == HorizontalAlignment.RIGHT)
			x += (defaultWidth - layout.width);

		if (vertBounds == VerticalAlignment.CENTER)
			y += ((defaultHeight - layout.height) / 2);
		else if (vertBounds == VerticalAlignment.TOP)
			y += (defaultHeight - layout.height);

		// ox and oy shift the text by fractions of its own size; for example, ox of -0.5 moves it
		// left by half its width. The label offsets are added on top.
		bounds.set(offsetX + x + layout.width * ox, offsetY + y + layout.height * oy, layout.width, layout.height);

		fontCache.clear();
		fontCache.addText(text, bounds.x, bounds.y, layout.width, paraBounds, false);
		// text with inline color markup keeps its own colors
		if (text.contains("[#") == false)
			fontCache.setColors(color);
		fontCache.setAlphas(color.a);
		fontCache.draw(batch);
	}

	public final void killTweens(Object target)
	{
		if (useAltPipeline)
			Environment.uiStage.killTarget(target);
		else
			Environment.gameStage.killTarget(target);
	}

	/**
	 * Runs only when ready or force is set. It starts from alpha 0 and tweens type 4 to 0.2 over
	 * 0.3 seconds. Returns whether a tween was started.
	 */
	public final boolean fadeIn(boolean force)
	{
		boolean startedOrNot = false;
		if (force || ready)
		{
			ready = false;
			killTweens(this);
			setAlpha(0);
			Timeline tween = Timeline.createSequence().push(Tween.to(this, 4, 0.3f).target(0.2f));
			tween.setCallback(eventListener);
			playTween(tween);
			startedOrNot = true;
		}
		return startedOrNot;
	}

	/**
	 * Does nothing when not ready. Otherwise it grows to scale times bounce over 0.2 seconds with
	 * an ease-out, then returns over 0.2 seconds with an ease-in to the scale read at call time;
	 * for example, 1, then 1.2, then 1.
	 */
	public final void pulse(float bounce)
	{
		if (ready)
		{
			ready = false;
			killTweens(this);
			Timeline timeline = Timeline.createSequence();
			Tween grow = Tween.to(this, 1, 0.2f).target(scale * bounce);
			grow.ease(TweenEquations.easeOutQuad);
			Timeline grown = timeline.push(grow);
			Tween shrink = Tween.to(this, 1, 0.2f).target(scale);
			shrink.ease(TweenEquations.easeInQuad);
			Timeline tween = grown.push(shrink);
			tween.setCallback(eventListener);
			playTween(tween);
		}
	}

	/**
	 * Fades out to zero over the given seconds. Unlike the other fades, runs even when not ready
	 * and always returns true.
	 */
	public final boolean flash(float duration)
	{
		ready = false;
		killTweens(this);
		Timeline tween = Timeline.createSequence().push(Tween.to(this, 4, duration).target(0));
		tween.setCallback(eventListener);
		playTween(tween);
		return true;
	}

	/**
	 * Field initialisers run before any constructor body, so this is set before any fade, pulse or
	 * flash can use it.
	 */
	public TweenCallback eventListener = new LabelEventListener(this);

	/**
	 * Kills this label's tweens on the stage currently chosen by useAltPipeline.
	 */
	@Override
	public void dispose()
	{
		killTweens(this);
	}

}
