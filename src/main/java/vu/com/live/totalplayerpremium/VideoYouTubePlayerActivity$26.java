package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerActivity$26 implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerActivity$26(VideoYouTubePlayerActivity videoyoutubeplayeractivity) {
        this.activity = videoyoutubeplayeractivity;
    }

	@Override
	public void onDismissed() {
		
	}
}
