/*
 * Adapts a list of string maps into rows with a loaded icon, a title, a description, a view count
 * and a favorite star, showing at most `limit` rows. Favorite state lives in the static
 * MainListFunnyActivity.channelDb, which both getView and the click listener read, so that field
 * must be set before any row is drawn or clicked. Each star is tagged with its item's integer id,
 * or with null when the item has no id. The shared listener toggles the stored flag between 0 and
 * 1. addItems appends to the current list without raising the limit.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vu.com.live.totalplayerpremium.MainListFunnyActivity;
import vu.com.live.totalplayerpremium.R;

/**
 * List adapter for showing the funny items list
 * 
 */
public final class FunnyListAdapter  extends BaseAdapter{

	/** Store list items */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater = null;
	private int limit;
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions displayOptions;;

	public FunnyListAdapter(Activity activity, List<HashMap<String, String>> items) {
		this.activity = activity;
		this.limit = 0;
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_stub)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.limit=10;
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
	public static final class FunnyViewHolder {
		public TextView title;
		public TextView count;
		public TextView views;
		public ImageView icon,favorite;
	}
	
	

	public View getView(int position, View convertView, ViewGroup parent) {
		// If the position is past the end of the list, convertView is returned unchanged, and it
		// is null when no view was offered.
		if (this.items != null && this.items.size() > position) {
			HashMap<String, String> item = items.get(position);
			FunnyViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_text_icon_text_funny, null);
				holder = new FunnyViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.count = (TextView) convertView.findViewById(R.id.textcount);
				holder.views = (TextView) convertView.findViewById(R.id.textview);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.favorite=(ImageView) convertView.findViewById(R.id.favorite);
				convertView.setTag(holder);
			} else {
				holder = (FunnyViewHolder) convertView.getTag();
			}

			// "res" is passed to the loader as the image address.
			String url = item.get("res");
			imageLoader.displayImage(url, holder.icon,displayOptions);
			String fav =item.get("id");
			// Items with a missing or empty id get a null tag, which makes the click listener
			// ignore them, and their star keeps whatever image the recycled view had.
			if(fav!=null&&!fav.isEmpty()){
				holder.favorite.setTag(Integer.parseInt(item.get("id")));
				// A stored value of 0 shows the empty star; any other value shows the filled one.
				if(MainListFunnyActivity.channelDb.getFav(Integer.parseInt(item.get("id")))==0){
					holder.favorite.setImageResource(R.drawable.unfavorites64); 
				}else{
					holder.favorite.setImageResource(R.drawable.favorites64); 
				}
			}else{
				holder.favorite.setTag(null);
			}
			// The listener is attached to every star, including untagged ones, which it then
			// skips.
			holder.favorite.setOnClickListener(funcSetChannelAsFavorite);
			holder.title.setText(item.get("link"));
			holder.count.setText(item.get("dec"));
			holder.views.setText(item.get("view"));
		}

		return convertView;
	}
	
	
	
	View.OnClickListener funcSetChannelAsFavorite=new View.OnClickListener(){
		public void onClick(View v) {
			ImageView i=((ImageView)v);
			if(i.getTag()==null){
				return;
			}
			int fav = (Integer)i.getTag();
			// Uses getFav, the same lookup as getView, so the star that is shown and the toggle
			// read the same value.
			int value=MainListFunnyActivity.channelDb.getFav(fav);
			Log.e("FAV",fav+"-"+value);
			// A value of 1 is written back as 0; any other value is written as 1.
			if(value==1){
				i.setImageResource(R.drawable.unfavorites64); 
				MainListFunnyActivity.channelDb.updateFavorite(fav,0);
			}
			else {
				i.setImageResource(R.drawable.favorites64); 
				MainListFunnyActivity.channelDb.updateFavorite(fav,1);
			}

		}};

	public List<HashMap<String, String>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, String>> items) {
		// Resets the limit to 15 on each call, replacing any earlier setLimit value.
		this.limit=15;
		this.items = items;
	}

	public void addItems(List<HashMap<String, String>> items) {
		// Appends to the same list object that was passed to setItems or the constructor, so the
		// caller's list grows too. The limit does not change: with a limit of 15, 10 items plus 20
		// more store 30 items but still show 15 rows until setLimit raises the limit.
		this.items.addAll(items);
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
}
