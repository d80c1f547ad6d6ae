/*
 * A sprite that follows an owner entity sideways along a fixed row, copying the owner's X and
 * scale while the owner is visible and not past SHADOW_PROJECTION_Y. A shadow with no owner counts
 * as available. setShadow binds an owner; clearShadow releases it and hides the shadow. The shadow
 * only moves when projectShadow is called.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

public class Shadow extends Sprite {

	private Entity mShadowOwner = null;
	
	private int mShadowIndex;
	
	public Shadow(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
	
	public void setShadow(Entity owner) {
		
		mShadowOwner = owner;
		
	}
	
	public void clearShadow() {
		
		mShadowOwner = null;
		
		this.setVisible(false);
		
	}
	
	public void projectShadow() {
		
		if (mShadowOwner != null) {
			
			final boolean isVisible = mShadowOwner.isVisible();
			final float x = mShadowOwner.getX();
			final float y = mShadowOwner.getY();
			final float scale = mShadowOwner.getScaleX();
			
			// A greater y is lower on screen, so the shadow hides once the owner is visible no
			// more or drops below the projection line.
			if (!isVisible || y > GlobalOptions.SHADOW_PROJECTION_Y) {
				this.setVisible(false);
			} else {
				this.setVisible(true);
				this.setPosition(x, this.getY());
				// Only the owner's X scale is read, and setScale applies it to both axes.
				this.setScale(scale);
			}
		}
		
	}
	
	public boolean isAvailable() {
		
		return mShadowOwner == null;
		
	}
	
	public void setShadowIndex(int index) {
		
		mShadowIndex = index;
		
	}
	
	public int getShadowIndex() {
		
		return mShadowIndex;
		
	}
	
}
