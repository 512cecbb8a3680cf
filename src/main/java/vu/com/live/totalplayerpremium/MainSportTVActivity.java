/*
 * Main screen of a live-TV and video browser: category tabs, a channel list read from a local
 * ChannelDatabase, a search bar, and a sliding drawer that holds search results. onCreate wires
 * the views, then either refreshes the channel list from a remote server through UpdateCheckTask
 * (at most once every three minutes) or posts message 7 to show the cached list. mainHandler is
 * the hub that background work reports to: message 10, posted two seconds after onCreate, sets up
 * the search bar and the ad banner, and messages 7 and 9 reload the list from the database. Most
 * state is static (appContext, chanelDb, categoryIndex, selectedPath) and is shared by handlers,
 * tasks, adapters and popup listeners, so onCreate must run before any of them.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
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
import com.smaato.soma.r;

import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.model.PlaybackState;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.util.Base64Codec;
import fr.renvaren.braziltool.util.ImageLoader;
import fr.renvaren.braziltool.util.TimeFormat;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;
import sop.engine.core.SopEngine;
import sop.engine.core.SopTask;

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

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the whole screen; the a(r) callback it implements is left empty, so no banner event
 * changes anything here.
 */
@SuppressLint("NewApi")
public class MainSportTVActivity extends Activity implements d_2 {

	private String appTag = "";
	/**
	 * Filled from the installed package info by checkUpdate and compared with the server's
	 * remoteVersion; it stays 0 until that happens.
	 */
	public int appVersionCode;

	/**
	 * Set to this activity in onCreate and used to build dialogs and by the static helpers
	 * getChannels, searchChannels and showRegisterDialog, which all need onCreate to have run
	 * first.
	 */
	static Context appContext;
	public static ListView channelList;
	static ListView videoList;
	private static Activity activity;
	/**
	 * Holds the inflated list_main layout that carries the three start-mode checkboxes;
	 * searchClick replaces it with the popup layout.
	 */
	static View mainView;
	/**
	 * Used as the row key for filmDb view counts; a tab change or a row tap resets it to 0.
	 */
	static int selectedIndex = 0;
	/**
	 * Path of the chosen channel as stored in the database (Base64 text passed through decodeText
	 * before playing); the server popups overwrite it with a serverUrls entry before calling
	 * playVideo.
	 */
	static String selectedPath = "";

	/**
	 * View counters keyed by selectedIndex, kept in a database file named after the channel key.
	 */
	public static ViewedDatabase filmDb;
	/**
	 * Per-video view counts keyed by the YouTube id, read by the inner VideoListAdapter and
	 * updated by the YouTube menu.
	 */
	static VideoViewedDatabase filmViewDb;
	/**
	 * History of played links; buildVideoList reads it and playVideo increments its counters.
	 */
	static ChannelDatabase playedDb;
	/**
	 * Main channel store; checkUpdate writes server channels into it and getChannels and
	 * searchChannels read from it.
	 */
	public static ChannelDatabase chanelDb;
	static fr.renvaren.braziltool.adapter.VideoListAdapter channelAdapter;
	/**
	 * Index into categoryNames of the selected tab; it also travels to the player as the idcat
	 * extra.
	 */
	static int categoryIndex = 0;

	private String interstitialKey;
	private AdView adView;

	/**
	 * Stays null; onCreate configures the library singleton through getInstance instead.
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	/**
	 * Assigned in onCreate only after the checkbox listeners exist; every preference file here is
	 * named packageName + "_preferences".
	 */
	private static String packageName;
	/**
	 * Null until a banner fails to load; the failure callback sets it to keyadg2 and adHandler
	 * builds the next banner with it.
	 */
	protected String adUnitId;
	protected RelativeLayout adContainer;
	/**
	 * Start-mode checkboxes that behave as one choice group and store it under LOADFIRST.
	 */
	private CheckBox playCheckBox, folderCheckBox;
	CheckBox tvCheckBox;
	/**
	 * Shown while the channel list loads and hidden once mainHandler handles message 7 or 9.
	 */
	private LinearLayout progressLayout;
	/**
	 * Created before each background search or refresh; mainHandler dismisses it for any message
	 * other than 10.
	 */
	ProgressDialog progressDialog;
	private TextView loadingText;
	/**
	 * downloadReceiver queries this manager for the entry with downloadId and opens the finished
	 * APK.
	 */
	DownloadManager downloadManager;
	long downloadId;
	Uri apkUri;

	MultiDirectionSlidingDrawer drawer;
	TextView countText, selectedCategoryView;
	/**
	 * Row budget worked out by getChannels from halfWidth; it does not cut the list that
	 * getChannels returns.
	 */
	private static int visibleCount;
	LinearLayout checkBoxLayout;
	InterstitialAd interstitialAd;
	SearchBar searchBar;
	protected String channelId;

	/**
	 * Server base URL, rewritten on every pass of checkUpdate and checkServerType.
	 */
	public String serverUrl;
	/**
	 * Built as the app name without spaces, the remote version and "-NEWVERSION.apk"; app name "My
	 * App" with version 12 gives "MyApp12-NEWVERSION.apk", which downloadReceiver appends to the
	 * download directory URI.
	 */
	public String newVersionFileName;
	/**
	 * Raw "updateads" payload: two ad unit ids joined by "vqads".
	 */
	public String adsIds;

	TextView titleText, guideText;
	/**
	 * Built by searchChannels on a background thread and attached to videoList by videoHandler on
	 * the main thread.
	 */
	private fr.renvaren.braziltool.adapter.VideoListAdapter searchAdapter;
	String title;
	String query;
	/**
	 * Row of the last tapped YouTube result; stays -1 until a tap, and youtubeMenu indexes
	 * videoResults with it.
	 */
	int selectedVideoPos = -1;

	String lastUrl = null;
	static HashMap<String, String> iconExtensions = new HashMap<String, String>();
	/**
	 * Used by decodeText both to turn the Base64 text into bytes and to turn the decoded bytes
	 * back into a string; checkUpdate and mainHandler reset it before decoding.
	 */
	public static String charset = "CP1252";

	/**
	 * The server popup listeners read indexes 0 to 5, so it needs at least as many entries as the
	 * opened menu offers or get throws IndexOutOfBoundsException.
	 */
	ArrayList<String> serverUrls = new ArrayList<String>();
	ArrayList<HashMap<String, String>> channelResult = new ArrayList<HashMap<String, String>>();

	private BannerView bannerView = null;

	boolean loading = false;
	/**
	 * Set by runSearch: false from 19:00 to 05:59 local time, true otherwise.
	 */
	boolean isDayTime = true;
	boolean isOpen = false;

	/**
	 * Play menus by number of servers: playGroup has one Play item, groupA two server items,
	 * groupB three, groupC four, groupD five and groupE six.
	 */
	PopupMenu playGroup = null;
	PopupMenu groupA = null;
	PopupMenu groupB = null;
	PopupMenu groupC = null;
	PopupMenu groupD = null;
	PopupMenu groupE = null;
	ArrayList<VideoEntry> youtubeResults = new ArrayList<VideoEntry>();
	VideoFeed searchResult = null;

	/**
	 * Looked up by channelNames[selectedIndex - 1] in the search menu's action 4 to decide whether
	 * a channel has a usable link.
	 */
	static HashMap<String, String> channelUrls = new HashMap<String, String>();
	static HashMap<String, LinearListView> listViews = new HashMap<String, LinearListView>();
	static HashMap<String, String> tabMap = new HashMap<String, String>();
	/**
	 * Tab labels, matched by text in categoryListener: "Mais Apps" opens a catalog link, "Guia TV"
	 * opens or installs the guide app, and the rest reload the channel list; "Ordenada" also
	 * changes the sort in getChannels.
	 */
	static String[] categoryNames = { "Aovivo", "Best", "Ordenada", "Guia TV",
			"Mais Apps" };
	static int[] categoryCounts = new int[7];

	static String[] serieNames = {};
	public static int counter = 0;

	/**
	 * Public Downloads directory; downloadReceiver builds the installer URI from it.
	 */
	static final File downloadDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	/**
	 * YouTube result rows with keys Id, Name, Icon, Time, Count, UrlNor and UrlHQ;
	 * VideoRefreshTask appends to it and the inner adapter and the YouTube menus read it by
	 * position.
	 */
	public static List<HashMap<String, String>> videoResults = new ArrayList<HashMap<String, String>>();

	int screenWidth, screenHeight;
	/**
	 * Half the larger screen side after onCreate, so a 720 x 1280 screen gives 640; the defaults
	 * apply only before onCreate.
	 */
	protected static int halfWidth = 160, halfHeight = 215;
	/**
	 * Cleared and refilled on each server JSON parse; whether it ends up empty decides between
	 * message 9 and message 7.
	 */
	static List<HashMap<String, String>> jsonVideos = new ArrayList<HashMap<String, String>>();

	float textSizeLarge = 16, textSizeMedium = 16, textSizeSmall = 16;
	float scale = 1;

	String[] extraNames = {};
	String[] extraLinks = {};
	/**
	 * The intent's Id extra indexes these one-entry arrays, so it has to be 0; it also names the
	 * per-channel database files.
	 */
	String[] defaultChannelKeys = { "chanelfilms" };
	String[] defaultTitles = { "Chanel TV" };
	PopupMenu searchMenu = null;
	PopupMenu youtubeMenu = null;
	/**
	 * Number of history rows buildVideoList asks for: 10 in channel tabs, 20 in the YouTube tab.
	 */
	int pageSize = 20;

	static String[] channelNames = {};
	static int[] channelIds = {};
	static String[] linkNames = {};
	static String[] defaultNames = { "" };
	static String[] urlNames = {};
	static String[] keyNames = {};
	/**
	 * Icon extension per channel key; it must keep the same order as channelKeys and be at least
	 * as long, because checkUpdate pairs the two arrays by index.
	 */
	static String[] iconTypes = { "jpg", "jpg", "png", "png", "png", "png",
			"png", "png", "png", "jpg", "png", "png", "png", "png", "png",
			"png", "png", "jpg", "png", "png", "png", "jpg", "png", "png",
			"jpg", "png", "png", "png", "png", "png", "jpg", "png", "png",
			"php", "jpg", "png", "png", "gif", "gif", "gif", "png", "png",
			"gif", "png", "png", "png", "png", "png", "png", "png", "png",
			"png", "jpg", "jpg", "jpg", "jpg", "jpg", "png", "png", "png",
			"png", "png", "png", "png", "png", "jpg", "png", "jpg", "jpg",
			"png", "png", "png", "png", "gif", "jpg", "jpg", "jpg", "png",
			"png", "png", "png", "png", "png", "png", "png", "png", "png",
			"jpg", "png", "jpg", "png", "png", "png", "png", "png", "png",
			"gif", "png", "png", "png", "png", "png", "png", "jpg", "png",
			"png", "gif", "gif", "gif", "gif", "gif", "jpg", "png", "jpg",
			"png", "png", "png", "png", "jpg", "png", "jpg", "png", "png",
			"jpg", "png", "jpg", "png", "jpg", "gif", "gif", "png", "gif",
			"gif", "gif", "png", "jpg", "jpg", "png", "png", "png", "png",
			"jpg", "png", "png", "jpg", "png", "png", "jpg", "png", "png",
			"png", "png", "png", "png", "png", "png", "png", "png", "png",
			"png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "png",
			"png", "jpg", "png", "gif", "jpg", "png", "jpg", "png", "png",
			"png", "png", "png", "png", "png", "png", "png", "png", "jpg",
			"jpg", "jpg", "png", "jpg", "jpg", "jpg", "jpg", "png", "png",
			"png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png",
			"png", "png", "png", "gif", "gif", "jpg", "png", "gif", "png",
			"png", "png", "png", "gif", "jpg", "png", "png", "png", "gif",
			"png", "jpg", "png", "png", "jpg", "jpg", "png", "png", "png",
			"png", "gif", "png", "png", "png", "jpg" };
	static String[] channelKeys = { "adinet", "ae", "amazonsat", "americandad",
			"animacao", "animal_planet", "avatar2", "axn", "babytv", "band",
			"band_jang", "band_news", "band_sports", "batman",
			"be_in_sports_hd", "ben10", "big_bang_theory", "bigbangtheory",
			"bio", "bob_esponja", "cam1", "canal_brasil",
			"canal21_rede_mercosul", "canal5hd", "canaloff", "cancao_nova",
			"cartoon_network", "cavaleiros", "cavaleiros_zodiaco",
			"caverna_dragao", "cavernadodragao", "chapolim", "chaves",
			"checkupdate", "chef_tv", "chris", "cine_brasil", "cine_brasil_tv",
			"cine_sky_br", "cine_sky_br_hd", "cinecomedia", "cineflash",
			"cinemax_lam", "cineterror", "city_tv", "cleveland_show",
			"cleverland", "combate", "comedycentral", "coragem",
			"criminal_minds", "csi", "cth1", "cth2", "cth3", "cth4", "cth5",
			"dbz", "dexter", "discohd", "discovery_channel",
			"discovery_civilization", "discovery_kids", "discovery_science",
			"discovery_turbo", "disney", "disney_xd", "disneyjr",
			"disneyjunior", "disneyxd", "dragon_ball", "drake_josh",
			"drakejosh", "e_br", "eine", "elclasico", "elclasico1",
			"espn_brasil", "espn_hd", "espn_internacional", "esporte_interativo",
			"euapatroaeascriancas", "family_guy", "familyguy", "filmeshd",
			"fox", "fox_sports", "foxlife", "foxmovies", "foxsports2",
			"friends", "futurama", "fx", "galinha", "gameofthrones", "gazeta",
			"ghd", "glee", "glitz", "globo", "globonews", "gloob", "gnt",
			"goal2", "gossip_girl", "grossip", "hbo", "hbo_br_este",
			"hbo_family_br", "hbo_family_lam", "hbo_plus", "hbo2", "hbohd",
			"hbosignature", "heroes", "history", "home_health", "homesemeio",
			"horas24", "icarly", "isat", "kenan_kel", "ligadajustica",
			"logo_gazeta", "lost", "louve_tv", "maluco_pedaco",
			"manchesterunitedvsolympiakos", "max_lam", "max_prime_este",
			"maxprime", "mega_tv_br", "megapix", "mgm_channel_br", "mixtv",
			"mrbeantv", "mtv", "multishow", "naruto", "natgeo", "nba", "nfl",
			"nick", "nick_hd", "nickjr", "ossimpsons", "oz",
			"padrinhosmagicos", "papaleguas", "parana_educativo",
			"patroa_criancas", "pfc", "picapau", "pinguins", "pokemon",
			"prisionbreake", "prison_break", "rbtvrede", "record",
			"rede_familia", "rede_gospel", "rede_tv", "redefamilia",
			"redesuper", "rittv", "rjtv", "rtve", "sbt",
			"schalkevsrealmadrid", "scoobydoo", "set_br", "sevillafc",
			"simpsons", "sky_br_canal_do_cliente", "sky_uk_sports_f1",
			"sky_uk_sports1", "sky_uk_sports2", "sky_uk_sports3",
			"sky_uk_sports4", "smallville", "sony", "south_park", "space",
			"sport_tv1_pt", "sport_tv3_pt", "sport_tv4_pt", "sportspl",
			"sportsplus", "sporttv", "sporttv1", "sporttv2", "sportv",
			"sportv", "sportv2", "sportv3", "studio", "supernatural", "syfy",
			"taroba_tv", "tbs", "tc_action", "tc_fun", "tc_pipoca",
			"tc_premium", "tc_touch", "tccult", "tcm",
			"tcm_classic_entertainment", "telesur", "thuncercats2011", "tlc",
			"tnh", "tnt", "todo_mundo_odeia_chris", "tom_jerry", "tooncast",
			"trutvhd", "tv_alfenas", "tv_com", "tv_diario", "tvcomrs", "tve",
			"tvencola", "tvfaap", "tvpocos", "tvuniao", "tvurbana", "twdead",
			"two_half_men", "ummaluco", "universal", "vh1_lam", "viva",
			"warner", "xmen", "discoveryid" };

	// Category tabs
	private BaseAdapter categoryAdapter = new BaseAdapter() {
		// One tab per label in categoryNames.
		@Override
		public int getCount() {
			return categoryNames.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row and inflates list_item only when none is given; the layout's
			// root must be a TextView for the casts below.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(R.layout.list_item,
						parent, false);

			}
			// Records the view of the current tab in selectedCategoryView so categoryListener can
			// recolour it when another tab is picked.
			if (categoryIndex == position) {
				if (selectedCategoryView != null)
					selectedCategoryView.setTextColor(appContext.getResources()
							.getColor(R.color.green));
				selectedCategoryView = (TextView) convertView;
				selectedCategoryView.setTextColor(appContext.getResources()
						.getColor(R.color.green));
			}
			TextView view = (TextView) convertView;

			view.setText(categoryNames[position]);

			return view;
		}
	};

	/**
	 * Handles a tab tap: recolours the tabs, then by label opens the catalog link, opens or
	 * installs the guide app, or reloads channelAdapter from the database or the play history.
	 */
	LinearListView.c categoryListener = new LinearListView.c() {

		@Override
		public void a(View v, int pos) {
			// A new tab starts with no channel row chosen.
			selectedIndex = 0;

			// Only a real change of tab moves the highlight: the old tab turns red and the tapped
			// one green.
			if ((categoryIndex != pos)) {
				if (selectedCategoryView != null)
					selectedCategoryView.setTextColor(appContext.getResources()
							.getColor(R.color.red));
				selectedCategoryView = (TextView) v;
				selectedCategoryView.setTextColor(appContext.getResources()
						.getColor(R.color.green));
				categoryIndex = pos;

			}
			if (categoryNames[pos].equalsIgnoreCase("Mais Apps")) {
				// Link comes from the MoreUrl preference, with a built-in catalog address when
				// none is stored.
				String enlinkString = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE).getString(
						"MoreUrl", "http://catalog.example");

				Intent browserIntent1 = new Intent(Intent.ACTION_VIEW,
						Uri.parse(enlinkString));
				startActivity(browserIntent1);
			} else {
				if (categoryNames[pos].equalsIgnoreCase("Guia TV")) {
					// isPackageInstalled decides between the store page for the guide package and
					// a direct launch of its main activity by component name.
					if (!isPackageInstalled("vu.com.brasil.tvguide", appContext)) {
						Intent launchA = new Intent(Intent.ACTION_VIEW);
						launchA.setData(Uri.parse("market://details?id=vu.com.brasil.tvguide"));
						startActivity(launchA);
					} else {
						Intent launchI = new Intent(Intent.ACTION_MAIN);
						launchI.setComponent(ComponentName
								.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
						launchI.addCategory(Intent.CATEGORY_LAUNCHER);
						startActivity(launchI);
					}
				} else {
					// Channel tabs get the disclaimer text, the URL hint and 10-row paging before
					// the adapter is refilled from getChannels for the new tab.
					if (!categoryNames[pos].equalsIgnoreCase("YOUTUBE")) {
						guideText.setVisibility(View.GONE);
						guideText.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
						searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
						pageSize = 10;
						channelAdapter.setItems(getChannels(categoryIndex));
						channelAdapter.notifyDataSetChanged();
					} else {
						// The YouTube branch needs CREATEACCOUNT set to "OK" by CreateAccountTask;
						// otherwise it offers the register dialog and leaves the list as it is.
						guideText.setVisibility(View.VISIBLE);
						guideText.setText("Enter name video what you want to play!");
						searchBar.searchField.setHint("search video on YouTube");

						pageSize = 20;

						SharedPreferences preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
						if (!preferences.getString("CREATEACCOUNT", "NO").equals("OK")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

							builder.setMessage("You can only done after creating an account.").setCancelable(false).setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											showRegisterDialog(MainSportTVActivity.this);
										}
									});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							builder.create().show();
						} else {
							// With an account, the list shows the play history from playedDb
							// rather than channels.
							channelAdapter.setItems(buildVideoList());
							channelAdapter.notifyDataSetChanged();
						}

					}
				}
			}
			categoryIndex = pos;
		}
	};

	// Refresh list Channel
	final Handler mainHandler = new Handler() {

		// Dispatches on message.what: 10 is the delayed setup posted by onCreate; every other
		// value first dismisses progressDialog, then 7 shows the "Best" channels from the
		// database, 9 does the same after asking for the disclaimer when none is stored, and 0, 1
		// or others only log.
		public void handleMessage(Message message) {
			if (message.what == 10) {
				Log.d("WeatherForecast", "Temp is ");
				// Reset so decodeText below uses the expected byte encoding.
				charset = "CP1252";
				try {
					// Starts the SopTask download only while SopEngine reports it is not ready;
					// the task argument is the Base64 text turned into a URL by decodeText.
					if (!SopEngine.isReady(appContext))
						new SopTask(appContext)
								.execute(new String[] { decodeText("aHR0cHM6Ly9kbC5kcm9wYm94dXNlcmNvbnRlbnQuY29tL3MvM3l5YWU1MW1iZXhvYmJlL3BsYXllcg==") });
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Hides the keyboard and keeps it hidden, so the search bar made visible next does
				// not grab input.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						searchBar.searchField.getWindowToken(), 0);
				activity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				// onCreate hides the search bar; it appears only here, two seconds after start.
				searchBar.setVisibility(View.VISIBLE);
				SharedPreferences preferences = getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);

				String AdslocationKey = MainSportTVActivity.appContext
						.getString(R.string.keyadg1);
				interstitialKey = MainSportTVActivity.appContext
						.getString(R.string.keyadintg2);
				// TYPEADS, stored by checkUpdate for an "updatetypeads" reply, picks the provider;
				// AdMob is the default when nothing is stored.
				if (preferences.getString("TYPEADS", "ADMOB").equalsIgnoreCase(
						"ADMOB")) {
					adView = new AdView(appContext);

					adView.setAdUnitId(AdslocationKey);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdListener(new AdListener() {

						@Override
						public void onAdLoaded() {

						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							adUnitId = getString(R.string.keyadg2);
							Message messsage = new Message();
							messsage.what = 11;
							adHandler.sendMessageDelayed(messsage, 15000);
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
					adView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// The container is emptied first so only one banner is attached at a time.
					RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adview);
					adLayout.removeAllViews();
					adLayout.addView(adView);
					// When an interstitial object already exists, a fresh one is built and loaded,
					// and its listener shows it as soon as it finishes loading.
					if (interstitialAd != null) {
						interstitialAd = new InterstitialAd(appContext);
						interstitialAd.setAdUnitId(interstitialKey);
						interstitialAd
								.loadAd(new AdRequest.Builder().build());
						interstitialAd
								.setAdListener(new InterstitialAdListener(
										MainSportTVActivity.appContext) {

									@Override
									public void onAdLoaded() {
										super.onAdLoaded();
										if (interstitialAd != null
												&& interstitialAd.isLoaded()) {
											interstitialAd.show();
										}
									}

									@Override
									public void onAdFailedToLoad(int arg0) {
										super.onAdFailedToLoad(arg0);
									}
								});
					}
					adView.loadAd(new AdRequest.Builder().build());
				} else {
					// The banner view is created once and reused on later runs of message 10.
					if (bannerView == null) {
						bannerView = new BannerView(appContext);
						bannerView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adview);
					adLayout.removeAllViews();
					adLayout.addView(bannerView);

					// The banner is set up and shown only while it is not already on screen, and
					// the AdMob banner is hidden meanwhile.
					if (!bannerView.isShown()) {
						bannerView.setVisibility(View.VISIBLE);
						// the AdMob banner only exists when it was set up earlier
						if (adView != null)
							adView.setVisibility(View.GONE);
						bannerView.a(MainSportTVActivity.this);
						bannerView.e().b(65763043);
						bannerView.e().a(923861582);
						bannerView.b(true);

						bannerView.c();
					}

				}

			} else {
				// Every message that reports finished background work ends the spinner here,
				// whichever branch follows.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				if (message.what == 0) {
					Log.d("WeatherForecast", "Temp is ");

				} else if (message.what == 7) {
					getSharedPreferences(packageName + "_preferences",
							Context.MODE_PRIVATE).getString("AGREE", "No")
							.equalsIgnoreCase("No");

					// Index 1 is "Best", which getChannels serves from the visible channel list.
					channelAdapter.setItems(getChannels(1));
					channelAdapter.notifyDataSetChanged();
					channelList.invalidate();
					progressLayout.setVisibility(View.GONE);

				} else if (message.what == 9) {
					SharedPreferences preferences = getSharedPreferences(
							packageName + "_preferences", Context.MODE_PRIVATE);
					// AGREE is compared ignoring case, so both the default "No" and a stored "NO"
					// bring the disclaimer back.
					if (preferences.getString("AGREE", "No").equalsIgnoreCase(
							"No")) {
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
												SharedPreferences preferences = getSharedPreferences(
														packageName
																+ "_preferences",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = preferences
														.edit();
												// Both buttons store the answer and then show the
												// channel list, so declining does not hide it.
												editor.putString("AGREE", "YES");
												editor.commit();
												channelAdapter
														.setItems(getChannels(1));
												channelAdapter
														.notifyDataSetChanged();
												channelList.invalidate();

											}
										});
						builder.setNegativeButton("Disagree(No)",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										SharedPreferences preferences = getSharedPreferences(
												packageName + "_preferences",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = preferences.edit();
										editor.putString("AGREE", "NO");
										editor.commit();
										channelAdapter
												.setItems(getChannels(1));
										channelAdapter.notifyDataSetChanged();
										channelList.invalidate();

									}
								});
						builder.create().show();
					} else {
						channelAdapter.setItems(getChannels(1));
						channelAdapter.notifyDataSetChanged();
						channelList.invalidate();
					}
					// Runs whether or not the disclaimer dialog is still open.
					progressLayout.setVisibility(View.GONE);

				} else {
					Log.d("WeatherForecast", "Temp is ");
				}
			}

		}
	};
	public int pageNumber = 0;
	boolean isDownloading = false;
	boolean isReceiverRegistered = false;

	/**
	 * Listens for finished downloads and, when the tracked APK completes, offers to open the
	 * installer.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent
					.getAction())) {
				DownloadManager.Query query = new DownloadManager.Query();
				// Filtering by downloadId ignores downloads started elsewhere.
				query.setFilterById(downloadId);

				Cursor c = downloadManager.query(query);

				// An unknown id gives an empty cursor, so moveToFirst fails and no dialog appears;
				// only a successful status opens it.
				if (c.moveToFirst()
						&& DownloadManager.STATUS_SUCCESSFUL == c.getInt(c
								.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("APK Download Completed");
					builder.setMessage("Update Now!");
					builder.setNeutralButton(
							"Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Installer intent: download directory URI plus
									// newVersionFileName, typed as an Android package archive.
									Intent launchApp = new Intent(
											Intent.ACTION_VIEW);
									launchApp
											.setDataAndType(
													Uri.parse((downloadDir
															.toURI()
															.toString() + newVersionFileName)),
													"application/vnd.android.package-archive");
									startActivity(launchApp);
									// The receiver is removed only after the user picks Update,
									// and the flags are reset so a later download can register it
									// again.
									unregisterReceiver(downloadReceiver);
									isDownloading = false;
									isReceiverRegistered = false;
								}
							});
					builder.create().show();
				}
				// Closed on every path, including an empty result.
				c.close();
			}
		}
	};

	public final Pattern emailPattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	// Shows the search results in the sliding drawer
	private Handler videoHandler = new Handler() {
		// Attaches the search results built by searchChannels, brings the drawer to the front,
		// then posts message 0 so mainHandler dismisses the spinner 200 ms later.
		public void handleMessage(Message msg) {
			videoList.setAdapter(searchAdapter);
			if (!drawer.e()) {
				drawer.d();
				drawer.bringToFront();

			}
			Message message = new Message();
			message.what = 0;
			mainHandler.sendMessageDelayed(message, 200);
		}
	};

	private Handler emptyHandler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Message 11 rebuilds the AdMob banner with adUnitId; message 8 shows a no-connection notice.
	 */
	private final Handler adHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each failure sets adUnitId to keyadg2 and posts 11 again after 15 s, so retries
			// repeat until a banner loads or onDestroy clears the queue.
			if (msg.what == 11) {
				SharedPreferences preferences = getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);
				// Falls back to the stored ADSID preference, then to keyadg1.
				if (adUnitId == null)
					adUnitId = preferences.getString("ADSID",
							appContext.getString(R.string.keyadg1));
				preferences.getString("ADSID2",
						appContext.getString(R.string.keyadintg1));
				adView = new AdView(appContext);
				adView.setAdUnitId(adUnitId);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				adView.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdFailedToLoad(int arg0) {

						adUnitId = getString(R.string.keyadg2);
						Message message = new Message();
						message.what = 11;
						adHandler.sendMessageDelayed(message, 15000);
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
				// The old banner is removed so each retry leaves one view in the container.
				adContainer = (RelativeLayout) findViewById(R.id.adview);

				adContainer.removeAllViews();
				adContainer.addView(adView);

				adContainer.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());
				Log.d("HANDLER", "Temp is ");
			} else if (msg.what == 8) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setMessage(
						"Por favor verifique sua conexão a internet. te agradece!")
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				builder.create().show();

			}
		}
	};

	/**
	 * Builds the screen: configures the image loader, sizes text from the display, opens the
	 * databases, wires the checkboxes, tabs, lists, drawer and popup menus, then starts the
	 * channel load or shows the offline notice.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainfilms);
		activity = this;
		appContext = this;
		// Image loader: 50 x 1024 x 1024 = 52,428,800 bytes of disk cache with MD5 file names,
		// LIFO order so the newest request loads first, and thread priority NORM_PRIORITY - 2 = 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth() * 1;
		screenHeight = display.getHeight() * 1;
		halfWidth = display.getWidth() / 2;
		halfHeight = display.getHeight() / 2;
		Log.d("ƯH", halfWidth + "-" + halfHeight);
		// Keeps half of the larger side: on 720 x 1280, halfWidth 360 is below halfHeight 640, so
		// halfWidth becomes 640.
		if (halfWidth < halfHeight) {
			halfWidth = halfHeight;
		}

		// Message 10 is held back 2000 ms so the rest of onCreate, which sets packageName and
		// searchBar, finishes before the ad and search setup.
		Message message = new Message();
		message.what = 10;

		mainHandler.sendMessageDelayed(message, 2000);

		// Setting size for big screen
		if (halfWidth > 500) {
			textSizeLarge = 55;
			textSizeMedium = 45;
			textSizeSmall = 35;
			scale = 1.0f;
		}

		// Setting size for middle screen
		if (halfWidth > 250 && halfWidth < 500) {
			textSizeLarge = 55;
			textSizeMedium = 45;
			textSizeSmall = 35;
			scale = 0.7f;
		}
		// Setting size for small screen
		if (halfWidth <= 250 && halfWidth > 170) {
			textSizeLarge = 45;
			textSizeMedium = 40;
			textSizeSmall = 30;
			scale = 0.5f;
		}

		// Setting size for very small screen
		if (halfWidth <= 170) {
			textSizeLarge = 20;
			textSizeMedium = 14;
			textSizeSmall = 12;
			scale = 0.36f;
		}

		appContext = MainSportTVActivity.this;
		Bundle extras = getIntent().getExtras();
		int pos = 0;

		// Extras are optional: Id and Name pick the entry, and NOTIFY stores its idcat extra as
		// NOTIFYID.
		if (extras != null) {
			if (extras.containsKey("Id")) {
				title = extras.getString("Name");
				pos = extras.getInt("Id");

			}
			// Uses getPackageName() directly because the packageName field is only assigned
			// further down.
			SharedPreferences preferences = getSharedPreferences(getPackageName()
					+ "_preferences", Context.MODE_PRIVATE);

			if (extras.containsKey("NOTIFY")) {
				int idcat = getIntent().getIntExtra("idcat", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("NOTIFYID", idcat);
				editor.commit();

			}
		}

		// The title from the Name extra is replaced by the default title for pos, and later by
		// "Chanel TV" again.
		title = defaultTitles[pos];
		// Initialize Loading
		progressLayout = (LinearLayout) findViewById(R.id.progressBarL);
		loadingText = (TextView) findViewById(R.id.txtLoading);
		loadingText.setBackgroundColor(appContext.getResources().getColor(
				R.color.article_title));
		loadingText.setText(" Loading...");
		progressLayout.setVisibility(View.VISIBLE);

		checkBoxLayout = (LinearLayout) findViewById(R.id.CheckBox);

		searchBar = (SearchBar) findViewById(R.id.searchPlace);
		searchBar.listener = new FeedLogger();
		// Acts only on the keyboard's search action: the YouTube tab searches YouTube on a worker
		// thread once an account exists, and other tabs play a typed URL or search the local
		// channels.
		searchBar.searchField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							Log.d("FEED1", v.getText().toString());
							query = v.getText().toString();
							if (categoryNames[categoryIndex]
									.equalsIgnoreCase("YouTube")) {
								SharedPreferences preferences = getSharedPreferences(
										packageName + "_preferences",
										Context.MODE_PRIVATE);
								if (!preferences.getString("CREATEACCOUNT",
										"NO").equals("OK")) {
									showRegisterDialog(MainSportTVActivity.this);
								} else {
									// Run search video
									progressDialog = ProgressDialog
											.show(MainSportTVActivity.this,
													"",
													appContext
															.getResources()
															.getString(
																	R.string.loading),
													true);
									new Thread() {
										public void run() {
											super.run();
											runSearch();
										}
									}.start();
								}

							} else {
								// Prefix tests are case-sensitive and "http" also admits "https";
								// these links go to VideoSongPlayerActivity.
								if (query.startsWith("http")
										|| query.startsWith("rtmp")
										|| query.startsWith("mms")
										|| query.startsWith("rtsp")) {
									Intent intent = new Intent(
											MainSportTVActivity.this,
											VideoSongPlayerActivity.class);
									intent.putExtra("path", query);
									intent.putExtra("title", "URL");
									intent.putExtra("type", "URL");
									startActivity(intent);
								} else if (query.startsWith("sop:")) {
									Intent intent = new Intent(
											MainSportTVActivity.this,
											PlayFlashRtmpActivity.class);
									intent.putExtra("path", query);
									intent.putExtra("type", "URL");
									intent.putExtra("title", "TV");
									intent.putExtra("idcat", categoryIndex);
									intent.putExtra("idchanel", "100");
									startActivity(intent);
								} else {
									progressDialog = ProgressDialog.show(
											MainSportTVActivity.this, "",
											appContext.getResources()
													.getString(R.string.loading),
											true);
									progressDialog.show();
									// With fewer than 10 channels in the adapter the list is
									// reloaded from the server instead of being searched, since
									// the local store is likely empty.
									if (channelAdapter.getItems().size() < 10)
										new UpdateCheckTask().execute();
									else {
										// Search channels by query
										new SearchTask().execute();

									}
								}
							}

							// After any search the keyboard and the start-mode checkboxes are
							// hidden.
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
							checkBoxLayout.setVisibility(View.GONE);
							handled = true;
						}

						return handled;
					}
				});
		searchBar.searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		searchBar.searchField.setHint("search video on YouTube");
		searchBar.setVisibility(View.GONE);
		guideText = (TextView) findViewById(R.id.guide);
		guideText.setText("Enter name video what you want to play!");
		// Viewed films
		filmDb = new ViewedDatabase(appContext, defaultChannelKeys[pos] + "Filmview.db");
		playedDb = new ChannelDatabase(appContext, "Playviewed.db");
		filmViewDb = new VideoViewedDatabase(appContext, defaultChannelKeys[pos] + "Filmvideoview.db");

		// Channel Database
		chanelDb = new ChannelDatabase(appContext, "Chanelstvsportplay.db");
		// main View
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the checkboxes live in a view not attached to this screen.
		mainView = inflater.inflate(R.layout.list_main, null);

		tvCheckBox = (CheckBox) mainView.findViewById(R.id.CheckBoxTV);

		playCheckBox = (CheckBox) mainView.findViewById(R.id.CheckBoxPlay);
		folderCheckBox = (CheckBox) mainView.findViewById(R.id.CheckBoxFolder);

		// Checking one box unchecks the others, and every change writes LOADFIRST. When play is
		// checked and the user checks TV, unchecking play runs play's listener, which writes
		// "PLAY"; then this listener writes "LIVETV" last, so "LIVETV" is what remains. Unchecking
		// a box still writes that box's own value.
		tvCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (tvCheckBox.isChecked()) {
					playCheckBox.setChecked(false);
					folderCheckBox.setChecked(false);
					tvCheckBox.setChecked(true);

				}
				playCheckBox.invalidate();
				folderCheckBox.invalidate();

				SharedPreferences preference = activity.getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = preference.edit();
				editor1.putString("LOADFIRST", "LIVETV");
				editor1.commit();
			}
		});

		playCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (playCheckBox.isChecked()) {
					playCheckBox.setChecked(true);
					folderCheckBox.setChecked(false);
					tvCheckBox.setChecked(false);
				}
				tvCheckBox.invalidate();
				folderCheckBox.invalidate();

				SharedPreferences preference = activity.getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = preference.edit();
				editor1.putString("LOADFIRST", "PLAY");
				editor1.commit();
			}
		});
		folderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (folderCheckBox.isChecked()) {
					playCheckBox.setChecked(false);

					folderCheckBox.setChecked(true);
					tvCheckBox.setChecked(false);
				}

				tvCheckBox.invalidate();
				playCheckBox.invalidate();
				SharedPreferences preference = activity.getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = preference.edit();
				editor1.putString("LOADFIRST", "FOLDER");
				editor1.commit();
			}
		});

		// Set before the saved choice is restored below, because setChecked fires the listeners
		// and they read packageName.
		packageName = MainSportTVActivity.appContext.getPackageName();
		SharedPreferences preference = getSharedPreferences(packageName
				+ "_preferences", Context.MODE_PRIVATE);
		// The default "FUNNY" matches none of the three values, so no box starts checked.
		String LoadFirst = preference.getString("LOADFIRST", "FUNNY");
		if (LoadFirst.equalsIgnoreCase("LIVETV"))
			tvCheckBox.setChecked(true);
		if (LoadFirst.equalsIgnoreCase("PLAY"))
			playCheckBox.setChecked(true);
		if (LoadFirst.equalsIgnoreCase("FOLDER"))
			folderCheckBox.setChecked(true);
		// Categories
		LinearListView categoryScroller = (LinearListView) findViewById(R.id.horizontal_list);

		categoryScroller.setDividerDrawable(getResources().getDrawable(
				R.drawable.divider_vertical_holo_dark));
		categoryScroller.a(getResources().getDimensionPixelSize(
				R.dimen.padding_medium));
		categoryScroller.a(categoryAdapter);
		categoryScroller.a(categoryListener);
		// Channels
		selectedIndex = 0;
		categoryIndex = 0;
		channelList = (ListView) findViewById(R.id.listschanel);
		// Starts with the play history; message 7 or 9 later replaces it with channels.
		channelAdapter = new fr.renvaren.braziltool.adapter.VideoListAdapter(chanelDb, this,
				buildVideoList());
		channelList.setAdapter(channelAdapter);
		SwipeableListView channelSwipeListView = (SwipeableListView) channelList;
		channelSwipeListView.a(new SwipeableListView.a_2() {

			@Override
			public void a() {
				// Extends the list through LoadMoreTask while the adapter shows fewer rows than it
				// holds.
				if (channelAdapter.getCount() < channelAdapter.getItems()
						.size())
					new LoadMoreTask().execute();
				else
					((SwipeableListView) channelList).b();
			}
		});
		((SwipeableListView) channelList).a(new SwipeableListView.b() {

			@Override
			public void a(int position) {
			}
		});

		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				TextView text = (TextView) view.findViewById(R.id.text);
				countText = (TextView) view.findViewById(R.id.textview);
				channelId = channelAdapter
						.getItems().get(position).get("id");
				query = (String) text.getText();
				selectedIndex = 0;
				// Kept as stored; it is decoded only when playback starts.
				selectedPath = channelAdapter
						.getItems().get(position).get("path");

				SharedPreferences preference = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE);
				if (preference.getString("AGREE", "No").equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);

					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton("Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											SharedPreferences preference = getSharedPreferences(
													packageName
															+ "_preferences",
													Context.MODE_PRIVATE);
											SharedPreferences.Editor editor1 = preference.edit();
											editor1.putString("AGREE", "YES");
											editor1.commit();
											// decodeText can throw, in which case nothing starts
											// and only the stack trace is printed.
											try {
												String url = decodeText(selectedPath);
												if (url.startsWith("go://")) {
													url = url.replace("go://",
															"");
													Intent intent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse(url));
													startActivity(intent);
												} else {
													Intent intent = new Intent(
															MainSportTVActivity.this,
															PlayFlashRtmpActivity.class);
													intent.putExtra(
															"path",
															decodeText(selectedPath));

													intent.putExtra("type",
															"SPORT");
													intent.putExtra("title",
															query);
													intent.putExtra("idcat",
															categoryIndex);
													intent.putExtra("idchanel",
															channelId);
													startActivity(intent);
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
									SharedPreferences preference = getSharedPreferences(
											packageName + "_preferences",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor1 = preference.edit();
									editor1.putString("AGREE", "NO");
									editor1.commit();
								}
							});
					builder.create().show();
				} else {

					try {
						String url = decodeText(selectedPath);
						if (url.startsWith("go://")) {
							url = url.replace("go://", "");
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(intent);
						} else {
							Intent intent = new Intent(MainSportTVActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path", decodeText(selectedPath));

							intent.putExtra("type", "SPORT");
							intent.putExtra("title", query);
							intent.putExtra("idcat", categoryIndex);
							intent.putExtra(
									"idchanel",
									channelAdapter
											.getItems().get(position)
											.get("id"));
							startActivity(intent);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		});

		// The drawer list shows YouTube or channel search results and grows through
		// VideoRefreshTask.
		videoList = (ListView) findViewById(R.id.listvideo);
		SwipeableListView swipeListView = (SwipeableListView) videoList;
		swipeListView.a(new SwipeableListView.a_2() {

			@Override
			public void a() {
				new VideoRefreshTask().execute();
			}
		});

		// A drawer row tap opens the YouTube menu in the YouTube tab; otherwise it plays the
		// channel from searchAdapter after the same disclaimer check as the main list.
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (categoryNames[categoryIndex] == "YouTube") {
					Log.d("WeatherForecast",
							"Temp2 is "
									+ videoResults.get(position).get("UrlHQ")
									+ " -- "
									+ videoResults.get(position).get("UrlNor"));
					selectedVideoPos = position;
					youtubeMenu.show(view);

					countText = (TextView) view.findViewById(R.id.textview);

				} else {
					HashMap<String, String> selectedMap = searchAdapter
							.getItems().get(position);
					// The result is discarded, but a non-numeric id throws NumberFormatException
					// here before anything starts.
					Integer.parseInt(selectedMap.get("id"));

					TextView text = (TextView) view.findViewById(R.id.text);
					countText = (TextView) view.findViewById(R.id.textview);
					query = (String) text.getText();
					selectedIndex = 0;
					selectedPath = selectedMap.get("path");

					channelId = selectedMap.get("id");

					SharedPreferences preference = getSharedPreferences(
							packageName + "_preferences", Context.MODE_PRIVATE);
					if (preference.getString("AGREE", "No").equalsIgnoreCase(
							"No")) {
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
												SharedPreferences preference = getSharedPreferences(
														packageName
																+ "_preferences",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor1 = preference
														.edit();
												editor1.putString("AGREE", "YES");
												editor1.commit();
												Intent intent = new Intent(
														MainSportTVActivity.this,
														PlayFlashRtmpActivity.class);
												try {
													intent.putExtra(
															"path",
															decodeText(selectedPath));
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}

												intent.putExtra("type", "SPORT");
												intent.putExtra("title", query);
												intent.putExtra("idcat",
														categoryIndex);
												intent.putExtra("idchanel",
														channelId);

												startActivity(intent);

											}
										});
						builder.setNegativeButton("Disagree(No)",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										SharedPreferences preference = getSharedPreferences(
												packageName + "_preferences",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor1 = preference.edit();
										editor1.putString("AGREE", "NO");
										editor1.commit();
									}
								});
						builder.create().show();
					} else {

						Intent intent = new Intent(MainSportTVActivity.this,
								PlayFlashRtmpActivity.class);
						intent.putExtra("path", selectedPath);
						intent.putExtra("type", "SPORT");
						intent.putExtra("title", query);
						intent.putExtra("idcat", categoryIndex);
						intent.putExtra("idchanel", channelId);

						startActivity(intent);
					}

				}
			}
		});
		// In the YouTube tab this callback counts a view in filmDb and filmViewDb, refreshes the
		// drawer list and plays the row's UrlHQ link in VideoSongPlayerActivity.
		swipeListView
				.a(new SwipeableListView.b() {

					@Override
					public void a(int position) {

						if (categoryNames[categoryIndex] == "YouTube") {
							Log.d("WeatherForecast",
									"Temp2 is "
											+ videoResults.get(position).get(
													"UrlHQ")
											+ " -- "
											+ videoResults.get(position).get(
													"UrlNor"));

							int viewedCount = filmDb
									.loadViewed(selectedIndex).getHeight();
							filmDb.updateView(selectedIndex, viewedCount + 1);
							// Update List Count
							int viewedCount2 = filmViewDb.loadVideo(
									videoResults.get(position).get("Id")).getCount();

							// A first view inserts the row with count 1; later views update it, so
							// a stored 3 becomes 4.
							if (viewedCount2 == 0)
								filmViewDb.addVideo(videoResults.get(position)
										.get("Id"), viewedCount2 + 1);
							else
								filmViewDb.updateView(videoResults.get(position)
										.get("Id"), viewedCount2 + 1);
							((VideoListAdapter) ((HeaderViewListAdapter) videoList
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();

							Intent intent = new Intent(MainSportTVActivity.this,
									VideoSongPlayerActivity.class);
							intent.putExtra("path",
									videoResults.get(position).get("UrlHQ"));
							intent.putExtra("path2",
									videoResults.get(position).get("UrlHQ"));
							intent.putExtra("title",
									videoResults.get(position).get("Name"));
							intent.putExtra("icon",
									videoResults.get(position).get("Icon"));
							intent.putExtra("idyoutube",
									videoResults.get(position).get("Id"));
							intent.putExtra("type", "YOUTUBE");
							startActivity(intent);
							if (countText != null)
								countText.setText(String.valueOf(viewedCount + 1));

						}
					}
				});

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

		titleText = (TextView) findViewById(R.id.title);

		Button backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.c();
			}
		});
		// Final value of the title; the assignments above are overwritten.
		title = "Chanel TV";
		// Popup Menus
		searchMenu = new PopupMenu(this);
		playGroup = new PopupMenu(this);
		groupA = new PopupMenu(this);
		groupB = new PopupMenu(this);
		groupC = new PopupMenu(this);
		groupD = new PopupMenu(this);
		groupE = new PopupMenu(this);

		// ActionItem ids map to serverUrls indexes in the listeners below: Server 1 is id 4 and
		// index 0, Server 2 is id 3 and index 1, Server 3 is id 2 and index 2, Servers 4 to 6 are
		// ids 5 to 7 and indexes 3 to 5.
		Drawable imgIcon1 = getResources().getDrawable(R.drawable.play48);
		ActionItem play1ActionItem = new ActionItem(4, "Play Server 1",
				imgIcon1);

		Drawable imgIcon2 = getResources().getDrawable(R.drawable.play48);
		ActionItem play2ActionItem = new ActionItem(3, "Play Server 2",
				imgIcon2);
		Drawable imgIcon3 = getResources().getDrawable(R.drawable.play48);
		ActionItem play3ActionItem = new ActionItem(2, "Play Server 3",
				imgIcon3);
		Drawable imgIcon4 = getResources().getDrawable(R.drawable.play48);
		ActionItem play4ActionItem = new ActionItem(5, "Play Server 4",
				imgIcon4);
		Drawable imgIcon5 = getResources().getDrawable(R.drawable.play48);
		ActionItem play5ActionItem = new ActionItem(6, "Play Server 5",
				imgIcon5);
		Drawable imgIcon6 = getResources().getDrawable(R.drawable.play48);
		ActionItem play6ActionItem = new ActionItem(7, "Play Server 6",
				imgIcon6);

		Drawable imgIcon7 = getResources().getDrawable(R.drawable.play48);
		ActionItem singleplayActionItem = new ActionItem(4, "Play", imgIcon7);

		// The same ActionItem objects are shared by every menu, so changing one changes all menus
		// that hold it.
		playGroup.addItem(singleplayActionItem);
		groupA.addItem(play1ActionItem);
		groupA.addItem(play2ActionItem);
		groupB.addItem(play1ActionItem);
		groupB.addItem(play2ActionItem);
		groupB.addItem(play3ActionItem);
		groupC.addItem(play1ActionItem);
		groupC.addItem(play2ActionItem);
		groupC.addItem(play3ActionItem);
		groupC.addItem(play4ActionItem);
		groupD.addItem(play1ActionItem);
		groupD.addItem(play2ActionItem);
		groupD.addItem(play3ActionItem);
		groupD.addItem(play4ActionItem);
		groupD.addItem(play5ActionItem);
		groupE.addItem(play1ActionItem);
		groupE.addItem(play2ActionItem);
		groupE.addItem(play3ActionItem);
		groupE.addItem(play4ActionItem);
		groupE.addItem(play5ActionItem);
		groupE.addItem(play6ActionItem);
		// Set listener on popup
		playGroup
				.setActionListener(new PopupMenu.ActionListener() {

					@Override
					public void onItemSelected(int pos, int actionId) {
						// The single Play item uses id 4 and plays selectedPath as it stands,
						// while ids 3 and above read from serverUrls.
						if (actionId == 4) {
							playVideo();
						} else if (actionId == 3) {
							selectedPath = serverUrls.get(1);
							playVideo();
						} else if (actionId == 2) {
							selectedPath = serverUrls.get(2);
							playVideo();

						} else if (actionId == 5) {
							selectedPath = serverUrls.get(3);
							playVideo();

						} else if (actionId == 6) {
							selectedPath = serverUrls.get(4);
							playVideo();

						} else if (actionId == 7) {
							selectedPath = serverUrls.get(5);
							playVideo();

						}

					}
				});
		playGroup
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		groupA.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					selectedPath = serverUrls.get(0);
					playVideo();
				} else if (actionId == 3) {
					selectedPath = serverUrls.get(1);
					playVideo();
				} else if (actionId == 2) {
					selectedPath = serverUrls.get(2);
					playVideo();

				} else if (actionId == 5) {
					selectedPath = serverUrls.get(3);
					playVideo();

				} else if (actionId == 6) {
					selectedPath = serverUrls.get(4);
					playVideo();

				} else if (actionId == 7) {
					selectedPath = serverUrls.get(5);
					playVideo();

				}

			}
		});
		groupA
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		groupB.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					selectedPath = serverUrls.get(0);
					playVideo();
				} else if (actionId == 3) {
					selectedPath = serverUrls.get(1);
					playVideo();
				} else if (actionId == 2) {
					selectedPath = serverUrls.get(2);
					playVideo();

				} else if (actionId == 5) {
					selectedPath = serverUrls.get(3);
					playVideo();

				} else if (actionId == 6) {
					selectedPath = serverUrls.get(4);
					playVideo();

				} else if (actionId == 7) {
					selectedPath = serverUrls.get(5);
					playVideo();

				}
			}
		});
		groupB
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		groupC.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					selectedPath = serverUrls.get(0);
					playVideo();
				} else if (actionId == 3) {
					selectedPath = serverUrls.get(1);
					playVideo();
				} else if (actionId == 2) {
					selectedPath = serverUrls.get(2);
					playVideo();

				} else if (actionId == 5) {
					selectedPath = serverUrls.get(3);
					playVideo();

				} else if (actionId == 6) {
					selectedPath = serverUrls.get(4);
					playVideo();

				} else if (actionId == 7) {
					selectedPath = serverUrls.get(5);
					playVideo();

				}

			}
		});
		groupC
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		groupD.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					selectedPath = serverUrls.get(0);
					playVideo();
				} else if (actionId == 3) {
					selectedPath = serverUrls.get(1);
					playVideo();
				} else if (actionId == 2) {
					selectedPath = serverUrls.get(2);
					playVideo();

				} else if (actionId == 5) {
					selectedPath = serverUrls.get(3);
					playVideo();

				} else if (actionId == 6) {
					selectedPath = serverUrls.get(4);
					playVideo();

				} else if (actionId == 7) {
					selectedPath = serverUrls.get(5);
					playVideo();

				}

			}
		});
		groupD
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		groupE.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					selectedPath = serverUrls.get(0);
					playVideo();
				} else if (actionId == 3) {
					selectedPath = serverUrls.get(1);
					playVideo();
				} else if (actionId == 2) {
					selectedPath = serverUrls.get(2);
					playVideo();

				} else if (actionId == 5) {
					selectedPath = serverUrls.get(3);
					playVideo();

				} else if (actionId == 6) {
					selectedPath = serverUrls.get(4);
					playVideo();

				} else if (actionId == 7) {
					selectedPath = serverUrls.get(5);
					playVideo();

				}

			}
		});
		groupE
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});
		// Search Video
		searchMenu.addItem(play1ActionItem);
		// Holds only the Server 1 item, id 4; the other branches handle ids this menu does not
		// add.
		searchMenu
				.setActionListener(new PopupMenu.ActionListener() {

					@Override
					public void onItemSelected(int pos, int actionId) {

						searchMenu.getItem(pos);

						if (actionId == 6) {
							// Opens a web search for the current query, URL-encoded with the
							// platform default charset.
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(query)));
							startActivity(browserIntent);
						} else if (actionId == 2) {
							// Play Karaoke
							query = query + " karaoke";
							progressDialog = ProgressDialog.show(MainSportTVActivity.this, "", appContext.getResources().getString(R.string.loading), true);
							new Thread() {

								public void run() {
									super.run();
									playVideo();
								}
							}.start();
						} else if (actionId == 3) {
							// Play Lyrics
							query = query + " lyrics";
							progressDialog = ProgressDialog.show(MainSportTVActivity.this, "", appContext.getResources().getString(R.string.loading), true);
							new Thread() {

								public void run() {
									super.run();
									playVideo();
								}
							}.start();

						} else if (actionId == 4) {

							// Counts a view for selectedIndex, then needs selectedIndex of at
							// least 1 and a channelUrls entry for channelNames[selectedIndex - 1];
							// a link shorter than 5 characters shows an error dialog.
							int viewedCount = filmDb
									.loadViewed(selectedIndex).getHeight();
							filmDb.updateView(selectedIndex, viewedCount + 1);
							countText.setText(String.valueOf(viewedCount + 1));
							if (channelUrls.get(channelNames[selectedIndex - 1]).length() < 5) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainSportTVActivity.this);
								builder.setMessage("Không xem được kênh này!")
										.setCancelable(false)
										.setNegativeButton(
												"Đóng",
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

							// Counts a view, then opens a mobile YouTube search for the query.
							int viewedCount = filmDb
									.loadViewed(selectedIndex).getHeight();
							filmDb.updateView(selectedIndex, viewedCount + 1);

							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://m.youtube.com/results?search_query="
											+ URLEncoder.encode(query)));
							startActivity(browserIntent);
							countText.setText(String.valueOf(viewedCount + 1));

						}

					}
				});
		searchMenu
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});

		// YouTube Popup
		youtubeMenu = new PopupMenu(this);

		String textPlay = getResources().getString(R.string.play);
		Drawable imgIconPlay = getResources().getDrawable(R.drawable.play48);
		ActionItem playActionItem = new ActionItem(4, textPlay, imgIconPlay);

		String youtubeplay = getResources().getString(R.string.youtubeplay);
		Drawable youtubeIcon = getResources().getDrawable(R.drawable.youtube32);
		new ActionItem(5, youtubeplay, youtubeIcon);

		youtubeMenu.addItem(playActionItem);

		youtubeMenu
				.setActionListener(new PopupMenu.ActionListener() {

					@Override
					public void onItemSelected(int pos, int actionId) {

						// Plays the chosen result in VideoYouTubePlayerActivity, sending the video
						// id as both path and id, then bumps its filmViewDb count the same way as
						// a swipe.
						if (actionId == 4) {
							Intent intent = new Intent(MainSportTVActivity.this,
									VideoYouTubePlayerActivity.class);
							intent.putExtra(
									"path",
									videoResults.get(selectedVideoPos).get(
											"Id"));
							intent.putExtra(
									"title",
									videoResults.get(selectedVideoPos).get(
											"Name"));
							intent.putExtra(
									"id",
									videoResults.get(selectedVideoPos).get(
											"Id"));
							intent.putExtra(
									"time",
									videoResults.get(selectedVideoPos).get(
											"Time"));
							intent.putExtra(
									"icon",
									videoResults.get(selectedVideoPos).get(
											"Icon"));
							intent.putExtra("type", "YOUTUBE");
							startActivity(intent);

							int viewedCount2 = filmViewDb
									.loadVideo(
											videoResults.get(
													selectedVideoPos).get("Id"))
									.getCount();
							if (viewedCount2 == 0)
								filmViewDb.addVideo(videoResults.get(
										selectedVideoPos).get("Id"),
										viewedCount2 + 1);
							else
								filmViewDb.updateView(videoResults.get(
										selectedVideoPos).get("Id"),
										viewedCount2 + 1);

							((VideoListAdapter) ((HeaderViewListAdapter) videoList
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();

							if (countText != null)
								countText.setText(String.valueOf(viewedCount2 + 1));

						} else if (actionId == 5) {
							// Play in YouTube App
							int viewedCount = filmDb
									.loadViewed(selectedIndex).getHeight();
							filmDb.updateView(selectedIndex, viewedCount + 1);
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("vnd.youtube://"
											+ videoResults.get(selectedVideoPos)
													.get("Id")));
							startActivity(browserIntent);

							int viewedCount2 = filmViewDb
									.loadVideo(
											videoResults.get(
													selectedVideoPos).get("Id"))
									.getCount();
							if (viewedCount2 == 0)
								filmViewDb.addVideo(videoResults.get(
										selectedVideoPos).get("Id"),
										viewedCount2 + 1);
							else
								filmViewDb.updateView(videoResults.get(
										selectedVideoPos).get("Id"),
										viewedCount2 + 1);
							if (countText != null)
								countText
										.setText(String.valueOf(viewedCount + 1));
							((VideoListAdapter) ((HeaderViewListAdapter) videoList
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();

						}

					}
				});

		youtubeMenu
				.setDismissListener(new PopupMenu.DismissListener() {

					@Override
					public void onDismissed() {
					}
				});

		// Sets the screen up for the first tab, "Aovivo", a channel tab, overriding the YouTube
		// text set earlier.
		guideText.setVisibility(View.GONE);
		guideText
				.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
		searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
		pageSize = 10;
		query = "";
		if (hasNetwork()) {

			// If the last server load was 100 s ago, 100,000 ms is below 180,000 ms and the cached
			// list is shown through message 7; after 200 s the server is asked again.
			long startTime = preference.getLong("LOADSERIESTIME", 0);
			// reload the channel list from the server at most every 3 minutes
			if (System.currentTimeMillis() - startTime > 3 * 60 * 1000) {
				progressLayout.setVisibility(View.VISIBLE);
				new UpdateCheckTask().execute();

			} else {
				Message message1 = new Message();
				message1.what = 7;
				mainHandler.sendMessage(message1);
			}
		} else {
			// Offline start shows a notice and still loads the cached channels through message 7.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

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

			Message message1 = new Message();
			message1.what = 7;
			mainHandler.sendMessage(message1);

		}
		// The engine is started here and on every onStart.
		SopEngine.start();

	}

	@Override
	public void onStart() {
		super.onStart();
		SopEngine.start();

	}

	/**
	 * Reports a connection only when a network of type WIFI or MOBILE is both connected and
	 * available; any other network type, or no ConnectivityManager, gives false.
	 */
	private boolean hasNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		boolean connected = false;
		boolean wifiConnected = false;
		boolean mobileConnected = false;
		if (connectivityManager != null) {
			for (NetworkInfo ni : connectivityManager.getAllNetworkInfo()) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected() && ni.isAvailable())
						wifiConnected = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected() && ni.isAvailable())
						mobileConnected = true;
			}
			if (wifiConnected
					|| mobileConnected) {
				connected = true;
			}
		}
		return connected;

	}

	/**
	 * Asking for the package info is the check: NameNotFoundException means the package is not
	 * installed.
	 */
	private static boolean isPackageInstalled(String packagename, Context context) {

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns channel rows for a tab: index 0 and every tab other than "Ordenada" get the visible
	 * channels, "Ordenada" gets them sorted by description. For tabs other than 0 it also sets
	 * visibleCount from halfWidth; halfWidth 100 or less caps it at 80, so 120 channels give 80,
	 * and 101 to 170 leaves it unchanged.
	 */
	public static List<HashMap<String, String>> getChannels(int catIndex) {
		List<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String, String>>();
		// Opened lazily because static callers can run before onCreate has set the field.
		if (chanelDb == null)
			chanelDb = new ChannelDatabase(appContext, "Chanelstvsportplay.db");
		if (catIndex == 0)
			hashMaps = chanelDb.getVisibleMaps();
		else {
			selectedIndex = 0;

			if (!categoryNames[catIndex].equalsIgnoreCase("Best"))
				if (categoryNames[catIndex].equalsIgnoreCase("Ordenada"))
					hashMaps = chanelDb.getMapsSortedByDescription();
				else
					hashMaps = chanelDb.getVisibleMaps();
			else
				hashMaps = chanelDb.getVisibleMaps();

			if (halfWidth > 250 && halfWidth < 500)
				visibleCount = hashMaps.size();
			if (halfWidth <= 250 && halfWidth > 170)
				visibleCount = hashMaps.size();
			if (halfWidth <= 100) {
				if (hashMaps.size() > 80)
					visibleCount = 80;
				else
					visibleCount = hashMaps.size();
			}
			if (halfWidth >= 500)

				visibleCount = hashMaps.size();
		}
		return hashMaps;
	}

	/**
	 * Turns up to pageSize history entries into adapter rows: link from the URL, id from the
	 * volume value, dec from the title, view from the play count, path, and icon from the label.
	 */
	private List<HashMap<String, String>> buildVideoList() {
		List<HashMap<String, String>> mapArrayList = new ArrayList<HashMap<String, String>>();

		ArrayList<PlaybackState> playedList = playedDb.loadPlayed(pageSize);

		for (int i = 0; i < playedList.size(); i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			PlaybackState state = playedList.get(i);
			hashMap.put("link", state.getUrl());
			hashMap.put("res", "");
			hashMap.put("id", String.valueOf(state.getVolume()));
			hashMap.put("dec", state.getTitle());
			hashMap.put("view", state.getDuration() + "");
			hashMap.put("path", state.getPath());
			hashMap.put("icon", state.getLabel());
			mapArrayList.add(hashMap);
		}

		return mapArrayList;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, view, menuInfo);

	}

	/**
	 * Works only when the menu info is an expandable-list context info; a child row gives the
	 * query from childTo, and a group row from groupTo when its text is longer than one character.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
				.getMenuInfo();

		int type = ExpandableListView.getPackedPositionType(info.packedPosition);

		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			TextView textView = (TextView) info.targetView
					.findViewById(R.id.childTo);

			query = (String) textView.getText();

			return handleMenuItem(item) || super.onContextItemSelected(item);
		}

		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

			int textView = ExpandableListView
					.getPackedPositionGroup(info.packedPosition);

			Log.i("Link ", "Link is " + textView);

			TextView textView2 = (TextView) info.targetView
					.findViewById(R.id.groupTo);
			if (((String) textView2.getText()).length() > 1) {

				query = (String) textView2.getText();
				// This region name is shortened before it is used as the query.
				if (query.equals("Thua Thien-Hue"))
					query = "Hue";

				return handleMenuItem(item) || super.onContextItemSelected(item);
			}
		}

		return false;
	}

	/**
	 * Only item id 3 counts as handled; every other id falls through to the default handling.
	 */
	private static boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 3:
			new YoutubeFeedClient();

			return true;
		default:
			return false;
		}
	}

	/**
	 * Plays selectedPath from the play history: the stored count goes up by one (0 becomes 1, 4
	 * becomes 5) and is shown in countText, which a row tap must have set. Volume 20 selects the
	 * YouTube player and 10 the URL player; these are the only two values given an intent.
	 */
	public final void playVideo() {
		Intent intent = null;
		PlaybackState playback = playedDb.getChannelByLink(selectedPath);
		int viewedCrawCount = playback.getDuration();
		if (viewedCrawCount == 0)
			playedDb.updateViewByLink(selectedPath, 1);
		else
			playedDb.updateViewByLink(selectedPath, viewedCrawCount + 1);
		countText.setText(String.valueOf(viewedCrawCount + 1));
		if (playback.getVolume() == 20) {
			intent = new Intent(this, VideoYouTubePlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", playback.getUrl());
			intent.putExtra("id", selectedPath);
			intent.putExtra("time", playback.getTitle());
			intent.putExtra("icon", playback.getLabel());
			intent.putExtra("type", "YOUTUBE");
		} else if (playback.getVolume() == 10) {

			intent = new Intent(this, VideoSongPlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", "URL");
			intent.putExtra("type", "URL");
		}
		startActivity(intent);

	}

	/**
	 * Runs on a worker thread: sets isDayTime, runs a YouTube search for query and stores it in
	 * searchResult, then posts 1 for more than one entry and 0 otherwise; both only end the
	 * spinner in mainHandler, and VideoRefreshTask turns searchResult into rows.
	 */
	public final void runSearch() {
		Date timer = new Date(System.currentTimeMillis());
		if (timer.getHours() > 18 || timer.getHours() < 6)
			isDayTime = false;
		else
			isDayTime = true;
		Message message = new Message();
		new YoutubeFeedClient();
		Log.d("WeatherForecast", "city_name is " + query);
		searchResult = new VideoFeed();
		// On a ServiceException the empty VideoFeed made above stays in place, so the entry count
		// is 0 and message 0 is sent.
		try {
			searchResult = YoutubeFeedClient.search(query);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (searchResult.getEntries().size() > 1) {
			message.what = 1;
			mainHandler.sendMessage(message);
		} else {
			message.what = 0;
			mainHandler.sendMessage(message);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adHandler.removeCallbacksAndMessages(null); // no banner retries once the screen is gone
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Back asks for confirmation and finishes the activity only on OK.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						finish();

					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/**
	 * Layout click handler: searches YouTube for the title text on a worker thread and replaces
	 * mainView with a freshly inflated popup layout.
	 */
	public void searchClick(View target) {

		query = titleText.getText().toString();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		MainSportTVActivity.mainView = (ViewGroup) layoutInflater.inflate(
				R.layout.popup, null);
		progressDialog = ProgressDialog.show(MainSportTVActivity.this, "",
				getResources().getString(R.string.loading), true);
		new Thread() {

			public void run() {
				super.run();
				searchCity();
			}
		}.start();
	}

	/**
	 * Same search and result messages as runSearch, without updating isDayTime.
	 */
	public final void searchCity() {
		Message message = new Message();
		new YoutubeFeedClient();
		Log.d("WeatherForecast", "city_name is " + query);
		searchResult = new VideoFeed();
		try {
			searchResult = YoutubeFeedClient.search(query);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (searchResult.getEntries().size() > 1) {
			message.what = 1;
			mainHandler.sendMessage(message);
		} else {
			message.what = 0;
			mainHandler.sendMessage(message);
		}
	}

	@Override
	public final void a(r event) {
	}

	static void showRegisterDialog(final MainSportTVActivity activity) {
		final Dialog registerDialog = new Dialog(appContext,
				R.style.Theme_Dialog_Translucent);
		registerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerDialog.setCanceledOnTouchOutside(true);
		registerDialog.setContentView(R.layout.register);
		registerDialog.setTitle(null);
		registerDialog.setCancelable(false);
		final EditText edtEmail = (EditText) registerDialog
				.findViewById(R.id.edtEmail);
		((Button) registerDialog.findViewById(R.id.btnRegister))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// The dialog closes before validation, so a bad address only shows a toast
						// and the dialog has to be opened again.
						registerDialog.dismiss();
						String email = edtEmail.getText().toString().trim();
						email = email.replace(" ", "");
						String UserID = "";
						String mailaddress = "";

						if (isValidEmail(activity, email)) {
							if (email.length() > 22) {
								UserID = email.substring(0, 16);
								mailaddress = email;
							} else {
								UserID = email.replace("@", "").replace(".", "")
										+ "1234567890123456";
								mailaddress = email;
							}
							CreateAccountTask updateTask = activity.new CreateAccountTask(
									UserID, mailaddress);
							updateTask.execute((Void[]) null);
						} else {
							Toast.makeText(appContext, "Email Incorrect!",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		registerDialog.show();
	}

	/**
	 * matches() requires the whole string to fit emailPattern, not just a part of it.
	 */
	static boolean isValidEmail(MainSportTVActivity activity, String email) {
		return activity.emailPattern.matcher(email).matches();
	}

	/**
	 * Decodes Base64 text using charset for both the input bytes and the output string; an
	 * exception on the first attempt leads to one identical retry, whose exception reaches the
	 * caller.
	 */
	public static String decodeText(String textBase64) throws UnsupportedEncodingException, IOException {
		String text;
		try {
			text = new String(Base64Codec.decode(textBase64.getBytes(charset)), charset);
		} catch (Exception e) {
			text = new String(Base64Codec.decode(textBase64.getBytes(charset)), charset);
		}
		return text;
	}

	/**
	 * Runs on SearchTask's background thread; an empty query leaves the previous searchAdapter in
	 * place.
	 */
	static void searchChannels(MainSportTVActivity activity, String query) {
		Log.d("SEARCH", query);
		if (query.length() > 0) {
			if (chanelDb == null)
				chanelDb = new ChannelDatabase(appContext,
						"Chanelstvsportplay.db");

			activity.searchAdapter = new fr.renvaren.braziltool.adapter.VideoListAdapter(chanelDb, activity,
					chanelDb.searchByDescription(query));
		}
	}

	/**
	 * Drawer rows for YouTube results, read from the static videoResults; rows alternate between
	 * two view types by position parity.
	 */
	private static final class VideoListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ImageLoader imageCache;
		private de.viktorreiser.toolbox.widget.a_2 swipeCallback;

		@Override
		public int getCount() {
			return videoResults.size();
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public int getItemViewType(int position) {
			return position % 2;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			ViewHolder holder;
			// Rows are inflated once and their child views kept in a ViewHolder tag for reuse.
			if (convertView == null) {
				SwipeableHiddenView view = (SwipeableHiddenView) this.inflater.inflate(
						R.layout.list_item_song_text_icon_text, null);
				view.a(this.swipeCallback);
				holder = new ViewHolder();
				holder.countText = (TextView) view
						.findViewById(R.id.textcount);
				holder.timeText = (TextView) view
						.findViewById(R.id.texttime);
				holder.viewsText = (TextView) view
						.findViewById(R.id.textview);
				holder.nameText = (TextView) view.findViewById(R.id.text);
				holder.iconView = (ImageView) view.findViewById(R.id.icon);

				Log.i("WeatherForecast",
						"add"
								+ videoResults.get(position)
										.get("Icon"));
				view.setTag(holder);
				convertView = view;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The local view count from filmViewDb goes in viewsText, while the "Viewed:" line
			// shows the count reported by the search feed.
			int count = filmViewDb.loadVideo(
					videoResults.get(position).get("Id")).getCount();

			holder.countText
					.setText("Viewed: "
							+ videoResults.get(position).get(
									"Count"));
			// Time must be an integer string; anything else throws NumberFormatException while the
			// row is drawn.
			holder.timeText.setText("Time: "
					+ TimeFormat.formatTime(Integer.parseInt(videoResults
							.get(position).get("Time"))));

			holder.viewsText.setText("" + count);
			holder.nameText.setText(videoResults.get(position).get(
					"Name"));

			final String icon = videoResults.get(position).get("Icon");
			// The placeholder and the icon URL tag are set first, so the load callback only
			// updates an ImageView still tagged with that URL and a recycled row never shows
			// another row's image.
			holder.iconView.setImageResource(R.drawable.placeholder);
			holder.iconView.setTag(icon);

			Drawable cachedImage = this.imageCache.load(icon,
					new ImageLoader.Callback() {
						public void onLoaded(Drawable image) {
							ImageView view = (ImageView) videoList
									.findViewWithTag(icon);
							if (view != null) {
								view.setImageDrawable(image);
							}
						}
					});
			holder.iconView.setImageDrawable(cachedImage);
			return convertView;
		}

		static final class ViewHolder {

			TextView countText;
			TextView timeText;
			TextView viewsText;
			TextView nameText;
			ImageView iconView;
		}

	}

	/**
	 * Searches the local channels off the main thread, then asks videoHandler to show them.
	 */
	private final class SearchTask extends AsyncTask<Object, Object, Void> {

		private SearchTask() {
		}

		@Override
		protected Void doInBackground(Object... params) {

			if (!isCancelled() && query.length() > 0) {
				searchChannels(MainSportTVActivity.this, query);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Removing a pending message first means quick repeated searches cause a single
			// display 200 ms after the last one.
			videoHandler.removeMessages(0);
			videoHandler.sendEmptyMessageDelayed(0, 200);

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Reveals ten more channel rows after a short pause.
	 */
	private final class LoadMoreTask extends AsyncTask<Object, Object, Void> {

		private LoadMoreTask() {
		}

		@Override
		protected Void doInBackground(Object... params) {

			return loadMoreItems();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Raises the row limit by 10, so a list showing 10 rows shows 20.
			channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
			channelAdapter.notifyDataSetChanged();
			((SwipeableListView) channelList).a();

			super.onPostExecute(result);
		}

		private Void loadMoreItems() {

			if (!isCancelled()) {

				try {
					Thread.sleep(250L);

				} catch (InterruptedException e) {
				}
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			((SwipeableListView) channelList).a();
		}
	}

	/**
	 * Loads the next page of results off the main thread and adds it to the drawer list.
	 */
	private final class VideoRefreshTask extends AsyncTask<Object, Object, Void> {

		private VideoRefreshTask() {
		}

		@Override
		protected Void doInBackground(Object... params) {

			return loadMoreVideos();
		}

		@Override
		protected void onPostExecute(Void result) {
			// In the YouTube tab each fetched entry becomes a row with Id, Name, Icon, Time,
			// Count, UrlNor and UrlHQ appended to videoResults; other tabs raise searchAdapter's
			// row limit by 15.
			if (categoryNames[categoryIndex] == "YouTube") {
				if (searchResult != null) {
					Log.d("WeatherForecast", "Temp fmt is ");
					if (videoResults == null)
						videoResults = new ArrayList<HashMap<String, String>>();
					if (youtubeResults.size() > 0)
						youtubeResults.clear();
					youtubeResults = searchResult.getEntries();
					for (int i = 0; i < youtubeResults.size(); i++) {
						VideoEntry video = youtubeResults.get(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Id", video.getVideoId());
						map.put("Name", video.getTitle());
						map.put("Icon", video.getThumbnailUrl());

						map.put("Time", video.getDuration());
						map.put("Count", video.getViewCount());
						map.put("UrlNor", video.getMediaUrl());
						map.put("UrlHQ", video.getEmbedUrl());
						videoResults.add(map);
					}

				}

				((VideoListAdapter) ((HeaderViewListAdapter) videoList
						.getAdapter()).getWrappedAdapter())
						.notifyDataSetChanged();

			}
			else {
				searchAdapter.setMaxCount(searchAdapter.getCount() + 15);
				searchAdapter.notifyDataSetChanged();
			}
			((SwipeableListView) videoList).a();
			super.onPostExecute(result);
		}

		private Void loadMoreVideos() {

			if (!isCancelled()) {

				try {
					// Waits 1 s, then in the YouTube tab fetches the page after the rows already
					// held: with 20 rows, the page starting at 21.
					Thread.sleep(1000L);

				} catch (InterruptedException e) {
				}
				if (categoryNames[categoryIndex] == "YouTube") {
					new YoutubeFeedClient();
					Log.d("WeatherForecast", "city_name is " + query);
					searchResult = new VideoFeed();
					try {
						searchResult = YoutubeFeedClient.searchPage(query,
								videoResults.size() + 1);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onCancelled() {

			((SwipeableListView) videoList).a();
		}
	}

	/**
	 * Asks the server for the channel list, settings and update notices, writes channels to the
	 * database and tells mainHandler which list to show. The reply is split on "vqrespart": [0]
	 * "ver:N", [1] download URL, [2] source, [3] notice type, [4] title, [5] message, [6] type
	 * payload, [7] "Json:" channel array or "Ele:" tag.
	 */
	final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {

		String downloadUrl;
		String sourceUrl;
		String fileName;
		String fixUrl;
		private DefaultHttpClient client = new DefaultHttpClient();
		private DefaultHttpClient configClient = new DefaultHttpClient();

		private HttpGet getRequest = null;
		private HttpGet configRequest = null;
		private String updateType = "update";
		private String dialogTitle = "UPDATE NEW VERSION";
		private String dialogMessage = "There are new updates.You select the source download!";
		int remoteVersion = 0;

		private UpdateCheckTask() {
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return checkUpdate();
		}

		/**
		 * Runs on the main thread to show the update or notice dialog picked by updateType.
		 */
		@Override
		protected void onPostExecute(final String[] returnValues) {
			if (returnValues != null) {

				SharedPreferences preferences = getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);

				// A newer server build shows the dialog: "ver:25" against installed code 24
				// qualifies.
				if (remoteVersion > appVersionCode) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainSportTVActivity.appContext);
					builder.setTitle(dialogTitle);
					builder.setMessage(dialogMessage);
					builder.setCancelable(false);

					builder.setIcon(android.R.drawable.ic_dialog_info);

					if (updateType.equalsIgnoreCase("update")) {
						builder.setNegativeButton(
								"Source",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										final String url1 = "http://www."
												+ sourceUrl;
										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url1));
										startActivity(browserIntent1);
										dialog.cancel();
									}
								});
						builder.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(downloadUrl.replace(" ", "")));
										startActivity(browserIntent1);
									}
								});
					}
					if (updateType.equalsIgnoreCase("updatemyapp")) {
						builder.setNeutralButton(
								"Download",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(downloadUrl.replace(" ", "")));
										startActivity(browserIntent1);
									}
								});

					}
					if (updateType.equalsIgnoreCase("updatestore")) {
						builder.setNeutralButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(downloadUrl.replace(" ", "")));
										startActivity(browserIntent1);
									}
								});

					}
					if (updateType.equalsIgnoreCase("mynewapp")) {
						builder.setNeutralButton(
								"DOWNLOAD",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(downloadUrl.replace(" ", "")));
										startActivity(browserIntent1);
									}
								});

					}
					if (updateType.equalsIgnoreCase("newappstore")) {
						builder.setNeutralButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										Intent browserIntent1 = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(downloadUrl.replace(" ", "")));
										startActivity(browserIntent1);
									}
								});

					}
					if (updateType.equalsIgnoreCase("info")) {
						builder.setNegativeButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						builder.setPositiveButton(
								"Rate App",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										final String packageNameRate = MainSportTVActivity.appContext
												.getPackageName();
										intent.setData(Uri.parse("market://details?id="
												+ packageNameRate));
										startActivity(intent);
									}
								});
					}

					// sourceUrl as a package name decides visibility: update-style types show the
					// dialog only when that package is installed, and "newappstore" or "mynewapp"
					// only when it is not.
					try {
						getPackageManager().getApplicationInfo(sourceUrl, 0);
						if (updateType.equalsIgnoreCase("update")
								|| updateType.equalsIgnoreCase("updatestore")
								|| updateType.equalsIgnoreCase("info")
								|| updateType
										.equalsIgnoreCase("updatelinks")
								|| updateType
										.equalsIgnoreCase("updatemyapp")
								|| updateType.equalsIgnoreCase("fixlinks")) {
							preferences.getString("CHECK", "NO");
							builder.create().show();

						}
					} catch (PackageManager.NameNotFoundException e) {

						if (updateType.equalsIgnoreCase("newappstore")
								|| updateType.equalsIgnoreCase("mynewapp")) {
							builder.create().show();

						}
					}

				} else {

					// At or below the installed version, only notice types other than "update" and
					// "updatestore" can show a dialog.
					if (!updateType.equalsIgnoreCase("update")
							&& !updateType.equalsIgnoreCase("updatestore")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainSportTVActivity.appContext);
						builder.setTitle(dialogTitle);
						builder.setMessage(dialogMessage);
						builder.setCancelable(false);

						builder.setIcon(android.R.drawable.ic_dialog_info);

						if (updateType.equalsIgnoreCase("fixlinks")) {

							// The fix link is the seventh part when present, otherwise empty.
							if (returnValues.length >= 7)
								fixUrl = returnValues[6];
							else
								fixUrl = "";

							builder.setNeutralButton(
									"FIX NOW",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

						}
						if (updateType.equalsIgnoreCase("newappstore")) {
							builder.setNeutralButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent browserIntent1 = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(downloadUrl));
											startActivity(browserIntent1);
										}
									});

						}
						if (updateType.equalsIgnoreCase("info")) {
							builder.setNegativeButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							builder.setPositiveButton(
									"Rate App",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											final String packageNameRate = MainSportTVActivity.appContext
													.getPackageName();
											intent.setData(Uri.parse("market://details?id="
													+ packageNameRate));
											startActivity(intent);
										}
									});
						}

						try {
							getPackageManager().getApplicationInfo(sourceUrl, 0);
							if (updateType.equalsIgnoreCase("update")
									|| updateType.equalsIgnoreCase("updatestore")
									|| updateType.equalsIgnoreCase("info")
									|| updateType
											.equalsIgnoreCase("updatelinks")
									|| updateType
											.equalsIgnoreCase("updatemyapp")
									|| updateType.equalsIgnoreCase("fixlinks")) {
								preferences.getString("CHECK", "NO");
								builder.create().show();

							}
						} catch (PackageManager.NameNotFoundException e) {

							if (updateType.equalsIgnoreCase("newappstore")
									|| updateType.equalsIgnoreCase("mynewapp")) {
								builder.create().show();

							}
						}

					}

				}
			} else {
				Message message = new Message();
				message.what = 7;
				mainHandler.sendMessage(message);

			}

		}

		/**
		 * Runs in the background: sends one request and parses the reply; on a network failure it
		 * asks the config endpoint for a new server and hands over to checkServerType.
		 */
		private String[] checkUpdate() {
			// iconExtensions must be filled before any icon path is built from the JSON below.
			for (int i = 0; i < channelKeys.length; i++)
				iconExtensions.put(channelKeys[i], iconTypes[i]);

			charset = "CP1252";
			SharedPreferences preferences = getSharedPreferences(packageName
					+ "_preferences", Context.MODE_PRIVATE);
			System.currentTimeMillis();

			try {
				appVersionCode = appContext.getPackageManager().getPackageInfo(
						packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Date timer = new Date(System.currentTimeMillis());
			// The stored server is read but always replaced by the built-in one
			serverUrl = preferences.getString("SERVER",
					"http://www.primary.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.primary.example";
			String idUser = Settings.Secure.getString(
					MainSportTVActivity.appContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Query string with OS release, model, ANDROID_ID, version code and time, after which
			// "+", ":" and spaces become "_": model "Pixel 5" encodes to "Pixel+5" and ends as
			// "Pixel_5", and "10:15:00" ends as "10_15_00".
			String urlRequest = ("&and=ANDROID_" + Build.VERSION.RELEASE + "_"
					+ URLEncoder.encode(Build.MODEL) + "&id=" + idUser
					+ "&code=" + appVersionCode + "&time=" + timer.toString())
					.replace("+", "_").replace(":", "_").replace(" ", "_");
			getRequest = new HttpGet(serverUrl + "/getchannels.php?appname="
					+ appContext.getString(R.string.appname4) + urlRequest);
			getRequest
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			BasicHttpParams httpParamters = new BasicHttpParams();
			// 3 s to connect and 5 s to wait for data.
			HttpConnectionParams.setConnectionTimeout(httpParamters, 3000);
			HttpConnectionParams.setSoTimeout(httpParamters, 5000);
			client.setParams(httpParamters);
			String httpResponse = "";
			try {
				// fall back to the cached list if nothing arrives in time
				Message message = new Message();
				message.what = 7;
				// If no reply arrives within 25 s, message 7 shows the cached list; a reply
				// cancels it.
				mainHandler.sendMessageDelayed(message, 25000L);

				httpResponse = EntityUtils.toString(client.execute(getRequest)
						.getEntity(), "UTF-8");
				mainHandler.removeMessages(7);

			} catch (ClientProtocolException e) {
				Log.e("WeatherForecast", String.valueOf(e.getMessage()));
				Message message = new Message();
				message.what = 7;
				mainHandler.sendMessage(message);

			} catch (IOException e) {

				Log.e("ERR", "INVAIL SERVER");
				// On a network failure the config endpoint may supply a new server, stored as
				// SERVER when it starts with "http" and differs from the current one; a second
				// attempt follows either way.
				String configServerUrl = fetchServerConfig("https://config.example/serconfig.json");

				if (!configServerUrl.equalsIgnoreCase(serverUrl)
						&& configServerUrl.startsWith("http")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("SERVER", configServerUrl);
					editor.commit();
					Log.e("WeatherForecast", configServerUrl);
					checkServerType("apk");

				} else {
					Message message = new Message();
					message.what = 7;
					mainHandler.sendMessage(message);

					checkServerType("apk");
				}

			} finally {
				client.getConnectionManager().shutdown();
			}
			Log.v("WeatherForecast", "got a reply from update server");
			// An empty reply splits into one empty part, so it skips the parsing and sends message
			// 9.
			String[] returnValues = httpResponse.split("vqrespart");
			if (returnValues != null) {
				// The version, links and file name are read only for 3 to 10 parts.
				if ((returnValues.length > 2) && (returnValues.length < 11)) {
					if (returnValues[0].startsWith("ver:"))
						try {
							remoteVersion = Integer.parseInt(returnValues[0]
									.replace("ver:", ""));
						} catch (NumberFormatException e) {
							remoteVersion = 0;
						}
					else
						remoteVersion = 0;
					downloadUrl = returnValues[1];
					sourceUrl = returnValues[2];
					// Text after the last '/': ".../app-12.apk" gives "app-12.apk"; a link without
					// '/' is kept whole.
					fileName = returnValues[1].substring(
							returnValues[1].lastIndexOf('/') + 1);
					newVersionFileName = appContext.getString(R.string.app_name)
							.replace(" ", "") + remoteVersion + "-NEWVERSION"
							+ ".apk";

				}

				// More than 5 parts also set the notice type, title and message.
				if (returnValues.length > 5) {
					updateType = returnValues[3];

					dialogTitle = returnValues[4];
					dialogMessage = returnValues[5];

					if (returnValues.length >= 8) {

						String serid = returnValues[7];

						// An "Ele:" part is stored whole as CLOSETAG.
						if (serid.startsWith("Ele:")) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("CLOSETAG", serid);
							editor.commit();

						}

						preferences.getInt("VERRSERIES", 1);

						// Each JSON object needs id, dec, cat, name, link, icon and view as
						// strings; a missing key or a non-numeric id, cat or view skips only that
						// object.
						if (serid.startsWith("Json:")) {
							serid = serid.replace("Json:", "");
							jsonVideos.clear();
							if (chanelDb == null)
								chanelDb = new ChannelDatabase(appContext,
										"Chanelstvsportplay.db");
							try {
								JSONArray videos = new JSONArray(serid);
								for (int i = 0; i < videos.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									try {
										JSONObject video = (JSONObject) videos.get(i);

										String id = video.getString("id");
										String dec = video.getString("dec");
										String cat = video.getString("cat");

										String name = video.getString("name");
										String link = video.getString("link");
										String icon = video.getString("icon");
										String vw = video.getString("view");

										if (!icon.startsWith("http")
												&& !icon.startsWith("assets")) {
											icon = "assets://" + icon + "."
													+ iconExtensions.get(icon);
											map.put("res", icon);
										} else
											map.put("res", icon);

										map.put("link", name);
										map.put("play", link);
										map.put("fav", "0");
										map.put("id", id);
										int viewI = 0;
										// Empty cat or view strings count as 0.
										if (cat.length() > 0)
											viewI = Integer.parseInt(cat);

										int viewCount = 0;
										if (vw.length() > 0)
											viewCount = Integer.parseInt(vw);
										int idChanel = Integer.parseInt(id);
										// A stored link shorter than 10 characters is treated as
										// no channel, so the row is inserted; otherwise it is
										// updated in place.
										if (chanelDb.getChannelLink(idChanel)
												.length() < 10)
											chanelDb.insertCategorizedChannel(
													idChanel, name,
													dec, link,
													0, viewCount,
													viewI, icon);
										else
											chanelDb.updateChannelFull(
													idChanel, name,
													dec, link, viewCount,
													viewI, icon);

										jsonVideos.add(map);
									} catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
									}

								}
								// Any stored channel sends message 9 and records LOADSERIESTIME,
								// which onCreate checks to skip reloads for three minutes; nothing
								// parsed sends message 7.
								if (jsonVideos.size() > 0) {

									Message message = new Message();
									message.what = 9;
									mainHandler.sendMessage(message);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putInt("VERRSERIES",
											remoteVersion);
									editor.putLong("LOADSERIESTIME",
											System.currentTimeMillis());
									editor.commit();

								} else {

									Message message = new Message();
									message.what = 7;
									mainHandler.sendMessage(message);

								}

							} catch (JSONException e1) {
								e1.printStackTrace();
								Message message = new Message();
								message.what = 7;
								mainHandler.sendMessage(message);

							}

						}

						else {
							Message message = new Message();
							message.what = 7;
							mainHandler.sendMessage(message);

						}
					}

					// "updateads" needs a seventh part with at least two ids split on "vqads";
					// they become ADSID and ADSID2.
					if (updateType.equalsIgnoreCase("updateads") && returnValues.length > 6) {
						// two ad unit ids separated by "vqads"
						adsIds = returnValues[6];
						String[] ads = adsIds.split("vqads");
						if (null != ads && ads.length > 1) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("ADSID", ads[0]);
							editor.putString("ADSID2", ads[1]);
							editor.commit();
						}

					}

					if (updateType.equalsIgnoreCase("updatecloseads") && returnValues.length > 6) {

						String closeAds = returnValues[6];
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("CLOSEADS", closeAds);
						editor.commit();

					}

					// TYPEADS picks the banner provider when mainHandler handles message 10.
					if (updateType.equalsIgnoreCase("updatetypeads") && returnValues.length > 6) {
						String typeAds = returnValues[6];
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("TYPEADS", typeAds);
						editor.commit();

					}

					if (updateType.equalsIgnoreCase("updatefunnyurl") && returnValues.length > 6) {
						String typeAds = returnValues[6];
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("FunnyUrl", typeAds);
						editor.commit();

					}
				} else {
					Message message = new Message();
					message.what = 9;
					mainHandler.sendMessage(message);

				}
			} else {
				checkServerType("live");
			}
			return returnValues;
		}

		/**
		 * Retries the request against a built-in server picked by typeServer ("apk", "live" or
		 * another value) and parses the reply the same way as checkUpdate, sending message 9 in
		 * the places where checkUpdate sends 7. String.split never returns null, so each pass ends
		 * at the return after the reply is handled.
		 */
		private void checkServerType(String typeServer) {
			while (true) {
				SharedPreferences preferences = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE);
				System.currentTimeMillis();

				try {
					appVersionCode = appContext.getPackageManager().getPackageInfo(
							packageName, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				Date timer = new Date(System.currentTimeMillis());
				// The stored servers are read but always replaced by the built-in ones
				if (typeServer.equalsIgnoreCase("apk")) {
					// Each type reads its stored server, then replaces it with a built-in address.
					serverUrl = preferences.getString("SERVER",
							"http://primary.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://www.primary.example";
				} else if (typeServer.equalsIgnoreCase("live")) {
					serverUrl = preferences.getString("SERVER1",
							"http://www.backup.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://www.mirror.example";
				} else {
					serverUrl = preferences.getString("SERVER2",
							"http://fallback.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://mirror.example";
				}

				String idUser = Settings.Secure.getString(
						MainSportTVActivity.appContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String urlRequest = ("&and=ANDROID_" + Build.VERSION.RELEASE + "_"
						+ URLEncoder.encode(Build.MODEL) + "&id=" + idUser
						+ "&code=" + appVersionCode + "&time=" + timer.toString())
						.replace("+", "_").replace(":", "_").replace(" ", "_");
				getRequest = new HttpGet(serverUrl + "/getchannels.php?appname="
						+ appContext.getString(R.string.appname4) + urlRequest);
				getRequest
						.setHeader(
								"User-Agent",
								"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
				BasicHttpParams httpParamters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParamters, 3000);
				HttpConnectionParams.setSoTimeout(httpParamters, 5000);
				client.setParams(httpParamters);
				String httpResponse = "";
				try {
					Message message = new Message();
					message.what = 7;
					mainHandler.sendMessageDelayed(message, 25000L);

					httpResponse = EntityUtils.toString(client.execute(getRequest)
							.getEntity(), "UTF-8");
					mainHandler.removeMessages(7);

				} catch (ClientProtocolException e) {
					Log.e("WeatherForecast", String.valueOf(e.getMessage()));
					Message message = new Message();
					message.what = 7;
					mainHandler.sendMessage(message);

				} catch (IOException e) {

					Log.e("ERR", "INVAIL SERVER");
					String configServerUrl = fetchServerConfig("https://config.example/serconfig.json");

					if (!configServerUrl.equalsIgnoreCase(serverUrl)
							&& configServerUrl.startsWith("http")) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("SERVER", configServerUrl);
						editor.commit();
						Log.e("WeatherForecast", configServerUrl);

					}
					// After a network failure here, message 9 shows the cached list with the
					// disclaimer.
					Message message = new Message();
					message.what = 9;
					mainHandler.sendMessage(message);

				} finally {
					client.getConnectionManager().shutdown();
				}
				Log.v("WeatherForecast", "got a reply from update server");
				String[] returnValues = httpResponse.split("vqrespart");
				if (returnValues != null) {
					if ((returnValues.length > 2) && (returnValues.length < 11)) {
						if (returnValues[0].startsWith("ver:"))
							try {
								remoteVersion = Integer.parseInt(returnValues[0]
										.replace("ver:", ""));
							} catch (NumberFormatException e) {
								remoteVersion = 0;
							}
						else
							remoteVersion = 0;
						downloadUrl = returnValues[1];
						sourceUrl = returnValues[2];
						fileName = returnValues[1].substring(
								returnValues[1].lastIndexOf('/') + 1);
						newVersionFileName = appContext.getString(R.string.app_name)
								.replace(" ", "") + remoteVersion + "-NEWVERSION"
								+ ".apk";

					}

					if (returnValues.length > 5) {
						updateType = returnValues[3];

						dialogTitle = returnValues[4];
						dialogMessage = returnValues[5];

						if (returnValues.length >= 8) {

							String serid = returnValues[7];
							if (serid.startsWith("Ele:")) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("CLOSETAG", serid);
								editor.commit();

							}

							preferences.getInt("VERRSERIES", 1);

							if (serid.startsWith("Json:")) {
								serid = serid.replace("Json:", "");
								jsonVideos.clear();
								if (chanelDb == null)
									chanelDb = new ChannelDatabase(appContext,
											"Chanelstvsportplay.db");
								try {
									JSONArray videos = new JSONArray(serid);
									for (int i = 0; i < videos.length(); i++) {
										HashMap<String, String> map = new HashMap<String, String>();
										try {
											JSONObject video = (JSONObject) videos.get(i);

											String id = video.getString("id");
											String dec = video.getString("dec");
											String cat = video.getString("cat");

											String name = video.getString("name");
											String link = video.getString("link");
											String icon = video.getString("icon");
											String vw = video.getString("view");

											if (!icon.startsWith("http")
													&& !icon.startsWith("assets")) {
												icon = "assets://" + icon + "."
														+ iconExtensions.get(icon);
												map.put("res", icon);
											} else
												map.put("res", icon);

											map.put("link", name);
											map.put("play", link);
											map.put("fav", "0");
											map.put("id", id);
											int viewI = 0;
											if (cat.length() > 0)
												viewI = Integer.parseInt(cat);

											int viewCount = 0;
											if (vw.length() > 0)
												viewCount = Integer.parseInt(vw);
											int idChanel = Integer.parseInt(id);
											if (chanelDb.getChannelLink(idChanel)
													.length() < 10)
												chanelDb.insertCategorizedChannel(idChanel,
														name, dec, link, 0,
														viewCount, viewI, icon);
											else
												chanelDb.updateChannelFull(idChanel,
														name, dec, link, viewCount,
														viewI, icon);

											jsonVideos.add(map);
										} catch (JSONException | NumberFormatException e) {
											e.printStackTrace();
										}

									}
									if (jsonVideos.size() > 0) {

										Message message = new Message();
										message.what = 9;
										mainHandler.sendMessage(message);
										SharedPreferences.Editor editor = preferences.edit();
										editor.putInt("VERRSERIES", remoteVersion);
										editor.putLong("LOADSERIESTIME",
												System.currentTimeMillis());
										editor.commit();

									} else {

										Message message = new Message();
										message.what = 7;
										mainHandler.sendMessage(message);

									}

								} catch (JSONException e1) {
									e1.printStackTrace();
									Message message = new Message();
									message.what = 9;
									mainHandler.sendMessage(message);

								}

							}

							else {
								Message message = new Message();
								message.what = 9;
								mainHandler.sendMessage(message);

							}
						}

						if (updateType.equalsIgnoreCase("updateads") && returnValues.length > 6) {
							adsIds = returnValues[6];
							String[] ads = adsIds.split("vqads");
							if (null != ads && ads.length > 1) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("ADSID", ads[0]);
								editor.putString("ADSID2", ads[1]);
								editor.commit();
							}

						}

						if (updateType.equalsIgnoreCase("updatecloseads") && returnValues.length > 6) {

							String closeAds = returnValues[6];
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("CLOSEADS", closeAds);
							editor.commit();

						}

					} else {
						Message message = new Message();
						message.what = 9;
						mainHandler.sendMessage(message);

					}
					return;
				}

				String configServerUrl = fetchServerConfig("https://config.example/serconfig.json");

				if (configServerUrl.equalsIgnoreCase(serverUrl)
						|| !configServerUrl.startsWith("http")) {
					break;
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("SERVER", configServerUrl);
				editor.commit();
				Log.e("WeatherForecast", configServerUrl);
				typeServer = "";
			}
		}

		private String fetchServerConfig(String url) {
			long startTime = System.currentTimeMillis();
			configClient = new DefaultHttpClient();
			configRequest = new HttpGet(url);
			configRequest
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams httpParamters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParamters, 3000);
			HttpConnectionParams.setSoTimeout(httpParamters, 5000);
			configClient.setParams(httpParamters);

			String httpResponse = "";
			try {

				httpResponse = EntityUtils.toString(configClient.execute(configRequest)
						.getEntity(), "UTF-8");

			} catch (ClientProtocolException e) {
				Message message = new Message();
				message.what = 7;
				mainHandler.sendMessage(message);
			} catch (IOException e) {

				Message message = new Message();
				message.what = 7;
				mainHandler.sendMessage(message);
			} finally {
				configClient.getConnectionManager().shutdown();
				Log.d("WeatherForecast", "update check finished in "
						+ (System.currentTimeMillis() - startTime) + "ms");
			}

			if (httpResponse != null) {
				if (httpResponse.startsWith("ser:"))
					httpResponse = httpResponse.replace("ser:", "");
				else
					httpResponse = "";
			}

			return httpResponse;
		}

		@Override
		protected void onPreExecute() {
		}

	}

	/**
	 * Registers the device account with the server in the background and stores the outcome under
	 * CREATEACCOUNT.
	 */
	public final class CreateAccountTask extends AsyncTask<Void, Void, String[]> {

		private DefaultHttpClient httpClient = new DefaultHttpClient();

		private HttpGet request = null;
		private boolean skipped = false;
		int status = 0;
		String login;
		String mailAddress;

		@Override
		protected String[] doInBackground(Void... params) {
			return createAccount();
		}

		@Override
		protected void onPostExecute(final String[] returnValues) {
			// A reply of 1 to 7 parts is checked: "Create:" stores OK, "ERROR" stores NO, each
			// with its own dialog; message 0 is sent in every case to end the spinner.
			if (returnValues != null && returnValues.length > 0
					&& returnValues.length < 8) {

				if (returnValues[0].startsWith("Create:")) {

					Log.v("WeatherForecast", "got a reply from update server "
							+ returnValues[0]);

					SharedPreferences.Editor editor = getSharedPreferences(
							packageName + "_preferences",
							Context.MODE_PRIVATE).edit();
					editor.putString("CREATEACCOUNT", "OK");
					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("Create Account Successfully");
					builder.setMessage("Please search on SeachBox");
					builder.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
					builder.create().show();
				}
				if (returnValues[0].startsWith("ERROR")) {
					SharedPreferences.Editor editor = getSharedPreferences(
							packageName + "_preferences",
							Context.MODE_PRIVATE).edit();
					editor.putString("CREATEACCOUNT", "NO");
					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("Create Account Not Successfully");
					builder.setMessage("Please search on SeachBox");
					builder.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
					builder.create().show();

				}
			}

			Message message = new Message();
			message.what = 0;
			mainHandler.sendMessage(message);
		}

		public CreateAccountTask(String login, String mailAddress) {
			this.login = login;
			this.mailAddress = mailAddress;

		}

		/**
		 * Sends login as the app name plus ANDROID_ID, the derived id as password and the email,
		 * with "+", ":" and spaces turned into "_". A network failure makes the reply "ERROR",
		 * which splits into the single part "ERROR".
		 */
		private String[] createAccount() {
			System.currentTimeMillis();
			try {
				appContext.getPackageManager().getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			new Date(System.currentTimeMillis());
			getSharedPreferences(packageName + "_preferences",
					Context.MODE_PRIVATE).getString("SERVER",
					"http://primary.example").startsWith("http://");
			String idUser = Settings.Secure.getString(
					getBaseContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// URLEncoder turns "@" into "%40", and none of the later replacements touch it.
			String urlParameters = ("&login=" + appContext.getString(R.string.appname)
					+ "_" + idUser + "&password=" + URLEncoder.encode(this.login)
					+ "&mail_address=" + URLEncoder.encode(this.mailAddress)).replace("+", "_")
					.replace(":", "_").replace(" ", "_");
			request = new HttpGet("http://primary.example" + "/createaccount.php?"
					+ urlParameters);
			request.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams httpParamters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParamters, 3000);
			HttpConnectionParams.setSoTimeout(httpParamters, 5000);
			httpClient.setParams(httpParamters);
			String httpResponse = "";
			try {
				httpResponse = EntityUtils.toString(httpClient.execute(request)
						.getEntity(), "UTF-8");

			} catch (ClientProtocolException e) {
				httpResponse = "ERROR";
			} catch (IOException e) {
				httpResponse = "ERROR";
			} finally {
				httpClient.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}

			Log.v("WeatherForecast", "got a reply from update server");
			return httpResponse.split("tachchuoi");
		}

		@Override
		protected void onPreExecute() {

		}
	}

	/**
	 * Search text listener that only writes each change to the log.
	 */
	final class FeedLogger implements SearchListener {

		public FeedLogger() {
		}

		@Override
		public void onSearchTextChanged(String text) {
			Log.d("FEED", text);

		}

	}

}
