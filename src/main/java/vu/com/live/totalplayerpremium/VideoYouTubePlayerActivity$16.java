package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

/**
 * Satisfies SwipeableListView.a_2 with a callback that does nothing.
 */
final class VideoYouTubePlayerActivity$16 implements SwipeableListView.a_2 {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerActivity$16(VideoYouTubePlayerActivity videoyoutubeplayeractivity) {
        this.activity = videoyoutubeplayeractivity;
    }




	@Override
	public void a() {
		
	}
}
