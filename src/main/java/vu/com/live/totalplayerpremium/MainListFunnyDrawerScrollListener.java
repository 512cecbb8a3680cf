package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * Both drawer callbacks only log under the BACKGROUND tag and change no state.
 */
final class MainListFunnyDrawerScrollListener implements MultiDirectionSlidingDrawer.d {
    final MainListFunnyActivity activity;
    MainListFunnyDrawerScrollListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }

		@Override
		public void a() {
			Log.d("BACKGROUND","START");
		}

		@Override
		public void b() {
			Log.d("BACKGROUND","END");
		}
		
	}
