package vu.com.live.totalplayerpremium;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Send button of the email dialog, holding the input field and the dialog it closes.
 */
final class MainListFunnyRegisterListener implements View.OnClickListener {
    final MainListFunnyActivity activity;
    private final EditText text;
    private final Dialog dialog;
    MainListFunnyRegisterListener(MainListFunnyActivity activity, EditText text, Dialog dialog){
    	this.activity = activity;
    	this.text = text;
    	this.dialog = dialog;
    	
    }
		@Override
		public void onClick(View v) {
			// The dialog stays open on rejected input; only text that passes the check is sent and
			// the dialog dismissed.
			if(MainListFunnyActivity.isValidEmail(activity,text.getText().toString())){
				// The task gets an empty first argument and the entered text second.
				activity.new SendEmailTask("",text.getText().toString()).execute(new Void[0]);
				dialog.dismiss();
			}else{
				Toast.makeText(activity.getApplicationContext(), 
						"Please enter EMAIL!", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
