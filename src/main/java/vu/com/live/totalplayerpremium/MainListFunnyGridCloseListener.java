package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;

final class MainListFunnyGridCloseListener implements DialogInterface.OnClickListener {
    final MainListFunnyGridClickListener outer;
    MainListFunnyGridCloseListener(MainListFunnyGridClickListener outer){
    	this.outer = outer;
    }
/**
 * Closing only cancels the dialog; nothing else happens.
 */
public void onClick(DialogInterface dialog, int id) {
	dialog.cancel();
}

}
