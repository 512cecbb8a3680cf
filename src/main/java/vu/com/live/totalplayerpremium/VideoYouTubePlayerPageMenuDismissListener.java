package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerPageMenuDismissListener implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerPageMenuDismissListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismissed() {
		
	}
}
