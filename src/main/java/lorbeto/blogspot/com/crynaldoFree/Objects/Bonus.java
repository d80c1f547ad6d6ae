/*
 * A sprite for a pickup that carries an integer type and an active flag. It starts inactive;
 * activate restores its look and sets the flag, deactivate only clears the flag, and
 * animateCollect plays the pickup animation without changing the flag.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Bonus extends Sprite {

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean mActive;
	private int mType;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public Bonus(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int type) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.mActive = false;
		this.mType = type;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void activate() {
		// Undoes what animateCollect changed (its animation, green tint, scale 1.5, hidden), so a
		// collected bonus can be shown again.
		this.clearEntityModifiers();
		this.setScale(1.0f);
		this.setColor(1, 1, 1);
		this.setVisible(true);
		this.mActive = true;
	}
	
	public void deactivate() {
		this.mActive = false;
	}

	public boolean isActive() {
		return this.mActive;
	}

	public int getType() {
		return this.mType;
	}

	public void animateCollect() {
		// Drops any running animation so repeated collects do not stack modifiers.
		this.clearEntityModifiers();
		this.setColor(0, 1, 0);
		
		// Over 1.5 s the bonus rises while growing from scale 1 to 1.5, both in parallel.
		final float duration = 1.5f;
		final float y = this.getY();
		// The target is 150 less than the Y read now, so from 400 it moves to 250.
		final MoveYModifier moveYModifier = new MoveYModifier(duration, y, y - 150);
		moveYModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			// When the rise finishes the bonus is hidden; the cast holds because this modifier is
			// registered only on this Bonus.
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				( (Bonus) pItem ).setVisible(false);
			}
		});
		final ScaleModifier scaleModifier = new ScaleModifier(duration, 1, 1.5f);
		this.registerEntityModifier(new ParallelEntityModifier(moveYModifier, scaleModifier));
	}

}
