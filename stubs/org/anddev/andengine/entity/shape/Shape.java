// Stand-in for AndEngine's Shape: an entity with a size, a touch area and a bounding-box collision test.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {

	protected float mWidth;
	protected float mHeight;
	protected boolean mCullingEnabled = false;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	/** Scene coordinates of the scaled box, scaled about the shape's centre: {left, top, right, bottom}. */
	private float[] getSceneBounds() {
		final float centerX = this.getSceneX() + this.mWidth / 2;
		final float centerY = this.getSceneY() + this.mHeight / 2;
		final float halfWidth = this.getWidthScaled() / 2;
		final float halfHeight = this.getHeightScaled() / 2;
		return new float[] { centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight };
	}

	/**
	 * Tests the unrotated scaled boxes, so rotation is ignored, unlike AndEngine, which tests the
	 * shapes' rotated scene vertices.
	 */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = this.getSceneBounds();
		final float[] b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	/**
	 * Rotation is ignored here too; AndEngine tests the point against the rotated shape.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] bounds = this.getSceneBounds();
		return pX >= bounds[0] && pX <= bounds[2] && pY >= bounds[1] && pY <= bounds[3];
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
