// Stand-in for AndEngine's BoundCamera: a camera whose view is kept inside bounds.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {

	private float mBoundsMinX = -Float.MAX_VALUE / 2;
	private float mBoundsMaxX = Float.MAX_VALUE / 2;
	private float mBoundsMinY = -Float.MAX_VALUE / 2;
	private float mBoundsMaxY = Float.MAX_VALUE / 2;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * Bounds take effect as soon as they are set. AndEngine's BoundCamera applies them only after
	 * setBoundsEnabled(true), which this stub lacks.
	 */
	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.setCenter(this.mMinX + this.mWidth / 2, this.mMinY + this.mHeight / 2);
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mMinX = Math.max(this.mBoundsMinX, Math.min(this.mMinX, this.mBoundsMaxX - this.mWidth));
		this.mMinY = Math.max(this.mBoundsMinY, Math.min(this.mMinY, this.mBoundsMaxY - this.mHeight));
	}
}
