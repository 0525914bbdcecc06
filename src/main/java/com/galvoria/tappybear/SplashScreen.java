/*
 * Shows a logo, a "Loading..." label and a progress bar while AssetsLoader loads, then hands over
 * to the next screen. TappyBear starts the load before creating this screen, and each render frame
 * polls AssetsLoader.isLoaded(). Layout values are computed in resize, which libGDX's
 * Game.setScreen calls right after show, so they are set before the first frame. When loading
 * ends, the screen frees its own resources, calls AssetsLoader.assign, may start user
 * registration, and switches to the terms or menu screen.
 */
package com.galvoria.tappybear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SplashScreen implements Screen {
	
	/**
	 * Gap in world units between the text and the bar below it.
	 */
	private final static float MARGIN_LOADING_BAR = 20;
	
	/**
	 * Both logo sizes are fractions of the game width, so the logo stays square.
	 */
	private static final float HEIGHT_LOGO_PERC = 0.6f;
	private static final float WIDTH_LOGO_PERC = 0.6f;
	
	private static final String MSG_LOADING = "Loading...";

	private TappyBear tappyBear;
	
    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;
    
    private TextureRegion logo;
    
    private BitmapFont font;
    private GlyphLayout loadingMsg;
    
    /**
     * Grey is the empty track of the bar; orange is the filled part drawn over it.
     */
    private static final Color GREY_LOADING = new Color(180f/255f, 180f/255f, 180f/255f, 1f);
	private static final Color ORANGE_LOADING = new Color(255f / 255f, 82f / 255f, 4f / 255f, 1f);
	
	private float fontY;
	private float barY;
	private float logoWidth;
	private float logoHeight;
	
	private float gameHeight;
	
	/**
	 * Loads what this screen draws straight from files rather than through AssetsLoader, which is
	 * still loading; everything created here is freed in dispose.
	 */
	private void initSplashScreenAssets() {
		
		this.font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
		this.font.getData().setScale(0.4f);
		
		this.font.setColor(Color.WHITE);
		// Uses the 662x662 region starting at the image's corner.
		this.logo = new TextureRegion(new Texture(Gdx.files.internal("data/galvoria.png")),0,0,662,662);
		
		this.loadingMsg = new GlyphLayout();
		// The label is measured once so its width and height can size and place the bar.
		this.loadingMsg.setText(this.font, MSG_LOADING);
		
		return;
	}

    public SplashScreen(TappyBear _tappyBear) {
    	
    	this.tappyBear = _tappyBear;
    	
        this.cam = new OrthographicCamera();
        this.batcher = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        
        // Gives gameHeight a value before the first resize replaces it.
        this.gameHeight = Utils.GetGameHeight();
        
        this.initSplashScreenAssets();
    }

    @Override
    public void render(float delta) {
    	
        Gdx.gl.glClearColor(46/255f, 49/255f, 146/255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        if(! AssetsLoader.isLoaded()) {

            batcher.begin();
            	// Relies on resize having run; before that, logoWidth, logoHeight and fontY are
            	// still 0.
            	batcher.draw(this.logo, Utils.GetMyX(this.logoWidth), Utils.GetMyY(this.gameHeight, this.logoHeight), this.logoWidth, this.logoHeight);
            	this.font.draw(batcher, MSG_LOADING, Utils.GetMyX(this.loadingMsg.width), this.fontY);
            batcher.end();
            
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            	shapeRenderer.setColor(GREY_LOADING);
            	// The bar has the label's width and height. The orange rect is scaled by progress
            	// from 0 to 1, so a label 200 units wide at progress 0.25 fills 50 units.
            	shapeRenderer.rect(Utils.GetMyX(this.loadingMsg.width), this.barY, this.loadingMsg.width, this.loadingMsg.height);
            	shapeRenderer.setColor(ORANGE_LOADING);
            	shapeRenderer.rect(Utils.GetMyX(this.loadingMsg.width), this.barY, (this.loadingMsg.width * AssetsLoader.getAssetManager().getProgress()), this.loadingMsg.height);
            shapeRenderer.end();
            
        } else { // loading is complete

        	// Disposes this screen's own batch, renderer, font and logo before leaving. Nothing
        	// after this line in the frame may draw with them.
        	this.dispose();
        	// Runs after isLoaded() reports true and before changeScreen builds the next screen.
        	AssetsLoader.assign();
            
        	// Registration is tried only with a network connection and while no user id is saved.
        	// It runs asynchronously, so the screen change below does not wait for it.
        	if(this.tappyBear.getAndroidInterface().getNetworkConnectionAvailable() && this.tappyBear.getGameInfo().getUserId() == 0){
        		this.tappyBear.getNetworkManager().addUserOnDB();
        	}
        	
        	// The terms screen keeps appearing until acceptance is stored in GameInfo; after that,
        	// launches go straight to the menu.
        	if(this.tappyBear.getGameInfo().isTermsAccepted()){
        		tappyBear.changeScreen(Utils.MENU);
        	}else{
        		tappyBear.changeScreen(Utils.TERMS);
        	}
        }
    }

    @Override
    public void resize(int width, int height) {
    	
    	// Recomputed from the new window size on every resize, while the width stays
    	// Utils.GAME_WIDTH.
    	this.gameHeight = Utils.GetGameHeight(width, height);
    	
    	// Example: with a game height of 1200, the text sits at 200 and the bar at 200 − 2 × label
    	// height − 20.
    	this.fontY = this.gameHeight/6;
        this.barY = this.fontY - (2 * this.loadingMsg.height) - MARGIN_LOADING_BAR;
        
        this.logoWidth = Utils.GAME_WIDTH * WIDTH_LOGO_PERC;
        this.logoHeight = Utils.GAME_WIDTH * HEIGHT_LOGO_PERC;
        
        // Calculate the new camera dimensions for the current resolution. The width will remain the same
        cam.setToOrtho(false, Utils.GAME_WIDTH, this.gameHeight);
        
        // Set the sprite batcher and the shapeRenderer to draw what the camera sees
        batcher.setProjectionMatrix(cam.combined);
        shapeRenderer.setProjectionMatrix(cam.combined);
        
        System.out.println("SplashScreen: resize");
        
    }

    @Override
    public void dispose() {
    	
        shapeRenderer.dispose();
        batcher.dispose();
        this.font.dispose();
        this.logo.getTexture().dispose();
    }

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
