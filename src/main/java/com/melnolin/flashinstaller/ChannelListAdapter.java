package com.melnolin.flashinstaller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import vu.com.live.totalplayerpremium.R;

/**
 * The rows of a category: icon "res" (a drawable id as text), title "link" and version "dec".
 */
public final class ChannelListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;

	public ChannelListAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public ArrayList<HashMap<String, String>> getItems() {
		return items;
	}

	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item_text_icon_text, parent, false);
		HashMap<String, String> item = items.get(position);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(Integer.parseInt(item.get("res")));
		((TextView) view.findViewById(R.id.text)).setText(item.get("link"));
		((TextView) view.findViewById(R.id.textcount)).setText(item.get("dec"));
		return view;
	}
}
