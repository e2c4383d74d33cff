/*
 * Describes every asset that the asset manager loads. Each constant builds one AssetDescriptor
 * when the enum class first initializes. The path goes through Assets.resolvePath, and sound and
 * music paths also get an extension picked from the platform type. Assets.loadAllAssets queues
 * these descriptors, and get reads a loaded object back from Assets.assetManager.
 */
package com.cyvatro.astrosucker;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Assets loaded through the asset manager, each with its path and type.
 * Sounds and music get a platform-specific file extension.
 */
public enum Asset {
	// Textures
	CrossProcessing("textures/xpro-lut.png", Texture.class),
	LibgdxLogo("textures/libgdx-logo.png", Texture.class),
	PillBlue("textures/pill_blue.png", Texture.class),
	PillGreen("textures/pill_green.png", Texture.class),
	Transparent("textures/transparent.png", Texture.class),
	Atlas("textures/pack.atlas", TextureAtlas.class, new TextureAtlasParameter(true)), // Atlas regions are flipped

	// SFX
	MenuClick("sounds/menu_click", Sound.class),
	Fire("sounds/fire", Sound.class),
	Wound1("sounds/wound1", Sound.class),
	Wound2("sounds/wound2", Sound.class),
	Wound3("sounds/wound3", Sound.class),
	ExplodeShip("sounds/explode_ship", Sound.class),
	PowerUpWeaponSound("sounds/powerup-weapon", Sound.class),
	PowerUpTimestretchSound("sounds/powerup-timestretch", Sound.class),
	NewHighScore("sounds/new-highscore", Sound.class),
	Boo1("sounds/boo-1", Sound.class),
	Boo2("sounds/boo-2", Sound.class),
	Boo3("sounds/boo-3", Sound.class),
	BooHiss("sounds/boo-hiss", Sound.class),
	BooCrowd("sounds/boo-crowd", Sound.class),
	Cheer("sounds/cheer", Sound.class),
	Applause("sounds/applause", Sound.class),

	// Music
	MenuMusic("music/menu", Music.class),
	InGameMusic1("music/deadlock", Music.class),
	InGameMusic2("music/fall-from-sky", Music.class),
	InGameMusic3("music/feats-of-valor", Music.class),

	// Skin
	UISkin("skin/uiskin.json", Skin.class);

	/**
	 * Package-visible so Assets can queue and look up each descriptor. It stays null if the type
	 * matches none of the five classes the constructor checks.
	 */
	AssetDescriptor descriptor;

	/**
	 * A null parameter object lets the loader use its default settings.
	 */
	private Asset(String path, Class type) {
		this(path, type, null);
	}

	private Asset(String path, Class type, AssetLoaderParameters parameters) {
		if (type == Sound.class) {
			// Gdx.app and Environment.isDesktop are read while the enum class initializes, so both
			// must be set before any constant is first touched. On desktop, "sounds/fire" becomes
			// "android/assets/sounds/fire.ogg"; on iOS it ends in ".mp3" instead.
			descriptor = new AssetDescriptor(Assets.resolvePath(path) + (Gdx.app.getType() == ApplicationType.iOS ? ".mp3" : ".ogg"), Sound.class, parameters);
		} else if (type == Music.class) {
			descriptor = new AssetDescriptor(Assets.resolvePath(path) + (Gdx.app.getType() == ApplicationType.iOS ? ".mp3" : ".ogg"), Music.class, parameters);
		} else if (type == Texture.class) {
			descriptor = new AssetDescriptor(Assets.resolvePath(path), Texture.class, parameters);
		} else if (type == TextureAtlas.class) {
			descriptor = new AssetDescriptor(Assets.resolvePath(path), TextureAtlas.class, parameters);
		} else if (type == Skin.class) {
			descriptor = new AssetDescriptor(Assets.resolvePath(path), Skin.class, parameters);
		}
	}

	/**
	 * The manager must have finished loading this descriptor, and expectedType must match the
	 * loaded object or the cast throws ClassCastException.
	 */
	public final Object get(Class expectedType) {
		return expectedType.cast(Assets.assetManager.get(descriptor));
	}
}
