package vu.com.live.totalplayerpremium;

import android.content.Intent;
import android.net.Uri;

import java.util.StringTokenizer;

import km.store.popup.PopupMenu;

final class VideoYouTubePlayerPageMenuListener implements PopupMenu.ActionListener {
	final VideoYouTubePlayerActivity activity;
	
	
	VideoYouTubePlayerPageMenuListener(VideoYouTubePlayerActivity activity) {
        this.activity = activity;
    }



	@Override
	public void onItemSelected(int position, int actionId) {
		// Action 4 opens the extracted text with a VIEW intent. Actions 3, 2 and 5 play streamUrls
		// entries 1, 2 and 3, which must exist.
		if (actionId == 4)
        {
			
			// The page is the word after "pageUrl=" in the stream's option text.
			StringTokenizer divisor = new StringTokenizer(VideoYouTubePlayerActivity.currentUrl.split("pageUrl=", -1)[1].split(" ")[0], " ");
			String title = "";
			for(int incrementPart = 0;incrementPart < divisor.countTokens();incrementPart = incrementPart+1)
			{
				
				title =  divisor.nextToken();
				
			}
			
            Intent lIntent = new Intent("android.intent.action.VIEW", Uri.parse(title));
            activity.startActivity(lIntent);
        } else
        if (actionId == 3)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(1);
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else
        if (actionId == 2)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(2);
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        } else
        if (actionId == 5)
        {
        	VideoYouTubePlayerActivity.currentUrl = activity.streamUrls.get(3);
            VideoYouTubePlayerActivity.normalizeUrl();
            activity.playCurrent();
        }
		
	}



	
}
