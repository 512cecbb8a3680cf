package vu.com.live.totalplayerpremium;

import android.widget.SeekBar;

final class VideoYouTubePlayerBrightnessListener implements SeekBar.OnSeekBarChangeListener
{
    final VideoYouTubePlayerActivity activity;
    VideoYouTubePlayerBrightnessListener(VideoYouTubePlayerActivity activity)
    {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        // Progress is scaled by 15, so progress 15 gives 1.0 and 30 gives 2.0.
        float f = paramInt / 15.0f;
        VideoYouTubePlayerActivity.setBrightness(activity, f);        
        VideoYouTubePlayerActivity.showBrightnessBar(activity);        
        VideoYouTubePlayerActivity.showVolumeBar(activity);
        // Restart the hide timer with only 500 ms, so controls hide soon after dragging stops.
        activity.hideControlsHandler.removeMessages(0);
        activity.hideControlsHandler.sendEmptyMessageDelayed(0, 500L);
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar)
    {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar)
    {
    }
}
