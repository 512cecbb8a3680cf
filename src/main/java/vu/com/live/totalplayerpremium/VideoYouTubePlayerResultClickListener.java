package vu.com.live.totalplayerpremium;

import android.view.View;
import android.widget.AdapterView;

import fr.renvaren.braziltool.model.PlaybackState;

import java.util.HashMap;

final class VideoYouTubePlayerResultClickListener implements
		android.widget.AdapterView.OnItemClickListener {



	final VideoYouTubePlayerActivity activity;
	VideoYouTubePlayerResultClickListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {



	HashMap hashmap = (HashMap) adapterview.getItemAtPosition(i);
	// Channel ids are stored as strings under "id" and must parse as an int.
	int channelId = Integer.parseInt((String) hashmap.get("id"));
	VideoYouTubePlayerActivity.currentUrl = MainListFunnyActivity.channelDb.getChannelLink(channelId);

	if (activity.searchDrawer.e())
		activity.searchDrawer.c();
	// The order matters: currentUrl is set, then normalizeUrl runs, then playCurrent, the same
	// sequence the menu handlers use.
	VideoYouTubePlayerActivity.normalizeUrl();
	activity.playCurrent();
	PlaybackState playbackstate = MainListFunnyActivity.channelDb.getChannelDetailsById(channelId);
	// The count is read once, and the incremented value goes to both stats and history, keeping
	// the two equal.
	int viewCount = MainListFunnyActivity.viewedDb.loadViewed(channelId).getHeight();
	MainListFunnyActivity.viewedDb.updateView(channelId, viewCount + 1);
	// A history entry with channel id 0 is taken as absent, so a new entry is added from the
	// playback state. Otherwise only its count changes.
	if (MainListFunnyActivity.channelViewedDb.getChannelDetailsById(channelId).getVolume() == 0)
		MainListFunnyActivity.channelViewedDb.insertChannelWithoutLink(channelId, playbackstate.getUrl(), playbackstate.getTitle(),
				playbackstate.getPosition(), viewCount + 1);
	else
		MainListFunnyActivity.channelViewedDb.updateView(channelId, viewCount + 1);
	activity.currentChannelId = (String) hashmap.get("id");
	return;
	}


}
