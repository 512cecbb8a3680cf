/*
 * Adapts a list of string maps into a grid of cells that show a title, a time label and an image
 * loaded from a local file path. The constructor picks the number of columns from the physical
 * screen size and the orientation. Each cell is itemWidth wide and itemWidth plus 30 pixels tall.
 * New cells wrap an inflated layout in a LinearLayout, and recycled cells are unwrapped to reach
 * their holder. The limit starts at 0, so nothing shows until setLimit is called.
 */
package fr.renvaren.braziltool.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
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

import vu.com.live.totalplayerpremium.R;

/**
 * List adapter for showing a grid of items with their time
 */
@SuppressLint("NewApi")
public final class GridTvTimeAdapter extends BaseAdapter {
	/** Items shown in the grid */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater;
	private int limit,columns;
	double ratio;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/** Screen and item dimensions */
	int screenWidth, screenHeight, itemWidth, itemHeight;


	public GridTvTimeAdapter(final Activity activity, List<HashMap<String, String>> items) {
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

		this.activity=activity;

		Display display =this.activity.getWindowManager().getDefaultDisplay();
		this.screenWidth = (int) (display.getWidth() * 0.95);
		this.screenHeight = display.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		Display diplay=this.activity.getWindowManager().getDefaultDisplay();
		diplay.getMetrics(dm);
		// Pixels divided by dots per inch give the physical height and width in inches, and the
		// diagonal then follows from Pythagoras.
		float y = dm.heightPixels / dm.ydpi;
		float x = dm.widthPixels / dm.xdpi;
		double screenInches = Math.sqrt(x * x + y * y);
		// For example, 1080 by 1920 pixels at about 440 dpi gives 2.45 by 4.36 inches and a
		// diagonal near 5.0, so the grid gets two columns and a ratio of 3.5.
		if(screenInches>=5.7)
		{
			this.columns=3; 
			this.ratio=4.5;
		}else{
			this.columns=2; 
			this.ratio=3.5;
		}

		// A wider-than-tall display adds one column, so the count is between 2 and 4.
		if(display.getWidth()>display.getHeight())
			this.columns++;

		// For example, a portrait display 1080 pixels wide gives 1026 usable pixels, which is 513
		// per cell with two columns.
		this.itemWidth = screenWidth / this.columns;

		// Uses the full screen height, unlike the width, which was cut to 95%.
		this.itemHeight = (int)(screenHeight / this.ratio);
		this.items = items;
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// With the limit of 0 set by the constructor, this returns 0 for any list until setLimit
		// is called.
		return (this.items.size() > this.limit) ? this.limit : this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/** View holder for a grid item with time */
	public static final class GridTimeViewHolder {
		public TextView title;
		public TextView time;
		public ImageView image;
	}




	public View getView(int position, View convertView, ViewGroup parent) {
		GridTimeViewHolder holder;
		LinearLayout gridItem = (LinearLayout) convertView;
		// There is no bounds check, so a position past the end of the list throws before any view
		// is built.
		HashMap<String, String> app_details = this.items.get(position);

		if (convertView == null) {
			gridItem = new LinearLayout(this.activity);
			gridItem.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth+30));
			convertView = inflater.inflate(R.layout.item_grid_tv, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth+30));
			holder = new GridTimeViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text_name_pin);
			holder.image = (ImageView) convertView.findViewById(R.id.imageitem_pin);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(holder);
			// The title is tagged with the id only when the cell is first built, so a recycled
			// cell keeps the id of the item it was built for.
			holder.title.setTag(app_details.get("id"));
			gridItem.addView(convertView, 0);
		}else{
			// The holder is stored on the wrapper's first child, the inflated layout, not on the
			// wrapper itself.
			holder = (GridTimeViewHolder)((LinearLayout)convertView).getChildAt(0).getTag();
		}
		holder.title.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent30));
		holder.title.setText(app_details.get("link"));
		// "dec" must be non-null; only the literal "Time:" is removed, so "Time: 01:20" is shown
		// as " 01:20".
		holder.time.setText(app_details.get("dec").replace("Time:", ""));
		holder.time.setVisibility(View.VISIBLE);
		
		// Rebuilt for each cell with the item's "res" parsed as a drawable resource id for all
		// three placeholders; a value that is not an integer throws.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(Integer.parseInt(app_details.get("res")))
		.showImageForEmptyUri(Integer.parseInt(app_details.get("res")))
		.showImageOnFail(Integer.parseInt(app_details.get("res")))
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		String url =app_details.get("path");
		if(!url.startsWith("file://"))
			url="file://"+url;
		imageLoader.displayImage(url, holder.image,displayOptions);
		
		return gridItem;
	}

	public List<HashMap<String, String>> getItems() {
		// Returns the stored list itself, not a copy.
		return items;
	}


	public void setLimit(int limit) {
		this.limit = limit;
	}

}
