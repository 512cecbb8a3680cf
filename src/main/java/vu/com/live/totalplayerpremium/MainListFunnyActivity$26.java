package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * Only logs on this drawer callback; no state changes.
 */
final class MainListFunnyActivity$26 implements MultiDirectionSlidingDrawer.c {
    final MainListFunnyActivity activity;
    MainListFunnyActivity$26(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void a() {
			Log.d("BACKGROUND","OPEN");
		}
		
	}
