package vu.com.live.totalplayerpremium;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class VideoYouTubePlayerChromeClient extends WebChromeClient {
	final VideoYouTubePlayerActivity activity;	
    VideoYouTubePlayerChromeClient(VideoYouTubePlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Page load progress (0 to 100) is logged only, and no progress display is updated.
	 */
	public final void onProgressChanged(WebView paramWebView, int Progress) {
    	Log.d("TOUCH", "HAY2 "+Progress);
    }
}
