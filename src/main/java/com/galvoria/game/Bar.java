/*
 * Draws a life bar in the top-right corner, reading life and a flashing flag from the
 * SalmonsManager on every frame. The constructor fixes the bounds, the edge size and two end-cap
 * images. draw then fills grey bands as the empty track, overlays a life fill whose width is
 * proportional to life over Utils.MAX_LIFE, and adds dark edge strips. Finally it draws the caps
 * through the sprite batch.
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

public class Bar extends Actor {
    private SalmonsManager salmonsManager;

    private ShapeRenderer shapeRenderer;

    // Bar colors
    private static final Color BAR_EDGE =
            new Color(0.164705882352941f, 0.160784313725490f, 0.192156862745098f, 1);
    private static final Color BAR_GREY_LEVEL_1 =
            new Color(0.105882352941176f, 0.098039215686275f, 0.133333333333333f, 1);
    private static final Color BAR_GREY_LEVEL_2 =
            new Color(0.235294117647059f, 0.227450980392157f, 0.258823529411765f, 1);
    private static final Color BAR_GREY_LEVEL_3 =
            new Color(0.290196078431373f, 0.282352941176471f, 0.305882352941176f, 1);
    private static final Color BAR_GREY_LEVEL_4 =
            new Color(0.215686274509804f, 0.207843137254902f, 0.231372549019608f, 1);
    private static final Color BAR_GREY_LEVEL_5 =
            new Color(0.160784313725490f, 0.152941176470588f, 0.180392156862745f, 1);
    private static final Color BAR_GREY_LEVEL_6 =
        new Color(0.301960784313725f, 0.290196078431373f, 0.317647058823529f, 1);

    private static final Color BAR_RED_LEVEL_1 =
            new Color(1f, 0.388235294117647f, 0.392156862745098f, 1);
    private static final Color BAR_RED_LEVEL_2 =
            new Color(0.854901960784314f, 0.231372549019608f, 0.196078431372549f, 1);
    private static final Color BAR_RED_LEVEL_3 =
            new Color(0.690196078431373f, 0.184313725490196f, 0.172549019607843f, 1);

    private Image barSX;
    private Image barDX;

    /**
     * Thickness of the top and bottom edge strips and width of each end cap: the bar height
     * divided by Utils.END_BAR_RATE.
     */
    private float edgeSize;

    /**
     * Height between the two edge strips; every band in draw is a fraction of it.
     */
    private float effectiveHeightBar;

    private float currentY;

    public Bar(SalmonsManager salmonsManager) {

        this.salmonsManager = salmonsManager;

        super.setWidth(Utils.GAME_WIDTH * Utils.RATE_WIDTH_BAR);
        super.setHeight(Utils.GetGameHeight() * Utils.RATE_HEIGHT_BAR);
        // Both margins use Utils.GAME_WIDTH * Utils.RATE_MARGIN_BAR, so the gap to the right side
        // equals the gap to the top.
        super.setX(Utils.GAME_WIDTH - super.getWidth() - Utils.GAME_WIDTH * Utils.RATE_MARGIN_BAR);
        super.setY(Utils.GetGameHeight() - Utils.GetGameHeight() * Utils.RATE_HEIGHT_BAR - Utils.GAME_WIDTH * Utils.RATE_MARGIN_BAR);

        shapeRenderer = new ShapeRenderer();

        edgeSize = super.getHeight() / Utils.END_BAR_RATE;
        barSX = new Image(new TextureRegionDrawable(AssetsLoader.getEndBar(0)));
        barSX.setHeight(super.getHeight());
        barSX.setWidth(edgeSize);
        // The caps lie outside the actor's bounds: the left one ends at X, and the right one
        // starts at X plus the width.
        barSX.setPosition(super.getX() - edgeSize, super.getY());

        barDX = new Image(new TextureRegionDrawable(AssetsLoader.getEndBar(1)));
        barDX.setHeight(super.getHeight());
        barDX.setWidth(edgeSize);
        barDX.setPosition(super.getX() + super.getWidth(), super.getY());

        effectiveHeightBar = super.getHeight() - 2f * edgeSize;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        shapeRenderer.setProjectionMatrix(super.getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        // Background box
        currentY = super.getY() + edgeSize;
        // The grey fractions 0.05, 0.2, 0.25, 0.25, 0.2 and 0.05 sum to 1, so the track exactly
        // fills the inner height above the bottom strip.
        shapeRenderer.setColor(BAR_GREY_LEVEL_6);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.05f);
        currentY += effectiveHeightBar * 0.05;

        shapeRenderer.setColor(BAR_GREY_LEVEL_5);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.2f);
        currentY += effectiveHeightBar * 0.2;

        shapeRenderer.setColor(BAR_GREY_LEVEL_4);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.25f);
        currentY += effectiveHeightBar * 0.25;

        shapeRenderer.setColor(BAR_GREY_LEVEL_3);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.25f);
        currentY += effectiveHeightBar * 0.25;

        shapeRenderer.setColor(BAR_GREY_LEVEL_2);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.20f);
        currentY += effectiveHeightBar * 0.20;

        shapeRenderer.setColor(BAR_GREY_LEVEL_1);
        shapeRenderer.rect(super.getX(), currentY, super.getWidth(), effectiveHeightBar * 0.05f);
        // Resetting the cursor makes the life fill overlay the track instead of stacking above it.
        currentY = super.getY() + edgeSize;


        // Life
        if(salmonsManager.getFlashingBar()) {
            // Flashing bar, one color
            shapeRenderer.setColor(Utils.YELLOW_FLASHING_BAR);
            // With life at half of Utils.MAX_LIFE, the fill covers half the bar width; at zero it
            // has no width.
            shapeRenderer.rect(super.getX(), currentY, super.getWidth() * salmonsManager.getLife() / Utils.MAX_LIFE, effectiveHeightBar);
        }
        else {

            // The red bands, 0.25, 0.5 and 0.25 of the inner height, also sum to the full inner
            // height.
            shapeRenderer.setColor(BAR_RED_LEVEL_3);
            shapeRenderer.rect(super.getX(), currentY, super.getWidth() * salmonsManager.getLife() / Utils.MAX_LIFE, effectiveHeightBar * 0.25f);
            currentY += effectiveHeightBar * 0.25f;

            shapeRenderer.setColor(BAR_RED_LEVEL_2);
            shapeRenderer.rect(super.getX(), currentY, super.getWidth() * salmonsManager.getLife() / Utils.MAX_LIFE, effectiveHeightBar * 0.5f);
            currentY += effectiveHeightBar * 0.5f;

            shapeRenderer.setColor(BAR_RED_LEVEL_1);
            shapeRenderer.rect(super.getX(), currentY, super.getWidth() * salmonsManager.getLife() / Utils.MAX_LIFE, effectiveHeightBar * 0.25f);
        }

        // Outer edges
        shapeRenderer.setColor(BAR_EDGE);
        // The top strip starts edgeSize below the bar's top and the bottom strip at Y, framing the
        // inner area without overlapping it.
        shapeRenderer.rect(super.getX(), super.getY() + super.getHeight() - edgeSize, super.getWidth(), edgeSize);
        shapeRenderer.rect(super.getX(), super.getY(), super.getWidth(), edgeSize);

        shapeRenderer.end();
        batch.begin();

        barSX.draw(batch, parentAlpha);
        barDX.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
    }
}
