package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyVideoCloseListener implements DialogInterface.OnClickListener {
    final MainListFunnyVideoClickListener outer;
    MainListFunnyVideoCloseListener(MainListFunnyVideoClickListener outer){
    	this.outer = outer;
    }
	/**
	 * The Close button just cancels the dialog.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
