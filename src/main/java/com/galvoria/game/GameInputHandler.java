/*
 * Turns raw touches and back-key presses into game actions for GameScreen, reading and writing the
 * game state through its TappyBear. A touch is accepted only in GAME or CLICKTOPLAY, converted to
 * game units and split into a left or right side. Back or escape pauses the game and opens the
 * menu.
 */
package com.galvoria.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class GameInputHandler implements InputProcessor {

	private GameScreen gameScreen;
	private Vector2 position;
	
	public GameInputHandler(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;
		
		position = new Vector2();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		System.out.println("GameInputHandler: touchDown - tGameState:" + GetGameState());

		if(GetGameState() == Utils.GameStateEnum.GAME || GetGameState() == Utils.GameStateEnum.CLICKTOPLAY)
		{
			// The first touch in CLICKTOPLAY starts the game and removes the tap hint, and that
			// same touch still counts as a move.
			if(GetGameState() == Utils.GameStateEnum.CLICKTOPLAY)
			{
				SetGameState(Utils.GameStateEnum.GAME);
				gameScreen.getTap().remove();
			}

			scaleXY(x,y);
			Utils.SideEnum side;
			// A scaled x below 512 counts as a left tap; 512 and above counts as right.
			if(position.x < 512) side = Utils.SideEnum.LEFT;
			else side = Utils.SideEnum.RIGHT;

			gameScreen.onTouchDown(side);
		}
		// Touches are always reported as handled, even when the current state ignores them.
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		System.out.println("GameInputHandler: touchUp");
		return true;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			if(GetGameState() == Utils.GameStateEnum.GAME || GetGameState() == Utils.GameStateEnum.CLICKTOPLAY)
			{
				if (gameScreen.getTappyBear().getGameInfo().isPlayMusic()) AssetsLoader.getGameMusic().pause();
				SetGameState(Utils.GameStateEnum.PAUSE);
				ChangeScreen(Utils.MENU);
			}
		}
		return true;
	}

	/**
	 * Multiplies by the scale and flips y, since screen touches count y from the top while the
	 * game counts from the bottom.
	 */
	private void scaleXY(int x, int y)
	{
		position.x = x * Utils.getScale();
		position.y = gameScreen.getGameHeight() - y * Utils.getScale();
	}

	private Utils.GameStateEnum GetGameState()
	{
		return gameScreen.getTappyBear().getGameState();
	}

	private void SetGameState(Utils.GameStateEnum state) {
		gameScreen.getTappyBear().setGameState(state);
	}

	private void ChangeScreen(int index) {
		gameScreen.getTappyBear().changeScreen(index);
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return false;
	}
}
