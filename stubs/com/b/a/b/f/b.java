/* Replacement for the obfuscated image loader's progress listener (com.b.a.b.f.b): Universal Image Loader's progress listener. */
package com.b.a.b.f;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class b implements ImageLoadingProgressListener {
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
