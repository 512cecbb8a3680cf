/*
 * Adapts a list of string maps into film rows with a title, a description or duration, an icon and
 * a favorite star, showing at most `limit` rows. The "id" value also picks how a row is drawn: id
 * 10 gets a fixed play icon instead of a loaded image, and id 20 shows "dec" formatted as a time.
 * The star carries the whole map as its tag, so the shared click listener can look up the state in
 * the ChannelDatabase and flip it or create the favorite. setItems resets the limit to 15, so
 * setLimit must come after it.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import fr.renvaren.braziltool.util.TimeFormat;
import vu.com.live.totalplayerpremium.R;

/**
 * List adapter for showing the film list
 * 
 */
public final class FilmListAdapter  extends BaseAdapter{

	/** Store list items */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater = null;
	private int limit,imageLoadMode;
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions displayOptions;;
	private Bitmap placeholder;
	private ChannelDatabase favorites;

	public FilmListAdapter(ChannelDatabase favorites,Activity activity, List<HashMap<String, String>> items) {
		this.activity = activity;
		this.favorites=favorites;
		this.limit = 15;
		// Reads the int "IMGLOAD" from the preferences file named after the package plus
		// "_preferences", with 0 when the key is unset.
		this.imageLoadMode = this.activity.getSharedPreferences(this.activity.getPackageName()+"_preferences", Activity.MODE_PRIVATE).getInt("IMGLOAD", 0);
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.setItems(items);
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		Resources res =  activity.getResources();
		this.placeholder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.ic_stub),	80, 80, true);
	}

	public int getCount() {
		// For example, 30 items with the default limit of 15 give 15 rows.
		return (this.items.size() > this.limit) ? this.limit : this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** Single list item for the film display mode */
	public static final class FilmViewHolder {
		public TextView title;
		public TextView count;
		public TextView views;
		public ImageView icon,favorite;
	}
	
	

	/**
	 * Each row field is set again on every call because convertView may still hold a previous
	 * item's values; every branch parses "id", so it must be an integer string.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
			HashMap<String, String> item = items.get(position);
			FilmViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_film, null);
				holder = new FilmViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.count = (TextView) convertView.findViewById(R.id.textcount);
				holder.views = (TextView) convertView.findViewById(R.id.textview);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.favorite=(ImageView) convertView.findViewById(R.id.favorite);
				convertView.setTag(holder);
			} else {
				holder = (FilmViewHolder) convertView.getTag();
			}
			// Id 10 gets the play icon, and its view is not passed to the loader call below.
			if(Integer.parseInt(item.get("id"))==10){
				holder.icon.setImageResource(R.drawable.video_play);
			}
			holder.favorite.setTag(item);
			// A stored value of 1 shows the filled star and anything else the empty one; with a
			// null database the star gets no click listener.
			if(favorites!=null){
				if(favorites.getFav(Integer.parseInt(item.get("id")))==1){
					holder.favorite.setImageResource(R.drawable.favorites64); 
				}else{
					holder.favorite.setImageResource(R.drawable.unfavorites64); 
				}
				holder.favorite.setOnClickListener(funcSetChannelAsFavoriteTimeShift);
			}
			// Rows other than id 10 pass this value to the loader with the shared options, whose
			// three placeholders are all ic_stub.
			String url = item.get("res");
			if(Integer.parseInt(item.get("id"))!=10){
				imageLoader.displayImage(url, holder.icon,displayOptions);
			}
			
			holder.title.setText(item.get("link"));
			// For id 20, "dec" must parse as an int, which TimeFormat.formatTime turns into the
			// shown text; other ids show "dec" unchanged.
			if(Integer.parseInt(item.get("id"))==20){
				holder.count.setText(TimeFormat.formatTime(Integer.parseInt(item.get("dec"))));
			}else{
				holder.count.setText(item.get("dec"));
			}
			// The third text view is cleared on every call, so no text from a recycled row
			// remains.
			holder.views.setText("");
		return convertView;
	}
	
	
	
	/**
	 * State 1 becomes 0 and 0 becomes 1. Any other state adds the channel as a favorite from the
	 * item's fields with res 0 ("res" holds the icon's address in this list), so "view" must then parse as an integer.
	 */
	View.OnClickListener funcSetChannelAsFavoriteTimeShift=new View.OnClickListener(){
		public void onClick(View v) {
			ImageView i=((ImageView)v);
			HashMap<String, String> item = (HashMap<String, String>)i.getTag();
			int fav = Integer.parseInt(item.get("id"));
			// Needs the database given to the constructor to be non-null, which holds because
			// getView attaches this listener only in that case.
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
				favorites.insertFavoriteChannel(fav, item.get("link"), item.get("dec"), item.get("path"), item.get("icon"), 0, Integer.parseInt(item.get("view")));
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
