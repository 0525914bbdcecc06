/*
 * Shows the one-time tutorial card on the game screen: an image as wide as the big board and half
 * as tall, with a confirm button on its lower edge. Both widgets go straight to the game screen's
 * stage, so this actor draws nothing itself. Clicking the button marks the tutorial as seen, saves
 * the game info, switches to the click-to-play state and calls show on the game screen again.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class TutorialBox extends Actor {

	private static final float BOARD_TUTORIAL_RATE = 2.0f;

	private GameScreen gameScreen;

	private Button gotitButton;
	private Image tutorialBoxImage;
	
	public TutorialBox(GameScreen gameScreen) {
		
		this.gameScreen = gameScreen;

		super.setWidth(Utils.GAME_WIDTH * Utils.BOARD_BIG_WIDTH_RATE);
		// Height is half the width; a width of 400 gives 200.
		super.setHeight(super.getWidth()/BOARD_TUTORIAL_RATE);
		super.setX(Utils.GetMyX(super.getWidth()));
		super.setY(Utils.GetMyY(Utils.GetGameHeight(), super.getHeight()));
		
		tutorialBoxImage = new Image(AssetsLoader.getSkinGame().getDrawable("intro_tutorial"));
		tutorialBoxImage.setSize(super.getWidth(), super.getHeight());
		tutorialBoxImage.setPosition(super.getX(), super.getY());
		
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up   = AssetsLoader.getSkinMenu().getDrawable("gotit_button_up");
		buttonStyle.down = AssetsLoader.getSkinMenu().getDrawable("gotit_button_down");
		
		gotitButton = new Button(buttonStyle);
		gotitButton.setWidth(Utils.BUTTON_WIDTH);
		gotitButton.setHeight(Utils.BUTTON_HEIGHT);
		gotitButton.setX(Utils.GetMyX(gotitButton.getWidth()));
		// Lowered by half its own height, so the button straddles the bottom edge of the card.
		gotitButton.setY(tutorialBoxImage.getY() - (gotitButton.getHeight() * 0.5f));

		gotitButton.addListener(new ClickListener() {
			  public void clicked(InputEvent event, float x, float y) {

				  	gameScreen.getTappyBear().getGameInfo().setTutorialOk(true);
				  	
	            	// Saved right after the flag is set, so the flag is stored before the state
	            	// changes.
	            	GameInfoHelper.saveGameInfo(gameScreen.getTappyBear().getGameInfo());

	            	gameScreen.getTappyBear().setGameState(Utils.GameStateEnum.CLICKTOPLAY);
	            	// show runs after the state is set, so it sees CLICKTOPLAY.
	            	gameScreen.show();

			  }
		});

		gameScreen.getStage().addActor(tutorialBoxImage);
		gameScreen.getStage().addActor(gotitButton);

	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
	}

	@Override
	public void act(float delta) {
	
	}

}
