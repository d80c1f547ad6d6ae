/*
 * Builds a group of animated clouds that drift across the scene. loadResources must run first: for
 * each cloud it loads its own texture atlas and a two-frame region from an image chosen by the
 * index. addToScene then creates each cloud just left of the start X at a random height, varies
 * its size and travel time by the tolerance, starts its move toward the final X and a looping
 * two-frame animation, and attaches it.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import android.content.Context;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CloudsGroup {

	// ===========================================================
	// Fields
	// ===========================================================

	private int mCloudIndex;

	private float mStartX;
	private float mStartY;
	private float mFinalX;
	private float mFinalY;
	private float mWidth;
	private float mHeight;
	/**
	 * Percent of size spread and range of extra travel time; it must be at least 1, because
	 * Random.nextInt rejects a zero bound.
	 */
	private float mTolerance;
	private float mDuration;
	private int mCount;
	private Random mGen;
	
	private BitmapTextureAtlas[] mBitmapTextureAtlas;
	private TiledTextureRegion[] mTiledTextureRegion;
	private AnimatedSprite[] mAnimatedSprite;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CloudsGroup(float startX, float startY, float finalX, float finalY, float width, float height, float tolerance, float duration, int count, int index, Random random) {
		mCloudIndex = index;
		mStartX = startX;
		mStartY = startY;
		mFinalX = finalX;
		mFinalY = finalY;
		mWidth = width;
		mHeight = height;
		mTolerance = tolerance;
		mDuration = duration;
		mCount = count;
		mGen = random;
		
		mBitmapTextureAtlas = new BitmapTextureAtlas[count];
		mTiledTextureRegion = new TiledTextureRegion[count];
		mAnimatedSprite = new AnimatedSprite[count];
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadResources(Context context) {
		// The context must be a BaseGameActivity, since each pass casts it to reach the texture
		// manager.
		for (int i = 0 ; i < mCount; ++i) {
			mBitmapTextureAtlas[i] = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Splits the image into 2 columns and 1 row, giving frames 0 and 1.
			mTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas[i], context, "gfx/level/clouds/cloud_anim" + mCloudIndex + ".png", 0, 0, 2, 1);
			mTiledTextureRegion[i].setHeight(42);
			((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mBitmapTextureAtlas[i]);
		}
	}

	public void addToScene(Entity scene) {
		float minFactor = 1 - mTolerance/100.0f;
		for (int i = 0 ; i < mCount; ++i) {
			// The factor lies in [1 - t/100, 1 + t/100): tolerance 20 gives 0.8 plus 0 to 0.39, so
			// 0.8 to 1.19.
			float plus = mGen.nextInt((int) (2.0f * mTolerance))/100.0f;
			float factor = minFactor + plus;
			
			float width = mWidth * factor;
			float height = mHeight * factor;

			// Y is random in [startY, finalY), so finalY must exceed startY by at least 1.
			float positionY = mStartY + mGen.nextInt((int) (mFinalY - mStartY));

			// Starting at startX minus the width puts the cloud's right edge at startX.
			Cloud cloud = new Cloud(mStartX - width, positionY, width, height, mTiledTextureRegion[i]);
			cloud.setCullingEnabled(true);
			mAnimatedSprite[i] = cloud;
			
			// Extra time is 0.3 times a value below the tolerance, so tolerance 20 adds 0 to 5.7.
			float duration = mDuration + (0.3f * mGen.nextInt((int) mTolerance));
			cloud.animateMoveX(mFinalX, duration);
			
			// Frames alternate 0 and 1 over one second, the last two held longer; a loop count of
			// -1 repeats forever.
			long[] durations = new long[] {100,100,100,100,200,400};
			int[] frames = new int[] {0,1,0,1,0,1};
			cloud.animate(durations, frames, -1);
			
			scene.attachChild(cloud);
		}
	}

}
