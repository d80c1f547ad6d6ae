// Stand-in for AndEngine's AnimatedSprite: steps through tiles of its tiled region on elapsed time; a finite
// animation calls its listener when it ends.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {

	private long[] mFrameDurations;
	private long mLoopDuration;
	private int[] mFrames;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning = false;
	private long mAnimationProgress;
	private int mCurrentTileIndex = 0;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** Every tile in turn, each for pFrameDurationEach ms, forever. */
	public void animate(final long pFrameDurationEach) {
		final int count = ((TiledTextureRegion) this.mTextureRegion).getTileCount();
		final long[] durations = new long[count];
		final int[] frames = new int[count];
		for (int i = 0; i < count; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		this.animate(durations, frames, -1);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/** pLoopCount -1 repeats forever; otherwise the frames play pLoopCount + 1 times and the listener is called. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mLoopDuration = 0;
		for (final long duration : pFrameDurations) {
			this.mLoopDuration += duration;
		}
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFrames[0];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) {
			return;
		}
		// Each update's time is cut to whole milliseconds (0.0167 s adds 16), so fractions are
		// lost every update; AndEngine's counts nanoseconds.
		this.mAnimationProgress += (long) (pSecondsElapsed * 1000);
		if (this.mLoopCount >= 0 && this.mAnimationProgress >= this.mLoopDuration * (this.mLoopCount + 1)) {
			this.mAnimationRunning = false;
			this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationEnd(this);
			}
			return;
		}
		long inLoop = this.mAnimationProgress % this.mLoopDuration;
		int frame = 0;
		while (inLoop >= this.mFrameDurations[frame]) {
			inLoop -= this.mFrameDurations[frame];
			frame++;
		}
		this.mCurrentTileIndex = this.mFrames[frame];
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
