/*
 * Draws a rock strip across the full game width, RATE_HEIGHT_WATERFALL of the game height tall,
 * resting on the lake's top edge; it keeps no per-frame state.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

public class Rocks extends Actor {
	private Image rocks;

	public Rocks(Lake lake) {
		super.setWidth(Utils.GAME_WIDTH);
		super.setHeight(Utils.GetGameHeight() * Utils.RATE_HEIGHT_WATERFALL);
		super.setX(0);
		// The bottom edge equals the lake's top, so the two meet with no gap or overlap.
		super.setY(lake.getY() + lake.getHeight());
		
		rocks = new Image(new TextureRegionDrawable(AssetsLoader.getRocksBottom()));
		rocks.setSize(super.getWidth(), super.getHeight());
		rocks.setPosition(super.getX(), super.getY());
	}
	
	@Override
	public void act(float delta) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		rocks.draw(batch, parentAlpha);
	}
}
