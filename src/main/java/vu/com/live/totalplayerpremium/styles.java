package vu.com.live.totalplayerpremium;

/**
 * Styleable attribute sets read with obtainStyledAttributes.
 */
public final class styles {
	public static final class StyleableAttrs {
		/** Index 0: the background of a gallery item. */
		public static final int[] GalleryTheme = R.styleable.GalleryTheme;
	}
}
