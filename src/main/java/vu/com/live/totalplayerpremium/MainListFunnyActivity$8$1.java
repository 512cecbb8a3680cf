package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyActivity$8$1 implements DialogInterface.OnClickListener {
    final MainListFunnyActivity$8 outer;
    MainListFunnyActivity$8$1(MainListFunnyActivity$8 outer){
    	this.outer = outer;
    }
	/**
	 * The Close button just cancels the dialog.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
