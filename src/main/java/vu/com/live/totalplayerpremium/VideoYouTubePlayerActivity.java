package vu.com.live.totalplayerpremium;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.linearlistview.LinearListView;

import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The YouTube and web stream player. Started with extras path (a YouTube id, or links separated by ";"), title, id,
 * time, icon and type. It plays in a web view once the YouTube player has initialised; the other links of path are
 * the servers of the server popup. It also searches the funny channels (MainListFunnyActivity's databases).
 */
public class VideoYouTubePlayerActivity extends YouTubeFailureRecoveryActivity {
	static Context appContext;
	static String currentUrl = "";
	static boolean webFullscreen;
	static boolean adsClosed;
	static boolean autoRotateAllowed = true;
	static boolean webPlayerActive;

	AdView adView;
	View hideAdsButton;
	View hideMenuButton;
	View channelGallery;
	View categoryView;
	View channelScroll;
	View brightnessSeekBar;
	View volumeSeekBar;
	ImageView rotationButton;
	MultiDirectionSlidingDrawer searchDrawer;
	Handler hideControlsHandler;
	GestureDetector gestureDetector;
	List<String> streamUrls = new ArrayList<String>();
	int playlistIndex;
	String currentChannelId;
	String searchQuery = "";
	boolean channelsLoaded;
	boolean doubleTapBlocked;
	private WebView webView;
	private YouTubePlayerView playerView;
	private PopupMenu[] serverMenus;
	private final List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
	private final Pattern emailPattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.youtubeplayer);
		appContext = getApplicationContext();
		// The funny screen's databases, which this screen's parts use, opened as that screen opens them.
		MainListFunnyActivity.appContext = appContext;
		MainListFunnyActivity.channelDb = new ChannelDatabase(appContext, "Chanelsfunnynew.db");
		MainListFunnyActivity.viewedDb = new ViewedDatabase(appContext, "Chanelview.db");
		MainListFunnyActivity.channelViewedDb = new ChannelDatabase(appContext, "Chanelviewed.db");
		hideControlsHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 0) {
					brightnessSeekBar.setVisibility(View.GONE);
					volumeSeekBar.setVisibility(View.GONE);
					channelGallery.setVisibility(View.GONE);
					channelScroll.setVisibility(View.GONE);
				} else if (msg.what == 1) {
					adsClosed = false;
					adView.setVisibility(View.VISIBLE);
					hideAdsButton.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new VideoYouTubePlayerChromeClient(this));
		webView.setOnFocusChangeListener(new VideoYouTubePlayerFocusListener(this));
		webView.setOnTouchListener(new VideoYouTubePlayerTouchListener(this));
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				doubleTapBlocked = true;
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				// Shown once the double tap is released and the touch listener, which hides them, is done with it.
				if (e.getActionMasked() == MotionEvent.ACTION_UP) {
					volumeSeekBar.post(new Runnable() {
						@Override
						public void run() {
							showBrightnessBar(VideoYouTubePlayerActivity.this);
							showVolumeBar(VideoYouTubePlayerActivity.this);
						}
					});
				}
				return true;
			}
		});

		hideMenuButton = findViewById(R.id.btn_menu);
		hideMenuButton.setOnClickListener(new VideoYouTubePlayerHideMenuListener(this));
		findViewById(R.id.favorite).setOnClickListener(new VideoYouTubePlayerFavoriteListener(this));
		rotationButton = (ImageView) findViewById(R.id.iconrolation);
		rotationButton.setOnClickListener(new VideoYouTubePlayerRotationListener(this));
		findViewById(R.id.btn_search).setOnClickListener(new VideoYouTubePlayerSearchButtonListener(this));
		findViewById(R.id.btn_server).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showServerMenu(v);
			}
		});

		brightnessSeekBar = findViewById(R.id.light_Seekbar);
		((SeekBar) brightnessSeekBar).setOnSeekBarChangeListener(new VideoYouTubePlayerBrightnessListener(this));
		volumeSeekBar = findViewById(R.id.volume_Seekbar);
		((SeekBar) volumeSeekBar).setOnSeekBarChangeListener(new VideoYouTubePlayerVolumeListener(this));

		categoryView = findViewById(R.id.horizontal_category);
		((NewHorizontalScrollView) categoryView).setScrollListener(new VideoYouTubePlayerCategoryScrollListener(this));
		channelScroll = findViewById(R.id.horizontalgallerychanel);
		((NewHorizontalScrollView) channelScroll).setScrollListener(new VideoYouTubePlayerChannelScrollListener(this));
		channelGallery = findViewById(R.id.horizontal_listchanel);
		loadChannelGallery();

		searchDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		searchDrawer.a(new VideoYouTubePlayerDrawerOpenListener(this));
		searchDrawer.a(new VideoYouTubePlayerDrawerScrollListener(this));
		findViewById(R.id.back_btn).setOnClickListener(new VideoYouTubePlayerBackListener(this));
		((TextView) findViewById(R.id.search_bar_et)).setOnEditorActionListener(new VideoYouTubePlayerSearchListener(this));
		ListView resultList = (ListView) findViewById(R.id.listvideo);
		resultList.setAdapter(new ChannelRows(results));
		resultList.setOnItemClickListener(new VideoYouTubePlayerResultClickListener(this));
		((SwipeableListView) resultList).a(new VideoYouTubePlayerLoadMoreListener(this));
		((SwipeableListView) resultList).a(new VideoYouTubePlayerSwipeListener(this));

		hideAdsButton = findViewById(R.id.btn_hideads);
		hideAdsButton.setOnClickListener(new VideoYouTubePlayerHideAdsListener(this));
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.keyadg1));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new VideoYouTubePlayerBannerListener(this));
		((RelativeLayout) findViewById(R.id.adview)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		String path = getIntent().getStringExtra("path");
		// A channel row's id; the callers that play a YouTube id or a path send that instead.
		String id = getIntent().getStringExtra("id");
		currentChannelId = id != null && id.matches("\\d+") ? id : null;
		((TextView) findViewById(R.id.guide)).setText(getIntent().getStringExtra("title"));
		streamUrls = new ArrayList<String>(Arrays.asList((path == null ? "" : path).split(";")));
		currentUrl = streamUrls.get(0);
		playlistIndex = 0;
		normalizeUrl();
		playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return playerView;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		playCurrent();
	}

	/** A bare YouTube id (or youtube://id) becomes its embedded player page; other links stay as they are. */
	static void normalizeUrl() {
		currentUrl = currentUrl.trim();
		if (currentUrl.startsWith("youtube://")) {
			currentUrl = currentUrl.substring("youtube://".length());
		}
		if (currentUrl.length() > 0 && !currentUrl.contains("://")) {
			currentUrl = "http://www.youtube.com/embed/" + currentUrl;
		}
	}

	/** Plays currentUrl in the web player. */
	void playCurrent() {
		webPlayerActive = true;
		webView.loadUrl(currentUrl);
	}

	/** The server popup of as many servers as the item has (2 to 6), or the page popup of a link with a pageUrl. */
	private void showServerMenu(View anchor) {
		if (serverMenus == null) {
			serverMenus = new PopupMenu[] { serverMenu(2, new VideoYouTubePlayerTwoServerMenuListener(this), new VideoYouTubePlayerTwoServerMenuDismissListener(this)),
					serverMenu(3, new VideoYouTubePlayerThreeServerMenuListener(this), new VideoYouTubePlayerThreeServerMenuDismissListener(this)),
					serverMenu(4, new VideoYouTubePlayerFourServerMenuListener(this), new VideoYouTubePlayerFourServerMenuDismissListener(this)),
					serverMenu(5, new VideoYouTubePlayerFiveServerMenuListener(this), new VideoYouTubePlayerFiveServerMenuDismissListener(this)),
					serverMenu(6, new VideoYouTubePlayerSixServerMenuListener(this), new VideoYouTubePlayerSixServerMenuDismissListener(this)) };
		}
		if (currentUrl.contains("pageUrl")) {
			PopupMenu pageMenu = new PopupMenu(this);
			pageMenu.addItem(new ActionItem(4, "Open page", getResources().getDrawable(R.drawable.web)));
			for (int i = 1; i < Math.min(streamUrls.size(), 4); i++) {
				pageMenu.addItem(new ActionItem(new int[] { 0, 3, 2, 5 }[i], "Play Server " + (i + 1), getResources().getDrawable(R.drawable.play48)));
			}
			pageMenu.setActionListener(new VideoYouTubePlayerPageMenuListener(this));
			pageMenu.setDismissListener(new VideoYouTubePlayerPageMenuDismissListener(this));
			pageMenu.show(anchor);
		} else if (streamUrls.size() >= 2) {
			serverMenus[Math.min(streamUrls.size(), 6) - 2].show(anchor);
		}
	}

	private PopupMenu serverMenu(int servers, PopupMenu.ActionListener listener, PopupMenu.DismissListener dismiss) {
		PopupMenu menu = new PopupMenu(this);
		int[] actions = { 4, 3, 2, 5, 6, 7 };
		for (int i = 0; i < servers; i++) {
			menu.addItem(new ActionItem(actions[i], "Play Server " + (i + 1), getResources().getDrawable(R.drawable.play48)));
		}
		menu.setActionListener(listener);
		menu.setDismissListener(dismiss);
		return menu;
	}

	/** The funny channels in the channel strip; a click plays one. */
	private void loadChannelGallery() {
		final List<HashMap<String, String>> channels = MainListFunnyActivity.channelDb.getVisibleMaps();
		LinearListView gallery = (LinearListView) channelGallery;
		gallery.a(new ChannelRows(channels));
		gallery.a(new LinearListView.c() {
			@Override
			public void a(View view, int position) {
				currentChannelId = channels.get(position).get("id");
				currentUrl = channels.get(position).get("path");
				normalizeUrl();
				playCurrent();
			}
		});
		channelsLoaded = !channels.isEmpty();
	}

	/** Hiding the ads: marks them closed. */
	static void closeAds(VideoYouTubePlayerActivity activity) {
		adsClosed = true;
	}

	/** After hiding the ads: they come back in five minutes. */
	static void bringAdsBackLater(VideoYouTubePlayerActivity activity) {
		activity.hideControlsHandler.removeMessages(1);
		activity.hideControlsHandler.sendEmptyMessageDelayed(1, 300000L);
	}

	/** Sets the screen brightness (0..1). */
	static void setBrightness(VideoYouTubePlayerActivity activity, float brightness) {
		WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
		layout.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
		activity.getWindow().setAttributes(layout);
	}

	/** Sets the music volume (0..1 of its maximum). */
	static void setVolume(VideoYouTubePlayerActivity activity, float volume) {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * volume), 0);
	}

	/** Shows the brightness slider. */
	static void showBrightnessBar(VideoYouTubePlayerActivity activity) {
		activity.brightnessSeekBar.setVisibility(View.VISIBLE);
	}

	/** Shows the volume slider. */
	static void showVolumeBar(VideoYouTubePlayerActivity activity) {
		activity.volumeSeekBar.setVisibility(View.VISIBLE);
	}

	/** Is this a well-formed e-mail address. */
	static boolean isValidEmail(VideoYouTubePlayerActivity activity, String email) {
		return activity.emailPattern.matcher(email).matches();
	}

	/** The e-mail dialog that creates an account with the account server. */
	void showRegisterDialog() {
		Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.register);
		EditText email = (EditText) dialog.findViewById(R.id.edtEmail);
		((Button) dialog.findViewById(R.id.btnRegister)).setOnClickListener(new VideoYouTubePlayerRegisterListener(this, email, dialog));
		dialog.show();
	}

	private SharedPreferences settings() {
		return getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** Searches the funny channels by name (once an account is created) into the drawer's list. */
	final class SearchTask extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
		@Override
		protected void onPreExecute() {
			if (!settings().getString("CREATEACCOUNT", "NO").equals("OK")) {
				cancel(false);
				showRegisterDialog();
			}
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(Void... args) {
			return MainListFunnyActivity.channelDb.searchByDescription(searchQuery);
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> found) {
			results.clear();
			results.addAll(found);
			ListView list = (ListView) findViewById(R.id.listvideo);
			((BaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			if (!searchDrawer.e()) {
				searchDrawer.d();
				searchDrawer.bringToFront();
			}
		}
	}

	/** Creates an account with the account server (createaccount.php) and shows the answer. */
	final class AccountCreateTask extends AsyncTask<Void, Void, String[]> {
		final VideoYouTubePlayerActivity activity = VideoYouTubePlayerActivity.this;
		private final String password;
		private final String email;

		AccountCreateTask(String password, String email) {
			this.password = password;
			this.email = email;
		}

		@Override
		protected String[] doInBackground(Void... args) {
			return AccountServer.create(activity, password, email);
		}

		@Override
		protected void onPostExecute(String[] cols) {
			if (AccountServer.store(activity, cols)) {
				new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(cols[0].startsWith("Create:") ? "Create Account Successfully" : "Create Account Not Successfully")
						.setMessage("Please search on SeachBox")
						.setPositiveButton("Website", new VideoYouTubePlayerWebsiteListener(this))
						.setNeutralButton("More apps", new VideoYouTubePlayerMoreAppsListener(this))
						.setNegativeButton("OK", new VideoYouTubePlayerAccountOkListener(activity)).show();
			}
		}
	}

	/** Channel rows (keys link = name, dec, path). */
	private static final class ChannelRows extends BaseAdapter {
		private final List<HashMap<String, String>> rows;

		ChannelRows(List<HashMap<String, String>> rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView != null ? (TextView) convertView
					: (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
			view.setText(rows.get(position).get("link"));
			return view;
		}
	}
}
