/*
 * Builds the settings panel: a three-slice board and a table holding a title and five buttons, all
 * handed to the menu screen's stage during construction. From then on the stage owns drawing and
 * input for these widgets, which is why draw and act are empty. The tutorial button switches the
 * game to the tutorial screen. The other four buttons only open external web pages through the
 * platform's net interface. The menu screen and its stage must already exist when the constructor
 * runs.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class SettingsBox extends Actor {

	/**
	 * Kept for the tutorial click handler, which reaches the game object through it.
	 */
	private MenuScreen menuScreen;

	//-- Images
	private Image boardTopImage;
	private Image boardMidImage;
	private Image boardBotImage;
	
	//-- Text
	private BitmapFont  font;
	
	//-- Table
	private Table table;
	
	public SettingsBox(MenuScreen menuScreen) {
		
		this.menuScreen = menuScreen;

		super.setWidth(Utils.GAME_WIDTH * Utils.BOARD_BIG_WIDTH_RATE);
		// Full big-board height, unlike the 80 percent used by the score panel.
		super.setHeight(Utils.GetGameHeight() * Utils.BOARD_BIG_HEIGHT_RATE);

		super.setX(Utils.GetMyX(super.getWidth()));
		super.setY(Utils.GetMyY(Utils.GetGameHeight(), super.getHeight()));

		// Runs after the actor's bounds are set, because every slice is placed from them.
		initBox();
	
	}

	private void initBox() {

		boardTopImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(0)));
		boardTopImage.setWidth(super.getWidth()); 
		boardTopImage.setHeight(super.getWidth() / Utils.BOARD_BIG_RATE);
		boardTopImage.setX(super.getX());
		boardTopImage.setY(super.getY() + super.getHeight() - boardTopImage.getHeight());
		
		boardBotImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(2)));
		boardBotImage.setWidth(super.getWidth()); 
		boardBotImage.setHeight(super.getWidth() / Utils.BOARD_BIG_RATE);
		boardBotImage.setX(super.getX());
		boardBotImage.setY(super.getY());
		
		boardMidImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(1)));
		boardMidImage.setWidth(super.getWidth()); 
		// The middle slice takes the height left between the top and bottom slices, so those two
		// must be sized first.
		boardMidImage.setHeight(super.getHeight() - boardTopImage.getHeight() - boardBotImage.getHeight());
		boardMidImage.setX(super.getX());
		boardMidImage.setY(super.getY() + boardBotImage.getHeight());

		font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
		
		// The scale is set on the font object itself, so the title label built from that font
		// renders at 0.8.
		font.getData().setScale(0.80f);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Utils.BLU_WATERFALL;

		Label title = new Label("SETTINGS", labelStyle);
		title.setAlignment(Align.center);
		
	    table = new Table();
	    // A fill-parent table added straight to the stage takes the stage's size, so its rows are
	    // laid out against the whole stage rather than the board bounds.
	    table.setFillParent(true);

	    // Padding of 70 under the title and 30 under each button except the last sets the vertical
	    // spacing of the column.
	    table.add(title).padBottom(70).align(Align.center);
	    table.row();

		Button.ButtonStyle tutorialStyle = new Button.ButtonStyle();
	    tutorialStyle.up   = AssetsLoader.getSkinMenu().getDrawable("tutorial_button_up");
	    tutorialStyle.down = AssetsLoader.getSkinMenu().getDrawable("tutorial_button_down");

		Button tutorialButton = new Button(tutorialStyle);
		tutorialButton.setWidth(Utils.BUTTON_WIDTH);
		tutorialButton.setHeight(Utils.BUTTON_HEIGHT);
		
		tutorialButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The click sound is gated by the music setting, so turning music off also
				// silences this sound.
				if (menuScreen.getTappyBear().getGameInfo().isPlayMusic()) {

					AssetsLoader.getClickSound().play();
				}
				
		    	// Ads are hidden and the game state is set to TUTOR before the screen changes, so
		    	// the new screen sees the tutorial state.
		    	menuScreen.getTappyBear().getAndroidInterface().showAds(false);
				menuScreen.getTappyBear().setGameState(Utils.GameStateEnum.TUTOR);
				menuScreen.getTappyBear().changeScreen(Utils.TUTORIAL);

			}
		});
		
		table.add(tutorialButton).padBottom(30);
		table.row();

		Button.ButtonStyle rateStyle = new Button.ButtonStyle();
		rateStyle.up   = AssetsLoader.getSkinMenu().getDrawable("rate_button_up");
		rateStyle.down = AssetsLoader.getSkinMenu().getDrawable("rate_button_down");

		Button rateButton = new Button(rateStyle);
		rateButton.setWidth(Utils.BUTTON_WIDTH);
		rateButton.setHeight(Utils.BUTTON_HEIGHT);
		
		rateButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Opens an external store page; no game state changes.
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.galvoria.tappybear");
			}
		});
		
		table.add(rateButton).padBottom(30);
		table.row();

		Button.ButtonStyle termsStyle = new Button.ButtonStyle();
		termsStyle.up   = AssetsLoader.getSkinMenu().getDrawable("terms_button_up");
		termsStyle.down = AssetsLoader.getSkinMenu().getDrawable("terms_button_down");

		Button termsButton = new Button(termsStyle);
		termsButton.setWidth(Utils.BUTTON_WIDTH);
		termsButton.setHeight(Utils.BUTTON_HEIGHT);
		
		termsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The terms, privacy and site buttons follow the same pattern, each opening a
				// fixed web page.
				Gdx.net.openURI("https://www.studio.example/terms-of-service.php");
			}
		});
		
		table.add(termsButton).padBottom(30);
		table.row();

		Button.ButtonStyle privacyStyle = new Button.ButtonStyle();
		privacyStyle.up   = AssetsLoader.getSkinMenu().getDrawable("privacy_button_up");
		privacyStyle.down = AssetsLoader.getSkinMenu().getDrawable("privacy_button_down");

		Button privacyButton = new Button(privacyStyle);
		privacyButton.setWidth(Utils.BUTTON_WIDTH);
		privacyButton.setHeight(Utils.BUTTON_HEIGHT);
		
		privacyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://www.studio.example/privacy-policy.php");
			}
		});
		
		table.add(privacyButton).padBottom(30);
		table.row();

		Button.ButtonStyle siteStyle = new Button.ButtonStyle();
		siteStyle.up   = AssetsLoader.getSkinMenu().getDrawable("site_button_up");
		siteStyle.down = AssetsLoader.getSkinMenu().getDrawable("site_button_down");

		Button siteButton = new Button(siteStyle);
		siteButton.setWidth(Utils.BUTTON_WIDTH);
		siteButton.setHeight(Utils.BUTTON_HEIGHT);
		
		siteButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://studio.example");
			}
		});
		
		// Only this last cell gets an explicit width, and it has no bottom padding.
		table.add(siteButton).width(Utils.BUTTON_WIDTH);

		// The board slices go on the stage before the table, so the buttons are drawn over the
		// board.
		menuScreen.getStage().addActor(boardTopImage);
		menuScreen.getStage().addActor(boardMidImage);
		menuScreen.getStage().addActor(boardBotImage);
		menuScreen.getStage().addActor(table);

	}

	/**
	 * Left empty because the stage draws the widgets registered in initBox.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
	}

	@Override
	public void act(float delta) {
	
	}

}
