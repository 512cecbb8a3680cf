package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.model.PlaybackState;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.util.Base64Codec;
import fr.renvaren.braziltool.util.ImageLoader;
import fr.renvaren.braziltool.util.TimeFormat;

import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

import sop.SopEngine;
import sop.SopTask;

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

@SuppressLint("NewApi")
public class MainActivity extends Activity implements d_2{
	static ListView listVideo;
	public static ListView listChannel;
	static View popupView;
	static Context appContext;
	private static int visibleItemCount;
	private static String packageName;
	private static Activity mainActivity;
	public static ViewedDatabase dbFilm;
	static VideoViewedDatabase dbFilmViewed;
	static ChannelDatabase dbPlayed;
	public static ChannelDatabase dbChannel;
	static FilmListAdapter channelAdapter;
	static int selectedIndex = 0;
	static int selectedCategory = 0;
	static String selectedPath = "";
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	static HashMap<String, String> iconExtensions = new HashMap<String, String>();
	public static String textCharset = "";
	public static List<HashMap<String, String>> youtubeItems = new ArrayList<HashMap<String, String>>();
	protected static int halfWidth = 160;
	protected static int halfHeight = 215;
	static HashMap<String, String> channelLinks = new HashMap<String, String>();
	static HashMap<String, LinearListView> linearListViews = new HashMap<String, LinearListView>();
	static HashMap<String, String> categoryMap = new HashMap<String, String>();
	static String[] categoryNames = new String[] { "Fav", "Brazil", "FilmesHD", "Guia TV",
			"Mais Apps" };
	static int[] categoryCounts = new int[7];
	static String[] categoryExtra = new String[0];
	public static int pendingCount = 0;
	static final File downloadDir =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	static List<HashMap<String, String>> jsonItems = new ArrayList<HashMap<String, String>>();
	static String[] channelNames = new String[]{};
	static int[] channelIndexes = new int[]{};
	static String[] channelTags = new String[]{};
	static String[] defaultTags = new String[]{""};
	static String[] channelIcons = new String[]{};
	static String[] channelLogos = new String[]{};
	// File extension of each bundled channel icon, same order as iconKeys
	static String[] iconFileTypes = {"jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png",
			"png", "png", "png", "png", "jpg", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "png",
			"png", "png", "jpg", "png", "png", "php", "jpg", "png", "png", "gif", "gif", "gif", "png", "png", "gif",
			"png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "jpg", "jpg", "jpg", "jpg", "png",
			"png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png",
			"gif", "jpg", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg",
			"png", "jpg", "png", "png", "png", "png", "png", "png", "gif", "png", "png", "png", "png", "png", "png",
			"jpg", "png", "png", "gif", "gif", "gif", "gif", "gif", "jpg", "png", "jpg", "png", "png", "png", "png",
			"jpg", "png", "jpg", "png", "png", "jpg", "png", "jpg", "png", "jpg", "gif", "gif", "png", "gif", "gif",
			"gif", "png", "jpg", "jpg", "png", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "jpg",
			"png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg",
			"jpg", "jpg", "png", "png", "png", "jpg", "png", "gif", "jpg", "png", "jpg", "png", "png", "png", "png",
			"png", "png", "png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "jpg", "jpg", "jpg", "jpg", "png",
			"png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "gif", "gif",
			"jpg", "png", "gif", "png", "png", "png", "png", "gif", "jpg", "png", "png", "png", "gif", "png", "jpg",
			"png", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "png", "png", "png", "jpg"};
	// Names of the bundled channel icons
	static String[] iconKeys = {"adinet", "ae", "amazonsat", "americandad", "animacao", "animal_planet", "avatar2", "axn",
			"babytv", "band", "band_jang", "band_news", "band_sports", "batman", "be_in_sports_hd", "ben10",
			"big_bang_theory", "bigbangtheory", "bio", "bob_esponja", "cam1", "canal_brasil", "canal21_rede_mercosul",
			"canal5hd", "canaloff", "cancao_nova", "cartoon_network", "cavaleiros", "cavaleiros_zodiaco",
			"caverna_dragao", "cavernadodragao", "chapolim", "chaves", "checkupdate", "chef_tv", "chris", "cine_brasil",
			"cine_brasil_tv", "cine_sky_br", "cine_sky_br_hd", "cinecomedia", "cineflash", "cinemax_lam", "cineterror",
			"city_tv", "cleveland_show", "cleverland", "combate", "comedycentral", "coragem", "criminal_minds", "csi",
			"cth1", "cth2", "cth3", "cth4", "cth5", "dbz", "dexter", "discohd", "discovery_channel",
			"discovery_civilization", "discovery_kids", "discovery_science", "discovery_turbo", "disney", "disney_xd",
			"disneyjr", "disneyjunior", "disneyxd", "dragon_ball", "drake_josh", "drakejosh", "e_br", "eine",
			"elclasico", "elclasico1", "espn_brasil", "espn_hd", "espn_internacional", "esporte_interativo",
			"euapatroaeascriancas", "family_guy", "familyguy", "filmeshd", "fox", "fox_sports", "foxlife", "foxmovies",
			"foxsports2", "friends", "futurama", "fx", "galinha", "gameofthrones", "gazeta", "ghd", "glee", "glitz",
			"globo", "globonews", "gloob", "gnt", "goal2", "gossip_girl", "grossip", "hbo", "hbo_br_este",
			"hbo_family_br", "hbo_family_lam", "hbo_plus", "hbo2", "hbohd", "hbosignature", "heroes", "history",
			"home_health", "homesemeio", "horas24", "icarly", "isat", "kenan_kel", "ligadajustica", "logo_gazeta",
			"lost", "louve_tv", "maluco_pedaco", "manchesterunitedvsolympiakos", "max_lam", "max_prime_este",
			"maxprime", "mega_tv_br", "megapix", "mgm_channel_br", "mixtv", "mrbeantv", "mtv", "multishow", "naruto",
			"natgeo", "nba", "nfl", "nick", "nick_hd", "nickjr", "ossimpsons", "oz", "padrinhosmagicos", "papaleguas",
			"parana_educativo", "patroa_criancas", "pfc", "picapau", "pinguins", "pokemon", "prisionbreake",
			"prison_break", "rbtvrede", "record", "rede_familia", "rede_gospel", "rede_tv", "redefamilia", "redesuper",
			"rittv", "rjtv", "rtve", "sbt", "schalkevsrealmadrid", "scoobydoo", "set_br", "sevillafc", "simpsons",
			"sky_br_canal_do_cliente", "sky_uk_sports_f1", "sky_uk_sports1", "sky_uk_sports2", "sky_uk_sports3",
			"sky_uk_sports4", "smallville", "sony", "south_park", "space", "sport_tv1_pt", "sport_tv3_pt",
			"sport_tv4_pt", "sportspl", "sportsplus", "sporttv", "sporttv1", "sporttv2", "sportv", "sportv", "sportv2",
			"sportv3", "studio", "supernatural", "syfy", "taroba_tv", "tbs", "tc_action", "tc_fun", "tc_pipoca",
			"tc_premium", "tc_touch", "tccult", "tcm", "tcm_classic_entertainment", "telesur", "thuncercats2011", "tlc",
			"tnh", "tnt", "todo_mundo_odeia_chris", "tom_jerry", "tooncast", "trutvhd", "tv_alfenas", "tv_com",
			"tv_diario", "tvcomrs", "tve", "tvencola", "tvfaap", "tvpocos", "tvuniao", "tvurbana", "twdead",
			"two_half_men", "ummaluco", "universal", "vh1_lam", "viva", "warner", "xmen", "discoveryid"};

	int screenWidth;
	int screenHeight;
	LinearLayout checkBoxLayout;
	CheckBox checkBoxTv;
	protected String adUnitId;
	protected RelativeLayout adLayout;
	ProgressDialog progressDialog;
	private String adUnitIdInterstitial;
	private AdView adView;
	private CheckBox checkBoxPlay;
	private CheckBox checkBoxFolder;
	private LinearLayout progressLayout;
	private TextView loadingText;
	DownloadManager downloadManager;
	long downloadId;
	Uri downloadUri;
	private FilmListAdapter searchAdapter;
	MultiDirectionSlidingDrawer drawer;
	TextView currentTextView;
	TextView selectedTextView;
	SearchBar searchBar;
	protected String channelId;
	public String serverUrl;
	public int versionCode;
	public String newVersionFileName;
	public String adsConfig;
	TextView titleView;
	TextView guideText;
	String categoryName;
	String searchQuery;
	int selectedPosition = -1;
	String pendingValue = null;
	ArrayList<String> urlList = new ArrayList<String>();
	ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
	private BannerView bannerView = null;
	boolean flagP = false;
	boolean isDaytime = true;
	boolean flagR = false;
	PopupMenu playMenu = null;
	PopupMenu serverMenuA = null;
	PopupMenu serverMenuB = null;
	PopupMenu serverMenuC = null;
	PopupMenu serverMenuD = null;
	PopupMenu serverMenuE = null;
	ArrayList<VideoEntry> tvItems = new ArrayList<VideoEntry>();
	VideoFeed searchResult = null;
	float textSizeLarge = 16;
	float textSizeMedium = 16;
	float textSizeSmall = 16;
	float textScale = 1;
	String[] tagsA = {};
	String[] tagsB = {};
	String[] category = { "chanelfilms" };
	String[] categoryLabel = {"Chanel TV"};
	PopupMenu menuMain = null;
	PopupMenu menuYoutube = null;
	int pageSize = 20;

	// Populate data
	private BaseAdapter categoryAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView,  ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
			}
			if (selectedCategory == position) {
				if (selectedTextView != null) {
					selectedTextView.setTextColor(appContext.getResources().getColor(R.color.green));
				}
				selectedTextView = ((TextView) convertView);
				selectedTextView.setTextColor(appContext.getResources().getColor(R.color.green));
			}
			((TextView) convertView).setText(categoryNames[position]);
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
			return categoryNames.length;
		}
	};

	LinearListView.c categoryClickListener = new LinearListView.c() {

		@Override
		public void a(View v, final int position) {
			selectedIndex = 0;
			if (selectedCategory != position) {
				if (selectedTextView != null) {
					selectedTextView.setTextColor(appContext.getResources().getColor(R.color.red));
				}
				selectedTextView = ((TextView) v);
				selectedTextView.setTextColor(appContext.getResources().getColor(R.color.green));
				selectedCategory = position;
			}
			if (categoryNames[position].equalsIgnoreCase("Mais Apps")) {
				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				String moreUrl = prefs.getString("MoreUrl", "http://apps.example");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreUrl));
				startActivity(marketIntent);
			} else if (categoryNames[position].equalsIgnoreCase("FilmesHD")) {
				channelAdapter.setItems(loadChannels(2));
				channelAdapter.notifyDataSetChanged();
			}
			if (categoryNames[position].equalsIgnoreCase("Brazil")) {
				channelAdapter.setItems(loadChannels(1));
				channelAdapter.notifyDataSetChanged();
			}else if (categoryNames[position].equalsIgnoreCase("Guia TV")) {
				Boolean isinstalled = isAppInstalled("vu.com.brasil.tvguide", appContext);
				if (isinstalled) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setComponent(ComponentName.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(intent);

				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=vu.com.brasil.tvguide"));
					startActivity(intent);
				}
			} else if (!categoryNames[position].equalsIgnoreCase("YOUTUBE")) {
				guideText.setVisibility(View.GONE);
				guideText.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
				searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
				pageSize = 10;
				channelAdapter.setItems(loadChannels(selectedCategory));
				channelAdapter.notifyDataSetChanged();
			} else {
				guideText.setVisibility(View.VISIBLE);
				guideText.setText("Enter name video what you want to play!");
				searchBar.searchField.setHint("search video on YouTube");
				pageSize = 20;
				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				String checkAcc = prefs.getString("CREATEACCOUNT", "NO");
				if (!(checkAcc.equals("OK"))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setMessage("You can only done after creating an account.").setCancelable(false).setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int id) {
							showRegisterDialog(MainActivity.this);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert11 = builder.create();
					alert11.show();
				} else {
					channelAdapter.setItems(buildSearchList());
					channelAdapter.notifyDataSetChanged();
				}
			}

			selectedCategory = position;
		}
	};

	final Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				Log.d("WeatherForecast", "Temp is ");
				textCharset = "CP1252";
				if (!SopEngine.isReady(appContext)) {
					try {
						new SopTask(appContext).execute(MainActivity.decodeText("aHR0cHM6Ly9kbC5kcm9wYm94dXNlcmNvbnRlbnQuY29tL3MvM3l5YWU1MW1iZXhvYmJlL3BsYXllcg=="));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				InputMethodManager imm = (InputMethodManager)getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
				mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				searchBar.setVisibility(View.VISIBLE);

				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);

				String da = prefs.getString("ADSID", appContext.getString(R.string.keyad));
				adUnitIdInterstitial = prefs.getString("ADSID2", appContext.getString(R.string.keyadint));
				String typeAds = prefs.getString("TYPEADS", "ADMOB");
				if (typeAds.equalsIgnoreCase("ADMOB")) {
					adView = new AdView(appContext);
					try {
						adView.setAdUnitId(MainActivity.decodeText(da));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					adView.setAdSize(AdSize.SMART_BANNER);

					adView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							adUnitId = getString(R.string.keyadg2);
							Message msg = new Message();
							msg.what = 11;
							adHandler.sendMessageDelayed(msg, 15000);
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
					RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adview);
					mainLayout.removeAllViews();
					mainLayout.addView(adView);

					adView.loadAd(new AdRequest.Builder().build());
				}else {// SMAATO ADS
					if (bannerView == null) {
						bannerView = new BannerView(appContext);
						bannerView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adview);
					mainLayout.removeAllViews();
					mainLayout.addView(bannerView);

					if (!bannerView.isShown()) {
						bannerView.setVisibility(View.VISIBLE);
						if (adView != null) {
							adView.setVisibility(View.GONE);
						}
						bannerView.a(MainActivity.this);
						// banner view ads
						bannerView.e().b(0);
						bannerView.e().a(0);
						bannerView.b(true);
						bannerView.c(); // starts to load ads

					}
				}
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (msg.what == 0) {
					Log.d("WeatherForecast", "Temp is ");
				} else if (msg.what == 7) {
					textCharset = "CP1252";
					getSharedPreferences(packageName + "_preferences", MODE_PRIVATE).getString("AGREE", "No").equalsIgnoreCase("No");
					channelAdapter.setItems(loadChannels(1));
					channelAdapter.notifyDataSetChanged();
					listChannel.invalidate();
					progressLayout.setVisibility(View.GONE);
				} else if (msg.what == 9) {
					SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
					String agreeCheck = prefs.getString("AGREE", "No");
					if (agreeCheck.equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
						builder.setMessage("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)").setCancelable(false).setPositiveButton("Agree(OK)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("AGREE", "YES");
								editor.commit();
								channelAdapter.setItems(loadChannels(1));
								channelAdapter.notifyDataSetChanged();
								listChannel.invalidate();
							}
						});
						builder.setNegativeButton("Disagree(No)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("AGREE", "NO");
								editor.commit();

								channelAdapter.setItems(loadChannels(1));
								channelAdapter.notifyDataSetChanged();
								listChannel.invalidate();
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
					}
					else {
						channelAdapter.setItems(loadChannels(1));
						channelAdapter.notifyDataSetChanged();
						listChannel.invalidate();
					}
					progressLayout.setVisibility(View.GONE);
				}else{
					Log.d("WeatherForecast", "Temp is ");
				}
			}
		}
	};

	public int currentCategory = 0;
	private String lastServerUrl = "";
	boolean downloadStarted = false;
	boolean downloadDone = false;
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor c = downloadManager.query(query);
				if (c.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == c
						.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {

					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("APK Download Completed");
					builder.setMessage("Update Now!");
					builder.setNeutralButton("Update", new  DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(downloadDir.toURI() + newVersionFileName),
									"application/vnd.android.package-archive");
							startActivity(intent);
							unregisterReceiver(receiver);
							downloadStarted = false;
							downloadDone = false;
						}
					});
					AlertDialog alert11 = builder.create();
					alert11.show();
				}
				c.close();
			}
		}
	};
	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listVideo.setAdapter(searchAdapter);
			if (!drawer.e()) {
				drawer.d();
				drawer.bringToFront();
			}
			Message msgR = new Message();
			msgR.what = 0;
			messageHandler.sendMessageDelayed(msgR, 200);
		}
	};

	private Handler emptyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private final Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 11) {
				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				if (adUnitId == null) {
					adUnitId = prefs.getString("ADSID", appContext.getString(R.string.keyadg1));
				}
				prefs.getString("ADSID2", appContext.getString(R.string.keyadintg1));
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
					public void onAdFailedToLoad(int errorCode) {
						adUnitId = getString(R.string.keyadg2);
						Message msg = new Message();
						msg.what = 11;
						adHandler.sendMessageDelayed(msg, 15000);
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
				adLayout = (RelativeLayout) findViewById(R.id.adview);
				adLayout.removeAllViews();
				adLayout.addView(adView);
				adLayout.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());
				Log.d("HANDLER", "Temp is ");
			} else if (msg.what == 8) {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setMessage("Por favor verifique sua conex\u00e3o a internet. te agradece!").setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}
		}
	};

	final class FeedListener implements SearchListener {

		public FeedListener() {
		}

		@Override
		public void onSearchTextChanged(String query) {
			Log.d("FEED", query);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainfilms);
		mainActivity = this;
		appContext = this;
		// Image loader configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth() * 1;
		screenHeight = display.getHeight() * 1;
		halfWidth = display.getWidth() / 2;
		halfHeight = display.getHeight() / 2;
		Log.d("ƯH", halfWidth + "-" + halfHeight);
		if (halfWidth < halfHeight) {
			halfWidth = halfHeight;
		}
		Message msg = new Message();
		msg.what = 10;
		messageHandler.sendMessageDelayed(msg, 2000);

		if (halfWidth > 500) {
			textSizeLarge = 55;
			textSizeMedium = 45;
			textSizeSmall = 35;
			textScale = 1.0f;
		}
		if (halfWidth > 250 && halfWidth < 500) {
			textSizeLarge = 55;
			textSizeMedium = 45;
			textSizeSmall = 35;
			textScale = 0.7f;
		}
		if (halfWidth <= 250 && halfWidth > 170) {
			textSizeLarge = 45;
			textSizeMedium = 40;
			textSizeSmall = 30;
			textScale = 0.5f;
		}
		if (halfWidth <= 170) {
			textSizeLarge = 20;
			textSizeMedium = 14;
			textSizeSmall = 12;
			textScale = 0.36f;
		}
		appContext = this;
		Bundle extras = getIntent().getExtras();
		int cat = 0;
		if (extras != null) {
			if (extras.containsKey("Id")) {
				categoryName = extras.getString("Name");
				cat = extras.getInt("Id");
			}

			String packageName = String.valueOf(appContext.getPackageName());
			SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
			if ("NOTIFY".equals(extras.getString("type"))) {
				int idcat = getIntent().getIntExtra("idcat", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("NOTIFYID", idcat);
				editor.commit();
			}
		}
		categoryName = categoryLabel[cat];

		progressLayout = (LinearLayout) findViewById(R.id.progressBarL);
		loadingText = (TextView) findViewById(R.id.txtLoading);
		loadingText.setBackgroundColor(appContext.getResources().getColor(R.color.article_title));
		loadingText.setText(" Loading...");
		progressLayout.setVisibility(View.VISIBLE);
		checkBoxLayout = (LinearLayout) findViewById(R.id.CheckBox);
		searchBar = (SearchBar)findViewById(R.id.searchPlace);
		searchBar.listener = new FeedListener();
		searchBar.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.d("FEED1", v.getText().toString());
					searchQuery = v.getText().toString();
					if (categoryNames[selectedCategory].equalsIgnoreCase("YouTube")) {
						SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
						String checkAcc = prefs.getString("CREATEACCOUNT", "NO");
						if (checkAcc.equals("OK")) {
							progressDialog  = ProgressDialog.show(MainActivity.this, "",
									appContext.getResources().getString(R.string.loading), true);
							new Thread() {
								public void run() {
									super.run();
									runSearch();
								}
							}.start();
						}else{
							showRegisterDialog(MainActivity.this);
						}
					}else{
						if (searchQuery.startsWith("http") || searchQuery.startsWith("rtmp") || searchQuery.startsWith("mms") || searchQuery.startsWith("rtsp")) {
							Intent intent = new Intent(MainActivity.this, VideoSongPlayerActivity.class);
							intent.putExtra("path", searchQuery);
							intent.putExtra("title", "URL");
							intent.putExtra("type", "URL");
							startActivity(intent);
						} else if (searchQuery.startsWith("sop:")) {
							Intent intent = new Intent(MainActivity.this, PlayFlashRtmpActivity.class);
							intent.putExtra("path", searchQuery);
							intent.putExtra("type", "URL");
							intent.putExtra("title", "TV");
							intent.putExtra("idcat", selectedCategory);
							intent.putExtra("idchanel", "100");
							startActivity(intent);
						}else{
							progressDialog  = ProgressDialog.show(MainActivity.this, "",
									appContext.getResources().getString(R.string.loading), true);
							progressDialog.show();
							if (channelAdapter.getItems().size() < 10) {
								new UpdateCheckTask().execute();
							}else{
								new SearchTask().execute();
							}
						}
					}

					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
		dbFilm = new ViewedDatabase(appContext, category[cat] + "Filmview.db");
		dbPlayed = new ChannelDatabase(appContext, "Playviewed.db");
		dbFilmViewed = new VideoViewedDatabase(appContext, category[cat] + "Filmvideoview.db");
		dbChannel = new ChannelDatabase(appContext, "Chanelstvnewfilmesplay.db");
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.list_main, null);
		checkBoxTv = (CheckBox)popupView.findViewById(R.id.CheckBoxTV);
		checkBoxPlay = (CheckBox)popupView.findViewById(R.id.CheckBoxPlay);
		checkBoxFolder = (CheckBox)popupView.findViewById(R.id.CheckBoxFolder);
		checkBoxTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkBoxPlay.setChecked(false);
					checkBoxFolder.setChecked(false);
					checkBoxTv.setChecked(true);
				}
				checkBoxPlay.invalidate();
				checkBoxFolder.invalidate();
				SharedPreferences prefs = mainActivity.getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("LOADFIRST", "LIVETV");
				editor.commit();
			}
		});
		checkBoxPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkBoxPlay.setChecked(true);
					checkBoxFolder.setChecked(false);
					checkBoxTv.setChecked(false);
				}
				checkBoxTv.invalidate();
				checkBoxFolder.invalidate();
				SharedPreferences prefs = mainActivity.getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("LOADFIRST", "PLAY");
				editor.commit();
			}
		});
		checkBoxFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkBoxPlay.setChecked(false);
					checkBoxFolder.setChecked(true);
					checkBoxTv.setChecked(false);
				}
				checkBoxTv.invalidate();
				checkBoxPlay.invalidate();
				SharedPreferences prefs = mainActivity.getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("LOADFIRST", "FOLDER");
				editor.commit();
			}
		});
		packageName = appContext.getPackageName();
		SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
		String loadFirst = prefs.getString("LOADFIRST", "FUNNY");
		if (loadFirst.equalsIgnoreCase("LIVETV")) {
			checkBoxTv.setChecked(true);
		}
		if (loadFirst.equalsIgnoreCase("PLAY")) {
			checkBoxPlay.setChecked(true);
		}
		if (loadFirst.equalsIgnoreCase("FOLDER")) {
			checkBoxFolder.setChecked(true);
		}
		LinearListView categoryView = (LinearListView) findViewById(R.id.horizontal_list);
		categoryView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		categoryView.a(getResources().getDimensionPixelSize(R.dimen.padding_medium));

		categoryView.a(categoryAdapter);
		categoryView.a(categoryClickListener);
		selectedIndex = 0;
		selectedCategory = 0;

		listChannel = (ListView)findViewById(R.id.listschanel);
		channelAdapter = new FilmListAdapter(dbChannel, this, buildSearchList());
		listChannel.setAdapter(channelAdapter);
		((SwipeableListView) listChannel).a(new SwipeableListView.a_2() {
			@Override
			public void a()
			{
				if (channelAdapter.getCount() <  channelAdapter.getItems().size()) {
					new LoadMoreTask().execute();
				}else{
					((SwipeableListView) listChannel).b();
				}
			}
		});

		((SwipeableListView) listChannel).a(new SwipeableListView.b() {

			@Override
			public void a(int position)
			{
			}
		});

		listChannel.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				TextView textView = (TextView) v.findViewById(R.id.text);
				currentTextView = (TextView) v.findViewById(R.id.textview);
				channelId = channelAdapter.getItems().get(position).get("id");
				searchQuery = (String) textView.getText();
				selectedIndex = 0;
				selectedPath = channelAdapter.getItems().get(position).get("path");
				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				String agreeCheck = prefs.getString("AGREE", "No");
				if (agreeCheck.equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setMessage("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)").setCancelable(false).setPositiveButton("Agree(OK)", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("AGREE", "YES");
							editor.commit();
							try {
								String decoderLink = MainActivity.decodeText(selectedPath);
								if (decoderLink.startsWith("go://")) {
									String url = decoderLink.replace("go://", "");
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
								}else {
									selectedPath = decoderLink;
									if (!decoderLink.startsWith("rtmp") && (selectedPath.contains(".mp4") || selectedPath.contains(".wmv") || selectedPath.contains(".asf") || selectedPath.contains(".mpg") || selectedPath.contains(".avi"))) {
										Intent intent = new Intent(appContext, TVPlayerActivity.class);
										intent.putExtra("path", MainActivity.decodeText(selectedPath));
										intent.putExtra("type", "FILME");
										intent.putExtra("title", searchQuery);
										intent.putExtra("idcat", selectedCategory);
										intent.putExtra("idchanel", channelId);
										startActivity(intent);
									}else{
										Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
										intent.putExtra("path", MainActivity.decodeText(selectedPath));
										intent.putExtra("title", searchQuery);
										intent.putExtra("idyoutube", "200");
										intent.putExtra("type", "FILME");
										intent.putExtra("icon", "");
										intent.putExtra("idchannel", channelId);
										intent.putExtra("time", "200");
										startActivity(intent);
									}
								}
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					});
					builder.setNegativeButton("Disagree(No)", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("AGREE", "NO");
							editor.commit();
						}
					});
					AlertDialog alert11 = builder.create();
					alert11.show();
				}else{
					try {
						String decoderLink = MainActivity.decodeText(selectedPath);
						if (decoderLink.startsWith("go://")) {
							String url = decoderLink.replace("go://", "");
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}else{
							selectedPath = decoderLink;
							if (!decoderLink.startsWith("rtmp") && (selectedPath.contains(".mp4") || selectedPath.contains(".wmv") || selectedPath.contains(".asf") || selectedPath.contains(".mpg") || selectedPath.contains(".avi"))) {
								Intent intent = new Intent(appContext, TVPlayerActivity.class);
								intent.putExtra("path", MainActivity.decodeText(selectedPath));
								intent.putExtra("type", "FILME");
								intent.putExtra("title", searchQuery);
								intent.putExtra("idcat", selectedCategory);
								intent.putExtra("idchanel", channelId);
								startActivity(intent);
							}else{
								Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
								intent.putExtra("path", MainActivity.decodeText(selectedPath));
								intent.putExtra("title", searchQuery);
								intent.putExtra("idyoutube", "200");
								intent.putExtra("type", "FILME");
								intent.putExtra("icon", "");
								intent.putExtra("idchannel", channelId);
								intent.putExtra("time", "200");
								startActivity(intent);
							}
						}
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		listVideo= (ListView)findViewById(R.id.listvideo);
		((SwipeableListView) listVideo).a(new SwipeableListView.a_2() {

			@Override
			public void a()
			{
				new VideoLoadTask().execute();
			}
		});

		listVideo.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (categoryNames[selectedCategory] == "YouTube") {
					Log.d("WeatherForecast", "Temp2 is " + youtubeItems.get(position).get("UrlHQ") + " -- " + youtubeItems.get(position).get("UrlNor"));
					selectedPosition = position;
					menuYoutube.show(v);
					currentTextView = (TextView) v.findViewById(R.id.textview);
				} else {
					HashMap<String, String> item = searchAdapter.getItems().get(position);
					Integer.parseInt(item.get("id"));
					TextView textView = (TextView) v.findViewById(R.id.text);
					currentTextView = (TextView) v.findViewById(R.id.textview);
					searchQuery = (String) textView.getText();
					selectedIndex = 0;
					selectedPath = item.get("path");
					channelId = item.get("id");
					SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
					String agreeCheck = prefs.getString("AGREE", "No");
					if (agreeCheck.equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
						builder.setMessage("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)").setCancelable(false).setPositiveButton("Agree(OK)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("AGREE", "YES");
								editor.commit();
								Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
								try {
									intent.putExtra("path", MainActivity.decodeText(selectedPath));
									intent.putExtra("title", searchQuery);
									intent.putExtra("idyoutube", "200");
									intent.putExtra("type", "FILME");
									intent.putExtra("icon", "");
									intent.putExtra("idchannel", channelId);
									intent.putExtra("time", "200");
									startActivity(intent);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
						builder.setNegativeButton("Disagree(No)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("AGREE", "NO");
								editor.commit();
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
					}else{
						if (!selectedPath.startsWith("rtmp") && (selectedPath.contains(".mp4") || selectedPath.contains(".wmv") || selectedPath.contains(".asf") || selectedPath.contains(".mpg") || selectedPath.contains(".avi"))) {
							Intent intent = new Intent(appContext, TVPlayerActivity.class);
							intent.putExtra("path", selectedPath);
							intent.putExtra("type", "FILME");
							intent.putExtra("title", searchQuery);
							intent.putExtra("idcat", selectedCategory);
							intent.putExtra("idchanel", channelId);
							startActivity(intent);
						}else{
							Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
							intent.putExtra("path", selectedPath);
							intent.putExtra("title", searchQuery);
							intent.putExtra("idyoutube", "200");
							intent.putExtra("type", "FILME");
							intent.putExtra("icon", "");
							intent.putExtra("idchannel", channelId);
							intent.putExtra("time", "200");
							startActivity(intent);
						}
					}
				}
			}
		});

		((SwipeableListView) listVideo).a(new SwipeableListView.b() {

			@Override
			public void a(int position)
			{
				if (categoryNames[selectedCategory] == "YouTube") {
					Log.d("WeatherForecast", "Temp2 is " + youtubeItems.get(position).get("UrlHQ") + " -- " + youtubeItems.get(position).get("UrlNor"));
					int v = dbFilm.loadViewed(selectedIndex).getHeight();
					dbFilm.updateView(selectedIndex, v + 1);
					int vv = dbFilmViewed.loadVideo(youtubeItems.get(position).get("Id")).getCount();
					if (vv == 0) {
						dbFilmViewed.addVideo(youtubeItems.get(position).get("Id"), ++vv);
					} else {
						dbFilmViewed.updateView(youtubeItems.get(position).get("Id"), ++vv);
					}
					ChannelListAdapter tvAdapter = (ChannelListAdapter) ((HeaderViewListAdapter) listVideo.getAdapter()).getWrappedAdapter();
					tvAdapter.notifyDataSetChanged();
					Intent intent = new Intent(MainActivity.this, VideoSongPlayerActivity.class);
					intent.putExtra("path", youtubeItems.get(position).get("UrlHQ"));
					intent.putExtra("path2", youtubeItems.get(position).get("UrlHQ"));
					intent.putExtra("title", youtubeItems.get(position).get("Name"));
					intent.putExtra("icon", youtubeItems.get(position).get("Icon"));
					intent.putExtra("idyoutube", youtubeItems.get(position).get("Id"));
					intent.putExtra("type", "YOUTUBE");
					startActivity(intent);
					if (currentTextView != null) {
						currentTextView.setText(String.valueOf(++v));
					}
				}
			}
		});

		drawer =((MultiDirectionSlidingDrawer) findViewById(R.id.drawer));
		drawer.a(new MultiDirectionSlidingDrawer.c(){

			@Override
			public void a() {
				Log.d("BACKGROUND", "OPEN");
			}

		});

		drawer.a(new MultiDirectionSlidingDrawer.d() {
			@Override
			public void a() {
				Log.d("BACKGROUND", "START");
			}

			@Override
			public void b() {
				Log.d("BACKGROUND", "END");
			}
		}
				);
		titleView =	(TextView) findViewById(R.id.title);

		((Button) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				drawer.c();
			}
		});
		categoryName = "Chanel TV";
		menuMain = new PopupMenu(this);
		playMenu = new PopupMenu(this);
		serverMenuA = new PopupMenu(this);
		serverMenuB = new PopupMenu(this);
		serverMenuC = new PopupMenu(this);
		serverMenuD = new PopupMenu(this);
		serverMenuE = new PopupMenu(this);

		String s0 = "Play Server 1";
		Drawable d0 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA0 = new ActionItem(4, s0, d0);
		String s1 = "Play Server 2";
		Drawable d1 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA1 = new ActionItem(3, s1, d1);
		String s2 = "Play Server 3";
		Drawable d2 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA2 = new ActionItem(2, s2, d2);
		String s3 = "Play Server 4";
		Drawable d3 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA3 = new ActionItem(5, s3, d3);
		String s4 = "Play Server 5";
		Drawable d4 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA4 = new ActionItem(6, s4, d4);
		String s5 = "Play Server 6";
		Drawable d5 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionA5 = new ActionItem(7, s5, d5);
		String d = "Play";
		Drawable d11 = getResources().getDrawable(R.drawable.play48);
		ActionItem actionItem = new ActionItem(4, d, d11);
		playMenu.addItem(actionItem);
		serverMenuA.addItem(actionA0);
		serverMenuA.addItem(actionA1);
		serverMenuB.addItem(actionA0);
		serverMenuB.addItem(actionA1);
		serverMenuB.addItem(actionA2);
		serverMenuC.addItem(actionA0);
		serverMenuC.addItem(actionA1);
		serverMenuC.addItem(actionA2);
		serverMenuC.addItem(actionA3);
		serverMenuD.addItem(actionA0);
		serverMenuD.addItem(actionA1);
		serverMenuD.addItem(actionA2);
		serverMenuD.addItem(actionA3);
		serverMenuD.addItem(actionA4);
		serverMenuE.addItem(actionA0);
		serverMenuE.addItem(actionA1);
		serverMenuE.addItem(actionA2);
		serverMenuE.addItem(actionA3);
		serverMenuE.addItem(actionA4);
		serverMenuE.addItem(actionA5);
		playMenu.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}
			}
		});
		playMenu.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		serverMenuA.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					selectedPath = urlList.get(0);
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}

			}
		});
		serverMenuA.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		serverMenuB.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					selectedPath = urlList.get(0);
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}

			}
		});
		serverMenuB.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		serverMenuC.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					selectedPath = urlList.get(0);
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}
			}
		});
		serverMenuC.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		serverMenuD.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					selectedPath = urlList.get(0);
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}

			}
		});
		serverMenuD.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		serverMenuE.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					selectedPath = urlList.get(0);
					playSelected();
				} else if (actionId == 3) {
					selectedPath = urlList.get(1);
					playSelected();
				}else if (actionId == 2) {
					selectedPath = urlList.get(2);
					playSelected();
				}if (actionId == 5) {
					selectedPath = urlList.get(3);
					playSelected();
				}if (actionId == 6) {
					selectedPath = urlList.get(4);
					playSelected();
				}if (actionId == 7) {
					selectedPath = urlList.get(5);
					playSelected();
				}
			}
		});
		serverMenuE.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		menuMain.addItem(actionA0);
		menuMain.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				menuMain.getItem(position);
				if (actionId == 6) {
					@SuppressWarnings("deprecation")
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(searchQuery)));
					startActivity(marketIntent);
				} else if (actionId == 2) {
					searchQuery = searchQuery + " karaoke";
					progressDialog  = ProgressDialog.show(MainActivity.this, "",
							appContext.getResources().getString(R.string.loading), true);
					new Thread() {
						public void run() {
							super.run();
							playSelected();
						}
					}.start();
				} else if (actionId == 3) {
					searchQuery = searchQuery + " lyrics";
					progressDialog  = ProgressDialog.show(MainActivity.this, "",
							appContext.getResources().getString(R.string.loading), true);
					new Thread() {
						public void run() {
							super.run();
							playSelected();
						}
					}.start();
				}else if (actionId == 4) {
					int v = dbFilm.loadViewed(selectedIndex).getHeight();
					dbFilm.updateView(selectedIndex, ++v);
					currentTextView.setText(String.valueOf(v));

					String channelLink = channelLinks.get(channelNames[selectedIndex - 1]);
					if (channelLink.length() < 5) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setMessage("Không xem được kênh này!").setCancelable(false).setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
					}
				} else if (actionId == 5) {
					int v = dbFilm.loadViewed(selectedIndex).getHeight();
					dbFilm.updateView(selectedIndex, ++v);
					@SuppressWarnings("deprecation")
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/results?search_query=" + URLEncoder.encode(searchQuery)));
					startActivity(marketIntent);
					currentTextView.setText(String.valueOf(v));
				}
			}
		});
		menuMain.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});
		menuYoutube = new PopupMenu(this);
		String sYoutube = this.getResources().getString(R.string.play);
		Drawable dYoutube = this.getResources().getDrawable(R.drawable.play48);
		ActionItem actionYoutube = new ActionItem(4, sYoutube, dYoutube);
		String sYoutubePlay = this.getResources().getString(R.string.youtubeplay);
		Drawable dYoutubePlay = this.getResources().getDrawable(R.drawable.youtube32);
		new ActionItem(5, sYoutubePlay, dYoutubePlay);
		menuYoutube.addItem(actionYoutube);
		menuYoutube.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				if (actionId == 4) {
					Intent intent = new Intent(MainActivity.this, VideoYouTubePlayerActivity.class);
					intent.putExtra("path", youtubeItems.get(selectedPosition).get("Id"));
					intent.putExtra("title", youtubeItems.get(selectedPosition).get("Name"));
					intent.putExtra("id", youtubeItems.get(selectedPosition).get("Id"));
					intent.putExtra("time", youtubeItems.get(selectedPosition).get("Time"));
					intent.putExtra("icon", youtubeItems.get(selectedPosition).get("Icon"));
					intent.putExtra("type", "YOUTUBE");
					startActivity(intent);
					int vv = dbFilmViewed.loadVideo(youtubeItems.get(selectedPosition).get("Id")).getCount();
					if (vv == 0) {
						dbFilmViewed.addVideo(youtubeItems.get(selectedPosition).get("Id"), vv + 1);
					} else {
						dbFilmViewed.updateView(youtubeItems.get(selectedPosition).get("Id"), vv + 1);
					}
					ChannelListAdapter tvAdapter = (ChannelListAdapter) ((HeaderViewListAdapter) listVideo.getAdapter()).getWrappedAdapter();
					tvAdapter.notifyDataSetChanged();
					if (currentTextView != null) {
						currentTextView.setText(String.valueOf(++vv));
					}
				} else if (actionId == 5) {
					int v = dbFilm.loadViewed(selectedIndex).getHeight();
					dbFilm.updateView(selectedIndex, v + 1);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + youtubeItems.get(selectedPosition).get("Id")));
					startActivity(intent);
					int vv = dbFilmViewed.loadVideo(youtubeItems.get(selectedPosition).get("Id")).getCount();
					if (vv == 0) {
						dbFilmViewed.addVideo(youtubeItems.get(selectedPosition).get("Id"), ++vv);
					} else {
						dbFilmViewed.updateView(youtubeItems.get(selectedPosition).get("Id"), ++vv);
					}
					if (currentTextView != null) {
						currentTextView.setText(String.valueOf(++v));
					}
					ChannelListAdapter tvAdapter = (ChannelListAdapter) ((HeaderViewListAdapter) listVideo.getAdapter()).getWrappedAdapter();
					tvAdapter.notifyDataSetChanged();
				}
			}
		});
		menuYoutube.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
			}
		});

		guideText.setVisibility(View.GONE);
		guideText.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
		searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
		pageSize = 10;
		searchQuery = "";
		if (isNetworkAvailable()) {
			long loadTime = prefs.getLong("LOADFILMTIME", 0);
			long currTime = System.currentTimeMillis();
			if (currTime-loadTime > 3*60*1000) {
				progressLayout.setVisibility(View.VISIBLE);
				new UpdateCheckTask().execute();
			}else{
				Message msg7 = new Message();
				msg7.what = 7;
				messageHandler.sendMessage(msg7);
			}
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please Check Your Internet Conection. Thanks you!").setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert11 = builder.create();
			alert11.show();
			Message msg7 = new Message();
			msg7.what = 7;
			messageHandler.sendMessage(msg7);
		}

		SopEngine.init();

	}

	@Override
	public void onStart() {
		super.onStart();
		SopEngine.init();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			boolean registered = false;
			for (int i = 0; i < info.length; i++) {
				if ((info[i].getTypeName().equalsIgnoreCase("WIFI") || info[i].getTypeName().equalsIgnoreCase("MOBILE")) && info[i].isConnected()&& info[i].isAvailable()) {
					registered = true;
				}
			}
			return registered;
		}
		return false;
	}

	private static boolean isAppInstalled(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = true;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e){
			installed = false;
		}
		return installed ;
	}

	public static List<HashMap<String, String>> loadChannels(int mode) {
		if (dbChannel == null) {
			dbChannel = new ChannelDatabase(appContext, "Chanelstvnewfilmesplay.db");
		}
		List<HashMap<String, String>> channelList;
		if (mode == 0) {
			channelList = dbChannel.getFavoriteMaps();
		} else {
			selectedIndex = 0;
			if (categoryNames[mode].equalsIgnoreCase("Best")) {
				channelList = dbChannel.getVisibleMaps();
			} else {
				if (categoryNames[mode].equalsIgnoreCase("Ordenada")) {
					channelList = dbChannel.getMapsSortedByDescription();
				} else {
					channelList = dbChannel.getMapsByCategory(mode);
				}
			}
			if (halfWidth > 250 && halfWidth < 500) {
				visibleItemCount = channelList.size();
			}
			if (halfWidth <= 250 && halfWidth > 170) {
				visibleItemCount = channelList.size();
			}
			if (halfWidth <= 100) {
				if (channelList.size() > 80) {
					visibleItemCount = 80;
				} else {
					visibleItemCount = channelList.size();
				}
			}
			if (halfWidth >= 500) {
				visibleItemCount = channelList.size();
			}
		}
		return channelList;
	}

	private List<HashMap<String, String>> buildSearchList() {
		int i = 0;
		List<HashMap<String, String>> channelList = new ArrayList<HashMap<String, String>>();
		ArrayList<PlaybackState> playLog = dbPlayed.loadPlayed(pageSize);
		while (i < playLog.size()) {
			HashMap<String, String> map = new HashMap<String, String>();
			PlaybackState channel = playLog.get(i);
			map.put("link", channel.getUrl());
			map.put("res", "");
			map.put("id", String.valueOf(channel.getVolume()));
			map.put("dec",channel.getTitle());
			map.put("view",channel.getDuration() + "");
			map.put("path",channel.getPath());
			map.put("icon",channel.getLabel());
			channelList.add(map);
			i++;
		}
		return channelList;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		int itemType = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (itemType == 1) {
			TextView vq = (TextView)info.targetView.findViewById(R.id.childTo);
			searchQuery = (String) vq.getText();
			return (handleMenuItem(item)) || super.onContextItemSelected(item);
		} else if (itemType == 0) {
			int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			Log.i("Link ", "Link is " + groupPos);
			TextView vq = (TextView)info.targetView.findViewById(R.id.groupTo);
			if (((String) vq.getText()).length() > 1) {
				searchQuery = (String) vq.getText();
				if (searchQuery.equals("Thua Thien-Hue")) {
					searchQuery = "Hue";
				}
				return (handleMenuItem(item)) || super.onContextItemSelected(item);
			}
		}

		return false;
	}

	private static boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 3:
			new YoutubeFeedClient();
			return true;
		}
		return false;
	}

	public final void playSelected() {
		ChannelDatabase matter = dbPlayed;
		PlaybackState play = matter.getChannelByLink(selectedPath);
		int v = play.getDuration();
		if (v == 0) {
			matter.updateViewByLink(selectedPath, ++v);
		} else {
			matter.updateViewByLink(selectedPath, ++v);
		}
		currentTextView.setText(String.valueOf(v));
		Intent intent = null;
		if (play.getVolume() == 20) {
			intent = new Intent(MainActivity.this, VideoYouTubePlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", play.getUrl());
			intent.putExtra("id", selectedPath);
			intent.putExtra("time", play.getTitle());
			intent.putExtra("icon", play.getLabel());
			intent.putExtra("type", "YOUTUBE");
		} else if (play.getVolume() == 10) {
			intent = new Intent(MainActivity.this, VideoSongPlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", "URL");
			intent.putExtra("type", "URL");
		}
		startActivity(intent);
	}

	public final void runSearch() {
		Date date = new Date(System.currentTimeMillis());
		if (date.getHours() <= 18 && date.getHours() >= 6) {
			isDaytime = true;
		} else {
			isDaytime = false;
		}
		Message msg = new Message();

		new YoutubeFeedClient();

		Log.d("WeatherForecast", "city_name is " + searchQuery);

		searchResult = new VideoFeed();
		try {
			searchResult = YoutubeFeedClient.search(searchQuery);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		if (searchResult.getEntries().size() > 1) {
			msg.what = 1;
			messageHandler.sendMessage(msg);
		}else {
			msg.what = 0;
			messageHandler.sendMessage(msg);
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

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	public void searchClick(View v) {
		searchQuery = titleView.getText().toString();
		LayoutInflater layoutInflater2 = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popupView = (ViewGroup) layoutInflater2.inflate(R.layout.popup, null);

		progressDialog  = ProgressDialog.show(MainActivity.this, "",
				getResources().getString(R.string.loading), true);
		new Thread() {
			public void run() {
				super.run();
				runSearchWork();
			}
		}.start();

	}

	public final void runSearchWork() {
		Message msg = new Message();

		new YoutubeFeedClient();

		Log.d("WeatherForecast", "city_name is " + searchQuery);

		searchResult = new VideoFeed();
		try {
			searchResult = YoutubeFeedClient.search(searchQuery);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		if (searchResult.getEntries().size() > 1) {
			msg.what = 1;
			messageHandler.sendMessage(msg);
		}else {
			msg.what = 0;
			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public final void a(r arg0) {
	}

	static void showRegisterDialog(final MainActivity activity) {
		final Dialog dialog = new Dialog(appContext, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.register);
		dialog.setTitle(null);
		dialog.setCancelable(false);

		final EditText mailaddress = (EditText) dialog.findViewById(R.id.edtEmail);
		Button btnReg = (Button) dialog.findViewById(R.id.btnRegister);
		btnReg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mail = mailaddress.getText().toString();
				if (isValidEmail(activity, mail)) {
					CreateAccountTask createtask = activity.new CreateAccountTask(mail, mail);
					createtask.execute();
					dialog.cancel();
				}
			}
		});

		dialog.show();
	}

	static boolean isValidEmail(MainActivity activity, String mail) {
		return activity.emailPattern.matcher(mail).matches();
	}

	public static String decodeText(String link) throws UnsupportedEncodingException, IOException {
		String decodeValue;
		try {
			byte[] cipherData = Base64Codec.decode(link.getBytes(MainActivity.textCharset));
			decodeValue = new String(cipherData, MainActivity.textCharset);
		} catch (Exception e) {
			byte[] cipherData = Base64Codec.decode(link.getBytes(MainActivity.textCharset));
			decodeValue = new String(cipherData, MainActivity.textCharset);
		}
		return decodeValue;
	}

	static void searchChannels(MainActivity activity, String query) {
		Log.d("SEARCH", query);
		if (query.length() > 0) {
			if (dbChannel == null) {
				dbChannel = new ChannelDatabase(appContext, "Chanelstvnewfilmesplay.db");
			}
			activity.searchAdapter = new FilmListAdapter(dbChannel, activity, dbChannel.searchByDescription(query));
		}
	}

	private static final class ChannelListAdapter extends BaseAdapter {

		private static final int ITEM_TYPE_COUNT = 2;

		private LayoutInflater inflater;
		private ImageLoader iconLoader;
		private de.viktorreiser.toolbox.widget.a_2 swipeItem;

		@Override
		public int getCount() {
			return youtubeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position % 2;
		}

		@Override
		public int getViewTypeCount() {
			return ITEM_TYPE_COUNT;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			final ChannelViewHolder holder;

			if (convertView == null)
			{
				View itemView = (SwipeableHiddenView) inflater.inflate(R.layout.list_item_song_text_icon_text, null);
				((SwipeableHiddenView) itemView).a(swipeItem);

				holder = new ChannelViewHolder();
				holder.tvViewedCount = (TextView) itemView.findViewById(R.id.textcount);
				holder.tvTime = (TextView) itemView.findViewById(R.id.texttime);
				holder.tvViewCount = (TextView) itemView.findViewById(R.id.textview);
				holder.tvName = (TextView) itemView.findViewById(R.id.text);
				holder.tvIcon = (ImageView) itemView.findViewById(R.id.icon);
				Log.i("WeatherForecast", "add" + youtubeItems.get(position).get("Icon"));
				itemView.setTag(holder);
				convertView = itemView;
			}
			else
			{
				holder = (ChannelViewHolder) convertView.getTag();
			}

			int vv = dbFilmViewed.loadVideo(youtubeItems.get(position).get("Id")).getCount();
			holder.tvViewedCount.setText("Viewed: " + youtubeItems.get(position).get("Count"));
			holder.tvTime.setText("Time: " + TimeFormat.formatTime(Integer.parseInt(youtubeItems.get(position).get("Time"))));
			holder.tvViewCount.setText("" + vv);
			holder.tvName.setText(youtubeItems.get(position).get("Name"));
			final String iconUrl = youtubeItems.get(position).get("Icon");
			holder.tvIcon.setImageResource(R.drawable.placeholder);
			holder.tvIcon.setTag(iconUrl);

			Drawable drawable = iconLoader.load(iconUrl, new ImageLoader.Callback() {

				@Override
				public void onLoaded(Drawable drawable) {
					ImageView imageViewByTag = (ImageView) listVideo.findViewWithTag(iconUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageDrawable(drawable);
					}
				}
			});
			holder.tvIcon.setImageDrawable(drawable);
			return convertView;
		}

		static final class ChannelViewHolder {
			TextView tvViewedCount;
			TextView tvTime;
			TextView tvViewCount;
			TextView tvName;
			ImageView tvIcon;
		}
	}

	private final class SearchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled() && searchQuery.length() > 0) {
				searchChannels(MainActivity.this, searchQuery);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void vodChanel) {
			updateHandler.removeMessages(0);
			updateHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(vodChanel);
		}

		@Override
		protected void onCancelled() {
		}
	}

	private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try
				{
					Thread.sleep(250);
				}
				catch (InterruptedException e)
				{
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void vodChanel) {
			channelAdapter.setLimit(channelAdapter.getCount() + 10);
			channelAdapter.notifyDataSetChanged();

			((SwipeableListView) listChannel).a();

			super.onPostExecute(vodChanel);
		}

		@Override
		protected void onCancelled() {
			((SwipeableListView) listChannel).a();
		}
	}

	private final class VideoLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
				}

				if (categoryNames[selectedCategory] == "YouTube") {
					new YoutubeFeedClient();
					Log.d("WeatherForecast", "city_name is " + searchQuery);
					searchResult = new VideoFeed();
					try {
						searchResult = YoutubeFeedClient.searchPage(searchQuery, youtubeItems.size() + 1);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void vodChanel) {
			if (categoryNames[selectedCategory] == "YouTube") {
				if (searchResult != null) {
					Log.d("WeatherForecast", "Temp fmt is ");
					if (youtubeItems == null) {
						youtubeItems = new ArrayList<HashMap<String, String>>();
					}
					if (tvItems.size() > 0 ) {
						tvItems.clear();
					}
					tvItems = searchResult.getEntries();
					for (int i = 0; i < tvItems.size(); i++) {
						VideoEntry entry = tvItems.get(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Id", entry.getVideoId());
						map.put("Name", entry.getTitle());
						map.put("Icon", entry.getThumbnailUrl());
						map.put("Time", entry.getDuration());
						map.put("Count", entry.getViewCount());
						map.put("UrlNor", entry.getMediaUrl());
						map.put("UrlHQ", entry.getEmbedUrl());
						youtubeItems.add(map);
					}
				}
				ChannelListAdapter tvAdapter = (ChannelListAdapter) ((HeaderViewListAdapter) listVideo.getAdapter()).getWrappedAdapter();
				tvAdapter.notifyDataSetChanged();
			} else {
				searchAdapter.setLimit(searchAdapter.getCount() + 15);
				searchAdapter.notifyDataSetChanged();
			}

			((SwipeableListView) listVideo).a();

			super.onPostExecute(vodChanel);
		}

		@Override
		protected void onCancelled() {
			((SwipeableListView) listVideo).a();
		}
	}

	final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
		String downloadUrl;
		String updatePackageName;
		String downloadFileName;
		String fixUrl;
		private DefaultHttpClient client = new DefaultHttpClient();
		private DefaultHttpClient clientSecond = new DefaultHttpClient();
		private HttpGet updateRequest = null;
		private HttpGet serverRequest = null;
		private String updateType = "update";
		private String dialogTitle = "UPDATE NEW VERSION";
		private String dialogMessage = "There are new updates.You select the source download!";
		int newVersionCode = 0;

		@Override
		protected String[] doInBackground(Void... arg0) {
			return fetchUpdateInfo();
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (result != null) {
				SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
				if (newVersionCode > versionCode) {
					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setTitle(dialogTitle);
					builder.setMessage(dialogMessage);
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					if (updateType.equalsIgnoreCase("update")) {
						builder.setNegativeButton("Source", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
					}
					if (updateType.equalsIgnoreCase("updatemyapp")) {
						builder.setNeutralButton("Download", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
					}
					if (updateType.equalsIgnoreCase("updatestore")) {
						builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
									startActivity(webIntent);
								}
							}
						});
					}
					if (updateType.equalsIgnoreCase("mynewapp")) {
						builder.setNeutralButton("DOWNLOAD", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
					}
					if (updateType.equalsIgnoreCase("newappstore")) {
						builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + updatePackageName));
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + updatePackageName));
									startActivity(webIntent);
								}
							}
						});
					}
					if (updateType.equalsIgnoreCase("info")) {
						builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
						builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
									startActivity(webIntent);
								}
							}
						});
					}
					try {
						getPackageManager().getApplicationInfo(updatePackageName, 0);
						if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks") ) {
							prefs.getString("CHECK", "NO");
							builder.create().show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {
							builder.create().show();
						}
					}

				}
				else if (!updateType.equalsIgnoreCase("update") && !updateType.equalsIgnoreCase("updatestore")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setTitle(dialogTitle);
					builder.setMessage(dialogMessage);
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					if (updateType.equalsIgnoreCase("fixlinks")) {
						if (result.length >= 7) {
							fixUrl = result[6];
						}else{
							fixUrl = "";
						}
						builder.setNeutralButton("FIX NOW", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fixUrl)));
							}
						});
					}
					if (updateType.equalsIgnoreCase("newappstore")) {
						builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + updatePackageName));
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + updatePackageName));
									startActivity(webIntent);
								}
							}
						});
					}
					if (updateType.equalsIgnoreCase("info")) {
						builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
						builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
									startActivity(webIntent);
								}
							}
						});
					}
					try {
						getPackageManager().getApplicationInfo(updatePackageName, 0);
						if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks") ) {
							prefs.getString("CHECK", "NO");
							builder.create().show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {
							builder.create().show();
						}
					}
				}
			}else{
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			}

		}

		private String[] fetchUpdateInfo() {
			for (int io = 0; io < iconKeys.length; io++) {
				iconExtensions.put(iconKeys[io], iconFileTypes[io]);
			}
			textCharset = "CP1252";
			SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
			System.currentTimeMillis();
			try {
				versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Date date = new Date(System.currentTimeMillis());

			serverUrl = prefs.getString("SERVER", "http://www.update.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.update.example";
			final String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			String query = "&and=ANDROID_" + Build.VERSION.RELEASE + "_" + URLEncoder.encode(Build.MODEL) + "&id=" + android_id + "&code=" + versionCode + "&time=" + date.toString();
			query = query.replace("+","_").replace(":", "_").replace(" ", "_");
			updateRequest = new HttpGet(serverUrl + "/getchannels.php?appname=" + appContext.getString(R.string.appname3) + query);
			updateRequest.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			String data = "";
			int timeoutConnection = 3000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			client.setParams(httpParameters);
			try {
				// Fallback refresh in case the request hangs
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessageDelayed(msg, 25000);
				data = EntityUtils.toString(client.execute(updateRequest).getEntity(), "UTF-8");
				messageHandler.removeMessages(7);
			} catch (ClientProtocolException e) {
				Log.e("WeatherForecast", String.valueOf(e.getMessage()));
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");
				String serverNew = fetchServerAddress("https://config.example/serconfig.json");
				if (!serverNew.equalsIgnoreCase(serverUrl) && serverNew.startsWith("http")) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SERVER", serverNew);
					editor.commit();
					Log.e("WeatherForecast", serverNew);
					retryServer("apk");
				}else{
					Message msg = new Message();
					msg.what = 7;
					messageHandler.sendMessage(msg);
					retryServer("apk");
				}

			} finally {
				client.getConnectionManager().shutdown();
			}
			Log.v("WeatherForecast", "got a reply from update server");
			String[] data2 = data.split("vqrespart");

			if (data2 != null) {
				// at least one downloadlink, version code and package name
				if (data2.length > 2 && data2.length < 11) {
					if (data2[0].startsWith("ver:")) {
						try {
							newVersionCode = Integer.parseInt(data2[0].replace("ver:", ""));
						} catch (NumberFormatException e) {
							newVersionCode = 0;
						}
					}else {
						newVersionCode = 0;
					}

					downloadUrl = data2[1];
					updatePackageName = data2[2];
					downloadFileName = data2[1].substring(data2[1].lastIndexOf('/') + 1);
					newVersionFileName = appContext.getString(R.string.app_name).replace(" ", "") + newVersionCode + "-NEWVERSION.apk";

				}
				if (data2.length > 5) {
					updateType = data2[3];
					dialogTitle = data2[4];
					dialogMessage = data2[5];
					if (data2.length >= 8) {
						String text = data2[7];
						if (text.startsWith("Ele:")) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CLOSETAG", text);
							editor.commit();
						}
						prefs.getInt("VERRFILM", 1);
						if (text.startsWith("Json:")) {
							String jsonText = text.replace("Json:", "");
							jsonItems.clear();
							if (dbChannel == null) {
								dbChannel = new ChannelDatabase(MainActivity.appContext, "Chanelstvnewfilmesplay.db");
							}
							try {
								JSONArray jArray = new JSONArray(jsonText);
								for(int il=0;il<jArray.length();il++){
									HashMap<String, String> map = new HashMap<String, String>();
									try {
										JSONObject  oneObject = (JSONObject) jArray.get(il);
										// Pulling items from the array
										String id = oneObject.getString("id");
										String dec = oneObject.getString("dec");
										String cat = oneObject.getString("cat");
										String name = oneObject.getString("name");
										String link = oneObject.getString("link");
										String icon = oneObject.getString("icon");
										String view = oneObject.getString("view");

										if (!icon.startsWith("http") && !icon.startsWith("assets")) {
											icon = "assets://" + icon + "." + iconExtensions.get(icon);
											map.put("res",icon);
										}else{
											map.put("res",icon);
										}
										map.put("link", name);
										map.put("play",link);
										map.put("fav","0");
										map.put("id",id);
										int category = 0;
										if (!cat.isEmpty()) {
											category = Integer.parseInt(cat);
										}
										int views = 0;
										if (!view.isEmpty()) {
											views = Integer.parseInt(view);
										}
										int videoId = Integer.parseInt(id);
										ChannelDatabase dbChannelNew = dbChannel;
										String path = dbChannelNew.getChannelLink(videoId);
										if (path.length() < 10) {
											dbChannel.insertCategorizedChannel(videoId, name, dec, link, 0, views, category, icon);
										}else{
											dbChannel.updateChannelFull(videoId, name, dec, link, views, category, icon);
										}
										jsonItems.add(map);
									} catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
									}
								}
								if (jsonItems.size() > 0) {
									Message msg = new Message();
									msg.what = 9;
									messageHandler.sendMessage(msg);

									SharedPreferences.Editor editor = prefs.edit();
									editor.putInt("VERRFILM", newVersionCode);
									editor.putLong("LOADFILMTIME", System.currentTimeMillis());
									editor.commit();
								}else{
									Message msg = new Message();
									msg.what = 7;
									messageHandler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = 7;
								messageHandler.sendMessage(msg);
							}
						}else{
							Message msg = new Message();
							msg.what = 7;
							messageHandler.sendMessage(msg);
						}
					}
					if (updateType.equalsIgnoreCase("updateads") && data2.length > 6) {
						adsConfig = data2[6];
						String ads1 = adsConfig;
						String[] adse = ads1.split("vqads");
						if (adse != null && adse.length > 1) {
							String da = adse[0];
							String dai = adse[1];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("ADSID", da);
							editor.putString("ADSID2", dai);
							editor.commit();
						}
					}
					if (updateType.equalsIgnoreCase("updatecloseads") && data2.length > 6) {
						String closeAds = data2[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CLOSEADS", closeAds);
						editor.commit();
					}
					if (updateType.equalsIgnoreCase("updatetypeads") && data2.length > 6) {
						String closeAds = data2[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("TYPEADS", closeAds);
						editor.commit();
					}
					if (updateType.equalsIgnoreCase("updatefunnyurl") && data2.length > 6) {
						String closeAds = data2[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("FunnyUrl", closeAds);
						editor.commit();
					}
				}else{
					Message msg = new Message();
					msg.what = 9;
					messageHandler.sendMessage(msg);
				}
			}else{
				retryServer("live");
			}
			return data2;
		}

		private void retryServer(String type) {
			SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
			System.currentTimeMillis();
			try {
				versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Date date = new Date(System.currentTimeMillis());

			if (type.equalsIgnoreCase("apk")) {
				serverUrl = prefs.getString("SERVER", "http://update.example");
				serverUrl.startsWith("http://");
				serverUrl = "http://www.update.example";
			}else if (type.equalsIgnoreCase("live")) {
				serverUrl = prefs.getString("SERVER1", "http://www.mirror1.example");
				serverUrl.startsWith("http://");
				serverUrl = "http://www.apk.example";
			} else {
				serverUrl = prefs.getString("SERVER2", "http://mirror2.example");
				serverUrl.startsWith("http://");
				serverUrl = "http://apk.example";
			}
			final String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			String query = "&and=ANDROID_" + Build.VERSION.RELEASE + "_" + URLEncoder.encode(Build.MODEL) + "&id=" + android_id + "&code=" + versionCode + "&time=" + date.toString();
			query = query.replace("+","_").replace(":", "_").replace(" ", "_");
			updateRequest = new HttpGet(serverUrl + "/getchannels.php?appname=" + appContext.getString(R.string.appname3) + query);
			updateRequest.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			String data = "";
			int timeoutConnection = 3000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			client.setParams(httpParameters);
			try {
				// Fallback refresh in case the request hangs
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessageDelayed(msg, 25000);
				data = EntityUtils.toString(client.execute(updateRequest).getEntity(), "UTF-8");
				messageHandler.removeMessages(7);
			} catch (ClientProtocolException e) {
				Log.e("WeatherForecast", String.valueOf(e.getMessage()));
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");
				String serverNew = fetchServerAddress("https://config.example/serconfig.json");
				if (!serverNew.equalsIgnoreCase(serverUrl) && serverNew.startsWith("http")) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SERVER", serverNew);
					editor.commit();
					Log.e("WeatherForecast", serverNew);
				}
				Message msg = new Message();
				msg.what = 9;
				messageHandler.sendMessage(msg);

			} finally {
				client.getConnectionManager().shutdown();
			}
			Log.v("WeatherForecast", "got a reply from update server");
			String[] data2 = data.split("vqrespart");

			if (data2 != null) {
				// at least one downloadlink, version code and package name
				if (data2.length > 2 && data2.length < 11) {
					if (data2[0].startsWith("ver:")) {
						try {
							newVersionCode = Integer.parseInt(data2[0].replace("ver:", ""));
						} catch (NumberFormatException e) {
							newVersionCode = 0;
						}
					}else {
						newVersionCode = 0;
					}

					downloadUrl = data2[1];
					updatePackageName = data2[2];
					downloadFileName = data2[1].substring(data2[1].lastIndexOf('/') + 1);
					newVersionFileName = appContext.getString(R.string.app_name).replace(" ", "") + newVersionCode + "-NEWVERSION.apk";

				}
				if (data2.length > 5) {
					updateType = data2[3];
					dialogTitle = data2[4];
					dialogMessage = data2[5];
					if (data2.length >= 8) {
						String text = data2[7];
						if (text.startsWith("Ele:")) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CLOSETAG", text);
							editor.commit();
						}
						prefs.getInt("VERRFILM", 1);
						if (text.startsWith("Json:")) {
							String jsonText = text.replace("Json:", "");
							jsonItems.clear();
							if (dbChannel == null) {
								dbChannel = new ChannelDatabase(MainActivity.appContext, "Chanelstvnewfilmesplay.db");
							}
							try {
								JSONArray jArray = new JSONArray(jsonText);
								for(int il=0;il<jArray.length();il++){
									HashMap<String, String> map = new HashMap<String, String>();
									try {
										JSONObject  oneObject = (JSONObject) jArray.get(il);
										// Pulling items from the array
										String id = oneObject.getString("id");
										String dec = oneObject.getString("dec");
										String cat = oneObject.getString("cat");
										String name = oneObject.getString("name");
										String link = oneObject.getString("link");
										String icon = oneObject.getString("icon");
										String view = oneObject.getString("view");

										if (!icon.startsWith("http") && !icon.startsWith("assets")) {
											icon = "assets://" + icon + "." + iconExtensions.get(icon);
											map.put("res",icon);
										}else{
											map.put("res",icon);
										}
										map.put("link", name);
										map.put("play",link);
										map.put("fav","0");
										map.put("id",id);
										int category = 0;
										if (!cat.isEmpty()) {
											category = Integer.parseInt(cat);
										}
										int views = 0;
										if (!view.isEmpty()) {
											views = Integer.parseInt(view);
										}
										int videoId = Integer.parseInt(id);
										ChannelDatabase dbChannelNew = dbChannel;
										String path = dbChannelNew.getChannelLink(videoId);
										if (path.length() < 10) {
											dbChannel.insertCategorizedChannel(videoId, name, dec, link, 0, views, category, icon);
										}else{
											dbChannel.updateChannelFull(videoId, name, dec, link, views, category, icon);
										}
										jsonItems.add(map);
									} catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
									}
								}
								if (jsonItems.size() > 0) {
									Message msg = new Message();
									msg.what = 9;
									messageHandler.sendMessage(msg);

									SharedPreferences.Editor editor = prefs.edit();
									editor.putInt("VERRFILM", newVersionCode);
									editor.putLong("LOADFILMTIME", System.currentTimeMillis());
									editor.commit();
								}else{
									Message msg = new Message();
									msg.what = 7;
									messageHandler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = 9;
								messageHandler.sendMessage(msg);
							}
						}else{
							Message msg = new Message();
							msg.what = 9;
							messageHandler.sendMessage(msg);
						}
					}

					if (updateType.equalsIgnoreCase("updateads") && data2.length > 6) {
						adsConfig = data2[6];
						String[] adse = adsConfig.split("vqads");
						if (adse.length > 1) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("ADSID", adse[0]);
							editor.putString("ADSID2", adse[1]);
							editor.commit();
						}
					}
					if (updateType.equalsIgnoreCase("updatecloseads") && data2.length > 6) {
						String closeAds = data2[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CLOSEADS", closeAds);
						editor.commit();
					}
				}else{
					Message msg = new Message();
					msg.what = 9;
					messageHandler.sendMessage(msg);
				}
			}else{
				String serverNew = fetchServerAddress("https://config.example/serconfig.json");
				if (!serverNew.equalsIgnoreCase(serverUrl) && serverNew.startsWith("http")) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SERVER", serverNew);
					editor.commit();
					Log.e("WeatherForecast", serverNew);
					retryServer("");
				}
			}

		}

		private String fetchServerAddress(String serverUrl) {
			long startTime = System.currentTimeMillis();

			serverRequest = new HttpGet(serverUrl);
			serverRequest.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			String data = "";
			String serverNew = "";

			int timeoutConnection = 3000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			clientSecond = new DefaultHttpClient();
			clientSecond.setParams(httpParameters);
			try {
				data = EntityUtils.toString(clientSecond.execute(serverRequest).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			} catch (IOException e) {
				Message msg = new Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			} finally {
				clientSecond.getConnectionManager().shutdown();
				long endTime = System.currentTimeMillis();
				long timeItTook = endTime - startTime;
				Log.d("WeatherForecast", "update check finished in " + timeItTook + "ms");
			}
			if (data != null) {
				if (data.startsWith("ser:")) {
					serverNew = data.replace("ser:", "");
				}else {
					serverNew = "";
				}
			}

			return serverNew;
		}

		@Override
		protected void onPreExecute() {
		}
	}

	public final class CreateAccountTask extends AsyncTask<Void, Void, String[]> {
		private DefaultHttpClient client = new DefaultHttpClient();
		private HttpGet request = null;
		private boolean busy = false;
		int versionCode = 0;
		String password;
		String mailAddress;

		@Override
		protected String[] doInBackground(Void... arg0) {
			return createAccountRequest();
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (result != null && result.length > 0 && result.length < 8) {
				if (result[0].startsWith("Create:")) {
					Log.v("WeatherForecast", "got a reply from update server " + result[0]);

					SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("CREATEACCOUNT", "OK");
					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("Create Account Successfully");
					builder.setMessage("Please search on SeachBox");
					builder.setNeutralButton("OK", new  DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog alert11 = builder.create();
					alert11.show();

				}
				if (result[0].startsWith("ERROR")) {

					SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("CREATEACCOUNT", "NO");
					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("Create Account Not Successfully");
					builder.setMessage("Please search on SeachBox");
					builder.setNeutralButton("OK", new  DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog alert11 = builder.create();
					alert11.show();

				}
			}
			Message msg = new Message();
			msg.what = 0;
			messageHandler.sendMessage(msg);
		}

		public CreateAccountTask(String password, String mailAddress) {
			this.password = password;
			this.mailAddress = mailAddress;
		}

		private String[] createAccountRequest() {
			System.currentTimeMillis();
			try {
				int versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			new Date(System.currentTimeMillis());
			getSharedPreferences(packageName + "_preferences", MODE_PRIVATE).getString("SERVER", "http://update.example").startsWith("http://");
			final String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			String query = "&login=" + appContext.getString(R.string.appname) + "_" + android_id + "&password=" + URLEncoder.encode(password) + "&mail_address=" + URLEncoder.encode(mailAddress);
			query = query.replace("+","_").replace(":", "_").replace(" ", "_");
			request = new HttpGet("http://update.example" + "/createaccount.php?" + query);
			request.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			String data = "";
			int timeoutConnection = 3000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			client.setParams(httpParameters);
			try {
				data = EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
				data = "ERROR";
			} catch (IOException e) {
				data = "ERROR";
			} finally {
				client.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			Log.v("WeatherForecast", "got a reply from update server");

			return data.split("tachchuoi");
		}

		@Override
		protected void onPreExecute() {
		}
	}
}
