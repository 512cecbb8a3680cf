/*
 * Holds an activity, a broadcast receiver and a registered flag, so unregister detaches the
 * receiver at most once until the flag is set again.
 */
package vu.com.live.totalplayerpremium;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Environment;

import java.io.File;

public final class ReceiverRegistration {
    private Activity activity;
    BroadcastReceiver receiver;
    
    
    private static final File downloadsDir =

        Environment.getExternalStoragePublicDirectory(
    
                        Environment.DIRECTORY_DOWNLOADS);
    
    protected boolean registered;
    
    final void unregister() {
        // The flag stops a second unregister call, which Android would reject with an exception.
        if (registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
