package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerFiveServerMenuDismissListener implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerFiveServerMenuDismissListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismissed() {
		
	}
}
