/*
 * Stand-in for the ads library's ad request (Google's ads SDK is not served here, and no ad service
 * is rebuilt): a request that no ad answers.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
