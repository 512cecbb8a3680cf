package vu.com.live.totalplayerpremium;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.model.PlaybackState;

/**
 * Click on a funny-list row: records a view, then plays its stream or shows an error when the
 * stream URL is too short.
 */
final class MainListFunnyClickListener implements AdapterView.OnItemClickListener {
    final MainListFunnyActivity activity;
    MainListFunnyClickListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// The databases are static and shared with the other click handlers, so each is opened
			// only when still null.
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
			HashMap<String, String> f = activity.funnyAdapter.getItems().get(position);
			// The row's "id" must hold an integer string, or parseInt throws before any count is
			// written.
			int id = Integer.parseInt(f.get("id"));
			activity.currentId = f.get("id");
			MainListFunnyActivity.viewKey = 0;
			MainListFunnyActivity.selectedPosition = position;
			TextView text = (TextView) view.findViewById(R.id.text);
			activity.query = (String) text.getText();
			// viewKey is the video total of the first sectionCount sections plus one; e.g.
			// sections of 5 and 7 with sectionCount 2 give 13.
			for (int i = 0; i < MainListFunnyActivity.sectionCount; i++) {
				MainListFunnyActivity.viewKey = MainListFunnyActivity.viewKey
						+ MainListFunnyActivity.sections.get(i).getVideoCount();
			}
			MainListFunnyActivity.viewKey = MainListFunnyActivity.viewKey + 1;
			activity.streamUrl = MainListFunnyActivity.channelDb.getChannelLink(id);
			PlaybackState ps = MainListFunnyActivity.channelDb.getChannelDetailsById(id);
			int v = MainListFunnyActivity.viewedDb.loadViewed(id).getHeight();
			MainListFunnyActivity.viewedDb.updateView(id, v + 1);
			long numRows = MainListFunnyActivity.channelViewedDb.getChannelDetailsById(id).getDuration();
			// A stored view count of 0 means no entry yet, so the channel is added with v + 1
			// views.
			if (numRows == 0) {
				// if doesnt exist
				MainListFunnyActivity.channelViewedDb.insertChannelWithoutLink(id, ps.getUrl(),
						ps.getTitle(), ps.getPosition(), v + 1);				
			}else{
				MainListFunnyActivity.channelViewedDb.updateView( id,v + 1);
			}
			// Stream URLs shorter than 10 characters are treated as unavailable.
			if (activity.streamUrl.length() < 10) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Please Try Again Later!")
						.setCancelable(false)
						.setNegativeButton("Close",
								new MainListFunnyClickCloseListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				activity.playVideo();
			}
			// After either outcome, drawer.c() is called if drawer.e() returns true.
			if (activity.drawer.e()) {
				activity.drawer.c();
			}
		}
		
	}
