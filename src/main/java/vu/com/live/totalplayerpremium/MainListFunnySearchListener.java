package vu.com.live.totalplayerpremium;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Runs a search when the keyboard's search action fires.
 */
final class MainListFunnySearchListener implements TextView.OnEditorActionListener {
    final MainListFunnyActivity activity;
    MainListFunnySearchListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Other actions return false so default editor handling still applies.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Log.d("FEED1", v.getText().toString());
				activity.query = v.getText().toString();
				MainListFunnyActivity.search(activity, activity.query);
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Returning true consumes the search action.
				handled = true;
			}
			return handled;
		}
		
	}
