/*
 * Shows a splash image at full scale in a 320×480 portrait view for four seconds, then the base
 * class moves on to MenuActivity. onLoadEngine creates the handler and a sound-enabled engine.
 * onLoadResources loads the opening sound before the base class loads the splash image.
 * onLoadComplete schedules the sound to play two seconds later through the handler.
 */
package lorbeto.blogspot.com.crynaldoFree;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.ui.activity.BaseSplashActivity;
import org.anddev.andengine.util.Debug;

public class SplashActivity extends BaseSplashActivity {

	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final int SPLASH_DURATION = 4;
	/**
	 * A start scale of 1 means the splash image does not zoom.
	 */
	private static final float SPLASH_SCALE_FROM = 1;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Handler mHandler;
	private Sound mSoundOpening;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// Created on the thread that loads the engine, so the sound posted in onLoadComplete runs
		// on that thread's looper.
		mHandler = new Handler();
		final int CAMERA_WIDTH = 320;
		final int CAMERA_HEIGHT = 480;
		// The engine this returns is not used; the activity gets the sound-enabled one built
		// below.
		super.onLoadEngine();

		this.mCamera = this.getSplashCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound must be enabled here so the engine has a sound manager when onLoadResources
		// creates the opening sound.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true));
	}
	
	@Override
	public void onLoadResources() {
		// Set before the sound is created so the asset name resolves under sfx/.
		SoundFactory.setAssetBasePath("sfx/");
		try {
			this.mSoundOpening = SoundFactory.createSoundFromAsset( this.mEngine.getSoundManager(), this.getApplicationContext(), "miau.mp3");
		} catch (final IOException e) {
			// A failed load is only logged, and resource loading continues.
			Debug.e(e);
		}
		
		// Called last, so the base class loads the splash image after the sound.
		super.onLoadResources();
	}
	
	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		
		// Plays the opening sound 2000 ms after loading completes, within the four-second splash.
		this.mHandler.postDelayed(this.playOpeningSound, 2000);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	protected float getSplashDuration() {
		return SPLASH_DURATION;
	}

	@Override
	protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
		return new AssetBitmapTextureAtlasSource(this, "gfx/splash/splash.png", 0, 0);
	}

	@Override
	protected float getSplashScaleFrom() {
		return SPLASH_SCALE_FROM;
	}

	@Override
	protected Class<? extends Activity> getFollowUpActivity() {
		return MenuActivity.class;
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	
	private Runnable playOpeningSound = new Runnable() {
		@Override
		public void run() {
			mSoundOpening.play();
		}
	};
}
