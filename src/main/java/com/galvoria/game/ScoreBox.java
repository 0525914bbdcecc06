/*
 * Draws a statistics panel: a three-slice board (top, middle and bottom images) with a title and
 * four label/value rows taken from the menu screen's game info. The constructor sizes and places
 * the board, then CalcMargin measures text heights so the rows spread evenly inside the middle
 * slice. On each frame, draw renders the board and moves currentY downward row by row. Because the
 * values are read during draw, they always match the current game info and act has nothing to
 * update.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class ScoreBox extends Actor {

	/**
	 * Equal vertical gap placed between the title, the four rows and the slice edges. It is
	 * computed once, in CalcMargin.
	 */
	private float margin;
	private float heightTitle;
	private float heightField;
	/**
	 * Running vertical position of the next text row. Each draw call resets it from the top slice
	 * before using it.
	 */
	private float currentY;

	private Image boardTopImage;
	private Image boardMidImage;
	private Image boardBotImage;

	private BitmapFont font;
	private GlyphLayout glyphLayout;

	private String text;

	private MenuScreen menuScreen;

	public ScoreBox(MenuScreen menuScreen) {
		
		this.menuScreen = menuScreen;

		super.setWidth(Utils.GAME_WIDTH * Utils.BOARD_BIG_WIDTH_RATE);
		// Uses 80 percent of the big-board height, so this panel is shorter than the settings
		// board built from the same rates.
		super.setHeight((Utils.GetGameHeight() * Utils.BOARD_BIG_HEIGHT_RATE) * 0.80f);

		super.setX(Utils.GetMyX(super.getWidth()));
		super.setY(Utils.GetMyY(Utils.GetGameHeight(), super.getHeight()));
		
		boardTopImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(0)));
		boardTopImage.setWidth(super.getWidth()); 
		// The top and bottom slices keep their image proportion by deriving height from width. For
		// example, a width of 400 with a rate of 4 gives a height of 100.
		boardTopImage.setHeight(super.getWidth() / Utils.BOARD_BIG_RATE);
		boardTopImage.setX(super.getX());
		// Anchored so that its upper edge matches the actor's upper edge.
		boardTopImage.setY(super.getY() + super.getHeight() - boardTopImage.getHeight());
		
		boardBotImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(2)));
		boardBotImage.setWidth(super.getWidth()); 
		boardBotImage.setHeight(super.getWidth() / Utils.BOARD_BIG_RATE);
		boardBotImage.setX(super.getX());
		boardBotImage.setY(super.getY());
		
		boardMidImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(1)));
		boardMidImage.setWidth(super.getWidth()); 
		// The middle slice fills whatever height is left between the two end slices, so it can
		// only be sized after both of them.
		boardMidImage.setHeight(super.getHeight() - boardTopImage.getHeight() - boardBotImage.getHeight());
		boardMidImage.setX(super.getX());
		boardMidImage.setY(super.getY() + boardBotImage.getHeight());

		glyphLayout = new GlyphLayout();
		font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
		
		// Must run after boardMidImage is sized, because the margin is derived from that height.
		CalcMargin();
	}

	private void CalcMargin() {
		font.getData().setScale(0.80f);
		
		text = "STATISTICS ";
		
		// Measures at the scales draw uses, 0.8 for the title and 0.6 for the fields, so the
		// spacing matches what is rendered.
		glyphLayout.setText(font, text);
		heightTitle = glyphLayout.height;
		
		font.getData().setScale(0.60f);
		text = "GAMES ";
		glyphLayout.setText(font, text);
		
		heightField = glyphLayout.height;

		// Splits the free middle height into five equal gaps around one title and four rows. For
		// example, a slice 300 high with a 40 title and 30-high rows gives (300 - 40 - 120) / 5 =
		// 28.
		margin = ((boardMidImage.getHeight() - heightTitle - (heightField * 4)) / 5f);
		
		currentY = 0;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
				
		//-- draw Images
		boardTopImage.draw(batch, parentAlpha);
		boardMidImage.draw(batch, parentAlpha);
		boardBotImage.draw(batch, parentAlpha);

		// Text starts at the lower edge of the top slice rather than at the actor's top, so it
		// stays inside the middle area.
		currentY = boardTopImage.getY();
		
		//-- Title tools
		font.setColor(Utils.BLU_WATERFALL);
		// The scale is set again before every measurement and draw, because one font serves all
		// rows and its last scale carries over to the next.
		font.getData().setScale(0.8f);
		text = "STATISTICS";
		glyphLayout.setText(font, text);
        // The horizontal position comes from Utils.GetMyX applied to the measured title width. The
        // row then steps down by that height plus the margin.
        font.draw(batch, text, Utils.GetMyX(glyphLayout.width), currentY);
        currentY-= (glyphLayout.height + margin);
        
        //-- Field tools
        font.setColor(Color.ORANGE);
        font.getData().setScale(0.6f);
    	text = "GAMES  ";
        glyphLayout.setText(font, text);
        // Labels end at x 512 and values start there, so every row splits on one shared column.
        // The spaces padded onto both strings keep label and value apart.
        font.draw(batch, text, 512 - glyphLayout.width, currentY);
        font.setColor(Color.BROWN);
        font.getData().setScale(0.6f);
        // Read fresh on each frame, so a changed game count shows without rebuilding the box.
        text = "  " + menuScreen.getTappyBear().getGameInfo().getGames();
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512, currentY);
        currentY-= (glyphLayout.height + margin);

        //-- Field tools
        font.setColor(Color.ORANGE);
        font.getData().setScale(0.6f);
        text = "RECORD  ";
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512 - glyphLayout.width, currentY);
        font.setColor(Color.BROWN);
        font.getData().setScale(0.6f);
        text = "  " + menuScreen.getTappyBear().getGameInfo().getRecord();
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512, currentY);
        currentY-= (glyphLayout.height + margin);

        //-- Field tools
        font.setColor(Color.ORANGE);
        font.getData().setScale(0.6f);
        text = "TOTAL  ";
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512 - glyphLayout.width, currentY);
        font.setColor(Color.BROWN);
        font.getData().setScale(0.6f);
        text = "  " + menuScreen.getTappyBear().getGameInfo().getTotalSalmons();
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512, currentY);
        currentY-= (glyphLayout.height + margin);

        //-- Field tools
        font.setColor(Color.ORANGE);
        font.getData().setScale(0.6f);
        text = "RANK  ";
        glyphLayout.setText(font, text);
        font.draw(batch, text, 512 - glyphLayout.width, currentY);
        font.setColor(Color.BROWN);
        font.getData().setScale(0.6f);
        text = "  " + menuScreen.getTappyBear().getGameInfo().getRank();
        glyphLayout.setText(font, text);
        // The last row does not advance currentY, since nothing is drawn below it.
        font.draw(batch, text, 512, currentY);
	}

	
	/**
	 * No per-frame behaviour; all output comes from draw.
	 */
	@Override
	public void act(float delta) {
	
	}
}
