package vu.com.live.totalplayerpremium;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

class VideoYouTubePlayerBannerListener extends AdListener {
	final VideoYouTubePlayerActivity activity;	
    VideoYouTubePlayerBannerListener(VideoYouTubePlayerActivity activity) {
		this.activity = activity;
	}
    public void onAdFailedToLoad(int paramInt)
    {
      String str1 = "";
      // Codes 0 to 3 map to ad request error names. Any other code leaves the text empty and shows
      // "onAdFailedToLoad()".
      switch (paramInt)
      {
      case 0:
        str1 = "Internal error";
        break;
      case 1:
        str1 = "Invalid request";
        break;
      case 2:
        str1 = "Network Error";
        break;
      case 3:
        str1 = "No fill";
        break;
      default:
        break;
      }
      // 0 is Toast.LENGTH_SHORT, and the static app context is used rather than the activity.
      Toast.makeText(VideoYouTubePlayerActivity.appContext, String.format("onAdFailedToLoad(%s)", new Object[] { str1 }), Toast.LENGTH_SHORT).show();
    }

	public void onAdOpened()
	{
	}
	public void onAdClosed()
	{
	}
	public void onAdLeftApplication()
	{
	}
	public void onAdLoaded()
	{
	}
}
