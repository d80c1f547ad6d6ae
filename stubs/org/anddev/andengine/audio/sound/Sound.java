// Stand-in for AndEngine's Sound: nothing is heard; each play is logged with the sound's asset.
package org.anddev.andengine.audio.sound;

import android.util.Log;

public class Sound {

	public static final String TAG = "AndEngineAudio";

	private final String mAssetPath;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i(TAG, "play " + this.mAssetPath);
	}
}
