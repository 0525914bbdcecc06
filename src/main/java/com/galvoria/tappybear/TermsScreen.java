/*
 * Shows a consent screen: the game background, a board built from three stretched image pieces, a
 * title, a sentence with two clickable words, and an accept button. Everything is built once in
 * the constructor on a Stage whose FitViewport keeps the game's world size and letterboxes other
 * aspect ratios. show refills the stage in back-to-front order, and render only acts and draws it.
 * Accepting stores and saves the flag in GameInfo, then moves to the menu. The two words open
 * policy pages through Gdx.net.openURI. resize makes the stage the input processor, so clicks
 * reach it only after the first resize.
 */
package com.galvoria.tappybear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galvoria.game.GameScreen;
import com.galvoria.gameinfo.GameInfoHelper;

public class TermsScreen implements Screen {
	
	private TappyBear tappyBear;

	private Viewport viewport;
	private Stage stage;
	
	/**
	 * Built only to supply the background actors that show places behind the board.
	 */
	private GameScreen gameScreen;
	
    private float widthBoard;
    private float heightBoard;
    
    private float xBoard;
    private float yBoard;
    
    private Image boardTopImage;
	private Image boardBotImage;
	private Image boardMidImage;
	
	private Table table;
	
	private BitmapFont font1;
	private BitmapFont font2;
	
	private Button privacyButton;
	private Button termsButton;
	private Button acceptButton;
	
	private ShapeRenderer shapeRenderer;

	public TermsScreen(TappyBear _tappyBear) {
		
		this.tappyBear = _tappyBear;
		
		this.viewport = new FitViewport(Utils.GAME_WIDTH, Utils.GetGameHeight());
		this.viewport.apply();
		this.stage = new Stage(this.viewport);
		
		this.gameScreen = new GameScreen();

		this.shapeRenderer = new ShapeRenderer();
		
		this.initScreen();
	}

	private void initScreen(){
		
		// The board size is a fraction of the world size. xBoard and yBoard come from Utils.GetMyX
		// and GetMyY for that size and act as the board's lower-left corner in the positions
		// below.
		this.widthBoard = Utils.GAME_WIDTH * Utils.BOARD_BIG_WIDTH_RATE;
        this.heightBoard = Utils.GetGameHeight() * Utils.BOARD_BIG_TERMS_HEIGHT_RATE;
        
        this.xBoard = Utils.GetMyX(this.widthBoard);
        this.yBoard = Utils.GetMyY(Utils.GetGameHeight(), this.heightBoard);

        this.boardTopImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(0)));
        this.boardTopImage.setWidth(this.widthBoard);
        // The top and bottom caps keep the piece's ratio through BOARD_BIG_RATE, and the middle
        // fills what is left. Example: a board 600 wide and 500 high with a rate of 6 gives caps
        // 100 high and a middle 300 high.
        this.boardTopImage.setHeight(this.widthBoard / Utils.BOARD_BIG_RATE);
        this.boardTopImage.setX(this.xBoard);
        // The top cap sits flush with the board's upper edge, the bottom cap at yBoard, and the
        // middle directly above the bottom cap.
        this.boardTopImage.setY(this.yBoard + this.heightBoard - this.boardTopImage.getHeight());

        this.boardBotImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(2)));
        this.boardBotImage.setWidth(this.widthBoard);
        this.boardBotImage.setHeight(this.widthBoard / Utils.BOARD_BIG_RATE);
        this.boardBotImage.setX(this.xBoard);
        this.boardBotImage.setY(this.yBoard);

        this.boardMidImage = new Image(new TextureRegionDrawable(AssetsLoader.getBoardBigImage(1)));
        this.boardMidImage.setWidth(this.widthBoard);
        this.boardMidImage.setHeight(this.heightBoard - this.boardTopImage.getHeight() - this.boardBotImage.getHeight());
        this.boardMidImage.setX(this.xBoard);
        this.boardMidImage.setY(this.yBoard + this.boardBotImage.getHeight());

		// Two instances of the same font file, so each keeps its own scale.
		this.font1 = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
		this.font1.getData().setScale(0.6f);
		
		this.font2 = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
		this.font2.getData().setScale(0.4f);

		this.table = new Table();
        // Filling the stage lets the table centre its rows over the whole world area. Each row()
        // call starts the next line: title, then sentence, then button.
        this.table.setFillParent(true);
		
        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = this.font1;
        labelStyle1.fontColor = Utils.BROWN;
        
        Label label1 = new Label("BEFORE WE START", labelStyle1);
        label1.setAlignment(Align.center);
        this.table.add(label1).padBottom(30);
        this.table.row();
        
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = this.font2;
        labelStyle2.fontColor = Utils.ORANGE;
        
        Label.LabelStyle labelStyle3 = new Label.LabelStyle();
        labelStyle3.font = this.font2;
        labelStyle3.fontColor = Utils.BROWN;
        
        Label label2 = new Label("Please accept our ", labelStyle2);
        Label label3 = new Label("privacy policy", labelStyle3);
        label3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	Gdx.net.openURI("https://www.studio.example/privacy-policy.php");
            }
        });
        
        Label label4 = new Label(" and ", labelStyle2);
        Label label5 = new Label("condition", labelStyle3);
        label5.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	Gdx.net.openURI("https://www.studio.example/terms-of-service.php");
            }
        });
        
        // Wrapping within the 512-wide cell lets the four labels flow over several lines as one
        // sentence.
        HorizontalGroup horizontalGroup11 = new HorizontalGroup();
        horizontalGroup11.align(Align.center);
        horizontalGroup11.wrap(true);
        horizontalGroup11.addActor(label2);
        horizontalGroup11.addActor(label3);
        horizontalGroup11.addActor(label4);
        horizontalGroup11.addActor(label5);

        this.table.add(horizontalGroup11).padBottom(50).width(512);
        this.table.row();
        
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        // These drawables come from the menu skin, which is available only after loading;
        // SplashScreen switches screens only once loading has completed.
        buttonStyle.up = AssetsLoader.getSkinMenu().getDrawable("accept_button_up");
        buttonStyle.down = AssetsLoader.getSkinMenu().getDrawable("accept_button_down");
        
        this.acceptButton = new Button(buttonStyle);
        this.acceptButton.setWidth(Utils.BUTTON_WIDTH);
        this.acceptButton.setHeight(Utils.BUTTON_HEIGHT);
        this.acceptButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	
            	// The flag is saved before the switch, so the next launch skips this screen.
            	tappyBear.getGameInfo().setTermsAccepted(true);
            	GameInfoHelper.saveGameInfo(tappyBear.getGameInfo());
            	
            	tappyBear.changeScreen(Utils.MENU);
            }
        });
        
        this.table.add(this.acceptButton);
		
    	return;
	}
	
	@Override
	public void show() {
		
		// Clearing first keeps repeated show calls from stacking duplicate actors. Add order is
		// draw order: background first, then the board, then the table on top.
		stage.clear();

		this.stage.addActor(this.gameScreen.getBackgroundBear());
		this.stage.addActor(this.gameScreen.getRocks());
		this.stage.addActor(this.gameScreen.getWaterfall());
		this.stage.addActor(this.gameScreen.getLake());
		
		this.stage.addActor(this.boardTopImage);
		this.stage.addActor(this.boardMidImage);
		this.stage.addActor(this.boardBotImage);
		
		this.stage.addActor(this.table);
	}
	
	@Override
	public void render(float delta) {
		
        Gdx.gl.glClearColor(194/255f, 255/255f, 255/255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
		stage.act();
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		
		stage.getViewport().update(width, height);
		// Catching the back key keeps the Android back button from reaching the system while this
		// screen is active.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		
		// Frees only what this screen created itself; the board images draw regions owned by
		// AssetsLoader.
		this.stage.dispose();
		this.font1.dispose();
		this.font2.dispose();
		this.shapeRenderer.dispose();
	}

}
