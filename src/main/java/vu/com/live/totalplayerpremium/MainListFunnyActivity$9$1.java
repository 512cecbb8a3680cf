package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyActivity$9$1 implements DialogInterface.OnClickListener {
	final MainListFunnyActivity$9 outer;
	MainListFunnyActivity$9$1(MainListFunnyActivity$9 outer){
		this.outer = outer;
	}
	/**
	 * Closing only cancels the dialog; no state is changed.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
