// Stand-in for AndEngine's IModifier: a change over time on an item, with listeners told when it starts and finishes.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Runs the modifier on the item for up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	void addModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
