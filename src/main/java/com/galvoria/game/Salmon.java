/*
 * Animates one fish in a column queue. SalmonsManager calls onTouchDown on every fish for each
 * touch, which sets a target one slot higher. The front fish instead targets one slot below the
 * bear; once it gets there it plays a splash and becomes a spinning skeleton thrown sideways. act
 * moves the fish toward yTarget and advances its animations, and once the skeleton has fallen off
 * the bottom it asks the manager to remove the fish. Slot height, column x and sprite index all
 * come from the manager.
 */
package com.galvoria.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galvoria.tappybear.AssetsLoader;
import com.galvoria.tappybear.Utils;

import java.util.Random;

public class Salmon extends Actor {
	private SalmonsManager salmonsManager;
	private Bear bear;
	private Utils.PositionEnum position;
	private Utils.SideEnum side;
	private Image salmonImage;
	private Image skeletonImage;
	private float yTarget;

	private Vector2 skelPosition;
	private Vector2 skelVelocity;
	private float skelRotation;
	private int skelRotationIncrement;
	private boolean inMovement;
	private boolean doSalmonSplashAnimation;
	private boolean doSkeletonFall;
	/**
	 * Slot number counted down from the waterfall top; onTouchDown lowers it by one, so -1 marks
	 * the fish that has left the front.
	 */
	private int index;
	private float elapsedTimeSalmon;
	private float elapsedTimeSalmonExp;
	private float elapsedTimeSkeleton;

	private float widthSplash;
	private float xSplash;

	private Animation<TextureRegion> salmonAnimation;
	private Animation<TextureRegion> skeletonAnimation;
	private Animation<TextureRegion> salmonSplashAnimation;

	private float waterfallTop;

	public Salmon(SalmonsManager salmonsManager, Waterfall waterfall, Bear bear, Utils.PositionEnum position, int index) {
		this.salmonsManager = salmonsManager;
		this.bear = bear;
		this.position = position;
		this.inMovement = false;
		this.doSalmonSplashAnimation = false;
		this.doSkeletonFall = false;
		this.index = index;
		this.elapsedTimeSalmon = 0.0f;
		this.elapsedTimeSalmonExp = 0.0f;
		this.elapsedTimeSkeleton = 0.0f;

		Random randomGenerator = new Random();
		// nextInt(3) yields 0, 1 or 2, which makes the fish 0.5, 0.6 or 0.7 of a slot tall.
		float sizeIncrement = (randomGenerator.nextInt(3) * 0.1f) + 0.5f;
		super.setHeight(salmonsManager.getSalmonHeight() * sizeIncrement);
		super.setWidth(super.getHeight() * Utils.RATE_SALMONS);
		float salmonX = salmonsManager.getSalmonX(position.getValue());
		super.setX(salmonX - (super.getWidth() / 2.0f));
		waterfallTop = waterfall.getY() + waterfall.getHeight();
		// Slot 0 has its top at waterfallTop; for example, index 2 sits three slot heights below
		// it.
		super.setY(waterfallTop - ((index + 1) * salmonsManager.getSalmonHeight()));

		this.salmonAnimation = new Animation<>(0.2f, AssetsLoader.getSalmonAnimationFrames(salmonsManager.getRandomSalmonIndex()));
		this.skeletonAnimation = new Animation<>(0.2f, AssetsLoader.getSkeletonAnimationFrames(salmonsManager.getRandomSalmonIndex()));
		// The spin rate ranges from ROTATION_SKELETON_MIN to ROTATION_SKELETON_MAX minus one and
		// is applied per second.
		this.skelRotationIncrement = randomGenerator.nextInt(Utils.ROTATION_SKELETON_MAX - Utils.ROTATION_SKELETON_MIN) + Utils.ROTATION_SKELETON_MIN;
		this.skelRotation = 0.0f;

		int randomSalmonSplashIndex = randomGenerator.nextInt(2);
		this.salmonSplashAnimation = new Animation<>(0.05f, AssetsLoader.getSalmonSplashAnimationFrames(randomSalmonSplashIndex));
		this.widthSplash = super.getHeight() / Utils.RATE_SPLASH;
		// The splash is centred on the column x rather than on the fish's own left edge.
		this.xSplash = salmonX - (this.widthSplash / 2.0f);
	}

	public void onTouchDown(Utils.SideEnum side) {
		// Fish behind the front rise one slot. The front fish targets one slot below the bear and
		// starts its skeleton 20 units above the bear's y.
		if (index > 0) {
			yTarget = waterfallTop - (index * salmonsManager.getSalmonHeight());
		} else {
			this.side = side;
			skelVelocity = new Vector2(Utils.SPEED_X_SKELETON, -Utils.SPEED_Y_SKELETON);
			skelPosition = new Vector2(super.getX(), bear.getY() + 20);
			yTarget = bear.getY() - salmonsManager.getSalmonHeight();
		}
		inMovement = true;
		index--;
	}

	@Override
	public void act(float delta) {
		if (inMovement) {
			float dy = getDeltaSalmonY(delta);
			super.setY(super.getY() + dy);
			// Snapping to yTarget once it is passed keeps a large delta from overshooting.
			if (super.getY() > yTarget) {
				super.setY(yTarget);
				inMovement = false;
				if (index < 0) {
					doSalmonSplashAnimation = true;
					doSkeletonFall = true;
				}
			}
		}

		if (doSalmonSplashAnimation) {
			elapsedTimeSalmonExp += delta;
			// The splash ends when its key-frame index reaches 7; each frame lasts 0.05 s.
			if (salmonSplashAnimation.getKeyFrameIndex(elapsedTimeSalmonExp) == 7) {
				doSalmonSplashAnimation = false;
			}
		}

		if (doSkeletonFall) {
			updateSkeleton(delta);
			if (skeletonImage.getY() < -skeletonImage.getHeight()) {
				salmonsManager.removeSalmon(this);
			}
		} else {
			elapsedTimeSalmon += delta;
			// A new Image is built each frame from the looping key frame and fitted to the actor's
			// bounds.
			salmonImage = new Image(salmonAnimation.getKeyFrame(elapsedTimeSalmon, true));
			salmonImage.setSize(super.getWidth(), super.getHeight());
			salmonImage.setPosition(super.getX(), super.getY());
		}
	}

	private float getDeltaSalmonY(float delta){
		return delta * Utils.SPEED_SALMON;
	}

	private void updateSkeleton(float delta) {
		skelVelocity.y += Utils.ACC_Y_SKELETON * delta;
		// Velocity starts negative, so subtracting it lifts the skeleton first; the skeleton drops
		// once ACC_Y_SKELETON has made velocity.y positive.
		skelPosition.y -= skelVelocity.y * delta;
		if (side == Utils.SideEnum.LEFT) {
			skelPosition.x -= skelVelocity.x * delta;
			skelRotation -= skelRotationIncrement * delta;
		} else {
			skelPosition.x += skelVelocity.x * delta;
			skelRotation += skelRotationIncrement * delta;
		}

		elapsedTimeSkeleton += delta;
		skeletonImage = new Image(skeletonAnimation.getKeyFrame(elapsedTimeSkeleton, true));
		skeletonImage.setSize(super.getHeight(), super.getHeight());
		skeletonImage.setPosition(skelPosition.x, skelPosition.y);
		skeletonImage.setRotation(skelRotation);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The splash is drawn beneath the fish or skeleton, at the fish's current y and height.
		if (doSalmonSplashAnimation) {
			batch.draw(salmonSplashAnimation.getKeyFrame(elapsedTimeSalmonExp, false), xSplash, super.getY(), widthSplash, super.getHeight());
		}
		if (doSkeletonFall) {
			skeletonImage.draw(batch, parentAlpha);
		} else {
			salmonImage.draw(batch, parentAlpha);
		}
	}

	public Utils.PositionEnum getPosition() {
		return position;
	}
}
