/*
 * Adapts a list of string maps into rows that show a title, a description, a local image and a
 * favorite star, showing at most `limit` rows. getView reads the keys "id", "res", "link", "dec"
 * and "path" from each map. It asks the ChannelDatabase whether the id is a favorite, and it tags
 * the star with the whole map so the shared click listener can find the row's data. The listener
 * reads the stored state again and either flips it or inserts a new favorite record. Call setLimit
 * after setItems, because setItems resets the limit to 15.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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

import fr.renvaren.braziltool.db.ChannelDatabase;
import vu.com.live.totalplayerpremium.R;

/**
 * List adapter for showing local items with a favorite toggle
 * 
 */
public final class FavoriteListAdapter  extends BaseAdapter{
	SQLiteDatabase database=null;
	/** Store list items */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater = null;
	private int limit;
	private ChannelDatabase favorites;
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions displayOptions;

	public FavoriteListAdapter(ChannelDatabase favorites,Activity activity, List<HashMap<String, String>> items) {
		this.activity = activity;
		// The limit is set to 0 here and to 10 below, but the setItems call leaves it at 15 when
		// the constructor ends.
		this.limit = 0;
		this.favorites=favorites;
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_stub)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.activity = activity;
		this.limit=10;
		this.setItems(items);
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Caps the visible rows at the limit: 40 items with a limit of 15 give 15 rows, and 8
		// items give 8.
		return (this.items.size() > this.limit) ? this.limit : this.items.size();
	}

	public Object getItem(int position) {
		// Checks the position against neither the limit nor the list size, so a position past the
		// end of the list throws IndexOutOfBoundsException.
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** Single list item for the text/icon/text display mode */
	public static final class FavoriteViewHolder {
		public TextView title;
		public TextView count;
		public TextView views;
		public ImageView icon,favorite;

	}


	/**
	 * A reused convertView brings its old holder, so the star, its tag, the texts and the icon are
	 * all set again on each call to replace what the previous item left.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> item = items.get(position);
		FavoriteViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text_icon_text, null);
			holder = new FavoriteViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.count = (TextView) convertView.findViewById(R.id.textcount);
			holder.views = (TextView) convertView.findViewById(R.id.textview);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.favorite=(ImageView) convertView.findViewById(R.id.favorite);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		// Rebuilt for each row so that the loading, empty and failure placeholders are the item's
		// own drawable; "res" must parse as an int resource id, or parseInt throws.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(Integer.parseInt(item.get("res")))
		.showImageForEmptyUri(Integer.parseInt(item.get("res")))
		.showImageOnFail(Integer.parseInt(item.get("res")))
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// The star is tagged with the current map on every call, so a recycled row's click acts on
		// the item it now shows.
		holder.favorite.setTag(item);
		// The database reference has no setter, so with a null database no star ever gets a click
		// listener and the star keeps its inflated image.
		if(favorites!=null){
			// A stored value of 1 shows the filled star; any other value shows the empty one.
			if(favorites.getFav(Integer.parseInt(item.get("id")))==1){
				holder.favorite.setImageResource(R.drawable.favorites64); 
			}else{
				holder.favorite.setImageResource(R.drawable.unfavorites64); 
			}
			holder.favorite.setOnClickListener(funcSetChannelAsFavorite);
		}
		holder.title.setText(item.get("link"));
		holder.count.setText(item.get("dec"));
		String url =item.get("path");
		if(!url.startsWith("file://"))
			url="file://"+url;

		imageLoader.displayImage(url, holder.icon,displayOptions);
		return convertView;
	}
 


	/**
	 * One listener is shared by all rows; it needs a non-null database, which holds because
	 * getView attaches it only in that case.
	 */
	View.OnClickListener funcSetChannelAsFavorite=new View.OnClickListener(){
		public void onClick(View v) {
			ImageView i=((ImageView)v);
			HashMap<String, String> item = (HashMap<String, String>)i.getTag();
			int fav = Integer.parseInt(item.get("id"));
			// The state comes from getIndex on the stored channel details: 1 and 0 flip to each
			// other, and any other value inserts a new favorite from the item's fields, so "res"
			// and "view" must then parse as integers.
			int value=favorites.getChannelDetailsById(fav).getIndex();
			Log.e("FAV",fav+"-"+value);
			if(value==1){
				i.setImageResource(R.drawable.unfavorites64); 
				favorites.updateFavorite(fav,0);
			}
			else if(value==0){
				i.setImageResource(R.drawable.favorites64); 
				favorites.updateFavorite(fav,1);
			}else{
				i.setImageResource(R.drawable.favorites64); 
				favorites.insertFavoriteChannel(fav, item.get("link"), item.get("dec"), item.get("path"), item.get("icon"), Integer.parseInt(item.get("res")), Integer.parseInt(item.get("view")));
			}
		}};




	public List<HashMap<String, String>> getItems() {
		// Returns the stored list itself, not a copy.
		return items;
	}

	public void setItems(List<HashMap<String, String>> items) {
		// Resets the limit to 15 on each call, replacing any earlier setLimit value.
		this.limit=15;
		this.items = items;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
