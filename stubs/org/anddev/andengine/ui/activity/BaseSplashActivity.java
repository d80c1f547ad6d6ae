// Stand-in for AndEngine's BaseSplashActivity: a scene that shows the splash image, scaling it from
// getSplashScaleFrom() to 1, and after getSplashDuration() seconds starts getFollowUpActivity() and finishes.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseSplashActivity extends BaseGameActivity {

	private IBitmapTextureAtlasSource mSplashTextureAtlasSource;
	private TextureRegion mLoadingScreenTextureRegion;

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();

	protected abstract float getSplashDuration();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected float getSplashScaleFrom() {
		return 1;
	}

	protected Camera getSplashCamera(final int pSplashwidth, final int pSplashHeight) {
		return new Camera(0, 0, pSplashwidth, pSplashHeight);
	}

	@Override
	public Engine onLoadEngine() {
		this.mSplashTextureAtlasSource = this.onGetSplashTextureAtlasSource();
		final int width = this.mSplashTextureAtlasSource.getWidth();
		final int height = this.mSplashTextureAtlasSource.getHeight();
		return new Engine(new EngineOptions(true, this.getScreenOrientation(), new RatioResolutionPolicy(width, height), this.getSplashCamera(width, height)));
	}

	@Override
	public void onLoadResources() {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(this.mSplashTextureAtlasSource.getWidth(), this.mSplashTextureAtlasSource.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The splash source is never placed on the atlas in this stub, so the region carries only
		// its size, unlike AndEngine, which adds the source to the atlas and ties the region to
		// it.
		this.mLoadingScreenTextureRegion = new TextureRegion(0, 0, this.mSplashTextureAtlasSource.getWidth(), this.mSplashTextureAtlasSource.getHeight());
		this.mEngine.getTextureManager().loadTexture(atlas);
	}

	@Override
	public Scene onLoadScene() {
		final float splashDuration = this.getSplashDuration();
		final Camera camera = this.mEngine.getCamera();
		final Sprite splash = new Sprite((camera.getWidth() - this.mLoadingScreenTextureRegion.getWidth()) / 2,
				(camera.getHeight() - this.mLoadingScreenTextureRegion.getHeight()) / 2,
				this.mLoadingScreenTextureRegion.getWidth(), this.mLoadingScreenTextureRegion.getHeight(), this.mLoadingScreenTextureRegion);
		splash.registerEntityModifier(new ScaleModifier(splashDuration, this.getSplashScaleFrom(), 1));
		final Scene scene = new Scene();
		scene.attachChild(splash);
		scene.registerUpdateHandler(new IUpdateHandler() {
			private float mSecondsElapsed = 0;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				this.mSecondsElapsed += pSecondsElapsed;
				if (this.mSecondsElapsed >= splashDuration && !BaseSplashActivity.this.isFinishing()) {
					BaseSplashActivity.this.startActivity(new Intent(BaseSplashActivity.this, BaseSplashActivity.this.getFollowUpActivity()));
					BaseSplashActivity.this.finish();
				}
			}

			@Override
			public void reset() {
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}
}
