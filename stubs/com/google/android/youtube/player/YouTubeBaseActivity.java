/* Stand-in for the YouTube Android Player API (not rebuilt): the activity its players live in. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
