// Stand-in for AndEngine's IUpdateHandler: something the engine updates each tick with the seconds elapsed.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
