package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * Both callbacks only log, START and END, under the BACKGROUND tag. Neither touches the activity.
 */
final class VideoYouTubePlayerDrawerScrollListener implements MultiDirectionSlidingDrawer.d {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerDrawerScrollListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }


	@Override
	public void a() {
		Log.d("BACKGROUND","START");
	
		
	}


	@Override
	public void b() {
		Log.d("BACKGROUND","END");
		
	}

	
}
