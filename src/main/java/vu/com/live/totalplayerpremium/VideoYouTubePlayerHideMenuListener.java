package vu.com.live.totalplayerpremium;

import android.view.View;

final class VideoYouTubePlayerHideMenuListener implements
		android.view.View.OnClickListener {
	final VideoYouTubePlayerActivity activity;

	VideoYouTubePlayerHideMenuListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }


	@Override
	public final void onClick(View view) {
		// webFullscreen is static, so this toggle is shared by every instance of the activity in
		// the process.
		if(VideoYouTubePlayerActivity.webFullscreen){
			VideoYouTubePlayerActivity.webFullscreen = false;
			activity.hideMenuButton.setBackgroundResource(R.drawable.tab_bar_2);
			// Leaving fullscreen shows the gallery and hides the category and scroll views.
			activity.channelGallery.setVisibility(View.VISIBLE);
			activity.categoryView.setVisibility(View.GONE);
			activity.channelScroll.setVisibility(View.GONE);
		}else{
			activity.hideMenuButton.setBackgroundResource(R.drawable.tab_bar);
			VideoYouTubePlayerActivity.webFullscreen = true;
			activity.categoryView.setVisibility(View.GONE);
			// On entering fullscreen, the gallery stays visible only when adsClosed is set. The
			// scroll strip is hidden in both cases.
			if(VideoYouTubePlayerActivity.adsClosed){
				if(activity.channelGallery !=null)
					activity.channelGallery.setVisibility(View.VISIBLE);
				if(activity.channelScroll  !=null)
					activity.channelScroll.setVisibility(View.GONE);
			}else{
				if(activity.channelGallery !=null)
					activity.channelGallery.setVisibility(View.GONE);
				if(activity.channelScroll  !=null)
					activity.channelScroll.setVisibility(View.GONE);
			}
		}
		
	}

}
