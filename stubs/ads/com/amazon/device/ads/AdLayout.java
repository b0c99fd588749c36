// Stand-in for the Amazon Mobile Ads SDK, which this project does not ship: only the members that
// gartalor.utils.QuizActivity calls. No ad service is reached; every ad fails to load.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

/**
 * The ad slot's view. It shows nothing: loadAd tells the listener that no ad could be loaded.
 */
public class AdLayout extends View {

	private AdListener listener;

	public AdLayout(Context context, AdSize size) {
		super(context);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls the listener before loadAd returns, where the SDK reports back later.
	 */
	public void loadAd(AdTargetingOptions options) {
		if (listener != null) {
			listener.onAdFailedToLoad(this, new AdError("No ad service here: this is the ads stand-in"));
		}
	}
}
