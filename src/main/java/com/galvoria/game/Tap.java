/*
 * Animates two tap hints, centred at x 256 and x 768, that pulse in width between 90 and 110
 * percent of the tap button width. On each frame, act grows or shrinks both by the same step and
 * flips direction at the limits. It then recomputes height and position, so each image keeps its
 * proportion, stays centred horizontally and keeps its top edge at y 300.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Tap extends Actor {

	private static final float M_TAP = Utils.BUTTON_TAP_WIDTH;
	/**
	 * Width change per second. At 60 frames per second, each step is 80 / 60, about 1.33 units.
	 */
	private static final float SPEED_RISE = 80f;
	private static final float MIN_DELTA = 0.9f;
	private static final float MAX_DELTA = 1.1f;

	private Image tapDX;
	private Image tapSX;
	/**
	 * Direction of the pulse. It starts true, so the first frames enlarge the images.
	 */
	private boolean growing; 
	
	public Tap() {

		tapSX = new Image(AssetsLoader.getSkinMenu().getDrawable("tap_sx_button"));
		tapSX.setWidth(M_TAP);
		tapSX.setHeight(tapSX.getWidth() / Utils.BUTTON_TAP_RATE);
		tapSX.setPosition((512f/2f)-(tapSX.getWidth()/2f), 300f - tapSX.getHeight());
				
		tapDX = new Image(AssetsLoader.getSkinMenu().getDrawable("tap_dx_button"));
		tapDX.setWidth(M_TAP);
		tapDX.setHeight(tapDX.getWidth() / Utils.BUTTON_TAP_RATE);
		tapDX.setPosition(768f-(tapDX.getWidth()/2f), 300f - tapDX.getHeight());
		
		growing = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		tapSX.draw(batch, parentAlpha);
		tapDX.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		if (growing) {
			tapSX.setWidth(tapSX.getWidth() + getDelta(delta));
			tapDX.setWidth(tapDX.getWidth() + getDelta(delta));
			// Only tapSX is tested, because both images always change by the same step and stay
			// equal.
			if (tapSX.getWidth() >= M_TAP * MAX_DELTA) {
				// Clamping the overshoot keeps the width inside the range before the direction
				// flips.
				tapSX.setWidth(M_TAP * MAX_DELTA);
				tapDX.setWidth(M_TAP * MAX_DELTA);
				growing = false;
			}
		} else {
			tapSX.setWidth(tapSX.getWidth() - getDelta(delta));
			tapDX.setWidth(tapDX.getWidth() - getDelta(delta));
			if (tapSX.getWidth() <= M_TAP * MIN_DELTA) {
				tapSX.setWidth(M_TAP * MIN_DELTA);
				tapDX.setWidth(M_TAP * MIN_DELTA);
				growing = true;
			}
		}

		tapSX.setHeight(tapSX.getWidth() / Utils.BUTTON_TAP_RATE);
		// Setting y to 300 minus the height keeps the top edge fixed while the image grows
		// downward.
		tapSX.setPosition((512f/2f)-(tapSX.getWidth()/2f), 300f - tapSX.getHeight());
		tapDX.setHeight(tapDX.getWidth() / Utils.BUTTON_TAP_RATE);
		tapDX.setPosition(768f-(tapDX.getWidth()/2f), 300f - tapDX.getHeight());
	}

	private float getDelta(float delta) {
		return delta * SPEED_RISE;
	}
}
