/*
 * Represents the player: an animated sprite tied to a Box2D body, with a collision flag that
 * guards the crash animations and a separate arrow sprite shown above it. loadResources must run
 * before loadToScene, which creates the hidden arrow that showArrow and hideArrow then use.
 * setBody must be called before jump. Each crash animation sets the flag and plays three frames
 * once. When it ends, its listener calls animate(), which restarts the endless idle loop and
 * clears the flag.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Player extends AnimatedSprite {

	/**
	 * True while a crash animation plays; the crash methods do nothing while it is set.
	 */
	private boolean mIsColiding = false;
	
	private Body mBody;
	
	private BitmapTextureAtlas mArrowBitmapTextureAtlas;
	private TextureRegion mArrowTextureRegion;
	
	private Sprite mArrowSprite;
	
	public Player(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		
	}
	
	/**
	 * The context is cast to BaseGameActivity to reach the texture manager, so it must be one.
	 */
	public void loadResources(Context context) {
		
		// Loads Arrow Texture
		mArrowBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mArrowBitmapTextureAtlas, context, "gfx/level/arrow.png", 0, 0);
		((BaseGameActivity) context).getEngine().getTextureManager().loadTexture(mArrowBitmapTextureAtlas);
		
	}
	
	public void loadToScene(Entity scene) {
		
		// The arrow is 24 by 32 and stays hidden at the origin until showArrow places it.
		mArrowSprite = new Sprite(0, 0, 24, 32, mArrowTextureRegion);
		mArrowSprite.setVisible(false);
		scene.attachChild(mArrowSprite);
		
	}
	
	public boolean isColiding() {
		
		return mIsColiding;
		
	}
	
	public void setColiding() {
		
		mIsColiding = true;
		
	}

	public void setNotColiding() {
		
		mIsColiding = false;
		
	}
	
	public void animateCrash1() {
		if (!mIsColiding) {
			mIsColiding = true;
			
			AnimatedSprite.IAnimationListener al = new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					((Player) pAnimatedSprite).animate();
				}
			};
			
			// Plays frames 4, 5, 6 at 100 ms each with a loop count of 0, so the listener fires
			// once, after a single pass.
			this.animate(new long[]{100, 100, 100}, new int[] {4, 5, 6}, 0, al);
		}
	}
	
	public void animateCrash2() {
		if (!mIsColiding) {
	mIsColiding = true;
			
			AnimatedSprite.IAnimationListener al = new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					((Player) pAnimatedSprite).animate();
				}
			};
			
			// Same pattern with frames 5, 8, 9 at 150 ms each.
			this.animate(new long[]{150, 150, 150}, new int[] {5, 8, 9}, 0, al);
		}
	}
	
	public void animateCrash3() {
		if (!mIsColiding) {
	mIsColiding = true;
			
			AnimatedSprite.IAnimationListener al = new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					((Player) pAnimatedSprite).animate();
				}
			};
			
			// Same pattern with frames 5, 10, 11 at 150 ms each.
			this.animate(new long[]{150, 150, 150}, new int[] {5, 10, 11}, 0, al);
		}
	}
	
	public void animate() {
		
		// A loop count of -1 repeats the idle frames without end. Clearing the flag here ends any
		// crash state, whether a crash listener or another caller invoked this.
		this.animate(new long[]{250, 250, 250, 250, 150, 150}, new int[] {0, 1, 0, 1, 2, 3}, -1);
		mIsColiding = false;
		
	}
	
	public Body getBody() {
		
		return mBody;
		
	}
	
	public void setBody(Body body) {
		
		mBody = body;
		
	}
	
	/**
	 * Pushes the body toward the point (directionX, directionY). The offset is normalized, so
	 * dividing by 32 leaves the direction unchanged. An impulse of 10 times the mass changes
	 * velocity by 10, and the velocity is zeroed first. So every jump leaves speed 10 in that
	 * direction, whatever the body's mass or earlier motion.
	 */
	public void jump(final float directionX, final float directionY) {
		
		Vector2 dist = new Vector2(
				(directionX - this.getX())/32.0f, 
				(directionY - this.getY())/32.0f);
		Vector2 distnorm = dist.nor();
		float force = 10.0f * mBody.getMass();
		Vector2 forcevect = distnorm.mul(force);
		mBody.setLinearVelocity(0.0f, 0.0f);
		mBody.applyLinearImpulse(forcevect, mBody.getWorldCenter());
		
	}
	
	
	public void showArrow(final float originY) {
		
		// Centres the arrow over the player horizontally and puts its bottom edge at originY.
		final float centerX = this.getX() + (this.getWidth() - mArrowSprite.getWidth()) / 2;
		mArrowSprite.setPosition(centerX, originY - mArrowSprite.getHeight());
		mArrowSprite.setVisible(true);
		
	}
	
	public void hideArrow() {
		
		mArrowSprite.setVisible(false);		
		
	}
	
}
