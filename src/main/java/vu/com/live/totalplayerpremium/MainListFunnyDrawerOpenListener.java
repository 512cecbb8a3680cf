package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * Only logs on this drawer callback; no state changes.
 */
final class MainListFunnyDrawerOpenListener implements MultiDirectionSlidingDrawer.c {
    final MainListFunnyActivity activity;
    MainListFunnyDrawerOpenListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void a() {
			Log.d("BACKGROUND","OPEN");
		}
		
	}
