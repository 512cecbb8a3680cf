package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class VideoYouTubePlayerActivity$49 implements DialogInterface.OnClickListener
{
  VideoYouTubePlayerActivity$49(VideoYouTubePlayerActivity paramVideoAyerActivity)
  {
  }

  /**
   * This handler is empty, so pressing the button performs no extra action.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
