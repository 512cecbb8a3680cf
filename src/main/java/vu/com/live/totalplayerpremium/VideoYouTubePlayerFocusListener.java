package vu.com.live.totalplayerpremium;

import android.util.Log;
import android.view.View;

final class VideoYouTubePlayerFocusListener implements View.OnFocusChangeListener {

	final VideoYouTubePlayerActivity activity;
	VideoYouTubePlayerFocusListener(VideoYouTubePlayerActivity activity) {
		this.activity = activity;
	}
    
  	/**
  	 * Focus changes in either direction are only logged and change no state.
  	 */
  	public final void onFocusChange(View paramView, boolean paramBoolean)
    {
    	Log.d("MOVE", "Test3");
    }
}
