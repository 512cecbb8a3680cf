package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyActivity$5$1 implements DialogInterface.OnClickListener {
    final MainListFunnyActivity$5 outer;
    MainListFunnyActivity$5$1(MainListFunnyActivity$5 outer){
    	this.outer = outer;
    }
/**
 * Closing only cancels the dialog; nothing else happens.
 */
public void onClick(DialogInterface dialog, int id) {
	dialog.cancel();
}

}
