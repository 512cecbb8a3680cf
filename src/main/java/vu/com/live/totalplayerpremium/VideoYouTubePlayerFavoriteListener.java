package vu.com.live.totalplayerpremium;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

final class VideoYouTubePlayerFavoriteListener implements
		android.view.View.OnClickListener {



	final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerFavoriteListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View view) {
		// The clicked view must be an ImageView, since its icon is swapped to match the new
		// favorite state.
		ImageView lImg = (ImageView)view;
			// Only ids longer than two characters are handled. The id must parse as an int, or
			// parseInt throws NumberFormatException.
			if (activity.currentChannelId != null
					&& activity.currentChannelId.length() > 2) {
				int status = MainListFunnyActivity.channelDb.getFav(Integer
						.parseInt(activity.currentChannelId));
				Log.e("FAV", Integer.parseInt(activity.currentChannelId) + "-"
						+ status);
				// Any status other than 1 counts as not favorite, so it becomes 1.
				if (status == 1) {
					// UPDATE FAV STATUS TO 0
					lImg.setImageResource(R.drawable.unfavorites64);
					MainListFunnyActivity.channelDb.updateFavorite(
							Integer.parseInt(activity.currentChannelId), 0);
				} else {
					// UPDATE FAV STATUS TO 1
					lImg.setImageResource(R.drawable.favorites64);
					MainListFunnyActivity.channelDb.updateFavorite(
							Integer.parseInt(activity.currentChannelId), 1);
				}
			}
	}

}
