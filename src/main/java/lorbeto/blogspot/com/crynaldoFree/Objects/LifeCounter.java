/*
 * Shows remaining lives as a row of slowly spinning, semi-transparent ball icons and keeps the
 * count. loadResources must run before addToScene and while the count is still full, since it uses
 * the current count to build and place one sprite per life. addToScene puts the icons in a layer
 * at (x, y). removeEnergy and addEnergy hide or show the icon at the current count, and reset
 * shows all of them again.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class LifeCounter {

	// ===========================================================
	// Fields
	// ===========================================================

	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mInterval;
	/**
	 * Current lives; drops to -1 on the removal that reports a kill.
	 */
	private int mEnergy;
	private int mMaxEnergy;

	private BitmapTextureAtlas mEnergyBitmapTextureAtlas;
	private TextureRegion mEnergyTextureRegion;
	
	private Sprite[] mEnergySprite;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LifeCounter(float x, float y, float width, float height, float interval, int count) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		mInterval = interval;
		mEnergy = count;
		mMaxEnergy = count;
		
		mEnergySprite = new Sprite[count];
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadResources(LayoutGameActivity context) {
		mEnergyBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEnergyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnergyBitmapTextureAtlas, context, "gfx/level/ball1.png", 0, 0);
		context.getEngine().getTextureManager().loadTexture(mEnergyBitmapTextureAtlas);
		
		// Each icon's loop gets its own rotation modifier; a full turn takes 120 s.
		for (int i = 0; i < mEnergy; ++i) {
			// Icons are laid out right to left: with 3 lives, width 20 and interval 5, icons 0, 1
			// and 2 sit at x = 50, 25 and 0 in the layer.
			Sprite sprite = new Sprite((mEnergy - i - 1) * (mWidth + mInterval), 0, mWidth, mHeight, mEnergyTextureRegion);
			sprite.setCullingEnabled(true);
			mEnergySprite[i] = sprite;
			sprite.setAlpha(0.8f);
			sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(120, 0, 360)));
		}
	}
	
	public void addToScene(Entity scene) {
		Entity layer = new Entity();
		// Icon positions are relative to this layer, so the whole row sits at (x, y).
		layer.setPosition(mX, mY);
		scene.attachChild(layer);
		for (int i = 0; i < mEnergy; ++i) {
			layer.attachChild(mEnergySprite[i]);
		}
	}

	public boolean removeEnergy() {
		boolean killed = false;
		// Decrementing first makes the hidden icon the one at the new count: with 3 lives the
		// first call hides icon 2, the leftmost.
		--mEnergy;
		// Only the call made after every icon is hidden returns true; with 3 lives that is the
		// fourth.
		if (mEnergy < 0) {
			killed = true;
		}
		else {
			mEnergySprite[mEnergy].setVisible(false);
		}
		return killed;
	}
	
	public void addEnergy() {
		// Does nothing at the maximum; otherwise shows the icon at the current count, the last one
		// hidden, and then counts it.
		if (mEnergy+1 <= mMaxEnergy) {
			mEnergySprite[mEnergy].setVisible(true);
			++mEnergy;
		}
	}
	
	public void reset() {
		int length = mEnergySprite.length;
		for (int i = 0; i < length; ++i) {
			mEnergySprite[i].setVisible(true);
		}
		// The count comes from the array length, which equals the constructor's count.
		mEnergy = length;
	}
	
	public int getRemainingEnergy() {
		return mEnergy;
	}

}
