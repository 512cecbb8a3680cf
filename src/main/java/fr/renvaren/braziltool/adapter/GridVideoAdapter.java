/*
 * Supplies grid cells for a list of string maps. Each cell shows a title from "link", an image
 * loaded from the "res" address and a favorite star backed by the channel database. The
 * constructor reads two preferences and the screen size once, which fixes cell size for the
 * adapter's lifetime. getCount caps the list at maxCount, which starts at 0, so setMaxCount must
 * be called before any cell appears. Each cell is an inflated layout wrapped in a new
 * LinearLayout, and recycled cells find their holder on that wrapper's first child.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fr.renvaren.braziltool.db.ChannelDatabase;
import vu.com.live.totalplayerpremium.R;

public final class GridVideoAdapter extends BaseAdapter {

	/**
	 * Replaced by the list passed to the constructor or to setItems; the adapter holds the
	 * caller's list itself, so later changes to it show after notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater;
	private int maxCount;

	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
    private ChannelDatabase database;
    private int imageLoadMode;
    DisplayImageOptions displayOptions;

    private String autoPlay;
	public GridVideoAdapter(ChannelDatabase db, Activity activity, List<HashMap<String, String>> list) {
		this.activity = activity;
		this.database=db;
		 // The package name plus "_preferences" is the file Android uses for default shared
		 // preferences, so values saved through a standard settings screen are read here.
		 SharedPreferences defaultSharedPreferences = this.activity.getSharedPreferences(activity.getPackageName()+"_preferences",0);
			imageLoadMode = defaultSharedPreferences.getInt("IMGLOAD", 0);

		

         // Loading shows ic_stub, while an empty address or a failed load shows play; RGB_565 uses
         // half the memory of ARGB_8888 but drops alpha.
         displayOptions = new DisplayImageOptions.Builder()
  		.showImageOnLoading(R.drawable.ic_stub)
  		.showImageForEmptyUri(R.drawable.play)
  		.showImageOnFail(R.drawable.play)
  		.resetViewBeforeLoading(true)
  		.cacheInMemory(true)
  		.cacheOnDisk(true)
  		.bitmapConfig(Bitmap.Config.RGB_565)
  		.build();
         // Holds the id whose title is drawn red; with the default "0" only an item whose id is
         // "0" is highlighted.
         autoPlay=defaultSharedPreferences.getString("AUTOPLAY", "0");
         Display display = this.activity.getWindowManager().getDefaultDisplay();
         // Cells are sized from 95% of the display, so a 1080x1920 portrait screen gives 1026 by
         // 1824 pixels.
         screenWidth = (int) (display.getWidth()*0.95);
         screenHeight = (int) (display.getHeight()*0.95); 
         DisplayMetrics dm = new DisplayMetrics();
         display.getMetrics(dm);
         // Pixels divided by dots per inch give each side's length in inches.
         float scaleWidth = dm.widthPixels / dm.xdpi;
         float scaleHeight = dm.heightPixels / dm.ydpi;
         // screen diagonal in inches
         double inches = Math.sqrt(scaleWidth * scaleWidth + scaleHeight * scaleHeight);
         // Screens of 5.7 inches or more get 5 columns and a height divisor of 4.5, smaller ones 4
         // and 3.5.
         if(inches>=5.7)
         {
            columns = 5;  
            ratio = 4.5;
         }else{
            columns = 4;
            ratio = 3.5;

         }
         // Landscape adds two columns, giving 6 on a small screen and 7 on a large one.
         if (display.getWidth() > display.getHeight()) {
             columns+=2;
            }

         // With 1026 pixels and 4 columns each cell is 256 wide, and 1824 / 3.5 gives an
         // itemHeight of 521.
         itemWidth = screenWidth / columns;
         itemHeight =(int) (screenHeight / ratio);
		
    	this.items = list;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// Returns the smaller of list size and maxCount, which is 0 until setMaxCount has been
		// called.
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
	private int columns;
	private double ratio;
	int itemWidth;
	int itemHeight;
	int screenWidth;
	int screenHeight;

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// convertView is a wrapper this method returned earlier, so the cast to LinearLayout
		// matches.
		LinearLayout viewin = (LinearLayout)convertView;
		
			// For a missing list or an out-of-range position the recycled wrapper comes back
			// unchanged, which is null when nothing was recycled.
			if (items==null || items.size()<=position)
	    		return viewin;
				final HashMap<String, String> data = items.get(position);
				View view = convertView;
				final GridViewHolder holder;
				if (view == null) {
					viewin = new LinearLayout(activity);
					// Wrapper and item are both itemWidth wide and itemWidth plus 30 tall, leaving
					// 30 pixels below a square area for the title.
					viewin.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemWidth+30));
			       view = inflater.inflate(R.layout.item_gridtv, null);
			       view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemWidth+30));
					holder = new GridViewHolder();
					holder.titleView = (TextView) view
							.findViewById(R.id.text_name_pin);
					holder.imageView = (ImageView) view
							.findViewById(R.id.imageitem_pin);
					holder.favoriteView = (ImageView) view
							.findViewById(R.id.favorite);
					holder.titleView.setTag(data.get("id"));
					
					view.setTag(holder);
					viewin.addView(view,0);
				} else {
					viewin = (LinearLayout)convertView;
				// The holder is tagged on the inflated child at index 0, not on the wrapper.
				holder = (GridViewHolder) viewin.getChildAt(0).getTag();
				}

				holder.titleView.setBackgroundColor(activity.getResources().getColor(R.color.transparent30));
				data.get("id");
				// This resource only shows until the loader call at the end puts in its
				// placeholder or image.
				holder.imageView.setImageResource(R.drawable.video_play);
		        // The star carries its row map as its tag, so the click handler reads that row's
		        // own data rather than a position.
		        holder.favoriteView.setTag(data);
		        if(database!=null){
		        	// The id must parse as an integer or NumberFormatException is thrown; a stored
		        	// flag of 1 shows the filled star.
		        	if(database.getFav(Integer.parseInt(data.get("id")))==1){
		           	holder.favoriteView.setImageResource(R.drawable.favorites64);
	        		
	           }else{
	            	holder.favoriteView.setImageResource(R.drawable.unfavorites64);
	           } 
		                 
				// A new listener is set on every bind and replaces the old one, since a view keeps
				// one click listener.
				holder.favoriteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ImageView av = (ImageView)view;
						HashMap<String, String> data = (HashMap<String, String>) av.getTag();
						int id=Integer.parseInt(data.get("id"));
						
						int favo=0;
						// The stored flag decides the toggle: 1 becomes 0, 0 becomes 1, and any
						// other value inserts the channel as a new favorite.
						favo=database.getChannelDetailsById(id).getIndex();
						Log.e("FAV",id+"-"+favo);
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
			            	 // The insert parses "res" and "view" as integers, so both must be
			            	 // numeric for this branch.
			            	 database.insertFavoriteChannel(id,data.get("link"),data.get("dec"),data.get("path"),data.get("icon"),Integer.parseInt(data.get("res")),Integer.parseInt(data.get("view")));
                      
			             }
			             }
			          
					}
				});
		        }
				holder.titleView.setText(data.get("link"));
				// Matches the AUTOPLAY preference against the id ignoring case; every other title
				// gets the icon_pressed color.
				if(autoPlay.equalsIgnoreCase(data.get("id")))
					holder.titleView.setTextColor(activity.getResources().getColor(R.color.red));
				else
					holder.titleView.setTextColor(activity.getResources().getColor(R.color.icon_pressed));
				

				// Loads "res" in the background into the image view with the constructor's
				// options, first showing ic_stub and clearing the old image.
				imageLoader.displayImage(data.get("res"), holder.imageView, displayOptions);
			return viewin;
		}

		public final List<HashMap<String, String>> getItems() {
			return items;
		}

		public final void setItems(List<HashMap<String, String>> items) {
			this.items = items;
		}

		/**
		 * Must be given a positive value before the grid shows any cell.
		 */
		public final void setMaxCount(int maxCount) {
			this.maxCount = maxCount;
		}

		/**
		 * Keeps a cell's three child views so findViewById runs only when the cell is first
		 * inflated.
		 */
		public static final class GridViewHolder {
			public TextView titleView;
			public ImageView favoriteView;
			public ImageView imageView;
		}
		

}
