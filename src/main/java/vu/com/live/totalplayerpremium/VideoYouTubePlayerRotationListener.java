package vu.com.live.totalplayerpremium;

import android.content.pm.ActivityInfo;
import android.view.View;

final class VideoYouTubePlayerRotationListener implements View.OnClickListener
{
    final VideoYouTubePlayerActivity activity;
    VideoYouTubePlayerRotationListener(VideoYouTubePlayerActivity activity)
    {
    this.activity = activity;    	
    }

    public final void onClick(View paramView)
    {
        // The flag is static, so the lock state is shared by every instance of the activity.
        if (VideoYouTubePlayerActivity.autoRotateAllowed)
        {
            // Locking pins the current orientation: 1 portrait, 9 reverse portrait, 0 landscape, 8
            // reverse landscape.
            VideoYouTubePlayerActivity.autoRotateAllowed = false; 
            activity.rotationButton.setImageResource(R.drawable.tv_rolationlock);
            String orientation = TVPlayerActivity.getOrientationName(VideoYouTubePlayerActivity.appContext);
            // Any other orientation name leaves the requested orientation unchanged.
            if (orientation.equals("portrait"))       	
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (orientation.equals("reverse portrait"))       	  
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            if (orientation.equals("landscape"))
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (orientation.equals("reverse landscape")) 
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);                
        }    
        else
        {
            VideoYouTubePlayerActivity.autoRotateAllowed = true;
            activity.rotationButton.setImageResource(R.drawable.tv_rolation);
            TVPlayerActivity.setAutoRotate(VideoYouTubePlayerActivity.appContext.getContentResolver(), true);
            // -1 leaves the orientation unspecified, so the system may rotate the screen again.
            activity.setRequestedOrientation(-1);
        }
    }
}
