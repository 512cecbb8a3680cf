package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * This drawer listener only logs "OPEN" under the BACKGROUND tag and changes no activity state.
 */
final class VideoYouTubePlayerDrawerOpenListener implements MultiDirectionSlidingDrawer.c {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerDrawerOpenListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }


	@Override
	public void a() {
		Log.d("BACKGROUND","OPEN");
		
	}
	
}
