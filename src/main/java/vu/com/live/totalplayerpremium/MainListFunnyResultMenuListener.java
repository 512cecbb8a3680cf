package vu.com.live.totalplayerpremium;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;

import km.store.popup.PopupMenu;

/**
 * Popup actions for a video row. Actions 4 and 5 both add one to the view count stored under
 * viewKey, and to the per-video count keyed by the selected row's "Id".
 */
final class MainListFunnyResultMenuListener implements PopupMenu.ActionListener {
    final MainListFunnyActivity activity;
    MainListFunnyResultMenuListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onItemSelected(int position, int action) {
			if(action==4){
				int v = MainListFunnyActivity.viewedDb.loadViewed(MainListFunnyActivity.viewKey).getHeight();
				MainListFunnyActivity.viewedDb.updateView(MainListFunnyActivity.viewKey, v+1);
				int count = MainListFunnyActivity.videoDb.loadVideo(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id")).getCount();
				// A stored count of 0 is read as no entry yet, so the video is added rather than
				// updated.
				if(count==0){
					MainListFunnyActivity.videoDb.addVideo(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id"), count+1);
				}else{
					MainListFunnyActivity.videoDb.updateView(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id"), count+1);
				}
				((MainListFunnyActivity.VideoListAdapter) ((HeaderViewListAdapter) MainListFunnyActivity.listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				// countView is the row text kept by the last video-list click, so that row shows
				// the new count.
				activity.countView.setText( String.valueOf(v + 1));
			}else if(action==5){
				int v = MainListFunnyActivity.viewedDb.loadViewed(MainListFunnyActivity.viewKey).getHeight();
				MainListFunnyActivity.viewedDb.updateView(MainListFunnyActivity.viewKey, v+1);
				// Action 5 also opens the video through the vnd.youtube scheme, so any installed
				// app handling that scheme takes over.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id")));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app handles the scheme; the counts below are still updated.
				}
				int count = MainListFunnyActivity.videoDb.loadVideo(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id")).getCount();
				if(count==0){
					MainListFunnyActivity.videoDb.addVideo(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id"), count+1);
				}else{
					MainListFunnyActivity.videoDb.updateView(MainListFunnyActivity.videos.get(MainListFunnyActivity.selectedPosition).get("Id"), count+1);
				}
				activity.countView.setText( String.valueOf(v + 1));
				((MainListFunnyActivity.VideoListAdapter) ((HeaderViewListAdapter) MainListFunnyActivity.listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			}
		}
	}
