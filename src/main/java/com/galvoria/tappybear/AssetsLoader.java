/*
 * Queues two texture atlases, the music and four sounds on one AssetManager, then hands them out
 * through static fields shared by the whole game. The calls must come in order: load() creates the
 * manager and queues the files, isLoaded() is polled until it returns true, and only then may
 * assign() take the loaded objects. Any getter used before assign() returns null, and every image
 * getter dereferences gameAtlas. Regions are looked up by name in the game atlas on each call and
 * are not cached.
 */
package com.galvoria.tappybear;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Loads every asset of the game on one AssetManager and hands them out once assign() has taken
 * them in. The menu atlas backs the menu skin; the game atlas backs the game skin, the single
 * images and the animation frames.
 */
public class AssetsLoader {

	private static final String MENU_ATLAS = "data/menu.atlas";
	private static final String GAME_ATLAS = "data/game.atlas";
	private static final String GAME_MUSIC = "sounds/music.wav";
	private static final String CLICK_SOUND = "sounds/click.wav";
	private static final String POINT_SOUND = "sounds/point.wav";
	private static final String DEVIL_FISH_SOUND = "sounds/devilfish.wav";
	private static final String GAME_OVER_SOUND = "sounds/gameover.wav";

	/**
	 * Created anew by each load(); every other method reads it, so none of them may run before
	 * load().
	 */
	private static AssetManager assetManager;

	private static Skin skinMenu;
	private static Skin skinGame;
	private static TextureAtlas gameAtlas;

	private static Music gameMusic;
	private static Sound clickSound;
	private static Sound pointSound;
	private static Sound devilFishSound;
	private static Sound gameOverSound;

	public static void load() {

		// AssetManager.load only queues a file; nothing is read until update() runs.
		assetManager = new AssetManager();
		assetManager.load(MENU_ATLAS, TextureAtlas.class);
		assetManager.load(GAME_ATLAS, TextureAtlas.class);
		assetManager.load(GAME_MUSIC, Music.class);
		assetManager.load(CLICK_SOUND, Sound.class);
		assetManager.load(POINT_SOUND, Sound.class);
		assetManager.load(DEVIL_FISH_SOUND, Sound.class);
		assetManager.load(GAME_OVER_SOUND, Sound.class);
	}

	/**
	 * Advances the loading by one step and says whether everything is loaded.
	 */
	public static boolean isLoaded() {
		// Each call lets the manager do one slice of loading and returns true only once every
		// queued asset is in. A caller therefore polls it once per frame instead of blocking.
		return assetManager.update();
	}

	public static void assign() {

		// get throws if the asset has not finished loading, which is why assign() must wait until
		// isLoaded() has returned true.
		skinMenu = new Skin(assetManager.get(MENU_ATLAS, TextureAtlas.class));
		gameAtlas = assetManager.get(GAME_ATLAS, TextureAtlas.class);
		// The game skin and the direct region lookups below share this one atlas object, so both
		// see the same textures.
		skinGame = new Skin(gameAtlas);

		gameMusic = assetManager.get(GAME_MUSIC, Music.class);
		clickSound = assetManager.get(CLICK_SOUND, Sound.class);
		pointSound = assetManager.get(POINT_SOUND, Sound.class);
		devilFishSound = assetManager.get(DEVIL_FISH_SOUND, Sound.class);
		gameOverSound = assetManager.get(GAME_OVER_SOUND, Sound.class);
	}

	public static void dispose() {
		// Unloads everything the manager holds, so the music, sounds and atlases taken by assign()
		// must not be used afterwards.
		assetManager.dispose();
	}

	/**
	 * The frames of one animation, in the order of their atlas index.
	 */
	private static TextureRegion[] getFrames(String name) {
		// findRegions returns every region with this name, sorted by index. Regions "bubbles" with
		// indexes 0, 1 and 2 give a three-element array in that order, and a name with no regions
		// gives an empty array.
		return gameAtlas.findRegions(name).toArray(TextureRegion.class);
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	public static Skin getSkinMenu() {
		return skinMenu;
	}

	public static Skin getSkinGame() {
		return skinGame;
	}

	public static Music getGameMusic() {
		return gameMusic;
	}

	public static Sound getClickSound() {
		return clickSound;
	}

	public static Sound getPointSound() {
		return pointSound;
	}

	public static Sound getDevilFishSound() {
		return devilFishSound;
	}

	public static Sound getGameOverSound() {
		return gameOverSound;
	}

	public static TextureRegion getBearRipImage() {
		// Returns null when the atlas has no region of this name; the same holds for each
		// single-image getter below.
		return gameAtlas.findRegion("bear_rip");
	}

	public static TextureRegion getBearEatImage() {
		return gameAtlas.findRegion("bear_eat");
	}

	public static TextureRegion getBearFallImage() {
		return gameAtlas.findRegion("bear_fall");
	}

	public static TextureRegion getRocksTop() {
		return gameAtlas.findRegion("rocks_top");
	}

	public static TextureRegion getRocksBottom() {
		return gameAtlas.findRegion("rocks_bottom");
	}

	public static TextureRegion getPoolBot() {
		return gameAtlas.findRegion("pool_bot");
	}

	public static TextureRegion getPoolTop() {
		return gameAtlas.findRegion("pool_top");
	}

	public static TextureRegion getWaterfallTopImage() {
		return gameAtlas.findRegion("waterfall_top");
	}

	public static TextureRegion getZampaImage() {
		return gameAtlas.findRegion("zampa");
	}

	/**
	 * 0 is the left end of the life bar, 1 the right one.
	 */
	public static TextureRegion getEndBar(int index) {
		// Matches both the name and the index, so an index with no region gives null.
		return gameAtlas.findRegion("end_bar", index);
	}

	/**
	 * 0 is the top of the board, 1 its middle and 2 its bottom.
	 */
	public static TextureRegion getBoardBigImage(int index) {
		return gameAtlas.findRegion("board_big", index);
	}

	public static TextureRegion[] getSalmonAnimationFrames(int index) {
		// The index is appended to the name, so index 2 looks up the regions named "salmon2".
		return getFrames("salmon" + index);
	}

	public static TextureRegion[] getSkeletonAnimationFrames(int index) {
		return getFrames("skeleton" + index);
	}

	public static TextureRegion[] getSalmonSplashAnimationFrames(int index) {
		return getFrames("salmon_splash" + index);
	}

	public static TextureRegion[] getBearPrePlayAnimationFrames() {
		return getFrames("bear_preplay");
	}

	public static TextureRegion[] getCloudExplBotAnimationFrames() {
		return getFrames("cloud_expl_bot");
	}

	public static TextureRegion[] getCloudExplTopAnimationFrames(int index) {
		return getFrames("cloud_expl_top" + index);
	}

	public static TextureRegion[] getDevilFishAnimationFrames() {
		return getFrames("devil_fish");
	}

	public static TextureRegion[] getBubblesAnimationFrames() {
		return getFrames("bubbles");
	}

	public static TextureRegion[] getWaterfallAnimationFrames() {
		return getFrames("waterfall");
	}
}
