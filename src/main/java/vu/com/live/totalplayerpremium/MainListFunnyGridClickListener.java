package vu.com.live.totalplayerpremium;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.model.PlaybackState;

/**
 * Click on a channel row: same counting and playback path as the funny list, but the id comes from
 * channelAdapter.
 */
final class MainListFunnyGridClickListener implements AdapterView.OnItemClickListener {
    final MainListFunnyActivity activity;
    MainListFunnyGridClickListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// viewKey is reset to 0 here and not summed over sections.
			MainListFunnyActivity.viewKey = 0;
			MainListFunnyActivity.selectedPosition = position;
			// The title shown in text_name_pin becomes the query.
			TextView text = (TextView) view.findViewById(R.id.text_name_pin);
			activity.query = (String) text.getText();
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
			activity.currentId = MainListFunnyActivity.channelAdapter.getItems().get(position)
					.get("id");
			// A non-numeric id throws NumberFormatException before any count is written.
			int id = Integer.parseInt(activity.currentId);
			activity.streamUrl = MainListFunnyActivity.channelDb.getChannelLink(id);
			PlaybackState ps = MainListFunnyActivity.channelDb.getChannelDetailsById(id);
			int v = MainListFunnyActivity.viewedDb.loadViewed(id).getHeight();
			MainListFunnyActivity.viewedDb.updateView(id, v + 1);
			long numRows = MainListFunnyActivity.channelViewedDb.getChannelDetailsById(id)
					.getDuration();
			// Zero stored views means no entry yet, so it is added rather than updated.
			if (numRows == 0) {
				MainListFunnyActivity.channelViewedDb.insertChannelWithoutLink(id,
						ps.getUrl(), ps.getTitle(), ps.getPosition(),
						v + 1);
				
			}else{
				MainListFunnyActivity.channelViewedDb.updateView( id, v + 1);
			}
			// A stream URL under 10 characters gets an error dialog instead of playback; the
			// drawer is left as is.
			if (activity.streamUrl.length() < 10) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Please Try Again Later!")
						.setCancelable(false)
						.setNegativeButton("Close",
								new MainListFunnyGridCloseListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				activity.playVideo();
			}
		}
		
	}
