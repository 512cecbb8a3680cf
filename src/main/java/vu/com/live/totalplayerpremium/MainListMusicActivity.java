package vu.com.live.totalplayerpremium;

import fr.renvaren.braziltool.db.ViewedDatabase;

/**
 * The music list screen, of which only the play counts that MusicListAdapter shows are present.
 */
public class MainListMusicActivity {
	public static ViewedDatabase musicDatabase;
}
