package vu.com.live.totalplayerpremium;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class VideoYouTubePlayerSearchListener implements
		android.widget.TextView.OnEditorActionListener {
	
	
    final VideoYouTubePlayerActivity activity;
	
	VideoYouTubePlayerSearchListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }

 
	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Returning false for other actions leaves them to the default editor handling.
        boolean flag = false;
	// 3 is the IME search action
	if(i == 3 )
    {
        Log.d("FEED1",textview.getText().toString());
        // searchQuery is set before the task starts, because the task is executed with no
        // arguments.
        activity.searchQuery = textview.getText().toString();
        activity.new SearchTask().execute();
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(textview.getWindowToken(), 0);
        flag = true;
    }
	
	return flag;
	}

}
