// Stand-in for Google Play Services' ad banner: a plain View that the layout
// inflates; loadAd keeps the request and serves no ad (no ad service here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only keeps the request, while the library's AdView fetches and displays an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public AdRequest getAdRequest() {
		return request;
	}
}
