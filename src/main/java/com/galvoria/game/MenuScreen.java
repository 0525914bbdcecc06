/*
 * Runs the menu drawn over the game's background scene; one screen serves the start menu, the
 * pause menu, the game-over result view and the score and settings sub-views. initMenu builds
 * every actor once, and show clears the stage and attaches the set that fits the current menu type
 * and the game state held by the shared game object. Button and key listeners change that state or
 * the menu type and then call show or switch screens through the game object. The saved music flag
 * decides whether click sounds play, and ads are shown on each show and hidden before going back
 * to the game.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;
import com.galvoria.tappybear.Utils.MenuEnum;

public class MenuScreen implements Screen {

    // Variables
    private TappyBear tappyBear;

    /**
     * Fixed game-unit viewport, so all layout below uses game coordinates whatever the window
     * size.
     */
    private Viewport viewport;

    // Stage and BackGround
    private Stage stage;
    private ShapeRenderer shapeRenderer;

    // Image
    private Image gameoverImage;

    // Logo and pause
    private Logo logo;
    private Image pauseImage;

    // Font
    private BitmapFont font;

    // ScoreBox
    private ScoreBox scoreBox;

    // SettingsBox
    private SettingsBox settingsBox;

    // ResultBox
    private ResultBox resultBox;

    // Buttons
    private Button playButton;
    private Button resumeButton;
    private Button settingsButton;
    private Button scoreButton;
    private Button facebookButton;
    private Button shareButton;
    private Button rateAppButton;
    private Button removeAdsButton;
    private Button soundButton;
    /**
     * The sound toggle swaps between these two styles to show the current music flag.
     */
    private ButtonStyle soundOnButtonStyle;
    private ButtonStyle soundOffButtonStyle;
    private Button restartButton;
    // Type Menu
    private MenuEnum menuType;
    // Counter for ads
    private int counterForAds;

    // Constructors and default methods ----------------------------------
    public MenuScreen(final TappyBear tappyBear) {
        // Set variable
        this.tappyBear = tappyBear;

        // Viewport
        viewport = new FitViewport(Utils.GAME_WIDTH, Utils.GetGameHeight());
        // Applied once so the stage's camera matches the viewport before the first resize.
        viewport.apply();

        // Stage
        stage = new Stage(viewport);
        shapeRenderer = new ShapeRenderer();

        // Set start game state
        tappyBear.setGameState(Utils.GameStateEnum.START);

        // Starting on the main view. show reads this value, so changing it alone redraws nothing.
        menuType = MenuEnum.MAIN;
        // Initialize elements in Menu -------
        initMenu();
    }

    /**
     * Creates every menu actor once. Order matters: the play button's y is the anchor for both
     * icon columns, and the logo reads the bear from the game screen, which must already exist.
     */
    private void initMenu() {
        // Counts play clicks since the last interstitial. show compares it with 3.
        counterForAds = 0;

        font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);
        font.getData().setScale(0.45f);

        // Logo and Pause
        logo = new Logo(tappyBear.getGameScreen().getBear().getY());

        // The pause and game-over titles share a slot 150 units below the top of the game area.
        pauseImage = new Image(AssetsLoader.getSkinMenu().getDrawable("title_pause"));
        pauseImage.setSize(Utils.TITLE_PAUSE_WIDTH, Utils.TITLE_PAUSE_WIDTH / Utils.TITLE_PAUSE_RATE);
        pauseImage.setPosition(Utils.GetMyX(pauseImage.getWidth()), Utils.GetGameHeight() - 150 - pauseImage.getHeight());

        // getGameoverImage
        gameoverImage = new Image(AssetsLoader.getSkinMenu().getDrawable("title_gameover"));
        gameoverImage.setSize(Utils.TITLE_GAMEOVER_WIDTH, Utils.TITLE_GAMEOVER_WIDTH / Utils.TITLE_GAMEOVER_RATE);
        gameoverImage.setPosition(Utils.GetMyX(gameoverImage.getWidth()), Utils.GetGameHeight() - 150 - gameoverImage.getHeight());

        // ResultBox
        resultBox = new ResultBox(this, gameoverImage.getY());

        // Buttons
        // Con Play Button
        ButtonStyle bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("play_button_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("play_button_down");

        playButton = new Button(bs);
        playButton.setWidth(Utils.BUTTON_WIDTH);
        playButton.setHeight(Utils.BUTTON_HEIGHT);
        playButton.setX(Utils.GetMyX(playButton.getWidth()));
        // Vertical position as a fraction of game height, so it scales with the height Utils
        // reports.
        playButton.setY(Utils.GetGameHeight() * Utils.PLAY_BUTTON_MB_RATE);

        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Count
                counterForAds++;

                // Every listener here plays the click sound only while the saved music flag is on.
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }

                // Hide ads
                tappyBear.getAndroidInterface().showAds(false);


                // Get tutorial propiedad to see if I have to show it or not.
                if (tappyBear.getGameInfo().isTutorialOk()) {
                    // Go to game
                    tappyBear.changeScreen(Utils.GAME);
                } else {
                    // Go to TUTORIAL
                    tappyBear.setGameState(Utils.GameStateEnum.TUTOR);
                    // The tutorial screen is reached only while the tutorial flag is unset; the TUTOR
                    // state is set before switching.
                    tappyBear.changeScreen(Utils.TUTORIAL);
                }
            }
        });

        // Con Resume Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("resume_button_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("resume_button_down");

        // The resume button takes the play button's slot; show never attaches both at once, since
        // PAUSE adds only resume.
        resumeButton = new Button(bs);
        resumeButton.setWidth(Utils.BUTTON_WIDTH);
        resumeButton.setHeight(Utils.BUTTON_HEIGHT);
        resumeButton.setX(Utils.GetMyX(resumeButton.getWidth()));
        resumeButton.setY(playButton.getY());

        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }

                // Hide ads
                tappyBear.getAndroidInterface().showAds(false);

                // Restores the state saved before pausing, so the game screen continues instead of
                // starting over.
                tappyBear.setGameState(tappyBear.getGameStatePrev());
                tappyBear.changeScreen(Utils.GAME);
            }
        });

        // Share Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("icon_share_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("icon_share_down");

        shareButton = new Button(bs);
        shareButton.setWidth(Utils.BUTTON_ICON_SIZE);
        shareButton.setHeight(Utils.BUTTON_ICON_SIZE);
        // Left icon column at x 0, stacked upward from just above the play button: share, then
        // score, then the social page button.
        shareButton.setPosition(0, playButton.getY() + playButton.getHeight() + Utils.BUTTON_ICON_MARGIN);

        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
                tappyBear.getAndroidInterface().inviteFriends();
            }
        });

        // Scores Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("icon_score_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("icon_score_down");

        scoreButton = new Button(bs);
        scoreButton.setWidth(Utils.BUTTON_ICON_SIZE);
        scoreButton.setHeight(Utils.BUTTON_ICON_SIZE);
        scoreButton.setPosition(0, shareButton.getY() + shareButton.getHeight() + Utils.BUTTON_ICON_MARGIN);

        scoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
                // Change menu type
                menuType = MenuEnum.SCORE;

                // Show new box
                show();
            }
        });

        // Facebook Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("icon_facebook_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("icon_facebook_down");

        facebookButton = new Button(bs);
        facebookButton.setWidth(Utils.BUTTON_ICON_SIZE);
        facebookButton.setHeight(Utils.BUTTON_ICON_SIZE);
        facebookButton.setPosition(0, scoreButton.getY() + scoreButton.getHeight() + Utils.BUTTON_ICON_MARGIN);

        facebookButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
                // Tries the app's own URI scheme first and falls back to the web page when openURI
                // reports it could not open it.
                if (!Gdx.net.openURI("fb://page/000000000000000")) {
                    Gdx.net.openURI("https://facebook.com/examplestudio");
                }
            }
        });

        // Settings Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("icon_settings_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("icon_settings_down");

        settingsButton = new Button(bs);
        settingsButton.setWidth(Utils.BUTTON_ICON_SIZE);
        settingsButton.setHeight(Utils.BUTTON_ICON_SIZE);
        // Right icon column at the right edge, also stacked upward from the play button: settings,
        // then sound, then remove-ads.
        settingsButton.setPosition(Utils.GAME_WIDTH - settingsButton.getWidth(), playButton.getY() + playButton.getHeight() + Utils.BUTTON_ICON_MARGIN);

        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
                // Change menu type
                menuType = MenuEnum.SETTINGS;

                // Show new box
                show();
            }
        });

        // Sound Button --------------------------------
        soundOnButtonStyle = new ButtonStyle();
        soundOnButtonStyle.up = AssetsLoader.getSkinMenu().getDrawable("sound-on-up");
        soundOnButtonStyle.down = AssetsLoader.getSkinMenu().getDrawable("sound-on-down");

        soundOffButtonStyle = new ButtonStyle();
        soundOffButtonStyle.up = AssetsLoader.getSkinMenu().getDrawable("sound-off-up");
        soundOffButtonStyle.down = AssetsLoader.getSkinMenu().getDrawable("sound-off-down");

        // Created without a style; one of the two shared styles is set next from the saved music
        // flag.
        soundButton = new Button();
        soundButton.setWidth(Utils.BUTTON_ICON_SIZE);
        soundButton.setHeight(Utils.BUTTON_ICON_SIZE);
        soundButton.setPosition(Utils.GAME_WIDTH - soundButton.getWidth(), settingsButton.getY() + settingsButton.getHeight() + Utils.BUTTON_ICON_MARGIN);
        // Check music
        if (tappyBear.getGameInfo().isPlayMusic()) {
            soundButton.setStyle(soundOnButtonStyle);
        } else {
            soundButton.setStyle(soundOffButtonStyle);
        }

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click is checked before toggling, so turning sound off still clicks, while
                // turning it on is silent.
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    tappyBear.getGameInfo().setPlayMusic(false);
                    soundButton.setStyle(soundOffButtonStyle);
                } else {
                    tappyBear.getGameInfo().setPlayMusic(true);
                    soundButton.setStyle(soundOnButtonStyle);
                }
                // Save
                GameInfoHelper.saveGameInfo(tappyBear.getGameInfo());
            }
        });

        // NoAds Button
        bs = new ButtonStyle();
        bs.up = AssetsLoader.getSkinMenu().getDrawable("icon_noads_up");
        bs.down = AssetsLoader.getSkinMenu().getDrawable("icon_noads_down");

        removeAdsButton = new Button(bs);
        removeAdsButton.setWidth(Utils.BUTTON_ICON_SIZE);
        removeAdsButton.setHeight(Utils.BUTTON_ICON_SIZE);
        removeAdsButton.setPosition(Utils.GAME_WIDTH - removeAdsButton.getWidth(), soundButton.getY() + soundButton.getHeight() + Utils.BUTTON_ICON_MARGIN);

        removeAdsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This listener only plays the click sound.
                if (tappyBear.getGameInfo().isPlayMusic()) {
                    AssetsLoader.getClickSound().play();
                }
            }
        });

        // ScoreBox
        scoreBox = new ScoreBox(this);
    }

    // Create the result box
    public void createResultBox(int score, int randomSalmonIndex, int level) {
        // Passes the last run's results to the result box, which is attached by show when the
        // state is not START or PAUSE.
        resultBox.setData(score, randomSalmonIndex, level);
    }

    @Override
    public void show() {
        System.out.println("MenuScreen: show");

        // Read once here. Every branch below uses this snapshot of the game state.
        Utils.GameStateEnum gs = tappyBear.getGameState();

        // Stage
        stage.clear();

        // The game screen's scene actors are added first, so every menu actor is drawn over them.
        stage.addActor(tappyBear.getGameScreen().getBackgroundBear());
        stage.addActor(tappyBear.getGameScreen().getRocks());
        stage.addActor(tappyBear.getGameScreen().getWaterfall());
        stage.addActor(tappyBear.getGameScreen().getLake());
        if (menuType == MenuEnum.MAIN) {
            // START shows the bear with the title above the play button; PAUSE shows only the
            // pause title and resume; any other state shows the result box, its rate button, the
            // game-over title and play.
            if (gs == Utils.GameStateEnum.START) {
                stage.addActor(tappyBear.getGameScreen().getBear());
                stage.addActor(logo);
                stage.addActor(playButton);
            } else if (gs == Utils.GameStateEnum.PAUSE) {
                stage.addActor(pauseImage);
                stage.addActor(resumeButton);
            } else {
                stage.addActor(resultBox);
                stage.addActor(resultBox.getRateButton());

                stage.addActor(gameoverImage);
                stage.addActor(playButton);
            }

            // The icon columns appear in all three main-view states but in none of the sub-views.
            stage.addActor(scoreButton);
            stage.addActor(soundButton);
            stage.addActor(removeAdsButton);
            stage.addActor(shareButton);
            stage.addActor(facebookButton);
            stage.addActor(settingsButton);
        } else if (menuType == MenuEnum.SCORE) {
            stage.addActor(scoreBox);
        } else if (menuType == MenuEnum.SETTINGS) {
            // A fresh settings box is built with this screen on each visit; nothing here adds it
            // to the stage.
            settingsBox = new SettingsBox(this);
        }

        // Show an interstitial after every third play
        if (counterForAds == 3) {
            // Interstitial
            tappyBear.getAndroidInterface().showInterstitialAds();
            // Reset only when exactly 3 is reached, so the interstitial comes at most once per
            // three play clicks.
            counterForAds = 0;
            System.out.println("MenuScreen: counterForAds " + counterForAds);
        }


        // Show ads
        tappyBear.getAndroidInterface().showAds(true);

        // Sensors
        // Sensor keyBack
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Back and Escape are handled the same way, so desktop and Android share one path.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    if (tappyBear.getGameInfo().isPlayMusic()) {
                        AssetsLoader.getClickSound().play();
                    }
                    // Back again
                    if (menuType != MenuEnum.MAIN) {
                        // In a sub-view, back returns to the main view and rebuilds the stage.
                        menuType = MenuEnum.MAIN;
                        show();
                    } else {
                        // On the main view, back resumes a paused game through the same steps as
                        // the resume button; in other states it closes the app.
                        if (tappyBear.getGameState() == Utils.GameStateEnum.PAUSE) {
                            tappyBear.getAndroidInterface().showAds(false);
                            tappyBear.setGameState(tappyBear.getGameStatePrev());
                            tappyBear.changeScreen(Utils.GAME);
                        } else {
                            Gdx.app.exit();
                        }

                    }
                }

                // Returns true for every key, so key events reaching this listener stop here.
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        // Clears to a fixed colour each frame, behind the stage's background actors.
        Gdx.gl.glClearColor(0, 216 / 255f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Actualizar Stage
        stage.act();

        // Draw Stage
        stage.draw();

    }

    /**
     * The stage becomes the input processor here rather than in show. libGDX's Game calls resize
     * right after show when a screen is set, so the menu gets input on each entry.
     */
    @Override
    public void resize(int width, int height) {
        // World
        stage.getViewport().update(width, height);

        // Input Processor
        Gdx.input.setInputProcessor(stage);
        // Catching the back key lets the key listener above handle it instead of the system.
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
        // Frees the objects this screen created. Actors borrowed from the game screen are not
        // disposed here.
        stage.dispose();
        shapeRenderer.dispose();
        font.dispose();
    }

    public TappyBear getTappyBear() {
        return tappyBear;
    }

    public Stage getStage() {
        return stage;
    }

    public Button getSoundButton() {
        return soundButton;
    }

    public ButtonStyle getSoundOnButtonStyle() {
        return soundOnButtonStyle;
    }

    public ButtonStyle getSoundOffButtonStyle() {
        return soundOffButtonStyle;
    }

    public MenuEnum getMenuType() {
        return menuType;
    }

    /**
     * Only stores the value; call show afterwards for the stage to reflect it.
     */
    public void setMenuType(MenuEnum menuType) {
        this.menuType = menuType;
    }
}
