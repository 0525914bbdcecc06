package com.galvoria.tappybear;

import com.badlogic.gdx.Game;
import com.galvoria.game.GameScreen;
import com.galvoria.game.MenuScreen;
import com.galvoria.game.TutorialScreen;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.Utils.GameStateEnum;

/**
 * Game entry point that starts asset loading, loads the saved GameInfo, and owns the screens, the
 * NetworkManager and the current and previous game state that screens read. Screens switch by
 * calling changeScreen with a Utils id. The menu and game screens are kept and reused, while the
 * terms and tutorial screens are rebuilt on each request.
 */
public class TappyBear extends Game {
	
	private GameInfo gameInfo;

	private MenuScreen menuScreen;
	private GameScreen gameScreen;
	private TermsScreen termsScreen;
	private TutorialScreen tutorialScreen;
	
	private NetworkManager networkManager;
	
	private GameStateEnum gameState;
	private GameStateEnum gameStatePrev;
	
	private AndroidInterface androidInterface;
	
	public TappyBear(AndroidInterface _androidInterface) {
		
		this.androidInterface = _androidInterface;
	}
	
	@Override
	public void create (){
		
		// Loading must start before SplashScreen exists, because its frames poll AssetsLoader for
		// progress.
		AssetsLoader.load();
		
		// gameInfo
		this.gameInfo = GameInfoHelper.loadGameInfo();
		
		// Created before the splash screen, which reads both gameInfo and the network manager once
		// loading ends.
		this.networkManager = new NetworkManager(this);
		
		this.setScreen(new SplashScreen(this));
		
		this.gameState = GameStateEnum.START;
		this.gameStatePrev = GameStateEnum.START;
	}
	
	public void changeScreen(int screenId){
		
		switch (screenId){
		
		case Utils.MENU:
			
			// The first menu request also builds the game screen, so getGameScreen is non-null
			// from then on.
			if(this.menuScreen == null) {
				this.gameScreen = new GameScreen(this);
				this.menuScreen = new MenuScreen(this);
			}
			
            this.setScreen(this.menuScreen);
			
			break;
		case Utils.GAME:
			
			// A fresh GameScreen replaces the old one only from START or GAMEOVER; any other state
			// resumes the existing one as GAME. Unlike setGameState, these direct assignments
			// leave gameStatePrev unchanged.
			if(this.gameState == GameStateEnum.START || this.gameState == GameStateEnum.GAMEOVER){
				
				// Start a new game
				gameScreen = new GameScreen(this);
				this.gameState = GameStateEnum.CLICKTOPLAY;
				
			}else{
				
				this.gameState = GameStateEnum.GAME;
			}
			
			this.setScreen(gameScreen);
			
			break;
		case Utils.TERMS:
			
			this.termsScreen = new TermsScreen(this);
			this.setScreen(this.termsScreen);
			
			break;
		case Utils.TUTORIAL:
			
			this.tutorialScreen = new TutorialScreen(this);
            this.setScreen(this.tutorialScreen);
			
			break;
		}
		
		return;
	}

	@Override
	public void dispose() {
		
		super.dispose();
		AssetsLoader.dispose();
	}
	
	public GameStateEnum getGameState() {
		return gameState;
	}

	public void setGameState(GameStateEnum _gameState) {
		
		// Keeps the state being replaced so callers can read it through getGameStatePrev.
		this.gameStatePrev = this.gameState;
		
		this.gameState = _gameState;
		
		return;
	}

	public GameStateEnum getGameStatePrev() {
		return gameStatePrev;
	}

	public MenuScreen getMenuScreen() {
		return menuScreen;
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public AndroidInterface getAndroidInterface() {
		return androidInterface;
	}

	public NetworkManager getNetworkManager() {
		return networkManager;
	}
}
