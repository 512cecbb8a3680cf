/*
 * Adapts a list of string maps into a grid of cells, each a title over an image loaded from the
 * item's "res" value. The constructor sizes the cells from the display so that three fit across
 * 95% of the screen width, each as tall as it is wide plus 30 pixels. Each new cell is an inflated
 * layout wrapped in a LinearLayout, and recycled cells are unwrapped to reach their holder. The
 * limit starts at 0, so nothing shows until setLimit is called.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
 * List adapter for showing items in a grid
 */
public final class GridTvAdapter extends BaseAdapter {
	/** Items shown in the grid */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private LayoutInflater inflater;
	private int limit;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	String label;
	/** Screen and item dimensions */
	int screenWidth, screenHeight, itemWidth, itemHeight;


	public GridTvAdapter(final Activity activity, List<HashMap<String, String>> items) {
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

		this.label="";

		Display display = this.activity.getWindowManager().getDefaultDisplay();
		// For example, a display 1080 pixels wide gives 1026, so itemWidth is 342 and each cell is
		// 342 by 372.
		this.screenWidth = (int) (display.getWidth() * 0.95);
		this.screenHeight = (int) (display.getHeight() * 0.95);
		this.itemWidth = screenWidth / 3;
		this.itemHeight = screenHeight / 4;
		// Stores the caller's list by reference; this adapter has no setItems, so nothing resets
		// the limit.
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


	/** View holder for a grid item */
	public static final class GridViewHolder {
		public TextView title;
		public ImageView image,favorite;
	}




	public View getView(int position, View convertView, ViewGroup parent) {
		// A given convertView is a wrapper LinearLayout that this method returned earlier; the
		// cast holds only when the grid passes back this adapter's own views.
		LinearLayout gridItem = (LinearLayout) convertView;
		GridViewHolder holder;
		// If the position is past the end of the list, the wrapper is returned as given, and it is
		// null when no view was offered.
		if (this.items != null && items.size() > position) {
			HashMap<String, String> item = items.get(position);
			if (convertView == null) {
				gridItem = new LinearLayout(this.activity);
				// The wrapper and the inflated child get the same cell size: itemWidth wide and
				// itemWidth plus 30 tall.
				gridItem.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth+30));
				convertView = inflater.inflate(R.layout.item_gridtv, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth+30));
				holder = new GridViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text_name_pin);
				holder.image = (ImageView) convertView.findViewById(R.id.imageitem_pin);
				holder.favorite=(ImageView) convertView.findViewById(R.id.favorite);
				convertView.setTag(holder);
				gridItem.addView(convertView, 0);
			}else{
				// The holder is stored on the wrapper's first child, the inflated layout, not on
				// the wrapper itself.
				holder = (GridViewHolder)((LinearLayout)convertView).getChildAt(0).getTag();
			}
			// Set on every call, so new and recycled cells get the same translucent title
			// background.
			holder.title.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent30));

			item.get("id");
			holder.title.setText(item.get("link"));
			String url = item.get("res");
			imageLoader.displayImage(url, holder.image,displayOptions);
		}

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
