// Stand-in for the Google AdMob SDK's AdView: an empty Android View; no ad is fetched or shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	/** Shows nothing and touches no network. */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
