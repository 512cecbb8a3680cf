/* Replacement for the obfuscated image loader's configuration (com.b.a.b.e_2): hands on to Universal Image Loader 1.9.5. */
package com.b.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a_2 {
		private final ImageLoaderConfiguration.Builder builder;

		public a_2(Context context) { builder = new ImageLoaderConfiguration.Builder(context); }
		public a_2 a() { builder.threadPriority(Thread.NORM_PRIORITY - 2); return this; }
		public a_2 b() { builder.denyCacheImageMultipleSizesInMemory(); return this; }
		public a_2 b(com.b.a.a.a.b.c generator) { builder.diskCacheFileNameGenerator(generator); return this; }
		public a_2 c() { builder.diskCacheSize(50 * 1024 * 1024); return this; }
		public a_2 a(com.b.a.b.a.g order) { builder.tasksProcessingOrder(order.type); return this; }
		public a_2 d() { return this; }
		public e_2 e() { return new e_2(builder.build()); }
	}
}
