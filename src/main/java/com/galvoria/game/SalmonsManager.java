/*
 * Runs the fish queue for a round. It builds the salmons, checks each touch against the bear's
 * column, keeps a score and a draining life value, and draws the score above its children. The
 * game state read in the constructor picks either a scripted 14-fish tutorial or a random game
 * with a life bar; only the random game drains life, spawns devil fish or draws the score. On each
 * touch, onTouchDown advances every salmon and then judges the one at the front of salmonsList.
 * act drains life each frame and ends the round once life drops below zero. Salmons get slot
 * height, column x and sprite index through the getters, and call removeSalmon when they are done.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SalmonsManager extends Group {
    private TappyBear tappyBear;
    private List<Salmon> salmonsList;
    private Waterfall waterfall;
    private Bear bear;
    private float salmonHeight;
    private Utils.PositionEnum lastSalmonPosition;
    private float[] salmonX = new float[Utils.NUM_COLUMNS];

    private static final int NUM_FISH_VAL = Utils.NUM_SALMONS;
    private int randomSalmonIndex;
    private Bar bar;
    private float life;
    private int score;
    private ShapeRenderer shapeRenderer;
    private Random randomGenerator;
    private GlyphLayout glyphLayout;
    private BitmapFont font;
    private String text;
    private Timer timer;
    private boolean flashingBar;
    private boolean isTutorial;

    public SalmonsManager(TappyBear tappyBear, Waterfall waterfall, Bear bear) {
        this.tappyBear = tappyBear;
        this.waterfall = waterfall;
        this.bear = bear;

        // Column centres sit at 512 in the middle and 163.5 to each side, giving 348.5 and 675.5.
        salmonX[1] = 512;
        salmonX[0] = salmonX[1] - 163.5f;
        salmonX[2] = salmonX[1] + 163.5f;
        // One slot per fish, so NUM_SALMONS fish exactly fill the waterfall height.
        salmonHeight = waterfall.getHeight() / NUM_FISH_VAL;

        lastSalmonPosition = Utils.PositionEnum.CENTER;
        shapeRenderer = new ShapeRenderer();
        randomGenerator = new Random();
        glyphLayout = new GlyphLayout();
        font = new BitmapFont(Gdx.files.internal("font/avocado/avocado.fnt"), false);

        if (tappyBear.getGameState() == Utils.GameStateEnum.TUTOR) {
            initTutorial();
        } else {
            initNewGame();
        }
    }

    private void initTutorial() {
        isTutorial = true;
        randomSalmonIndex = randomGenerator.nextInt(4);
        initTutorialList();
    }

    /**
     * A fixed slot-by-slot order, so every tutorial plays the same moves.
     */
    private void initTutorialList() {
        salmonsList = new ArrayList<Salmon>();

        generateSalmonTutorial(0, Utils.PositionEnum.RIGHT);
        generateSalmonTutorial(1, Utils.PositionEnum.RIGHT);
        generateSalmonTutorial(2, Utils.PositionEnum.CENTER);
        generateSalmonTutorial(3, Utils.PositionEnum.LEFT);
        generateSalmonTutorial(4, Utils.PositionEnum.LEFT);
        generateSalmonTutorial(5, Utils.PositionEnum.LEFT);
        generateSalmonTutorial(6, Utils.PositionEnum.CENTER);
        generateSalmonTutorial(7, Utils.PositionEnum.LEFT);
        generateSalmonTutorial(8, Utils.PositionEnum.CENTER);
        generateSalmonTutorial(9, Utils.PositionEnum.RIGHT);
        generateSalmonTutorial(10, Utils.PositionEnum.RIGHT);
        generateSalmonTutorial(11, Utils.PositionEnum.RIGHT);
        generateSalmonTutorial(12, Utils.PositionEnum.CENTER);
        generateSalmonTutorial(13, Utils.PositionEnum.LEFT);
    }

    private void generateSalmonTutorial(int index, Utils.PositionEnum pe) {
        Salmon salmon = new Salmon(this, waterfall, bear, pe, index);
        salmonsList.add(salmon);
        addActor(salmon);
    }
    
    private void initNewGame() {
        isTutorial = false;
        randomSalmonIndex = randomGenerator.nextInt(4);
        life = Utils.STARTING_LIFE;
        score = 0;
        flashingBar = false;

        bar = new Bar(this);
        addActor(bar);

        initList();
    }

    private void initList() {
        salmonsList = new ArrayList<Salmon>();
        // Fills slots 0 to 4*NUM_SALMONS-1. From slot NUM_SALMONS on, fish start wholly below the
        // waterfall's bottom edge.
        for (int i = 0; i < 4 * NUM_FISH_VAL; i++) {
            generateSalmon(i);
        }
    }

    private void generateSalmon(int index) {
        lastSalmonPosition = generateNextSalmonPosition();
        Salmon salmon = new Salmon(this, waterfall, bear, lastSalmonPosition, index);
        salmonsList.add(salmon);
        addActor(salmon);
    }

    private void generateDevilFish(){
        Utils.PositionEnum pe = Utils.PositionEnum.getEnum(randomGenerator.nextInt(Utils.NUM_COLUMNS));
        DevilFish devilFish = new DevilFish(this, waterfall, bear, tappyBear, pe);
        addActor(devilFish);
        if (tappyBear.getGameInfo().isPlayMusic()) {
            AssetsLoader.getDevilFishSound().play();
        }
    }

    // Picks one of the two positions other than the previous one
    private Utils.PositionEnum generateNextSalmonPosition() {
        // The two choices depend on the previous column's case: after LEFT it is 0 or 1, after
        // CENTER 0 or 2, after RIGHT 1 or 2, and otherwise 0.
        int pe = randomGenerator.nextInt(2);
        switch (lastSalmonPosition) {
            case LEFT:
                break;
            case CENTER:
                pe = pe * 2;
                break;
            case RIGHT:
                pe++;
                break;
            default:
                pe = 0;
                break;
        }
        return Utils.PositionEnum.getEnum(pe);
    }

    /**
     * All salmons move before the front one is judged, so the front fish is already heading to the
     * bear when the result is decided.
     */
    public void onTouchDown(Utils.SideEnum side) {
        for (int i = 0; i < salmonsList.size(); i++) {
            salmonsList.get(i).onTouchDown(side);
        }
        Salmon salmon = salmonsList.get(0);
        // A miss ends the round and removes the front fish's actor at once, so it plays no splash;
        // the fish stays in salmonsList.
        if (salmon.getPosition() != bear.getPosition()) {
            tappyBear.setGameState(Utils.GameStateEnum.GAMEOVERTIME);
            removeSalmon(salmon);
        } else {
            updScoreAndLife();
            // A hit only takes the fish out of the list; its actor stays to finish the splash and
            // skeleton, and then removes itself.
            salmonsList.remove(0);

            // Every tenth point, in the tutorial too, adds 2*NUM_SALMONS fish at slots
            // 2*NUM_SALMONS to 4*NUM_SALMONS-1, whatever the current list size.
            if (score % 10 == 0) {
                for (int i = 2 * NUM_FISH_VAL; i < (4 * NUM_FISH_VAL); i++) {
                    generateSalmon(i);
                }
            }
        }
    }

    public void removeSalmon(Salmon salmon) {
        removeActor(salmon);
    }

    public void removeDevilFish(DevilFish devilFish) {
        removeActor(devilFish);
    }

    private void updScoreAndLife() {
        score++;
        if (tappyBear.getGameInfo().isPlayMusic()) {
            AssetsLoader.getPointSound().play();
        }

        // In the tutorial, points still count and play the sound, but devil fish, life gain and
        // the flash are skipped.
        if (isTutorial) {
            return;
        }

        // Scores of 100, 200 and so on each release one devil fish.
        if (score % 100 == 0) {
            generateDevilFish();
        }

        life += Utils.BONUS_SALMON_LIFE;
        if (life > Utils.MAX_LIFE) {
            life = Utils.MAX_LIFE;
        }
        flashingBar = true;
        timer = new Timer();
        // The task runs on the new Timer's own thread, not on the thread that calls act and draw.
        timer.schedule(new SalmonsManager.FlashingBar(), 100);
    }

    private void decLife(float delta) {
        // The drain rate rises with score in the bands 0–20, 21–50, 51–100 and above. For example,
        // score 35 uses SPEED_DEC_LIFE[1] and loses delta times that rate.
        if (score <= 20) {
            life -= delta * Utils.SPEED_DEC_LIFE[0];
        } else if (score > 20 && score <= 50) {
            life -= delta * Utils.SPEED_DEC_LIFE[1];
        } else if (score > 50 && score <= 100) {
            life -= delta * Utils.SPEED_DEC_LIFE[2];
        } else {
            life -= delta * Utils.SPEED_DEC_LIFE[3];
        }
    }

    @Override
    public void act(float delta) {
        // Life drains only in the GAME state, and the round ends only when life goes below zero,
        // not when it reaches zero.
        if (tappyBear.getGameState() == Utils.GameStateEnum.GAME) {
            decLife(delta);
            if (life < 0) {
                tappyBear.setGameState(Utils.GameStateEnum.GAMEOVERTIME);
            }
        }

        // Children act after the drain, so salmons still move on the frame in which the round may
        // end.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The score text is drawn after the children so that it stays on top of them.
        drawChildren(batch, parentAlpha);

        if (!isTutorial) {
            drawScore(batch);
        }
    }

    private void drawScore(Batch batch) {
        font.getData().setScale(0.8f);
        if (flashingBar) {
            font.setColor(Utils.YELLOW_FLASHING_BAR);
        } else {
            font.setColor(Utils.ORANGE);
        }
        text = "" + score;
        glyphLayout.setText(font, text);
        // Placed 102.4 units (32 * 3.2) in from the left and down from the top of the game height;
        // BitmapFont draws downward from this point.
        font.draw(batch, text, 32 * 3.2f, Utils.GetGameHeight() - (32 * 3.2f));
    }

    public float getSalmonHeight() {
        return salmonHeight;
    }

    public float getSalmonX(int index) {
        return salmonX[index];
    }

    public int getScore() {
        return score;
    }

    public float getLife() {
        return life;
    }

    public int getRandomSalmonIndex() {
        return randomSalmonIndex;
    }

    public boolean getFlashingBar(){
        return flashingBar;
    }

    private class FlashingBar extends TimerTask {
        /**
         * Captures the timer field when the task is constructed, right after updScoreAndLife
         * assigns it.
         */
        private final Timer ownTimer = timer;

        @Override
        public void run() {
            // Only the task of the latest hit clears the flash, 100 ms after that hit.
            if (timer == ownTimer) flashingBar = false;
            // Cancelling its own timer ends that thread once this single task has run; the field
            // may already hold a newer timer.
            ownTimer.cancel();
        }
    }
}
