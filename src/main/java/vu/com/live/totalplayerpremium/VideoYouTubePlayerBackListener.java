package vu.com.live.totalplayerpremium;

import android.view.View;

/**
 * Calls c() on the search drawer only when its e() returns true.
 */
final class VideoYouTubePlayerBackListener implements
		android.view.View.OnClickListener {




	@Override
	public final void onClick(View view) {
		if (activity.searchDrawer.e())
			activity.searchDrawer.c();
		return;
	}

	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerBackListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }


}
