/*
 * Keeps all game assets in one static registry with a fixed call order. init creates the
 * AssetManager and the caches, builds the fonts, and loads a few textures straight from disk so
 * they can be used at once. loadAllAssets queues every Asset, and update must then be called until
 * it returns true. Only after that may bindAssets copy the loaded objects into the public static
 * fields. buildFonts and updateDebugFont run again on resize, and dispose releases the caches, the
 * two pickers and the manager.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.cyvatro.astrosucker.utils.MusicPlaylist;
import com.cyvatro.astrosucker.utils.SoundPicker;

/**
 * This class is responsible for handling all access to assets,
 * and also creation of fonts at different scales.
 */
public final class Assets {
	/**
	 * Holds generated fonts under "size-N-path" and .fnt fonts under their plain path, so dispose
	 * can release both kinds together.
	 */
	private static ObjectMap fontCache;
	/**
	 * Holds textures made outside the asset manager, keyed by their unresolved path, so dispose
	 * can release them.
	 */
	private static ObjectMap textureCache;
	/**
	 * Maps each atlas region name to its region; it is filled by bindAssets.
	 */
	private static ObjectMap atlasRegions;
	/**
	 * Package-visible so Asset.get can read loaded objects from it.
	 */
	static AssetManager assetManager;

	private static final Texture.TextureFilter mipMapMinFilter = Texture.TextureFilter.MipMapLinearNearest;
	private static final Texture.TextureFilter nearestFilter = Texture.TextureFilter.Nearest;

	/**
	 * Picks filters from the two flags. mipMap with linear gives Linear for both; mipMap alone
	 * gives a mip-mapped min filter with Nearest for magnification; no mipMap gives Nearest for
	 * both.
	 */
	private static Texture loadTexture(String path, boolean mipMap, boolean linear) {
		final String pathOnDisk = resolvePath(path);
		FileHandle fileHandle = Gdx.files.internal(pathOnDisk);
		Texture texture = new Texture(fileHandle, mipMap);
		textureCache.put(path, texture);

		if (mipMap) {
			if (linear) {
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			} else {
				texture.setFilter(mipMapMinFilter, nearestFilter);
			}
		} else {
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		}

		return texture;
	}

	/**
	 * The pixel size is size times scale, truncated. For example, size 25 at scale 1.5 gives 37
	 * pixels and the key "size-37-fonts/upheavtt.ttf". The font is then scaled by 1/1.5, so its
	 * drawn height stays near 25 units. A later scale that truncates to the same pixel size reuses
	 * the cached font.
	 */
	private static BitmapFont generateFont(String path, float scale, float size, boolean mipMap) {
		final String fontPath = resolvePath(path);
		final int fontSize = (int) (size * scale);
		final String cacheKey = "size-" + fontSize + "-" + path;

		BitmapFont font;

		if (fontCache.containsKey(cacheKey)) {
			font = (BitmapFont) fontCache.get(cacheKey);
			Gdx.app.log("Assets", "Not generating BitmapFont for " + path + " with size=" + fontSize + ", already generated.");
		} else {
			// Prepare for font generator
			FileHandle fontFile = Gdx.files.internal(fontPath);
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			parameter.size = fontSize; // font size
			// Glyphs are flipped vertically, like the flip flag passed to the BitmapFont
			// constructor in loadFont.
			parameter.flip = true;
			parameter.genMipMaps = false;

			if (mipMap) {
				parameter.genMipMaps = true;
				parameter.minFilter = mipMapMinFilter;
				parameter.magFilter = nearestFilter;
			} else {
				parameter.minFilter = Texture.TextureFilter.Nearest;
				parameter.magFilter = Texture.TextureFilter.Nearest;
			}

			// Generate (and rescale) font
			generator.scaleForPixelHeight(parameter.size);
			font = generator.generateFont(parameter);
			// Undoes the display scale so that text size in world units does not depend on the
			// screen's pixel density.
			final float fontScale = 1f / scale;
			font.setUseIntegerPositions(false); // Useful for smooth text
			font.getData().markupEnabled = true;
			font.getData().setScale(fontScale);
			generator.dispose(); // Don't forget to dispose generator!
			Gdx.app.log("Assets", "Generated BitmapFont for " + path + " with size=" + parameter.size + ", unscale=" + fontScale);

			// Add to cache
			fontCache.put(cacheKey, font);
		}

		return font;
	}

	/**
	 * Cached under the raw path. The true argument flips the glyphs to match the generated fonts.
	 */
	private static BitmapFont loadFont(String path) {
		// Font caching. We might load the same font from multiple places,
		// generating and loading lots of times the same font would be quite useless.
		BitmapFont font;

		if (fontCache.containsKey(path)) {
			font = (BitmapFont) fontCache.get(path);
			Gdx.app.log("Assets", "Not reloading BitmapFont for " + path + ", already loaded.");
		} else {
			final String fontPath = resolvePath(path);
			font = new BitmapFont(Gdx.files.internal(fontPath), true);
			font.setUseIntegerPositions(false); // Useful for smooth text
			font.getData().markupEnabled = true;
			// The filter is set on the font's page texture, so it affects anything else drawn from
			// that texture.
			font.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			Gdx.app.log("Assets", "Loaded BitmapFont from " + path);

			// Add to cache
			fontCache.put(path, font);
		}

		return font;
	}

	/**
	 * A null argument does nothing. Every element must be Disposable, or the unchecked cast fails
	 * while iterating.
	 */
	private static void disposeAll(Iterable all) {
		if (all != null) {
			for (Disposable disposable : (Iterable<Disposable>) all) {
				disposable.dispose();
			}
		}
	}

	/**
	 * The containers must exist before buildFonts and loadFont, because both write into fontCache.
	 * updateDebugFont needs both debug fonts and Display.viewport.
	 */
	public static void init(float displayScale) {
		// Asset manager
		assetManager = new AssetManager();

		// Containers initialization
		atlasRegions = new ObjectMap();
		textureCache = new ObjectMap();
		fontCache = new ObjectMap();
		buildFonts(displayScale);
		debugFontLowDpi = loadFont("fonts/debug.fnt");
		debugFontHiDpi = loadFont("fonts/debugHiDpi.fnt");
		updateDebugFont();

		// Static loading of assets that are ready for use immediately
		starTexture = loadTexture("textures/statics/star.png", false, false);
		// These two textures are usable before the asset manager finishes, because they are
		// created here directly.
		companyLogoTexture = loadTexture("textures/statics/companylogo.png", true, true);
	}

	/**
	 * Only queues the loads; no asset is read until update is called repeatedly.
	 */
	public static void loadAllAssets() {
		for (Asset asset : Asset.values()) {
			assetManager.load(asset.descriptor);
		}
	}

	/**
	 * Runs from init and on every resize. Mipmaps are generated everywhere except on desktop.
	 */
	public static void buildFonts(float displayScale) {
		// Fonts initialization
		Gdx.app.log("Assets", "Building fonts for scale " + String.format("%.2f", displayScale));
		final boolean mipMap = !Environment.isDesktop;
		upheavFont = generateFont("fonts/upheavtt.ttf", displayScale, 25f, mipMap);
		pixelFont = generateFont("fonts/04b19.ttf", displayScale, 40f, mipMap);
	}

	/**
	 * For example, "fonts/04b19.ttf" becomes "android/assets/fonts/04b19.ttf" on desktop and is
	 * returned unchanged elsewhere.
	 */
	public static String resolvePath(String path) {
		// On desktop, assets are read from the "android/assets" folder.
		if (Environment.isDesktop) {
			return "android/assets/" + path;
		} else {
			return path;
		}
	}

	/**
	 * Loads part of the queue on each call and returns true once every queued asset is loaded.
	 */
	public static boolean update() {
		return assetManager.update();
	}

	public static float getProgress() {
		return assetManager.getProgress();
	}

	/**
	 * Every Asset must already be loaded, or the first get call throws. flip(false, true) flips
	 * each region vertically. setFilter changes the shared texture itself, not just the region.
	 */
	public static void bindAssets() {
		// Assign global "Assets"
		crossProcessingTexture = (Texture) Asset.CrossProcessing.get(Texture.class);
		transparentTexture = (Texture) Asset.Transparent.get(Texture.class);
		libgdxLogoRegion = new TextureRegion((Texture) Asset.LibgdxLogo.get(Texture.class));
		pillBlueRegion = new TextureRegion((Texture) Asset.PillBlue.get(Texture.class));
		pillGreenRegion = new TextureRegion((Texture) Asset.PillGreen.get(Texture.class));
		pillBlueRegion.flip(false, true);
		pillBlueRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pillGreenRegion.flip(false, true);
		pillGreenRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		libgdxLogoRegion.flip(false, true);
		libgdxLogoRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Extract the atlas regions and put them in a hash map for easy access
		TextureAtlas atlas = (TextureAtlas) assetManager.get(Asset.Atlas.descriptor);
		for (TextureAtlas.AtlasRegion atlasRegion : atlas.getRegions()) {
			// ObjectMap.put replaces the entry, so when regions share a name, the last one in the
			// atlas wins.
			atlasRegions.put(atlasRegion.name, atlasRegion); // Careful : atlasRegion::name is public
		}
		Gdx.app.log("Assets", String.format("Found %d textures: %s", atlasRegions.size, atlasRegions.toString()));

		menuClickSound = (Sound) Asset.MenuClick.get(Sound.class);
		fireSound = (Sound) Asset.Fire.get(Sound.class);
		explodeShipSound = (Sound) Asset.ExplodeShip.get(Sound.class);
		powerUpWeaponSound = (Sound) Asset.PowerUpWeaponSound.get(Sound.class);
		powerUpTimestretchSound = (Sound) Asset.PowerUpTimestretchSound.get(Sound.class);
		woundSounds = new SoundPicker((Sound) Asset.Wound1.get(Sound.class),
				(Sound) Asset.Wound2.get(Sound.class), (Sound) Asset.Wound3.get(Sound.class));
		newHighScoreSound = (Sound) Asset.NewHighScore.get(Sound.class);
		booSounds = new SoundPicker((Sound) Asset.Boo1.get(Sound.class),
				(Sound) Asset.Boo2.get(Sound.class), (Sound) Asset.Boo3.get(Sound.class),
				(Sound) Asset.BooHiss.get(Sound.class));
		// BooHiss is the same Sound instance in both booSounds and booCrowdSounds.
		booCrowdSounds = new SoundPicker((Sound) Asset.BooCrowd.get(Sound.class), (Sound) Asset.BooHiss.get(Sound.class));
		cheerSound = (Sound) Asset.Cheer.get(Sound.class);
		applauseSound = (Sound) Asset.Applause.get(Sound.class);

		menuMusic = (Music) Asset.MenuMusic.get(Music.class);
		// The playlist starts with InGameMusic3 and then goes on to 1 and 2.
		inGameMusic = new MusicPlaylist(
				(Music) Asset.InGameMusic3.get(Music.class),
				(Music) Asset.InGameMusic1.get(Music.class),
				(Music) Asset.InGameMusic2.get(Music.class));

		uiSkin = (Skin) Asset.UISkin.get(Skin.class);
		// Scroll pane style based on the default one, with a transparent background
		ScrollPaneStyle moreDefaultScrollPaneStyle = new ScrollPaneStyle(uiSkin.get(ScrollPaneStyle.class));
		moreDefaultScrollPaneStyle.background = new TextureRegionDrawable(new TextureRegion(transparentTexture));
		uiSkin.add("transparentScrollPane", moreDefaultScrollPaneStyle);
	}

	/**
	 * Returns null for a name the atlas does not contain.
	 */
	public static TextureRegion getRegion(String name) {
		return (TextureRegion) atlasRegions.get(name);
	}

	/**
	 * Fonts and directly loaded textures are released through their caches. Manager-loaded assets
	 * are released by assetManager.dispose. Each step checks for null, so a second call skips the
	 * parts already cleared.
	 */
	public static void dispose() {
		// Dispose the fonts at their resolution
		if (fontCache != null) {
			disposeAll(fontCache.values());
			fontCache.clear();
			fontCache = null;
			debugFont = null;
			debugFontLowDpi = null;
			debugFontHiDpi = null;
		}

		if (textureCache != null) {
			disposeAll(textureCache.values());
			textureCache.clear();
			textureCache = null;
		}

		if (atlasRegions != null) {
			atlasRegions.clear();
			atlasRegions = null;
		}

		if (woundSounds != null) {
			woundSounds.dispose();
		}

		if (inGameMusic != null) {
			inGameMusic.dispose();
		}

		if (assetManager != null) {
			assetManager.dispose();
			assetManager = null;
		}

		Gdx.app.log("Assets", "Disposed");
	}

	/**
	 * On Android, iOS and desktop, a viewport screen width of 950 pixels or more selects the HiDpi
	 * font; for example, 1280 selects it and 800 does not. Every other application type always
	 * uses the low-DPI font.
	 */
	public static void updateDebugFont() {
		// Use the HiDpi debug font on wide screens
		final boolean useHiDpi;
		switch(Gdx.app.getType()) {
			case Android:
			case iOS:
			case Desktop:
				if (Display.viewport.getScreenWidth() >= 950) {
					useHiDpi = true;
				} else {
					useHiDpi = false;
				}
				break;
			default:
				useHiDpi = false;
				break;
		}

		debugFont = useHiDpi ? debugFontHiDpi : debugFontLowDpi;
		Gdx.app.log("Assets",
				String.format("%s HiDpi debug font", useHiDpi ? "Using" : "Not using") +
				 " (" + Gdx.graphics.getWidth() + ")");
	}

	/**
	 * Set in init (starTexture, companyLogoTexture) or in bindAssets (the others), and read
	 * directly by the rest of the game.
	 */
	public static Texture crossProcessingTexture;
	public static Texture transparentTexture;
	public static TextureRegion libgdxLogoRegion;
	public static TextureRegion pillBlueRegion;
	public static TextureRegion pillGreenRegion;
	public static Texture starTexture;
	public static Texture companyLogoTexture;

	// Shared UI skin
	public static Skin uiSkin;

	// SFX
	public static Sound menuClickSound;
	public static Sound fireSound;
	public static SoundPicker woundSounds;
	public static Sound explodeShipSound;
	public static Sound powerUpWeaponSound;
	public static Sound powerUpTimestretchSound;
	public static Sound newHighScoreSound;
	public static SoundPicker booSounds;
	public static SoundPicker booCrowdSounds;
	public static Sound cheerSound;
	public static Sound applauseSound;

	// Music
	public static Music menuMusic;
	public static MusicPlaylist inGameMusic;

	// Fonts
	public static BitmapFont upheavFont;
	public static BitmapFont pixelFont;
	/**
	 * Always points to one of the two fonts below; updateDebugFont chooses which.
	 */
	public static BitmapFont debugFont;
	public static BitmapFont debugFontLowDpi;
	public static BitmapFont debugFontHiDpi;
}
