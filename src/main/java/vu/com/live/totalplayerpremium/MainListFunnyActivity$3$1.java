package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyActivity$3$1 implements DialogInterface.OnClickListener {
    final MainListFunnyActivity$3 outer;
    MainListFunnyActivity$3$1(MainListFunnyActivity$3 outer){
    	this.outer = outer;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Close button only cancels the dialog; no retry follows.
		dialog.cancel();
	}
	}
