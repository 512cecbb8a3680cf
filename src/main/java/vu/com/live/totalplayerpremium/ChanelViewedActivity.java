/*
 * Lists TV channel links from one of three sources and opens a player activity for the link a user
 * picks. onCreate reads the LISTTV or LISTIPTV extra into appKey and PACKAGE into
 * currentChannelName, then chooses a loader by that name: "listtv" runs UpdateCheckTask against
 * the list server, a name ending in .m3u or .m3u8 runs LoadIptvTask on the playlist at appKey, and
 * any other name runs InstallPluginTask on a plugin file. Each loader fills channelDb and posts
 * message 7 or 9 to mainHandler, which builds a list or grid adapter from loadChannels for the
 * selected tab. Row taps first ask for a one-time disclaimer stored as AGREETV. Most state is
 * static or lives in the preference file named after the package plus "_preferences", and tasks,
 * handlers and listeners all read and rewrite it.
 */
package vu.com.live.totalplayerpremium;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.util.Base64Codec;
import android.view.Window;
import android.widget.EditText;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.core.util.Initializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.GridVideoAdapter;
import fr.renvaren.braziltool.adapter.VideoListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sop.player.core.SopEngine;
import sop.player.core.SopLoader;

/**
 * Static fields outlive any single instance and are shared by the AsyncTasks, handlers and
 * listeners below, so each new onCreate overwrites them. The instance fields belong to the screen
 * that is showing.
 */
@SuppressLint("NewApi")
public class ChanelViewedActivity extends FragmentActivity implements d_2 {

	/**
	 * Inflated in onCreate only to reach the three start-mode checkboxes that it holds.
	 */
	static View listMainView;

	/**
	 * Comes from the PACKAGE extra. It picks the loader task and forms the channel database file
	 * name with its dots removed. For example, "list.m3u" gives
	 * "Chanelstvnewlisttvlistm3uplay.db". onCreate and the loaders call methods on it, so the
	 * extra must be present.
	 */
	public static String currentChannelName;

	/**
	 * Set to this activity in onCreate. Dialogs are built on it, so they need the activity to be
	 * alive when they show.
	 */
	static Context appContext;

	/**
	 * Assigned partway through onCreate. Code that runs before that point calls getPackageName()
	 * directly to name the preference file. The listeners read this field only when they fire,
	 * which is later.
	 */
	private static String appPackageName;

	private static Activity hostActivity;

	/**
	 * The list inside the sliding drawer. It is a SwipeableListView whose load-more callback runs
	 * LoadTask, and refreshHandler puts the search adapter on it.
	 */
	static ListView channelListView;

	/**
	 * The main channel list, shown when TVLISTID is 1. gridView takes its place when TVLISTID is
	 * 0.
	 */
	public static ListView swipeListView;

	/**
	 * Page view counts keyed by pageIndex. The counter is read with loadViewed(...).getHeight()
	 * and written back one higher.
	 */
	public static ViewedDatabase filmViewDb;

	/**
	 * Per-video view counts keyed by the video Id. A video gets a row on its first view and is
	 * updated after that.
	 */
	static VideoViewedDatabase videoViewedDb;

	/**
	 * The playback history database Playviewed.db, read by buildListItems to fill the first list.
	 */
	static ChannelDatabase historyDb;

	/**
	 * The channel table of the current source. Every loader closes it and reopens it under the
	 * same file name before writing rows.
	 */
	public static ChannelDatabase channelDb;

	/**
	 * Adapter of swipeListView. LoadMoreTask raises its maximum row count by 10 on each load-more,
	 * and message 7 replaces its items.
	 */
	static VideoListAdapter channelAdapter;

	/**
	 * Reset to 0 by most taps and renders. It is also the key used for filmViewDb counts.
	 */
	static int pageIndex = 0;

	/**
	 * Position of the selected tab. Positions 0 to 5 are the fixed tabNames, and from 6 on they
	 * index categoryNames2 after subtracting 6. onCreate starts it at 1, so LISTTV is highlighted
	 * first.
	 */
	static int categoryIndex = 0;

	public static ImageLoader imageLoader = null;
	/**
	 * Group names collected from playlist logos or plugin "dec" fields, appended after the fixed
	 * tabs. A name already in the list is not added again.
	 */
	static ArrayList<String> categoryNames2 = new ArrayList<String>();
	/**
	 * Video search rows with the keys Id, Name, Icon, Time, Count, UrlNor and UrlHQ. LoadTask
	 * fills it, and ViewedAdapter and the video popups read it by position.
	 */
	public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();

	/**
	 * Half the display width, raised to half the height when that is larger, so it ends up as half
	 * the longer side. It chooses the text size tier in onCreate.
	 */
	protected static int halfWidth = 160;
	protected static int halfHeight = 215;

	static HashMap<String, String> linkMapOne = new HashMap<String, String>();
	/**
	 * Fixed tabs shown first in the tab strip. A position below its length runs that tab's own
	 * action in tabClickListener.
	 */
	static String tabNames[] = { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW",
			"Plugin", "More Apps" };
	static String[] categoryTitles = {};

	int screenWidth, screenHeight;

	LinearLayout checkBoxLayout;
	CheckBox autoPlayCheck;
	ProgressDialog loadingDialog;
	private CheckBox playCheckBox;
	private CheckBox folderCheckBox;

	LinearLayout bannerLayout;

	private TextView loadingText;

	MultiDirectionSlidingDrawer drawer;

	TextView viewCountText;

	SearchBar searchBar;

	protected String currentUrl, currentTitle;

	protected GridView gridView;

	protected GridVideoAdapter gridAdapter;

	TextView hintTextView;

	private VideoListAdapter listAdapter;

	TextView guideText;

	String queryText;

	String query;

	String channelUrl;

	/**
	 * Position of the last tapped grid cell or drawer row. The video popup actions read
	 * channelItems at this position, so it must still be in range when a popup item is picked.
	 */
	int pendingPosition = -1;

	/**
	 * The link being played, or the source of the current load. For a playlist source it is the
	 * file path, and for the list server it is the value sent as appname. Row taps overwrite it
	 * with the row's path.
	 */
	String appKey = "";

	/**
	 * Server links chosen by index in the "Play Server" popups. Action ids 4, 3, 2, 5, 6 and 7
	 * read indices 0 to 5, so the list must hold at least index+1 entries before that item is
	 * picked.
	 */
	ArrayList<String> recentSearches = new ArrayList<String>();

	boolean firstLoad = true;

	/**
	 * Popup menus that offer one to six "Play Server" items. Their listeners set appKey from
	 * recentSearches and call openPlayer.
	 */
	PopupMenu adSlotW = null;
	PopupMenu adSlotX = null;
	PopupMenu adSlotY = null;
	PopupMenu adSlotZ = null;
	PopupMenu adSlotA = null;
	PopupMenu adSlotB = null;

	/**
	 * Text sizes and padding scale picked from the halfWidth tier in onCreate. All four default to
	 * 16 and 1.
	 */
	float textSize = 16.0f;
	float textGroupSize = 16.0f;
	float textSizeHint = 16.0f;
	float padDpi = 1.0f;

	/**
	 * Indexed by the "Id" extra (0 when it is absent) to name the view databases and the title.
	 * Each array has one entry, so the Id must be 0.
	 */
	String[] categoryDbs = { "chanelfilms" };
	String[] categoryNames = { "Chanel TV" };

	PopupMenu adSlotYy = null;
	PopupMenu adSlotZz = null;

	/**
	 * Page size: 10 for channel tabs and 20 for the video search tab.
	 */
	int pageSize = 20;

	/**
	 * Searches channelDb off the main thread, then hands the new adapter to refreshHandler. The
	 * adapter is built in the background, but it is attached on the main thread.
	 */
	private final class SearchTask extends AsyncTask<Object, Void, Void> {
		private SearchTask() {
		}

		/** {@inheritDoc} */
		@Override
		protected Void doInBackground(Object... params) {
			// An empty query skips the search, but refreshHandler still runs afterwards and
			// reattaches whatever listAdapter holds.
			if (!isCancelled()) {
				if (query.length() > 0) {
					updateChannelList(query);
				}
			}
			return null;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(Void result) {
			// Clearing pending message 0 first means several quick searches lead to a single
			// refresh, 200 ms after the last one finishes.
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(result);
		}

		/** {@inheritDoc} */
		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Simulated paging. It waits 250 ms and then lets channelAdapter show 10 more of the rows it
	 * already holds. For example, a count of 20 becomes a maximum of 30. The same list call runs
	 * after success and after cancel, so the list's footer state is closed either way.
	 */
	private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		private LoadMoreTask() {
		}

		/** {@inheritDoc} */
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
				}
			}
			return null;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(Void result) {
			// Only the visible cap grows. No rows are fetched, because the rows were loaded into
			// the adapter beforehand.
			channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
			channelAdapter.notifyDataSetChanged();
			((SwipeableListView) swipeListView).a();
			super.onPostExecute(result);
		}

		/** {@inheritDoc} */
		@Override
		protected void onCancelled() {
			((SwipeableListView) swipeListView).a();
		}
	}

	/**
	 * Search bar listener that only logs each text change under the tag FEED. Searching happens on
	 * the keyboard's search action instead.
	 */
	final class FeedLogger implements SearchListener {

		public FeedLogger() {

		}

		@Override
		public void onSearchTextChanged(String text) {
			Log.d("FEED", text);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfilms);
		hostActivity = this;
		appContext = this;

		// Image loading setup: a 50 MB disk cache (52,428,800 bytes) with MD5 file names, one
		// cached size per image in memory, and LIFO order, so the most recently requested images
		// load first while scrolling.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		Display display = getWindowManager().getDefaultDisplay();

		screenWidth = display.getWidth() * 1;
		screenHeight = display.getHeight() * 1;
		// Example: on a 720 x 1280 display halfWidth is 360 and halfHeight is 640, so halfWidth
		// becomes 640 and falls in the top text tier.
		halfWidth = display.getWidth() / 2;
		halfHeight = display.getHeight() / 2;
		Log.d("\u01afH", halfWidth + "-" + halfHeight);
		if (halfWidth < halfHeight) {
			halfWidth = halfHeight;
		}

		// Message 10, two seconds after start, prepares the stream engine, hides the keyboard,
		// shows the search bar and sets up banner ads.
		Message msg1 = new Message();
		msg1.what = 10;
		mainHandler.sendMessageDelayed(msg1, 2000);

		// Tiers: above 500, 251 to 499, 171 to 250, and 170 or less. A halfWidth of exactly 500
		// matches none of them and keeps the defaults of 16 and 1.
		if (halfWidth > 500) {
			textSize = 55;
			textGroupSize = 45;
			textSizeHint = 35;
			padDpi = 1;
		}

		if (halfWidth > 250 && halfWidth < 500) {
			textSize = 55;
			textGroupSize = 45;
			textSizeHint = 35;
			padDpi = 0.7f;
		}

		if (halfWidth <= 250 && halfWidth > 170) {
			textSize = 45;
			textGroupSize = 40;
			textSizeHint = 30;
			padDpi = 0.5f;
		}

		if (halfWidth <= 170) {

			textSize = 20;
			textGroupSize = 14;
			textSizeHint = 12;
			padDpi = 0.36f;
		}

		appContext = this;
		int idfeatured = 0;
		// "Id" selects the entry in categoryNames and categoryDbs, and "Name" is read but then
		// overwritten below. Without extras, currentChannelName keeps its previous static value.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("Id")) {
				queryText = extras.getString("Name");
				idfeatured = extras.getInt("Id");
			}

			SharedPreferences preferences = getSharedPreferences(getPackageName()
					+ "_preferences", Context.MODE_PRIVATE);
			// The "idcat" extra is stored under NOTIFYID when the intent's type is "NOTIFY" (a
			// notification). A missing idcat stores 0.
			if ("NOTIFY".equals(extras.getString("type"))) {
				int ids = getIntent().getIntExtra("idcat", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("NOTIFYID", ids);
				editor.commit();
			}
			// Both list extras set appKey and channelUrl to the same text. Later, channelUrl
			// decides between the FILME and LISTTV player types.
			if (extras.containsKey("LISTTV")) {

				appKey = extras.getString("LISTTV");
				currentChannelName = extras.getString("PACKAGE");
				channelUrl = appKey;
			} else if (extras.containsKey("LISTIPTV")) {

				appKey = extras.getString("LISTIPTV");
				currentChannelName = extras.getString("PACKAGE");
				channelUrl = appKey;

			}
		}
		// queryText is set again to "Chanel TV" further down, so this value is short-lived.
		String dateString = categoryNames[idfeatured];
		queryText = dateString;

		// Progress area that shows "Loading..." while a loader runs. Each loader's onPostExecute
		// or message 7 or 9 hides it again.
		bannerLayout = (LinearLayout) findViewById(R.id.progressBarL);

		loadingText = (TextView) findViewById(R.id.txtLoading);
		loadingText.setBackgroundColor(appContext.getResources().getColor(
				R.color.article_title));
		loadingText.setText(" Loading...");
		bannerLayout.setVisibility(View.VISIBLE);
		checkBoxLayout = (LinearLayout) findViewById(R.id.CheckBox);
		searchBar = (SearchBar) this.findViewById(R.id.searchPlace);
		searchBar.listener = new FeedLogger();

		// Handles the keyboard's search action. The typed text is sent to the video search, to a
		// player as a direct URL, to the stream player for sop: links, or to a channel search.
		// Returning true consumes the action.
		searchBar.searchField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							Log.d("FEED1", v.getText().toString());
							query = v.getText().toString();

							// The video search branch requires the selected tab's name to equal
							// YouTube, ignoring case, and the CREATEACCOUNT preference to be "OK".
							// Without an account the user is asked to create one.
							if (tabNames[categoryIndex]
									.equalsIgnoreCase("YouTube")) {
								SharedPreferences preferences = getSharedPreferences(
										appPackageName + "_preferences",
										0);
								if (preferences.getString("CREATEACCOUNT", "NO").equals(
										"OK")) {

									loadingDialog = ProgressDialog.show(
											ChanelViewedActivity.this, "",
											appContext.getResources().getString(
													R.string.loading), true);
									new Thread() {
										public void run() {
											super.run();
											fetchWeather();
										}
									}.start();
								} else {
									promptCreateAccount();
								}
							} else if (query.startsWith("http")
									|| query.startsWith("rtmp")
									|| query.startsWith("mms")
									|| query.startsWith("rtsp")) {

								Intent intent = new Intent(
										ChanelViewedActivity.this,
										VideoSongPlayerActivity.class);
								intent.putExtra("path", query);
								intent.putExtra("title", "URL");
								intent.putExtra("type", "URL");
								startActivity(intent);

							} else if (query.startsWith("sop:")) {
								Intent intent = new Intent(
										ChanelViewedActivity.this,
										PlayFlashRtmpActivity.class);
								intent.putExtra("path", query);
								intent.putExtra("type", "URL");
								intent.putExtra("title", "TV");
								intent.putExtra("idcat", categoryIndex);
								intent.putExtra("idchanel", "100");
								startActivity(intent);
							} else {
								// With fewer than 10 rows loaded, the source is loaded again,
								// chosen the same way as at startup. Otherwise the text searches
								// channelDb through SearchTask and the drawer shows the matches.
								bannerLayout.setVisibility(View.VISIBLE);
								if (channelAdapter.getItems().size() < 10) {
									if (currentChannelName
											.equalsIgnoreCase("listtv")) {
										new UpdateCheckTask().execute();
									} else if (currentChannelName.endsWith(".m3u")
											|| currentChannelName.endsWith(".m3u8")) {
										new LoadIptvTask().execute();
									} else {
										new InstallPluginTask().execute();
									}
								} else {
									new SearchTask().execute();
								}
							}

							InputMethodManager imm = (InputMethodManager) getSystemService(
									Context.INPUT_METHOD_SERVICE);

							imm.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
							checkBoxLayout.setVisibility(View.GONE);

							return true;
						}
						return false;
					}
				});

		searchBar.searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View search) {

			}
		});
		// This hint and the guide text are replaced near the end of onCreate with the channel
		// wording.
		searchBar.searchField.setHint("search video on YouTube");
		searchBar.setVisibility(View.GONE);
		guideText = (TextView) findViewById(R.id.guide);
		guideText.setText("Enter name video what you want to play!");

		// The view databases are named per category, for example "chanelfilmsFilmview.db" for
		// category 0.
		filmViewDb = new ViewedDatabase(appContext, categoryDbs[idfeatured]
				+ "Filmview.db");
		historyDb = new ChannelDatabase(appContext, "Playviewed.db");
		videoViewedDb = new VideoViewedDatabase(appContext, categoryDbs[idfeatured]
				+ "Filmvideoview.db");
		channelDb = new ChannelDatabase(appContext, "Chanelstvnewlisttv"
				+ currentChannelName.replace(".", "") + "play.db");
		listMainView = (LayoutInflater.from(this)).inflate(R.layout.list_main,
				null);
		listMainView.setBackgroundColor(appContext.getResources().getColor(
				R.color.gray));
		autoPlayCheck = (CheckBox) listMainView.findViewById(R.id.CheckBoxTV);
		playCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxPlay);
		folderCheckBox = (CheckBox) listMainView
				.findViewById(R.id.CheckBoxFolder);
		// The three checkboxes act as one radio group. Checking one unchecks the other two, and
		// the listener of each box that changes state writes its own value. The box being checked
		// writes last, so its value stays. For example, moving from FOLDER to PLAY first writes
		// FOLDER from the unchecked box's listener and then PLAY.
		autoPlayCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(false);
							folderCheckBox.setChecked(false);
							autoPlayCheck.setChecked(true);
						}

						playCheckBox.invalidate();
						folderCheckBox.invalidate();
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", Context.MODE_PRIVATE).edit();
						editor.putString("LOADFIRST", "LIVETV");
						editor.commit();

					}
				});
		playCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(true);
							folderCheckBox.setChecked(false);
							autoPlayCheck.setChecked(false);
						}

						autoPlayCheck.invalidate();
						folderCheckBox.invalidate();
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", Context.MODE_PRIVATE).edit();
						editor.putString("LOADFIRST", "PLAY");
						editor.commit();

					}
				});

		folderCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(false);
							folderCheckBox.setChecked(true);
							autoPlayCheck.setChecked(false);
						}

						autoPlayCheck.invalidate();
						playCheckBox.invalidate();
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", Context.MODE_PRIVATE).edit();
						editor.putString("LOADFIRST", "FOLDER");
						editor.commit();

					}
				});

		// Set here rather than at the top of onCreate, but before any listener above can fire.
		appPackageName = appContext.getPackageName();
		// The default "FUNNY" matches none of the three values, so no box starts checked.
		// Restoring a check fires its listener, which writes the same value back.
		String LOADFIRST = getSharedPreferences(
						appPackageName + "_preferences", Context.MODE_PRIVATE)
				.getString("LOADFIRST", "FUNNY");

		if (LOADFIRST.equalsIgnoreCase("LIVETV")) {
			autoPlayCheck.setChecked(true);
		}
		if (LOADFIRST.equalsIgnoreCase("PLAY")) {
			playCheckBox.setChecked(true);
		}
		if (LOADFIRST.equalsIgnoreCase("FOLDER")) {
			folderCheckBox.setChecked(true);
		}

		// Horizontal tab strip. tabAdapter supplies the fixed tabs followed by the group names,
		// and tabClickListener handles taps.
		LinearListView list=(LinearListView)findViewById(R.id.horizontal_list);
		list.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		list.a(this.getResources().getDimensionPixelSize(R.dimen.padding_medium));
		list.a(tabAdapter);
		list.a(tabClickListener);
		pageIndex = 0;
		categoryIndex =1;
		swipeListView = (ListView) findViewById(R.id.listschanel);
		// The first rows come from the playback history. A loader replaces them later through
		// message 7 or 9.
		List<HashMap<String, String>> mapList = buildListItems();
		channelAdapter = new VideoListAdapter(channelDb, ChanelViewedActivity.this, mapList);
		swipeListView.setAdapter(channelAdapter);

				((SwipeableListView) swipeListView)
				.a(new SwipeableListView.a_2() {
					public void a() {

						if (channelAdapter.getCount() < channelAdapter.getItems()
								.size()) {

							new LoadMoreTask().execute();
						} else {
							((SwipeableListView) swipeListView).b();
						}

					}
				});
		((SwipeableListView) swipeListView).a(new SwipeableListView.b() {
			public void a(int position) {

			}
		});

		// A tap on the main list reads the row's id, res and path into currentUrl, currentTitle
		// and appKey, then plays it after the disclaimer check.
		swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				TextView nameView = (TextView) view
						.findViewById(R.id.text);
				viewCountText = (TextView) view
						.findViewById(R.id.textview);
				currentUrl = (String) ((HashMap) channelAdapter.getItems().get(position)).get("id");
				currentTitle = (String) ((HashMap) channelAdapter.getItems().get(position)).get("res");

				query = (String) nameView.getText();
				pageIndex = 0;
				appKey = (String) ((HashMap) channelAdapter.getItems().get(position)).get("path");
				SharedPreferences preferences = getSharedPreferences(appPackageName
						+ "_preferences", Context.MODE_PRIVATE);
			    // AGREETV defaults to "No", and the "NO" stored by Disagree matches the same
			    // case-insensitive test, so the disclaimer returns on the next tap. Only "YES"
			    // skips it.
			    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton("Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											SharedPreferences.Editor editor = getSharedPreferences(
													appPackageName
															+ "_preferences",
													0).edit();
											editor.putString("AGREETV", "YES");
											editor.commit();
											try {
												String decoded = CartoonsActivity.decodeText(appKey);
												if (decoded
														.startsWith("go://")) {
													handleLink(decoded);
												} else
												{
												appKey = decoded;
												if (!appKey
														.startsWith("rtmp")
														&& (appKey
																.contains(".mp4")
																|| appKey
																		.contains(".wmv")
																|| appKey
																		.contains(".asf")
																|| appKey
																		.contains(".mpg") || appKey
																	.contains(".avi"))) {
													Intent i = new Intent(
															ChanelViewedActivity.this,
															TVPlayerActivity.class);
													i.putExtra("path", appKey);
													// channelUrl comes from the start extra. If it
													// contains "film" or "video" the player gets type
													// FILME, otherwise LISTTV. A start without a list
													// extra leaves it null.
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														i.putExtra("type",
																"FILME");
													} else {
														i.putExtra("type",
																"LISTTV");
													}
													i.putExtra("title", query);
													i.putExtra("icontv",
															currentTitle);
													i.putExtra("idcat",
															categoryIndex);
													i.putExtra("idchanel",
															currentUrl);
													startActivity(i);
												} else {
													Intent intent = new Intent(
															ChanelViewedActivity.this,
															PlayFlashRtmpActivity.class);
													intent.putExtra("path",
															CartoonsActivity.decodeText(appKey));
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														intent.putExtra("type",
																"FILME");
													} else {
														intent.putExtra("type",
																"LISTTV");
													}
													intent.putExtra("title",
															query);
													intent.putExtra("icontv",
															currentTitle);
													intent.putExtra("idcat",
															categoryIndex);
													intent.putExtra("idchanel",
															currentUrl);
													startActivity(intent);

												}
												}


											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}

										}
									});
					// Disagree closes the dialog and stores "NO", which asks again on the next
					// tap.
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									SharedPreferences.Editor editor = getSharedPreferences(
											appPackageName
													+ "_preferences",
											0).edit();
									editor.putString("AGREETV", "NO");
									editor.commit();

								}
							});
					builder.create().show();
				}
				else{
					try {
						String decoded = CartoonsActivity.decodeText(appKey);
						if (decoded
								.startsWith("go://")) {
							handleLink(decoded);
						} else
						{
						appKey = decoded;
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {
							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									CartoonsActivity.decodeText(appKey));
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}
							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);
							startActivity(intent);

						}
						}


					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});


		// Grid taps find the link through channelDb by the cell's numeric id. A non-numeric id
		// throws NumberFormatException before any dialog appears.
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				pageIndex = 0;
				pendingPosition = position;
				TextView nameView = (TextView) view
						.findViewById(R.id.text_name_pin);

				query = (String) nameView.getText();
				currentUrl = (String) ((HashMap) gridAdapter.getItems().get(position)).get("id");
				currentTitle = (String) ((HashMap) gridAdapter.getItems().get(position)).get("res");

				appKey = channelDb.getChannelLink(Integer.parseInt(currentUrl));

				SharedPreferences preferences = getSharedPreferences(appPackageName
						+ "_preferences", Context.MODE_PRIVATE);
			    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton("Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											SharedPreferences.Editor editor = getSharedPreferences(
													appPackageName
															+ "_preferences",
													0).edit();
											editor.putString("AGREETV", "YES");
											editor.commit();
											try {
												String decoded = CartoonsActivity.decodeText(appKey);
												if (decoded
														.startsWith("go://")) {
													handleLink(decoded);
												} else
												{
												appKey = decoded;
												if (!appKey
														.startsWith("rtmp")
														&& (appKey
																.contains(".mp4")
																|| appKey
																		.contains(".wmv")
																|| appKey
																		.contains(".asf")
																|| appKey
																		.contains(".mpg") || appKey
																	.contains(".avi"))) {
													Intent i = new Intent(
															ChanelViewedActivity.this,
															TVPlayerActivity.class);
													i.putExtra("path", appKey);
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														i.putExtra("type",
																"FILME");
													} else {
														i.putExtra("type",
																"LISTTV");
													}
													i.putExtra("title", query);
													i.putExtra("idcat",
															categoryIndex);
													i.putExtra("icontv",
															currentTitle);
													i.putExtra("idchanel",
															currentUrl);
													startActivity(i);
												} else {
													Intent intent = new Intent(
															ChanelViewedActivity.this,
															PlayFlashRtmpActivity.class);
													intent.putExtra("path",
															CartoonsActivity.decodeText(appKey));
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														intent.putExtra("type",
																"FILME");
													} else {
														intent.putExtra("type",
																"LISTTV");
													}
													intent.putExtra("title",
															query);
													intent.putExtra("idcat",
															categoryIndex);
													intent.putExtra("icontv",
															currentTitle);
													intent.putExtra("idchanel",
															currentUrl);

													startActivity(intent);

												}
												}


											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}

										}
									});
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									SharedPreferences.Editor editor = getSharedPreferences(
											appPackageName
													+ "_preferences",
											0).edit();
									editor.putString("AGREETV", "NO");
									editor.commit();

								}
							});
					builder.create().show();
				}
				else{
					try {
						String decoded = CartoonsActivity.decodeText(appKey);
						if (decoded
								.startsWith("go://")) {
							handleLink(decoded);
						} else
						{
						appKey = decoded;
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {
							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									CartoonsActivity.decodeText(appKey));
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}
							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);

							startActivity(intent);

						}
						}


					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Pulling past the end of the drawer list runs LoadTask. That task fetches the next video
		// page or widens listAdapter's cap by 15.
		channelListView = (ListView) findViewById(R.id.listvideo);
		((SwipeableListView) channelListView)
				.a(new SwipeableListView.a_2() {
					public void a() {
								new LoadTask().execute();

					}
				});

		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// Video search rows open the adSlotZz popup at the tapped row. Other tabs play the
				// row from listAdapter.
				if (tabNames[categoryIndex] == "YouTube") {
					Log.d("WeatherForecast",
							"Temp2 is "
									+ channelItems.get(position).get("UrlHQ")
									+ " -- "
									+ channelItems.get(position).get("UrlNor"));
					pendingPosition = position;
					adSlotZz.show(view);
					viewCountText = (TextView) view
							.findViewById(R.id.textview);

				} else {

					HashMap<String, String> selected = (HashMap) listAdapter
							.getItems().get(position);
					Integer.parseInt(selected.get("id"));

					TextView nameView = (TextView) view
							.findViewById(R.id.text);
					viewCountText = (TextView) view
							.findViewById(R.id.textview);
					query = (String) nameView.getText();
					pageIndex = 0;
					appKey = selected.get("path");
					currentUrl = selected.get("id");
					currentTitle = selected.get("res");
					SharedPreferences preferences = getSharedPreferences(appPackageName
							+ "_preferences", Context.MODE_PRIVATE);
				    // After Agree, this path always uses PlayFlashRtmpActivity with the decoded
				    // path and type LISTTV. Once AGREETV is already stored as agreed, the stored
				    // path is routed as it is, without decoding.
				    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								appContext);
						builder.setMessage(
								"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
								.setCancelable(false)
								.setPositiveButton("Agree(OK)",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												SharedPreferences.Editor editor = getSharedPreferences(
														appPackageName
																+ "_preferences",
														0).edit();
												editor.putString("AGREETV", "YES");
												editor.commit();

												Intent intent = new Intent(ChanelViewedActivity.this,
														PlayFlashRtmpActivity.class);

												try {
													intent.putExtra("path", CartoonsActivity.decodeText(appKey));
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}

												intent.putExtra("type", "LISTTV");


												intent.putExtra("title", query);
												intent.putExtra("icontv",
														currentTitle);
												intent.putExtra("idcat",
														categoryIndex);
												intent.putExtra("idchanel",
														currentUrl);
												startActivity(intent);



											}
										});
						builder.setNegativeButton("Disagree(No)",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										SharedPreferences.Editor editor = getSharedPreferences(
												appPackageName
														+ "_preferences",
												0).edit();
										editor.putString("AGREETV", "NO");
										editor.commit();

									}
								});
						builder.create().show();
					}
					else{
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {

							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									appKey);
							// In this branch the type is FILME only when channelUrl equals
							// "listfilmesbr", ignoring case. That is narrower than the contains
							// test used elsewhere.
							if (channelUrl
									.equalsIgnoreCase("listfilmesbr")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}

							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);
							startActivity(intent);

						}
					}
				}
			}

		});



		((SwipeableListView) channelListView)
				.a(new SwipeableListView.b() {
					// Swipe action on a drawer row. For video search rows it adds one to the page
					// count and the video's count, refreshes the list and plays UrlHQ in
					// VideoSongPlayerActivity.
					public void a(int position) {

						if (tabNames[categoryIndex] == "YouTube") {
							Log.d("WeatherForecast",
									"Temp2 is "
											+ channelItems.get(position).get(
													"UrlHQ")
											+ " -- "
											+ channelItems.get(position).get(
													"UrlNor"));

							// Read-modify-write of the page counter: a stored count of 4 becomes
							// 5, and the row's text then shows 5.
							int rates = filmViewDb.loadViewed(pageIndex)
									.getHeight();
							filmViewDb.updateView(pageIndex, rates + 1);
							int viewed = videoViewedDb.loadVideo(
									channelItems.get(position).get("Id"))
									.getCount();
							// The first view of a video inserts a row with count 1, and later
							// views update it to count + 1.
							if (viewed == 0) {
								videoViewedDb.addVideo(channelItems.get(
										position).get("Id"), viewed + 1);
							} else {
								videoViewedDb.updateView(channelItems.get(
										position).get("Id"), viewed + 1);
							}
							((ViewedAdapter) ((HeaderViewListAdapter) channelListView
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();

							Intent intent = new Intent(ChanelViewedActivity.this,
									VideoSongPlayerActivity.class);
							intent.putExtra("path", channelItems.get(position)
									.get("UrlHQ"));
							intent.putExtra("path2", channelItems.get(position).get("UrlHQ"));
							intent.putExtra("title", channelItems.get(position)
									.get("Name"));
							intent.putExtra("icon", channelItems.get(position)
									.get("Icon"));
							intent.putExtra("idyoutube", channelItems.get(position)
									.get("Id"));
							intent.putExtra("type", "YOUTUBE");

							startActivity(intent);
							if (viewCountText != null) {
								viewCountText.setText(String.valueOf(rates + 1));
							}
						}

					}

				});

		// The drawer callbacks only log the open, start and end events.
		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		drawer.a(new MultiDirectionSlidingDrawer.c() {
			public void a() {
				Log.d("BACKGROUND", "OPEN");
			}
		});
		drawer.a(new MultiDirectionSlidingDrawer.d() {
			public void a() {

				Log.d("BACKGROUND", "START");
			}

			public void b() {

				Log.d("BACKGROUND", "END");
			}
		});


		hintTextView = (TextView) findViewById(R.id.title);

		((Button) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				drawer.c();
			}
		});
		queryText = "Chanel TV";


		adSlotYy = new PopupMenu(this);
		adSlotW = new PopupMenu(this);
		adSlotX = new PopupMenu(this);
		adSlotY = new PopupMenu(this);
		adSlotZ = new PopupMenu(this);
		adSlotA = new PopupMenu(this);
		adSlotB = new PopupMenu(this);

		Drawable icon;



		icon = getResources().getDrawable(R.drawable.play48);
		// Action ids for servers 1 to 6 are 4, 3, 2, 5, 6 and 7. The listeners map these to
		// recentSearches indices 0 to 5 in that order.
		final ActionItem nextItem = new ActionItem(
				4, "Play Server 1", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem2 = new ActionItem(
				3, "Play Server 2", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem3 = new ActionItem(
				2, "Play Server 3", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem4 = new ActionItem(
				5, "Play Server 4", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem5 = new ActionItem(
				6, "Play Server 5", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem6 = new ActionItem(
				7, "Play Server 6", icon);

		icon = getResources().getDrawable(R.drawable.play48);
		// Shares id 4 with "Play Server 1". In adSlotW, id 4 plays appKey as it is instead of
		// reading recentSearches.
		final ActionItem playItem = new ActionItem(
				4, "Play", icon);
		// The popups offer a growing number of server items: W has 1, X 2, Y 3, Z 4, A 5 and B 6.
		adSlotW.addItem(playItem);

		adSlotX.addItem(nextItem);
		adSlotX.addItem(nextItem2);

		adSlotY.addItem(nextItem);
		adSlotY.addItem(nextItem2);
		adSlotY.addItem(nextItem3);

		adSlotZ.addItem(nextItem);
		adSlotZ.addItem(nextItem2);
		adSlotZ.addItem(nextItem3);
		adSlotZ.addItem(nextItem4);

		adSlotA.addItem(nextItem);
		adSlotA.addItem(nextItem2);
		adSlotA.addItem(nextItem3);
		adSlotA.addItem(nextItem4);
		adSlotA.addItem(nextItem5);

		adSlotB.addItem(nextItem);
		adSlotB.addItem(nextItem2);
		adSlotB.addItem(nextItem3);
		adSlotB.addItem(nextItem4);
		adSlotB.addItem(nextItem5);
		adSlotB.addItem(nextItem6);

		adSlotW.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotW.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		// Example: picking "Play Server 3" (id 2) sets appKey to recentSearches.get(2) and plays
		// it. This needs at least three entries, or get throws IndexOutOfBoundsException.
		adSlotX.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotX.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotY.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}
			}

		});

		adSlotY.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotZ.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotZ.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotA.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotA.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotB.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotB.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotYy.addItem(nextItem);
		// adSlotYy branches by action id: 6 runs a web search for the query, 2 and 3 add "
		// karaoke" or " lyrics" and play on a new thread, 4 counts a view and checks the page
		// link, and 5 counts a view and opens a mobile video search.
		adSlotYy.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				adSlotYy.getItem(pos);
				if (actionId == 6) {

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.google.com/search?q="
									+ URLEncoder.encode(query)));
					startActivity(intent);

				} else if (actionId == 2) {
					query = query + " karaoke";
					loadingDialog = ProgressDialog.show(
							ChanelViewedActivity.this, "",
							appContext.getResources().getString(
				                        R.string.loading), true);
					// openPlayer runs here on a plain thread, not on the main thread. The loading
					// dialog stays open until a mainHandler message other than 10 closes it.
					new Thread() {
						public void run() {
							super.run();
							openPlayer();
						}
					}.start();

				} else if (actionId == 3) {
					query = query + " lyrics";
					loadingDialog = ProgressDialog.show(
							ChanelViewedActivity.this, "",
							appContext.getResources().getString(
				                        R.string.loading), true);
					new Thread() {
						public void run() {
							super.run();
							openPlayer();

						}
					}.start();
				} else if (actionId == 4) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getHeight();
					filmViewDb.updateView(pageIndex, rates + 1);
					viewCountText.setText(String.valueOf(rates + 1));

					// Needs pageIndex of at least 1 and a matching entry in both categoryTitles
					// and linkMapOne. A link shorter than 5 characters shows a Vietnamese dialog
					// saying the channel cannot be watched, with a Close button.
					if (linkMapOne.get(categoryTitles[pageIndex - 1]).length() < 5) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ChanelViewedActivity.this);
						builder.setMessage("Không xem được kênh này!")
								.setCancelable(false)
								.setNegativeButton("Đóng",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						builder.create().show();
					}

				} else if (actionId == 5) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getHeight();
					filmViewDb.updateView(pageIndex, rates + 1);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://m.youtube.com/results?search_query="
									+ URLEncoder.encode(query)));
					startActivity(intent);
					viewCountText.setText(String.valueOf(rates + 1));

				}

			}

		});

		adSlotYy.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});


		// adSlotZz holds only the internal play item (id 4). The second ActionItem below is built
		// but not added.
		adSlotZz = new PopupMenu(this);

		String title = getResources().getString(R.string.play);

		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem internalPlayItem = new ActionItem(
				4, title, icon);
		title = getResources().getString(R.string.youtubeplay);
		icon = getResources().getDrawable(R.drawable.youtube32);
		new ActionItem(5, title, icon);
		adSlotZz.addItem(internalPlayItem);

		adSlotZz.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				// Id 4 opens the internal video player with the video Id as its path, then raises
				// the video's stored count and shows the new count in the tapped row.
				if (actionId == 4) {

					Intent intent = new Intent(ChanelViewedActivity.this,
							VideoYouTubePlayerActivity.class);
					intent.putExtra("path", channelItems.get(pendingPosition).get("Id"));
					intent.putExtra("title",
							channelItems.get(pendingPosition).get("Name"));
					intent.putExtra("id", channelItems.get(pendingPosition).get("Id"));
					intent.putExtra("time", channelItems.get(pendingPosition)
							.get("Time"));
					intent.putExtra("icon", channelItems.get(pendingPosition)
							.get("Icon"));
					intent.putExtra("type", "YOUTUBE");
					startActivity(intent);


					int viewed = videoViewedDb.loadVideo(channelItems
							.get(pendingPosition).get("Id")).getCount();
					if (viewed == 0) {
						videoViewedDb.addVideo(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					} else {
						videoViewedDb.updateView(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					}
					((ViewedAdapter) ((HeaderViewListAdapter) channelListView
							.getAdapter()).getWrappedAdapter())
							.notifyDataSetChanged();
					if (viewCountText != null) {
						viewCountText.setText(String.valueOf(viewed + 1));
					}

				} else if (actionId == 5) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getHeight();
					filmViewDb.updateView(pageIndex, rates + 1);

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("vnd.youtube://"
									+ channelItems.get(pendingPosition).get(
											"Id")));

					startActivity(intent);
					int viewed = videoViewedDb.loadVideo(channelItems
							.get(pendingPosition).get("Id")).getCount();
					if (viewed == 0) {
						videoViewedDb.addVideo(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					} else {
						videoViewedDb.updateView(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					}

					if (viewCountText != null) {
						viewCountText.setText(String.valueOf(rates + 1));
					}
					((ViewedAdapter) ((HeaderViewListAdapter) channelListView
							.getAdapter()).getWrappedAdapter())
							.notifyDataSetChanged();
				}

			}

		});

		adSlotZz.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});
		guideText.setVisibility(View.GONE);

		guideText.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
		searchBar.searchField
				.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");

		// Startup ends in channel mode: page size 10 and an empty query, then the loader for the
		// source is chosen just as the search action does.
		pageSize = 10;
		query = "";
		// With no connected network, the user is told to check the connection and message 7
		// renders whatever channelDb already holds.
		if (hasNetwork()) {
			bannerLayout.setVisibility(View.VISIBLE);
			if (currentChannelName.equalsIgnoreCase("listtv")) {
				new UpdateCheckTask().execute();
			} else if (currentChannelName.endsWith(".m3u")
					|| currentChannelName.endsWith(".m3u8")) {
				new LoadIptvTask().execute();
			} else {
				new InstallPluginTask().execute();
			}

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					ChanelViewedActivity.this);
			builder.setMessage("Please Check Your Internet Conection. Thanks you!")
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.create().show();
			Message msg = new Message();
			msg.what = 7;
			mainHandler.sendMessage(msg);

		}

		Initializer.init();
	}

	@Override
	protected void onDestroy() {
		adReloadHandler.removeCallbacksAndMessages(null); // no banner retries once the screen is gone
		super.onDestroy();
	}


    private static int gridColumnWidth = Integer.MAX_VALUE; // the grid shows every row
    static ListView categoryListView;
    static fr.renvaren.braziltool.db.ChannelDatabase favouriteDb;
    static HashMap<String, String> assetExtensions = new HashMap<String, String>();
    /**
     * InstallPluginTask sets this to "UTF-8" while loading and to "CP1252" afterwards, and
     * UpdateCheckTask sets "CP1252". encodeBody uses it, and an empty value means UTF-8.
     */
    public static String charset = "";
    static HashMap<String, String> linkMapTwo = new HashMap<String, String>();
    static HashMap<String, String> linkMapThree = new HashMap<String, String>();
    static int[] tabCounters = new int[9];
    static String[] emptyStringList = new String[0];
    public static int pageCounter = 0;
    /**
     * The public Downloads folder. The download receivers build the APK's URI from this folder
     * plus apkFileName.
     */
    static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * Rows parsed from the server's Json part. They are cleared before each parse, and their count
     * decides between message 9 and message 7.
     */
    static List<HashMap<String, String>> playlistRows = new ArrayList<HashMap<String, String>>();
    private static final File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    static int[] channelIconIds = new int[0];
    static String[] genreNames = new String[0];
    static String[] defaultSearchTerms = {""};
    static String[] countryCodes = new String[0];
    static String[] languageCodes = new String[0];
    /**
     * Extensions in the same order as channelIdentifiers. The fill loops index this array by
     * channelIdentifiers' positions, so both arrays must keep the same length and order.
     */
    static String[] logoExtensions = {"jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "jpg",
            "png", "png", "jpg", "png", "png", "png", "png", "png", "jpg", "png", "png", "php", "jpg", "png", "png", "gif", "gif", "gif", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "png",
            "png", "png", "jpg", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "jpg", "jpg", "jpg",
            "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "jpg",
            "png", "png", "gif", "gif", "gif", "gif", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "jpg", "png", "jpg", "png", "jpg", "gif", "gif", "png",
            "gif", "gif", "gif", "png", "jpg", "jpg", "png", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png",
            "png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg",
            "jpg", "jpg", "png", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "gif", "gif", "jpg", "png", "gif", "png",
            "png", "png", "png", "gif", "jpg", "png", "png", "png", "gif", "png", "jpg", "png", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "png", "png", "png", "jpg"};
    static String[] channelIdentifiers = {"adinet", "ae", "amazonsat", "americandad", "animacao", "animal_planet", "avatar2", "axn", "babytv", "band", "band_jang", "band_news", "band_sports", "batman",
            "be_in_sports_hd", "ben10", "big_bang_theory", "bigbangtheory", "bio", "bob_esponja", "cam1", "canal_brasil", "canal21_rede_mercosul", "canal5hd", "canaloff", "cancao_nova", "cartoon_network", "cavaleiros",
            "cavaleiros_zodiaco", "caverna_dragao", "cavernadodragao", "chapolim", "chaves", "checkupdate", "chef_tv", "chris", "cine_brasil", "cine_brasil_tv", "cine_sky_br", "cine_sky_br_hd", "cinecomedia",
            "cineflash", "cinemax_lam", "cineterror", "city_tv", "cleveland_show", "cleverland", "combate", "comedycentral", "coragem", "criminal_minds", "csi", "cth1", "cth2", "cth3", "cth4", "cth5", "dbz", "dexter",
            "discohd", "discovery_channel", "discovery_civilization", "discovery_kids", "discovery_science", "discovery_turbo", "disney", "disney_xd", "disneyjr", "disneyjunior", "disneyxd", "dragon_ball", "drake_josh",
            "drakejosh", "e_br", "eine", "elclasico", "elclasico1", "espn_brasil", "espn_hd", "espn_internacional", "esporte_interativo", "euapatroaeascriancas", "family_guy", "familyguy", "filmeshd", "fox", "fox_sports", "foxlife",
            "foxmovies", "foxsports2", "friends", "futurama", "fx", "galinha", "gameofthrones", "gazeta", "ghd", "glee", "glitz", "globo", "globonews", "gloob", "gnt", "goal2", "gossip_girl", "grossip", "hbo", "hbo_br_este", "hbo_family_br",
            "hbo_family_lam", "hbo_plus", "hbo2", "hbohd", "hbosignature", "heroes", "history", "home_health", "homesemeio", "horas24", "icarly", "isat", "kenan_kel", "ligadajustica", "logo_gazeta", "lost", "louve_tv", "maluco_pedaco",
            "manchesterunitedvsolympiakos", "max_lam", "max_prime_este", "maxprime", "mega_tv_br", "megapix", "mgm_channel_br", "mixtv", "mrbeantv", "mtv", "multishow", "naruto", "natgeo", "nba", "nfl", "nick", "nick_hd", "nickjr", "ossimpsons", "oz", "padrinhosmagicos", "papaleguas", "parana_educativo",
            "patroa_criancas", "pfc", "picapau", "pinguins", "pokemon", "prisionbreake", "prison_break", "rbtvrede", "record", "rede_familia", "rede_gospel", "rede_tv", "redefamilia", "redesuper", "rittv", "rjtv", "rtve", "sbt", "schalkevsrealmadrid", "scoobydoo", "set_br",
            "sevillafc", "simpsons", "sky_br_canal_do_cliente", "sky_uk_sports_f1", "sky_uk_sports1", "sky_uk_sports2", "sky_uk_sports3", "sky_uk_sports4", "smallville", "sony", "south_park", "space", "sport_tv1_pt", "sport_tv3_pt", "sport_tv4_pt", "sportspl", "sportsplus", "sporttv",
            "sporttv1", "sporttv2", "sportv", "sportv", "sportv2", "sportv3", "studio", "supernatural", "syfy", "taroba_tv", "tbs", "tc_action", "tc_fun",
            "tc_pipoca", "tc_premium", "tc_touch", "tccult", "tcm", "tcm_classic_entertainment", "telesur", "thuncercats2011", "tlc", "tnh", "tnt", "todo_mundo_odeia_chris", "tom_jerry", "tooncast", "trutvhd", "tv_alfenas", "tv_com", "tv_diario", "tvcomrs", "tve", "tvencola", "tvfaap",
            "tvpocos", "tvuniao", "tvurbana", "twdead", "two_half_men", "ummaluco", "universal", "vh1_lam", "viva", "warner", "xmen", "discoveryid"};
    /**
     * Banner unit used by message 11. A banner failure sets it to keyadg2 before the retry. When
     * it is unset, message 11 falls back to the ADSID preference.
     */
    protected String adUnitId;
    protected RelativeLayout adContainer;
    private AdView bannerAd;
    TextView selectedTabView;
    /**
     * Created and loaded once per activity instance, the first time message 10 runs in ADMOB mode.
     */
    InterstitialAd interstitialAd;
    /**
     * Base URL of the list server, used by UpdateCheckTask.
     */
    public String lastUrl;
    /**
     * Holds the installed versionCode. onPostExecute compares it with newVersionCode to decide
     * whether an update is offered.
     */
    public int lastPosition;
    /**
     * APK name for the update: the app name without spaces, then the new version, then
     * "-NEWVERSION.apk".
     */
    public String apkFileName;
    public String adsId;
    TextView statusText;
    DownloadManager downloadManager;
    /**
     * Id of the update download. Both receivers filter their DownloadManager query by it.
     */
    long downloadId;
    Uri destinationUri;
    private int columnCount;
    String lastQuery;
    String currentPath = null;
    String searchText = "";
    ArrayList<String> linkList = new ArrayList<String>();
    ArrayList<HashMap<String, String>> resultRows = new ArrayList<HashMap<String, String>>();
    private BannerView smaatoBanner = null;
    boolean isLoading = false;
    boolean isFirstStart = true;
    boolean isSearchActive = false;
    ArrayList<fr.renvaren.braziltool.model.VideoEntry> favouriteChannels = new ArrayList<fr.renvaren.braziltool.model.VideoEntry>();
    /**
     * Result of the last video feed search. LoadTask appends its entries to channelItems.
     */
    fr.renvaren.braziltool.feed.VideoFeed playerController = null;
    float largeTextSize = 16;
    float mediumTextSize = 16;
    float hintTextSize = 16;
    float lineSpacing = 1;
    String[] categoryIcons = new String[0];
    String[] defaultCategories = {"chanelfilms"};
    String[] defaultCategoryLabels = {"Chanel TV"};
    /**
     * Tab strip adapter. Its count is the 6 fixed tabs plus the group names, so with two groups
     * position 7 shows categoryNames2.get(1). The tab at categoryIndex is drawn green and
     * remembered as selectedTabView.
     */
    private BaseAdapter tabAdapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
            }
            if (categoryIndex == position) {
                if (selectedTabView != null) {
                    selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
                }
                selectedTabView = (TextView) convertView;
                selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
            }
            if (position < tabNames.length) {
                ((TextView) convertView).setText(tabNames[position]);
            } else {
                ((TextView) convertView).setText(categoryNames2.get(position - tabNames.length));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return tabNames.length + categoryNames2.size();
        }
    };
    // Handles a tap on a category tab: fixed tabs run their own action, other tabs reload the channel list.
    LinearListView.c tabClickListener = new LinearListView.c() {
        @Override
        public void a(View view, int position) {
            pageIndex = 0;
            // Only a change of tab recolours: the old tab turns red and the new one green.
            if (categoryIndex != position) {
                if (selectedTabView != null) {
                    selectedTabView.setTextColor(appContext.getResources().getColor(R.color.red));
                }
                selectedTabView = (TextView) view;
                selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
                categoryIndex = position;
            }
            if (position < tabNames.length) {
                // The More Apps address comes from the MoreUrl preference, with a built-in
                // default.
                if (tabNames[position].equalsIgnoreCase("More Apps")) {
                    String moreUrl = getSharedPreferences(appPackageName + "_preferences", Context.MODE_PRIVATE)
                            .getString("MoreUrl", "http://moreapps.example");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(moreUrl));
                    startActivity(intent);
                } else if (tabNames[position].equalsIgnoreCase("GRIDVIEW")) {
                    pageIndex = 0;
                    SharedPreferences.Editor editor = hostActivity.getSharedPreferences(appPackageName + "_preferences", Context.MODE_PRIVATE).edit();
                    editor.putInt("TVLISTID", 0);
                    editor.commit();
                    Message message = new Message();
                    message.what = 7;
                    mainHandler.sendMessageDelayed(message, 100);
                } else if (tabNames[position].equalsIgnoreCase("LISTVIEW")) {
                    pageIndex = 0;
                    SharedPreferences.Editor editor = hostActivity.getSharedPreferences(appPackageName + "_preferences", Context.MODE_PRIVATE).edit();
                    editor.putInt("TVLISTID", 1);
                    editor.commit();
                    Message message = new Message();
                    message.what = 7;
                    mainHandler.sendMessageDelayed(message, 100);
                } else if (tabNames[position].equalsIgnoreCase("Plugin")) {
                    List<String> pluginPaths = fr.renvaren.braziltool.util.FileUtils.listPlugins();
                    if (pluginPaths != null) {
                        int size = pluginPaths.size();
                        ArrayList<HashMap<String, String>> pluginItems = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < size; i++) {
                            String[] parts = pluginPaths.get(i).split("/");
                            String fileName = parts[parts.length - 1];
                            String label = fileName.replace(".zip", " Installed");
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("link", label);
                            item.put("res", "assets://package.png");
                            item.put("fav", String.valueOf(1));
                            item.put("id", String.valueOf(i + 1));
                            item.put("dec", label);
                            item.put("path", encodeBody("go://plugin://" + fileName));
                            item.put("view", "1");
                            pluginItems.add(item);
                        }
                        // TVLISTID defaults to 1, so the plugin rows use the list layout until a
                        // grid is chosen.
                        if (getSharedPreferences(appPackageName + "_preferences", Context.MODE_PRIVATE).getInt("TVLISTID", 1) == 1) {
                            pageIndex = 0;
                            gridView.setVisibility(View.GONE);
                            swipeListView.setVisibility(View.VISIBLE);
                            channelAdapter = new fr.renvaren.braziltool.adapter.VideoListAdapter(channelDb, hostActivity, pluginItems);
                            channelAdapter.notifyDataSetChanged();
                            swipeListView.setAdapter(channelAdapter);
                        } else {
                            pageIndex = 0;
                            gridView.setVisibility(View.VISIBLE);
                            swipeListView.setVisibility(View.GONE);
                            gridAdapter = new fr.renvaren.braziltool.adapter.GridVideoAdapter(channelDb, hostActivity, pluginItems);
                            gridAdapter.setMaxCount(gridColumnWidth);
                            gridView.setAdapter(gridAdapter);
                            gridAdapter.notifyDataSetChanged();
                        }
                        bannerLayout.setVisibility(View.GONE);
                    }
                } else if (tabNames[position].equalsIgnoreCase("Guia TV")) {
                    if (!CartoonsActivity.isPackageInstalled("vu.com.brasil.tvguide", appContext)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=vu.com.brasil.tvguide"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setComponent(ComponentName.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
                        intent.addCategory("android.intent.category.LAUNCHER");
                        startActivity(intent);
                    }
                } else if (!tabNames[position].equalsIgnoreCase("YOUTUBE")) {
                    hintTextView.setVisibility(View.GONE);
                    hintTextView.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
                    searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
                    pageSize = 10;
                    Message message = new Message();
                    message.what = 7;
                    mainHandler.sendMessage(message);
                } else {
                    hintTextView.setVisibility(View.VISIBLE);
                    hintTextView.setText("Enter name video what you want to play!");
                    searchBar.searchField.setHint("search video on YouTube");
                    pageSize = 20;
                    // The video search tab needs CREATEACCOUNT to be "OK". Without it, a dialog
                    // offers promptCreateAccount. With it, the list shows the playback history
                    // rows.
                    if (!getSharedPreferences(appPackageName + "_preferences", Context.MODE_PRIVATE).getString("CREATEACCOUNT", "NO").equals("OK")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                        builder.setMessage("You can only done after creating an account.").setCancelable(false)
                                .setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        promptCreateAccount();
                                    }
                                });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    } else {
                        channelAdapter.setItems(buildListItems());
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                categoryIndex = position;
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);
            }
            // Set unconditionally, so fixed-tab actions that do not change the highlight still
            // move categoryIndex.
            categoryIndex = position;
        }
    };

	private static final File downloadDirBackup = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	static String[] menuTitles = { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW","Plugin", "More Apps" };
	private static int gridColumns = Integer.MAX_VALUE; // the grid shows every row
	private String currentKeyword;
	public int adRetryCount = 0;
	private String pendingUrl = "";
	boolean downloadPending = false;
	boolean downloadStarted = false;
	/**
	 * Message codes: 10 sets up the engine and ads; 7 draws the channels; 9 asks for a layout
	 * until the disclaimer is agreed and then draws; 0 and other codes only close the loading
	 * dialog. Every code except 10 closes the loading dialog first.
	 */
	final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 10: hide the keyboard, show the search bar and set up the AdMob ads
			if (msg.what == 10) {
				Log.d("WeatherForecast", "Temp is "
						+ "");
				// When the stream engine is not ready, a SopLoader is started with an asset path
				// that is stored Base64-encoded and read with decodeWithCharset in CP1252.
				if (!SopEngine.isReady(appContext)) {
					try
					{
						SopLoader localSopLoader = new SopLoader(appContext);
						localSopLoader.execute(new String[] {decodeWithCharset("YXNzZXRzOi8vcGxheWVy", "CP1252") });
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					catch (IOException localIOException1)
					{
						localIOException1.printStackTrace();
					}
				}
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ChanelViewedActivity.this.searchBar.searchField.getWindowToken(), 0);
				// Keeps the keyboard hidden when the search bar appears, so the field does not
				// take focus with the keyboard open.
				hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				ChanelViewedActivity.this.searchBar.setVisibility(View.VISIBLE);
				SharedPreferences localSharedPreferences = getSharedPreferences(ChanelViewedActivity.appPackageName + "_preferences", Context.MODE_PRIVATE);
				// The banner unit comes from keyadg1 and the interstitial unit from keyadintg2,
				// both string resources.
				String str1 = appContext.getString(R.string.keyadg1);
				ChanelViewedActivity.this.currentKeyword = appContext.getString(R.string.keyadintg2);
				// Ads are set up only when TYPEADS equals ADMOB, ignoring case. The server sets
				// TYPEADS through the "updatetypeads" reply, and its default "ADMOBNO" leaves ads
				// off.
				if (localSharedPreferences.getString("TYPEADS", "ADMOBNO").equalsIgnoreCase("ADMOB"))
				{
					ChanelViewedActivity.this.bannerAd = new AdView(appContext);
					ChanelViewedActivity.this.bannerAd.setAdUnitId(str1);
					ChanelViewedActivity.this.bannerAd.setAdSize(AdSize.SMART_BANNER);
					ChanelViewedActivity.this.bannerAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdLoaded()
						{
						}

						@Override
						public void onAdFailedToLoad(int paramInt)
						{
							// retry with the fallback banner id later
							ChanelViewedActivity.this.adUnitId = ChanelViewedActivity.this.getString(R.string.keyadg2);
							Message localMessage = new Message();
							localMessage.what = 11;
							// A failed load switches adUnitId to keyadg2 and posts 11 after 15 s.
							// The banner built by message 11 posts 11 again on its own failure, so
							// reloads repeat every 15 s while loads keep failing and the screen lives.
							ChanelViewedActivity.this.adReloadHandler.sendMessageDelayed(localMessage, 15000L);
						}

						@Override
						public void onAdLeftApplication() {
						}

						@Override
						public void onAdOpened() {
						}

						@Override
						public void onAdClosed() {
						}
					});
					ChanelViewedActivity.this.bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					RelativeLayout localRelativeLayout = (RelativeLayout)ChanelViewedActivity.this.findViewById(R.id.adview);
					// The ad container is emptied before the new banner is added, so it holds one
					// banner at a time.
					localRelativeLayout.removeAllViews();
					localRelativeLayout.addView(ChanelViewedActivity.this.bannerAd);
					if (ChanelViewedActivity.this.interstitialAd == null)
					{
						ChanelViewedActivity.this.interstitialAd = new InterstitialAd(appContext);
						ChanelViewedActivity.this.interstitialAd.setAdUnitId(currentKeyword);
						ChanelViewedActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
						ChanelViewedActivity.this.interstitialAd.setAdListener(new InterstitialAdListener(appContext)
						{
							@Override
							public void onAdLoaded()
							{
								super.onAdLoaded();
							}

							@Override
							public void onAdFailedToLoad(int paramInt)
							{
								super.onAdFailedToLoad(paramInt);
							}
						});
					}
					ChanelViewedActivity.this.bannerAd.loadAd(new AdRequest.Builder().build());
				}

			} else  {
				if ((ChanelViewedActivity.this.loadingDialog) != null && (ChanelViewedActivity.this.loadingDialog.isShowing())) {
					ChanelViewedActivity.this.loadingDialog.dismiss();
				}
				if (msg.what == 0) {

					Log.d("WeatherForecast", "Temp is "
							+ "");

				}else if (msg.what == 7) {

					// show the channels as a list or a grid, as the user chose
					SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
					// List mode (TVLISTID 1, the default) keeps an existing channelAdapter and
					// swaps its items. Grid mode builds a new GridVideoAdapter on each render.
					String getAgreement = preferences.getString("AGREETV", "No");
					int getTvListType = preferences.getInt("TVLISTID", 1);
					if (getTvListType ==1) {
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.GONE);
						swipeListView.setVisibility(View.VISIBLE);
						//Create the adapter
						if (channelAdapter == null) {
							channelAdapter = new VideoListAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						}else{
							channelAdapter.setItems(loadChannels(ChanelViewedActivity.categoryIndex));
						}

						channelAdapter.notifyDataSetChanged();

					}else{
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.VISIBLE);
						swipeListView.setVisibility(View.GONE);

						//Create the adapter
						gridAdapter = new GridVideoAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						gridAdapter.setMaxCount(gridColumns);
						gridView.setAdapter(gridAdapter);

						gridAdapter.notifyDataSetChanged();

					}

					bannerLayout.setVisibility(View.GONE);

				}else if (msg.what == 9) {

					// ask for list or grid until the user has agreed, then show the channels
					SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
					String getAgreement = preferences.getString("AGREETV", "No");
					// The layout dialog appears while AGREETV reads "No". Both buttons store
					// TVLISTID and post message 7 100 ms later, while the render below runs at
					// once with the previously stored layout.
					if (getAgreement.equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
						builder.setMessage("Select GRIDVIEW or LISTVIEW")
						.setCancelable(false)
						.setPositiveButton("GRID",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();

								editor.putInt("TVLISTID", 0);
								editor.commit();
								Message msg = new Message();
								msg.what = 7;
								mainHandler.sendMessageDelayed(msg, 100);

							}
						});
						builder.setNegativeButton("LIST",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();

								editor.putInt("TVLISTID", 1);
								editor.commit();
								Message msg = new Message();
								msg.what = 7;
								mainHandler.sendMessageDelayed(msg, 100);

							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}

					SharedPreferences prefes = getSharedPreferences(appPackageName + "_preferences",
							MODE_PRIVATE);
					int getTvListType = prefes.getInt("TVLISTID", 1);

					if (getTvListType ==1) {
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.GONE);
						swipeListView.setVisibility(View.VISIBLE);
						//Create the adapter
						if (channelAdapter == null) {
							channelAdapter = new VideoListAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						}else{
							channelAdapter.setItems(loadChannels(ChanelViewedActivity.categoryIndex));
						}

						channelAdapter.notifyDataSetChanged();

					}else{
						ChanelViewedActivity.pageIndex = 0;
						//Create the adapter
						gridAdapter = new GridVideoAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						gridAdapter.setMaxCount(gridColumns);
						gridView.setAdapter(gridAdapter);

						swipeListView.setVisibility(View.GONE);
						gridView.setVisibility(View.VISIBLE);

						gridAdapter.notifyDataSetChanged();

					}
					bannerLayout.setVisibility(View.GONE);

				}
				else{
					Log.d("WeatherForecast", "Temp is "
							+ "");
				}
			}
		}
	};
	/**
	 * Message 11 rebuilds and reloads the banner, and message 8 shows a Portuguese dialog asking
	 * the user to check the connection.
	 */
	private final Handler adReloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 11: reload the banner; 8: ask the user to check the connection
			if (msg.what == 11) {

				SharedPreferences preferencesTV = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE);
				// Message 11 keeps the unit id set when the message was posted. Only when none is
				// set does it take the ADSID preference, with keyadg1 as the default.
				if (adUnitId == null) {
					adUnitId = preferencesTV.getString("ADSID", appContext.getString(R.string.keyadg1));
				}
				preferencesTV.getString("ADSID2", appContext.getString(R.string.keyadintg1));

				bannerAd = new AdView(appContext);
				bannerAd.setAdUnitId(adUnitId);
				bannerAd.setAdSize(AdSize.SMART_BANNER);

				bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				bannerAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int i) {
						adUnitId = getString(R.string.keyadg2);
						Message msg = new Message();
						msg.what = 11;
						adReloadHandler.sendMessageDelayed(msg, 15000);
					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdLeftApplication() {

					}
				});

				// The container is emptied and made visible for each rebuilt banner, so repeated
				// retries do not pile up banners.
				adContainer = (RelativeLayout) ChanelViewedActivity.this.findViewById(R.id.adview);
				adContainer.removeAllViews();
				adContainer.addView(bannerAd);
				adContainer.setVisibility(View.VISIBLE);
				bannerAd.loadAd(new AdRequest.Builder().build());
				Log.d("HANDLER", "Temp is "
						+ "");
			}else if (msg.what == 8) {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setMessage("Por favor verifique sua conexão a internet. te agradece!")
				.setCancelable(false)

				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

		}
	};
	/**
	 * On a completed download, reads the status of the download with id downloadId. Only a
	 * successful one offers "Update", which opens the package installer on the APK in Downloads
	 * and unregisters this receiver.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);

				Cursor c = downloadManager.query(q);
				// Both outcomes close the cursor. A finished download with another id finds no row
				// and does nothing.
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {

						AlertDialog.Builder build2 = new AlertDialog.Builder(ChanelViewedActivity.appContext);
						build2.setIcon(android.R.drawable.ic_dialog_info);
						build2.setTitle("APK Download Completed");
						build2.setMessage("Update Now!");
						build2.setNeutralButton("Update", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent theintent2 = new Intent(Intent.ACTION_VIEW);

								theintent2.setDataAndType(Uri.parse(downloadDir.toURI()+apkFileName), "application/vnd.android.package-archive");
								startActivity(theintent2);
								unregisterReceiver(downloadReceiver);
								downloadPending = false;
								downloadStarted = false;

							}
						});
						build2.create().show();

					}
				}
				c.close();
			}
		}
	};
	/**
	 * Same flow as downloadReceiver, using downloadDirBackup and unregistering itself when Update
	 * is tapped.
	 */
	BroadcastReceiver dismissingReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);

				Cursor c = downloadManager.query(q);
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {

						AlertDialog.Builder builder = new AlertDialog.Builder(ChanelViewedActivity.appContext);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("APK Download Completed");
						builder.setMessage("Update Now!");
						builder.setNeutralButton("Update", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent theintent3 = new Intent(Intent.ACTION_VIEW);

								theintent3.setDataAndType(Uri.parse(downloadDirBackup.toURI()+apkFileName), "application/vnd.android.package-archive");

								startActivity(theintent3);
								unregisterReceiver(dismissingReceiver);
								downloadPending = false;
								downloadStarted = false;

								builder.create().dismiss();
							}
						});

						builder.create().show();

					}
				}
				c.close();
			}
		}
	};

	public final java.util.regex.Pattern emailPattern = java.util.regex.Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	/**
	 * Attaches the adapter built by the last search to the drawer list and brings the drawer
	 * forward. 200 ms later, message 0 closes any loading dialog.
	 */
	private Handler refreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			ChanelViewedActivity.channelListView.setAdapter(listAdapter);

			if (!ChanelViewedActivity.this.drawer.e())
			{
				ChanelViewedActivity.this.drawer.d();
				drawer.bringToFront();
			}
			Message msgs = new Message();
			msgs.what = 0;
			ChanelViewedActivity.this.mainHandler.sendMessageDelayed(msgs, 200);
		}
	};
	private Handler idleHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		}
	};

    String query2;
    /**
     * Rows of the video search list, read straight from the static channelItems. Items alternate
     * between two view types by parity, but both inflate the same swipeable layout, and recycled
     * rows reuse their ViewHolder from the tag.
     */
    private static final class ViewedAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private fr.renvaren.braziltool.util.ImageLoader imageLoader;
        private de.viktorreiser.toolbox.widget.a_2 hiddenViewCallback;

        ViewedAdapter(Context context, de.viktorreiser.toolbox.widget.a_2 hiddenViewCallback) {
            inflater = LayoutInflater.from(context);
            imageLoader = new fr.renvaren.braziltool.util.ImageLoader();
            this.hiddenViewCallback = hiddenViewCallback;
        }

        static final class ViewHolder {
            TextView countView;
            TextView timeView;
            TextView viewsView;
            TextView nameView;
            ImageView iconView;
        }


        @Override
        public int getCount() {
            return channelItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            View view;
            ViewHolder holder;
            if (null == convertView) {

                final SwipeableHiddenView swipeable = (SwipeableHiddenView) inflater.inflate(R.layout.list_item_song_text_icon_text, null);
                swipeable.a(hiddenViewCallback);
                holder = new ViewHolder();
                holder.countView = (TextView) swipeable.findViewById(R.id.textcount);
                holder.timeView = (TextView) swipeable.findViewById(R.id.texttime);
                holder.viewsView = (TextView) swipeable.findViewById(R.id.textview);
                holder.nameView = (TextView) swipeable.findViewById(R.id.text);

                holder.iconView = (ImageView) swipeable.findViewById(R.id.icon);
                Log.i("WeatherForecast", "add" + channelItems.get(position).get("Icon"));
                swipeable.setTag(holder);
                view = swipeable;
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }
            // Per-video view count from videoViewedDb, shown in the views field and kept apart
            // from the feed's own Count.
            int videoId = ChanelViewedActivity.videoViewedDb.loadVideo(channelItems.get(position).get("Id")).getCount();


            holder.countView.setText("Viewed: " + channelItems.get(position).get("Count"));

            // Time is parsed as an int before it is formatted, so a missing or non-numeric Time
            // throws while the row is drawn.
            holder.timeView.setText("Time: " + fr.renvaren.braziltool.util.TimeFormat.formatTime(Integer.parseInt(channelItems.get(position).get("Time"))));
            holder.viewsView.setText(videoId + "");
            holder.nameView.setText(channelItems.get(position).get("Name"));

            final String iconUrl = channelItems.get(position).get("Icon");
            Drawable drawable;
            // The placeholder and the URL tag are set first. The load callback finds the view by
            // that tag, so a row recycled for another URL is not overwritten.
            holder.iconView.setImageResource(R.drawable.placeholder);
            holder.iconView.setTag(iconUrl);
            // The row is looked up by its tag, since it may have been recycled before the icon arrives
            drawable = this.imageLoader.load(iconUrl, new fr.renvaren.braziltool.util.ImageLoader.Callback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    final ImageView imageView = (ImageView) channelListView.findViewWithTag(iconUrl);
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }

                }
            });


            holder.iconView.setImageDrawable(drawable);


            return view;
        }

    }
    /**
     * Loads a plugin file into channelDb off the main thread. It then resets charset to CP1252,
     * posts message 9 to draw the rows and shows a toast.
     */
    private final class InstallPluginTask extends AsyncTask<Object, Void, Object> {
        @Override
        public void onPreExecute() {

        }

        public Object doInBackground(Object... arg0) {

            // Rebuilds the icon extension table before loading, as each loader does.
            for (int z = 0; z < ChanelViewedActivity.channelIdentifiers.length; z++) {

                assetExtensions.put(channelIdentifiers[z], logoExtensions[z]);
            }


            // Reopen the channel database of the current playlist
            if (ChanelViewedActivity.channelDb == null) {

                // With no open database, one is opened, closed and opened again. The open database
                // is the one that receives the rows.
                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");


            } else {
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");
            }
            // loadPlaylist reads its file as UTF-8 independently. charset matters only to
            // encodeBody while this task runs.
            ChanelViewedActivity.charset = "UTF-8";


            ChanelViewedActivity.loadPlaylist(ChanelViewedActivity.currentChannelName);
            return null;
        }

        public void onPostExecute(Object result) {
            ChanelViewedActivity.this.bannerLayout.setVisibility(View.GONE);
            ChanelViewedActivity.charset = "CP1252";
            Message SetHandler = new Message();
            SetHandler.what = 9;
            mainHandler.sendMessage(SetHandler);
            Toast.makeText(ChanelViewedActivity.appContext, " Install Plugin Package Complete", Toast.LENGTH_SHORT).show();


        }

    }

    /**
     * Parses the playlist at appKey and stores each entry that has both a logo and a name. The
     * logo serves as the group name, the description and the icon, and entries without either are
     * skipped.
     */
    private final class LoadIptvTask extends AsyncTask<Object, Void, Object> {

        @Override
        public void onPreExecute() {

        }

        public Object doInBackground(Object... arg0) {

            for (int z = 0; z < ChanelViewedActivity.channelIdentifiers.length; z++) {

                assetExtensions.put(channelIdentifiers[z], logoExtensions[z]);
            }

            // Reopen the channel database of the current playlist
            if (ChanelViewedActivity.channelDb == null) {

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");


            } else {
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");
            }

            List<Pair<String, com.playlist.parser.PlaylistItem[]>> result = new ArrayList<Pair<String, com.playlist.parser.PlaylistItem[]>>();

            HashMap<String, Object> playlistItems = new HashMap<String, Object>();

            Log.d("PATH", ChanelViewedActivity.this.appKey);
            com.playlist.parser.Playlist playlist = com.playlist.parser.PlaylistParser.parse(ChanelViewedActivity.this.appKey);
            if (!playlist.getItems().isEmpty()) {
                result.add(new Pair<String, com.playlist.parser.PlaylistItem[]>(getString(R.string.default_catalog), playlist.getItems().toArray(new com.playlist.parser.PlaylistItem[0])));
                // Ids start at 1000 and grow only for stored entries. For example, if the second
                // of three entries has no logo, the first and third get 1000 and 1001.
                int id = 1000;
                for (com.playlist.parser.PlaylistItem item : playlist.getItems()) {
                    if (item.getLogo() != null && item.getName() != null) {
                        if (!ChanelViewedActivity.categoryNames2.contains(item.getLogo())) {
                            ChanelViewedActivity.categoryNames2.add(item.getLogo());
                        }
                        // Arguments in the same order as loadPlaylist's insert: id, name,
                        // description (the logo), link, 0, view count 1000, category 1 and icon
                        // (the logo).
                        ChanelViewedActivity.channelDb.insertCategorizedChannel(id, item.getName(), item.getLogo(), item.getUrl(), 0, 1000, 1, item.getLogo());
                        id++;
                    }
                }
            }
            return null;


        }

        public void onPostExecute(Object result) {
            // New group names appear as tabs once the tab adapter is notified.
            ChanelViewedActivity.this.tabAdapter.notifyDataSetChanged();
            ChanelViewedActivity.this.bannerLayout.setVisibility(View.GONE);
            ChanelViewedActivity.charset = "CP1252";
            Message SetHandler = new Message();
            SetHandler.what = 9;
            mainHandler.sendMessage(SetHandler);
            Toast.makeText(ChanelViewedActivity.appContext, " Load IPTV Complete", Toast.LENGTH_SHORT).show();
            StringBuilder sb = new StringBuilder();

            Log.d("ONS", "12");

            // Keep a copy of the loaded playlist in the app's storage directory
            if (!fr.renvaren.braziltool.util.FileUtils.hasFile(ChanelViewedActivity.currentChannelName)) {
                Log.d("ONS", "16");
                File f1 = new File(ChanelViewedActivity.this.appKey);
                File f2 = new File(fr.renvaren.braziltool.util.FileUtils.getAppDir(), currentChannelName);
                if (f1.exists() && f1.canRead()) {
                    if (!f2.exists()) {
                        fr.renvaren.braziltool.util.FileUtils.copyFile(f1, f2);
                    }
                }


            }

        }

    }

    /**
     * Load-more for the drawer list. It waits one second, then for the video tab fetches the page
     * after the rows already held, or otherwise lets listAdapter show 15 more rows.
     */
    private final class LoadTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... arg0) {
            if (!isCancelled()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignore
                }
                if (tabTitles[categoryIndex] == "YouTube") {


                    fr.renvaren.braziltool.service.YoutubeFeedClient feedClient = new fr.renvaren.braziltool.service.YoutubeFeedClient();
                    Log.d("WeatherForecast", "city_name is " + query);
                    playerController = new fr.renvaren.braziltool.feed.VideoFeed();
                    try {
                        // The start index is the row count plus one. For example, 20 rows fetch
                        // from 21. A ServiceException keeps the empty VideoFeed made above.
                        playerController = feedClient.searchPage(query, channelItems.size() + 1);
                    } catch (fr.renvaren.braziltool.service.ServiceException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void param) {

            if (tabTitles[categoryIndex] == "YouTube") {

                if (playerController != null) {
                    Log.d("WeatherForecast", "Temp fmt is ");

                    if (channelItems == null) {
                        channelItems = new ArrayList<HashMap<String, String>>();
                    }
                    // favouriteChannels is replaced by the new page's entries. channelItems keeps
                    // growing, so each page is appended.
                    if (favouriteChannels.size() > 0) {
                        favouriteChannels.clear();
                    }

                    favouriteChannels = playerController.getEntries();
                    for (int j = 0; j < favouriteChannels.size(); j++) {
                        fr.renvaren.braziltool.model.VideoEntry entry = favouriteChannels.get(j);

                        HashMap<String, String> item_hash = new HashMap<String, String>();
                        item_hash.put("Id", entry.getVideoId());
                        item_hash.put("Name", entry.getTitle());
                        item_hash.put("Icon", entry.getThumbnailUrl());
                        item_hash.put("Time", entry.getDuration());
                        item_hash.put("Count", entry.getViewCount());
                        item_hash.put("UrlNor", entry.getMediaUrl());
                        item_hash.put("UrlHQ", entry.getEmbedUrl());
                        channelItems.add(item_hash);
                    }
                }

                ((ViewedAdapter) ((HeaderViewListAdapter) ChanelViewedActivity.channelListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            } else {
                ChanelViewedActivity.this.listAdapter.setMaxCount(ChanelViewedActivity.this.listAdapter.getCount() + 15);
                ChanelViewedActivity.this.listAdapter.notifyDataSetChanged();

            }

            ((SwipeableListView) ChanelViewedActivity.channelListView).a();
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
            ((SwipeableListView) ChanelViewedActivity.channelListView).a();
        }
    }

	static String[] tabTitles = new String[] { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW", "Plugin", "More Apps" };
	String selectedLink = null;
    /**
     * Asks the list server for the channel list and update information, stores the channels in
     * channelDb and settings in preferences, then offers an update dialog on the main thread. The
     * fields are the defaults for any reply parts that are missing.
     */
    final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
        private DefaultHttpClient httpClient = new DefaultHttpClient();
        private DefaultHttpClient fallbackClient = new DefaultHttpClient();
        private HttpGet httpGet = null;
        private HttpGet fallbackRequest = null;
        private String updateType = "update";
        private String dialogTitle = "UPDATE NEW VERSION";
        private String dialogMessage = "There are new updates.You select the source download!";
        String fileName;
        String downloadUrl;
        int newVersionCode = 0;
        String packageName;
        String fixUrl;

		/**
		 * Runs on the task's thread. Besides parsing, it posts messages 7 and 9 to mainHandler,
		 * and onPostExecute reads the fields it fills.
		 */
		private String[] fetchUpdateInfo(){
            int i=0;
			for (i = 0; i < channelIdentifiers.length; i++) {
  			  assetExtensions.put(channelIdentifiers[i], logoExtensions[i]);
  			}
              charset = "CP1252";
			
			final SharedPreferences prefs = ChanelViewedActivity.this.getSharedPreferences(ChanelViewedActivity.appPackageName + "_preferences", Context.MODE_PRIVATE);
			System.currentTimeMillis();
			
			try {
				// lastPosition keeps 0 if the installed package cannot be read, so any positive
				// version in the reply looks newer.
				lastPosition = ChanelViewedActivity.appContext.getPackageManager().getPackageInfo(ChanelViewedActivity.appPackageName , 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}    
			
			java.util.Date date= new java.util.Date(System.currentTimeMillis());
			
			lastUrl = prefs.getString("SERVER", "http://www.update-server.example");
			
			// the stored server is always replaced by the built-in one
			if(lastUrl.startsWith("http://")){
				
				lastUrl="http://www.update-server.example";
				
			}else {
				
				lastUrl="http://www.update-server.example";
				
			}
			
			String android_id = Settings.Secure.getString(ChanelViewedActivity.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
			
			// Device information sent with the request, including ANDROID_ID. URLEncoder turns the
			// model "AB 12" into "AB+12". The replacements then turn "+", ":" and space into "_",
			// so the model becomes "AB_12" and Date.toString() loses its colons and spaces.
			String contentParams="&and=ANDROID_"+android.os.Build.VERSION.RELEASE+"_"+URLEncoder.encode(android.os.Build.MODEL)+"&id="+android_id+"&code="+lastPosition+"&time="+date.toString();
			
			String vFinal=contentParams.replace("+", "_");
			String vFinal2=vFinal.replace(":", "_");
			String vFinal3=vFinal2.replace(" ", "_");
			
			
			 // appKey is appended without encoding, so its characters reach the query string
			 // unchanged.
			 httpGet = new HttpGet(lastUrl+"/getlistchannels.php?appname="+appKey+vFinal3);
             httpGet.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			 
			 // Connect timeout 3 s and read timeout 5 s. The 25 s message 7 below is a separate
			 // fallback render.
			 BasicHttpParams httpParams = new BasicHttpParams();
			 int timeoutConnection = 3000;
			 HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
			 int timeoutSocket = 5000;
			 HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
			
			 httpClient.setParams(httpParams);
			     
			String resultContent = "";
			try {
				// timeout message in case the server does not answer in time
			     Message m2; 
     			 m2 = new Message();
     			 m2.what = 7;
     			 mainHandler.sendMessageDelayed(m2, 25000);
     			 
				 resultContent = EntityUtils.toString(httpClient.execute(httpGet).getEntity(),"UTF-8");
				 // A reply within 25 s cancels the fallback render, so the list is drawn from the
				 // parsed result instead.
				 mainHandler.removeMessages(7);
				
			} catch (ClientProtocolException e) {
				// A protocol error renders the stored rows at once. resultContent stays empty,
				// which leads to message 9 below.
				Log.e("WeatherForecast", String.valueOf(e.getMessage()));
				Message m2 = new Message();
				m2.what = 7;
				mainHandler.sendMessage(m2);
			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");
					
					if(!"http://www.update-server.example".equalsIgnoreCase(lastUrl) && "http://www.update-server.example".startsWith("http")) {
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("SERVER", "http://www.update-server.example");
						edit.commit();
						
						Log.e("WeatherForecast", "http://www.update-server.example");
						handleLink("apk");
					}else {
						
						Message m2 = new Message();
						m2.what = 7;
						mainHandler.sendMessage(m2);
								
						 handleLink("apk");
					}
			}

			 finally{
				// The connection manager is shut down in every case, so this task's client cannot
				// be used again. Each run builds a new task.
				httpClient.getConnectionManager().shutdown();
			}
			
			Log.v("WeatherForecast", "got a reply from update server");
			
		     final String updateRaw = resultContent;
       
			// the reply parts are separated by "vqrespart"
			String[] items2 = updateRaw.split("vqrespart"); 
			
			// Part layout: [0] "ver:N", [1] download URL, [2] package name, [3] type, [4] dialog
			// title, [5] message, [6] extra value, [7] "Ele:" or "Json:" payload. An empty reply
			// splits into one empty part, which falls to message 9.
			int length = 0;
			
			if(items2 !=null){
				length=items2.length;
					
			if(length>2 && length<11){
				
				// For example, "ver:12" gives 12. A missing prefix or a non-numeric value gives 0,
				// which is never newer than an installed version.
				if(items2[0].startsWith("ver:")){
					String p = items2[0].replace("ver:", "");

					try {
						newVersionCode = Integer.parseInt(p);
					} catch (NumberFormatException e) {
						newVersionCode = 0;
					}
					
				}else{
					
					newVersionCode = 0;
				}
				
				downloadUrl = items2[1]; 
				packageName = items2[2];
				// The file name is the text after the last '/'. For example, ".../app.apk" gives
				// "app.apk", and a URL without '/' gives the whole part.
				fileName = items2[1].substring(items2[1].lastIndexOf('/')+1);
				
				// Example: app name "My TV" with version 12 gives "MyTV12-NEWVERSION.apk".
				apkFileName = ChanelViewedActivity.appContext.getString(R.string.app_name).replace(" ", "")+newVersionCode+"-NEWVERSION.apk"; 
			}
			    			       	
				// This test stands apart from the 3-to-10 test above, so a reply of 11 or more
				// parts still sets type, title and message but leaves the version at 0.
				if(length > 5){
					updateType = items2[3];  
					dialogTitle = items2[4];
					dialogMessage =items2[5];
					
					if(items2.length>=8){
						
						String elememts = items2[7];
						
						// An "Ele:" payload is stored whole under CLOSETAG.
						if(elememts.startsWith("Ele:")){
						
							SharedPreferences.Editor edit2 = prefs.edit();
							edit2.putString("CLOSETAG", elememts);
							edit2.commit();
						}
						
						prefs.getInt("VERRSERIES", 1);
						
						// A "Json:" payload replaces the channel table: the table is cleared, the
						// database reopened and each array entry inserted.
						if(elememts.startsWith("Json:")){
						
							String jsont = elememts.replace("Json:","");
							
							playlistRows.clear();
							
							if(channelDb==null) {
							
							 channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
						     
							channelDb.clearTable();
							channelDb.close();
						     channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
						}else {
							
							 channelDb.clearTable();
							 channelDb.close();
						     channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
							
						}
							
							JSONArray ja = null;
							try {
								ja = new JSONArray(jsont);
								JSONObject jo = null;
								
								HashMap<String,String> playMap;
								
								for(int c2=0;c2< ja.length();c2++) {
									playMap = new HashMap<String, String>();
										
										try{
											
											jo = (JSONObject) ja.get(c2);
									
											String id = jo.getString("id");
											String dec =jo.getString("dec");
									
											String cat = jo.getString("cat");
											
											String play = jo.getString("name");
											
											String link = jo.getString("link");				
											
											String res = jo.getString("icon");
											
											String view = jo.getString("view");												
											
											// An icon that is a bare name becomes an asset path
											// with the extension from assetExtensions, and http or
											// assets icons are kept as they are.
											if(!res.startsWith("http") && !res.startsWith("assets")){
												
												res = "assets://"+res+"."+assetExtensions.get(res);
												
												playMap.put("res",res);
												
											   }else {
												   playMap.put("res",res);
											   }
											
											playMap.put("link", play);
											playMap.put("play",link);
											playMap.put("fav", "0");
											playMap.put("id", id);
											
											
																						
											int catSe=0;
											int viewEd=0;
										
											// Empty cat or view fields count as 0. The id must be
											// numeric.
											if(!cat.equals("")) catSe=Integer.parseInt(cat);
										
											if(!view.equals("")) viewEd=Integer.parseInt(view);
											
											int channelId = Integer.parseInt(id);
	
											channelDb.insertCategorizedChannel(channelId, play, dec,link,0,viewEd,catSe,res);
											
																		
							                // adding channel to related array list
											playlistRows.add(playMap);
										
                                        }catch (JSONException | NumberFormatException e) {
											e.printStackTrace();
							        }	
									
								}
								
								// At least one row draws the list through message 9 and records
								// the version and load time. No rows falls back to message 7.
								if(playlistRows.size()>0){
									
									 Message m2 = new Message();
	                    			 m2.what = 9;
	                    			 mainHandler.sendMessage(m2);
									
									 SharedPreferences.Editor edit = prefs.edit();
				    				  
			  				    	 edit.putInt("VERRSERIES", newVersionCode);
			  				    	 edit.putLong("LOADSERIESTIME", System.currentTimeMillis());
			  				    	 
			  				    	 edit.commit();
			  				    	 
								}else {
									
									 Message m2 = new Message();
	                    			 m2.what = 7;
	                    			 mainHandler.sendMessage(m2);
									
								}
							 } catch (JSONException e) {
									e.printStackTrace();
									
								 Message m2 = new Message();
		            			 m2.what = 7;
		            			 mainHandler.sendMessage(m2);
								
							}
						
						}else {
							 
							  Message m2 = new Message();
	            			  m2.what = 7;
	            			  mainHandler.sendMessage(m2);
							
						}
						
					}
						
					
					
					// For "updateads", part 6 holds two ad unit ids joined by "vqads". They are
					// stored only when both pieces are present, for example "A1vqadsB2" gives
					// ADSID "A1" and ADSID2 "B2".
					if(updateType.equalsIgnoreCase("updateads") && items2.length > 6) {
						
						adsId = items2[6];
						
						String[] adss = adsId.split("vqads");
						
						if(adss!=null && adss.length>1){	
						
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("ADSID", adss[0]);
							edit.putString("ADSID2", adss[1]);
							edit.commit();
							
						}
						
					}
					
					
			    	// Part 6 feeds one preference per type: CLOSEADS for "updatecloseads", TYPEADS
			    	// for "updatetypeads" and FunnyUrl for "updatefunnyurl".
			    	if(updateType.equalsIgnoreCase("updatecloseads") && items2.length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("CLOSEADS", updatecloseads);
							edit.commit();					
						
					}
					
					if(updateType.equalsIgnoreCase("updatetypeads") && items2.length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("TYPEADS", updatecloseads);
							edit.commit();					
						
					}
					
					if(updateType.equalsIgnoreCase("updatefunnyurl") && items2.length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("FunnyUrl", updatecloseads);
							edit.commit();					
						
					}
					
					
				}else {
						
					Message m2 = new Message();
	    			m2.what = 9;
	    			mainHandler.sendMessage(m2);
				}
			}else {
				handleLink("live");
				
			}
			// The split parts go to onPostExecute, which also reads part 6 for "fixlinks".
			return items2;
					
		}
        @Override
        protected String[] doInBackground(Void... arg0) {
            return fetchUpdateInfo();
        }

        /**
         * A newer version shows a dialog whose buttons depend on updateType. Whether it shows
         * depends on whether packageName is installed: installed types are update, updatestore,
         * info, updatelinks, updatemyapp and fixlinks, and missing types are newappstore and
         * mynewapp.
         */
        @Override
        protected void onPostExecute(final String[] versionInfo) {
            if (versionInfo != null) {
                final SharedPreferences sharedPreferences = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE);
                // A newer version than the installed one is offered
                if (newVersionCode > lastPosition) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(appContext);
                    adb.setTitle(dialogTitle);
                    adb.setMessage(dialogMessage);
                    adb.setCancelable(false);
                    adb.setIcon(android.R.drawable.ic_dialog_info);
                    if (updateType.equalsIgnoreCase("update")) {
                        adb.setNegativeButton("Source", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String url = "market://details?id=" + hostActivity.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);

                            }
                        });
                        adb.setPositiveButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editor editor = sharedPreferences.edit();
                                // OK only records downloadUrl under CHECK with apply(). The dialog
                                // closes with no other action.
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });
                    }
                    if (updateType.equalsIgnoreCase("updatemyapp")) {
                        adb.setNeutralButton("Download", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Editor editor = sharedPreferences.edit();
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });
                    }

                    if (updateType.equalsIgnoreCase("updatestore")) {
                        adb.setNeutralButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = "market://details?id=" + packageName;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);
                            }

                        });
                    }
                    if (updateType.equalsIgnoreCase("mynewapp")) {

                        adb.setNeutralButton("DOWNLOAD", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editor editor = sharedPreferences.edit();
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });


                    }
                    if (updateType.equalsIgnoreCase("newappstore")) {
                        adb.setNeutralButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String url = "market://details?id=" + packageName;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);

                            }
                        });
                    }
                    if (updateType.equalsIgnoreCase("info")) {

                        adb.setNegativeButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        adb.setPositiveButton("Rate App", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                String url = "market://details?id=" + hostActivity.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);
                            }
                        });
                    }

                    try {

                        // getApplicationInfo throws NameNotFoundException when packageName is not
                        // installed, and that choice decides which types show their dialog.
                        ChanelViewedActivity.this.getPackageManager().getApplicationInfo(packageName, 0);
                        if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks")) {
                            String path = sharedPreferences.getString("CHECK", "NO");

                            AlertDialog dialogs = adb.create();
                            dialogs.show();

                        }


                    } catch (PackageManager.NameNotFoundException e2) {

                        if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {

                            AlertDialog dialog = adb.create();
                            dialog.show();
                        }

                    }


                } else if (!updateType.equalsIgnoreCase("update") && !updateType.equalsIgnoreCase("updatestore")) {

                AlertDialog.Builder adb3 = new AlertDialog.Builder(appContext);
                adb3.setTitle(dialogTitle);
                adb3.setMessage(dialogMessage);
                adb3.setCancelable(false);
                adb3.setIcon(android.R.drawable.ic_dialog_info);
                // For "fixlinks", the FIX NOW link is part 6 of the reply, or empty when the reply
                // is shorter.
                if (updateType.equalsIgnoreCase("fixlinks")) {
                    if (versionInfo.length >= 7) {
                        fixUrl = versionInfo[6];
                    } else {
                        fixUrl = "";
                    }
                    adb3.setNeutralButton("FIX NOW", new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Uri myuri2 = Uri.parse(fixUrl);
                            Intent gotofix = new Intent(Intent.ACTION_VIEW, myuri2);
                            hostActivity.startActivity(gotofix);
                        }

                    });
                }
                if (updateType.equalsIgnoreCase("newappstore")) {

                    adb3.setNeutralButton("OK", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String url = "market://details?id=" + packageName;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            hostActivity.startActivity(intent);

                        }
                    });
                }
                if (updateType.equalsIgnoreCase("info")) {

                    adb3.setNegativeButton("OK", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    adb3.setPositiveButton("Rate App", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String url = "market://details?id=" + hostActivity.getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            hostActivity.startActivity(intent);
                        }
                    });
                }

                try {

                    ChanelViewedActivity.this.getPackageManager().getApplicationInfo(packageName, 0);
                    if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks")) {
                        String path = sharedPreferences.getString("CHECK", "NO");

                        AlertDialog dialog = adb3.create();
                        dialog.show();
                    }


                } catch (PackageManager.NameNotFoundException e2) {

                    if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {

                        AlertDialog dialog = adb3.create();
                        dialog.show();
                    }

                }


            }
            } else {
                Message msg = new Message();
                msg.what = 7;
                mainHandler.sendMessage(msg);
            }
        }
    }

	String currentLink = null;
	/**
	 * Registers an account with the server for this device. It sends the app name plus ANDROID_ID
	 * as the login, the password and the mail address, then stores CREATEACCOUNT from the reply.
	 */
	public final class CreateAccountTask extends
			AsyncTask<Void, Void, String[]> {

		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet httpGet = null;
		private boolean hasError = false;
		int statusCode = 0;
		String accountPassword;
		String mailAddress;

		public CreateAccountTask(String password,String mail) {
			super();
			accountPassword=password;
			mailAddress=mail;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String[] doInBackground(Void... arg0) {

			return sendCreateAccount();
		}

		@Override
		protected void onPostExecute(String[] statusses) {

			// Only replies of 1 to 7 parts are judged. Part 0 starting "Create:" stores "OK" and
			// "ERROR" stores "NO", each with its own dialog.
			if(statusses!=null && statusses.length >0 && statusses.length<8)
			{
			if (statusses[0].startsWith("Create:")) {
				Log.v("WeatherForecast", "got a reply from update server "+statusses[0]);
				SharedPreferences prefs = getSharedPreferences(appPackageName
						+ "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor ediit=prefs.edit();		
				ediit.putString("CREATEACCOUNT", "OK");
				ediit.commit();
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						appContext);
				dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

				dialogBuilder.setTitle("Create Account Successfully");

				dialogBuilder.setMessage("Please search on SeachBox");

				dialogBuilder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
							}
						});				
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();

			}
			if (statusses[0].startsWith("ERROR")) {
				
				SharedPreferences prefs = getSharedPreferences(appPackageName
						+ "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor ediit=prefs.edit();		
				ediit.putString("CREATEACCOUNT", "NO");
				ediit.commit();
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						appContext);
			
				dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

				dialogBuilder.setTitle("Create Account Not Successfully");

				dialogBuilder.setMessage("Please search on SeachBox");

				dialogBuilder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
			}				
			// The loading dialog is closed and the progress area hidden whatever the reply was.
			Message msgloading = new Message();
			msgloading.what = 0;
			mainHandler.sendMessage(msgloading);
			
			bannerLayout.setVisibility(View.GONE);
			

		}

		private String[] sendCreateAccount() {

			long timeCurrent = System.currentTimeMillis();
	

			
			try {
				PackageInfo pinfo = appContext.getPackageManager()
						.getPackageInfo(appPackageName, 0);
				int versionCode = pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e2) {
				e2.printStackTrace();
			}

		
			Date now = new Date(timeCurrent);

			SharedPreferences prefs = getSharedPreferences(appPackageName
					+ "_preferences", Context.MODE_PRIVATE);
			prefs.getString("SERVER",
					"http://primary.example").startsWith("http://");

			String androidId = Settings.Secure.getString(ChanelViewedActivity.this.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);

			String urlParameters = "&login=" + appContext.getString(R.string.appname) + "_"
					+ androidId + "&password=" + URLEncoder.encode(accountPassword)+ "&mail_address=";

			urlParameters = urlParameters.replace("+", "_").replace(":", "_")
					.replace(" ", "_") + URLEncoder.encode(mailAddress);

			httpGet = new HttpGet("http://primary.example"
					+ "/createaccount.php?" + urlParameters);

			httpGet.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");

			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 3000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds
			// which is the timeout for waiting for data.

			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpClient.setParams(httpParameters);

			String statusMessage = "";

			try {
				HttpResponse response = httpClient.execute(httpGet);
				statusMessage = EntityUtils.toString(response.getEntity(),
						"UTF-8");
			} catch (ClientProtocolException e) {
				// Any network failure becomes "ERROR", which splits into one part and stores
				// CREATEACCOUNT as "NO".
				statusMessage = "ERROR";
			} catch (IOException e) {
				statusMessage = "ERROR";
			} finally {

				httpClient.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			String[] statusses;
			Log.v("WeatherForecast", "got a reply from update server");
			// Reply parts are separated by the text "tachchuoi". A reply without it yields one
			// part.
			statusses = statusMessage.split("tachchuoi");
			return statusses;

		}
	}


    /** A go:// link of a list row: the stream player carries out its command. Other text is no link. */
    void handleLink(String url) {
        // Other text, such as "apk" or "live", opens nothing.
        if (url.startsWith("go://")) {
            Intent intent = new Intent(this, PlayFlashRtmpActivity.class);
            intent.putExtra("path", url);
            intent.putExtra("title", query);
            startActivity(intent);
        }
    }

    /** Plays appKey, the link of the picked row or server. */
    void openPlayer() {
        try {
            String link = CartoonsActivity.decodeText(appKey);
            if (link.startsWith("go://")) {
                handleLink(link);
                return;
            }
            Intent intent = new Intent(this, PlayFlashRtmpActivity.class);
            intent.putExtra("path", link);
            // A null channelUrl falls to LISTTV, and "film" or "video" anywhere in it gives FILME.
            intent.putExtra("type", channelUrl != null && (channelUrl.contains("film") || channelUrl.contains("video")) ? "FILME" : "LISTTV");
            intent.putExtra("title", query);
            intent.putExtra("icontv", currentTitle);
            intent.putExtra("idcat", categoryIndex);
            intent.putExtra("idchanel", currentUrl);
            startActivity(intent);
        } catch (IOException e) {
            Log.e("PLAY", appKey, e);
        }
    }

    /**
     * Base64 of the text's bytes in charset, or in UTF-8 when charset is empty. An unknown charset
     * name returns the text unencoded.
     */
    static String encodeBody(String text) {
        try {
            return Base64Codec.encode(text.getBytes(charset.length() > 0 ? charset : "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Reverse of encodeBody for a named charset: the text's bytes are Base64-decoded and read back
     * in the same charset.
     */
    static String decodeWithCharset(String text, String charsetName) throws UnsupportedEncodingException, IOException {
        return new String(Base64Codec.decode(text.getBytes(charsetName)), charsetName);
    }

    private boolean hasNetwork() {
        // True only when an active network exists and reports itself connected. Airplane mode or
        // no network gives false.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The rows of a tab: 0 the favourites, 6 and on the group of that tab, any other the whole list. */
    static List<HashMap<String, String>> loadChannels(int tab) {
        // Example: tab 7 with categoryNames2 = ["News", "Sports"] reads the rows whose description
        // is exactly "Sports". Tab 6 with no groups falls through to all visible rows.
        if (tab == 0) {
            return channelDb.getFavoriteMaps();
        }
        if (tab >= 6 && tab - 6 < categoryNames2.size()) {
            return channelDb.getMapsByExactDescription(categoryNames2.get(tab - 6));
        }
        return channelDb.getVisibleMaps();
    }

    /** The played links of the history (Playviewed.db), newest source type 10, as list rows. */
    List<HashMap<String, String>> buildListItems() {
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        if (historyDb == null) {
            return rows;
        }
        // Rows are built from the history entries with type 10. The id holds the entry's volume
        // and view holds its duration, and res stays empty, so no icon path is given.
        for (fr.renvaren.braziltool.model.PlaybackState played : historyDb.getChannelsById(10)) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("link", played.getUrl());
            row.put("res", "");
            row.put("id", String.valueOf(played.getVolume()));
            row.put("dec", played.getTitle());
            row.put("view", String.valueOf(played.getDuration()));
            row.put("path", played.getPath());
            rows.add(row);
        }
        return rows;
    }

    /** The search of the search bar: the rows whose text holds the query, for the drawer. */
    void updateChannelList(String text) {
        // Runs on SearchTask's thread and only builds the adapter. refreshHandler attaches it on
        // the main thread.
        listAdapter = new VideoListAdapter(channelDb, this, channelDb.searchByDescription(text));
    }

    /**
     * Loads a plugin package (a file of the plugin folder holding the list server's channel array, with or without
     * its "Json:" prefix) into channelDb; the "dec" of a row is its group.
     */
    static void loadPlaylist(String name) {
        File file = fr.renvaren.braziltool.util.FileUtils.getPluginFile(name);
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            // The whole file is read as UTF-8 and trimmed, and a "Json:" prefix is cut off, so
            // both plugin formats parse the same way.
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").trim();
            JSONArray rows = new JSONArray(text.startsWith("Json:") ? text.substring(5) : text);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Each row's "dec" becomes a group tab unless that name is already listed.
                if (!categoryNames2.contains(row.getString("dec"))) {
                    categoryNames2.add(row.getString("dec"));
                }
                channelDb.insertCategorizedChannel(row.getInt("id"), row.getString("name"), row.getString("dec"),
                        row.getString("link"), 0, row.getInt("view"), row.getInt("cat"), row.getString("icon"));
            }
        } catch (IOException | JSONException e) {
            Log.e("PLUGIN", name, e);
        }
    }

    /** The YouTube search of the search bar, then message 0 closes the loading dialog. */
    void fetchWeather() {
        try {
            // Runs on the thread started by the search action. A ServiceException leaves
            // playerController null.
            playerController = YoutubeFeedClient.search(query);
        } catch (ServiceException e) {
            playerController = null;
        }
        // Message 0 closes the loading dialog opened before the search started.
        mainHandler.sendEmptyMessage(0);
    }

    /** Asks for an e-mail address and creates an account for it. */
    void promptCreateAccount() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register);
        final EditText email = (EditText) dialog.findViewById(R.id.edtEmail);
        dialog.findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole address must match emailPattern. The account is created with an empty
                // password, and the dialog closes only for a valid address.
                if (emailPattern.matcher(email.getText().toString()).matches()) {
                    new CreateAccountTask("", email.getText().toString()).execute();
                    dialog.dismiss();
                } else {
                    Toast.makeText(appContext, "Please enter EMAIL!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
}
