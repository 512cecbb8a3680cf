/* Replacement for the swipe widget library's row container (SwipeableHiddenView): a FrameLayout holding a row's views. */
package de.viktorreiser.toolbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeableHiddenView extends FrameLayout {
	private a_2 listener;

	public SwipeableHiddenView(Context context) {
		super(context);
	}

	public SwipeableHiddenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}
}
