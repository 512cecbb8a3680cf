/* Replacement for the obfuscated image loader's loading listener (com.b.a.b.f.c): Universal Image Loader's listener. */
package com.b.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
}
