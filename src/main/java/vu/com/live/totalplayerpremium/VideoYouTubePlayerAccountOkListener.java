package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class VideoYouTubePlayerAccountOkListener implements DialogInterface.OnClickListener
{
  VideoYouTubePlayerAccountOkListener(VideoYouTubePlayerActivity activity)
  {
  }

  /**
   * This handler is empty, so pressing the button performs no extra action.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
