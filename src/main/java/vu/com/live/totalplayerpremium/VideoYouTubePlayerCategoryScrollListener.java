package vu.com.live.totalplayerpremium;

import android.util.Log;

final class VideoYouTubePlayerCategoryScrollListener implements NewHorizontalScrollView.OnScrollListener {
	final VideoYouTubePlayerActivity activity;	
	
	VideoYouTubePlayerCategoryScrollListener(VideoYouTubePlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScrolled() {
		Log.d("TAG", "onScroll");
		// Dropping the pending message first restarts the 4-second hide timer on every scroll
		// rather than stacking several.
		activity.hideControlsHandler.removeMessages(0);
		activity.hideControlsHandler.sendEmptyMessageDelayed(0, 4000L);
	}
}
