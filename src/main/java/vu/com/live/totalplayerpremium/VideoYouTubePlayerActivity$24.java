package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

/**
 * onDismissed does nothing, so dismissing this popup changes no state.
 */
final class VideoYouTubePlayerActivity$24 implements PopupMenu.DismissListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerActivity$24(VideoYouTubePlayerActivity videoyoutubeplayeractivity) {
        this.activity = videoyoutubeplayeractivity;
    }

	@Override
	public void onDismissed() {
		
	}
}
