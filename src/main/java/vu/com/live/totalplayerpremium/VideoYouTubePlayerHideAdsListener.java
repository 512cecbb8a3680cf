package vu.com.live.totalplayerpremium;

import android.view.View;

final class VideoYouTubePlayerHideAdsListener implements android.view.View.OnClickListener {
	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerHideAdsListener(VideoYouTubePlayerActivity activity) {
        // Hides the ad view and its close button. The ad is paused first only when it is showing.
        this.activity = activity;
    }

	
	@Override
	public final void onClick(View view) {
		VideoYouTubePlayerActivity.closeAds(activity);
		if (activity.adView.isShown()) {
			activity.adView.pause();
			// 8 is View.GONE, so the hidden ad also stops taking layout space.
			activity.adView.setVisibility(View.GONE);
		}
		activity.hideAdsButton.setVisibility(View.GONE);
		VideoYouTubePlayerActivity.bringAdsBackLater(activity);
	}
	
}
