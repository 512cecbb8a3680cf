/*
 * A horizontal scroll view that logs each horizontal scroll change and calls an optional listener
 * after every scroll change, then runs the platform's own handling.
 */
package vu.com.live.totalplayerpremium;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;

public class NewHorizontalScrollView extends HorizontalScrollView {

	private OnScrollListener scrollListener;
	
	public NewHorizontalScrollView(Context context) {
		super(context);	
	}

	public NewHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setScrollListener(OnScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {   
         Log.i("Scrolling", "X from [" + oldX + "] to ["  + x +"]");
         Log.d("TAG", "onScroll");
         
         // With no listener set, scrolling only logs; the listener is called before the superclass
         // runs its handling.
         if (scrollListener != null){
        	 scrollListener.onScrolled();
         }			

         super.onScrollChanged(x, y, oldX, oldY);			
	}

	public static interface OnScrollListener {			
        public void onScrolled();	

	}

}
