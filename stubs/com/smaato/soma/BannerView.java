/* Stand-in for the Smaato SDK (not rebuilt): a banner that shows nothing and answers each load with an empty response. */
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	private final Settings settings = new Settings();
	private d_2 listener;

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Ad settings. */
	public Settings e() {
		return settings;
	}

	/** Auto reload. */
	public void b(boolean autoReload) {
	}

	/** Loads an ad: the answer is always an empty response. */
	public void c() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					try {
						listener.a(new r());
					} catch (com.smaato.soma.c.b ignored) {
					}
				}
			}
		});
	}

	public void a(d_2 listener) {
		this.listener = listener;
	}

	/** Publisher and ad-space ids. */
	public static final class Settings {
		public void b(long publisherId) {
		}

		public void a(long adSpaceId) {
		}
	}
}
