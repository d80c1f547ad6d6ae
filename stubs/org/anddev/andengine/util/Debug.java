// Stand-in for AndEngine's Debug: logs errors through android.util.Log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	public static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		e("", pThrowable);
	}

	/**
	 * Always logs under a fixed tag, unlike AndEngine, whose tag and debug level can be changed.
	 */
	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
