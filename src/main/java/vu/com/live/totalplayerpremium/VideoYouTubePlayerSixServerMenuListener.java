package vu.com.live.totalplayerpremium;

import km.store.popup.PopupMenu;

final class VideoYouTubePlayerSixServerMenuListener implements PopupMenu.ActionListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerSixServerMenuListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }



	/**
	 * Action ids map to stream indexes: 4→0, 3→1, 2→2, 5→3, 6→4, 7→5. Other ids do nothing.
	 */
	@Override
	public void onItemSelected(int position, int actionId) {
		if (actionId == 4)
        {
			// streamUrls must hold the chosen index, or get throws. playlistIndex is kept equal to
			// that index, and the URL is normalized before playCurrent.
			VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(0);
			activity.playlistIndex =0;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else
        if (actionId == 3)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(1);
        	activity.playlistIndex =1;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else
        if (actionId == 2)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(2);
        	activity.playlistIndex =2;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else
        if (actionId == 5)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(3);
        	activity.playlistIndex =3;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else if (actionId == 6)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(4);
        	activity.playlistIndex =4;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else if (actionId == 7)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(5); 
        	activity.playlistIndex =5;
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        }
	}



	
}
