package vu.com.live.totalplayerpremium;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

import km.store.popup.PopupMenu;

/**
 * Popup actions on the current query: 6 opens a web search, 2 and 3 replay with a suffix, 4 and 5
 * raise the view count under viewKey.
 */
final class MainListFunnyMenuListener implements PopupMenu.ActionListener {
    final MainListFunnyActivity activity;
    MainListFunnyMenuListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void onItemSelected(int position, int action) {
			activity.popupMenu.getItem(position);
			if (action == 6) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,Uri.parse("http://www.google.com/search?q="+URLEncoder.encode(activity.query)));
				activity.startActivity(intent);
			} else if (action == 2) {
				// The suffix is appended to query in place, so repeated picks stack it, e.g. "song
				// karaoke karaoke".
				activity.query += " karaoke";
				activity.playVideo();
			} else if (action == 3) {
				activity.query += " lyrics";
				activity.playVideo();
			} else if (action == 4) {
				int v = MainListFunnyActivity.viewedDb.loadViewed(
						MainListFunnyActivity.viewKey).getHeight();
				MainListFunnyActivity.viewedDb.updateView(
						MainListFunnyActivity.viewKey, v + 1);
				activity.countView.setText(String.valueOf(v + 1));
				// The count is raised either way; the warning shows only while viewKey is below
				// 100.
				if (MainListFunnyActivity.viewKey < 100) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(
							"Không xem được kênh này!")
							.setCancelable(false)
							.setNegativeButton(
									"Đóng",
									new MainListFunnyMenuCloseListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			} else if (action == 5) {
				int v = MainListFunnyActivity.viewedDb.loadViewed(
						MainListFunnyActivity.viewKey).getHeight();
				MainListFunnyActivity.viewedDb.updateView(
						MainListFunnyActivity.viewKey, v + 1);
				Intent intent = new Intent(
						Intent.ACTION_VIEW,Uri.parse("http://m.youtube.com/results?search_query="+URLEncoder.encode(activity.query)));
				activity.startActivity(intent);
				activity.countView.setText( String.valueOf(v + 1));
			}
		}
	}
