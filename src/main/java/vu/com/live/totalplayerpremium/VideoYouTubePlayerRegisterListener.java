package vu.com.live.totalplayerpremium;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class VideoYouTubePlayerRegisterListener
  implements View.OnClickListener
{
	final VideoYouTubePlayerActivity activity;	
	private final EditText emailField;
	private final Dialog dialog;
  VideoYouTubePlayerRegisterListener(VideoYouTubePlayerActivity activity, EditText paramEditText, Dialog paramDialog)
  {
    this.activity=activity;
    this.emailField = paramEditText;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // The dialog stays open on invalid input so the address can be corrected.
    if(VideoYouTubePlayerActivity.isValidEmail(activity, this.emailField.getText().toString()))
    {
      // The dialog is dismissed only after the task has been started.
      activity.new AccountCreateTask("", this.emailField.getText().toString()).execute(new Void[0]);
      this.dialog.dismiss();
    }
    else
    {
      // 0 is Toast.LENGTH_SHORT.
      Toast.makeText(activity.getApplicationContext(), "Please enter EMAIL!", Toast.LENGTH_SHORT).show();
    }
  }
}
