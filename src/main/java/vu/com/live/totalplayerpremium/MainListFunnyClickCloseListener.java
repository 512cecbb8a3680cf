package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyClickCloseListener implements DialogInterface.OnClickListener {
    final MainListFunnyClickListener outer;
    MainListFunnyClickCloseListener(MainListFunnyClickListener outer){
    	this.outer = outer;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Close button only cancels the dialog; no retry follows.
		dialog.cancel();
	}
	}
