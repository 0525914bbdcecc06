/*
 * Draws the waterfall as an actor in three layers. The top image sits at the upper edge, a filled
 * rectangle in the waterfall colour covers the rest, and a looping animation is drawn inside it,
 * inset by the wave margins and kept above the bubbles band. The rectangle is drawn with a
 * ShapeRenderer, so draw must end the shared batch and start it again before the animation. act
 * only advances the time used to pick the animation frame.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Waterfall extends Actor {

    private float elapsedTime = 0;
    private Image waterfallTop;
    private ShapeRenderer shapeRenderer;
    private Animation<TextureRegion> waterfallAnimation;

    public Waterfall(Rocks rocks) {
        super.setWidth(Utils.WIDTH_WATERFALL);
        super.setHeight(Utils.GetGameHeight() * Utils.RATE_HEIGHT_WATERFALL);
        super.setX(Utils.GetMyX(Utils.WIDTH_WATERFALL));
        // The bottom edge lines up with the rocks' y, so the rocks must be placed before this
        // actor is built.
        super.setY(rocks.getY());

        shapeRenderer = new ShapeRenderer();

        //Top part creation
        waterfallTop = new Image(AssetsLoader.getWaterfallTopImage());
        waterfallTop.setSize(super.getWidth(), Utils.HEIGHT_TOP_WATERFALL);
        // The top image is aligned with the actor's upper edge.
        waterfallTop.setPosition(super.getX(),
                super.getY() + super.getHeight() - waterfallTop.getHeight());

        //Waterfall Animation creation
        waterfallAnimation = new Animation<>(0.1f, AssetsLoader.getWaterfallAnimationFrames());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        //top part
        waterfallTop.draw(batch, parentAlpha);

        //middle part
        batch.end();
        // Uses the stage camera so the rectangle is in the same world coordinates as the batch;
        // the actor must already be on a stage.
        shapeRenderer.setProjectionMatrix(super.getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Utils.BLU_WATERFALL);
        // The rectangle stops HEIGHT_TOP_WATERFALL short of the top, where the top image is drawn.
        shapeRenderer.rect(super.getX(), super.getY(), super.getWidth(), super.getHeight() - Utils.HEIGHT_TOP_WATERFALL);
        shapeRenderer.end();
        // The batch must be restarted before the animation is drawn with it, and the caller
        // expects it still open afterwards.
        batch.begin();

        //animation part
        batch.draw(waterfallAnimation.getKeyFrame(elapsedTime, true), super.getX() + Utils.MARGIN_WAVES,
                super.getY() + Utils.MARGIN_WAVES + Utils.BUBBLES_HEIGHT, super.getWidth() - 2 * Utils.MARGIN_WAVES,
                super.getHeight() - 2 * Utils.MARGIN_WAVES - Utils.HEIGHT_TOP_WATERFALL - Utils.BUBBLES_HEIGHT);
    }

    @Override
    public void act(float delta) {
        elapsedTime += delta;
    }
}
