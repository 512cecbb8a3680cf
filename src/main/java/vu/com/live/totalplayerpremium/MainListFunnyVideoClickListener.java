package vu.com.live.totalplayerpremium;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.model.PlaybackState;

/**
 * Click on a video row: the stream is the row's youtubeid, not a database URL, and the row's count
 * view is kept for popup actions.
 */
final class MainListFunnyVideoClickListener implements AdapterView.OnItemClickListener {
    final MainListFunnyActivity activity;
    MainListFunnyVideoClickListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			TextView text = (TextView) view.findViewById(R.id.text);
			// Stored on the activity so later popup actions update this same row's count.
			activity.countView = (TextView) view.findViewById(R.id.textview);
			activity.query = (String) text.getText();
			MainListFunnyActivity.viewKey = 0;
			MainListFunnyActivity.selectedPosition = position;
			if (MainListFunnyActivity.channelViewedDb == null) {
				MainListFunnyActivity.channelViewedDb = new ChannelDatabase(
						MainListFunnyActivity.appContext, "Chanelviewed.db");
			}
			if (MainListFunnyActivity.viewedDb == null) {
				MainListFunnyActivity.viewedDb = new ViewedDatabase(
						MainListFunnyActivity.appContext, "Chanelview.db");
			}
			if (MainListFunnyActivity.channelDb == null) {
				MainListFunnyActivity.channelDb = new ChannelDatabase(
						MainListFunnyActivity.appContext, "Chanelsfunnynew.db");
			}
			activity.currentId = MainListFunnyActivity.videoAdapter.getItems().get(position)
					.get("id");
			// The id must parse as an integer even though playback uses youtubeid.
			int id = Integer.parseInt(activity.currentId);
			activity.streamUrl = MainListFunnyActivity.videoAdapter
					.getItems().get(position).get("youtubeid");
			PlaybackState ps = MainListFunnyActivity.channelDb.getChannelDetailsById(id);
			int v = MainListFunnyActivity.viewedDb.loadViewed(id).getHeight();
			MainListFunnyActivity.viewedDb.updateView(id, v + 1);
			long numRows = MainListFunnyActivity.channelViewedDb.getChannelDetailsById(id)
					.getDuration();
			// Zero stored views means no entry yet, so the channel is added with v + 1.
			if (numRows == 0) {
				// if doesnt exist
				MainListFunnyActivity.channelViewedDb.insertChannelWithoutLink(id,
						ps.getUrl(), ps.getTitle(), ps.getPosition(),
						v + 1);
			}else{
				MainListFunnyActivity.channelViewedDb.updateView( id, v + 1);
			}
			// The shown count rises before the length check, so it goes up even when playback is
			// refused.
			activity.countView.setText( String.valueOf(v + 1));
			// A youtubeid under 10 characters is treated as unplayable.
			if (activity.streamUrl.length() < 10) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Please Try Again Later!")
						.setCancelable(false)
						.setNegativeButton("Close",
								new MainListFunnyVideoCloseListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				activity.playVideo();
			}
		}
		
	}
