package vu.com.live.totalplayerpremium;

import android.util.Log;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * This drawer listener only logs "OPEN" under the BACKGROUND tag and changes no activity state.
 */
final class VideoYouTubePlayerActivity$14 implements MultiDirectionSlidingDrawer.c {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerActivity$14(VideoYouTubePlayerActivity videoyoutubeplayeractivity) {
        this.activity = videoyoutubeplayeractivity;
    }


	@Override
	public void a() {
		Log.d("BACKGROUND","OPEN");
		
	}
	
}
