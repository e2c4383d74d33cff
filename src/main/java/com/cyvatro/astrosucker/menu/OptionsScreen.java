/*
 * Builds and shows the options menu with a scene2d Stage on top of the star field and title.
 * createUi lays out a 720×1280 table of checkboxes, a select box and slider rows inside a scaled
 * ScrollPane. Each control gets a listener that holds this screen and reacts to its changes. The
 * stage is added to input in activate and removed by dispose or by the Back button. In render, the
 * batch backdrop is drawn first, then the stage after fitting its viewport to the current output
 * size.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.Settings;
import com.cyvatro.astrosucker.gameplay.InputMode;
import com.cyvatro.astrosucker.gameplay.SettingKey;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.menu.visuals.TitleRenderer;
import com.cyvatro.astrosucker.systems.PostEffectType;
import com.cyvatro.astrosucker.utils.UiFactory;

public final class OptionsScreen extends BaseScreen {

	/**
	 * Owns all widgets; createUi replaces it as a whole, so keep no references to old actors.
	 */
	Stage stage;
	
	UiFactory skin;
	
	/**
	 * Kept as fields because post-processing controls enable or dim them together via
	 * setButtonEnabled.
	 */
	CheckBox bloomCheck, gradientCheck, lightShaftsCheck, hqPostProcessCheck, hqLightingCheck;
	
	int padding;
	
	Dialog infoDialog;
	
	StarField starField;
    TitleRenderer titleRenderer;

	public OptionsScreen(MainGame game) {
		super(game);

		skin = new UiFactory(Assets.uiSkin);
        starField = new StarField(batch);
		titleRenderer = new TitleRenderer(batch);
		
		infoDialog = new Dialog("AstroSucker", Assets.uiSkin);
		infoDialog.text("Restart the game to apply\nthe new setting!");
		infoDialog.button("Ok");
		infoDialog.setScale(1.8f);
		
		createUi();
	}
	
	/**
	 * Can be called again to rebuild: the old stage is removed from input and disposed. The new
	 * one is re-registered only if the old one existed, so the input state is preserved.
	 */
	private void createUi() {
		boolean registered = false;
		
		if (stage != null) {
			Environment.removeInputProcessor(stage);
			stage.dispose();
			registered = true;
		}
		
		skin.debug = false;
		
		// Fit scaling keeps the skin's virtual width and height ratio on any screen size,
		// letterboxing if needed.
		stage = new Stage(new ScalingViewport(Scaling.fit, skin.width, skin.height));
		
		if (skin.debug) {
			stage.setDebugAll(true);
		}
		
		if (registered) {
			Environment.addInputProcessor(stage);
		}
		
		padding = 20;
		
		Table table = skin.createTable();
		table.columnDefaults(0).fillX().pad(padding);
		// The table is laid out at full virtual size, but only a window of it shows through the
		// scroll pane set up at the end.
		table.setSize(720f, 1280f);
		table.setOrigin(Align.center);
		table.setPosition(0, 0, Align.center);
		
		Label label = skin.createLabel("Options");
		label.setFontScale(2);
		label.setAlignment(Align.center);
		
		Table smallTable = skin.createTable();
		
		// The online-score checkbox only appears when a play services object exists; its label
		// text depends on the platform.
		boolean hasServices = game.playServices != null;
		
		smallTable.columnDefaults(0).expandX();
		
		if (hasServices) {
			boolean isIos = Gdx.app.getType() == ApplicationType.iOS;
			CheckBox onlineScores = skin.createCheckBox(isIos ? "Use Game Center" : " Use Google Play Services",
					Environment.settings.getBoolean(SettingKey.UseOnlineScoreServices, Settings.useOnlineScoreServices),
					new OnlineScoreListener(this));
			smallTable.add(onlineScores).left();
			smallTable.row();
		}
		
		InputMode inputMode = Environment.settings.getInputMode(Settings.toggleMode);
		Label modeLabel = skin.createLabel("Touch input mode");
		String[] modeTitles = new String[] {
			"Touch to toggle",
			"Touch and release"
		};
		
        SelectBox<String> sb = new SelectBox<String>(skin.skin);
        sb.setItems(modeTitles);
        if (skin.debug) sb.debug();
        // The selected index is the enum ordinal, so modeTitles must list options in InputMode
        // declaration order.
        sb.setSelectedIndex(inputMode.ordinal());
        sb.addListener(new TimeStretchListener(this));
        
        // When the online-score row is present, the mode label gets top padding to separate it
        // from that row.
        if (hasServices) {
        	smallTable.add(modeLabel).left().padTop(padding);
        } else {
        	smallTable.add(modeLabel).left();
        }
        
        smallTable.row();
        // padding / 4 is integer division: 20 / 4 = 5.
        smallTable.add(sb).fill(false).center().padTop(padding / 4);
        // The dropdown list is scaled by 1.8, the same factor as the scroll pane holding the
        // table.
        sb.getScrollPane().setScale(1.8f);
        sb.getScrollPane().setOrigin(0, 45);
        
        float vol = Environment.settings.getFloat(SettingKey.SfxVolume, Settings.sfxVolume);
        
        // Shows volume on a 0–10 scale: a stored 0.5 shows as "5". The slider runs from 0 to 1 in
        // 0.1 steps, and the listener is given the label so it can update it.
        Label volLabel = skin.createLabel(Integer.toString((int) (vol * 10)));
		volLabel.setAlignment(Align.right);
		
		Table sfxTable = skin.createSliderRow(	"Sfx volume",
												vol,
												0,
												1,
												0.1f,
												volLabel,
												new SfxVolumeListener(this, volLabel));
		
		smallTable.row().padTop(padding);
		smallTable.add(sfxTable).center().growX();

        vol = Environment.settings.getFloat(SettingKey.MusicVolume, Settings.musicVolume);
		volLabel = skin.createLabel(Integer.toString((int) (vol * 10)));
		volLabel.setAlignment(Align.right);
		
		Table musicTable = skin.createSliderRow(	"Music volume",
													vol,
													0,
													1,
													0.1f,
													volLabel,
													new MusicVolumeListener(this, volLabel));
		
		smallTable.row().padTop(padding);
		smallTable.add(musicTable).left().growX();

		int maxParticles = Environment.settings.getInteger(SettingKey.MaxParticlesPerExplosion,
				Settings.maxParticlesPerExplosion);
		
        // The particle slider runs 10 to 20 in whole steps, and its label shows the raw count.
        Label maxLabel = skin.createLabel(Integer.toString((int) maxParticles));
		maxLabel.setAlignment(Align.right);
		
		Table particleTable = skin.createSliderRow("Particles per explosion",
				maxParticles,
				10,
				20,
				1f,
				maxLabel,
				new MaxParticlesListener(this, maxLabel));
		
		smallTable.row().padTop(padding);
		smallTable.add(particleTable).center().growX();
		
		CheckBox showEnemiesHealth = skin.createCheckBox(" Show enemies health",
				Environment.settings.getBoolean(SettingKey.ShowEnemiesHealth,
								Settings.showEnemiesHealth),
				new ShowEnemiesHealthListener(this));
		
		smallTable.row();
		smallTable.add(showEnemiesHealth).left().padTop(padding);
		
		CheckBox offsetPlayerPosition = skin.createCheckBox(" Offset player position",
				Environment.settings.getBoolean(SettingKey.OffsetPlayerPosition,
								Settings.offsetPlayerPosition),
				new OffsetPlayerPositionListener(this));
		
		smallTable.row().padTop(padding);
		smallTable.add(offsetPlayerPosition).left();


		// Subframe Interpolation
		CheckBox subFrameInterpolation = skin.createCheckBox(" Subframe interpolation",
				Environment.settings.getBoolean(
						SettingKey.SubframeInterpolation, Settings.subframeInterpolation),
				new SubframeInterpolationListener(this));

		smallTable.row().padTop(padding);
		smallTable.add(subFrameInterpolation).left();
		
		// With no stored value, this defaults to whether the DebugHud option is in the default
		// post-processing set.
		CheckBox debugInfo = skin.createCheckBox(" Show debug info",
				Environment.settings.getBoolean(SettingKey.ShowDebugInfo,
						Settings.postProcessingEffects.contains(GameOption.DebugHud)),
				new DebugInfoListener(this));
		
		smallTable.row().padTop(padding);
		smallTable.add(debugInfo).left();
		
		table.add(smallTable).left().padBottom(0);
		table.row();
		
		// POST-PROCESSING TABLE
		
		smallTable = skin.createTable();
		smallTable.columnDefaults(0).expandX();
		
		// Read once here and passed, negated, to setButtonEnabled for every effect checkbox below.
		// So the effect options start disabled and dimmed whenever post-processing is off.
		boolean postProcessing = Environment.settings.getBoolean(
								SettingKey.PostProcessing, Settings.postProcessingEffects.contains(GameOption.PostProcessing));
		
		CheckBox enablePostProcessing = skin.createCheckBox(
				" Enable post-processing",
				Environment.settings.getBoolean(SettingKey.PostProcessing, Settings.postProcessingEffects.contains(GameOption.PostProcessing)),
				new PostProcessingListener(this));
		enablePostProcessing.align(Align.left);
		smallTable.add(enablePostProcessing).left();
		
		Table miniTable = skin.createTable();
		miniTable.left();
		
		smallTable.row().fillX();
		// The nested table is indented twice the padding (40 units) so the effect checkboxes read
		// as sub-options.
		smallTable.add(miniTable).padLeft(padding * 2);
		
		bloomCheck = skin.createCheckBox(" Bloom",
				Environment.settings.getBoolean(SettingKey.Bloom,
						Settings.lightEffects.contains(PostEffectType.Bloom)),
				new BloomListener(this));
		// With postProcessing false, !postProcessing is true, so the box is disabled at alpha 0.5;
		// with it true, the box stays enabled at alpha 1.
		setButtonEnabled(bloomCheck, !postProcessing);
		
		miniTable.row();
		miniTable.add(bloomCheck).left().padTop(padding / 2);
		
		gradientCheck = skin.createCheckBox(" Gradient mapping",
				Environment.settings.getBoolean(SettingKey.GradientMapping,
						Settings.lightEffects.contains(PostEffectType.GradientMapping)),
				new GradientMappingListener(this));
		setButtonEnabled(gradientCheck, !postProcessing);
		
		miniTable.row();
		miniTable.add(gradientCheck).left().padTop(padding / 2);
		
		lightShaftsCheck = skin.createCheckBox(" Light shafts",
				Environment.settings.getBoolean(SettingKey.LightShafts,
						Settings.lightEffects.contains(PostEffectType.LightShafts)),
				new LightShaftsListener(this));
		setButtonEnabled(lightShaftsCheck, !postProcessing);
		
		miniTable.row();
		miniTable.add(lightShaftsCheck).left().padTop(padding / 2);
		
		hqPostProcessCheck = skin.createCheckBox(" HQ post processing",
				Environment.settings.getBoolean(SettingKey.HighQualityPostProcessing,
										Settings.highQualityPostProcessing),
				new HighQualityPostProcessingListener(this));
		
		setButtonEnabled(hqPostProcessCheck, !postProcessing);
		
		hqPostProcessCheck.align(Align.left);
		smallTable.row().padTop(padding / 2);
		smallTable.add(hqPostProcessCheck).left();
		
		hqLightingCheck = skin.createCheckBox(" HQ lighting",
				Environment.settings.getBoolean(SettingKey.HighQualityLighting,
										Settings.highQualityLighting),
				new HighQualityLightingListener(this));
		
		setButtonEnabled(hqLightingCheck, !postProcessing);
		
		hqLightingCheck.align(Align.left);
		smallTable.row().padTop(padding / 2);
		smallTable.add(hqLightingCheck).left();

		table.add(smallTable).padBottom(0);
		

		// BACK BUTTON
		
		BackButtonListener backListener = new BackButtonListener(this);
		
		// The Back button sits on the stage itself, not in the scrolling table, so it stays fixed
		// at (600, 10).
		TextButton backButton = new TextButton("Back", skin.skin);
		backButton.addListener(backListener);
		backButton.setSize(100, 50);
		backButton.setPosition(600f, 10f);

		// Added before the pane, so the pane draws over it where they overlap.
		stage.addActor(backButton);
		
		// Sized 396 × 426.67 and scaled 1.8, the pane covers about 713 × 768 virtual units
		// centered at (360, 500). It scrolls only vertically, with a permanent scroll bar on the
		// right.
		ScrollPane pane = new ScrollPane(null, skin.skin, "transparentScrollPane");
		pane.setSize(396f, 1280f / 3f);
		pane.setOrigin(Align.center);
		pane.setPosition(360f, 500f, Align.center);
		pane.setScrollingDisabled(true, false);
		pane.setFadeScrollBars(false);
		pane.setScrollBarPositions(false, true);
		pane.setWidget(table);
		pane.setScale(1.8f);
		
		stage.addActor(pane);
	}
	
	// Passing true disables the button and dims it.
	static void setButtonEnabled(Button button, boolean enable) {
		// The flag is passed straight to setDisabled, so true means disabled here.
		button.setDisabled(enable);
		
		if (enable) {
			button.getColor().a = 0.5f;
		} else {
			button.getColor().a = 1f;
		}
	}

	@Override
	public final void activate() {
		super.activate();
		// Registers the stage so widgets receive input; BackButtonListener removes it again before
		// switching screens.
		if (stage != null) {
			Environment.addInputProcessor(stage);
		}
	}

	@Override 
	public final void update(float ds) {
		starField.update(ds);
		// Advances widget actions and animations; without it, UI transitions would not progress.
		stage.act(ds);
	}
	
	@Override
	public final void dispose() {
		skin.dispose();
		Environment.removeInputProcessor(stage);
		stage.dispose();
		Gdx.app.log("OptionsScreen", "Disposed");
	}

	@Override
	public final void render(float deltaSeconds) {
		batch.begin();
        starField.render();
		titleRenderer.drawTitle();
		batch.end();
		
		// The viewport is refit every frame to the frame buffer size when one exists, otherwise to
		// the window. Passing true re-centers the camera, so coordinates are recomputed even if
		// resize was missed.
		if (hasFrameBuffer()) {
			FrameBuffer fb = getFrameBuffer();
			
			stage.getViewport().update(
						fb.getWidth(),
						fb.getHeight(),
						true);
		} else {
			stage.getViewport().update(
						Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight(),
						true);
		}
		
		stage.draw();
	}
	
	@Override
	public final void resize(int width, int height) {
		super.resize(width, height);
		// Here the camera is not re-centered, but render re-centers it on the next frame.
		stage.getViewport().update(width, height);
	}
}
