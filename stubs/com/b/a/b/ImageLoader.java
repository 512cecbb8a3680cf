/* Replacement for the obfuscated image loader under its second name (com.b.a.b.ImageLoader): the same Universal Image Loader singleton as d_2. */
package com.b.a.b;

import android.widget.ImageView;

public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader a() {
		return instance;
	}

	public void a(ImageLoaderConfiguration configuration) {
		d_2.a().a(configuration.configuration);
	}

	public void b(String uri, ImageView view, DisplayImageOptions options) {
		d_2.a().a(uri, view, options == null ? null : options.options);
	}
}
