/*
 * Draws one of two copies of the same paw image, the second mirrored left to right, switching
 * between them every LAMP_FREQ seconds. act builds up elapsed time, and draw picks the copy from
 * it, so only one image shows at a time.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Zampe extends Actor {

    private static final float LAMP_FREQ = 0.5f;//seconds
    private Image zampeImage1;
    private Image zampeImage2;
    private float elapsedTime;

    public Zampe() {
        TextureRegion region1 = new TextureRegion(AssetsLoader.getZampaImage());
        zampeImage1 = new Image(region1);
        zampeImage1.setWidth(Utils.ZAMPA_WIDTH);
        // Height is the width times ZAMPA_RATE, keeping the image's proportions.
        zampeImage1.setHeight(zampeImage1.getWidth()*Utils.ZAMPA_RATE);
        zampeImage1.setPosition(0.0f, 0.0f);

        TextureRegion region2 = new TextureRegion(AssetsLoader.getZampaImage());
        // Flipping on x only gives the mirrored paw for the second phase.
        region2.flip(true, false);
        zampeImage2 = new Image(region2);
        zampeImage2.setWidth(Utils.ZAMPA_WIDTH);
        zampeImage2.setHeight(zampeImage2.getWidth()*Utils.ZAMPA_RATE);
        zampeImage2.setPosition(0.0f, Utils.GAME_WIDTH - zampeImage2.getWidth());

        elapsedTime = 0.0f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        System.out.println("rrrr " + (int)(elapsedTime/2.0f)%2);
        //alternate the two images every LAMP_FREQ seconds
        int phase = (int)(elapsedTime/LAMP_FREQ)%2;
        if (phase == 0)
            zampeImage1.draw(batch, parentAlpha);
        else
            zampeImage2.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        elapsedTime += delta;
    }
}
