package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyMenuCloseListener implements DialogInterface.OnClickListener {
	final MainListFunnyMenuListener outer;
	MainListFunnyMenuCloseListener(MainListFunnyMenuListener outer){
		this.outer = outer;
	}
	/**
	 * Closing only cancels the dialog; no state is changed.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
