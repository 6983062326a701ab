/*
 * Stand-in for the ads library's listener (Google's ads SDK is not served here). With no ad service,
 * onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
