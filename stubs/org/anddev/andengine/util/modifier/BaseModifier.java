// Stand-in for AndEngine's BaseModifier: tells its listeners when it starts and when it finishes.
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {

	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
	private boolean mStarted = false;
	protected boolean mFinished = false;

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		this.mModifierListeners.add(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.mFinished) {
			for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Advances by up to pSecondsElapsed, sets mFinished when done, and returns the seconds used. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, T pItem);
}
