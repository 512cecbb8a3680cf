package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * Dismiss listener for the popup menu; closing it triggers nothing.
 */
final class MainListFunnyMenuDismissListener implements PopupMenu.DismissListener {
    final MainListFunnyActivity activity;
    MainListFunnyMenuDismissListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onDismissed() {
			
		}
		
	}
