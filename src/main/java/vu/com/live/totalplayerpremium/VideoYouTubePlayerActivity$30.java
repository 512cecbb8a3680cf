package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerActivity$30 implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerActivity$30(VideoYouTubePlayerActivity videoyoutubeplayeractivity) {
        this.activity = videoyoutubeplayeractivity;
    }

	@Override
	public void onDismissed() {
		
	}
}
