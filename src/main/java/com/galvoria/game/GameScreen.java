/*
 * Hosts a round of the game. It builds the scene actors, stacks them on a Stage, forwards side
 * taps to the bear and the salmon manager, and on GAMEOVER records the result and returns to the
 * menu. The TappyBear constructor builds the full play scene, while the no-argument one builds
 * only the background layers. Game state, settings and networking all go through the shared
 * TappyBear object.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;

public class GameScreen implements Screen {

	private Viewport viewport;
	private Stage stage;
	private GameInputHandler gameInputHandler;
	private float gameHeight;

	private BackgroundBear backgroundBear;
	private Waterfall waterfall;
	private Rocks rocks;
	private Bear bear;
	private Lake lake;
	private SalmonsManager salmonsManager;
	private Tap tap;
	private Zampe zampe;
	private TutorialBox tutorialBox;

	private TappyBear tappyBear;
	
	public GameScreen(TappyBear tappyBear) {

		this.tappyBear = tappyBear;		
		
		viewport = new FitViewport(Utils.GAME_WIDTH, Utils.GetGameHeight());
		viewport.apply();
		
		stage = new Stage(viewport);
		
		gameInputHandler = new GameInputHandler(this);

		gameHeight = Utils.GetGameHeight();

		initActorsForGame();
	}

	/**
	 * Builds only the lake, rocks, waterfall and background bear; tappyBear, bear and the other
	 * play actors stay null here.
	 */
	public GameScreen() {
		viewport = new FitViewport(Utils.GAME_WIDTH, Utils.GetGameHeight());
		viewport.apply();

		stage = new Stage(viewport);

		gameInputHandler = new GameInputHandler(this);

		gameHeight = Utils.GetGameHeight();

		initActorsForBackground();
	}

	/**
	 * Order matters because each constructor takes actors built before it: rocks take the lake,
	 * the waterfall takes the rocks, the bear takes the waterfall, and salmons take the waterfall
	 * and the bear.
	 */
	private void initActorsForGame()
	{
		lake = new Lake();
		rocks = new Rocks(lake);
		waterfall = new Waterfall(rocks);
		bear = new Bear(tappyBear, waterfall);
		salmonsManager = new SalmonsManager(tappyBear, waterfall, bear);
		backgroundBear = new BackgroundBear(waterfall);
		tap = new Tap();
		zampe = new Zampe();
	}

	private void initActorsForBackground()
	{
		lake = new Lake();
		rocks = new Rocks(lake);
		waterfall = new Waterfall(rocks);
		backgroundBear = new BackgroundBear(waterfall);
	}
	
	/**
	 * The bear acts first, so its lane is already updated when SalmonsManager handles the same
	 * side.
	 */
	public void onTouchDown(Utils.SideEnum side)
	{
		bear.onTouchDown(side);
		salmonsManager.onTouchDown(side);
	}
	
	@Override
	public void show() {

		if (tappyBear.getGameInfo().isPlayMusic())
		{
			AssetsLoader.getGameMusic().setLooping(true);
			AssetsLoader.getGameMusic().play();
		}
		
		// Clearing first lets show run again without duplicating actors; the add order sets the
		// draw order, with the lake drawn last over the rest.
		stage.clear();

		stage.addActor(backgroundBear);
		stage.addActor(rocks);
		stage.addActor(waterfall);
		stage.addActor(salmonsManager);
		stage.addActor(bear);
		stage.addActor(lake);
		
		// The tap hint appears only while the game waits for the first touch.
		if(tappyBear.getGameState() == Utils.GameStateEnum.CLICKTOPLAY) stage.addActor(tap);
		
		// Mirrors GameInputHandler's back and escape handling for key events that reach the stage.
		stage.addListener(new InputListener(){
			@Override
			public boolean keyDown(InputEvent event, int keycode)
			{
				if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
				{
					if(tappyBear.getGameState() == Utils.GameStateEnum.GAME || tappyBear.getGameState() == Utils.GameStateEnum.CLICKTOPLAY)
					{
						if (tappyBear.getGameInfo().isPlayMusic()) AssetsLoader.getGameMusic().pause();
						tappyBear.setGameState(Utils.GameStateEnum.PAUSE);
						tappyBear.changeScreen(Utils.MENU);
					}
				}
				return true;
			}
		});

		System.out.println("GameScreen: show");
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.27450982f, 0.6745098f, 0.9137255f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// On GAMEOVER the stats are saved and a result box is built with the score before
		// switching to the menu.
		if(tappyBear.getGameState() == Utils.GameStateEnum.GAMEOVER) {
			dispose();

			UpdateGameInfo();

			tappyBear.getMenuScreen().createResultBox(salmonsManager.getScore(), salmonsManager.getRandomSalmonIndex(), 0);
			tappyBear.getMenuScreen().setMenuType(Utils.MenuEnum.MAIN);

			tappyBear.changeScreen(Utils.MENU);
		}

		stage.act();
		stage.draw();
	}

	private void UpdateGameInfo()
	{
		tappyBear.getGameInfo().addGames();
		tappyBear.getGameInfo().addTotalSalmons(salmonsManager.getScore());
		// A score equal to the record does not replace it.
		if(salmonsManager.getScore() > tappyBear.getGameInfo().getRecord()) tappyBear.getGameInfo().setRecord(salmonsManager.getScore());
		
		// Saved locally before any network work.
		GameInfoHelper.saveGameInfo(tappyBear.getGameInfo());
		saveGameOnDB();
	}

	private void saveGameOnDB()
	{
		if(tappyBear.getAndroidInterface().getNetworkConnectionAvailable())
		{
			// With no user id yet, a user is added first; the id is read again afterwards to
			// decide whether to refresh the rank.
			if(tappyBear.getGameInfo().getUserId() == 0) tappyBear.getNetworkManager().addUserOnDB();

			tappyBear.getNetworkManager().saveGameOnDB(salmonsManager.getScore());

			System.out.println("NetworkManager - updateRankFromDB 1");
			if(tappyBear.getGameInfo().getUserId() != 0) {
				System.out.println("NetworkManager - updateRankFromDB 2");
				tappyBear.getNetworkManager().updateRankFromDB();
			}
		}
	}

	@Override
	public void resize(int width, int height)
	{
		stage.getViewport().update(width, height);
		// The input handler is installed on each resize, and the game height is recomputed for the
		// new window size.
		Gdx.input.setInputProcessor(gameInputHandler);

		gameHeight = Utils.GetGameHeight(width, height);

		System.out.println("GameScreen: resize");
	}

	@Override
	public void pause()
	{
		System.out.println("GameScreen: pause");
	}

	@Override
	public void resume()
	{
		System.out.println("GameScreen: resume");
	}

	@Override
	public void hide() {
		System.out.println("GameScreen: hide");
	}

	@Override
	public void dispose() {
		System.out.println("GameScreen: dispose");
	}

	public TappyBear getTappyBear()
	{
		return tappyBear;
	}

	public BackgroundBear getBackgroundBear() { return backgroundBear; }

	public Bear getBear()
	{
		return bear;
	}

	public Waterfall getWaterfall() { return waterfall; }

	public Lake getLake() { return lake; }

	public Rocks getRocks() { return rocks; }

	public Tap getTap() { return tap; }

	public float getGameHeight() { return gameHeight; }

	public Stage getStage() {
		return stage;
	}
}
