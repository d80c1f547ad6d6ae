// Stand-in for AndEngine's LoopEntityModifier: runs its modifier again each time it finishes, forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final IEntityModifier mModifier;

	/**
	 * Takes no loop count or listener, so it never finishes, unlike AndEngine's, whose optional
	 * loop count ends it.
	 */
	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = this.mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if (step == 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mModifier.reset();
	}
}
