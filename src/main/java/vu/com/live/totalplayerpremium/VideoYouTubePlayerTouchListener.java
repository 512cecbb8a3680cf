package vu.com.live.totalplayerpremium;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class VideoYouTubePlayerTouchListener
  implements View.OnTouchListener
{
  final VideoYouTubePlayerActivity activity;
  VideoYouTubePlayerTouchListener(VideoYouTubePlayerActivity activity) 
  {
    this.activity = activity;
  }


  /**
   * Returns false so the view still handles the touch after the gesture detector has seen it.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (activity.gestureDetector != null) {
        activity.gestureDetector.onTouchEvent(paramMotionEvent);
    }
    // 8 is View.GONE and 0 is View.VISIBLE.
    activity.brightnessSeekBar.setVisibility(View.GONE);
    activity.volumeSeekBar.setVisibility(View.GONE);
    if ( (activity.channelsLoaded) && (!VideoYouTubePlayerActivity.webFullscreen) )
    {
    	activity.channelGallery.setVisibility(View.VISIBLE);
    	activity.categoryView.setVisibility(View.GONE);
    	activity.channelScroll.setVisibility(View.GONE);
    }
    
    // The gallery is shown while the web player is active, even in web fullscreen.
    if (VideoYouTubePlayerActivity.webPlayerActive)
    {
    	activity.channelGallery.setVisibility(View.VISIBLE);    	
    }
    
    activity.hideControlsHandler.removeMessages(0);
    activity.hideControlsHandler.sendEmptyMessageDelayed(0, 5000L);
    
    // A blocked double tap is cleared by the next touch, whatever that touch is.
    if (activity.doubleTapBlocked) {
        activity.doubleTapBlocked = false;
    }
    else {
    	Log.d("TOUCH", "HAY2");    	 
    }
    return false;
  }
}
