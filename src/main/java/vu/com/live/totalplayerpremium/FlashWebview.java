/*
 * A WebView that feeds every touch event into a GestureDetector instead of WebView's own touch
 * handling, so the view's touch response comes only from GestureListener. That listener claims
 * every gesture from its first touch and logs double-tap positions.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

@SuppressLint("ParserError")
public class FlashWebview  extends WebView
{

    private GestureDetector gestureDetector;
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled)
    {
        debugEnabled = enabled;
    }

    public FlashWebview( Context context, AttributeSet attribs )
    {
        super( context, attribs );
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public FlashWebview(Context context)
    {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so WebView's default touch processing does not run
        // for this view.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        /**
         * Returning true from onDown makes onTouchEvent return true, so the rest of the gesture
         * keeps arriving here and double taps can be detected.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;

        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            Log.d( "Double Tap", "Tapped at: (" + e.getX() + "," + e.getY() + ")");
            return true;
        }
    }
}
