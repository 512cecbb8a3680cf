package vu.com.live.totalplayerpremium;

import android.app.Activity;

import fr.renvaren.braziltool.db.ViewedDatabase;

/**
 * The music list screen, of which only the play counts that MusicListAdapter shows are present.
 */
public class MainListMusicActivity extends Activity {
	public static ViewedDatabase musicDatabase;
}
