/*
 * Draws and animates the player bear. Before play it shows a looping idle animation; during play a
 * separate image slides between three lanes on taps, splash clouds appear at the waterfall edges,
 * and at game over the image falls. onTouchDown chooses a lane change or a splash from the current
 * lane and the tapped side, and act then moves the image toward xTarget each frame. The game state
 * read from TappyBear decides which branch draw and act take. act moves the state from
 * GAMEOVERTIME to GAMEOVER once the falling image reaches the bottom.
 */
package com.galvoria.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Bear extends Actor {
    private static final String PHRASE = "OH NOOOOOOO!!!";

    private TappyBear tappyBear;
    private Waterfall waterfall;
    /**
     * Logical lane used by onTouchDown and by DevilFish lane checks; it changes as soon as a tap
     * is handled, before the image has finished sliding.
     */
    private Utils.PositionEnum position;

    private float xLeft;
    private float xCenter;
    private float xRight;

    /**
     * Image drawn and moved during play; the actor's own x and y stay at the centre start, so lane
     * moves and the fall change only this image.
     */
    private Image bearImage;

    //PREPLAY
    private Animation<TextureRegion> bearPrePlayAnimation;
    private float elapsedTimeBear;

    //MOVEMENT
    private float xTarget;
    private boolean inMovement;
    private Utils.SideEnum direction;
    private float speed;

    //GAME OVER
    private GlyphLayout glyphLayout;
    private Timer timer;

    private Random randomGenerator;
    private float elapsedTimeCloudExplSide;
    private boolean drawCloudExplSide;
    private float elapsedTimeCloudExplTop;
    private boolean drawCloudExplTop;
    private Animation<TextureRegion>[] cloudExplAnimation;
    private Vector2 cloudExplPositionSide;
    private Vector2 cloudExplPositionTop;

    /**
     * Guards the one-time music stop and game-over sound, since act runs the GAMEOVERTIME branch
     * on every frame.
     */
    private boolean inGameOver;

    public Bear(TappyBear tappyBear, Waterfall waterfall)
    {
        this.tappyBear = tappyBear;
        this.waterfall = waterfall;

        position = Utils.PositionEnum.CENTER;

        xCenter = Utils.GetMyX(Utils.BEAR_WIDTH);
        // Side lanes sit 218 units either side of the centre; a centre x of 400 would give lanes
        // at 182 and 618.
        xLeft = xCenter - 218;
        xRight = xCenter + 218;

        super.setWidth(Utils.BEAR_WIDTH);
        super.setHeight(Utils.BEAR_HEIGTH);
        super.setX(xCenter);
        // Places the bear so it overlaps the top edge of the waterfall by BEAR_HEIGTH_NAILS.
        super.setY(waterfall.getY() + waterfall.getHeight() - Utils.BEAR_HEIGTH_NAILS);

        bearImage = new Image(AssetsLoader.getBearRipImage());
        bearImage.setSize(super.getWidth(), super.getHeight());
        bearImage.setPosition(super.getX(), super.getY());

        bearPrePlayAnimation = new Animation<>(1f, AssetsLoader.getBearPrePlayAnimationFrames());
        elapsedTimeBear = 0;

        xTarget = 0;
        inMovement = false;
        // Starts as the negated SPEED_Y_BEAR; the result of getDeltaBearY is subtracted from Y, so
        // a negative speed moves the image up.
        speed = -Utils.SPEED_Y_BEAR;

        glyphLayout = new GlyphLayout();

        randomGenerator = new Random();
        // One of three top-cloud frame sets is picked once per Bear, so every top splash of this
        // bear uses the same set.
        int index = randomGenerator.nextInt(3);
        cloudExplAnimation = new Animation[2];
        cloudExplAnimation[0] = new Animation<>(0.07f, AssetsLoader.getCloudExplBotAnimationFrames());
        cloudExplAnimation[1] = new Animation<>(0.10f, AssetsLoader.getCloudExplTopAnimationFrames(index));
        drawCloudExplSide = false;
        drawCloudExplTop = false;

        elapsedTimeCloudExplSide = 0;
        elapsedTimeCloudExplTop = 0;

        // Cloud y positions are fixed at the bear's bottom and top edges; only x is set on each
        // tap.
        cloudExplPositionSide = new Vector2();
        cloudExplPositionSide.y = super.getY();

        cloudExplPositionTop = new Vector2();
        cloudExplPositionTop.y = super.getY() + super.getHeight();

        inGameOver = false;
    }

    public void draw(Batch spriteBatch, float parentAlpha)
    {
        if (tappyBear.getGameState() == Utils.GameStateEnum.START || tappyBear.getGameState() == Utils.GameStateEnum.CLICKTOPLAY)
        {
            spriteBatch.draw(bearPrePlayAnimation.getKeyFrame(elapsedTimeBear, true), super.getX(), super.getY(), super.getWidth(), super.getHeight());
        }
        else
        {
            // Clouds are drawn before the bear image, so the bear covers them where they overlap.
            if(drawCloudExplSide) spriteBatch.draw(cloudExplAnimation[0].getKeyFrame(elapsedTimeCloudExplSide, false), cloudExplPositionSide.x, cloudExplPositionSide.y, Utils.SIZE_CLOUD_EXP, Utils.SIZE_CLOUD_EXP);
            if(drawCloudExplTop) spriteBatch.draw(cloudExplAnimation[1].getKeyFrame(elapsedTimeCloudExplTop, false), cloudExplPositionTop.x, cloudExplPositionTop.y, Utils.SIZE_CLOUD_EXP, Utils.SIZE_CLOUD_EXP);
            bearImage.draw(spriteBatch, parentAlpha);
        }
    }

    public void act(float delta)
    {
        if (tappyBear.getGameState() == Utils.GameStateEnum.START || tappyBear.getGameState() == Utils.GameStateEnum.CLICKTOPLAY)
        {
            elapsedTimeBear += delta;
        }
        else
        {
            if (drawCloudExplSide)
            {
                elapsedTimeCloudExplSide += delta;
                // A splash stops showing once its non-looping animation reaches frame index 7, and
                // its clock is reset for the next tap.
                if (cloudExplAnimation[0].getKeyFrameIndex(elapsedTimeCloudExplSide) == 7)
                {
                    drawCloudExplSide = false;
                    elapsedTimeCloudExplSide = 0;
                }
            }
            if (drawCloudExplTop)
            {
                elapsedTimeCloudExplTop += delta;
                if (cloudExplAnimation[1].getKeyFrameIndex(elapsedTimeCloudExplTop) == 7)
                {
                    drawCloudExplTop = false;
                    elapsedTimeCloudExplTop = 0;
                }
            }

            // Moves at SPEED_X_BEAR units per second and snaps to xTarget once it passes it, so a
            // large delta cannot overshoot; a tap during a move only replaces the target and
            // direction.
            if (inMovement)
            {
                if (direction == Utils.SideEnum.LEFT)
                {
                    bearImage.setX(bearImage.getX() - Utils.SPEED_X_BEAR * delta);
                    if (bearImage.getX() <= xTarget)
                    {
                        bearImage.setX(xTarget);
                        inMovement = false;
                    }
                }
                else
                {
                    bearImage.setX(bearImage.getX() + Utils.SPEED_X_BEAR * delta);
                    if (bearImage.getX() >= xTarget)
                    {
                        bearImage.setX(xTarget);
                        inMovement = false;
                    }

                }
            }

            if (tappyBear.getGameState() == Utils.GameStateEnum.GAMEOVERTIME)
            {
                bearImage.setDrawable(new TextureRegionDrawable(AssetsLoader.getBearFallImage()));

                if(!inGameOver)
                {
                    if (tappyBear.getGameInfo().isPlayMusic()) {
                        AssetsLoader.getGameMusic().stop();
                        AssetsLoader.getGameOverSound().play();
                    }

                    inGameOver = true;
                }

                bearImage.setY(bearImage.getY() - getDeltaBearY(delta));

                // Reaching y 0 or below switches to GAMEOVER, which GameScreen.render then
                // handles.
                if (bearImage.getY() <= 0) tappyBear.setGameState(Utils.GameStateEnum.GAMEOVER);
            }
        }
    }

    /**
     * Shows the eating image, then resolves the tap against the current lane. Tapping toward the
     * outer lane already occupied only triggers a top splash at that waterfall edge; from the
     * centre the bear moves to the tapped side; from the opposite side it returns to the centre
     * with a side splash. For example, from RIGHT a LEFT tap targets xCenter and puts the side
     * cloud at the waterfall's right edge minus the cloud size.
     */
    public void onTouchDown(Utils.SideEnum side) {
        bearImage.setDrawable(new TextureRegionDrawable(AssetsLoader.getBearEatImage()));

        // Each tap creates a new Timer and overwrites the field; each EatingBear cancels the timer
        // it was scheduled on.
        timer = new Timer();
        timer.schedule(new EatingBear(), 50);

        direction = side;
        if(side == Utils.SideEnum.LEFT)
        {
            if(position == Utils.PositionEnum.LEFT)
            {
                drawCloudExplTop = true;
                cloudExplPositionTop.x = waterfall.getX();
            }
            else if (position == Utils.PositionEnum.CENTER)
            {
                xTarget = xLeft;
                position = Utils.PositionEnum.LEFT;
                inMovement = true;
            }
            else {
                xTarget = xCenter;
                position = Utils.PositionEnum.CENTER;
                inMovement = true;

                drawCloudExplSide = true;
                cloudExplPositionSide.x = waterfall.getX() + waterfall.getWidth() - Utils.SIZE_CLOUD_EXP;
            }
        }
        else //RIGHT
        {
            if(position == Utils.PositionEnum.RIGHT)
            {
                drawCloudExplTop = true;
                cloudExplPositionTop.x = waterfall.getX() + waterfall.getWidth() - Utils.SIZE_CLOUD_EXP;
            }
            else if(position == Utils.PositionEnum.CENTER)
            {
                xTarget = xRight;
                position = Utils.PositionEnum.RIGHT;
                inMovement = true;
            }
            else {

                xTarget = xCenter;
                position = Utils.PositionEnum.CENTER;
                inMovement = true;

                drawCloudExplSide = true;
                cloudExplPositionSide.x = waterfall.getX();
            }
        }
    }

    private class EatingBear extends TimerTask
    {
        /**
         * Set when the task is created, right after onTouchDown stores the new Timer, so it names
         * the timer this task runs on and lets run tell whether a newer tap has replaced it.
         */
        private final Timer ownTimer = timer;

        public void run()
        {
            // This runs on the java.util.Timer thread, so the rip image is set on the render
            // thread; only the latest tap's task sets it, 50 ms after that tap.
            Gdx.app.postRunnable(() -> {
                if (timer == ownTimer) bearImage.setDrawable(new TextureRegionDrawable(AssetsLoader.getBearRipImage()));
            });
            // Cancelling ends this one-shot Timer so its thread does not stay alive.
            ownTimer.cancel();
        }
    }

    /**
     * Acceleration is applied before the step is computed. For example, speed -100, ACC_Y_BEAR 400
     * and delta 0.1 give a speed of -60 and a return of -6, which raises the image by 6.
     */
    public float getDeltaBearY(float delta)
    {
        speed += Utils.ACC_Y_BEAR * delta;
        return speed * delta;
    }

    /**
     * The lane chosen by the last tap, not where the image currently is.
     */
    public Utils.PositionEnum getPosition()
    {
        return position;
    }
}
