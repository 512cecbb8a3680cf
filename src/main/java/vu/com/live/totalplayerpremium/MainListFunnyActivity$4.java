package vu.com.live.totalplayerpremium;

import android.view.View;

/**
 * On click, calls drawer.c() only when drawer.e() returns true.
 */
final class MainListFunnyActivity$4 implements View.OnClickListener {
    final MainListFunnyActivity activity;
    MainListFunnyActivity$4(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onClick(View v) {
			if (activity.drawer.e()) {
				activity.drawer.c();
			}
		}
		
	}
