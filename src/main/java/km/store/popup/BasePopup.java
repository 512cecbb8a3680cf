/*
 * Wraps a PopupWindow for subclasses to fill and show. The constructor creates the window, its
 * touch interceptor and the window manager reference that subclasses use for screen size.
 * setContentView supplies the view. preShow must run before each show to apply the background,
 * wrap-content size, focus and outside-touch settings.
 */
package km.store.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base class for PopupWindow creation.
 */
public class BasePopup {
	
	protected PopupWindow popupWindow;
	protected View contentView;
	protected Context context;
	protected WindowManager windowManager;
	protected Drawable background = null;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context used to create the popup window
	 */
	public BasePopup(final Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		
		// Touches outside the window are reported once preShow enables outside touches. Those
		// touches dismiss the popup and are consumed; all other touches pass through.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * On dismiss.
	 */
	protected void onDismiss() {}
	
	protected final void preShow() {
		
		// Throws when no content view has been set, because there would be nothing to show.
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		// When no background has been assigned, an empty BitmapDrawable is used.
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}
	
	/**
	 * Set content view.
	 * 
	 * @param root
	 *            Root view
	 */
	public final void setContentView(View root) {
		// preShow checks this field, and the view is also placed on the window right away.
		this.contentView = root;
		popupWindow.setContentView(root);
	}

	/**
	 * Set listener on window dismissed.
	 * 
	 * @param listener
	 */
	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}
	
	public final void dismiss() {
		popupWindow.dismiss();
	}
}
