package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * Dismiss listener for the popup menu; closing it triggers nothing.
 */
final class MainListFunnyResultMenuDismissListener implements PopupMenu.DismissListener {
	final MainListFunnyActivity activity;
	MainListFunnyResultMenuDismissListener(MainListFunnyActivity activity){
		this.activity = activity;
	}
		@Override
		public void onDismissed() {
			
		}
	}
