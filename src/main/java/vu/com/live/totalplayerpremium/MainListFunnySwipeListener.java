package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

/**
 * Empty SwipeableListView.b handler; the position argument is unused.
 */
final class MainListFunnySwipeListener implements SwipeableListView.b {
    final MainListFunnyActivity activity;
    MainListFunnySwipeListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void a(int position) {
			
		}
	}
