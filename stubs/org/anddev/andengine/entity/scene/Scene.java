// Stand-in for AndEngine's Scene: the root entity; a touch goes to the registered touch areas that contain it,
// in the traversal order asked for, until one handles it, and otherwise to the scene's touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mFrontToBack = false;
	private boolean mTouchAreaBindingEnabled = false;
	private SpriteBackground mBackground;

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * Stored but never read: unlike AndEngine, moves and ups do not go to the area that handled
	 * the down.
	 */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	/** The area registered last is tried first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mFrontToBack = true;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int count = this.mTouchAreas.size();
		for (int i = 0; i < count; i++) {
			final ITouchArea area = this.mTouchAreas.get(this.mFrontToBack ? count - 1 - i : i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& area.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - ((Entity) area).getSceneX(),
							pSceneTouchEvent.getY() - ((Entity) area).getSceneY())) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
