package vu.com.live.totalplayerpremium;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the full-screen ads: logs what the ad service reports. Subclasses show the ad once it is loaded.
 */
public class InterstitialAdListener extends AdListener {
	private final Context context;

	public InterstitialAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Log.d("InterstitialAd", "loaded in " + context.getClass().getSimpleName());
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d("InterstitialAd", "failed to load: " + errorCode);
	}
}
