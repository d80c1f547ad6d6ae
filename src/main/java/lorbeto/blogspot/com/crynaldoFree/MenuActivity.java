/*
 * Runs the game's start menu on AndEngine: a main screen with two mode buttons and a title, a pro
 * panel with a 5 by 6 grid of locks and stars, and an amateur panel with a 3 by 4 grid of scores.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in turn, so the preferences and
 * handler exist before textures, sounds and fonts load, and the sprites exist before
 * onLoadComplete first slides the main menu in. buttonClick moves between screens and keeps
 * mMenuSelected as 0 for main, 1 for pro and 2 for amateur, and onSceneTouchEvent uses that value
 * to turn a grid tap into a level. startLevel saves the chosen level and mode to the "levels"
 * preferences and opens the game activity after a short delay, while the "pro_" and "amateur_"
 * keys in the "scores" preferences decide what each panel shows.
 */
package lorbeto.blogspot.com.crynaldoFree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

import lorbeto.blogspot.com.crynaldoFree.Objects.MenuButton;

/**
 * Also serves as the scene's touch listener, so taps that no button area takes reach
 * onSceneTouchEvent.
 */
public class MenuActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener {

	protected Handler mHandler;
	/**
	 * scores is only read here, by showProScore, showAmateurScore and the pro lock check;
	 * levelsOptions is written only through levelsEditor in startLevel.
	 */
	private SharedPreferences scores, levelsOptions;
	private SharedPreferences.Editor levelsEditor;

	private Camera mCamera;

	//Largura e altura da câmera
	private final int CAMERA_WIDTH = 320;
	/**
	 * All positions below are in this fixed 320 by 480 portrait space, so off-screen starts such
	 * as x = 320 or x = -320 sit just outside the camera.
	 */
	private final int CAMERA_HEIGHT = 480;

	//Sprites do Menu
	private final int MENU_ITEM_COUNT = 30;
	/**
	 * Pro grid geometry: 30 cells in 5 columns, each cell one width or height step plus a gap
	 * added in onLoadScene.
	 */
	private final float MENU_TOP = 15;
	private final float MENU_LEFT = 10;
	private final float MENU_ITEM_WIDTH =59;
	private final float  MENU_ITEM_HEIGHT = 60;

	//Sprites do Menu de soluções
	private final int MENU2_ITEM_COUNT = 12;
	/**
	 * Amateur grid geometry: 12 cells in 3 columns of 90 by 100, starting at (25, 8).
	 */
	private final float MENU2_TOP = 8;
	private final float MENU2_LEFT = 25;
	private final float MENU2_ITEM_WIDTH = 90;
	private final float  MENU2_ITEM_HEIGHT = 100;


	//Estados do jogo
	private boolean mGamePaused = false;
	/**
	 * Touch handling, onResumeGame and startLevel all branch on this value, so it must change
	 * together with the visible screen.
	 */
	private int mMenuSelected = 0;
	//Coordenadas do mouse
	private float mMouseTouchX = 0;
	private float mMouseTouchY = 0;
	private boolean mMouseMoved = false;

	//Texture Atlas gerais
	private BitmapTextureAtlas mTitleBitmapTextureAtlas;
	private BitmapTextureAtlas mLoadingBitmapTextureAtlas;
	private BitmapTextureAtlas mBackgroundBitmapTextureAtlas;
	private BitmapTextureAtlas mLockBitmapTextureAtlas;
	private BitmapTextureAtlas mStarBitmapTextureAtlas;
	private BitmapTextureAtlas mProBitmapTextureAtlas;
	private BitmapTextureAtlas mAmateurBitmapTextureAtlas;
	private BitmapTextureAtlas mGatoBitmapTextureAtlas;
	private Texture mFontTexture;

	//Texture Regions
	private TextureRegion mTitleTextureRegion;
	private TextureRegion mLoadingTextureRegion;
	private TextureRegion mBackgroundTileTextureRegion;
	private TextureRegion mLockTextureRegion;
	private TextureRegion mStarTextureRegion;
	private TextureRegion mProTextureRegion;
	private TextureRegion mAmateurTextureRegion;
	private TextureRegion mGatoTextureRegion;

	private StrokeFont mStrokeFont;

	//Sprites
	private Sprite mTitleMenuSprite;
	private Sprite mLoadingMenuSprite;
	private Sprite mProMenuSprite;
	private Sprite mGatoMenuSprite;
	private Sprite mAmateurMenuSprite;
	/**
	 * Three star slots per pro cell, so cell i owns indices i*3 to i*3+2.
	 */
	private Sprite[] mStarMenuSprite;
	private Sprite[] mLockMenuSprite;

	/**
	 * One score label per amateur cell, hidden until the amateur panel has finished sliding in.
	 */
	private ChangeableText[] mAmateurScoreText;

	//Botões principais
	private final int MENU_BUTTON_COUNT = 3;
	private BitmapTextureAtlas[] mButtonBitmapTextureAtlas;
	private TextureRegion[] mButtonTextureRegion;
	/**
	 * Index 0 opens amateur, 1 opens pro, 2 goes back to the main menu. Each texture is 128 high
	 * and wide enough for its button, e.g. the 261-wide first button needs the 512 atlas;
	 * mButtonStartX is where each button rests after sliding in.
	 */
	private int[] mButtonTextureWidth = { 512, 512, 128 };//Largura da textura
	private float[] mButtonWidth = { 261, 308, 82 };//Largura do botão
	private float[] mButtonHeight = { 119, 117, 75 };
	private float[] mButtonStartX = { 46, 3, 225 };
	private float[] mButtonStartY = { 158, 282, 402 };
	private MenuButton[] mButtonSprite;

	/**
	 * Static, so one field is shared by every instance of this activity; loadSound reassigns it
	 * whenever resources load.
	 */
	protected static Music mMusic;
	private Sound mSoundButton, mSoundWhoosh;

	/**
	 * Posted from onResumeGame with a delay; the check skips playing if onPauseGame ran in the
	 * meantime.
	 */
	private Runnable playMusicRunnable = new Runnable() {
		public void run() {
			if (!mGamePaused)
				playMusic();
		}
	};

	/**
	 * Runs 100 ms after startLevel posts it, after the loading sprite has been shown and the music
	 * paused.
	 */
	private Runnable runGame = new Runnable() {
		public void run() {
			Intent startGame = new Intent(MenuActivity.this, CrynaldoActivity.class);
			startActivity(startGame);
		}
	};

	/**
	 * Called at the end of onLoadResources, so mStrokeFont is loaded and registered before
	 * onLoadScene's addText builds labels with it.
	 */
	private void loadFonts(){

		/* Load the font(s) create them and load them etc .*/
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mStrokeFont = FontFactory.createStrokeFromAsset(this.mFontTexture, this, "Flufsb.ttf", 30, true, Color.WHITE, 1, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mStrokeFont);
	}

	private void addText(Entity scene){
		
		// The ten-character placeholder sets the most characters each label can later show through
		// setText.
		String textOptions = "1234567890";
		mAmateurScoreText = new ChangeableText[MENU2_ITEM_COUNT];
		for (int i = 0; i < MENU2_ITEM_COUNT; i++){
			// Labels start at the left edge of their cell, 50 below its top, and showAmateurScore
			// re-centres x once the text is known. For example, cell 4 starts at (115, 158).
			float itemPosX = (i%3)*MENU2_ITEM_WIDTH+MENU2_LEFT;
			float itemPosY = (i/3)*MENU2_ITEM_HEIGHT+MENU2_TOP;
			itemPosY += 50;
			mAmateurScoreText[i] = new ChangeableText(itemPosX, itemPosY, this.mStrokeFont, textOptions, HorizontalAlign.CENTER, textOptions.length() );
			mAmateurScoreText[i].setVisible(false);
			scene.attachChild(mAmateurScoreText[i]);
		}
	}

	/**
	 * Runs once the scene is set, sliding the main menu in from the off-screen positions
	 * onLoadScene gave it.
	 */
	@Override
	public void onLoadComplete() {
		showMainMenu();
	}

	@Override
	public Engine onLoadEngine() {
		// Created on the thread that calls onLoadEngine, so the Runnables posted later run on that
		// thread.
		mHandler = new Handler();
		// The scores and the level settings are kept in separate preference files.
		scores = this.getSharedPreferences("scores",Context.MODE_PRIVATE);
		levelsOptions = this.getSharedPreferences("levels",Context.MODE_PRIVATE);
		levelsEditor = levelsOptions.edit();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen, portrait, with a ratio policy that keeps the 320:480 aspect on any display.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		// Sound and music must be enabled here for the sound and music managers that loadSound
		// uses to be available.
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		return new Engine(engineOptions);
	}

	/** 
	 * Carrega os recursos de imagem do jogo
	 */
	@Override
	public void onLoadResources() {
		// Each image gets its own power-of-two atlas large enough for it, placed at (0, 0) and
		// loaded into the texture manager right away.
		this.mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTileTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundBitmapTextureAtlas, this, "gfx/menu/menu.png", 0, 0);  		
		this.getEngine().getTextureManager().loadTexture(this.mBackgroundBitmapTextureAtlas);

		this.mProBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mProTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mProBitmapTextureAtlas, this, "gfx/menu/pro_btn.png", 0, 0);   
		this.getEngine().getTextureManager().loadTexture(this.mProBitmapTextureAtlas);

		this.mAmateurBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAmateurTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAmateurBitmapTextureAtlas, this, "gfx/menu/amateur_btn.png", 0, 0);   
		this.getEngine().getTextureManager().loadTexture(this.mAmateurBitmapTextureAtlas);

		this.mTitleBitmapTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTitleBitmapTextureAtlas, this, "gfx/menu/title.png", 0, 0);   
		this.getEngine().getTextureManager().loadTexture(this.mTitleBitmapTextureAtlas);

		this.mLoadingBitmapTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLoadingBitmapTextureAtlas, this, "gfx/menu/loading.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mLoadingBitmapTextureAtlas);

		this.mLockBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLockBitmapTextureAtlas, this, "gfx/menu/lock.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mLockBitmapTextureAtlas);

		this.mStarBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mStarBitmapTextureAtlas, this, "gfx/menu/star.png", 0, 0);   
		this.getEngine().getTextureManager().loadTexture(this.mStarBitmapTextureAtlas);

		this.mGatoBitmapTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGatoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGatoBitmapTextureAtlas, this, "gfx/menu/gato.png", 0, 0);   
		this.getEngine().getTextureManager().loadTexture(this.mGatoBitmapTextureAtlas);

		// These helpers fill fields that onLoadScene reads, so they must run here, before the
		// scene is built.
		loadSound();
		loadButtons();
		loadFonts();
	}

	private void loadSound() {
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		try {
			// If any asset fails to load, the catch only logs it, and the sound or music fields
			// not yet assigned stay null.
			this.mSoundButton = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), getApplicationContext(), "button.mp3");
			this.mSoundWhoosh = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), getApplicationContext(), "whoosh.mp3");
			this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), getApplicationContext(), "music.mid");   	
			// Looping keeps the menu music playing until pauseMusic stops it.
			this.mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		} 
	}

	private void playSound(Sound sound){
		sound.play();
	}

	/**
	 * Carrega os botões do menu
	 */
	private void loadButtons(){
		// One textured button per index, each starting at x = -320, off the left edge, until
		// showMainMenu, showMenuPro or showMenuAmateur slides it in.
		this.mButtonSprite = new MenuButton[MENU_BUTTON_COUNT];
		this.mButtonBitmapTextureAtlas = new BitmapTextureAtlas[MENU_BUTTON_COUNT];
		this.mButtonTextureRegion = new TextureRegion[MENU_BUTTON_COUNT];

		for (int i = 0; i < MENU_BUTTON_COUNT; i++){
			this.mButtonBitmapTextureAtlas[i] = new BitmapTextureAtlas(mButtonTextureWidth[i], 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mButtonTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonBitmapTextureAtlas[i], this, "gfx/menu/btn"+(i+1)+".png", 0, 0);   
			this.getEngine().getTextureManager().loadTexture(this.mButtonBitmapTextureAtlas[i]);
			// Reacts only to the finger lifting, but returns true for every action so the scene's
			// own listener does not also handle a button tap.
			this.mButtonSprite[i] = new MenuButton(i, -CAMERA_WIDTH, mButtonStartY[i], mButtonWidth[i], mButtonHeight[i], this.mButtonTextureRegion[i]){
				@Override
				public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pAreaTouchEvent.getAction()){
					case TouchEvent.ACTION_UP:
						buttonClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
						break;
					}
					return true;
				}
			};
			// Culling lets the engine skip drawing the button while it sits outside the camera.
			this.mButtonSprite[i].setCullingEnabled(true);
		}
	}

	/**
	 * Each branch starts one screen's slide out and another's slide in together; for Back,
	 * mMenuSelected is read before being reset to 0 so the right panel slides out.
	 */
	private void buttonClick(MenuButton menu, float pTouchAreaLocalX, float pTouchAreaLocalY){
		int index = menu.getButtonIndex();
		//At this point we just check if the main buttons were pressed -- We want to select a sub-menu
		if (index == 0){//Choose Amateur Mode Menu
			showMenuAmateur();
			hideMainMenu();
			mMenuSelected = 2;
		}else
			if (index == 1){//Choose Pro Mode Menu
				showMenuPro();
				hideMainMenu();
				mMenuSelected = 1;
			}else if (index == 2){//Main Menu
				if (mMenuSelected == 1){
					hideMenuPro();
				}else if (mMenuSelected == 2){
					hideMenuAmateur();
				}
				showMainMenu();
				mMenuSelected = 0;
			}
		playSound(mSoundButton);
	}

	/**
	 * Registering each button as a touch area, not just a child, is what routes taps to its
	 * onAreaTouched.
	 */
	private void addButtonsToScene(Scene scene){
		for (int i = 0; i < MENU_BUTTON_COUNT; i++){
			scene.attachChild(mButtonSprite[i]);
			scene.registerTouchArea(mButtonSprite[i]);
		}
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();

		/** Load the scene description here**/
		scene.setOnSceneTouchListener(this);
		// Binding sends the move and up events of a touch to the area that got the down, so the up
		// that triggers buttonClick reaches the button pressed; front-to-back order lets the
		// topmost area take the tap first.
		scene.setTouchAreaBindingEnabled(true);
		scene.setOnAreaTouchTraversalFrontToBack();
		scene.attachChild(new Entity());

		/* The background. */
		scene.setBackground(new SpriteBackground(new Sprite( 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.mBackgroundTileTextureRegion)));

		// Buttons are attached before the panels, so the panels draw over them.
		addButtonsToScene(scene);

		// The pro panel starts at x = 320, just right of the camera, until showMenuPro slides it
		// to x = 10.
		this.mProMenuSprite = new Sprite(CAMERA_WIDTH, 15, 296, 381, this.mProTextureRegion);
		this.mProMenuSprite.setCullingEnabled(true);
		scene.attachChild(this.mProMenuSprite);

		this.mLockMenuSprite = new Sprite[MENU_ITEM_COUNT];
		this.mStarMenuSprite = new Sprite[MENU_ITEM_COUNT*3];
		for (int i = 0; i < MENU_ITEM_COUNT; i++){
			// Each column adds 59 plus a 1-pixel gap and each row 60 plus a 4-pixel gap, with one
			// gap before the first cell. For example, cell 7 (column 2, row 1) lands at (131, 83).
			float itemPosX = (i%5)*MENU_ITEM_WIDTH+MENU_LEFT+1*(1+(i%5));
			float itemPosY = (i/5)*MENU_ITEM_HEIGHT+MENU_TOP+4*(1+(i/5));
			Sprite item = new Sprite(itemPosX, itemPosY, 55, 55, this.mLockTextureRegion);
			this.mLockMenuSprite[i] = item;
			this.mLockMenuSprite[i].setCullingEnabled(true);
			this.mLockMenuSprite[i].setVisible(false);
			scene.attachChild(item);
			//Add Stars next
			for (int j = 0; j < 3; j++){
				// Stars sit in a row of three 18-wide slots, 38 below the top of their cell.
				int starOffset = j*18;
				Sprite star = new Sprite(itemPosX+starOffset, itemPosY+38, 18, 16, this.mStarTextureRegion);
				this.mStarMenuSprite[(i*3)+j] = star;
				this.mStarMenuSprite[(i*3)+j].setCullingEnabled(true);
				this.mStarMenuSprite[(i*3)+j].setVisible(false);
				scene.attachChild(star);
			}
		}

		//Amateur Menu
		this.mAmateurMenuSprite = new Sprite(CAMERA_WIDTH, 8, 274, 395, this.mAmateurTextureRegion);
		// Starts off screen at x = 320 like the pro panel; showMenuAmateur slides it to x = 25.
		this.mAmateurMenuSprite.setCullingEnabled(true);
		scene.attachChild(this.mAmateurMenuSprite);
		/* The logo. */
		mTitleMenuSprite = new Sprite( 10, -113, 298, 113, this.mTitleTextureRegion);
		mTitleMenuSprite.setCullingEnabled(true);
		scene.attachChild(mTitleMenuSprite);

		/* The logo. */
		mGatoMenuSprite = new Sprite( 10, 517, 110, 37, this.mGatoTextureRegion);
		mGatoMenuSprite.setCullingEnabled(true);
		scene.attachChild(mGatoMenuSprite);
		
		// Score labels are attached after the amateur panel so they draw on top of it.
		addText(scene);

		/* The loading icon. */
		mLoadingMenuSprite = new Sprite( CAMERA_WIDTH/2-210/2, CAMERA_HEIGHT/2-106/2, 210, 106, this.mLoadingTextureRegion);
		mLoadingMenuSprite.setCullingEnabled(true);
		mLoadingMenuSprite.setVisible(false);
		scene.attachChild(mLoadingMenuSprite);

		return scene;
	}

	private void playMusic(){
		mMusic.play();
	}

	private void pauseMusic(){
		mMusic.pause();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// The flag lets a music start still pending from onResumeGame be skipped.
		mGamePaused = true;
		pauseMusic();
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		mGamePaused = false;
		// Clears the loading sprite startLevel left visible, then refreshes whichever panel is
		// open so newly saved scores appear; music resumes 500 ms later through playMusicRunnable.
		this.mLoadingMenuSprite.setVisible(false);
		if (mMenuSelected == 2){//Re-Load Amateur Menu Scores
			showAmateurScore();
		}else if (mMenuSelected == 1){//Re-Load Pro Menu Scores
			showProScore();
		}
		//Set handler
		mHandler.postDelayed(playMusicRunnable,500);
	}

	private void showMainMenu(){
		// Slides both mode buttons in from just past the left edge, the title down to y = 2 and
		// the gato image up to y = 410.
		showSprite(mButtonSprite[0], -mButtonSprite[0].getWidth(), mButtonStartX[0], null);
		showSprite(mButtonSprite[1], -mButtonSprite[1].getWidth(), mButtonStartX[1], null);
		showSpriteY(mTitleMenuSprite, -mTitleMenuSprite.getHeight(), 2);
		
		showSpriteY(mGatoMenuSprite, CAMERA_HEIGHT+mGatoMenuSprite.getHeight(), 410);
		// Back is placed just off the left edge at once, keeping its y, instead of sliding.
		mButtonSprite[2].setPosition(-mButtonSprite[2].getWidth(), mButtonSprite[2].getY());
	}

	/**
	 * Reverses each slide in showMainMenu, with the same 0.5 s moves and start and end swapped.
	 */
	private void hideMainMenu(){
		hideSprite(mButtonSprite[0], mButtonStartX[0], -mButtonSprite[0].getWidth(), null);
		hideSprite(mButtonSprite[1], mButtonStartX[1], -mButtonSprite[1].getWidth(), null);
		hideSpriteY(mTitleMenuSprite, 2, -mTitleMenuSprite.getHeight());
		hideSpriteY(mGatoMenuSprite, 410, CAMERA_HEIGHT+mGatoMenuSprite.getHeight());
	}

	/**
	 * Mostra o menu amador
	 */
	private void showMenuAmateur(){
		// Scores are shown only when the panel's slide finishes, so the labels do not appear
		// before the panel under them.
		IModifier.IModifierListener<IEntity> modifierlistener = new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				showAmateurScore();
			}
		};

		// The panel slides from x = 320 to 25 while Back slides from just off the left to x = 225.
		showSprite(mAmateurMenuSprite, CAMERA_WIDTH, 25, modifierlistener);
		showSprite(mButtonSprite[2], -mButtonSprite[2].getWidth(), mButtonStartX[2], null);
	}

	/**
	 * Apresenta o escore e informação dos níveis jogados
	 */
	private void showAmateurScore(){
		// Missing keys count as 0, so every amateur cell shows a number. Each label is centred in
		// its column: a 20-wide label in cell 4 goes to (90 - 20)/2 + 25 + 90 = 150.
		for (int i = 0; i < MENU2_ITEM_COUNT; i++){
			String amateurOptions = String.format("amateur_%d", i);
			int score = scores.getInt(amateurOptions, 0);
			mAmateurScoreText[i].setText(String.format("%d", score));
			mAmateurScoreText[i].setPosition((MENU2_ITEM_WIDTH - mAmateurScoreText[i].getWidth())/2f+MENU2_LEFT+(i%3)*MENU2_ITEM_WIDTH, mAmateurScoreText[i].getY());
			mAmateurScoreText[i].setVisible(true);
		}
	}

	private void hideAmateurScore(){
		for (int i = 0; i < MENU2_ITEM_COUNT; i++){
			mAmateurScoreText[i].setVisible(false);
		}
	}

	/**
	 * Defina invisível o menu amador
	 */
	private void hideMenuAmateur(){
		//Any post processing goes here
		hideAmateurScore();
		// The labels are hidden first; the panel and Back then slide out through showSprite with
		// start and end swapped.
		showSprite(mAmateurMenuSprite, 25, CAMERA_WIDTH, null);
		showSprite(mButtonSprite[2], mButtonStartX[2], -mButtonSprite[2].getWidth(), null);
	}

	/**
	 * Mostra o menu pro
	 */
	private void showMenuPro(){
		IModifier.IModifierListener<IEntity> modifierlistener = new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				showProScore();
			}
		};

		// The pro panel comes to rest at x = 10, and its locks and stars are filled in when the
		// slide ends.
		showSprite(mProMenuSprite, CAMERA_WIDTH, 10, modifierlistener);
		showSprite(mButtonSprite[2], -mButtonSprite[2].getWidth(), mButtonStartX[2], null);
	}

	/**
	 * Defina-me invisível menu pro
	 */
	private void hideMenuPro(){
		// Locks and stars are separate sprites, not children of the panel, so they are cleared
		// before it slides out or they would stay on screen.
		hideProScore();
		showSprite(mProMenuSprite, 10, CAMERA_WIDTH, null);
		showSprite(mButtonSprite[2], mButtonStartX[2], -mButtonSprite[2].getWidth(), null);
	}

	/**
	 * Apresenta o escore e informação dos níveis jogados
	 */
	private void showProScore(){
		// Cell 0 is never locked, so the loop starts at 1. Cell i is locked when key pro_{i-1} is
		// missing (read as -1); otherwise that score's count of stars is lit on cell i-1. For
		// example, pro_4 = 2 unlocks cell 5 and lights the first two stars of cell 4.
		for (int i = 1; i < MENU_ITEM_COUNT; i++){
			String proOptions = String.format("pro_%d", i-1);
			int score = scores.getInt(proOptions, -1);
			if (score == -1){//Previous level not beaten yet
				mLockMenuSprite[i].setVisible(true);
			}else{
				mLockMenuSprite[i].setVisible(false);
				for (int j = 0; j < score; j++){
					mStarMenuSprite[((i-1)*3)+j].setVisible(true);					
				}				
			}
		}
	}

	/**
	 * Oculta a pontuação de profissionais e informações sobre a bloqueio / estrelas
	 */
	private void hideProScore() {
		// Clears every lock and all three stars of every cell, so the next showProScore starts
		// from a blank grid.
		for (int i = 0; i < MENU_ITEM_COUNT; i++){
			mLockMenuSprite[i].setVisible(false);
			for (int j = 0; j < 3; j++){
				mStarMenuSprite[(i*3)+j].setVisible(false);
			}
		}
	}

	/**
	 * Show the sprite using a y-axis translation
	 * @param sprite: the sprite to be translated
	 * @param yi: the starting y position
	 * @param yf: the final y position
	 */
	private void showSpriteY(Shape sprite, float yi, float yf){
		// Every slide lasts 0.5 seconds; once registered, the modifier moves the sprite a little
		// each frame.
		final float duration = 0.5f;
		sprite.registerEntityModifier(new MoveYModifier(duration, yi, yf));
	}

	/**
	 * Same motion as showSpriteY; callers pass the visible position as yi and the off-screen one
	 * as yf.
	 */
	private void hideSpriteY(Shape sprite, float yi, float yf){
		showSpriteY(sprite, yi, yf);
	}

	/**
	 * Show the sprite using an x-axis translation
	 * @param sprite: the sprite to be translated
	 * @param xi: the starting x position
	 * @param xf: the final x position
	 * @param modifierlistener: optional listener for the movement, may be null
	 */
	private void showSprite(Shape sprite, float xi, float xf, IModifier.IModifierListener<IEntity> modifierlistener){
		// A given listener is attached before the modifier is registered, so its finish callback
		// is in place for the whole slide.
		final float duration = 0.5f;
		MoveXModifier mx = new MoveXModifier(duration, xi, xf);
		if (modifierlistener != null)
			mx.addModifierListener(modifierlistener);
		sprite.registerEntityModifier(mx);
	}

	/**
	 * Forwards to showSprite unchanged; only hideMainMenu calls it.
	 */
	private void hideSprite(Shape sprite, float xi, float xf, IModifier.IModifierListener<IEntity> modifierlistener){
		showSprite(sprite, xi, xf, modifierlistener);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene coordinates match the camera's 320 by 480 space, the same space as the grid
		// positions set in onLoadScene.
		final float pX = pSceneTouchEvent.getX();
		final float pY = pSceneTouchEvent.getY();
		boolean handled = false;
		switch (pSceneTouchEvent.getAction()){
		// The down position is recorded in mMouseTouchX and mMouseTouchY; a level is chosen only
		// on the up.
		case TouchEvent.ACTION_DOWN:
			mMouseTouchX = pX;
			mMouseTouchY = pY;
			handled = true;
			break;
		// On the main menu (mMenuSelected 0) an up only marks the event handled.
		case TouchEvent.ACTION_UP:
			if (mMenuSelected == 1){//Menu Profissional
				// Each step counts the 1px and 4px gap that onLoadScene puts before every cell. A
				// tap left of or above the grid truncates toward zero and maps to column or row 0
				// instead of going negative.
				int column = (int)((pX-MENU_LEFT)/(MENU_ITEM_WIDTH+1));
				int row = (int)((pY-MENU_TOP)/(MENU_ITEM_HEIGHT+4));
				// Five columns per row, matching onLoadScene. For example, a tap at (158, 265)
				// gives column 2 and row 3, so level 17.
				int levelNumber = column+5*row;
				// levelStarted becomes true only when the tapped level is locked, that is, its
				// number is above 0 and the previous level's key is missing; startLevel runs only
				// while it stays false. Level 0 reads key pro_-1, but the level-0 test makes that
				// value irrelevant.
				boolean levelStarted = false;
				String proOptions = String.format("pro_%d", levelNumber-1);
				int score = scores.getInt(proOptions, -1);
				if (!(levelNumber == 0 || score != -1)){
					levelStarted = true;
				}
				// A tap right of or below the grid starts nothing.
				if (!levelStarted && column < 5 && levelNumber < MENU_ITEM_COUNT) startLevel(levelNumber);
			}else if (mMenuSelected == 2){//Menu do Amador
				// The amateur grid has 3 columns of 90 by 100, matching addText. For example, a
				// tap at (120, 230) gives column 1 and row 2, so level 7. No lock check is made,
				// so any tap on the grid starts a level; a tap right of or below it starts nothing.
				int column = (int)((pX-MENU2_LEFT)/MENU2_ITEM_WIDTH);
				int row = (int)((pY-MENU2_TOP)/MENU2_ITEM_HEIGHT);
				int levelNumber = column+3*row;
				if (column < 3 && levelNumber < MENU2_ITEM_COUNT) startLevel(levelNumber);
			}
			handled = true;
			break;
		}
		// Moves and any other actions return false.
		return handled;	
	}

	/**
	 * Pro taps save arcade as true and amateur taps as false, together with the level number.
	 */
	public void startLevel(int levelNumber){
		mLoadingMenuSprite.setVisible(true);
		// Paused here; onResumeGame starts the music again when this activity comes back.
		pauseMusic();
		boolean arcade = false;
		if (mMenuSelected == 1){
			arcade = true;
		}
		//Setup
		levelsEditor.putInt("level", levelNumber);
		levelsEditor.putBoolean("arcade", arcade);
		// commit writes synchronously, so both values are stored before runGame opens the game
		// activity 100 ms later; the button sound plays in between.
		levelsEditor.commit();
		//Done
		playSound(mSoundButton);
		//The Engine will jump to the Crynaldo Activity
		mHandler.postDelayed(runGame,100); 
	}
}
