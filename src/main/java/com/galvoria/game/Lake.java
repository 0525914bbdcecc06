/*
 * Draws a lake strip at the bottom of the game area in three layers, back to front: a bottom pool
 * image filling the actor, a looping bubbles animation near its top edge, and a top pool image
 * just above its bounds. Both images are drawn directly, not added to a stage, and are sized and
 * placed once in the constructor, so moving or resizing the actor later leaves them where they
 * were. act only advances the clock that picks the bubbles frame.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Lake extends Actor {

    // Variables
    private Image poolBotImage;
    private Image poolTopImage;

    // Time
    private float elapsedTime = 0f;

    // Animation
    private Animation<TextureRegion> bubblesAnimation;

    // Constructors -------------------------------------------
    public Lake() {
        super();
        // Setting
        super.setWidth(Utils.GAME_WIDTH);
        super.setHeight(Utils.GetGameHeight() * Utils.RATE_HEIGHT_LAKE);
        super.setX(0);
        super.setY(0);

        // Con Images
        // 1 bot
        poolBotImage = new Image(new TextureRegionDrawable(AssetsLoader.getPoolBot()));
        poolBotImage.setSize(super.getWidth(), super.getHeight());
        poolBotImage.setPosition(super.getX(), super.getY());

        // Top
        poolTopImage = new Image(new TextureRegionDrawable(AssetsLoader.getPoolTop()));
        poolTopImage.setSize(super.getWidth(), Utils.POOL_TOP_HEIGHT);
        // The top image starts at the actor's top edge, so it sits above the lake bounds and
        // covers the upper part of the bubbles.
        poolTopImage.setPosition(super.getX(), super.getY() + super.getHeight());

        // Animation
        bubblesAnimation = new Animation<>(0.15f, AssetsLoader.getBubblesAnimationFrames());
    }

    // Override Methods --------------------------------------

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Pool-Bot
        poolBotImage.draw(batch, parentAlpha);

        // Bubbles
        batch.draw(bubblesAnimation.getKeyFrame(elapsedTime, true), Utils.GetMyX(Utils.BUBBLES_WIDTH), super.getY() + super.getHeight() - Utils.BUBBLES_DELTA, Utils.BUBBLES_WIDTH, Utils.BUBBLES_HEIGHT);

        // Pool-Top
        poolTopImage.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // getKeyFrame with looping picks frame (elapsedTime / 0.15) modulo the frame count, e.g.
        // 0.47 s gives frame 3 of any sequence longer than three frames.
        elapsedTime += delta;
    }
}
