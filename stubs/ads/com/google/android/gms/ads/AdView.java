/*
 * Stand-in for the ads library's banner view (Google's ads SDK is not served here, and no ad service
 * is rebuilt). It is an empty view that a layout can hold; a request serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
