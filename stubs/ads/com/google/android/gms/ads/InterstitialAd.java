/*
 * Stand-in for the ads library's full-screen ad (Google's ads SDK is not served here, and no ad
 * service is rebuilt). A request serves no ad: isLoaded() stays false and the listener is never told
 * of a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
