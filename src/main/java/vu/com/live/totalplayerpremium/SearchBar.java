/*
 * A compound search field built from the search_bar layout: an edit box with a search icon plus a
 * clear button. SearchTextWatcher receives the clear button along with this bar, and
 * SearchBarClearListener receives the edit box.
 */
package vu.com.live.totalplayerpremium;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class  SearchBar extends LinearLayout{
	public EditText searchField;
	ImageView clearButton; 
	public SearchListener listener;
	
	
	public SearchBar(Context context) {
		super(context);
		initView(context);
	}
	
	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		
		  // Inflating with this view as the root attaches the layout's children directly, so both
		  // lookups find their views inside the bar.
		  View view = inflate(context, R.layout.search_bar, this);
		  searchField = (EditText) view.findViewById(R.id.search_bar_et);
		  clearButton = (ImageView) view.findViewById(R.id.search_clear_bt);
		  searchField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
		  searchField.addTextChangedListener(new SearchTextWatcher(this,clearButton));
		  searchField.setOnEditorActionListener(new TextView.OnEditorActionListener(){
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Returning true for Done marks the action as handled, so the default
						// handling is skipped; other actions fall through to the default
						// behaviour.
						return actionId == EditorInfo.IME_ACTION_DONE;
					}
				});
		  clearButton.setOnClickListener(new SearchBarClearListener(this, searchField));
	}
}
