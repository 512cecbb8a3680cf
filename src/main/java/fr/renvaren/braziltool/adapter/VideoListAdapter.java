/*
 * Binds up to maxCount string maps to list rows with a title, a count text, an icon loaded from
 * "res" and a favorite star stored in the channel database. The constructor reads the AUTOPLAY
 * preference, builds image options and an 80x80 placeholder, then setItems sets the cap to 15. The
 * row id picks special cases: 10 presets a video_play icon, 20 formats "dec" as a time, and an id
 * equal to AUTOPLAY replaces the count text. Clicking the star reads the row map from its tag and
 * flips or inserts the favorite.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public final class VideoListAdapter extends BaseAdapter {


	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater;
	private int maxCount;

    DisplayImageOptions displayOptions;
    private int imageLoadMode;
	private Bitmap placeholder;

    private String autoPlay;
	private ChannelDatabase database;
	
	public VideoListAdapter(ChannelDatabase db, Activity activity, List<HashMap<String, String>> list) {
		this.activity = activity;
		this.database=db;
		// setItems below sets the same cap of 15 again.
		maxCount = 15;
		 SharedPreferences defaultSharedPreferences = this.activity.getSharedPreferences(activity.getPackageName()+"_preferences",0);
		imageLoadMode = defaultSharedPreferences.getInt("IMGLOAD", 0);
         autoPlay=defaultSharedPreferences.getString("AUTOPLAY", "0");

   // Unlike the grid, an empty address shows ic_stub rather than play, while failed loads still
   // show play.
   displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.play)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		this.setItems(list);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Decoded once from ic_stub and scaled to 80x80 pixels with filtering.
		placeholder = BitmapFactory.decodeResource(this.activity.getResources(),
				R.drawable.ic_stub);
		placeholder = Bitmap.createScaledBitmap(placeholder, 80, 80, true);
	}

	@Override
	public final int getCount() {

		// With the default cap of 15, a 40-item list shows 15 rows.
		return (items.size() > maxCount ? maxCount : items.size());

	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		
		
		final HashMap<String, String> data = items.get(position);
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_text_icon_text, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) view.findViewById(R.id.text);
			holder.countText = (TextView) view.findViewById(R.id.textcount);
			holder.descText = (TextView) view.findViewById(R.id.textview);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.favoriteView = (ImageView) view
					.findViewById(R.id.favorite);
			// This tag is set only when a row is first inflated, so a recycled row keeps the id of
			// the first item it showed.
			holder.titleText.setTag(data.get("id"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Throws NumberFormatException if "id" is not numeric; the parsed id drives the icon, the
		// favorite lookup and the star's image.
		int id = Integer.parseInt(data.get("id"));
		// The loader call below still replaces this icon with its placeholder and then the image
		// from "res".
		if(id==10)
		holder.iconView.setImageResource(R.drawable.video_play);
         // The star carries the row map, so the click handler needs no position.
         holder.favoriteView.setTag(data);
         // Without a database the star keeps its layout or previous image and no click listener is
         // attached.
         if(database!=null){
           if(database.getFav(id)==1){
           	holder.favoriteView.setImageResource(R.drawable.favorites64);
    		
           }else{
            	holder.favoriteView.setImageResource(R.drawable.unfavorites64);
           }
	// A fresh listener each bind replaces the old one, since a view keeps one click listener.
	holder.favoriteView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ImageView av = (ImageView)view;
			HashMap<String, String> data = (HashMap<String, String>) av.getTag();
			int id=Integer.parseInt(data.get("id"));
			
			int favo=0;
			// The flag comes from getChannelDetailsById(...).getIndex() on every click, so it
			// reflects the latest stored value.
			favo=database.getChannelDetailsById(id).getIndex();
			Log.e("FAV",id+"-"+favo);
			// Same toggle rule as the grid: 1 becomes 0, 0 becomes 1, and any other flag adds the
			// channel with res 0 ("res" holds the icon's address, or nothing in the history), which needs a numeric "view".
			if(favo==1){
            av.setImageResource(R.drawable.unfavorites64);
            database.updateFavorite(id,0);
            }
             else{
            	 if(favo==0){
				 av.setImageResource(R.drawable.favorites64);
				 database.updateFavorite(id,1);
            }else{
           	 av.setImageResource(R.drawable.favorites64);
           	 database.insertFavoriteChannel(id,data.get("link"),data.get("dec"),data.get("path"),data.get("icon"),0,Integer.parseInt(data.get("view")));
                  
            }
            }
	          
		}
	});
         }

		// Runs after the id-10 icon is set, so the placeholder and then the loaded image take
		// over.
		imageLoader.displayImage(data.get("res"), holder.iconView, displayOptions);
		holder.titleText.setText(data.get("link"));
		// For id 20, "dec" is parsed as an int and shown through TimeFormat.formatTime; other ids
		// show it as it is.
		if(Integer.parseInt(data.get("id"))==20)
		holder.countText.setText(TimeFormat.formatTime(Integer.parseInt(data.get("dec"))));
		else
			holder.countText.setText(data.get("dec"));

		// When the id matches AUTOPLAY ignoring case, the count text is overwritten with the fixed
		// label; otherwise only descText is cleared.
		if(autoPlay.equalsIgnoreCase(data.get("id")))
			holder.countText.setText("Auto Play on Start");
		else
			holder.descText.setText("");

		
		return view;
	}

	public final List<HashMap<String, String>> getItems() {
		return items;
	}

	public final void setItems(List<HashMap<String, String>> items) {
		// Each new list sets the cap back to 15, so setMaxCount must be called again after
		// setItems to keep a different cap.
		this.maxCount = 15;
		this.items = items;
	}

	public final void setMaxCount(final int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * Keeps a row's five child views so findViewById runs once per inflated row.
	 */
	public static final class ViewHolder {
		public TextView titleText;
		public TextView countText;
		public ImageView favoriteView;
		public TextView descText;
		public ImageView iconView;
	}
}
