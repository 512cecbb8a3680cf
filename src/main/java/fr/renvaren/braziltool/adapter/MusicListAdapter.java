/*
 * Adapts a list of string maps into rows with a resource icon, a title, a description and a view
 * count, showing at most `limit` rows. The counts come from the static
 * MainListMusicActivity.musicDatabase, which getView reads and may write to, so that field must be
 * set before any row is drawn. The icon is set directly from the drawable resource id in "res",
 * with no image loader.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vu.com.live.totalplayerpremium.MainListMusicActivity;
import vu.com.live.totalplayerpremium.R;

/**
 * List adapter for showing the music list
 * 
 */
public final class MusicListAdapter  extends BaseAdapter{

	/** Store list items */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater = null;
	private int limit;

	public MusicListAdapter(Activity activity, List<HashMap<String, String>> items) {
		this.activity = activity;
		// The 10 set here is replaced by 15 when setItems runs next.
		this.limit = 10;
		this.setItems(items);
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return (this.items.size() > this.limit) ? this.limit : this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** Single list item for the text/icon/text display mode */
	public static final class MusicViewHolder {
		public TextView title;
		public TextView count;
		public TextView views;
		public ImageView icon;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// There is no bounds check, so a position past the end of the list throws.
		HashMap<String, String> item = items.get(position);
		MusicViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text_icon_text, null);
			holder = new MusicViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.count = (TextView) convertView.findViewById(R.id.textcount);
			holder.views = (TextView) convertView.findViewById(R.id.textview);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (MusicViewHolder) convertView.getTag();
		}
		// "res" must parse as an int drawable id, or parseInt throws.
		holder.icon.setImageResource(Integer.parseInt(item.get("res"))); 
		holder.title.setText(item.get("link"));
		holder.count.setText(item.get("dec"));

		// items without a stored record are added and shown with a count of zero
		if(MainListMusicActivity.musicDatabase.loadViewed(Integer.parseInt(item.get("id"))).getWidth()==0){
			MainListMusicActivity.musicDatabase.addViewed(Integer.parseInt(item.get("id")));
			holder.views.setText("0");
		}else{
			// Calls loadViewed a second time for the same id and shows the height of the returned
			// value as the count.
			holder.views.setText(MainListMusicActivity.musicDatabase.loadViewed(Integer.parseInt(item.get("id"))).getHeight()+"");
		}
		return convertView;
	}
	


	public void setItems(List<HashMap<String, String>> items) {
		// Resets the limit to 15 on each call, replacing any earlier setLimit value.
		this.limit=15;
		// Stores the caller's list by reference, not a copy.
		this.items = items;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}

}
