/*
 * Draws the two-part title a fixed margin below the bear's height and keeps the two parts pulsing
 * against each other. Each act call widens one part and narrows the other by 80 units per second.
 * When the growing part reaches 110% of the base title width the roles swap, and the other part is
 * snapped to 90%. Heights follow widths through the fixed aspect rate, and both parts are placed
 * again every frame: the first below the saved bear y, the second directly beneath the first.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Logo extends Actor {

    // Const
    private static final float SPEED_RISE = 80;
    /**
     * Width limits as fractions of the base title width; only the upper limit is tested, and the
     * lower one is applied by the snap when roles swap.
     */
    private static final float MIN_DELTA = 0.9f;
    private static final float MAX_DELTA = 1.1f;
    private static final float MT_LOGO = 50;
    // Variables
    private float bearY;
    private Image title1;
    private Image title2;
    private boolean title1Growing;
    // Constructors ---------------------------------------
    public Logo(float by) {
        super();
        // The bear height is captured once, so the title does not follow later bear movement.
        this.bearY = by;
        // Title
        title1 = new Image(AssetsLoader.getSkinMenu().getDrawable("title_tappy"));
        title1.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH);
        title1.setHeight(title1.getWidth() / Utils.TITLE_TAPPYBEAR_RATE);
        title1.setPosition(Utils.GetMyX(title1.getWidth()), by - MT_LOGO - title1.getHeight());

        title2 = new Image(AssetsLoader.getSkinMenu().getDrawable("title_bear"));
        title2.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH);
        title2.setHeight(title2.getWidth() / Utils.TITLE_TAPPYBEAR_RATE);
        title2.setPosition(Utils.GetMyX(title2.getWidth()), title1.getY() - title2.getHeight());

        title1Growing = true;
    }

    // Overrides -----------------------------------------------
    @Override
    public void draw(Batch batch, float parentAlpha) {
        title1.draw(batch, parentAlpha);
        title2.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // ANIMATION

        // Scale
        if (title1Growing) {
            title1.setWidth(title1.getWidth() + getDelta(delta));
            title2.setWidth(title2.getWidth() - getDelta(delta));

            // Example with a base width of 300: the limit is 330, so the first phase takes 30 / 80
            // = 0.375 s. After the snap the other part climbs from 270 to 330, and every later
            // phase takes 60 / 80 = 0.75 s.
            if (title1.getWidth() >= Utils.TITLE_TAPPYBEAR_WIDTH * MAX_DELTA) {
                title1.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH * MAX_DELTA);
                title2.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH * MIN_DELTA);
                title1Growing = false;
            }
        } else {
            title2.setWidth(title2.getWidth() + getDelta(delta));
            title1.setWidth(title1.getWidth() - getDelta(delta));

            if (title2.getWidth() >= Utils.TITLE_TAPPYBEAR_WIDTH * MAX_DELTA) {
                title2.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH * MAX_DELTA);
                title1.setWidth(Utils.TITLE_TAPPYBEAR_WIDTH * MIN_DELTA);
                title1Growing = true;
            }
        }
        // Height and position are derived from the new width, so the title keeps its proportions
        // and the second part stays attached below the first.
        title1.setHeight(title1.getWidth() / Utils.TITLE_TAPPYBEAR_RATE);
        title1.setPosition(Utils.GetMyX(title1.getWidth()), bearY - MT_LOGO - title1.getHeight());

        title2.setHeight(title2.getWidth() / Utils.TITLE_TAPPYBEAR_RATE);
        title2.setPosition(Utils.GetMyX(title2.getWidth()), title1.getY() - title2.getHeight());
    }

    // Functions -----------------------------------------------
    private float getDelta(float delta) {
        // Converts frame time to a width step, e.g. a 1/60 s frame gives about 1.33 units.
        return delta * SPEED_RISE;
    }
}
