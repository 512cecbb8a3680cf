/* Replacement for the obfuscated image loader's display options (com.b.a.b.c_2): hands on to Universal Image Loader 1.9.5. */
package com.b.a.b;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a_2 {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** Image shown while loading. */
		public a_2 a(int drawable) { builder.showImageOnLoading(drawable); return this; }
		/** Image shown for an empty URI. */
		public a_2 b(int drawable) { builder.showImageForEmptyUri(drawable); return this; }
		/** Image shown when loading fails. */
		public a_2 c(int drawable) { builder.showImageOnFail(drawable); return this; }
		public a_2 a() { builder.resetViewBeforeLoading(true); return this; }
		public a_2 b() { builder.cacheInMemory(true); return this; }
		public a_2 c() { builder.considerExifParams(true); return this; }
		public a_2 d() { builder.cacheOnDisk(true); return this; }
		public a_2 a(Bitmap.Config config) { builder.bitmapConfig(config); return this; }
		public c_2 e() { return new c_2(builder.build()); }
	}
}
