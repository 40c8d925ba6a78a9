// Stand-in for the ad service's full-screen ad: no ad server is here, so no ad ever loads and a
// load that has a listener hears that it failed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	/** The error code of a request that no ad filled. */
	static final int ERROR_CODE_NO_FILL = 3;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adListener != null)
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
