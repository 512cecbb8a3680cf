package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerSixServerMenuDismissListener implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerSixServerMenuDismissListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismissed() {
		
	}
}
