package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

/**
 * Satisfies SwipeableListView.b. The position passed in is ignored.
 */
final class VideoYouTubePlayerSwipeListener implements SwipeableListView.b {
	final VideoYouTubePlayerActivity activity;

	VideoYouTubePlayerSwipeListener(VideoYouTubePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		
	}

}
