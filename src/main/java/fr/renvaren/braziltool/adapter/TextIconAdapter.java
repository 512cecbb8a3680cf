/*
 * Binds up to maxCount string maps to rows holding an icon and three text fields, reusing each
 * row's holder from its tag. Each map needs "res" as a drawable resource id written in decimal,
 * plus "link", "dec" and "view" texts. No images are downloaded and no database is used.
 */
package fr.renvaren.braziltool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vu.com.live.totalplayerpremium.R;

public final class TextIconAdapter extends BaseAdapter {

    private List<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
    private Activity activity;
    private LayoutInflater inflater;
    private int maxCount;

    public TextIconAdapter(Activity activity, List<HashMap<String, String>> list) {
        this.activity = activity;
        // The cap starts at 15, so longer lists show only their first 15 rows until setMaxCount
        // changes it.
        maxCount = 15;
        maxCount = 15;
        // The adapter holds the caller's list itself, so later changes to it show after
        // notifyDataSetChanged.
        this.items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // For example 20 items with the default cap give 15 rows, and 8 items give 8.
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
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        // The list view only asks for positions below getCount, so this stays inside the list.
        final HashMap<String, String> data = items.get(position);
        View view = convertView;
        final TextIconViewHolder holder;
        if (view == null) {
        	view = inflater.inflate(R.layout.list_item_text_icon_text, null);
            holder = new TextIconViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.text);
            holder.countText = (TextView) view.findViewById(R.id.textcount);
            holder.viewText = (TextView) view.findViewById(R.id.textview);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (TextIconViewHolder) view.getTag();
           }
        
        // "res" is parsed as an int resource id; a non-numeric or missing value throws.
        holder.iconView.setImageResource(Integer.parseInt(data.get("res")));
        holder.titleText.setText(data.get("link"));
        holder.countText.setText(data.get("dec"));
        holder.viewText.setText(data.get("view"));
        return view;
    }

    public final List<HashMap<String, String>> getItems() {
        return items;
    }

    /**
     * A cap above the list size simply shows the whole list.
     */
    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public static final class TextIconViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView countText;
        public TextView viewText;
    }
}
