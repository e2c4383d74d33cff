/*
 * Draws and drives the main menu: a star field, the title, best and last score panels, a column of
 * text buttons and small corner labels. The constructor loads saved scores once and starts the
 * menu music. The screen then registers itself as an InputProcessor in activate and unregisters in
 * deactivate and dispose. Each frame, update advances the star field and the color timer, and
 * render draws every label. touchDown hit-tests the bounds those draws leave behind. The Records
 * entry is shown lighter and only responds while the game reports a signed-in player; a timer
 * re-checks that state.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.gameplay.AudioManager;
import com.cyvatro.astrosucker.gameplay.ScoreRecord;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.menu.visuals.TitleRenderer;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.IntervalTimer;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;
import com.cyvatro.astrosucker.utils.TouchPosition;

public final class MainMenuScreen extends BaseScreen implements InputProcessor {

	StarField starField;
	
	TitleRenderer titleRenderer;
	
	TextLabel playButton, optionsButton, quitButton, titleLabel, statsLabel,
			  recordsButton, creditsButton, helpButton;
	
	String textColor;
	
	ScoreRecord lastStats, bestStats;
	
	Vector2 touchPoint = new Vector2();

	/**
	 * Cached once, because iOS hides Quit and shifts the button column.
	 */
	private final boolean isIos;
	/**
	 * Repeating timer whose trigger calls updateTextColor, so the Records color follows sign-in
	 * changes without reopening the menu.
	 */
	IntervalTimer colorTask;	

	public MainMenuScreen(MainGame game) {
		super(game);
		
		isIos = Gdx.app.getType() == ApplicationType.iOS;
		
		starField = new StarField(this.batch);
		titleRenderer = new TitleRenderer(this.batch);

		playButton = new TextLabel(this.batch, 3.5f);
		optionsButton = new TextLabel(this.batch, 3.5f);
		quitButton = new TextLabel(this.batch, 3.5f);
		titleLabel = new TextLabel(this.batch, SizeScale.Normal.scale);
		statsLabel = new TextLabel(this.batch, SizeScale.Normal.scale);
		recordsButton = new TextLabel(this.batch, 3.5f);
		// Records and the other menu buttons share scale 3.5. Records alone gets its color from
		// the textColor markup prefix, which updateTextColor changes.
		recordsButton.color.set(0.1f, 0.1f, 0.1f, 1f);
		creditsButton = new TextLabel(this.batch, 3.5f);
		helpButton = new TextLabel(this.batch, 3.5f);
		textColor = "[#202020]";
		// New game starts dim; activate makes it blink between 0.25 and 0.85 alpha.
		playButton.setAlpha(0.25f);
		playButton.useAltPipeline = true;

		// Scores are read only here, so a panel reflects the saved data at construction time. With
		// no saved score, the field stays null and render skips that panel.
		lastStats = Environment.settings.hasLastScore() ? Environment.settings.loadLastScore() : null;
		bestStats = Environment.settings.hasBestScore() ? Environment.settings.loadBestScore() : null;
		
		AudioManager.playMusic(Assets.menuMusic);
		
		colorTask = new MenuRefreshTask(this);
		// Overwrites the default set above with the color for the current sign-in state.
		updateTextColor();
	}

	/**
	 * Draws one score panel as three stacked blocks, all with statsLabel: title, big score, then
	 * level, destroyed and lost counts. The panel is skipped when score is 0 or less. Scales
	 * derive from the label's scale s: title 1.75s, score 3.5s, attributes 1.4s (for s = 1: 1.75,
	 * 3.5, 1.4). Each later block is placed at bounds.y + 1.3 × bounds.height of the label's
	 * current bounds, so the call order matters.
	 */
	private void drawStats(ScoreRecord stats,
							String title,
							int alignStats,
							int offset,
							String scoreSizeColor,
							String scoreColor,
							String attrSizeColor,
							String attrColor) {
		if (stats.score > 0) {
			float oldS = statsLabel.scale;
			
			// Nudges the score 2 units outward, toward the screen edge, relative to the title: -2
			// for the left panel, +2 for the right.
			int offs = alignStats == HorizontalAlignment.LEFT ? -2 : 2;
			float bigS = statsLabel.scale * 1.75f;
			float megaS = bigS * 2f;
			statsLabel.scale = bigS;
			
			// The title is anchored at 1080 from the bottom; the next two blocks stack from it.
			statsLabel.drawText(Assets.upheavFont,
								"[" + scoreSizeColor + "]" + title,
								offset,
								1080,
								alignStats,
								VerticalAlignment.BOTTOM,
								Align.left,
								0,
								0);
			
			statsLabel.scale = megaS;
			
			statsLabel.drawText(Assets.upheavFont,
								"[" + scoreColor + "]" + stats.score,
								offset + offs,
								statsLabel.bounds.y + statsLabel.bounds.height * 1.3f,
								alignStats,
								VerticalAlignment.BOTTOM,
								Align.left,
								0f, 0f);
			
			statsLabel.scale = megaS * 0.4f;
			
			StringBuilder builder = new StringBuilder();
			builder.append("[").append(attrSizeColor).append("]lev ");
			builder.append("[").append(attrColor).append("]").append(stats.level).append("\n");
			builder.append("[").append(attrSizeColor).append("]destroyed ");
			builder.append("[").append(attrColor).append("]").append(stats.shipsDestroyed).append("\n");
			builder.append("[").append(attrSizeColor).append("]lost ");
			builder.append("[").append(attrColor).append("]").append(stats.shipsLost);
			
			statsLabel.drawText(Assets.upheavFont,
								builder.toString(),
								offset,
								statsLabel.bounds.y + statsLabel.bounds.height * 1.3f,
								alignStats,
								VerticalAlignment.BOTTOM,
								alignStats == HorizontalAlignment.LEFT ? Align.left : Align.right,
								0f, 0f);
			
			// Restores the shared label's scale so the caller's later draws are unaffected.
			statsLabel.scale = oldS;
		}
		
	}
	
	final void updateTextColor() {
		// A lighter grey marks Records as active when signed in, matching touchDown, which only
		// acts on Records in that state.
		if (game.isSignedIn()) {
			textColor = "[#505050]";
		} else {
			textColor = "[#202020]";
		}
	}
	
	@Override
	public final void activate() {
		super.activate();
		
		Environment.addInputProcessor(this);
		// Starts a tween that deactivate must kill, or it would keep running while the screen is
		// hidden.
		playButton.blink(0.25f, 0.85f);
	}
	
	@Override
	public final void update(float ds) {
		colorTask.update(ds);
		starField.update(ds);
	}
	
	@Override
	public final void deactivate() {
		super.deactivate();
		playButton.killTweens(playButton);
		Environment.removeInputProcessor(this);
	}
	
	@Override
	public final void dispose() {
		Environment.removeInputProcessor(this);
	}

	@Override
	public final boolean keyDown(int keycode) {
		if (keycode == Keys.Q) {
			game.quit();
		}
		
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final void render(float ds) {
		// Everything is drawn in one batch pass; the labels' bounds set here are what touchDown
		// tests on the next touch.
		batch.enableBlending();
		batch.begin();

		starField.render();
		titleRenderer.drawTitle();
		
		if (bestStats != null) {
			drawStats(bestStats, "Best score", HorizontalAlignment.LEFT,
					20, "#FFF551", "#FFFFFF", "#B0A946", "#d0d0d0");
		}
		
		if (lastStats != null) {
			drawStats(lastStats, "Last try", HorizontalAlignment.RIGHT,
					-20, "#FFF551", "#FFFFFF", "#B0A946", "#d0d0d0");
		}
		
		// Buttons step 100 units per row: -200, -100, 0, 100, 200, 300 for New game to Quit. On
		// iOS they start at -120, and Quit is neither drawn nor hit-tested.
		float offset = -200;
		
		if (isIos) {
			offset = -120;
		}
		
		playButton.drawText(Assets.upheavFont, "[#ffffff]New game", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
		
		offset += 100;
		optionsButton.drawText(Assets.upheavFont, "[#505050]Options", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
		
		offset += 100;
		recordsButton.drawText(Assets.upheavFont, textColor + "Records", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
		
		offset += 100;
		creditsButton.drawText(Assets.upheavFont, "[#505050]Credits", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
		
		offset += 100;
		helpButton.drawText(Assets.upheavFont, "[#505050]Help", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);

		offset += 100;
		
		if (!isIos) {
			quitButton.drawText(Assets.upheavFont, "[#505050]Quit", 0, offset, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
		}
		
		// Reset each frame because the corner labels use the debug font at unit scale.
		titleLabel.scale = 1f;
		titleLabel.drawText(Assets.debugFont, "[#606060]AstroSucker [#cacaca]" + MainGame.versionName, -5, -5, HorizontalAlignment.RIGHT, VerticalAlignment.TOP, Align.right, 0f, 0f);
		titleLabel.drawText(Assets.debugFont, "[#606060]Copyright (c) 2016 Sample Studio Ltd.", 5, -5, HorizontalAlignment.LEFT, VerticalAlignment.TOP, Align.left, 0f, 0f);
		
		batch.end();
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Uses the shared touch position helper instead of the raw screenX/screenY, so the point
		// is in the same space as the label bounds.
		touchPoint.set(TouchPosition.getTouchPosition());
		
		// The first matching button wins; the order of the checks sets priority if bounds overlap.
		if (playButton.bounds.contains(touchPoint)) {
			game.goToScreen(ScreenState.Game);
		} else if (optionsButton.bounds.contains(touchPoint)) {
			game.goToScreen(ScreenState.Options);
		} else if (recordsButton.bounds.contains(touchPoint)) {
			if (game.isSignedIn()) {
				AudioManager.playSound(Assets.menuClickSound, 1f, 1f);
				game.playServices.showLeaderboard();
			}
		} else if (creditsButton.bounds.contains(touchPoint)) {
			game.goToScreen(ScreenState.Credits);
		} else if (helpButton.bounds.contains(touchPoint)) {
			game.goToScreen(ScreenState.Help);
		} else if (!isIos && quitButton.bounds.contains(touchPoint)) {
			game.quit();
		}
		
		// Returns false even on a hit, so other registered input processors still see the touch.
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
