// Stand-in for AndEngine's Music: nothing is heard; play, pause and looping are logged with the music's asset.
package org.anddev.andengine.audio.music;

import android.util.Log;

public class Music {

	public static final String TAG = "AndEngineAudio";

	private final String mAssetPath;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i(TAG, "play " + this.mAssetPath);
	}

	public void pause() {
		Log.i(TAG, "pause " + this.mAssetPath);
	}

	public void setLooping(final boolean pLooping) {
		Log.i(TAG, "looping " + pLooping + " " + this.mAssetPath);
	}
}
