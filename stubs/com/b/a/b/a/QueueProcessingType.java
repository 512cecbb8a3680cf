/* Replacement for the obfuscated image loader's task order under its second name; maps onto g by name. */
package com.b.a.b.a;

public enum QueueProcessingType {
	LIFO
}
