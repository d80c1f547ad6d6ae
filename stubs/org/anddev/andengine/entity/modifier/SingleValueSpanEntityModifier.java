// Stand-in for AndEngine's SingleValueSpanEntityModifier: moves one value from one number to another over a duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public abstract class SingleValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private float mSecondsElapsed = 0;

	/**
	 * Takes no easing function or modifier listener, unlike AndEngine's, whose constructors accept
	 * both; the value always moves linearly.
	 */
	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		this.onSetValue(pItem, this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
