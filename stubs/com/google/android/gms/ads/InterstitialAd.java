/* Stand-in for the AdMob SDK (not rebuilt): an interstitial that never loads and reports "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements NoFill.AdListenerHolder {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public AdListener listener() {
		return listener;
	}

	public void loadAd(AdRequest request) {
		NoFill.report(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
