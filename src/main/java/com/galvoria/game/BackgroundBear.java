/*
 * Paints the sky strip directly above the waterfall: a flat sky-colored rectangle, two clouds
 * drifting rightward, a band of trees and a row of rocks. The constructor fixes sizes, positions,
 * the sky color and cloud speeds once, some of them at random. After that, act only moves the
 * clouds and draw repaints every layer. The waterfall must already be sized and placed before
 * construction, because the sky's Y is taken from its top.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

import java.util.Random;

public class BackgroundBear extends Actor {
    private ShapeRenderer shapeRenderer;
    private Color skyColor;

    private Image cloudImage1;
    /**
     * World units per second, since act multiplies it by the frame delta; set to between 0.5 and
     * 1.5 times Utils.SPEED_CLOUDS.
     */
    private float speedClouds1;

    private Image cloudImage2;
    private float speedClouds2;

    private Image treesImage;

    private Image rocksTop;

    public BackgroundBear(Waterfall waterfall) {

        // Size and position, right above the waterfall
        super.setWidth(Utils.GAME_WIDTH);
        super.setHeight(Utils.GetGameHeight() * Utils.RATE_HEIGHT_SKY);
        super.setX(0f);
        super.setY(waterfall.getY() + waterfall.getHeight());

        Random random = new Random();
        // cloud1
        float randomWidthRatio = random.nextFloat() + 2.5f;
        cloudImage1 = new Image(AssetsLoader.getSkinGame().getDrawable("cloud_1"));
        // The ratio lies in [2.5, 3.5), so this cloud spans about 29% to 40% of the sky width.
        cloudImage1.setWidth(super.getWidth() / randomWidthRatio);
        cloudImage1.setHeight(cloudImage1.getWidth() / Utils.RATE_CLOUD);

        float randomX = random.nextFloat() * Utils.GAME_WIDTH;
        // The free range leaves out the cloud height and the rock band; both are added back below,
        // so the cloud's bottom always sits at least one cloud height above the rocks.
        float randomDeltaY = random.nextFloat() * (super.getHeight() - cloudImage1.getHeight() - Utils.HEIGHT_ROCKS_TOP);
        cloudImage1.setPosition(randomX, super.getY() + randomDeltaY + cloudImage1.getHeight() + Utils.HEIGHT_ROCKS_TOP);

        speedClouds1 = (random.nextFloat() + 0.5f) * Utils.SPEED_CLOUDS;

        // cloud2
        randomWidthRatio = random.nextFloat() + 3.5f;
        cloudImage2 = new Image(AssetsLoader.getSkinGame().getDrawable("cloud_2"));
        cloudImage2.setWidth(super.getWidth() / randomWidthRatio);
        cloudImage2.setHeight(cloudImage2.getWidth() / Utils.RATE_CLOUD);

        randomX = random.nextFloat() * Utils.GAME_WIDTH;
        randomDeltaY = random.nextFloat() * (super.getHeight() - cloudImage2.getHeight() - Utils.HEIGHT_ROCKS_TOP);
        cloudImage2.setPosition(randomX, super.getY() + randomDeltaY + cloudImage2.getHeight() + Utils.HEIGHT_ROCKS_TOP);
        speedClouds2 = (random.nextFloat() + 0.5f) * Utils.SPEED_CLOUDS;

        // Rocks
        rocksTop = new Image(new TextureRegionDrawable(AssetsLoader.getRocksTop()));
        rocksTop.setSize(super.getWidth(), Utils.HEIGHT_ROCKS_TOP);
        rocksTop.setPosition(super.getX(), super.getY());

        // Trees
        treesImage = new Image(AssetsLoader.getSkinGame().getDrawable("trees"));
        treesImage.setSize(super.getWidth(), Utils.HEIGHT_TREES);
        // Moving down by half the tree height makes the trees straddle the sky's lower edge.
        treesImage.setPosition(super.getX(), super.getY() - Utils.HEIGHT_TREES / 2f);

        // Random background
        // SKY must hold at least five colors for nextInt(5).
        skyColor = Utils.SKY[random.nextInt(5)];

        // Renderer
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended while the ShapeRenderer fills, then restarted so the images and the
        // rest of the stage can draw with it.
        batch.end();
        shapeRenderer.setProjectionMatrix(super.getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(skyColor);

        shapeRenderer.rect(super.getX(), super.getY(), super.getWidth(), super.getHeight());
        shapeRenderer.end();
        batch.begin();

        // Later draws cover earlier ones, so the rocks end up over the trees.
        cloudImage1.draw(batch, parentAlpha);
        cloudImage2.draw(batch, parentAlpha);
        treesImage.draw(batch, parentAlpha);
        rocksTop.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        updateCloud(delta, cloudImage1, speedClouds1);
        updateCloud(delta, cloudImage2, speedClouds2);
    }

    private void updateCloud(float delta, Image image, float speed) {
        image.setX(image.getX() + speed * delta);
        // Once the left edge passes the game width, the cloud moves to minus its own width, just
        // off the left side, and drifts back in.
        if (image.getX() > Utils.GAME_WIDTH) {
            image.setX(-image.getWidth());
        }
    }

}
