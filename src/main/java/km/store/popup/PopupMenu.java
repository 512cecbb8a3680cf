/*
 * Shows a list of ActionItem rows in a popup anchored to a view, with an arrow pointing at the
 * anchor. Callers add items with addItem, which inflates one row per item into the track container
 * and wires its click to the action listener. They then call show, which measures the content and
 * places the popup above or below the anchor, whichever side has more room. show also shrinks the
 * scroller to fit, aims the arrow and picks an animation. A dismissal caused by an item click is
 * flagged, so the dismiss listener hears only about other dismissals.
 */
package km.store.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vu.com.live.totalplayerpremium.R;

/**
 * QuickAction dialog, shows action list as icon and text. 
 * 
 */
public final class PopupMenu extends BasePopup implements PopupWindow.OnDismissListener {
	
	// Animation styles; auto picks one from the anchor position
	private static final int GROW_FROM_LEFT    = 1;
	private static final int GROW_FROM_RIGHT   = 2;
	private static final int GROW_FROM_CENTER  = 3;
	private static final int GROW_FROM_REFLECT = 4;
	/**
	 * The constructor assigns GROW_FROM_AUTO, which show maps to a left, center or right animation
	 * according to where the anchor lies.
	 */
	private static final int GROW_FROM_AUTO    = 5;
	
	private View root;
	private ImageView arrowUp;
	private ImageView arrowDown;
	private LayoutInflater inflater;
	private ViewGroup trackContainer;
	private int animationType;
	
	/**
	 * Items are kept in insertion order, and a row's click looks up its item here by the position
	 * captured when the row was added.
	 */
	private List<ActionItem> items = new ArrayList<ActionItem>();
	
	private DismissListener dismissListener;
	private boolean        actionTriggered;

	private ActionListener actionListener;

	/**
	 * insertIndex counts children of the track container, while itemCount counts items. In
	 * horizontal mode separators make them differ: three items give item, separator, item,
	 * separator, item, so insertIndex is 5 and itemCount is 3.
	 */
	private int            insertIndex;
	private int            itemCount;
	private int            orientation = LinearLayout.VERTICAL;
	private ScrollView     scroller;
	private int            scrollerHeight;
	/**
	 * Zero means not yet measured; show caches the first measured width and reuses it on later
	 * shows.
	 */
	private int            popupWidth = 0;
	/**
	 * Constructor for default vertical layout
	 * 
	 * @param context  Context
	 */
	public PopupMenu(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The field initializer has already set orientation to VERTICAL when this runs, so the
		// vertical layout is inflated.
		if (orientation == LinearLayout.HORIZONTAL) {
			setupLayout(R.layout.popup_horizontal);
		} else {
			setupLayout(R.layout.popup_vertical);
		}
		animationType = GROW_FROM_AUTO;
		itemCount = 0;
	}

	/**
	 * Get action item at an index
	 * 
	 * @param index  Index of item (position from callback)
	 * 
	 * @return  Action Item at the position
	 */
	public final ActionItem getItem(int index) {
		return items.get(index);
	}
	
	/**
	 * setup layout
	 */
	private void setupLayout(int layout) {
		root = (ViewGroup) inflater.inflate(layout, null);
		trackContainer = (ViewGroup) root.findViewById(R.id.tracks);
		
		arrowDown = (ImageView)root.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)root.findViewById(R.id.arrow_up);
		scroller = (ScrollView) root.findViewById(R.id.scroller);
		// The scroller's height from the layout is saved so that show can restore it before
		// shrinking it to the free space.
		scrollerHeight = scroller.getLayoutParams().height;
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/**
	 * Set action listener
	 * 
	 * @param listener  Listener
	 */
	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	/**
	 * Add action item
	 * 
	 * @param action  {@link ActionItem}
	 */
	public final void addItem(final ActionItem action) {
		items.add(action);
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		
		View vh;
		if (orientation == LinearLayout.HORIZONTAL) {
			vh = inflater.inflate(R.layout.action_item_horizontal, null);
		} else {
			vh = inflater.inflate(R.layout.action_item_vertical, null);
		}
		
		ImageView img = (ImageView) vh.findViewById(R.id.iv_icon);
		TextView text = (TextView) vh.findViewById(R.id.tv_title);
		
		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}
		
		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}
		
		// Captured per row, so a click reports that row's own position and id even after more
		// items are added.
		final int position = itemCount;
		final int actionId = action.getActionId();
		
		vh.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (actionListener != null) {
					actionListener.onItemSelected(position, actionId);
				}
				
				// A non-sticky item marks the dismissal as caused by an action before closing, so
				// onDismiss does not also call the dismiss listener.
				if (!getItem(position).isSticky()) {
					actionTriggered = true;
					dismiss();
				}
			}
		});
		
		vh.setFocusable(true);
		vh.setClickable(true);

		// A separator is placed before every horizontal item except the first.
		if (orientation == LinearLayout.HORIZONTAL && itemCount != 0) {
			View seperator = inflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
			seperator.setPadding(5, 0, 5, 0);
			seperator.setLayoutParams(params);
			trackContainer.addView(seperator, insertIndex);
			insertIndex++;
		}
		trackContainer.addView(vh, insertIndex);
		itemCount++;
		insertIndex++;
	}
	
	public final void show (View anchor) {
		preShow();
		actionTriggered = false;
		int xPos;
		int yPos;

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]	+ anchor.getWidth(), location[1] + anchor.getHeight());

		// The saved height is restored because an earlier show may have shrunk the scroller.
		scroller.getLayoutParams().height = scrollerHeight;
		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = root.getMeasuredHeight();

		if (popupWidth == 0) {
			popupWidth = root.getMeasuredWidth();			
		}

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		//automatically get X coord of popup (top left)
		if ((anchorRect.left + popupWidth) > screenWidth) {
			// When the popup would run past the right edge, its right edge is aligned with the
			// anchor's and the result is clamped at 0. For example, a screen of 1080, an anchor at
			// left 900 with width 100, and a popup of 300 give 900 - 200 = 700. Otherwise the
			// popup is centered on an anchor wider than itself, or aligned with the anchor's left
			// edge.
			xPos = anchorRect.left - (popupWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;
		} else {
			if (anchor.getWidth() > popupWidth) {
				xPos = anchorRect.centerX() - (popupWidth/2);
			} else {
				xPos = anchorRect.left;
			}
		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// The popup goes on the side with more room; a tie places it below.
		boolean onTop = (dyTop > dyBottom) ? true : false;

		if (onTop) {
			// If the popup is too tall for the space above, it is pinned 15 pixels from the top
			// and the scroller is limited to the space above minus the anchor's height.
			if (rootHeight > dyTop) {
				yPos = 15;
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			// Below the anchor, the popup starts at the anchor's bottom edge, and the scroller is
			// capped at the remaining height when the content would not fit.
			yPos = anchorRect.bottom;

			if (rootHeight > dyBottom) { 
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}

		// The arrow's left margin centers it on the anchor's middle, measured from the popup's
		// left edge. For example, anchor center 950 and xPos 700 give arrowPos 250, and an arrow
		// 40 wide gets margin 230.
		int arrowPos = anchorRect.centerX() - xPos;
		int arrowWidth = arrowUp.getMeasuredWidth();
		int requestedX = 0;
		int arrowId_key = 0;
		// A popup above the anchor points down at it with arrow_down; one below uses arrow_up.
		if (onTop) {
			arrowId_key = R.id.arrow_down;
		} else {
			arrowId_key = R.id.arrow_up;
		}
		
		View arrow = (arrowId_key == R.id.arrow_up) ? arrowUp : arrowDown;
		View hideArrow = (arrowId_key == R.id.arrow_up) ? arrowDown : arrowUp;
		final int arrowWidth_key = arrowUp.getMeasuredWidth();
		arrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)arrow.getLayoutParams(); 
		param.leftMargin = arrowPos - arrowWidth_key / 2; 
		// INVISIBLE rather than GONE keeps the other arrow's space in the layout.
		hideArrow.setVisibility(View.INVISIBLE);
		// requestedX is the anchor center less half the arrow width, and it drives the automatic
		// animation choice.
		requestedX = anchorRect.centerX() - (arrowWidth / 2);
	        switch (animationType) {
	        	case GROW_FROM_LEFT:
	        		popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
				break;
	
			case GROW_FROM_RIGHT:
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
				break;
	
			case GROW_FROM_CENTER:
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
				break;
	
			case GROW_FROM_REFLECT:
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
				break;
	
			case GROW_FROM_AUTO:
				// The automatic style splits the screen into quarters. The left quarter grows from
				// the left, the middle half from the center and the rest from the right; with
				// width 1080 the cut points are 270 and 810.
				if (requestedX <= screenWidth / 4) {
					popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
				} else if (requestedX > screenWidth / 4 && requestedX < screenWidth / 4 * 3) {
					popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
				} else {
					popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
				}
				break;
	        }
        
		// With NO_GRAVITY, xPos and yPos are offsets from the top left of the screen.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Set listener on window dismissed
	 * 
	 * @param listener
	 */
	public final void setDismissListener(DismissListener listener) {
		// Registers this object as the window's dismiss listener, which the window calls on every
		// dismissal; onDismiss then filters what reaches the caller.
		setOnDismissListener(this);

		dismissListener = listener;
	}
	
	@Override
	public final void onDismiss() {
		// Only dismissals not caused by an item click reach the dismiss listener, and show resets
		// the flag each time.
		if (!actionTriggered) {
			if (dismissListener != null) {
				dismissListener.onDismissed();
			}
		}
	}

	/**
	 * Listener for item click
	 * 
	 */
	public interface ActionListener {
		void onItemSelected(int position, int actionId);
	}
	
	/**
	 * Listener for window dismiss
	 * 
	 */
	public interface DismissListener {
		void onDismissed();
	}
}
