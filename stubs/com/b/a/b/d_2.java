/* Replacement for the obfuscated image loader the app calls (com.b.a.b.d_2): hands on to Universal Image Loader 1.9.5. */
package com.b.a.b;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
	private static final d_2 instance = new d_2();

	public static d_2 a() {
		return instance;
	}

	public void a(e_2 configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	public void a(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}

	public void a(String uri, ImageView view, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options);
	}

	public void a(String uri, ImageView view, c_2 options, com.b.a.b.f.c listener, com.b.a.b.f.b progress) {
		ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options, listener, progress);
	}

	public void b(String uri, ImageView view, c_2 options) {
		a(uri, view, options);
	}
}
