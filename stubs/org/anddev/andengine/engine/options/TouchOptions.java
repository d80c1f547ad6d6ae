// Stand-in for AndEngine's TouchOptions: whether touches wait for the update thread.
package org.anddev.andengine.engine.options;

public class TouchOptions {

	private boolean mRunOnUpdateThread = false;

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
