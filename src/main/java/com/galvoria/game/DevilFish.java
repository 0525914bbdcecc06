/*
 * Runs one hazard fish that rises up a lane from below the waterfall and checks the bear's lane
 * once when it reaches the bear. It then keeps rising until it leaves the screen and asks
 * SalmonsManager to remove it. Its rising speed is fixed at construction from the current score.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.TappyBear;
import com.galvoria.tappybear.Utils;

public class DevilFish extends Actor {

    private TappyBear tappyBear;
    private Image devilFishImage;
    private Bear bear;
    private SalmonsManager salmonsManager;
    private Utils.PositionEnum position;

    private boolean inMovement;
    private float yTarget;

    private float elapsedTimeDevilFish;
    private Animation<TextureRegion> devilFishAnimation;
    private float speedDevilFish;

    public DevilFish(SalmonsManager salmonsManager, Waterfall waterfall, Bear bear, TappyBear tappyBear, Utils.PositionEnum position)
    {
        this.tappyBear = tappyBear;
        this.salmonsManager = salmonsManager;
        this.bear = bear;
        this.position = position;

        inMovement = true;
        elapsedTimeDevilFish = 0;

        // Sized from the salmon height and centred on the salmon x of its lane; it starts fully
        // below the waterfall's y.
        super.setHeight(salmonsManager.getSalmonHeight() * 0.7f);
        super.setWidth(super.getHeight() * Utils.RATE_DEVILFISH);
        super.setX(salmonsManager.getSalmonX(position.getValue()) - (super.getWidth() / 2));
        super.setY(waterfall.getY() - super.getHeight());

        devilFishAnimation = new Animation<>(0.4f, AssetsLoader.getDevilFishAnimationFrames());

        // Collision point: the fish's top reaches the bear actor's bottom edge.
        yTarget = bear.getY() - super.getHeight();

        // The speed tier grows every 5 points and is capped at index 4; a score of 12 gives tier
        // 2, and a score of 30 gives tier 4.
        int speedStep = salmonsManager.getScore() / 5;
        int speedIndex = ( speedStep > 4) ? 4 : speedStep;
        speedDevilFish = Utils.SPEED_DEVIL_FISH[speedIndex];
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        devilFishImage.draw(spriteBatch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        if(inMovement)
        {
            super.setY(super.getY() + getDeltaDevilFishY(delta));
            if(super.getY() > yTarget)
            {
                // The lane is checked only on the frame the fish passes yTarget; a bear that has
                // left the lane by then is not hit.
                if(position == bear.getPosition()) tappyBear.setGameState(Utils.GameStateEnum.GAMEOVERTIME);
                inMovement = false;
            }
        }
        else
        {
            super.setY(super.getY() + getDeltaDevilFishOutY(delta));
            if(super.getY() > Utils.GetGameHeight())
            {
                // Returning skips rebuilding the image for a fish that has already been removed.
                salmonsManager.removeDevilFish(this);
                return;
            }
        }

        elapsedTimeDevilFish += delta;
        // A new Image is built each frame from the current looping key frame; draw uses the one
        // made by the latest act.
        devilFishImage = new Image(devilFishAnimation.getKeyFrame(elapsedTimeDevilFish, true));
        devilFishImage.setSize(super.getWidth(), super.getHeight());
        devilFishImage.setPosition(super.getX(), super.getY());
    }

    private float getDeltaDevilFishY(float delta)
    {
        return speedDevilFish * delta;
    }

    public Utils.PositionEnum getPosition()
    {
        return position;
    }

    private float getDeltaDevilFishOutY(float delta)
    {
        return delta * Utils.SPEED_OUT_DEVIL_FISH;
    }

}
