// Stand-in for AndEngine's MoveXModifier: moves an entity along x over a duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveXModifier extends SingleValueSpanEntityModifier {

	public MoveXModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration, pFrom, pTo);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setPosition(pValue, pItem.getY());
	}
}
