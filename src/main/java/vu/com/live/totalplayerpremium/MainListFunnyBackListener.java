package vu.com.live.totalplayerpremium;

import android.view.View;

/**
 * On click, calls drawer.c() only when drawer.e() returns true.
 */
final class MainListFunnyBackListener implements View.OnClickListener {
    final MainListFunnyActivity activity;
    MainListFunnyBackListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onClick(View v) {
			if (activity.drawer.e()) {
				activity.drawer.c();
			}
		}
		
	}
