/* Stand-in for the AdMob SDK (not rebuilt): a banner view that shows nothing and reports "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements NoFill.AdListenerHolder {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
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

	public void pause() {
	}
}
