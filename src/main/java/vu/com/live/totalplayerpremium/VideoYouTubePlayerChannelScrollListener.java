package vu.com.live.totalplayerpremium;

import android.util.Log;

final class VideoYouTubePlayerChannelScrollListener implements NewHorizontalScrollView.OnScrollListener {
    final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerChannelScrollListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }

    
	@Override
	public final void onScrolled() {
		Log.d("TAG", "onScroll");
		// Each scroll restarts the countdown: pending message 0 is removed and queued again 4000
		// ms (4 s) later.
		this.activity.hideControlsHandler.removeMessages(0);
		this.activity.hideControlsHandler.sendEmptyMessageDelayed(0, 4000L);
	}
}
