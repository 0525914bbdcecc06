/*
 * Runs an interactive tutorial on top of a full play scene (lake, rocks, waterfall, bear, salmons,
 * background) built once in the constructor and re-added to the stage on each show. At first the
 * stage owns input, so only the "got it" button responds; clicking it sets startTutorial and hands
 * touches to GameInputHandlerTutorial, which calls back onTouchDown to move the bear and salmons.
 * From then on render calls checkTutorialState each frame, which reads the salmon score (0 to 7)
 * and slides the left or right tap arrow off sideways and the next one up from below. The tapIn
 * and tapOut flags are shared with updateTap, which clears one and sets the other when a slide
 * ends. At score 7 the end image and play/repeat buttons appear and input returns to the stage.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;

public class TutorialScreen implements Screen {

    public enum TapEnum {SX, DX};
    public enum MovEnum {IN, OUT};

    private static final Color SHADOW = new Color(1.0f, 212f/255f, 0.0f, 60f/255f);
    private static final float END_RATE = 2.0f;
    private static final float RATE_INTRO = 3.0f;
    private static final float END_WIDTH = 900.0f;
    private static final float TAP_WIDTH = 400.0f;
    private static final float TAP_SPEED = 4000.0f;
    private static final float BUTTON_WIDTH = 320.0f;
    private static final float BUTTON_HEIGHT = 145.0f;

    private TappyBear tappyBear;
    private Stage stage;
    private Viewport viewport;
    private Button gotitButton, repeatButton, playButton;
    private Image intro, end, tapRight, tapLeft;
    private float gameHeight, tapHeight, introFinalY, tapFinalY, tapLeftFinalX, tapRightFinalX, tapStartY;
    private BackgroundBear backgroundBear;
    private Bear bear;
    private SalmonsManager salmonsManager;
    private Waterfall waterfall;
    private Rocks rocks;
    private Lake lake;
    private GameInputHandlerTutorial gameInputHandlerTutorial;
    /**
     * One flag per score from 0 to 7, set the first frame that score is seen so the setup for that
     * step runs once.
     */
    private boolean[] level;
    private boolean startTutorial;
    /**
     * tapIn means an arrow is still rising into place, tapOut means one is still sliding off;
     * introInMov keeps the intro image moving upward.
     */
    private boolean tapIn, tapOut, introInMov;

    public TutorialScreen(TappyBear tappyBear) {
        this.tappyBear = tappyBear;

        viewport = new FitViewport(Utils.GAME_WIDTH, Utils.GetGameHeight());
        viewport.apply();

        stage = new Stage(viewport);

        gameInputHandlerTutorial = new GameInputHandlerTutorial(this);

        initActorsForGame();
    }

    private void initActorsForGame() {
        gameHeight = Utils.GetGameHeight();
        // Eight entries cover scores 0 to 7; a score above 7 matches no branch in
        // checkTutorialState, so nothing more is animated.
        level = new boolean[8];
        startTutorial = false;
        tapIn = false;
        tapOut = false;
        introInMov = false;

        //Lake
        lake = new Lake();

        //Rocks
        rocks = new Rocks(lake);

        //Waterfall
        waterfall = new Waterfall(rocks);

        //Bear
        bear = new Bear(tappyBear, waterfall);

        //SalmonsManager
        salmonsManager = new SalmonsManager(tappyBear, waterfall, bear);

        //BackGroundBear
        backgroundBear = new BackgroundBear(waterfall);

        //Intro image
        intro = new Image(AssetsLoader.getSkinGame().getDrawable("intro_tutorial"));
        intro.setWidth(Utils.GAME_WIDTH);
        // Height follows from the width and RATE_INTRO, so the intro is a third as tall as the
        // game is wide.
        intro.setHeight(intro.getWidth()/RATE_INTRO);
        intro.setPosition(0.0f, gameHeight/2.0f);
        // The intro slides up from mid-screen until its bottom edge reaches the top, which takes
        // it off screen.
        introFinalY = gameHeight;

        //Got it button
        Button.ButtonStyle buttonGotItStyle = new Button.ButtonStyle();
        buttonGotItStyle.up = AssetsLoader.getSkinMenu().getDrawable("gotit_button_up");
        buttonGotItStyle.down = AssetsLoader.getSkinMenu().getDrawable("gotit_button_down");
        gotitButton = new Button(buttonGotItStyle);
        gotitButton.setWidth(Utils.BUTTON_WIDTH);
        gotitButton.setHeight(Utils.BUTTON_HEIGHT);
        gotitButton.setX(Utils.GetMyX(gotitButton.getWidth()));
        // Drops the button by 70% of its height below the intro's bottom edge, so its top 30%
        // overlaps the intro image.
        gotitButton.setY(intro.getY() - gotitButton.getHeight()*0.7f);
        gotitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic())
                    AssetsLoader.getClickSound().play();
                startTutorial = true;
                // From here on touches go to the tutorial handler instead of the stage, so stage
                // buttons stop responding until input is handed back at score 7.
                Gdx.input.setInputProcessor(gameInputHandlerTutorial);
                gotitButton.remove();
            }
        });

        //TapLeft
        tapHeight = TAP_WIDTH;
        // Starting one full arrow height below zero puts each arrow wholly below the bottom edge
        // until it is slid in.
        tapStartY = -tapHeight;
        tapFinalY = 150.0f;
        tapLeft = new Image(AssetsLoader.getSkinGame().getDrawable("tap_left_arrow_rot"));
        tapLeft.setWidth(TAP_WIDTH);
        tapLeft.setHeight(tapHeight);
        // Centres the left arrow in the left quarter of the width; the right arrow uses the same
        // width to centre itself in the right quarter.
        tapLeft.setPosition(Utils.GAME_WIDTH/4.0f - tapLeft.getWidth()/2.0f, tapStartY);
        tapLeftFinalX = -tapLeft.getWidth();

        //TapRight
        tapRight = new Image(AssetsLoader.getSkinGame().getDrawable("tap_right_arrow_rot"));
        tapRight.setWidth(TAP_WIDTH);
        tapRight.setHeight(tapHeight);
        tapRight.setPosition(Utils.GAME_WIDTH*3.0f/4.0f - tapLeft.getWidth()/2.0f, tapStartY);
        tapRightFinalX = -tapRight.getWidth();

        //End image
        end = new Image(AssetsLoader.getSkinGame().getDrawable("end_tutorial"));
        end.setWidth(END_WIDTH);
        end.setHeight(end.getWidth()/END_RATE);
        // The end image is 900 by 450, and its top edge sits at mid-screen.
        end.setPosition(Utils.GetMyX(end.getWidth()), gameHeight/2.0f - end.getHeight());

        //Play button
        Button.ButtonStyle buttonPlayStyle = new Button.ButtonStyle();
        buttonPlayStyle.up = AssetsLoader.getSkinGame().getDrawable("tutorial_play");
        buttonPlayStyle.down = AssetsLoader.getSkinGame().getDrawable("tutorial_play");
        playButton = new Button(buttonPlayStyle);
        playButton.setWidth(BUTTON_WIDTH);
        playButton.setHeight(BUTTON_HEIGHT);
        playButton.setX(Utils.GAME_WIDTH / 3.0f - playButton.getWidth() / 2.0f);
        // The play button is centred vertically on the end image's bottom edge, and the repeat
        // button copies this y.
        playButton.setY(end.getY() - playButton.getHeight() * 0.5f);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic())
                    AssetsLoader.getClickSound().play();
                // Marks the tutorial as completed before moving to the game screen in START state.
                tappyBear.getGameInfo().setTutorialOk(true);
                tappyBear.setGameState(Utils.GameStateEnum.START);
                tappyBear.changeScreen(Utils.GAME);
            }
        });

        //Repeat button
        Button.ButtonStyle buttonRepeatStyle = new Button.ButtonStyle();
        buttonRepeatStyle.up = AssetsLoader.getSkinGame().getDrawable("tutorial_repeat");
        buttonRepeatStyle.down = AssetsLoader.getSkinGame().getDrawable("tutorial_repeat");
        repeatButton = new Button(buttonRepeatStyle);
        repeatButton.setWidth(BUTTON_WIDTH);
        repeatButton.setHeight(BUTTON_HEIGHT);
        repeatButton.setX(Utils.GAME_WIDTH*2.0f / 3.0f - repeatButton.getWidth() / 2.0f);
        repeatButton.setY(playButton.getY());
        repeatButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (tappyBear.getGameInfo().isPlayMusic())
                    AssetsLoader.getClickSound().play();
                // GAMEOVER is used here as a restart signal: on the next frame checkTutorialState
                // sees it and switches to the tutorial screen again.
                tappyBear.setGameState(Utils.GameStateEnum.GAMEOVER);
                // Touches go back to the tutorial handler; the GAMEOVER state set above is read by
                // checkTutorialState on the next frame to start the tutorial screen again.
                Gdx.input.setInputProcessor(gameInputHandlerTutorial);
            }
        });
    }

    /**
     * Invoked by GameInputHandlerTutorial; the same touched side is sent to the bear and the
     * salmon manager.
     */
    public void onTouchDown(Utils.SideEnum sideDown) {
        bear.onTouchDown(sideDown);
        salmonsManager.onTouchDown(sideDown);
    }

    @Override
    public void show() {
        if (tappyBear.getGameInfo().isPlayMusic()) {
            AssetsLoader.getGameMusic().setLooping(true);
            AssetsLoader.getGameMusic().play();
        }
        // Clearing first drops the end image and buttons left from an earlier run, so each show
        // starts from the intro layout; actors added later are drawn on top, so the overlays cover
        // the scene.
        stage.clear();
        stage.addActor(backgroundBear);
        stage.addActor(rocks);
        stage.addActor(waterfall);
        stage.addActor(salmonsManager);
        stage.addActor(bear);
        stage.addActor(lake);
        stage.addActor(intro);
        stage.addActor(gotitButton);
        stage.addActor(tapLeft);
        stage.addActor(tapRight);
        // The stage owns input until the "got it" button is clicked.
        Gdx.input.setInputProcessor(stage);

        System.out.println("GameScreen: show");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(70f/255f, 172f/255f, 233f/255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();

        // Runs after drawing, so the positions it changes appear on the next frame.
        if (startTutorial) checkTutorialState(delta);
    }

    private void checkTutorialState(float delta) {
        // GAMEOVER restarts the tutorial through the screen change, while GAMEOVERTIME only hides
        // the intro and both arrows.
        if (tappyBear.getGameState() == Utils.GameStateEnum.GAMEOVER) {
            tappyBear.setGameState(Utils.GameStateEnum.TUTOR);
            tappyBear.changeScreen(Utils.TUTORIAL);
        }
        else if (tappyBear.getGameState() == Utils.GameStateEnum.GAMEOVERTIME) {
            intro.setVisible(false);
            tapLeft.setVisible(false);
            tapRight.setVisible(false);
        }

        //each score step shows the side to tap for the next salmon
        if (salmonsManager.getScore() == 0) {
            if (!level[0]) {
                level[0] = true;
                tapIn = true;
                introInMov = true;
                intro.setVisible(true);
                tapLeft.setVisible(true);
                tapRight.setVisible(true);
            }
            // Both arrows start below the screen, but only the right one rises here.
            if (tapIn)
                updateTap(delta, TapEnum.DX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 1) {
            if (!level[1]) {
                level[1] = true;
                tapOut = true;
            }
            // The slide-off runs before the rise: when it finishes updateTap sets tapIn, so the
            // next arrow starts rising in the same frame.
            if (tapOut)
                updateTap(delta, TapEnum.DX, MovEnum.OUT);
            if (tapIn)
                updateTap(delta, TapEnum.DX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 2) {
            if (!level[2]) {
                level[2] = true;
                tapOut = true;
            }
            if (tapOut)
                updateTap(delta, TapEnum.DX, MovEnum.OUT);
            // At score 2 the right arrow leaves and the left one rises, and the left arrow stays
            // for scores 3 to 5.
            if (tapIn)
                updateTap(delta, TapEnum.SX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 3) {
            if (!level[3]) {
                level[3] = true;
                tapOut = true;
            }
            if (tapOut)
                updateTap(delta, TapEnum.SX, MovEnum.OUT);
            if (tapIn)
                updateTap(delta, TapEnum.SX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 4) {
            if (!level[4]) {
                level[4] = true;
                tapOut = true;
            }
            if (tapOut)
                updateTap(delta, TapEnum.SX, MovEnum.OUT);
            if (tapIn)
                updateTap(delta, TapEnum.SX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 5) {
            if (!level[5]) {
                level[5] = true;
                tapOut = true;
            }
            if (tapOut)
                updateTap(delta, TapEnum.SX, MovEnum.OUT);
            if (tapIn)
                updateTap(delta, TapEnum.SX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 6) {
            if (!level[6]) {
                level[6] = true;
                tapOut = true;
            }
            if (tapOut)
                updateTap(delta, TapEnum.SX, MovEnum.OUT);
            // At score 6 the left arrow leaves and the right one rises again.
            if (tapIn)
                updateTap(delta, TapEnum.DX, MovEnum.IN);
        }
        else if (salmonsManager.getScore() == 7) {
            // The end image and buttons are added only once, and input returns to the stage so
            // play and repeat can be clicked.
            if (!level[7]) {
                intro.setVisible(false);
                tapOut = true;
                stage.addActor(end);
                stage.addActor(playButton);
                stage.addActor(repeatButton);
                Gdx.input.setInputProcessor(stage);
                level[7] = true;
            }
            // Only a slide-off runs here; the tapIn set when it finishes is not acted on at this
            // score.
            if (tapOut)
                updateTap(delta, TapEnum.DX, MovEnum.OUT);
        }
        if (introInMov)
            updateIntro(delta);
    }

    private void updateIntro(float delta) {
        // The intro moves up at the same speed as the arrows.
        intro.setY(intro.getY() + getDeltaTap(delta));
        if (intro.getY() > introFinalY) {
            intro.setY(introFinalY);
            introInMov = false;
        }
    }

    private void updateTap(float delta, TapEnum side, MovEnum movEnum) {
        if (side == TapEnum.DX) {
            if (movEnum == MovEnum.IN) {
                tapRight.setY(tapRight.getY() + getDeltaTap(delta));
                // At 60 frames per second each step is 4000/60, about 66.7 units, so a rise from
                // -400 to 150 reaches 133.3 after 8 frames and is clamped to 150 on the 9th.
                if (tapRight.getY() > tapFinalY) {
                    tapRight.setY(tapFinalY);
                    tapIn = false;
                }
            }
            else {//OUT
                tapRight.setX(tapRight.getX() + getDeltaTap(delta));
                // The right arrow slides right until its left edge passes the screen width, then
                // returns below the screen at its start spot so it can rise again.
                if (tapRight.getX() > Utils.GAME_WIDTH) {
                    tapRight.setPosition(3.0f*Utils.GAME_WIDTH/4.0f - tapLeft.getWidth()/2.0f, tapStartY);
                    tapOut = false;
                    tapIn = true;
                }
            }
        }
        else {//SX
            if (movEnum == MovEnum.IN) {
                tapLeft.setY(tapLeft.getY() + getDeltaTap(delta));
                if (tapLeft.getY() > tapFinalY) {
                    tapLeft.setY(tapFinalY);
                    tapIn = false;
                }
            }
            else {//OUT
                tapLeft.setX(tapLeft.getX() - getDeltaTap(delta));
                // The left arrow slides left until its whole width is past the left edge, then
                // returns to its start spot below the screen.
                if (tapLeft.getX() < -tapLeft.getWidth()) {
                    tapLeft.setPosition(Utils.GAME_WIDTH/4.0f - tapLeft.getWidth()/2.0f, tapStartY);
                    tapOut = false;
                    tapIn = true;
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport to the new window size; a FitViewport keeps the world size and
        // letterboxes the rest.
        stage.getViewport().update(width, height);
        gameHeight = Utils.GetGameHeight(width, height);
    }
    @Override
    public void pause() {
        System.out.println("GameScreen: pause");
    }
    @Override
    public void resume() {
        System.out.println("GameScreen: resume");
    }
    @Override
    public void hide() {
        System.out.println("GameScreen: hide");
    }
    @Override
    public void dispose() {
        System.out.println("GameScreen: dispose");
        // Disposing the stage frees its batch.
        stage.dispose();
    }

    public TappyBear getTappyBear() {
        return tappyBear;
    }
    public BackgroundBear getBackgroundBear() {
        return backgroundBear;
    }
    public Bear getBear() {
        return bear;
    }
    public Waterfall getWaterfall() {
        return waterfall;
    }
    public Lake getLake() {
        return lake;
    }
    public Rocks getRocks() {
        return rocks;
    }
    public float getGameHeight() {
        return gameHeight;
    }
    public Stage getStage() {
        return stage;
    }

    /**
     * Converts frame time into distance at TAP_SPEED units per second.
     */
    private float getDeltaTap(float delta) {
        return delta*TAP_SPEED;
    }
}
