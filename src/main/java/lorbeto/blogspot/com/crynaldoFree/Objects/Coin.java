/*
 * An animated sprite for a coin with a collected flag. collect and refund only toggle the flag.
 * animateCollect tints the coin green, shrinks it to a tenth over 1.5 s and then hides it, and
 * reset undoes both the flag and those visual changes so the coin can be reused.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Coin extends AnimatedSprite {

	private boolean mCollected;
	
	public Coin(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		mCollected = false;
	}

	public void collect() {
		this.mCollected = true;
	}

	public void refund() {
		this.mCollected = false;
	}

	public boolean isCollected() {
		return this.mCollected;
	}
	
	public void animateCollect() {
		this.clearEntityModifiers();
		this.setColor(0, 1, 0);
		
		final float duration = 1.5f;

		// Shrinks from scale 1 to 0.1; the listener hides the coin once this ends.
		final ScaleModifier scaleModifier = new ScaleModifier(duration, 1, .1f);
		scaleModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				( (Coin) pItem ).setVisible(false);
			}
		});
		this.registerEntityModifier(new ParallelEntityModifier(scaleModifier));
	}
  	
	/**
	 * Overrides the engine's reset, so any reset of this coin also clears its collected flag.
	 */
	@Override
	public void reset() {
		this.clearEntityModifiers();
		this.refund();
		this.setVisible(true);
		this.setScale(1.0f);
		this.setColor(1,1,1);
	}

}
