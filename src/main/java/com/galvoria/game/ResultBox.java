/*
 * Shows an end-of-round panel: a salmon picture set through setData, the round score on the left
 * and the stored record on the right. All geometry is fixed in the constructor relative to the
 * play button's top. draw lays out both numbers every frame and reads the record from the menu
 * screen's game info. The rate button, which opens an external page, is built here but draw never
 * renders it; it is reachable only through getRateButton.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class ResultBox extends Actor {
	private MenuScreen menuScreen;

	private Image resultBoxImage;
	private Image salmonImage;
	private Button rateButton;

	private GlyphLayout glyphLayout;
	private BitmapFont font;
	private String text;

	private int score;
	private int randomSalmonIndex;
	private int level;

	public ResultBox(MenuScreen menuScreen, float playButtonTop) {
		this.menuScreen = menuScreen;

		super.setWidth(654);
		super.setHeight(super.getWidth() / Utils.RESULTBOX_RATE);
		super.setX(Utils.GetMyX(super.getWidth()));
		// Places the panel so that its top edge sits 50 units below playButtonTop.
		super.setY(playButtonTop - super.getHeight() - 50);

		resultBoxImage = new Image(AssetsLoader.getSkinMenu().getDrawable("result_box"));
		resultBoxImage.setSize(super.getWidth(), super.getHeight());
		resultBoxImage.setPosition(super.getX(), super.getY());

		Button.ButtonStyle rateButtonStyle = new Button.ButtonStyle();
		rateButtonStyle.up = AssetsLoader.getSkinMenu().getDrawable("rate_button_up");
		rateButtonStyle.down = AssetsLoader.getSkinMenu().getDrawable("rate_button_down");

		rateButton = new Button(rateButtonStyle);
		rateButton.setWidth(2048 * 0.15f);
		rateButton.setHeight(928 * 0.15f);
		rateButton.setX(Utils.GetMyX(rateButton.getWidth()));
		// The button's bottom sits 30% of its 139.2 height below the panel's bottom, so the button
		// overlaps the panel's lower edge.
		rateButton.setY(resultBoxImage.getY() - (rateButton.getHeight() * 0.3f));
		rateButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.galvoria.tappybear");
			}
		});

		glyphLayout = new GlyphLayout();
		font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);

		// A square of 0.3 of the panel width (196.2 units), set 10% in from the left and 40% up;
		// it has no drawable until setData runs.
		salmonImage = new Image();
		salmonImage.setWidth(super.getWidth() * 0.3f);
		salmonImage.setHeight(super.getWidth() * 0.3f);
		salmonImage.setX(super.getX() + (super.getWidth() * 0.1f));
		salmonImage.setY(super.getY() + (super.getHeight() * 0.4f));
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		resultBoxImage.draw(batch, parentAlpha);
		salmonImage.draw(batch, parentAlpha);

		font.setColor(Utils.ORANGE);
		font.getData().setScale(0.5f);
		text = "" + score;
		glyphLayout.setText(font, text);
		// Subtracting half the laid-out width centres the text on the quarter-width point.
		// BitmapFont draws downward from y, so adding half the height centres the text on the
		// quarter-height line.
		font.draw(batch, text, super.getX() + (super.getWidth() / 4.0f) - (glyphLayout.width / 2.0f), super.getY() + (super.getHeight() / 4.0f) + (glyphLayout.height / 2.0f));

		font.setColor(Utils.BROWN);
		font.getData().setScale(0.5f);
		text = "" + menuScreen.getTappyBear().getGameInfo().getRecord();
		glyphLayout.setText(font, text);
		font.draw(batch, text, super.getX() + ((super.getWidth() * 3.0f) / 4.0f) - (glyphLayout.width / 2.0f), super.getY() + (super.getHeight() / 4.0f) + (glyphLayout.height / 2.0f));
	}

	public void setData(int score, int randomSalmonIndex, int level) {
		this.score = score;
		this.randomSalmonIndex = randomSalmonIndex;
		this.level = level;

		TextureRegion[] salmonAnimationFrames = AssetsLoader.getSalmonAnimationFrames(randomSalmonIndex);
		// Only the first animation frame is shown, as a still picture.
		this.salmonImage.setDrawable(new TextureRegionDrawable(salmonAnimationFrames[0]));
	}

	public Button getRateButton() {
		return rateButton;
	}
}
