package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

/**
 * Satisfies SwipeableListView.a_2 with a callback that does nothing.
 */
final class VideoYouTubePlayerLoadMoreListener implements SwipeableListView.a_2 {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerLoadMoreListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }




	@Override
	public void a() {
		
	}
}
