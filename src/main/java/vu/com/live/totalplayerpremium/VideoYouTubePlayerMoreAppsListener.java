package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VideoYouTubePlayerMoreAppsListener
  implements DialogInterface.OnClickListener
{
	final VideoYouTubePlayerActivity.AccountCreateTask task;
	  VideoYouTubePlayerMoreAppsListener(VideoYouTubePlayerActivity.AccountCreateTask task)
	  {
		  this.task = task;
	  }
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  // Opens the URL in whatever app handles VIEW. startActivity throws if no app does.
	  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appsite.example"));
	  // The task's activity is the Context that starts the intent.
	  task.activity.startActivity(intent);
  }
}
