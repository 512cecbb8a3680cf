/* Stand-in for the AdMob SDK (not rebuilt): every request is answered, on the main looper, with "no fill". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
	private NoFill() {
	}

	static void report(final AdListenerHolder holder) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = holder.listener();
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	interface AdListenerHolder {
		AdListener listener();
	}
}
