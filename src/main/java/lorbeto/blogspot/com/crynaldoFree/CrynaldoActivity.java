/*
 * Runs a portrait game in which the player sprite walks along a ground line and keeps falling
 * balls in the air, built on AndEngine with Box2D physics. The player is steered by tilting the
 * device or by dragging, and jumps on a tap. onLoadEngine reads the saved mode and level into
 * fields, and those fields size and select every texture loaded in onLoadResources. onLoadScene
 * then builds the layers, walls, sprites and physics world from them. Contact callbacks, touch
 * events and the per-frame onSceneUpdate all change shared flags, counters and a synchronized list
 * of live balls, while a Handler times ball spawns, ship flights and the result screen and hops
 * back to the update thread for scene changes. A run starts on a tap and ends either by collecting
 * every coin (arcade) or by running out of lives, and it saves a per-level best to preferences.
 */
package lorbeto.blogspot.com.crynaldoFree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

import lorbeto.blogspot.com.crynaldoFree.Objects.Alien;
import lorbeto.blogspot.com.crynaldoFree.Objects.Ball;
import lorbeto.blogspot.com.crynaldoFree.Objects.Bonus;
import lorbeto.blogspot.com.crynaldoFree.Objects.CloudsGroup;
import lorbeto.blogspot.com.crynaldoFree.Objects.Coin;
import lorbeto.blogspot.com.crynaldoFree.Objects.LifeCounter;
import lorbeto.blogspot.com.crynaldoFree.Objects.Parallax;
import lorbeto.blogspot.com.crynaldoFree.Objects.Player;
import lorbeto.blogspot.com.crynaldoFree.Objects.Score;
import lorbeto.blogspot.com.crynaldoFree.Objects.Shadow;
import lorbeto.blogspot.com.crynaldoFree.Objects.ShadowOwner;
import lorbeto.blogspot.com.crynaldoFree.Objects.Ship;
import lorbeto.blogspot.com.crynaldoFree.Objects.UserData;
import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;
import lorbeto.blogspot.com.crynaldoFree.Utils.Util;

/**
 * Receives AndEngine's lifecycle callbacks in the order onLoadEngine, onLoadResources,
 * onLoadScene, onLoadComplete, plus tilt readings, scene touches and the ad layout's callback.
 * Most fields are written once while loading. The flags and counters further down are rewritten on
 * every run by restartGame and read by the touch, contact and update paths.
 */
public class CrynaldoActivity extends LayoutGameActivity implements
		IAccelerometerListener, Scene.IOnSceneTouchListener, AdWhirlLayout.AdWhirlInterface {

	/**
	 * Created in onLoadEngine, so it posts to the thread that ran that callback. Every delayed
	 * spawn, ship flight and result step goes through it, and restartGame cancels them all at once
	 * with removeCallbacksAndMessages(null).
	 */
	private Handler mHandler;
	/**
	 * Single random source for the non-arcade look, player skins, ship flights, bonus types and
	 * coin animation speeds.
	 */
	private Random mGen;

	private AdView adView;
	private BitmapTextureAtlas mAlienBitmapTextureAtlas;

	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFont50;

	/**
	 * Static ground body. It also serves as the fixed body A of every drag joint, so it must exist
	 * before the first touch.
	 */
	private Body mCrynaldoMouseJointGround = null;
	/**
	 * Null whenever no drag is in progress. createMouseJointToGround only builds a joint while
	 * this is null, and destroyCrynaldoMouseJoint sets it back to null after destroying the joint.
	 */
	private MouseJoint mCrynaldoMouseJoint = null;

	private Score mScore;

	private Entity mLayerBackground;
	private Entity mLayerPlayers;
	private Entity mLayerForeground;
	private Entity mLayerDialogs;

	/**
	 * One sprite per ship texture. flyShip picks one at random, and each flight starts from
	 * wherever that ship's previous flight left it.
	 */
	private Ship[] mShip;

	private Sound mSoundJump;
	private Sound mSoundHit;
	private Sound mSoundWin;
	private Sound mSoundPot;
	private Sound mSoundBonus;
	private Sound mSoundWhistle;
	private Sound mSoundWow;

	/**
	 * Acquired in onResumeGame and released in onPauseGame, so the screen stays bright only while
	 * the game is in front.
	 */
	private PowerManager.WakeLock mWakeLock;

	private BitmapTextureAtlas mBackgroundBitmapTextureAtlas;
	private BitmapTextureAtlas mStarBitmapTextureAtlas;
	private BoundCamera mCamera;
	private Alien mAlienSprite;
	/**
	 * Pool of ball sprites whose physics bodies have been destroyed. addBall takes the entry at
	 * index 0 from here before it makes a new sprite.
	 */
	private List<Ball> mBallSprite;
	/**
	 * Balls currently in play with live bodies. Every reader and writer synchronizes on this list,
	 * because contact callbacks, update-thread runnables and the frame update all walk it.
	 */
	private List<Ball> mCurrentBallList;
	private Player mPlayerCrynaldo;
	private CloudsGroup mCloudsGroup;
	private PhysicsWorld mPhysicsWorld;
	private TiledTextureRegion mAlienTiledTextureRegion;
	private BitmapTextureAtlas mCrynaldoBitmapTextureAtlas;
	private BitmapTextureAtlas mCrowdBitmapTextureAtlas;
	private AnimatedSprite mCrowdSprite;
	private BitmapTextureAtlas[] mShipBitmapTextureAtlas;
	private BitmapTextureAtlas[] mCoinBitmapTextureAtlas;
	private TiledTextureRegion mCrynaldoTiledTextureRegion;
	private TiledTextureRegion mCrowdTextureRegion;
	private TiledTextureRegion[] mShipTiledTextureRegion;
	private TiledTextureRegion[] mCoinTiledTextureRegion;

	private BitmapTextureAtlas mFailedBitmapTextureAtlas;
	private BitmapTextureAtlas mReloadBitmapTextureAtlas;
	private BitmapTextureAtlas mSuccessBitmapTextureAtlas;

	/**
	 * Indexed in step with mCoinTiledTextureRegion. Its length is mCoinsTotalNumber, which is zero
	 * outside arcade mode.
	 */
	private Coin[] mCoinSprite;
	private LifeCounter mLifeCounter;

	private Texture mFontTexture;
	private Texture mFontTexture50;

	private BitmapTextureAtlas mBallBitmapTextureAtlas;
	private BitmapTextureAtlas mShadowBitmapTextureAtlas;

	/**
	 * Fixed pool of MAX_BODIES shadows. addShadow hands out the first one that reports itself
	 * available.
	 */
	private Shadow[] mShadowSprite;

	private Sprite mFailedSprite;
	private Sprite mReloadSprite;
	private Sprite mSuccessSprite;
	private Sprite[] mStarSprite;

	private SpriteBackground mSpriteBackground;

	private TextureRegion mBallTextureRegion;
	private TextureRegion mFailedTextureRegion;
	private TextureRegion mSpaceTextureRegion;
	private TextureRegion mSuccessTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mShadowTextureRegion;
	private TextureRegion mStarTextureRegion;

	private ChangeableText mHeadHitsCounterText;
	private ChangeableText mScoreRemainBallText;
	private ChangeableText mScoreCollectedCoinsText;
	private ChangeableText mScoreBallHitsMaxText;

	private Sprite mSpaceSprite;
	private Parallax mParallax;

	private BitmapTextureAtlas[] mBonusBitmapTextureAtlas;
	private BitmapTextureAtlas mSpaceBitmapTextureAtlas;

	private TextureRegion[] mBonusTextureRegion;
	/**
	 * One sprite pool per bonus type. dropBonus grows the pools on demand, and collectBonus scans
	 * them every frame.
	 */
	private List<Bonus>[] mBonusSprite;

	/**
	 * These settings start at the defaults below, and loadSavedOptions overwrites them before any
	 * resource loads. A level that does not set a field keeps its default.
	 */
	private int mGameLevel = 0;
	private boolean mGameModeArcade = true;
	private int mBackgroundIndex = 5;
	private int mBackgroundSkyIndex = 1;
	private int mBackgroundParallaxLayers = 5;
	private int mCloudIndex = 2;
	private int mCloudCount = 15;
	private int mCoinsTotalNumber = 20;
	private int mInitialNumberOfLives = GlobalOptions.MAX_LIVES;
	private int mInitialNumberOfBalls = 1;
	private int mBallSize = 25;
	/**
	 * The physics world's y axis grows down the screen, like the scene's, so this positive value
	 * pulls toward the ground. resetGravity restores it for every new main ball.
	 */
	private float mGravity = SensorManager.GRAVITY_EARTH;
	/**
	 * Latest tilt reading on the x axis. The sensor callback writes it, and onSceneUpdate reads it
	 * each frame.
	 */
	private float mAccelerometerX = 0;
	/**
	 * True while a finger is down, so dragging and tilt do not both set the player's velocity.
	 */
	private boolean mAccelerometerDisabled = false;
	/**
	 * Cleared once a drag passes five move events, so a touch that turned into a drag does not end
	 * in a jump.
	 */
	private boolean mJumpEnabled = true;
	/**
	 * Set on a jump and cleared when the player body touches the ground. While it is set, a touch
	 * creates no drag joint and tilt only nudges the current velocity.
	 */
	private boolean mIsJumping = false;
	/**
	 * Move events counted since the last touch down.
	 */
	private int mMouseNoiseCounter = 0;
	/**
	 * Run-state flags. mGameOver makes scheduled spawns and flights do nothing. mGamePaused makes
	 * them record themselves for onResumeGame. mGameTapToStart makes the next full tap restart the
	 * game, and mOkToTapStart requires that tap's down event to arrive while waiting.
	 */
	private boolean mGameOver = false;
	private boolean mGamePaused = false;
	private boolean mGameTapToStart = false;
	private boolean mOkToTapStart = false;
	/**
	 * Tells restartGame whether to slide away the success dialog or the failed dialog.
	 */
	private boolean mGameWon = false;
	/**
	 * Ball spawns that came due during a pause. onResumeGame posts this many again.
	 */
	private int mNewBallsDropped = 0;
	/**
	 * Set when a ship flight came due during a pause.
	 */
	private boolean mShipFlightDropped = false;

	private BitmapTextureAtlas mStartBitmapTextureAtlas;
	private Sprite mStartSprite;
	private TextureRegion mStartTextureRegion;
	private TextureRegion mReloadTextureRegion;

	/**
	 * Head hits by the current ball. It resets to zero whenever a ball is lost, after
	 * mHeadHitsCounterMax has been updated.
	 */
	private int mHeadHitsCounter = 0;
	private int mHeadHitsCounterMax = 0;
	private int mCoinsCollected = 0;
	/**
	 * The "scores" preferences hold the best result per level, keyed pro_<level> or
	 * amateur_<level>. levelsOptions holds the selected mode and level.
	 */
	private SharedPreferences scores;
	private SharedPreferences.Editor scoresEditor;
	private SharedPreferences levelsOptions;

	@Override
	public void adWhirlGeneric() {
	}

	/**
	 * Sound files come from the sfx/ asset folder. All seven load inside one try block, so an
	 * IOException on one file leaves that sound and every later one null.
	 */
	private void loadSound() {
		SoundFactory.setAssetBasePath("sfx/");
		try {
			this.mSoundWin = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"win.mp3");
			this.mSoundHit = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"hit.mp3");
			this.mSoundPot = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"pot.mp3");
			this.mSoundJump = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"jump.mp3");
			this.mSoundBonus = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"bonus.mp3");
			this.mSoundWhistle = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"whistle.mp3");
			this.mSoundWow = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.getApplicationContext(),
					"wow.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	private void playSound(Sound sound) {
		sound.play();
	}

	/**
	 * Runs once the scene is ready. It adds the banner view into the layout's ad container, then
	 * centres the start dialog directly without a slide and enables tap-to-start. The first full
	 * tap therefore calls restartGame, and no ball spawns before it.
	 */
	@Override
	public void onLoadComplete() {
	      //Create Adview programmatically and add it to layout for visibility.
	      adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
	      // The container id must exist in the layout returned by getLayoutID.
	      LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
	      layout.addView(adView);
	       
	      AdRequest adRequest = new AdRequest();
	      adView.loadAd(adRequest); 
		
		final float x = (GlobalOptions.CAMERA_WIDTH - mStartSprite.getWidth()) / 2;
		final float y = (GlobalOptions.CAMERA_HEIGHT - mStartSprite.getHeight()) / 2;
		this.mStartSprite.setPosition(x, y);
		this.mGameTapToStart = true;
	}

	/**
	 * Engine setup. loadSavedOptions must run here, before onLoadResources, because the mode and
	 * level it reads decide the coin count, background, cloud and ball settings that the loaders
	 * use.
	 */
	@Override
	public Engine onLoadEngine() {
		this.mHandler = new Handler();
		this.mGen = new Random();

		final DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// CAMERA_HEIGHT is a shared static, set from its initial 480 each time the engine loads.
		// 50/densityDpi is a small amount: at 160 dpi it is 0.3125.
		GlobalOptions.CAMERA_HEIGHT = (int) (480 - 50.0d / outMetrics.densityDpi);

		// BoundCamera confines scrolling to the BOUNDS values, which lets onSceneUpdate move the
		// view up to follow a ball above the field.
		this.mCamera = new BoundCamera(0.0F, 0.0F, GlobalOptions.CAMERA_WIDTH,
				GlobalOptions.CAMERA_HEIGHT);
		this.mCamera.setBounds(GlobalOptions.BOUNDS_MIN_X, GlobalOptions.BOUNDS_MAX_X,
				GlobalOptions.BOUNDS_MIN_Y, GlobalOptions.BOUNDS_MAX_Y);
		// First argument true asks for full screen. RatioResolutionPolicy keeps the camera's
		// aspect ratio on any display.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(GlobalOptions.CAMERA_WIDTH,
						GlobalOptions.CAMERA_HEIGHT), this.mCamera);
		// Touch events are delivered on the update thread, the same thread that runs onSceneUpdate
		// and the physics contact callbacks.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);

		final Engine engine = new Engine(engineOptions);

		// Bright-screen wake lock, created unheld. onResumeGame acquires it.
		this.mWakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DoNotDimScreen");

		this.loadSavedOptions();

		// scoresEditor is kept for the activity's whole life, and showAndSaveFinalScore commits
		// through it.
		this.scores = this.getSharedPreferences("scores",
				Context.MODE_PRIVATE);
		this.scoresEditor = this.scores.edit();

		return engine;
	}

	/**
	 * Arcade level table for mGameLevel 0 to 29. Each level picks a background set, its parallax
	 * layer count, the number of coins to collect and the ball size in pixels. Coin counts climb
	 * from 5 to 49 while ball sizes shrink from 50 to 10. Sky and cloud indexes change only on
	 * some levels; elsewhere they keep the field defaults 1 and 2. A level outside 0 to 29 changes
	 * nothing.
	 */
	private void loadLevelProMode() {
		if (this.mGameLevel == 0) {
			// Level 1
			this.mBackgroundIndex = 8;
			this.mBackgroundParallaxLayers = 5;
			// mCoinsTotalNumber also decides how many entries of addCoins' coordinate tables are
			// read, so it must not exceed the length of that level's table.
			this.mCoinsTotalNumber = 5;
			this.mBallSize = 50;
		} else if (this.mGameLevel == 1) {
			// Level 2
			this.mBackgroundIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 10;
			this.mBallSize = 50;
		} else if (this.mGameLevel == 2) {
			// Level 3
			this.mBackgroundIndex = 2;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 3;
			this.mCoinsTotalNumber = 15;
			this.mBallSize = 50;
		}

		else if (this.mGameLevel == 3) {
			// Level 4
			this.mBackgroundIndex = 5;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 15;
			this.mBallSize = 50;
		} else if (this.mGameLevel == 4) {
			// Level 5
			this.mBackgroundIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 20;
			this.mBallSize = 50;
		} else if (this.mGameLevel == 5) {
			// Level 6
			this.mBackgroundIndex = 4;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 3;
			this.mCoinsTotalNumber = 25;
			this.mBallSize = 40;
		} else if (this.mGameLevel == 6) {
			// Level 7
			this.mBackgroundIndex = 7;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 25;
			this.mBallSize = 40;
		} else if (this.mGameLevel == 7) {
			// Level 8
			this.mBackgroundIndex = 6;
			this.mBackgroundSkyIndex = 2;
			this.mBackgroundParallaxLayers = 5;
			this.mCloudIndex = 1;
			this.mCoinsTotalNumber = 30;
			this.mBallSize = 40;
		} else if (this.mGameLevel == 8) {
			// Level 9
			this.mBackgroundIndex = 8;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 30;
			this.mBallSize = 40;
		} else if (this.mGameLevel == 9) {
			// Level 10
			this.mBackgroundIndex = 3;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 35;
			this.mBallSize = 40;
		} else if (this.mGameLevel == 10) {
			// Level 11
			this.mBackgroundIndex = 2;
			this.mBackgroundParallaxLayers = 4;
			this.mCoinsTotalNumber = 35;
			this.mBallSize = 35;
		} else if (this.mGameLevel == 11) {
			// Level 12
			this.mBackgroundIndex = 5;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 40;
			this.mBallSize = 35;
		} else if (this.mGameLevel == 12) {
			// Level 13
			this.mBackgroundIndex = 1;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 35;
		} else if (this.mGameLevel == 13) {
			// Level 14
			this.mBackgroundIndex = 4;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 35;
		} else if (this.mGameLevel == 14) {
			// Level 15
			this.mBackgroundIndex = 7;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 35;
		} else if (this.mGameLevel == 15) {
			// Level 16
			this.mBackgroundIndex = 6;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 25;
		} else if (this.mGameLevel == 16) {
			// Level 17
			this.mBackgroundIndex = 8;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 25;
		} else if (this.mGameLevel == 17) {
			// Level 18
			this.mBackgroundIndex = 3;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 3;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 25;
		} else if (this.mGameLevel == 18) {
			// Level 19
			this.mBackgroundIndex = 2;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 25;
		} else if (this.mGameLevel == 19) {
			// Level 20
			this.mBackgroundIndex = 5;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 25;
		} else if (this.mGameLevel == 20) {
			// Level 21
			this.mBackgroundIndex = 1;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 20;
		} else if (this.mGameLevel == 21) {
			// Level 22
			this.mBackgroundIndex = 4;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 20;
		} else if (this.mGameLevel == 22) {
			// Level 23
			this.mBackgroundIndex = 7;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 20;
		} else if (this.mGameLevel == 23) {
			// Level 24
			this.mBackgroundIndex = 6;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 20;
		} else if (this.mGameLevel == 24) {
			// Level 25
			this.mBackgroundIndex = 4;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 20;
		} else if (this.mGameLevel == 25) {
			// Level 26
			this.mBackgroundIndex = 8;
			this.mBackgroundParallaxLayers = 3;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 15;
		} else if (this.mGameLevel == 26) {
			// Level 27
			this.mBackgroundIndex = 3;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 15;
		} else if (this.mGameLevel == 27) {
			// Level 28
			this.mBackgroundIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 15;
		} else if (this.mGameLevel == 28) {
			// Level 29
			this.mBackgroundIndex = 1;
			this.mBackgroundSkyIndex = 2;
			this.mCloudIndex = 1;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 10;
		} else if (this.mGameLevel == 29) {
			// Level 30
			this.mBackgroundIndex = 1;
			this.mBackgroundSkyIndex = 3;
			this.mBackgroundParallaxLayers = 5;
			this.mCoinsTotalNumber = 49;
			this.mBallSize = 10;
		}
	}

	/**
	 * Reads the mode (arcade by default) and the level (0 by default) from the "levels"
	 * preferences. Arcade mode uses the fixed table. The other mode has no coins, a random look,
	 * and a ball size and ball count that depend on the level.
	 */
	public void loadSavedOptions() {
		this.levelsOptions = this.getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		this.mGameModeArcade = this.levelsOptions.getBoolean("arcade", true);
		this.mGameLevel = this.levelsOptions.getInt("level", 0);

		if (this.mGameModeArcade) {
			this.loadLevelProMode();
		} else {
			// With no coins there is nothing to collect, so this mode ends only when lives run
			// out, which endGame turns into a win screen.
			this.mCoinsTotalNumber = 0;
			// Background is 1 to 7 and sky is 1 to 3. Sky 2 is paired with cloud set 1; any other
			// sky keeps cloud set 2.
			this.mBackgroundIndex = this.mGen.nextInt(7) + 1;
			this.mBackgroundSkyIndex = this.mGen.nextInt(3) + 1;
			if (this.mBackgroundSkyIndex == 2) {
				this.mCloudIndex = 1;
			}
			// Parallax layers are 5 half the time, otherwise 3 or 2, with a quarter chance each.
			this.mBackgroundParallaxLayers = 5;
			if (this.mGen.nextBoolean()) {
				this.mBackgroundParallaxLayers = 3;
				if (this.mGen.nextBoolean()) {
					this.mBackgroundParallaxLayers = 2;
				}
			}
			// Levels 0 to 11 step the ball size down through 50, 35, 25 and 15 every three levels,
			// cycling 1, 2 and 3 starting balls within each size. Level 11 starts with 5 balls
			// instead. Other levels keep size 25 and one ball.
			if (this.mGameLevel == 0) {
				this.mBallSize = 50;
				this.mInitialNumberOfBalls = 1;
			} else if (this.mGameLevel == 1) {
				this.mBallSize = 50;
				this.mInitialNumberOfBalls = 2;
			} else if (this.mGameLevel == 2) {
				this.mBallSize = 50;
				this.mInitialNumberOfBalls = 3;
			} else if (this.mGameLevel == 3) {
				this.mBallSize = 35;
				this.mInitialNumberOfBalls = 1;
			} else if (this.mGameLevel == 4) {
				this.mBallSize = 35;
				this.mInitialNumberOfBalls = 2;
			} else if (this.mGameLevel == 5) {
				this.mBallSize = 35;
				this.mInitialNumberOfBalls = 3;
			} else if (this.mGameLevel == 6) {
				this.mBallSize = 25;
				this.mInitialNumberOfBalls = 1;
			} else if (this.mGameLevel == 7) {
				this.mBallSize = 25;
				this.mInitialNumberOfBalls = 2;
			} else if (this.mGameLevel == 8) {
				this.mBallSize = 25;
				this.mInitialNumberOfBalls = 3;
			} else if (this.mGameLevel == 9) {
				this.mBallSize = 15;
				this.mInitialNumberOfBalls = 1;
			} else if (this.mGameLevel == 10) {
				this.mBallSize = 15;
				this.mInitialNumberOfBalls = 2;
			} else if (this.mGameLevel == 11) {
				this.mBallSize = 15;
				this.mInitialNumberOfBalls = 5;
			}
		}
	}

	/**
	 * Keeps only the x reading. onSceneUpdate turns it into horizontal velocity each frame.
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		mAccelerometerX = pAccelerometerData.getX();
	}

	/**
	 * Loads two stroke fonts from font/: a 30-point yellow one used by the score, and a 50-point
	 * white one used by the HUD numbers. Each atlas must be loaded into the texture manager and
	 * each font into the font manager before any text using it is drawn.
	 */
	private void loadFonts() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStrokeFont = FontFactory.createStrokeFromAsset(this.mFontTexture,
				this, "Flufsb.ttf", 30F, true, Color.YELLOW, 1, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mStrokeFont);

		this.mFontTexture50 = new BitmapTextureAtlas(256, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStrokeFont50 = FontFactory.createStrokeFromAsset(
				this.mFontTexture50, this, "Flufsb.ttf", 50F, true,
				Color.WHITE, 1.5f, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture50);
		this.mEngine.getFontManager().loadFont(this.mStrokeFont50);
	}

	/**
	 * Builds the dialog sprites. Each one starts just left of the screen at a negative x, so
	 * showDialog can slide it in from there, and culling skips drawing it while it is off screen.
	 * Only level 0 uses the taller intro image, chosen by mode.
	 */
	private void loadDialogs() {

		this.mStartBitmapTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Every level after 0 shows the 240 by 128 start image.
		String startFileName = "gfx/dialog/start.png";
		float startWidth = 240, startHeight = 128;
		if (this.mGameLevel == 0) {
			startWidth = 235;
			startHeight = 256;
			if (this.mGameModeArcade) {
				startFileName = "gfx/dialog/begin2.png";
			} else {
				startFileName = "gfx/dialog/begin1.png";
			}
		}
		this.mStartTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mStartBitmapTextureAtlas, this,
						startFileName, 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mStartBitmapTextureAtlas);
		// Placing x at minus the width minus 2 keeps the right edge 2 units left of the screen; y
		// centres the dialog vertically.
		this.mStartSprite = new Sprite(-startWidth - 2, (GlobalOptions.CAMERA_HEIGHT - startHeight) / 2.0F, startWidth, startHeight,
				this.mStartTextureRegion);
		this.mStartSprite.setCullingEnabled(true);

		this.mFailedBitmapTextureAtlas = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFailedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mFailedBitmapTextureAtlas, this,
						"gfx/dialog/failed.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mFailedBitmapTextureAtlas);
		this.mFailedSprite = new Sprite(-258, (GlobalOptions.CAMERA_HEIGHT - 128) / 2, 256, 128,
				this.mFailedTextureRegion);
		this.mFailedSprite.setCullingEnabled(true);

		this.mSuccessBitmapTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSuccessTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSuccessBitmapTextureAtlas, this,
						"gfx/dialog/success.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mSuccessBitmapTextureAtlas);
		this.mSuccessSprite = new Sprite(-240, (GlobalOptions.CAMERA_HEIGHT - 256) / 2, 238, 256,
				this.mSuccessTextureRegion);
		this.mSuccessSprite.setCullingEnabled(true);

		this.mReloadBitmapTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mReloadTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mReloadBitmapTextureAtlas, this,
						"gfx/dialog/reload.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mReloadBitmapTextureAtlas);
		// The reload button is an 80 by 80 sprite near the bottom edge.
		this.mReloadSprite = new Sprite(-130, GlobalOptions.CAMERA_HEIGHT - 128, 80, 80,
				this.mReloadTextureRegion);
		this.mReloadSprite.setCullingEnabled(true);
	}

	/**
	 * Sets up the scenery: a sky image fixed as the background, a 600-tall space image at the top
	 * of the world bounds, the parallax layers, the crowd strip and three hidden rating stars.
	 */
	private void loadBackgroundTexture(final Scene scene) {
		this.mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundBitmapTextureAtlas, this,
						"gfx/level/sky/sky" + this.mBackgroundSkyIndex + ".png",
						0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mBackgroundBitmapTextureAtlas);
		this.mSpriteBackground = new SpriteBackground(new Sprite(0.0F, 0.0F,
				GlobalOptions.CAMERA_WIDTH, GlobalOptions.CAMERA_HEIGHT, this.mBackgroundTextureRegion));
		scene.setBackground(this.mSpriteBackground);

		this.mSpaceBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSpaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSpaceBitmapTextureAtlas, this,
						"gfx/level/space.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mSpaceBitmapTextureAtlas);
		// Starts at BOUNDS_MIN_Y so that it fills the area above the field that the camera shows
		// while following a high ball.
		this.mSpaceSprite = new Sprite(0.0F, GlobalOptions.BOUNDS_MIN_Y, GlobalOptions.CAMERA_WIDTH, 600,
				this.mSpaceTextureRegion);
		this.mSpaceSprite.setCullingEnabled(true);
		scene.attachChild(this.mSpaceSprite);

		// Parallax builds and attaches its layers from the background index and layer count chosen
		// for the level.
		this.mParallax = new Parallax(this.mBackgroundIndex,
				this.mBackgroundParallaxLayers);
		this.mParallax.loadResources(this);
		this.mParallax.loadScene(scene);

		this.mCrowdBitmapTextureAtlas = new BitmapTextureAtlas(1024, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mCrowdTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mCrowdBitmapTextureAtlas, this,
						"gfx/anim/crowd_anim1.png", 0, 0, 2, 1);
		this.getEngine().getTextureManager()
				.loadTexture(this.mCrowdBitmapTextureAtlas);
		// Starts 92 units below the camera's bottom edge, out of sight. showCrowd slides it up
		// only when a new head-hit record is set.
		this.mCrowdSprite = new AnimatedSprite(0.0F, GlobalOptions.CAMERA_HEIGHT + 92, GlobalOptions.CAMERA_WIDTH,
				91, this.mCrowdTextureRegion);
		this.mCrowdSprite.setCullingEnabled(true);
		// Alternates its two frames every 200 ms.
		this.mCrowdSprite.animate(200);

		this.mStarBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mStarBitmapTextureAtlas, this,
						"gfx/level/star.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mStarBitmapTextureAtlas);
		this.mStarSprite = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			// The stars sit 70 units apart at x 80, 150 and 220, 70 units below the vertical
			// middle. They stay hidden until showAndSaveFinalScore reveals the earned ones.
			this.mStarSprite[i] = new Sprite(i * 70 + 80,
					GlobalOptions.CAMERA_HEIGHT / 2.0F + 70, 32, 32,
					this.mStarTextureRegion);
			this.mStarSprite[i].setCullingEnabled(true);
			this.mStarSprite[i].setVisible(false);
		}
	}

	private void loadCrynaldoTexture() {
		// Picks a random player skin numbered 1 to MAX_CRYNALDO_TEXTURE; its strip holds 7 frames
		// in one row.
		final int index = this.mGen.nextInt(GlobalOptions.MAX_CRYNALDO_TEXTURE) + 1;

		this.mCrynaldoBitmapTextureAtlas = new BitmapTextureAtlas(512, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mCrynaldoTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mCrynaldoBitmapTextureAtlas, this,
						"gfx/anim/crynaldo_anim" + index + ".png", 0, 0, 7, 1);
		this.getEngine().getTextureManager()
				.loadTexture(this.mCrynaldoBitmapTextureAtlas);
	}

	/**
	 * One 3-frame atlas per ship, with file names numbered from 1.
	 */
	private void loadShipTexture() {
		this.mShipBitmapTextureAtlas = new BitmapTextureAtlas[GlobalOptions.MAX_SHIPS];
		this.mShipTiledTextureRegion = new TiledTextureRegion[GlobalOptions.MAX_SHIPS];
		for (int i = 0; i < GlobalOptions.MAX_SHIPS; i++) {

			this.mShipBitmapTextureAtlas[i] = new BitmapTextureAtlas(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mShipTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mShipBitmapTextureAtlas[i], this,
							"gfx/anim/ship_anim" + (i + 1) + ".png", 0, 0, 3, 1);
			this.getEngine().getTextureManager()
					.loadTexture(this.mShipBitmapTextureAtlas[i]);
		}
	}

	/**
	 * Four frames in one row; onLoadScene plays them in the order 0, 1, 2, 3, 2, 1.
	 */
	private void loadAlienTexture() {
		this.mAlienBitmapTextureAtlas = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAlienTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mAlienBitmapTextureAtlas, this,
						"gfx/anim/alien_anim1.png", 0, 0, 4, 1);
		this.getEngine().getTextureManager()
				.loadTexture(this.mAlienBitmapTextureAtlas);
	}

	/**
	 * One atlas and one tiled region per coin, all cut from the same 8-frame image; addCoins pairs
	 * coin i with region i. With zero coins both arrays are empty and nothing loads.
	 */
	private void loadCoinsTexture() {
		this.mCoinBitmapTextureAtlas = new BitmapTextureAtlas[this.mCoinsTotalNumber];
		this.mCoinTiledTextureRegion = new TiledTextureRegion[this.mCoinsTotalNumber];
		for (int i = 0; i < this.mCoinsTotalNumber; i++) {

			this.mCoinBitmapTextureAtlas[i] = new BitmapTextureAtlas(512, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mCoinTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mCoinBitmapTextureAtlas[i], this,
							"gfx/anim/coin_anim1.png", 0, 0, 8, 1);
			this.getEngine().getTextureManager()
					.loadTexture(this.mCoinBitmapTextureAtlas[i]);
		}
	}

	/**
	 * Bonus type i uses the image numbered i + 1, and each type also gets an empty sprite pool
	 * here. The array of lists is created raw because Java cannot create generic arrays.
	 */
	private void loadBonusTexture() {
		this.mBonusBitmapTextureAtlas = new BitmapTextureAtlas[GlobalOptions.BONUS_COUNT];
		this.mBonusTextureRegion = new TextureRegion[GlobalOptions.BONUS_COUNT];
		this.mBonusSprite = new List[GlobalOptions.BONUS_COUNT];
		for (int i = 0; i < GlobalOptions.BONUS_COUNT; i++) {
			this.mBonusSprite[i] = new ArrayList<Bonus>();
			this.mBonusBitmapTextureAtlas[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mBonusTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBonusBitmapTextureAtlas[i], this,
							"gfx/level/bonus/bonus" + (i + 1) + ".png", 0, 0);
			this.getEngine().getTextureManager()
					.loadTexture(this.mBonusBitmapTextureAtlas[i]);
		}
	}

	/**
	 * Ball sprites stretch this 32 by 32 image to mBallSize on each side.
	 */
	private void loadBallTexture() {
		this.mBallBitmapTextureAtlas = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBallTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBallBitmapTextureAtlas, this,
						"gfx/level/ball1.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mBallBitmapTextureAtlas);
	}

	private void loadShadowTexture() {
		this.mShadowBitmapTextureAtlas = new BitmapTextureAtlas(32, 8,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mShadowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mShadowBitmapTextureAtlas, this,
						"gfx/level/shadow.png", 0, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mShadowBitmapTextureAtlas);
	}

	/**
	 * The placeholder text "1234567890" caps each ChangeableText at ten characters. All four texts
	 * stay hidden until needed.
	 */
	private void loadHud() {
		final String hiStr = "1234567890";

		this.mHeadHitsCounterText = new ChangeableText(0, 0, this.mStrokeFont50,
				hiStr, HorizontalAlign.CENTER, hiStr.length());
		this.mHeadHitsCounterText.setZIndex(GlobalOptions.TEXT_Z_INDEX);
		this.mHeadHitsCounterText.setVisible(false);

		// Shared row for the three end-of-run numbers, 10 units above the vertical middle.
		final float y = (GlobalOptions.CAMERA_HEIGHT - 20.0F) / 2.0F;

		this.mScoreRemainBallText = new ChangeableText(125, y,
				this.mStrokeFont50, hiStr, HorizontalAlign.CENTER, hiStr
						.length());
		this.mScoreRemainBallText.setZIndex(GlobalOptions.TEXT_Z_INDEX);
		this.mScoreRemainBallText.setVisible(false);

		this.mScoreCollectedCoinsText = new ChangeableText(75, y,
				this.mStrokeFont50, hiStr, HorizontalAlign.CENTER, hiStr
						.length());
		this.mScoreCollectedCoinsText.setZIndex(GlobalOptions.TEXT_Z_INDEX);
		this.mScoreCollectedCoinsText.setVisible(false);

		this.mScoreBallHitsMaxText = new ChangeableText(200, y,
				this.mStrokeFont50, hiStr, HorizontalAlign.CENTER, hiStr
						.length());
		this.mScoreBallHitsMaxText.setZIndex(GlobalOptions.TEXT_Z_INDEX);
		this.mScoreBallHitsMaxText.setVisible(false);
	}

	/**
	 * Loading order matters. Fonts come first because Score and the HUD texts are built from them,
	 * and every loader reads the level settings already set in onLoadEngine.
	 */
	@Override
	public void onLoadResources() {
		this.loadFonts();
		this.loadSound();
		this.mScore = new Score(GlobalOptions.SCORE_POSITION_X, GlobalOptions.SCORE_POSITION_Y, this.mStrokeFont);
		this.mCloudsGroup = new CloudsGroup(-65, -400, 481, 60, 64, 43, 30, 8,
				this.mCloudCount, this.mCloudIndex, this.mGen);
		this.mCloudsGroup.loadResources(this);
		this.loadCrynaldoTexture();
		this.loadBonusTexture();
		this.loadBallTexture();
		this.loadShadowTexture();
		// The left edge is 315 minus 17 per life, so 6 lives start at x = 213 and more lives push
		// the row further left.
		this.mLifeCounter = new LifeCounter(315 - this.mInitialNumberOfLives * 17,
				GlobalOptions.CAMERA_HEIGHT - 22, 16, 16, 1, this.mInitialNumberOfLives);
		this.mLifeCounter.loadResources(this);
		this.loadCoinsTexture();
		this.loadAlienTexture();
		this.loadShipTexture();
		this.loadHud();
		this.loadDialogs();

	}

	/**
	 * Builds the scene once: the background, four layers in draw order, the alien, score and
	 * clouds, then the physics world and everything with a body, then the frame update hook. No
	 * ball is created here; restartGame spawns them after the first tap.
	 */
	@Override
	public Scene onLoadScene() {
		/* Init vars */
		final Scene scene = new Scene();
		scene.setOnSceneTouchListener(this);
		scene.setTouchAreaBindingEnabled(true);
		scene.setOnAreaTouchTraversalFrontToBack();

		this.loadBackgroundTexture(scene);

		// Layers attached in this order draw back to front, so dialogs cover the foreground, which
		// covers the players.
		this.mLayerBackground = new Entity();
		this.mLayerPlayers = new Entity();
		this.mLayerForeground = new Entity();
		this.mLayerDialogs = new Entity();

		scene.attachChild(this.mLayerBackground);
		scene.attachChild(this.mLayerPlayers);
		scene.attachChild(this.mLayerForeground);
		scene.attachChild(this.mLayerDialogs);

		this.mAlienSprite = new Alien(30, -770, 64, 64, this.mAlienTiledTextureRegion);
		this.mAlienSprite.setCullingEnabled(true);
		// Each frame lasts 200 ms, played over frames 0, 1, 2, 3, 2, 1; the -1 loops forever.
		this.mAlienSprite.animate(new long[] { 200, 200, 200, 200, 200, 200 },
				new int[] { 0, 1, 2, 3, 2, 1 }, -1);
		this.mLayerBackground.attachChild(this.mAlienSprite);

		this.mScore.addToScene(this.mLayerDialogs);
		this.mCloudsGroup.addToScene(this.mLayerBackground);

		// The false argument disables body sleeping, so resting balls and the player keep reacting
		// to gravity changes and to drag targets.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, this.mGravity),
				false);
		scene.registerUpdateHandler(this.mPhysicsWorld);
		// Contacts are reported during the physics step, from inside this world's update.
		this.mPhysicsWorld.setContactListener(this.getContactListener());
		// Walls are built first so the ground body that anchors the drag joint exists before the
		// player does.
		this.setupFootballFieldLimits();
		this.setupShip(this.mLayerPlayers);
		this.setupPlayers(scene);
		this.setupShadows();
		this.setupHUD();

		this.mLifeCounter.addToScene(scene);

		this.mBallSprite = new ArrayList<Ball>();
		this.mCurrentBallList = new ArrayList<Ball>();

		this.addCoins(this.mLayerBackground);

		// Calls onSceneUpdate once per frame on the update thread.
		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				CrynaldoActivity.this.onSceneUpdate(pSecondsElapsed);
			}
		});

		return scene;
	}

	/**
	 * HUD children stay fixed on screen while the camera scrolls to follow a ball. That is why
	 * dialogs, counters, stars and the crowd are attached here rather than to the scene.
	 */
	private void setupHUD() {
		final HUD hud = new HUD();

		hud.attachChild(this.mStartSprite);
		hud.attachChild(this.mFailedSprite);
		hud.attachChild(this.mSuccessSprite);
		hud.attachChild(this.mReloadSprite);
		hud.attachChild(this.mHeadHitsCounterText);
		hud.attachChild(this.mScoreRemainBallText);
		hud.attachChild(this.mScoreCollectedCoinsText);
		hud.attachChild(this.mScoreBallHitsMaxText);
		for (int i = 0; i < 3; i++) {
			hud.attachChild(this.mStarSprite[i]);
		}
		hud.attachChild(this.mCrowdSprite);

		this.mCamera.setHUD(hud);
	}

	/**
	 * Each ship starts at x = -66, two units beyond its own 64-unit width left of the screen, and
	 * animates continuously. flyShip moves it.
	 */
	private void setupShip(final Entity scene) {
		this.mShip = new Ship[GlobalOptions.MAX_SHIPS];
		for (int i = 0; i < GlobalOptions.MAX_SHIPS; i++) {
			final Ship ship = new Ship(-66, 0, 64, 64,
					this.mShipTiledTextureRegion[i]);
			ship.animate(100);
			ship.setCullingEnabled(true);
			scene.attachChild(ship);
			this.mShip[i] = ship;
		}
	}

	/**
	 * All shadows start hidden on the players layer at SHADOW_PROJECTION_Y.
	 */
	private void setupShadows() {
		final int count = GlobalOptions.MAX_BODIES;
		this.mShadowSprite = new Shadow[count];

		for (int i = 0; i < count; i++) {
			final Shadow shadow = new Shadow(0, GlobalOptions.SHADOW_PROJECTION_Y, 32, 7,
					this.mShadowTextureRegion);
			shadow.setCullingEnabled(true);
			this.mShadowSprite[i] = shadow;
			shadow.setVisible(false);
			this.mLayerPlayers.attachChild(shadow);
		}
	}

	/**
	 * Only beginContact acts; it passes both fixtures to handleColision. These callbacks run
	 * inside the Box2D step, while the world is locked, so bodies must not be destroyed here;
	 * destroyBall defers that work.
	 */
	private ContactListener getContactListener() {
		return new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();
				CrynaldoActivity.this.handleColision(fixtureA, fixtureB);
			}

			@Override
			public void endContact(final Contact pContact) {
			}

			@Override
			public void preSolve(final Contact pContact,
					final Manifold pOldManifold) {
			}

			@Override
			public void postSolve(final Contact pContact,
					final ContactImpulse pImpulse) {
			}
		};
	}

	/**
	 * Sorts a contact by the UserData types of its two bodies. Player with ground ends a jump.
	 * Otherwise, any other player contact plays the crash animation, a player-ball contact kicks
	 * the ball and counts a head hit, and a ball reaching the bottom wall is removed and costs a
	 * life. Each check tests both orders because Box2D gives the fixtures in no fixed order.
	 */
	private void handleColision(final Fixture fixtureA, final Fixture fixtureB) {
		// Bodies without UserData are skipped, which covers the roof and side walls. Only the ball,
		// player, ground (interior wall) and bottom (exterior wall) take part below.
		final UserData data1 = (UserData) fixtureA.getBody().getUserData();
		final UserData data2 = (UserData) fixtureB.getBody().getUserData();
		if (data1 == null || data2 == null) {
			return;
		}
		final int type1 = data1.mType;
		final int type2 = data2.mType;
		// The player touching the ground line is the only event that clears mIsJumping, which lets
		// touches build drag joints again.
		if (type2 == GlobalOptions.USERDATA_TYPE_INTERIOR_WALL && type1 == GlobalOptions.USERDATA_TYPE_CRYNALDO
				|| type1 == GlobalOptions.USERDATA_TYPE_INTERIOR_WALL
				&& type2 == GlobalOptions.USERDATA_TYPE_CRYNALDO) {
			this.mIsJumping = false;
		} else {
			if (type2 == GlobalOptions.USERDATA_TYPE_CRYNALDO || type1 == GlobalOptions.USERDATA_TYPE_CRYNALDO) {
				Player p = null;
				if (type1 == GlobalOptions.USERDATA_TYPE_CRYNALDO) {
					p = this.mPlayerCrynaldo;
				}
				if (type2 == GlobalOptions.USERDATA_TYPE_CRYNALDO) {
					p = this.mPlayerCrynaldo;
				}
				if (p != null) {
					p.animateCrash1();
				}
			}
			if (type2 == GlobalOptions.USERDATA_TYPE_CRYNALDO && type1 == GlobalOptions.USERDATA_TYPE_BALL
					|| type1 == GlobalOptions.USERDATA_TYPE_CRYNALDO && type2 == GlobalOptions.USERDATA_TYPE_BALL) {
				Body ball = null;
				if (type1 == GlobalOptions.USERDATA_TYPE_BALL) {
					ball = fixtureA.getBody();
				}
				if (type2 == GlobalOptions.USERDATA_TYPE_BALL) {
					ball = fixtureB.getBody();
				}
				if (ball != null) {
					// nor() and mul() change the vector in place. (0, 1) is already unit length,
					// so the impulse points along +y.
					final Vector2 dist = new Vector2(0, 1);
					final Vector2 distnorm = dist.nor();
					float factor = 18;
					if (this.mIsJumping) {
						factor = 10;
					}
					// Scaling the impulse by mass gives every ball the same velocity change: 18 in
					// Box2D velocity units, or 10 while the player is jumping.
					final float force = factor * ball.getMass();
					final Vector2 forcevect = distnorm.mul(force);
					ball.applyLinearImpulse(forcevect, ball.getWorldCenter());
					this.playSound(this.mSoundHit);
					// showHeadHits may still reject the hit when the ball is low.
					this.showHeadHits(ball);
				}
			}
			if (type2 == GlobalOptions.USERDATA_TYPE_EXTERIOR_WALL && type1 == GlobalOptions.USERDATA_TYPE_BALL
					|| type1 == GlobalOptions.USERDATA_TYPE_EXTERIOR_WALL
					&& type2 == GlobalOptions.USERDATA_TYPE_BALL) {
				Body ball = null;
				if (type1 == GlobalOptions.USERDATA_TYPE_BALL) {
					ball = fixtureA.getBody();
				}
				if (type2 == GlobalOptions.USERDATA_TYPE_BALL) {
					ball = fixtureB.getBody();
				}
				if (ball != null) {
					// The removal runs on the update thread after this contact callback returns.
					this.destroyBall(ball);
					// Losing a ball closes its run of head hits, and a new best brings out the
					// crowd.
					if (this.mHeadHitsCounterMax < this.mHeadHitsCounter) {
						this.mHeadHitsCounterMax = this.mHeadHitsCounter;
						this.showCrowd();
					}
					this.mHeadHitsCounter = 0;
					// removeEnergy returning true means no lives are left.
					if (this.mLifeCounter.removeEnergy()) {
						this.endGame();
					}
				}
			}
		}
	}

	/**
	 * Slides the crowd strip up from 10 units below the camera bottom until its whole height
	 * shows, holds it for 1 s, then slides it back: 2 s in all.
	 */
	private void showCrowd() {
		this.playSound(this.mSoundWow);
		final float y1 = GlobalOptions.CAMERA_HEIGHT + 10;
		final float y2 = GlobalOptions.CAMERA_HEIGHT - this.mCrowdSprite.getHeight();
		this.mCrowdSprite.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.5f, y1, y2), new DelayModifier(1.0f),
				new MoveYModifier(0.5f, y2, y1)));
	}

	/**
	 * Runs at most once per run, guarded by mGameOver. Arcade mode shows the failed dialog with
	 * the reload button and waits for a tap. The other mode goes straight to endGameWin on the
	 * update thread, since running out of lives is how a run finishes there.
	 */
	private void endGame() {
		if (!this.mGameOver) {
			this.mGameOver = true;
			if (this.mGameModeArcade) {
				this.mGameTapToStart = true;
				this.playSound(this.mSoundWhistle);
				this.showDialog(this.mFailedSprite);
				this.showDialog(this.mReloadSprite);
			} else {
				this.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						endGameWin();
					}
				});
			}
		}
	}

	private void setupPlayers(final Scene scene) {
		// Starts the player at x 128, vertically centred for its 64-unit height; gravity then
		// drops it onto the ground.
		this.addCrynaldo(128, (GlobalOptions.CAMERA_HEIGHT - 64) / 2, scene);
	}

	/**
	 * Places mCoinsTotalNumber coins using fixed coordinate tables. The long default pair is
	 * replaced by a level's own pair for levels 0 to 29. Only the first mCoinsTotalNumber entries
	 * are read, so extra entries are ignored. Negative y values put coins above the visible field,
	 * where only high balls reach them.
	 */
	private void addCoins(final Entity scene) {
		float[] x = new float[] { 188, 255, 105, 226, 180, 36, 245, 22, 184, 254,
				245, 45, 263, 65, 220, 69, 285, 193, 44, 122, 249, 106, 110, 97,
				56, 271, 201, 168, 28, 1, 123, 40, 286, 249, 24, 103, 123, 219, 57,
				278, 26, 76, 57, 270, 190, 169, 151, 77, 141 };
		float[] y = new float[] { -492, -250, -397, -1, -547, -65, -165, -425,
				-510, -654, -112, -303, 157, 199, 32, -21, -109, -825, -547, -747,
				-351, -225, -619, -66, -517, -517, 127, -127, -431, 43, -861, -893,
				-359, -462, -81, -717, 40, -481, 193, -715, -784, 100, 43, -435,
				-634, -777, -892, -627, -148 };
		if (this.mGameLevel == 0) {
			x = new float[] { 258, 10, 104, 255, 217 };
			y = new float[] { 39, 101, 10, 99, 36 };
		}
		if (this.mGameLevel == 1) {
			x = new float[] { 226, 99, 24, 1, 130, 94, 71, 168, 59, 32 };
			y = new float[] { 150, 86, 164, -73, -40, 148, 183, 33, 177, -4 };
		}
		if (this.mGameLevel == 2) {
			x = new float[] { 217, 253, 185, 40, 102, 84, 282, 60, 215, 139, 6,
					111, 241, 35, 16 };
			y = new float[] { -88, -130, 74, 139, -41, 137, -123, 156, 7, 34,
					-131, 16, -115, 183, 33 };
		}
		if (this.mGameLevel == 3) {
			x = new float[] { 202, 51, 188, 37, 272, 130, 263, 77, 153, 161, 63,
					98, 21, 226, 142 };
			y = new float[] { -133, -25, 37, -373, -396, 150, -286, -13, 9,
					-126, -177, -257, 181, -140, 162 };
		}
		if (this.mGameLevel == 4) {
			x = new float[] { 190, 204, 241, 120, 114, 171, 189, 127, 174, 123,
					207, 2, 73, 258, 78, 213, 157, 284, 64, 21 };
			y = new float[] { -231, -418, 40, -345, 88, -266, -166, -26, -347,
					-426, 48, -167, 181, -12, -338, 199, -123, -190, -270, 38 };
		}
		if (this.mGameLevel == 5) {
			x = new float[] { 243, 56, 109, 236, 73, 6, 213, 253, 280, 70, 166,
					10, 5, 275, 277, 29, 230, 86, 82, 165, 238, 282, 126, 236, 64,
					122, 191, 232, 282, 254, 61, 113, 109, 92, 92 };
			y = new float[] { -89, -324, -100, -78, -42, -225, -201, 133, -451,
					-63, 147, 19, -189, -341, -130, 0, -234, -9, 96, 26, -139, 76,
					48, 12, -185, -120, 66, -388, -5 };
		}
		if (this.mGameLevel == 6) {
			x = new float[] { 29, 47, 255, 92, 171, 208, 172, 122, 91, 37, 35,
					164, 238, 13, 108, 217, 217, 229, 224, 69, 113, 88, 180, 150,
					23, 283, 137, 24, 41, 26, 123, 212, 149, 127, 64, 190, 157, 199,
					224, 132, 97, 284, 199, 206, 276, 276, 231, 48, 263 };
			y = new float[] { -214, -598, -126, -475, -346, 141, -127, 44, -752,
					138, 36, -12, -492, -540, 39, -377, -459, 162, -156, -180, -63,
					-631, -544, -687, 11, 191, -461, 130, -602, -259, 130, -349,
					-299, 159, -607, -504, -575, -303, -77 };
		}
		if (this.mGameLevel == 7) {
			x = new float[] { 60, 164, 148, 135, 118, 29, 40, 96, 285, 82, 270,
					264, 247, 118, 205, 283, 67, 162, 21, 225, 123, 246, 129, 247,
					132, 87, 76, 91, 52, 73, 161, 91, 77, 81, 125, 75, 227, 116, 15,
					79, 141, 146, 77, 94, 21, 196, 17, 22, 196 };
			y = new float[] { -63, 175, 115, -508, 140, -704, -622, 52, -685,
					-307, -868, -353, -244, -388, -365, -424, -78, -579, -435,
					-715, 41, -488, -750, -446, -71, -212, 50, -241, -402, -651,
					-254, -890, -845, -838, -622, -284, -789, -57, -811, -873, -209,
					-503, -559, -450, -456, -93, -702, -712, -136 };
		}
		if (this.mGameLevel == 8) {
			x = new float[] { 51, 3, 233, 208, 238, 15, 125, 148, 185, 141, 53,
					35, 148, 209, 244, 281, 102, 75, 259, 128, 227, 43, 16, 284, 56,
					143, 114, 14, 62, 234, 265, 8, 138, 95, 74, 237, 42, 48, 223,
					143, 80, 75, 183, 55, 83, 153, 224, 62, 263 };
			y = new float[] { 148, -509, -657, -381, -274, -330, -414, -480, -775,
					-247, -596, 111, 122, 52, -18, 42, -821, -853, -114, -4, -286,
					-848, -606, -853, -727, -424, -311, 135, -209, -338, -242, -30,
					102, 18, -17, 31, -829, -617, -133, -218, 163, -711, -470, -303,
					-550, -140, 171, -399, -704 };
		}
		if (this.mGameLevel == 9) {
			x = new float[] { 247, 287, 55, 107, 211, 87, 242, 130, 201, 122,
					278, 240, 4, 205, 92, 8, 207, 95, 61, 136, 57, 176, 176, 188, 183,
					93, 236, 86, 154, 156, 130, 38, 215, 58, 287, 262, 139, 197, 56,
					238, 170, 196, 193, 52, 56, 182, 229, 270, 55 };
			y = new float[] { -717, -19, -704, 20, -55, -719, -523, -762, -164,
					86, -194, -147, -112, -710, -810, -798, 94, -735, -578, -743,
					-302, -710, -749, -860, -388, -860, 155, -759, -661, -150, -500,
					-154, -451, -555, -55, -547, -267, -624, -389, 181, 14, -470,
					-217, -123, 69, -730, -59, -604, -335 };
		}
		if (this.mGameLevel == 10) {
			x = new float[] { 235, 287, 55, 271, 178, 269, 245, 232, 34, 130, 142,
					254, 173, 226, 241, 255, 255, 104, 220, 236, 285, 251, 210, 140,
					238, 175, 121, 211, 285, 203, 84, 257, 27, 287, 63, 191, 230,
					251, 206, 156, 78, 5, 167, 5, 89, 15, 160, 135, 139 };
			y = new float[] { -241, -313, -253, -515, 111, -560, 114, -386, -720,
					-635, -134, -526, -622, -683, -724, -270, -143, -680, -332, 169,
					-288, -797, -71, -251, -224, -308, -147, -351, 186, -259, -165,
					-893, 8, 176, -107, -47, -882, -93, -24, -778, -757, -435, 53,
					-154, -811, 125, -711, -609, -430 };
		}
		if (this.mGameLevel == 11) {
			x = new float[] { 255, 145, 278, 283, 137, 267, 152, 95, 23, 103, 55,
					149, 277, 75, 170, 93, 281, 107, 208, 248, 53, 162, 76, 206,
					130, 35, 65, 97, 13, 228, 224, 42, 97, 65, 42, 222, 208, 114,
					222, 263, 196, 287, 246, 283, 265, 82, 205, 111, 63 };
			y = new float[] { -167, 148, -809, -23, -847, -812, -586, -653, -84,
					-488, -404, 109, -745, -329, -145, -364, -481, -284, -882, 121,
					-615, 112, -396, -288, -1, 112, -375, -54, -56, -177, -439,
					-378, 174, -757, -717, -485, -694, -105, -151, -647, -341, -178,
					-740, -214, 197, 34, 139, -694, -593 };
		}
		if (this.mGameLevel == 12) {
			x = new float[] { 167, 267, 202, 249, 132, 233, 82, 147, 50, 193, 178,
					141, 111, 260, 268, 106, 199, 54, 142, 157, 236, 44, 73, 42,
					163, 20, 197, 284, 249, 150, 134, 259, 119, 171, 16, 60, 173,
					215, 165, 254, 139, 102, 31, 125, 90, 71, 3, 241, 100 };
			y = new float[] { -627, -261, -481, 133, -155, 175, -279, -349, -221,
					-105, -104, -378, -450, -560, -296, -137, 0, -40, -6, -565,
					-377, -123, -578, -441, -363, -257, -218, -293, 65, -774, -561,
					-471, -824, -614, -768, 66, -263, -580, 112, -427, 90, -422,
					-744, -219, -162, 78, 29, -592, -640 };
		}
		if (this.mGameLevel == 13) {
			x = new float[] { 272, 116, 117, 50, 60, 40, 12, 249, 222, 106, 106,
					198, 98, 123, 236, 190, 151, 110, 52, 191, 123, 259, 213, 0,
					201, 27, 195, 100, 183, 154, 250, 237, 200, 77, 188, 40, 58,
					115, 61, 18, 52, 10, 267, 121, 75, 209, 125, 82, 49 };
			y = new float[] { -552, -636, 133, -701, -330, -599, -491, -827, -771,
					37, -78, -445, -613, 23, -292, -457, 49, -149, -735, 59, -468,
					-464, -65, -394, -614, -342, -709, -405, -389, -880, -215, 171,
					-539, -467, -310, 99, -683, -734, -841, -888, -781, -4, -615,
					-242, -334, 162, -734, -657, -142 };
		}
		if (this.mGameLevel == 14) {
			x = new float[] { 150, 221, 17, 8, 190, 205, 53, 46, 3, 245, 130, 264,
					272, 286, 77, 180, 224, 234, 19, 143, 57, 138, 234, 228, 181,
					181, 219, 220, 33, 130, 217, 125, 103, 176, 81, 170, 275, 231,
					12, 79, 52, 45, 125, 28, 87, 268, 71, 220, 228 };
			y = new float[] { -586, 120, -410, -737, -608, -1, -89, -669, -302,
					-893, -551, 193, -270, -738, -889, -210, -496, -444, -662, -807,
					-332, -638, -900, -3, -296, -248, -29, -699, -741, -283, -270,
					-301, -713, -683, -309, 89, -753, 51, 66, 30, -498, 42, -170,
					96, -301, -381, -183, -349, 79 };
		}
		if (this.mGameLevel == 15) {
			x = new float[] { 61, 141, 31, 71, 45, 206, 178, 285, 239, 38, 14, 167,
					112, 93, 55, 109, 207, 175, 1, 244, 26, 239, 48, 257, 130, 19,
					101, 84, 31, 172, 266, 110, 243, 103, 157, 62, 32, 271, 264, 17,
					112, 110, 259, 156, 65, 279, 237, 142, 208 };
			y = new float[] { -846, 187, -847, 63, 174, -120, 110, 193, -590,
					-485, -156, -453, -864, -65, -878, -559, -278, 51, -258, -882,
					-797, -861, -107, -189, -494, -503, -303, -553, 155, 134, -693,
					-683, -377, 66, -428, -76, -426, -889, -600, -65, -516, -394,
					107, -241, -408, -654, -486, 93, -793 };
		}
		if (this.mGameLevel == 16) {
			x = new float[] { 2, 129, 40, 71, 53, 82, 170, 107, 200, 196, 194, 127,
					242, 89, 83, 130, 206, 32, 179, 236, 82, 114, 160, 179, 58, 71,
					203, 240, 122, 34, 219, 284, 119, 123, 36, 120, 228, 102, 7, 90,
					229, 212, 72, 96, 170, 232, 95, 101, 144 };
			y = new float[] { -571, -802, 183, 35, -473, -450, -871, -669, -305,
					-716, -622, 22, -779, -679, -404, 9, -741, -631, -405, 28, 90,
					-260, -37, -290, 186, -889, -258, -555, -203, -423, -720, -645,
					6, -402, -635, -87, 57, -113, -255, -186, 19, -146, -309, -88,
					-605, -817, 156, -236, -173 };
		}
		if (this.mGameLevel == 17) {
			x = new float[] { 93, 46, 55, 175, 9, 20, 171, 201, 77, 169, 38, 78,
					169, 200, 5, 132, 68, 59, 156, 130, 125, 74, 106, 174, 134, 105,
					10, 197, 226, 142, 72, 270, 99, 12, 217, 223, 188, 215, 36, 140,
					215, 166, 237, 118, 21, 66, 198, 56, 128 };
			y = new float[] { -44, -740, 164, -99, -835, -335, -534, -86, -569,
					-260, -231, -721, -404, -727, -183, 164, 100, -766, -808, -462,
					-710, 69, -306, -288, 113, -377, -133, -636, -179, -405, -742,
					-729, -492, 105, -389, -572, -98, -63, -267, -33, -880, -200,
					-860, 42, -769, -603, 108, -752, -296 };
		}
		if (this.mGameLevel == 18) {
			x = new float[] { 236, 24, 190, 139, 143, 86, 108, 215, 53, 76, 220, 7,
					89, 15, 136, 271, 277, 194, 56, 158, 77, 183, 22, 161, 56, 244,
					105, 88, 189, 50, 165, 103, 159, 199, 190, 137, 213, 183, 4, 51,
					227, 233, 224, 10, 153, 35, 183, 287, 133 };
			y = new float[] { -505, -64, -266, 199, -644, -193, 151, -756, 68,
					-677, -636, -236, -275, -33, -536, -130, -578, -38, -697, -730,
					-599, 170, -523, 128, -94, -197, -603, 24, -45, 186, -872, -873,
					47, -573, -259, 195, 187, -692, -674, -403, -703, -610, -298,
					-630, -663, -18, -713, 114, -446 };
		}
		if (this.mGameLevel == 19) {
			x = new float[] { 273, 51, 249, 186, 107, 9, 239, 70, 237, 34, 80, 199,
					79, 164, 259, 142, 213, 137, 79, 135, 31, 52, 255, 156, 130, 55,
					8, 54, 94, 61, 218, 179, 103, 107, 277, 209, 125, 53, 20, 47,
					211, 257, 181, 138, 92, 101, 41, 41, 246 };
			y = new float[] { -125, -778, -872, -741, -353, 127, -495, -387, -286,
					-116, -611, -192, -170, -289, -66, -406, -159, -553, -335, -881,
					-838, -607, -286, -439, -40, -307, -559, -672, 50, -408, -683,
					-217, -659, -218, -779, 168, -632, -129, 117, -430, -110, -812,
					-551, -272, -96, -3, -20, -531, 193 };
		}
		if (this.mGameLevel == 20) {
			x = new float[] { 8, 187, 166, 52, 88, 126, 14, 205, 104, 103, 152,
					277, 85, 189, 228, 10, 227, 216, 49, 255, 44, 240, 92, 240, 56,
					215, 253, 80, 239, 43, 62, 230, 233, 286, 91, 188, 284, 20, 282,
					84, 66, 119, 146, 147, 272, 2, 266, 107, 252 };
			y = new float[] { -607, 182, -177, -829, 131, -379, -127, -291, -759,
					-132, 130, -725, -561, -82, -217, -51, -496, -378, -368, -25,
					-766, -193, -516, 9, -644, -245, 154, -648, -251, -258, -462,
					-828, -463, -860, 87, -156, -433, 133, 195, -585, -701, -258,
					-778, -35, -540, -576, 169, -419, -868 };
		}
		if (this.mGameLevel == 21) {
			x = new float[] { 234, 13, 144, 82, 156, 196, 130, 93, 270, 7, 146, 123,
					275, 144, 203, 161, 247, 126, 135, 130, 256, 34, 236, 138, 10,
					103, 141, 78, 54, 46, 286, 284, 96, 30, 118, 156, 85, 81, 103,
					59, 235, 199, 47, 147, 87, 32, 216, 266, 149 };
			y = new float[] { -847, -450, -192, -62, -819, 147, -494, 138, -670,
					27, -119, -648, -348, -311, -549, 178, -865, -156, -502, -331,
					-15, 188, -476, -431, 143, -430, -800, -20, 177, 75, -314, -14,
					-807, -202, -188, -591, -534, -197, -481, -57, -570, -614, 85,
					-830, -427, 184, -596, -293, 18 };
		}
		if (this.mGameLevel == 22) {
			x = new float[] { 250, 47, 33, 166, 136, 108, 18, 36, 19, 271, 222, 201,
					81, 201, 153, 45, 91, 65, 189, 204, 214, 243, 36, 19, 182, 239,
					58, 270, 195, 56, 145, 212, 217, 274, 251, 36, 59, 273, 69, 246,
					222, 164, 61, 262, 205, 128, 171, 250, 154 };
			y = new float[] { -439, -683, -333, -146, -597, 146, -207, 32, -327,
					184, 196, -460, 125, -824, -395, -878, 40, -117, 142, -404,
					-739, -402, -320, -761, -583, -136, -365, -892, -31, -60, -662,
					-759, -504, -537, -109, 4, -74, -886, -812, -735, -213, -430,
					-778, -396, -151, -140, -877, -189, -145 };
		}
		if (this.mGameLevel == 23) {
			x = new float[] { 79, 37, 173, 27, 193, 24, 90, 75, 125, 213, 49, 107,
					135, 78, 45, 133, 191, 22, 203, 172, 50, 184, 60, 179, 187, 183,
					187, 231, 120, 180, 97, 185, 270, 131, 218, 173, 267, 131, 197,
					122, 215, 257, 242, 158, 195, 117, 52, 99, 130 };
			y = new float[] { -447, 42, -555, -56, -106, -268, -900, 147, 135, 197,
					-125, -804, -349, -342, -538, -46, -487, -884, 98, -584, -399,
					-618, 5, 123, 9, 179, -305, -881, -532, -878, -788, -50, 140,
					-712, -463, -323, -20, -860, -799, -220, -696, 62, 197, -424,
					19, -714, 56, -518, 73 };
		}
		if (this.mGameLevel == 24) {
			x = new float[] { 87, 11, 240, 268, 178, 0, 134, 35, 210, 1, 174, 172,
					96, 179, 212, 127, 144, 161, 17, 99, 74, 89, 182, 169, 90, 192,
					173, 12, 235, 57, 74, 278, 178, 220, 250, 174, 64, 252, 143, 46,
					277, 276, 123, 228, 106, 18, 155, 43, 159 };
			y = new float[] { 36, 29, -689, -643, 161, -143, -606, -236, -836,
					-870, -355, -705, -404, -473, 149, 71, -748, -169, -536, -729,
					-708, -537, 56, -158, -171, -64, -419, -479, -899, 159, -581,
					-43, -457, -39, 66, -859, -57, -825, -625, -118, 52, -151, -605,
					-57, -455, -743, -681, -35, -60 };
		}
		if (this.mGameLevel == 25) {
			x = new float[] { 75, 247, 142, 223, 108, 271, 194, 51, 233, 218, 180,
					222, 248, 225, 30, 47, 67, 134, 200, 70, 54, 145, 272, 285, 68,
					285, 145, 86, 139, 93, 260, 281, 279, 44, 273, 249, 157, 139,
					261, 155, 49, 183, 71, 81, 3, 129, 215, 7, 62 };
			y = new float[] { -876, -445, -752, -539, 89, -593, -358, -852, -283,
					-861, -532, -7, 170, 8, -147, -713, 112, -655, 180, -115, -702,
					-609, 138, -619, -33, -810, -804, 124, -592, -559, -193, -158,
					-270, 1, -271, -694, -739, -835, -744, -779, -538, -796, -148,
					-76, -774, 28, -241, -360, -386 };
		}
		if (this.mGameLevel == 26) {
			x = new float[] { 97, 113, 233, 65, 157, 173, 196, 101, 172, 43, 219,
					286, 95, 286, 78, 52, 28, 70, 173, 233, 170, 136, 84, 149, 115,
					275, 215, 275, 108, 8, 180, 211, 110, 232, 227, 128, 107, 136,
					61, 214, 34, 135, 91, 1, 100, 45, 121, 226, 230 };
			y = new float[] { -747, -717, -769, -869, -192, -462, 62, -534, -286,
					-782, -833, -363, -434, -186, -112, -826, 182, -96, -203, -841,
					78, -305, -389, -372, -1, -126, -119, -477, 134, 6, -385, -129,
					-828, -869, 84, -487, -675, 126, -298, 132, -368, -37, -468,
					179, 149, -180, 9, -360, -463 };
		}
		if (this.mGameLevel == 27) {
			x = new float[] { 63, 141, 24, 138, 197, 200, 46, 183, 62, 82, 67, 195,
					256, 26, 77, 84, 30, 83, 31, 2, 184, 231, 243, 147, 51, 215, 258,
					287, 75, 44, 235, 133, 257, 200, 4, 120, 277, 31, 188, 245, 18,
					42, 160, 86, 12, 50, 4, 121, 32 };
			y = new float[] { 78, 40, -665, -835, 89, 25, -464, -629, -885, 39, 79,
					-223, -443, -708, -84, -329, -662, -788, 28, -741, -619, 107,
					-79, -548, -797, -72, -831, -392, -830, -730, 182, -895, -205,
					-632, -119, -577, -849, -354, -328, -743, -767, -401, 121, -56,
					-555, -594, -862, -103, -516 };
		}
		if (this.mGameLevel == 28) {
			x = new float[] { 261, 66, 38, 45, 166, 121, 154, 279, 265, 142, 1, 199,
					15, 265, 244, 59, 198, 87, 231, 121, 286, 262, 104, 219, 57, 270,
					209, 220, 75, 221, 282, 203, 150, 163, 275, 204, 16, 7, 170, 26,
					272, 70, 214, 12, 151, 282, 197, 127, 213 };
			y = new float[] { 99, -840, -888, -625, 148, -798, -287, -748, 42,
					-256, -872, -588, -311, -56, -475, -796, -136, -158, -353, -822,
					-289, -349, -272, -303, 152, -419, -493, -280, -573, -722, -599,
					-176, -434, -702, -227, -828, -529, -256, 16, -134, -230, 121,
					-374, 85, 144, -698, 116, -481, -76 };
		}
		if (this.mGameLevel == 29) {
			x = new float[] { 133, 224, 179, 274, 52, 136, 68, 275, 51, 241, 144,
					275, 90, 8, 136, 180, 127, 129, 274, 279, 112, 250, 133, 22, 150,
					141, 215, 38, 148, 10, 76, 190, 182, 118, 68, 128, 227, 54, 210,
					175, 262, 169, 243, 280, 74, 26, 24, 66, 47 };
			y = new float[] { -138, -83, 166, -155, -703, -152, 166, -468, 150,
					-41, -565, -789, -844, -743, 167, -807, -304, -590, -264, -276,
					-547, -392, 140, 90, -703, -190, -799, -690, -36, -101, -4,
					-394, -14, -80, -195, 162, -812, -136, -405, -381, -320, -791,
					-71, 76, 98, -327, -738, -554, -44 };
		}

		// Balls collect the coins, not the player; see collectCoins.
		this.mCoinSprite = new Coin[this.mCoinsTotalNumber];
		for (int i = 0; i < this.mCoinsTotalNumber; i++) {
			final Coin coin = new Coin(x[i], y[i], 32, 32,
					this.mCoinTiledTextureRegion[i]);
			coin.setCullingEnabled(true);
			this.mCoinSprite[i] = coin;
			// Each coin gets a random frame duration of 20 to 119 ms, so the coins do not spin in
			// step.
			coin.animate(this.mGen.nextInt(100) + 20);
			scene.attachChild(coin);
		}
	}

	private void addCrynaldo(final float x, final float y, final Scene scene) {
		// Creates the player sprite and its physics body, ties them with a connector that copies
		// position and rotation each step, tags the body for handleColision and registers the
		// sprite as a touch area.
		this.mPlayerCrynaldo = new Player(x, y, 57, 64,
				this.mCrynaldoTiledTextureRegion);
		this.mPlayerCrynaldo.setCullingEnabled(true);
		this.mPlayerCrynaldo.loadResources(this);
		this.mPlayerCrynaldo.loadToScene(this.mLayerForeground);
		this.mPlayerCrynaldo.animate();
		final Body body = CrynaldoActivity
				.createHexagonBody(this.mPhysicsWorld, this.mPlayerCrynaldo,
						BodyDef.BodyType.DynamicBody, GlobalOptions.PLAYER_FIXTURE_DEF);
		this.mPlayerCrynaldo.setBody(body);
		final UserData userdata = new UserData();
		userdata.mType = GlobalOptions.USERDATA_TYPE_CRYNALDO;
		userdata.mSubType = GlobalOptions.USERDATA_SUBTYPE_NONE;
		body.setUserData(userdata);
		// Fixed rotation keeps the body upright however a ball strikes it.
		body.setFixedRotation(true);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.mPlayerCrynaldo, body, true, true));

		this.mLayerPlayers.attachChild(this.mPlayerCrynaldo);
		scene.registerTouchArea(this.mPlayerCrynaldo);
	}

	/**
	 * Builds a 7-point polygon from the shape's scaled size, in metres at 32 pixels each. The
	 * outline covers 80% of the sprite, is shifted 7 pixels down (0.21875 m) and has a slightly
	 * raised centre on top. For the 57 by 64 player: halfWidth 0.7125, halfHeight 0.8, top
	 * -0.58125, bottom 1.01875.
	 */
	private static Body createHexagonBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float mult = 0.8f;
		final float halfWidth = mult * pShape.getWidthScaled() * 0.5f
				/ 32.0f;
		final float halfHeight = mult * pShape.getHeightScaled() * 0.5f
				/ 32.0f;

		final float top = 0 - halfHeight + 0.21875f;
		final float bottom = 0 + halfHeight + 0.21875f;
		final float left = 0 - halfWidth;
		// The inner top points sit at two thirds of the half width, 0.475 m for the player.
		final float leftinternal = 2 * left / 3;
		final float right = 0 + halfWidth;
		final float rightinternal = 2 * right / 3;

		// The points run along the top from left to right, then down the right side and back along
		// the bottom: one pass around the outline. The outer top corners are 1 pixel below top and
		// the middle point is 1.5 pixels above it.
		final Vector2[] vertices = {
				new Vector2(left, top + 0.03125f),
				new Vector2(leftinternal, top),
				new Vector2(0, top - 0.046875f),
				new Vector2(rightinternal, top),
				new Vector2(right, top + 0.03125f),
				new Vector2(right, bottom),
				new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices,
				pBodyType, pFixtureDef);
	}

	/**
	 * Public entry point that starts a drag on the given player.
	 */
	public void touchDownCrynaldo(final Player player) {
		this.createMouseJointToGround(player);
	}

	/**
	 * Builds the static walls. The ground line sits 50 units above the camera bottom and is the
	 * only interior wall. The bottom wall, 198 units below the camera bottom, is where balls are
	 * lost. The roof and side walls carry no UserData, so handleColision ignores them. The walls
	 * enclose x from -4 to 326.
	 */
	private void setupFootballFieldLimits() {
		final Shape ground = new Rectangle(-4, GlobalOptions.CAMERA_HEIGHT - 50 - 2, 328, 2);
		final Shape bottomground = new Rectangle(-4,
				GlobalOptions.CAMERA_HEIGHT - 2 + 200, 328, 2);
		final Shape roof = new Rectangle(-4, GlobalOptions.BOUNDS_MIN_Y, 328, 2);
		// The side walls reach down from the top bound for CAMERA_HEIGHT + 1100 units.
		final Shape left = new Rectangle(-4, GlobalOptions.BOUNDS_MIN_Y, 2, GlobalOptions.CAMERA_HEIGHT + 1100);
		final Shape right = new Rectangle(324, GlobalOptions.BOUNDS_MIN_Y, 2, GlobalOptions.CAMERA_HEIGHT + 1100);
		this.mCrynaldoMouseJointGround = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody,
				GlobalOptions.INTERIOR_WALL_FIXTURE_DEF);

		final UserData userdata = new UserData();
		userdata.mType = GlobalOptions.USERDATA_TYPE_INTERIOR_WALL;
		this.mCrynaldoMouseJointGround.setUserData(userdata);

		final Body bottomgroundBody = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, bottomground, BodyDef.BodyType.StaticBody,
				GlobalOptions.EXTERIOR_WALL_FIXTURE_DEF);

		final UserData userdata1 = new UserData();
		userdata1.mType = GlobalOptions.USERDATA_TYPE_EXTERIOR_WALL;
		bottomgroundBody.setUserData(userdata1);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody,
				GlobalOptions.EXTERIOR_WALL_FIXTURE_DEF);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody,
				GlobalOptions.EXTERIOR_WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody,
				GlobalOptions.EXTERIOR_WALL_FIXTURE_DEF);
	}

	/**
	 * Gives the owner the first free shadow. If all MAX_BODIES shadows are taken, the owner gets
	 * none and nothing reports it.
	 */
	private void addShadow(final ShadowOwner owner) {
		final int count = GlobalOptions.MAX_BODIES;

		for (int i = 0; i < count; i++) {
			final Shadow shadow = this.mShadowSprite[i];
			if (shadow.isAvailable()) {
				owner.addShadow(shadow);
				break;
			}
		}
	}

	/**
	 * Calls projectShadow on the whole pool each frame, whether a shadow is in use or not.
	 */
	private void showShadows() {
		final int count = GlobalOptions.MAX_BODIES;

		for (int i = 0; i < count; i++) {
			final Shadow shadow = this.mShadowSprite[i];
			shadow.projectShadow();
		}
	}

	/**
	 * Drops a random bonus from (x, y) to 100 units below the camera bottom. The move takes
	 * (CAMERA_HEIGHT - y) / 100 seconds but travels 100 units further: if CAMERA_HEIGHT - y is
	 * 800, it lasts 8 s over 900 units. An inactive sprite of the chosen type is reused before a
	 * new one is made. When the move ends the bonus deactivates, so collectBonus ignores it.
	 */
	private void dropBonus(final float x, final float y) {
		// Locks the array of pools while one pool is searched and possibly grown.
		synchronized (this.mBonusSprite) {
			final float ydistance = 100;
			final float pause = 1;
			final float duration = pause * (GlobalOptions.CAMERA_HEIGHT - y) / ydistance;
			// The bonus type is one of BONUS_COUNT, and each type keeps its own pool of sprites.
			final int type = this.mGen.nextInt(GlobalOptions.BONUS_COUNT);
			final int size = this.mBonusSprite[type].size();
			Bonus bonus = null;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					final Bonus temp = this.mBonusSprite[type].get(i);
					if (!temp.isActive()) {
						bonus = temp;
						break;
					}
				}
			}
			if (bonus == null) {
				bonus = new Bonus(x, y, 32, 32, this.mBonusTextureRegion[type], type);
				this.mBonusSprite[type].add(bonus);
				this.mLayerBackground.attachChild(bonus);
			}
			if (bonus != null) {
				bonus.activate();
				final float yf = GlobalOptions.CAMERA_HEIGHT + 100;
				final MoveYModifier moveYModifier = new MoveYModifier(duration, y, yf);
				moveYModifier
						.addModifierListener(new IModifier.IModifierListener<IEntity>() {
							@Override
							public void onModifierStarted(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
								((Bonus) pItem).deactivate();
							}
						});
				// The position is set before the modifier is registered, so a reused sprite starts
				// at the ship and not where its last fall ended.
				bonus.setPosition(x, y);
				bonus.registerEntityModifier(moveYModifier);
			}
		}
	}

	/**
	 * Second half of a ship flight, run on the update thread. It drops a bonus 12 units right of
	 * the ship's current position, waits 0.5 s, then flies the rest of the way to xf in the given
	 * time. Unless the game is over or paused, it schedules the next flight 10 to 39 s later,
	 * counted from the drop.
	 */
	private void dropBonusAndEndShipFlight(final int index,
			final float duration, final float xf) {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				final Ship ship = CrynaldoActivity.this.mShip[index];
				final float x = ship.getX();
				final float y = ship.getY();
				CrynaldoActivity.this.dropBonus(x + 12, y);
				final MoveXModifier moveXModifier = new MoveXModifier(duration,
						x, xf);
				ship.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(0.5f), moveXModifier));

				if (!CrynaldoActivity.this.mGameOver && !CrynaldoActivity.this.mGamePaused) {
					final long delay = 10000 + 1000 * CrynaldoActivity.this.mGen.nextInt(30);
					CrynaldoActivity.this.mHandler.postDelayed(CrynaldoActivity.this.flyShipAsync,
							delay);
				}
			}
		});
	}

	/**
	 * Puts a ball in play at (x, y). It reuses a pooled sprite if there is one, otherwise makes
	 * one at mBallSize, then gives it a shadow and a new circle body tagged with the subtype. A
	 * connector makes the sprite follow the body. Called from onNewBall and from collectBonus,
	 * both on the update thread.
	 */
	private void addBall(final float x, final float y, final int subtype) {
		synchronized (this.mCurrentBallList) {
			Ball ball;
			if (this.mBallSprite.size() == 0) {
				ball = new Ball(x, y, this.mBallSize, this.mBallSize,
						this.mBallTextureRegion);
				ball.setCullingEnabled(true);
				this.mLayerPlayers.attachChild(ball);
			} else {
				ball = this.mBallSprite.remove(0);
				ball.setPosition(x, y);
				// Resets any scale the sprite kept from its last time in play.
				ball.setScale(1);
				ball.setVisible(true);
			}

			this.mCurrentBallList.add(ball);

			this.addShadow(ball);

			final Body body = PhysicsFactory.createCircleBody(
					this.mPhysicsWorld, ball, BodyDef.BodyType.DynamicBody,
					GlobalOptions.BALL_FIXTURE_DEF);
			ball.setBody(body);
			final UserData userdata = new UserData();
			// The type marks a ball for the collision handler. The subtype tells main balls from
			// bonus balls.
			userdata.mType = GlobalOptions.USERDATA_TYPE_BALL;
			userdata.mSubType = subtype;
			body.setUserData(userdata);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
					ball, body, true, true));
		}
	}

	/**
	 * Anchors a mouse joint between the ground and the player. Its target starts at the player's
	 * body origin, so nothing moves at touch down. A damping ratio of 1 at 5 Hz pulls quickly
	 * without overshoot, and maxForce is 200 times the body's mass, so the pull does not depend on
	 * that mass. collideConnected keeps the player colliding with the ground. Does nothing if a
	 * joint already exists.
	 */
	private void createMouseJointToGround(final Player player) {
		// Create a joint definition and attach the two bodies to the joint.
		if (this.mCrynaldoMouseJoint == null) {
			final Vector2 lv = new Vector2(0F, 0F);
			final Body body = this.mPhysicsWorld.getPhysicsConnectorManager()
					.findBodyByShape(player);
			final Vector2 v = body.getWorldPoint(lv);
			final MouseJointDef mjd = new MouseJointDef();
			mjd.bodyA = this.mCrynaldoMouseJointGround;
			mjd.bodyB = body;
			mjd.dampingRatio = 1f;
			mjd.frequencyHz = 5f;
			mjd.maxForce = 200.0f * body.getMass();
			mjd.collideConnected = true;
			mjd.target.set(v);
			this.mCrynaldoMouseJoint = (MouseJoint) this.mPhysicsWorld
					.createJoint(mjd);
		}
	}

	/**
	 * Linear search of the live balls for the one that owns the body. Returns null when the list
	 * is empty or no ball matches. Java locks are reentrant, so callers that already hold the
	 * list's lock can call it.
	 */
	private Ball getBallFromBody(final Body body) {
		Ball ball = null;
		synchronized (this.mCurrentBallList) {
			final int size = this.mCurrentBallList.size();
			if (size != 0) {
				Ball temp;
				for (int i = 0; i < size; i++) {
					temp = this.mCurrentBallList.get(i);
					if (temp.getBody() == body) {
						ball = temp;
						break;
					}
				}
			} else {
				return null;
			}
		}

		return ball;
	}

	/**
	 * Counts a head hit for a ball still in play and pops the counter up in the middle of the
	 * screen. The hit is ignored when the ball's top lies below SHADOW_PROJECTION_Y minus the
	 * player's height, that is, when the ball is down at the player's level. The text grows from
	 * 0.1 to 0.9 over 2 s and hides when done. A new hit clears the running animation first, so it
	 * restarts.
	 */
	private void showHeadHits(final Body body) {
		final Ball ball = this.getBallFromBody(body);
		if (ball != null) {
			final float y = ball.getY();
			if (y > GlobalOptions.SHADOW_PROJECTION_Y - this.mPlayerCrynaldo.getHeight()) {
				return;
			}
			this.mHeadHitsCounter++;

			this.mHeadHitsCounterText.setText(String.format("%d",
					this.mHeadHitsCounter));

			this.mScore.add(GlobalOptions.SCORE_HEAD_HIT);

			// Centred from the text's unscaled size, before the scale is applied.
			final float yb = (GlobalOptions.CAMERA_HEIGHT - this.mHeadHitsCounterText.getHeight()) / 2;
			final float xb = (GlobalOptions.CAMERA_WIDTH - this.mHeadHitsCounterText.getWidth()) / 2;
			this.mHeadHitsCounterText.setPosition(xb, yb);

			final float duration = 2;
			final float scale = 0.1f;

			this.mHeadHitsCounterText.clearEntityModifiers();

			final ScaleModifier scaleModifier = new ScaleModifier(duration, scale, 0.9f);
			scaleModifier
					.addModifierListener(new IModifier.IModifierListener<IEntity>() {
						@Override
						public void onModifierStarted(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
							CrynaldoActivity.this.mHeadHitsCounterText.setVisible(false);
						}
					});

			this.mHeadHitsCounterText.setScale(scale);
			this.mHeadHitsCounterText.setVisible(true);
			this.mHeadHitsCounterText.registerEntityModifier(scaleModifier);
		}
	}

	/**
	 * Posted through mHandler. It checks the flags there and hops to the update thread to start a
	 * flight. When the game is over the flight is dropped, and restartGame schedules a fresh one.
	 */
	private final Runnable flyShipAsync = new Runnable() {
		@Override
		public void run() {
			if (!CrynaldoActivity.this.mGameOver && !CrynaldoActivity.this.mGamePaused) {
				CrynaldoActivity.this.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						CrynaldoActivity.this.flyShip();
					}
				});
			} else if (!CrynaldoActivity.this.mGameOver) {
				// onResumeGame posts the flight again.
				CrynaldoActivity.this.mShipFlightDropped = true;
			}
		}
	};

	/**
	 * Starts a flight of a random ship at a random height from -SHIP_MIN_Y up to SHIP_HEIGHT - 1 -
	 * SHIP_MIN_Y. A ship at or left of x = 0 flies right to 322, flipped; one further right flies
	 * left to -66. The first leg covers ratio/12 of both the distance and the time, with ratio 2
	 * to 7, so the speed matches on both legs; dropBonusAndEndShipFlight then finishes the flight.
	 * Example: -66 to 322 over 4 s with ratio 6 gives a 2 s first leg that stops at 128.
	 */
	private void flyShip() {
		final int index = this.mGen.nextInt(GlobalOptions.MAX_SHIPS);
		final Ship ship = this.mShip[index];

		final float y = this.mGen.nextInt(GlobalOptions.SHIP_HEIGHT) - GlobalOptions.SHIP_MIN_Y;
		final float x = ship.getX();

		float xf = 322;
		final float duration = this.mGen.nextInt(5) + 2;

		// Flipped faces the rightward flight; the branch below unflips it for leftward flights.
		ship.setFlippedHorizontal(true);
		ship.setPosition(x, y);

		if (x > 0) {
			xf = -66;
			ship.setFlippedHorizontal(false);
		}

		final float ratio = 2 + this.mGen.nextInt(6);
		final float duration1 = ratio * (duration / 12);
		final float duration2 = duration - duration1;
		final float xfinal = xf;
		if (x > 0) {
			xf = x - Math.abs(xf - x) * ratio / 12;
		} else {
			xf = x + Math.abs(xf - x) * ratio / 12;
		}

		final MoveXModifier moveXModifier = new MoveXModifier(duration1, x, xf);
		moveXModifier
				.addModifierListener(new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
						CrynaldoActivity.this
								.dropBonusAndEndShipFlight(index, duration2, xfinal);
					}
				});

		ship.registerEntityModifier(moveXModifier);
	}

	/**
	 * Restores normal gravity. onNewBall calls it before each main ball, which undoes any gravity
	 * bonus.
	 */
	private void resetGravity() {
		this.mPhysicsWorld.setGravity(new Vector2(0, this.mGravity));
	}

	/**
	 * Lowers gravity by 2 on the update thread, but only keeps a result above 4. From 9.80665 it
	 * goes to 7.8 and then 5.8, after which a further step is refused.
	 */
	private void decreaseGravity() {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final Vector2 gravity = CrynaldoActivity.this.mPhysicsWorld.getGravity();
				gravity.y -= 2;
				if (gravity.y > 4) {
					CrynaldoActivity.this.mPhysicsWorld.setGravity(gravity);
				}
			}
		});
	}

	/**
	 * Raises gravity by 5, kept only while the result is below 25. From 9.80665 it goes to 14.8,
	 * 19.8 and 24.8, then further steps are refused.
	 */
	private void increaseGravity() {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final Vector2 gravity = CrynaldoActivity.this.mPhysicsWorld.getGravity();
				gravity.y += 5;
				if (gravity.y < 25) {
					CrynaldoActivity.this.mPhysicsWorld.setGravity(gravity);
				}
			}
		});
	}

	/**
	 * Defers removal to the update thread because it is called from a contact callback during the
	 * Box2D step.
	 */
	private void destroyBall(final Body body) {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				CrynaldoActivity.this.onDestroyBall(body);
			}
		});
	}

	/**
	 * Posted by postNewBalls and onDestroyBall. While the game is paused it only counts itself for
	 * onResumeGame; once the game is over it is dropped.
	 */
	private final Runnable onNewBallEvent = new Runnable() {
		@Override
		public void run() {
			if (!CrynaldoActivity.this.mGameOver && !CrynaldoActivity.this.mGamePaused) {
				CrynaldoActivity.this.onNewBall();
			} else if (!CrynaldoActivity.this.mGameOver) {
				// onResumeGame posts the ball again.
				CrynaldoActivity.this.mNewBallsDropped++;
			}
		}
	};

	/**
	 * Spawns a main ball at (160, -64), just above the top of the field, after first resetting
	 * gravity.
	 */
	private void onNewBall() {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				CrynaldoActivity.this.resetGravity();
				CrynaldoActivity.this.addBall(160, -64, GlobalOptions.USERDATA_SUBTYPE_NONE);
			}
		});
	}

	/**
	 * Removes the ball that owns this body. It reads the ball's subtype first, takes the ball out
	 * of the live list, destroys the body and returns the sprite to the pool. If no balls are
	 * live, as after clearAllBallBodies, it returns before scheduling any respawn.
	 */
	private void onDestroyBall(final Body body) {
		int size = 0;
		int i;

		final UserData userdata = (UserData) body.getUserData();
		int subtype = 0;
		if (userdata != null) {
			subtype = userdata.mSubType;
		}

		synchronized (this.mCurrentBallList) {
			size = this.mCurrentBallList.size();
			if (size == 0) {
				return;
			}

			final Ball ball = this.getBallFromBody(body);

			for (i = 0; i < size; i++) {
				if (this.mCurrentBallList.get(i) == ball) {
					this.mCurrentBallList.remove(i);
					break;
				}
			}

			if (ball != null) {
				ball.destroyBody(this.mPhysicsWorld);
				this.mBallSprite.add(ball);
			}
		}

		// Only main balls respawn, 100 ms later. Extra balls from the bonus are gone once lost.
		if (subtype == GlobalOptions.USERDATA_SUBTYPE_NONE) {
			final long pause = 100;
			this.mHandler.postDelayed(this.onNewBallEvent, pause);
		}
	}

	/**
	 * Posted by endGameWin. It hops to the update thread before touching sprites and preferences.
	 */
	private final Runnable showAndSaveFinalScoreAsync = new Runnable() {
		@Override
		public void run() {
			CrynaldoActivity.this.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					CrynaldoActivity.this.showAndSaveFinalScore();
				}
			});
		}
	};

	/**
	 * Returns the first main ball in the live list, skipping extra balls and entries without a
	 * body or UserData, or null if there is none. The grow and shrink bonuses act on this ball.
	 */
	private Ball getActiveBall() {
		Ball ret = null;
		Ball ball;
		Body body;
		UserData userdata;
		int subtype;

		synchronized (this.mCurrentBallList) {
			final int size = this.mCurrentBallList.size();
			for (int i = 0; i < size; i++) {
				ball = this.mCurrentBallList.get(i);
				if (ball != null) {
					body = ball.getBody();
					if (body != null) {
						userdata = (UserData) body.getUserData();
						if (userdata != null) {
							subtype = userdata.mSubType;
							if (subtype == GlobalOptions.USERDATA_SUBTYPE_NONE) {
								ret = ball;
								break;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Touch handling. Down starts a drag unless the player is jumping, and pauses tilt control.
	 * After more than five moves the drag follows the finger and the touch no longer counts as a
	 * tap. Up ends the drag and, for a tap while the player is near the ground, calls jump with
	 * the touch point. Separately, while the game waits to start, a down followed by an up
	 * restarts it. Returns false only before the physics world exists.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			final float x = pSceneTouchEvent.getX();
			final float y = pSceneTouchEvent.getY();

			if (pSceneTouchEvent.isActionDown()) {
				this.mMouseNoiseCounter = 0;
				this.mAccelerometerDisabled = true;
				if (!this.mIsJumping) {
					this.touchDownCrynaldo(this.mPlayerCrynaldo);
					this.moveCrynaldoMouseJoint(x, y);
				}
			} else if (pSceneTouchEvent.isActionMove()) {
				this.mMouseNoiseCounter++;
				if (this.mMouseNoiseCounter > 5) {
					this.mJumpEnabled = false;
					this.moveCrynaldoMouseJoint(x, y);
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				if (!this.mIsJumping) {
					this.destroyCrynaldoMouseJoint();
				}
				// Near the ground means the player's top is lower than 120 units above the camera
				// bottom. While the game waits to start, the tap does not jump.
				if (this.mJumpEnabled && this.mPlayerCrynaldo.getY() > GlobalOptions.CAMERA_HEIGHT - 120 && !this.mGameTapToStart) {
					this.playSound(this.mSoundJump);

					this.mPlayerCrynaldo.jump(x, y);
					this.mIsJumping = true;
				}
				this.mAccelerometerDisabled = false;
				this.mJumpEnabled = true;
			}

			// This check runs after the jump check, which has already seen mGameTapToStart set and
			// skipped the jump.
			if (this.mGameTapToStart) {
				if (pSceneTouchEvent.isActionDown()) {
					this.mOkToTapStart = true;
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (this.mOkToTapStart) {
						this.mOkToTapStart = false;
						this.mGameTapToStart = false;
						this.restartGame();
					}
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Moves the drag target horizontally only: x follows the finger while y stays on the ground
	 * line, both converted at 32 pixels per metre. A touch at x 160 targets 5 m.
	 */
	private void moveCrynaldoMouseJoint(final float x, final float y) {
		if (this.mCrynaldoMouseJoint != null) {
			final Vector2 vec = new Vector2(x
					/ 32.0f, (GlobalOptions.CAMERA_HEIGHT - 50)
					/ 32.0f);
			this.mCrynaldoMouseJoint.setTarget(vec);
		}
	}

	private void destroyCrynaldoMouseJoint() {
		if (this.mCrynaldoMouseJoint != null) {
			this.mPhysicsWorld.destroyJoint(this.mCrynaldoMouseJoint);
			this.mCrynaldoMouseJoint = null;
		}
	}

	/**
	 * Per-frame work, in order: tilt steering, parallax and shadows, camera follow, the off-screen
	 * arrow, then bonus and coin pickup and the win check.
	 */
	public void onSceneUpdate(final float pSecondsElapsed) {
		if (!this.mAccelerometerDisabled) {
			final Body body = this.mPlayerCrynaldo.getBody();
			final Vector2 velocity = body.getLinearVelocity();
			// Tilt sets the velocity directly: a reading of 2 gives 10. While jumping, only 5% of
			// it is added to the current speed, so a speed of 3 becomes 3.5.
			float velocityX = 5 * this.mAccelerometerX;
			final float velocityY = velocity.y;
			if (this.mIsJumping) {
				velocityX = 0.05f * velocityX + velocity.x;
			}
			body.setLinearVelocity(velocityX, velocityY);
		}

		this.mParallax.animate(this.mPlayerCrynaldo.getX());
		this.showShadows();

		Ball ball;
		Body body;
		UserData userdata;
		// Looks for the largest y, meaning the lowest main ball on screen; extra balls are
		// ignored. -9999 marks that none was found.
		float y = -9999;
		synchronized (this.mCurrentBallList) {
			final int size = this.mCurrentBallList.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ball = this.mCurrentBallList.get(i);
					if (ball != null) {
						body = ball.getBody();
						if (body != null) {
							userdata = (UserData) body.getUserData();
							if (userdata != null) {
								final int subtype = userdata.mSubType;
								if (subtype == GlobalOptions.USERDATA_SUBTYPE_NONE) {
									final float yb = ball.getY();
									if (yb > y) {
										y = yb;
									}
								}
							}
						}
					}
				}
			}
		}
		if (y == -9999) {
			y = 0;
		}
		// The camera moves only while that ball is above the top of the field (y < 0). It centres
		// on half the camera height plus y, so a ball at y -200 lifts the view by 200.
		if (y < 0) {
			this.mCamera.setCenter(160, GlobalOptions.CAMERA_HEIGHT / 2 + y);
		}

		// For the 64-unit player, the arrow appears once y is below -82, placed at the bottom edge
		// of the raised view.
		if (this.mPlayerCrynaldo.getHeight() / 2 + y + 50 < 0) {
			this.mPlayerCrynaldo.showArrow(GlobalOptions.CAMERA_HEIGHT + y);
		} else {
			this.mPlayerCrynaldo.hideArrow();
		}

		this.collectBonus();
		this.collectCoins();
		this.validateGameWin();
	}

	/**
	 * Arcade win condition: every coin collected. The other mode never wins here.
	 */
	private void validateGameWin() {
		if (!this.mGameOver) {
			if (this.mGameModeArcade) {
				if (this.mCoinsCollected == this.mCoinsTotalNumber) {
					this.endGameWin();
				}
			}
		}
	}

	/**
	 * Ends a run as a win. It stops the game, removes every live ball body, recentres the camera,
	 * slides in the success and reload dialogs, and schedules the result screen through mHandler.
	 */
	private void endGameWin() {
		this.mGameOver = true;
		this.mGameTapToStart = true;
		this.mGameWon = true;
		this.clearAllBallBodies();
		this.mCamera.setCenter(160, GlobalOptions.CAMERA_HEIGHT / 2);
		this.showDialog(this.mSuccessSprite);
		this.showDialog(this.mReloadSprite);
		this.playSound(this.mSoundWin);

		final long pause = 3;
		this.mHandler.postDelayed(this.showAndSaveFinalScoreAsync, pause);
	}

	/**
	 * Shows the remaining lives, the coin count and the best head-hit run, then rates and saves
	 * the result. In arcade mode, stars are 3 minus the lives lost per sixth of the starting
	 * lives, not below 0: with 12 starting lives, losing 0 or 1 gives 3 stars and losing 2 or 3
	 * gives 2. The stars are saved when they match or beat the stored value. In the other mode,
	 * the best run is saved, and 3 stars shown, only when it matches or beats the stored best.
	 */
	private void showAndSaveFinalScore() {
		final int energy = this.mLifeCounter.getRemainingEnergy();

		// Counts the last ball's run, which otherwise would only be folded into the max when that
		// ball was lost.
		if (this.mHeadHitsCounter > this.mHeadHitsCounterMax) {
			this.mHeadHitsCounterMax = this.mHeadHitsCounter;
			this.showCrowd();
		}

		String key;
		int value;
		int numberofstars = 0;

		final int finalenergy = (energy < 0) ? 0 : energy;
		this.mScoreRemainBallText.setText(String.format("%d", finalenergy));
		this.mScoreCollectedCoinsText.setText(String.format("%d",
				this.mCoinsTotalNumber));
		this.mScoreBallHitsMaxText.setText(String.format("%d",
				this.mHeadHitsCounterMax));

		// Two-digit numbers shift left by 10 to 15 units so their digits stay roughly in place.
		if (finalenergy >= 10) {
			this.mScoreRemainBallText.setPosition(140,
					this.mScoreRemainBallText.getY());
		} else {
			this.mScoreRemainBallText.setPosition(150,
					this.mScoreRemainBallText.getY());
		}
		if (this.mCoinsTotalNumber >= 10) {
			this.mScoreCollectedCoinsText.setPosition(75,
					this.mScoreCollectedCoinsText.getY());
		} else {
			this.mScoreCollectedCoinsText.setPosition(90,
					this.mScoreCollectedCoinsText.getY());
		}
		if (this.mHeadHitsCounterMax >= 10) {
			this.mScoreBallHitsMaxText.setPosition(200,
					this.mScoreBallHitsMaxText.getY());
		} else {
			this.mScoreBallHitsMaxText.setPosition(210,
					this.mScoreBallHitsMaxText.getY());
		}

		this.mScoreRemainBallText.setVisible(true);
		this.mScoreCollectedCoinsText.setVisible(true);
		this.mScoreBallHitsMaxText.setVisible(true);

		if (this.mGameModeArcade) {
			// Needs at least 6 starting lives; otherwise starvalue is 0 and the division throws.
			final int starvalue = this.mInitialNumberOfLives / 6;

			numberofstars = 3 - (this.mInitialNumberOfLives - finalenergy)
					/ starvalue;
			if (numberofstars < 0) {
				numberofstars = 0;
			}

			// getInt defaults to 0 for a level with no saved score, so any result is saved the
			// first time.
			key = String.format("pro_%d", this.mGameLevel);
			value = this.scores.getInt(key, 0);
			if (numberofstars >= value) {
				this.scoresEditor.putInt(key, numberofstars);
				this.scoresEditor.commit();
			}
		} else {
			key = String.format("amateur_%d", this.mGameLevel);
			value = this.scores.getInt(key, 0);
			if (this.mHeadHitsCounterMax >= value) {
				this.scoresEditor.putInt(key, this.mHeadHitsCounterMax);
				this.scoresEditor.commit();
				numberofstars = 3;
			}
		}

		// Each earned star spins 360 degrees every 3 s while pulsing from full size to half and
		// back.
		for (int i = 0; i < numberofstars; i++) {
			this.mStarSprite[i].setVisible(true);
			this.mStarSprite[i]
					.registerEntityModifier(new LoopEntityModifier(
							new ParallelEntityModifier(new RotationModifier(3, 0, 360),
									new SequenceEntityModifier(
											new ScaleModifier(1.5F, 1, 0.5F),
											new ScaleModifier(1.5F, 0.5F, 1)))));
		}

	}

	/**
	 * Empties the live list from the front, destroying each body and hiding its sprite. endGameWin
	 * calls it so no ball keeps moving behind the dialogs.
	 */
	private void clearAllBallBodies() {
		synchronized (this.mCurrentBallList) {
			final int size = this.mCurrentBallList.size();
			Ball ball;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ball = this.mCurrentBallList.remove(0);
					if (ball != null) {
						ball.destroyBody(this.mPhysicsWorld);
						ball.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Checks every active bonus against the player each frame. A touched bonus is deactivated,
	 * animates and applies its effect. Ball size changes are deferred to a runnable on the update
	 * thread. An extra ball is tagged so that losing it brings no replacement.
	 */
	private void collectBonus() {
		for (int i = 0; i < GlobalOptions.BONUS_COUNT; i++) {
			final int size = this.mBonusSprite[i].size();
			for (int j = 0; j < size; j++) {
				final Bonus bonus = this.mBonusSprite[i].get(j);
				if (bonus.isActive() && bonus.collidesWith(this.mPlayerCrynaldo)) {
					this.playSound(this.mSoundBonus);
					final int type = bonus.getType();
					bonus.deactivate();
					bonus.animateCollect();

					if (type == GlobalOptions.BONUS_EXTRA_BALL) {
						this.addBall(160, -64, GlobalOptions.USERDATA_SUBTYPE_EXTRA_BALL);
					} else if (type == GlobalOptions.BONUS_EXTRA_LIFE) {
						this.mLifeCounter.addEnergy();
					} else if (type == GlobalOptions.BONUS_LOSE_LIFE) {
						if (this.mLifeCounter.removeEnergy()) {
							this.endGame();
						}
					} else if (type == GlobalOptions.BONUS_GROW_BALL) {
						this.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								final Ball ball = CrynaldoActivity.this.getActiveBall();
								if (ball != null) {
									ball.grow();
								}
							}
						});
					} else if (type == GlobalOptions.BONUS_SHRINK_BALL) {
						this.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								final Ball ball = CrynaldoActivity.this.getActiveBall();
								if (ball != null) {
									ball.shrink();
								}
							}
						});
					} else if (type == GlobalOptions.BONUS_MORE_GRAVITY) {
						this.increaseGravity();
					} else if (type == GlobalOptions.BONUS_LESS_GRAVITY) {
						this.decreaseGravity();
					}
				}
			}
		}
	}

	/**
	 * Slides a dialog in over 1 s, from 4 units past the left edge to the horizontal centre. Only
	 * x changes, so y stays where it was set at creation.
	 */
	private void showDialog(final Sprite dialog) {
		final float duration = 1;
		final float width = dialog.getWidth();
		final float xi = -width - 4;
		final float xf = (GlobalOptions.CAMERA_WIDTH - width) / 2;

		final MoveXModifier modifier = new MoveXModifier(duration, xi, xf);
		dialog.registerEntityModifier(modifier);
	}

	/**
	 * Leaves the dialog past the right edge; the next showDialog starts it from the left again.
	 */
	private void hideDialog(final Sprite dialog) {
		final float duration = 1;
		final float width = dialog.getWidth();
		final float xi = (GlobalOptions.CAMERA_WIDTH - width) / 2;
		final float xf = GlobalOptions.CAMERA_WIDTH + width + 2;

		final MoveXModifier modifier = new MoveXModifier(duration, xi, xf);
		dialog.registerEntityModifier(modifier);
	}

	/**
	 * Marks the game paused, so posted spawns and flights record themselves instead of acting,
	 * then frees the wake lock and stops tilt readings.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		this.mGamePaused = true;
		this.mWakeLock.release();
		this.disableAccelerometerSensor();
	}

	/**
	 * Tests each live ball against each uncollected coin for intersection. A coin counts once
	 * because collect marks it. Runs every frame under the ball list's lock.
	 */
	private void collectCoins() {
		int size;
		Ball ball;
		Coin coin;

		synchronized (this.mCurrentBallList) {
			size = this.mCurrentBallList.size();
			for (int i = 0; i < size; i++) {
				ball = this.mCurrentBallList.get(i);
				if (ball != null) {
					for (int j = 0; j < this.mCoinsTotalNumber; j++) {
						coin = this.mCoinSprite[j];
						if (!coin.isCollected() && Util.entitiesIntersect(ball, coin)) {
							coin.collect();
							coin.animateCollect();
							this.mScore.add(GlobalOptions.SCORE_COIN);
							this.mCoinsCollected++;
							this.playSound(this.mSoundPot);
						}
					}
				}
			}
		}
	}

	/**
	 * Starts a run from any state. It clears counters, stars and coins, slides away whichever
	 * dialog is showing, resets lives and score, and cancels all pending handler work. It then
	 * posts the starting balls and, in arcade mode, the first ship flight 5 to 34 s later.
	 */
	private void restartGame() {
		this.mCoinsCollected = 0;
		this.mHeadHitsCounterMax = 0;
		this.mHeadHitsCounter = 0;

		int i;

		for (i = 0; i < 3; i++) {
			this.mStarSprite[i].setVisible(false);
			this.mStarSprite[i].clearEntityModifiers();
		}

		for (i = 0; i < this.mCoinsTotalNumber; i++) {
			this.mCoinSprite[i].reset();
		}

		this.playSound(this.mSoundWhistle);

		// mGameOver is false here only on the first run, when the start dialog is still showing.
		if (this.mGameOver) {
			if (this.mGameWon) {
				this.mScoreRemainBallText.setVisible(false);
				this.mScoreCollectedCoinsText.setVisible(false);
				this.mScoreBallHitsMaxText.setVisible(false);
				this.hideDialog(this.mSuccessSprite);
			} else {
				this.hideDialog(this.mFailedSprite);
			}
			this.hideDialog(this.mReloadSprite);
		} else {
			this.hideDialog(this.mStartSprite);
		}
		this.mLifeCounter.reset();
		this.mScore.reset();

		this.mGameOver = false;
		this.mGamePaused = false;
		this.mGameWon = false;

		// Clears stale spawns, flights and result steps from the previous run before posting new
		// ones.
		this.mHandler.removeCallbacksAndMessages(null);

		this.postNewBalls(this.mInitialNumberOfBalls);

		if (this.mGameModeArcade) {
			this.mHandler.postDelayed(this.flyShipAsync, 5000L + 1000L * this.mGen.nextInt(30));
		}
	}

	/**
	 * Posts count ball spawns; a count of zero posts nothing.
	 */
	private void postNewBalls(final int count) {
		final long pause = 100;
		// Balls arrive 100 ms apart plus 500 ms per ball. With 3 balls that is at 100, 600 and
		// 1100 ms.
		for (int i = 0; i < count; i++) {
			this.mHandler.postDelayed(this.onNewBallEvent, i * 500 + pause);
		}
	}

	/**
	 * Also called on first start. mGamePaused is true only after onPauseGame, so only a real
	 * resume reposts work. Acquires the wake lock that onPauseGame releases and restarts tilt
	 * readings.
	 */
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Resuming clears the pause flag and posts again the ship flight and ball spawns that
		// came due while paused.
		this.mWakeLock.acquire();
		this.enableAccelerometerSensor(this);

		if (this.mGamePaused) {
			this.mGamePaused = false;
			// Reset after posting, so each missed spawn is reposted exactly once.
			this.postNewBalls(this.mNewBallsDropped);
			this.mNewBallsDropped = 0;
			if (this.mShipFlightDropped) {
				this.mShipFlightDropped = false;
				this.mHandler.post(this.flyShipAsync);
			}
		}
	}

	/**
	 * Layout that holds the render surface and the ad container filled in onLoadComplete.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
}
