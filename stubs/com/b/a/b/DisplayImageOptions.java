/* Replacement for the obfuscated image loader's display options under their second name: the builder of c_2. */
package com.b.a.b;

import android.graphics.Bitmap;

public class DisplayImageOptions {
	final c_2 options;

	DisplayImageOptions(c_2 options) {
		this.options = options;
	}

	public static class Builder {
		private final c_2.a_2 builder = new c_2.a_2();

		public Builder a(int drawable) { builder.a(drawable); return this; }
		public Builder b(int drawable) { builder.b(drawable); return this; }
		public Builder c(int drawable) { builder.c(drawable); return this; }
		public Builder a() { builder.a(); return this; }
		public Builder b() { builder.b(); return this; }
		public Builder d() { builder.d(); return this; }
		public Builder a(Bitmap.Config config) { builder.a(config); return this; }
		public DisplayImageOptions e() { return new DisplayImageOptions(builder.e()); }
	}
}
