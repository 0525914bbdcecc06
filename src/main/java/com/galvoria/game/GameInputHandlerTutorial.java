/*
 * Input processor for TutorialScreen: touches are passed on as a left or right side only in the
 * TUTOR state, and back or escape always returns to the menu.
 */
package com.galvoria.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class GameInputHandlerTutorial implements InputProcessor {

	private TutorialScreen tutorialScreen;
	private Vector2 position;
	
	public GameInputHandlerTutorial(TutorialScreen tutorialScreen)
	{
		this.tutorialScreen = tutorialScreen;
		
		position = new Vector2();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		System.out.println("GameInputHandler: touchDown - tGameState:" + GetGameState());
		if(GetGameState() == Utils.GameStateEnum.TUTOR)
		{
			scaleXY(x,y);
			Utils.SideEnum side;
			// Same split as the main game handler: a scaled x below 512 is left.
			if(position.x < 512) side = Utils.SideEnum.LEFT;
			else side = Utils.SideEnum.RIGHT;

			tutorialScreen.onTouchDown(side);
		}
		// Always returns true, so touches are consumed whether or not the tutorial acted on them.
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
		// Unlike the game handler, back works in any state and resets the state to START rather
		// than PAUSE, pausing the music first when music is enabled.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			if (tutorialScreen.getTappyBear().getGameInfo().isPlayMusic()) AssetsLoader.getGameMusic().pause();
			SetGameState(Utils.GameStateEnum.START);
			ChangeScreen(Utils.MENU);
		}
		return true;
	}

	private void scaleXY(int x, int y)
	{
		// Scales the screen coordinates and flips y to count from the bottom, using the tutorial
		// screen's current game height.
		position.x = x * Utils.getScale();
		position.y = tutorialScreen.getGameHeight() - y * Utils.getScale();
	}

	private Utils.GameStateEnum GetGameState()
	{
		return tutorialScreen.getTappyBear().getGameState();
	}

	private void SetGameState(Utils.GameStateEnum state) {
		tutorialScreen.getTappyBear().setGameState(state);
	}

	private void ChangeScreen(int index) {
		tutorialScreen.getTappyBear().changeScreen(index);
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
