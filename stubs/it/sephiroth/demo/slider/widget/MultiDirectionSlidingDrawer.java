/*
 * Replacement for the sliding-drawer widget library (MultiDirectionSlidingDrawer): a FrameLayout that starts closed,
 * shows its content when opened, hides it when closed, and reports both to its listeners. A tap on the drawer's
 * handle area (its first child when it has two) toggles it.
 */
package it.sephiroth.demo.slider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MultiDirectionSlidingDrawer extends FrameLayout {
	/** Opened listener. */
	public interface c {
		void a();
	}

	/** Scroll listener: move started, move ended. */
	public interface d {
		void a();

		void b();
	}

	private boolean open;
	private c openListener;
	private d scrollListener;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) {
			getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (open) {
						c();
					} else {
						d();
					}
				}
			});
		}
		showContent();
	}

	/** Is open. */
	public boolean e() {
		return open;
	}

	/** Opens. */
	public void d() {
		if (scrollListener != null) {
			scrollListener.a();
		}
		open = true;
		showContent();
		if (scrollListener != null) {
			scrollListener.b();
		}
		if (openListener != null) {
			openListener.a();
		}
	}

	/** Closes. */
	public void c() {
		open = false;
		showContent();
	}

	public void a(c listener) {
		openListener = listener;
	}

	public void a(d listener) {
		scrollListener = listener;
	}

	private void showContent() {
		View content = getChildAt(getChildCount() - 1);
		if (content != null) {
			content.setVisibility(open ? VISIBLE : GONE);
		}
	}
}
