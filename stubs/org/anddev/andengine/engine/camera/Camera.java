// Stand-in for AndEngine's Camera: the part of the scene in view, which turns view pixels into scene
// coordinates, and the HUD shown over it.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {

	protected float mMinX;
	protected float mMinY;
	protected final float mWidth;
	protected final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth / 2;
		this.mMinY = pCenterY - this.mHeight / 2;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/** Scene x of a point pSurfaceX pixels into a view pSurfaceWidth pixels wide. */
	public float convertSurfaceToSceneX(final float pSurfaceX, final int pSurfaceWidth) {
		return this.mMinX + (pSurfaceWidth > 0 ? pSurfaceX / pSurfaceWidth * this.mWidth : pSurfaceX);
	}

	public float convertSurfaceToSceneY(final float pSurfaceY, final int pSurfaceHeight) {
		return this.mMinY + (pSurfaceHeight > 0 ? pSurfaceY / pSurfaceHeight * this.mHeight : pSurfaceY);
	}
}
