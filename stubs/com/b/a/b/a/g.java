/* Replacement for the obfuscated image loader's task order (com.b.a.b.a.g): Universal Image Loader's QueueProcessingType. */
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
	LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	g(QueueProcessingType type) {
		this.type = type;
	}
}
