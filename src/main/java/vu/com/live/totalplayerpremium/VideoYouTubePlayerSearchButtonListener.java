package vu.com.live.totalplayerpremium;

import android.view.View;

final class VideoYouTubePlayerSearchButtonListener implements
		android.view.View.OnClickListener {


	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerSearchButtonListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }


	@Override
	public final void onClick(View view) {


		// Removing message 0 first leaves a single delayed message 0 queued, due in 100 ms.
		activity.hideControlsHandler.removeMessages(0);
		activity.hideControlsHandler.sendEmptyMessageDelayed(0, 100L);
		// The drawer is acted on and raised only when e() returns false.
		if (!activity.searchDrawer.e()) {
			activity.searchDrawer.d();
			activity.searchDrawer.bringToFront();
		}
		return;
	}
}
