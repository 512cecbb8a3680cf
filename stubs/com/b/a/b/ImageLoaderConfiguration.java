/* Replacement for the obfuscated image loader's configuration under its second name: the builder of e_2. */
package com.b.a.b;

import android.content.Context;
import com.b.a.b.a.QueueProcessingType;

public class ImageLoaderConfiguration {
	final e_2 configuration;

	ImageLoaderConfiguration(e_2 configuration) {
		this.configuration = configuration;
	}

	public static class Builder {
		private final e_2.a_2 builder;

		public Builder(Context context) { builder = new e_2.a_2(context); }
		public Builder a() { builder.a(); return this; }
		public Builder b() { builder.b(); return this; }
		public Builder b(com.b.a.a.a.b.c generator) { builder.b(generator); return this; }
		public Builder c() { builder.c(); return this; }
		public Builder a(QueueProcessingType order) { builder.a(com.b.a.b.a.g.valueOf(order.name())); return this; }
		public Builder d() { builder.d(); return this; }
		public ImageLoaderConfiguration e() { return new ImageLoaderConfiguration(builder.e()); }
	}
}
