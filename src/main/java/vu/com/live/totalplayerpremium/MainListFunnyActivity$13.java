package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * Dismiss listener for the popup menu; closing it triggers nothing.
 */
final class MainListFunnyActivity$13 implements PopupMenu.DismissListener {
	final MainListFunnyActivity activity;
	MainListFunnyActivity$13(MainListFunnyActivity activity){
		this.activity = activity;
	}
		@Override
		public void onDismissed() {
			
		}
	}
