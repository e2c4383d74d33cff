/*
 * Draws a star field, a logo, a brand line and a progress bar while assets load, then asks the
 * game to move to the given next screen with a transition. Each update advances the star field and
 * the asset loader. Once the loader reports completion, the assets are bound and the loaded flag
 * is set, and the following update makes the switch.
 */
package com.cyvatro.astrosucker.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.Align;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.Environment;
import com.cyvatro.astrosucker.MainGame;
import com.cyvatro.astrosucker.menu.visuals.StarField;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

/**<p>Splash screen that shows a loading bar while the assets load, then moves on to the next screen.</p>*/
public final class SplashScreen extends BaseScreen {
	
	// Load a ton of assets, render something nice and then shift focus to next screen
	// from then on.
	TextureRegion logo;
	StarField loader;
	
	ShapeRenderer shapeRenderer;
	
	// Set once all assets have finished loading.
	boolean loaded;		
	ScreenState screenId;
	Transition transition;
	TextLabel brandLabel;
	
	public SplashScreen(MainGame game, ScreenState next) {
		// The public constructor uses the environment's default theme as the transition.
		this(game, next, Environment.defaultTheme);
	}
	
	private SplashScreen(MainGame game, ScreenState next, Transition transition) {
		super(game);		
		
		screenId = next;
		this.transition = transition;
		this.shapeRenderer = new ShapeRenderer();
		
		// Init the text component.
		brandLabel = new TextLabel(batch,SizeScale.Normal.scale);
		brandLabel.setColor(Color.WHITE);

		// Not loaded until the assets report completion.
		loaded = false;
		
		// Queue all assets for loading.
		logo = new TextureRegion(Assets.companyLogoTexture);
		logo.flip(false, true);
		loader = new StarField(batch);
		Assets.loadAllAssets();
		
		Gdx.app.log("SplashScreen", "Loading assets...");
	}
	
	@Override
	public final void update(float delta) {		
						
		loader.update(delta);
		
		// The switch happens on the update after the one that finished loading, not on the same
		// call.
		if (this.loaded) {
			game.goToScreenWithTransition(this.screenId, this.transition);
		} else {
			// Polled every update until it returns true; bindAssets then runs once, because loaded
			// stays true afterwards.
			if (Assets.update()) {
				Gdx.app.log("SplashScreen", "Assets loaded");
				Assets.bindAssets();		
				this.loaded = true;
			}
		}
	}
	
	@Override
	public final void render(float delta) {		
		
		batch.enableBlending();
		batch.begin();
		
		loader.render();
		
		batch.setColor(0.75f,0.75f,0.75f,1.0f);
		// Centres the logo on a 720 by 1280 layout and then subtracts 50 from y: a 400 by 200 logo
		// is drawn at (160, 490).
		batch.draw(logo, (720f-logo.getRegionWidth())*0.5f,(1280f-logo.getRegionHeight())*0.5f-50);
		
		brandLabel.scale = 1.13f;
		brandLabel.drawText(Assets.pixelFont, "[#ffffff]studio.example", 110, 78, 
				HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center,0,0);

		batch.end();
		
		// The bar is as wide as the logo and centred the same way, so a 400-wide logo gives a left
		// edge of 160.
		float width = logo.getRegionWidth();
		float margin = 720f - width;
		float left = margin*0.5f;
		float top = 755;
		float thickness = 12;
		float meter = Assets.getProgress();
		
		shapeRenderer.setColor(0.5f,0.5f,0.5f,1.0f);
		// Borrowing the batch's projection puts the bar in the same coordinates as the logo.
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.rect(left,top,width,thickness);
		shapeRenderer.end();
		
		shapeRenderer.setColor(0.8f,0.8f,0.8f,1.0f);
		shapeRenderer.begin(ShapeType.Filled);
		// The fill sits 2 units inside the outline on each side; at progress 0.5 with width 400 it
		// is 400*0.5-4 = 196 wide.
		shapeRenderer.rect(left+2, top+2, width*meter-4,thickness-4);
		shapeRenderer.end();
	}

	@Override
	public final void dispose() {
		// Releases the shape renderer this screen created; the batch comes from the game.
		shapeRenderer.dispose();
	}

}
