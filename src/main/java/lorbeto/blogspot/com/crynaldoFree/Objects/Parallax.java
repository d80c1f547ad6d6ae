/*
 * Builds a side-scrolling backdrop of up to five stacked layers (stadium, crowd, wall, grass,
 * ground) from one asset folder, and shifts each layer sideways in step with the camera. The calls
 * must run in order. loadResources loads the textures. loadScene sizes, places and attaches the
 * sprites, and records each layer's base X and speed factor. animate then repositions the layers
 * whenever the camera moves. mLayers sets which layers exist: ground always, grass above 1, wall
 * above 2, crowd above 3 and stadium above 4, and animate checks the same thresholds so it only
 * touches sprites that loadScene created.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import android.content.Context;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

public class Parallax {

	/**
	 * Picks the asset folder gfx/level/parallax/<index>/ that every texture is read from.
	 */
	private int mIndex;
	private int mLayers;

	private BitmapTextureAtlas mGroundBitmapTextureAtlas;
	private BitmapTextureAtlas mGrassBitmapTextureAtlas;
	private BitmapTextureAtlas mWallBitmapTextureAtlas;
	private BitmapTextureAtlas mCrowdBitmapTextureAtlas;
	private BitmapTextureAtlas mStadiumBitmapTextureAtlas;
	private TextureRegion mGroundTextureRegion;
	private TextureRegion mGrassTextureRegion;
	private TextureRegion mWallTextureRegion;
	private TextureRegion mCrowdTextureRegion;
	private TextureRegion mStadiumTextureRegion;

	private float mGroundX;
	private float mGrassX;
	private float mWallX;
	private float mCrowdX;
	private float mStadiumX;

	private float mGroundHeight;
	private float mGrassHeight;
	private float mWallHeight;
	private float mCrowdHeight;
	private float mStadiumHeight;

	/**
	 * Speed factors: the layer's width beyond 320 divided by 320, so wider layers scroll faster in
	 * animate.
	 */
	private float mGroundFactor;
	private float mGrassFactor;
	private float mWallFactor;
	private float mCrowdFactor;
	private float mStadiumFactor;

	private Sprite mGroundSprite;
	private Sprite mGrassSprite;
	private Sprite mWallSprite;
	private Sprite mCrowdSprite;
	private Sprite mStadiumSprite;

	public Parallax(int index, int layers) {

		mIndex = index;
		mLayers = layers;

	}

	/**
	 * The context is cast to BaseGameActivity to reach the engine's texture manager, so it must be
	 * one. All five textures are loaded whatever mLayers is.
	 */
	public void loadResources(Context context) {

		// Loads Ground Texture
		mGroundBitmapTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGroundBitmapTextureAtlas, context, "gfx/level/parallax/" + mIndex + "/ground.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mGroundBitmapTextureAtlas);

		// Loads Grass Texture
		mGrassBitmapTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGrassTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGrassBitmapTextureAtlas, context, "gfx/level/parallax/" + mIndex + "/grass.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mGrassBitmapTextureAtlas);

		// Loads Wall Texture
		mWallBitmapTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWallBitmapTextureAtlas, context, "gfx/level/parallax/" + mIndex + "/wall.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mWallBitmapTextureAtlas);

		// Loads Crowd Texture
		mCrowdBitmapTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCrowdTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCrowdBitmapTextureAtlas, context, "gfx/level/parallax/" + mIndex + "/crowd.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mCrowdBitmapTextureAtlas);

		// Loads Stadium Texture
		mStadiumBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStadiumTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStadiumBitmapTextureAtlas, context, "gfx/level/parallax/" + mIndex + "/stadium.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mStadiumBitmapTextureAtlas);

	}

	/**
	 * Layers are attached back to front, stadium first and ground last, so nearer layers draw over
	 * farther ones. Each layer is centred on a 320-wide span, shifted a further 2 or 8 pixels
	 * left, and that X is kept as its base for animate.
	 */
	public void loadScene(Entity scene) {

		float left;
		float top;
		float width;
		float height;

		// All heights are needed before any layer is stacked above the ground
		mStadiumHeight = 160f;
		mCrowdHeight = 116f;
		mWallHeight = 60f;
		mGrassHeight = 64f;
		mGroundHeight = 128f;

		if (mLayers > 4) {
			height = mStadiumHeight;

			width = 367f;
			// Example: (320 - 367) / 2 - 2 = -25.5, which splits the extra 47 pixels around the
			// view.
			mStadiumX = (320f - width) / 2f - 2f;

			// Stacks the stadium on top of the crowd, which rests on the ground, with 2 pixels of
			// overlap. Wall and grass heights are not counted, so those layers cover the crowd's
			// lower part.
			top = GlobalOptions.CAMERA_HEIGHT - mGroundHeight - mStadiumHeight - mCrowdHeight + 2f;
			left = mStadiumX;

			// 47 / 320 = 0.146875, the slowest layer.
			mStadiumFactor = (width - 320f) / 320f;

			mStadiumSprite = new Sprite(left, top, width, height, mStadiumTextureRegion);
			// Culling lets the engine skip drawing the sprite while it is outside the camera.
			mStadiumSprite.setCullingEnabled(true);
			scene.attachChild(mStadiumSprite);
		}

		if (mLayers > 3) {
			height = mCrowdHeight;

			width = 400f;
			mCrowdX = (320f - width) / 2f - 2f;

			top = GlobalOptions.CAMERA_HEIGHT - mGroundHeight - mCrowdHeight;
			left = mCrowdX;

			// 80 / 320 = 0.25, with base X = -40 - 2 = -42.
			mCrowdFactor = (width - 320f) / 320f;

			mCrowdSprite = new Sprite(left, top, width, height, mCrowdTextureRegion);
			mCrowdSprite.setCullingEnabled(true);
			scene.attachChild(mCrowdSprite);
		}

		if (mLayers > 2) {
			height = mWallHeight;

			width = 450f;
			mWallX = (320f - width) / 2f - 2f;

			top = GlobalOptions.CAMERA_HEIGHT - mGroundHeight - mWallHeight;
			left = mWallX;

			// 130 / 320 = 0.40625, with base X = -65 - 2 = -67.
			mWallFactor = (width - 320f) / 320f;

			mWallSprite = new Sprite(left, top, width, height, mWallTextureRegion);
			mWallSprite.setCullingEnabled(true);
			scene.attachChild(mWallSprite);
		}

		if (mLayers > 1) {
			height = mGrassHeight;

			width = 512f;
			// Grass and ground share width 512, which gives X = -96 - 8 = -104 and factor 192 /
			// 320 = 0.6, so the two layers scroll together.
			mGrassX = (320f - width) / 2f - 8f;

			top = GlobalOptions.CAMERA_HEIGHT - mGroundHeight - mGrassHeight;
			left = mGrassX;

			mGrassFactor = (width - 320f) / 320f;

			mGrassSprite = new Sprite(left, top, width, height, mGrassTextureRegion);
			mGrassSprite.setCullingEnabled(true);
			scene.attachChild(mGrassSprite);
		}

		height = mGroundHeight;

		width = 512f;
		mGroundX = (320f - width) / 2f - 8f;

		// The ground's bottom edge sits on the camera's bottom edge, and every other layer's top
		// is measured up from the ground's top.
		top = GlobalOptions.CAMERA_HEIGHT - mGroundHeight;
		left = mGroundX;

		mGroundFactor = (width - 320f) / 320f;

		mGroundSprite = new Sprite(left, top, width, height, mGroundTextureRegion);
		mGroundSprite.setCullingEnabled(true);
		scene.attachChild(mGroundSprite);

	}

	/**
	 * Needs loadScene to have run first, because the active layers' sprites are dereferenced. Each
	 * X is factor * (160 - cameraX) + base X, so at cameraX 160 every layer sits at its base and
	 * moves left as cameraX grows. Ground example: cameraX 0 gives 0.6 * 160 - 104 = -8, and
	 * cameraX 320 gives -96 - 104 = -200. Y is left unchanged.
	 */
	public void animate(float cameraX) {

		if (mLayers > 4) {
			final float stadiumOffsetX = mStadiumFactor * (160f - cameraX) + mStadiumX;
			mStadiumSprite.setPosition(stadiumOffsetX, mStadiumSprite.getY());

		}

		if (mLayers > 3) {
			final float crowdOffsetX = mCrowdFactor * (160f - cameraX) + mCrowdX;
			mCrowdSprite.setPosition(crowdOffsetX, mCrowdSprite.getY());
		}

		if (mLayers > 2) {
			final float wallOffsetX = mWallFactor * (160f - cameraX) + mWallX;
			mWallSprite.setPosition(wallOffsetX, mWallSprite.getY());
		}

		if (mLayers > 1) {
			final float grassOffsetX = mGrassFactor * (160f - cameraX) + mGrassX;
			mGrassSprite.setPosition(grassOffsetX, mGrassSprite.getY());
		}

		final float groundOffsetX = mGroundFactor * (160f - cameraX) + mGroundX;
		mGroundSprite.setPosition(groundOffsetX, mGroundSprite.getY());
	}

}
