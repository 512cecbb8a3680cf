/*
 * Shows the files of a folder as a grid and lets the user jump to preset folders, run recursive
 * name and category searches, and open, describe, share or delete files through popup menus and
 * dialogs. Folder loads run on the UI thread in loadFolder, which refills the shared fileList and
 * sets a new GridAdapter. Searches run on a worker thread and post their result list as message 2
 * to mHandler, which swaps fileList and rebinds the grid. The static Filter, cur, checkId and
 * extension arrays are shared between the UI listeners and the static type and search helpers, so
 * onCreate must fill the extension arrays before any of them run. At start an AsyncTask queries an
 * update server, stores reply settings in shared preferences, shows the search bar and may build
 * banner and interstitial ads and an update dialog.
 */
package km.store.file.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linearlistview.LinearListView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import fr.renvaren.braziltool.util.Base64Codec;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import vu.com.live.totalplayerpremium.ChanelViewedActivity;
import vu.com.live.totalplayerpremium.FlashActivity;
import vu.com.live.totalplayerpremium.PlayFlashRtmpActivity;
import vu.com.live.totalplayerpremium.R;

/**
 * The activity is its own grid click, long-click and selection listener, so onCreate registers
 * this with the GridView for all three callbacks.
 */
@SuppressLint("NewApi")
public class FileBrowser extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, d_2 {

	/**
	 * Lowercase-comparable filename endings per category, loaded from string-array resources in
	 * onCreate. They are static so the static helpers mimeTypeOf, mimeForCategory and searchFiles
	 * can read them, and they stay null until the first onCreate has run.
	 */
	private static String[] audioEndings;
	private static String[] imageEndings;
	private static String[] archiveEndings;
	private static String[] webEndings;
	private static String[] textEndings;
	private static String[] videoEndings;
	private static String[] geoEndings;
	private static String[] apkEndings;
	/**
	 * Current search category, matched case-insensitively by searchFiles. The filter strip sets it
	 * from item3, a parenthesised shortcut sets it with the brackets stripped, and onCreate resets
	 * it to "All".
	 */
	static String Filter;
	/**
	 * Static handles to the most recently created instance; dialogs, ad views and string lookups
	 * in the handlers and the update task go through mContext.
	 */
	private static Context mContext;
	private static Activity currentActivity;
	private static ImageView thumbnail = null;
	/**
	 * Assigned at the end of onCreate after the singleton is initialised; GridAdapter uses it to
	 * draw thumbnails into recycled grid items.
	 */
	protected static ImageLoader imageLoader = null;

	/**
	 * item holds the shortcut labels and item1 the target at the same index, either an absolute
	 * folder path or a bracketed category. Both arrays must stay the same length, because adapter1
	 * counts item while listener1 indexes item1. Example: position 3 shows "(IPTV)" and maps to
	 * "(m3u)", so tapping it searches /mnt with Filter "m3u".
	 */
	static String[] item = {"ALL","SDCARD","ExtCard","(IPTV)","(APK)","Camera","Download","Videos","Musics","(MP3)","(Doc)","(SWF)"};
	static String[] item1 = {"/mnt","/sdcard","/mnt/extSdCard","(m3u)","(Apk)","/sdcard/DCIM/Camera","/sdcard/Download","/sdcard/Video","/sdcard/Music","(Mp3)","(Doc)","(SWF)"};
	/**
	 * item2 holds the filter labels and item3 the Filter value at the same index. searchFiles has
	 * branches for every value here; any other value makes it add nothing.
	 */
	static String[] item2 = {"All","Video","Music","Doc","Photo","Mp3","Zip","SWF","Apk","Folder"};
	static String[] item3 = {"All","Video","Music","Doc","Photo","Mp3","Zip","SWF","Apk","Folder"};
	/**
	 * Root folder of the next search and the text shown in the search hint. onCreate loads it from
	 * the FOLDERDIR preference, with "/sdcard" as the default.
	 */
	static String cur="";
	/**
	 * Index of the highlighted filter entry; it is static, so it keeps its value when the activity
	 * is created again in the same process.
	 */
	static int checkId = 0;
	/**
	 * Resolved once when the class loads; the download receiver appends newVersionFileName to its
	 * URI to build the install target.
	 */
	static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	/**
	 * Filled by UpdateCheckTask: appVersionCode from the package manager and newVersionFileName
	 * from the parsed reply; remoteVersion is compared against appVersionCode.
	 */
	public String serverUrl;
	public int appVersionCode;
	public String newVersionFileName;
	public String adsIds;
	public String interstitialAdId;
	public AdView bannerAd;
	public InterstitialAd interstitialAd;
	protected String bannerAdUnitId;
	protected RelativeLayout adContainer;
	/**
	 * gridView is null until onCreate finds it, which happens after the first loadFolder, so
	 * loadFolder checks for null before binding.
	 */
	private GridView gridView;
	private File currentFolder;
	/**
	 * The list the grid shows. After loadFolder, index 0 holds the parent folder when one exists;
	 * after a search it holds only matches.
	 */
	private ArrayList<File> fileList;
	/**
	 * Endings taken from the "FileFilter" intent extra; when null, loadFolder lists every file.
	 */
	private String[] fileFilters;
	String cs;
	/**
	 * True when started with no action or ACTION_MAIN. When false, tapping a file returns it to
	 * the caller as a pick result instead of opening a menu.
	 */
	private boolean browseMode;
	private FileGridItem selectedItemView;
	private ProgressDialog dialog;
	private DisplayImageOptions options;
	private int numberGrid;
	/**
	 * Read by downloadReceiver to find the finished download and check its status.
	 */
	DownloadManager downloadManager;
	long downloadId;
	Uri pendingUri = null;
	/**
	 * Set to "CP1252" by checkUpdate and used by decryptAdUnitId in both directions of its
	 * conversion; before checkUpdate runs it is null, and getBytes(null) throws, so
	 * decryptAdUnitId then returns an empty string.
	 */
	private String charsetName;
	/**
	 * Derived in onCreate from the display: w is 80% of the width and itemwidth a quarter of it, h
	 * is 90% of the height and itemheight a sixth. Example: 1280 by 720 gives w 1024, h 648,
	 * itemwidth 256, itemheight 108.
	 */
	int w;
	int h;
	int itemwidth;
	int itemheight;
	/**
	 * The filter strip container; tapping the search field shows it and submitting a search hides
	 * it.
	 */
	LinearLayout l;
	/**
	 * The row currently painted green in the filter strip and in the shortcut strip. The click
	 * listeners keep them so they can repaint the old row red.
	 */
	TextView textview_current;
	TextView tv_pos;
	SearchBar searchBar;
	/**
	 * fileListMenu offers View, Info and Delete for viewable files; fileListPointMenu offers
	 * Install, Info and Delete for APKs and entries whose path contains "pluginqapps".
	 */
	PopupMenu fileListMenu = null;
	PopupMenu fileListPointMenu = null;
	/**
	 * The file last tapped in the grid; every menu action reads it, so it must be set by
	 * onItemClick before a menu is shown.
	 */
	File temp_file = null;
	File adapterFile = null;
	EditText txt = null;
	/**
	 * True while the grid shows search results. GridAdapter reads it to decide whether position 0
	 * is drawn as the ".." parent entry; loadFolder clears it and a search result sets it.
	 */
	boolean start = false;
	int width = 48;
	private ArrayList<String> folderHistory = new ArrayList<String>();
	/**
	 * Used to name the preferences file packageName + "_preferences"; it stays empty until
	 * onCreate sets it.
	 */
	String packageName="";
	/**
	 * Index of the highlighted shortcut, saved as FOLDERDIRID; onCreate restores it with a default
	 * of 1, the SDCARD entry.
	 */
	int old_pos=1;

	// Adapter of the folder shortcuts list
	private BaseAdapter adapter1 = new BaseAdapter() {
		// Reuses a recycled row when given one. The row at old_pos is painted green and remembered
		// in tv_pos, so listener1 can turn it red when another shortcut is chosen; other rows keep
		// whatever colour the layout or the recycled view had.
		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.list_item, parent, false);
			}
			if(old_pos==position) {
				if(tv_pos!=null){
					tv_pos.setTextColor(mContext.getResources().getColor(R.color.green));
				}
				tv_pos=(TextView)convertView;
				tv_pos.setTextColor(mContext.getResources().getColor(R.color.green));
			}
			TextView view = (TextView)convertView;
			view.setText(item[position]);

			return convertView;
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final Object getItem(final int position) {
			return position;
		}

		@Override
		public final int getCount() {
			return item.length;
		}
	};

	/**
	 * Runs when a shortcut row is tapped. It moves the green highlight and saves the new index,
	 * sets cur and the search hint, then either loads the folder or starts a category search.
	 */
	LinearListView.c listener1 = new LinearListView.c() {
		@Override
		public final void a(final View view, final int position) {
			if(old_pos!=position) {
				if(tv_pos!=null){
					tv_pos.setTextColor(mContext.getResources().getColor(R.color.red));
				}
				tv_pos=(TextView)view;
				tv_pos.setTextColor(mContext.getResources().getColor(R.color.green));
				old_pos=position;
				// Saving the index lets onCreate restore the same highlight on the next launch.
				SharedPreferences prefs=getSharedPreferences(packageName + "_preferences", MODE_PRIVATE );
				SharedPreferences.Editor editor=prefs.edit();
				editor.putInt("FOLDERDIRID",old_pos );
				editor.commit();
			}
			String temp=item1[position];
			cur=temp;
			searchBar.searchEdit.setHint("search on " + cur);

			// Entries in parentheses are category searches, not folders
			if(temp.startsWith("(")){
				// Bracketed entries are categories rather than folders: the typed query is
				// cleared, the search starts from /mnt, and the brackets are stripped, so "(Apk)"
				// becomes Filter "Apk".
				cs = "";
				cur = "/mnt";
				Filter=temp.replace("(", "");
				Filter=Filter.replace(")", "");

				// The progress dialog is shown on the UI thread before the worker starts; mHandler
				// dismisses it when the result message arrives. SearchClick only walks files and
				// posts, so it is safe to run off the UI thread.
				dialog = ProgressDialog.show(FileBrowser.this, "", mContext.getResources().getString(R.string.loading), true);
				new Thread() {
					@Override
					public void run() {
						super.run();
						SearchClick();
					}
				}.start();
			}else {
				// Folder shortcuts load directly on the UI thread, with no search.
				loadFolder(new File(temp));
			}
		}
	};

	// Adapter of the search filter list
	private BaseAdapter adapter = new BaseAdapter() {
		// Same recycling and highlight scheme as adapter1, keyed on checkId and textview_current.
		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.list_item, parent, false);
			}
			if(checkId==position) {
				if(textview_current!=null){
					textview_current.setTextColor(mContext.getResources().getColor(R.color.green));
				}
				textview_current=(TextView)convertView;
				textview_current.setTextColor(mContext.getResources().getColor(R.color.green));
			}
			TextView view = (TextView)convertView;
			view.setText(item2[position]);

			return convertView;
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final Object getItem(final int position) {
			return position;
		}

		@Override
		public final int getCount() {
			return item2.length;
		}
	};

	/**
	 * Picking a filter only moves the highlight and sets Filter; nothing is searched until the
	 * user submits a query from the keyboard.
	 */
	LinearListView.c listener = new LinearListView.c() {
		@Override
		public final void a(final View view, final int position) {
			if(checkId!=position) {
				if(textview_current!=null){
					textview_current.setTextColor(mContext.getResources().getColor(R.color.red));
				}
				textview_current=(TextView)view;
				textview_current.setTextColor(mContext.getResources().getColor(R.color.green));
				checkId=position;
			}
			Filter=item3[position];
		}
	};

	/**
	 * Created with the no-argument constructor on the main thread, so it handles messages there
	 * and may touch views. Every message dismisses the progress dialog, including 7 and the
	 * delayed 10 posted by the update task. Only message 2 carries data: the search result list
	 * replaces fileList, start is set so position 0 is not drawn as "..", and a new adapter is
	 * bound.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (dialog != null&&dialog.isShowing()) {
				dialog.dismiss();
			}

			if (msg.what == 0) {
				Log.d("FILEBROWSER", "Temp is ");
			}
			if (msg.what == 2) {
				Log.d("FILEBROWSER", "Temp is ");
				start = true;
				fileList = (ArrayList<File>) msg.obj;
				if (gridView != null) {
					gridView.setAdapter(new GridAdapter());
				}
			}else {
				Log.d("FILEBROWSER", "Temp is ");
			}
		}
	};

	/**
	 * installPending and installRunning are cleared when the user starts the install from the
	 * download dialog.
	 */
	private String statusText = "";
	boolean installPending = false;
	boolean installRunning = false;

	/**
	 * Acts only on ACTION_DOWNLOAD_COMPLETE. It queries the DownloadManager for downloadId, and
	 * only a successful status opens the dialog; the cursor is closed either way. The Update
	 * button starts the package installer on downloadDir plus newVersionFileName and unregisters
	 * this receiver.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor cursor = downloadManager.query(query);
				if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("APK Download Completed");
					builder.setMessage("Update Now!");
					builder.setNeutralButton("Update", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setDataAndType(Uri.parse(downloadDir.toURI() + newVersionFileName),
									"application/vnd.android.package-archive");
							startActivity(installIntent);
							unregisterReceiver(downloadReceiver);
							installPending = false;
							installRunning = false;
						}
					});
					builder.create().show();
				}
				cursor.close();
			}
		}
	};

	/**
	 * Message 11 builds a fresh banner into R.id.adview, using bannerAdUnitId or keyadg1 when that
	 * is still null. A failed load switches the unit to keyadg2 and posts 11 again after 15
	 * seconds, so retries repeat until a load succeeds or onDestroy clears the queue. Message 8
	 * shows a connection warning whose OK button only closes it.
	 */
	final Handler adHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 11) {
				getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
				if (bannerAdUnitId == null)
					bannerAdUnitId = mContext.getString(R.string.keyadg1);
				mContext.getString(R.string.keyadintg1);
				bannerAd = new AdView(mContext);
				bannerAd.setAdUnitId(bannerAdUnitId);
				bannerAd.setAdSize(AdSize.SMART_BANNER);
				bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				bannerAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						bannerAdUnitId = getString(R.string.keyadg2);
						Message retry = new Message();
						retry.what = 11;
						adHandler.sendMessageDelayed(retry, 15000);
					}

					@Override
					public void onAdOpened() {}

					@Override
					public void onAdClosed() {}

					@Override
					public void onAdLeftApplication() {
					}
				});
				adContainer = (RelativeLayout) findViewById(R.id.adview);
				// Clearing the container first keeps repeated retries from stacking banners inside
				// it.
				adContainer.removeAllViews();
				adContainer.addView(bannerAd);
				adContainer.setVisibility(View.VISIBLE);
				bannerAd.loadAd(new AdRequest.Builder().build());
				Log.d("HANDLER", "Temp is ");
			} else if (msg.what == 8) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("Por favor verifique sua conex\u00e3o a internet. te agradece!").setCancelable(false)
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				builder.create().show();
			}
		}
	};

	public static void handleFlashMissing() {
	}

	@Override
	public final void a(r ad) throws com.smaato.soma.c.b {
	}

	/**
	 * Setup order matters: fileList and the extension arrays must exist before the first
	 * loadFolder and before the adapter is bound, and gridView is found only after that first
	 * load. The update task runs last and later shows the search bar, which starts hidden.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filebrowserlayout);

		// Static context and activity handles are refreshed for each new instance before anything
		// reads them.
		mContext = this;
		currentActivity = this;
		packageName = mContext.getPackageName();
		SharedPreferences prefs=getSharedPreferences(packageName + "_preferences", MODE_PRIVATE );
		cur = prefs.getString("FOLDERDIR", "/sdcard");

		setTitle(cur);
		old_pos=prefs.getInt("FOLDERDIRID",1);

		// The display size drives the w, h and item size fields; the grid column count is worked
		// out separately below.
		Display display = currentActivity.getWindowManager().getDefaultDisplay();
		int width =  display.getWidth();
		int height =  display.getHeight();
		w = (int) (width * 0.80);
		h = (int) (height*0.9);
		itemwidth=w/4;
		itemheight=h/6;
		this.folderHistory.clear();
		Filter="All";
		fileListMenu = new PopupMenu(this);
		fileListPointMenu = new PopupMenu(this);
		// Action ids 4 to 7 are what the listeners below switch on; the View and Install labels
		// map to 5 and 6.
		ActionItem details = new ActionItem(4,  getResources().getString(R.string.info) , null);
		ActionItem play  = new ActionItem(5,  getResources().getString(R.string.view) , null);
		ActionItem run  = new ActionItem(6,  getResources().getString(R.string.install) , null);
		ActionItem delete =new ActionItem(7, getResources().getString(R.string.delete) , null);

		fileListMenu.addItem(play);
		fileListMenu.addItem(details);
		fileListMenu.addItem(delete);
		fileListPointMenu.addItem(run);
		fileListPointMenu.addItem(details);
		fileListPointMenu.addItem(delete);
		// Handles fileListMenu choices on temp_file: 7 deletes it and reloads its parent, 4 shows
		// describeFile in a dialog, and 5 opens it by type.
		fileListMenu.setActionListener( new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int ac) {
				fileListMenu.getItem(pos);

				if(ac==7) {
					// The parent is taken before deleting, so the reload still knows which folder
					// to show.
					File f=temp_file.getParentFile();
					temp_file.delete();
					loadFolder(f);
				}else if (ac==6) {

					// mimeTypeOf returns string literals and Java interns literals, so these ==
					// comparisons match when the returned type is the same constant.
					if(mimeTypeOf(temp_file)== "audio/*" || mimeTypeOf(temp_file) == "video/*"){

					}else if(mimeTypeOf(temp_file) == "application/apk*"){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(temp_file), "application/vnd.android.package-archive");
						startActivity(intent);
					}else if(temp_file.getPath().endsWith(".swf") || temp_file.getPath().endsWith(".SWF")) {

					}else{
						// fileExtension returns the ending with its leading dot, which
						// substring(1) drops before the MIME lookup. Example: "/x/Report.PDF"
						// gives ".pdf", then "pdf".
						String extension =fileExtension(temp_file.getPath()).substring(1);
						MimeTypeMap mime = MimeTypeMap.getSingleton();
						String type = mime.getMimeTypeFromExtension(extension);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(temp_file), type);
						startActivity(Intent.createChooser(intent, null));
					}
				}else if (ac==4) {
					fileListMenu.dismiss();
					AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

					dialog.setTitle("File Infomation:");
					dialog.setMessage(describeFile(temp_file));

					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog u = dialog.create();
					u.show();
				}else if (ac==5) {

					// Routing order matters: paths containing "pluginqapps" go to the channel
					// viewer as PACKAGE, then .m3u and .m3u8 playlists as IPTV, then audio or
					// video to the player, APKs to the installer, .swf files to the flash
					// activity, and everything else to a system chooser built from the extension's
					// MIME type.
					if(temp_file.getAbsolutePath().contains("pluginqapps")){
						Intent lintent = new Intent(FileBrowser.this,ChanelViewedActivity.class);
						lintent.putExtra("LISTTV", temp_file.getAbsolutePath());
						lintent.putExtra("PACKAGE", temp_file.getName());
						lintent.putExtra("type", "PACKAGE");
						startActivity(lintent);
					}else{
						if(temp_file.getPath().endsWith(".m3u") || temp_file.getPath().endsWith(".m3u8")){

							Intent lintent = new Intent(FileBrowser.this,ChanelViewedActivity.class);
							lintent.putExtra("LISTIPTV", temp_file.getAbsolutePath());
							lintent.putExtra("PACKAGE", temp_file.getName());
							lintent.putExtra("type", "IPTV");
							startActivity(lintent);
						}else if(mimeTypeOf(temp_file)== "audio/*" || mimeTypeOf(temp_file) == "video/*"){

							Intent lintent = new Intent(FileBrowser.this,PlayFlashRtmpActivity.class);
							lintent.putExtra("path", temp_file.getPath());
							lintent.putExtra("type", "VIDEOS");
							lintent.putExtra("id", "100");
							lintent.putExtra("cat", "1");
							startActivity(lintent);

						}else if(mimeTypeOf(temp_file) == "application/apk*"){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(temp_file), "application/vnd.android.package-archive");
							startActivity(intent);
							return;
						}else if(temp_file.getPath().endsWith(".swf") || temp_file.getPath().endsWith(".SWF")) {
							// getApplicationInfo throws NameNotFoundException when the package is
							// not installed, which is how this branch learns the flash player is
							// missing.
							boolean appInstalled = true;
							try {
								getPackageManager().getApplicationInfo("com.adobe.flashplayer", 0);
							} catch (PackageManager.NameNotFoundException e) {
								appInstalled = false;
							}
							if (appInstalled == false ){
								handleFlashMissing();
								return;
							}
							Intent lintent = new Intent(FileBrowser.this,FlashActivity.class);
							lintent.putExtra("fileName", temp_file.getPath());
							startActivity(lintent);
						}else{
							String extension =fileExtension(temp_file.getPath()).substring(1);
							MimeTypeMap mime = MimeTypeMap.getSingleton();
							String type = mime.getMimeTypeFromExtension(extension);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(temp_file), type);
							startActivity(Intent.createChooser(intent, null));
						}
					}
				}
			}
		});

		// Every dismissal of the menu shows a short toast.
		fileListMenu.setDismissListener(new PopupMenu.DismissListener() {
			@Override
			public void onDismissed() {
				Toast.makeText(getApplicationContext(), "Dismissed", Toast.LENGTH_SHORT).show();
			}
		});

		// Same dispatch as fileListMenu, except that the Install action (6) is the one that opens
		// the file; the viewer routing inside it is the same.
		fileListPointMenu.setActionListener( new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int ac) {
				fileListPointMenu.getItem(pos);
				if(ac==7) {
					File f=temp_file.getParentFile();
					temp_file.delete();
					loadFolder(f);
				}else if (ac==4) {
					Log.d("START PLUGIN", temp_file.getPath()+"-"+temp_file.getName());
					fileListPointMenu.dismiss();
					AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
					dialog.setTitle("File Infomation:");
					dialog.setMessage(describeFile(temp_file));

					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog u = dialog.create();
					u.show();
				}else if (ac==6) {
					fileListPointMenu.dismiss();
					Log.d("START PLUGIN", temp_file.getPath()+"-"+temp_file.getName());
					if(temp_file.getPath().contains("pluginqapps")){
						Intent lintent = new Intent(FileBrowser.this,ChanelViewedActivity.class);
						lintent.putExtra("LISTTV", temp_file.getAbsolutePath());
						lintent.putExtra("PACKAGE", temp_file.getName());
						lintent.putExtra("type", "PACKAGE");
						startActivity(lintent);
					}else{

						if(temp_file.getPath().endsWith(".m3u") || temp_file.getPath().endsWith(".m3u8")) {
							Intent lintent = new Intent(FileBrowser.this,ChanelViewedActivity.class);
							lintent.putExtra("LISTIPTV", temp_file.getAbsolutePath());
							lintent.putExtra("PACKAGE", temp_file.getName());
							lintent.putExtra("type", "IPTV");
							startActivity(lintent);
						}else if(mimeTypeOf(temp_file)== "audio/*" || mimeTypeOf(temp_file) == "video/*"){
							Intent lintent = new Intent(FileBrowser.this,PlayFlashRtmpActivity.class);
							lintent.putExtra("path", temp_file.getPath());
							lintent.putExtra("type", "VIDEOS");
							lintent.putExtra("id", "100");
							lintent.putExtra("cat", "1");
							startActivity(lintent);

						}else if(mimeTypeOf(temp_file) == "application/apk*"){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(temp_file), "application/vnd.android.package-archive");
							startActivity(intent);
							return;
						}else if(temp_file.getPath().endsWith(".swf") || temp_file.getPath().endsWith(".SWF")) {
							boolean appInstalled = true;
							try {
								getPackageManager().getApplicationInfo("com.adobe.flashplayer", 0);
							} catch (PackageManager.NameNotFoundException e) {
								appInstalled = false;
							}
							if (appInstalled == false ){
								handleFlashMissing();
								return;
							}
							Intent lintent = new Intent(FileBrowser.this,FlashActivity.class);
							lintent.putExtra("fileName", temp_file.getPath());
							startActivity(lintent);
						}else{
							String extension =fileExtension(temp_file.getPath()).substring(1);
							MimeTypeMap mime = MimeTypeMap.getSingleton();
							String type = mime.getMimeTypeFromExtension(extension);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(temp_file), type);
							startActivity(Intent.createChooser(intent, null));
						}
					}
				}
			}
		});

		fileListPointMenu.setDismissListener(new PopupMenu.DismissListener() {
			@Override
			public void onDismissed() {
				Toast.makeText(getApplicationContext(), "Dismissed", Toast.LENGTH_SHORT).show();
			}
		});

		// Created here because the loadFolder call a few steps later clears and fills it.
		this.fileList = new ArrayList<File>();

		audioEndings = getResources().getStringArray(
				R.array.fileEndingAudio);
		imageEndings = getResources().getStringArray(
				R.array.fileEndingImage);
		archiveEndings = getResources().getStringArray(
				R.array.fileEndingPackage);
		webEndings = getResources().getStringArray(
				R.array.fileEndingWebText);
		textEndings = getResources().getStringArray(
				R.array.fileEndingText);
		videoEndings = getResources().getStringArray(
				R.array.fileEndingVideo);
		geoEndings = getResources().getStringArray(
				R.array.fileEndingGeoPosition);
		apkEndings = getResources().getStringArray(
				R.array.fileEndingapk);

		// A null action or ACTION_MAIN means normal browsing; any other action puts the activity
		// in pick mode.
		Intent intent = getIntent();
		String mode = intent.getAction();
		if (mode == null || mode.compareTo(Intent.ACTION_MAIN) == 0) {
			this.browseMode = true;
		} else {
			this.browseMode = false;
		}

		// A data URI in the intent picks the first folder; otherwise the folder saved in
		// FOLDERDIR, held in cur, is used.
		this.fileFilters = intent.getStringArrayExtra("FileFilter");
		if (intent.getData() == null) {
			loadFolder(new File(cur));
		} else {
			loadFolder(new File(intent.getData().getPath()));
		}

		this.gridView = (GridView) this.findViewById(R.id.GridView);

		// Columns come from one per 160 pixels of width, clamped to the range 4 to 7. Examples:
		// 720 px gives 4 and stays 4; 800 gives 5; 1280 gives 8, which becomes 6; 1920 gives 12,
		// which becomes 7. Values 6 and 7 both become 5.
		numberGrid = (display.getWidth())/160;

		if(numberGrid>8){
			numberGrid=7;
		} else if(numberGrid>7){
			numberGrid=6;
		} else if(numberGrid>=5){
			numberGrid=5;
		} else {
			numberGrid=4;
		}

		this.gridView.setNumColumns(numberGrid);
		this.gridView.setOnItemClickListener(this);
		this.gridView.setOnItemLongClickListener(this);
		this.gridView.setOnItemSelectedListener(this);
		this.gridView.setAdapter(new GridAdapter());
		l = (LinearLayout)findViewById(R.id.CheckBox);
		searchBar = (SearchBar)findViewById(R.id.searchPlace);
		searchBar.listener = new FeedLogger();
		// Only the keyboard's search action is handled. A non-empty query starts a worker-thread
		// search of cur with the current Filter; the keyboard and filter strip are hidden even
		// when the query is empty.
		searchBar.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.d("FEED1", v.getText().toString());
					cs = v.getText().toString();
					if(cs!=null&&cs.length()>0) {
						dialog = ProgressDialog.show(FileBrowser.this, "", mContext.getResources().getString(R.string.loading), true);
						new Thread() {
							@Override
							public void run() {
								super.run();
								SearchClick();
							}
						}.start();
					}
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					l.setVisibility(View.GONE);
					handled = true;
				}
				return handled;
			}
		});
		// Tapping the search field shows the filter strip so a category can be chosen before
		// submitting.
		searchBar.searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.setVisibility(View.VISIBLE);
			}
		});
		// Hidden until UpdateCheckTask.onPostExecute makes it visible.
		searchBar.setVisibility(View.GONE);
		LinearListView list1 = (LinearListView)findViewById(R.id.check_list);
		list1.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		list1.a(getResources().getDimensionPixelSize(R.dimen.padding_medium));
		list1.a(adapter);
		list1.a(listener);
		LinearListView list = (LinearListView)findViewById(R.id.horizontal_list);
		list.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		list.a(getResources().getDimensionPixelSize(R.dimen.padding_medium));
		list.a(adapter1);
		list.a(listener1);

		// Runs the update check off the UI thread; its result drives ads, the update dialog and
		// the search bar.
		new UpdateCheckTask().execute();
		Context cra=getApplicationContext();

		// Loader threads run at a lower priority, the disk cache holds 50 MiB (52,428,800 bytes)
		// named by MD5 of the URI, and LIFO ordering loads the most recently requested thumbnails
		// first, which favours cells just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(cra).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);

		// init must run before this getInstance is used for display calls.
		imageLoader = ImageLoader.getInstance();
	}

	private static String fileExtension(final String url) {
		String filename = url;
		if (filename.indexOf("?") >= 0) {
			filename = filename.substring(0, filename.indexOf("?"));
		}
		if (filename.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = filename.substring(filename.lastIndexOf("."));
			if (ext.indexOf("%") >= 0) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") >= 0) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			ext = ext.toLowerCase();
			return ext;
		}
	}

	/**
	 * position indexes fileList directly. Directories, including the parent entry at 0, are opened
	 * in place; in browse mode files open the menu that fits them; in pick mode the file's URI is
	 * returned to the caller.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		this.temp_file = this.fileList.get(position);
		Log.i("FILE", temp_file.getPath());
		final String filename = temp_file.getName();
		if (filename.length() > 0) {
			filename.charAt(0);
		}

		if (this.temp_file.isDirectory()) {
			this.loadFolder(this.temp_file);
		} else if(this.browseMode){
			// APKs and "pluginqapps" paths get the Install menu. The listed types get the View
			// menu; anything else, such as geo files or names mimeTypeOf does not recognise, gets
			// no menu.
			if(mimeTypeOf(this.temp_file) == "application/apk*")
			{
				fileListPointMenu.show(view);
			}else{
				if(temp_file.getPath().contains("pluginqapps")){
					fileListPointMenu.show(view);
				}else{
					if(mimeTypeOf(this.temp_file)== "text/plain" || mimeTypeOf(this.temp_file) == "image/*"
							|| mimeTypeOf(this.temp_file)== "audio/*" || mimeTypeOf(this.temp_file) == "video/*" || mimeTypeOf(this.temp_file) == "application/*"
							|| mimeTypeOf(this.temp_file)== "application/doc" || mimeTypeOf(this.temp_file) == "archive/*"
							|| mimeTypeOf(this.temp_file)== "application/pdf" || mimeTypeOf(this.temp_file) == "text/html"){
						fileListMenu.show(view);
					}
				}
			}
		}else{
			// Pick mode returns a file URI under ACTION_PICK with RESULT_OK and closes the screen.
			Uri data = Uri.fromFile(this.temp_file);
			setResult(Activity.RESULT_OK, new Intent(Intent.ACTION_PICK, data));
			finish();
		}
	}

	/**
	 * Long-press offers the options from R.array.file_options. The id used here equals the
	 * position, because GridAdapter.getItemId returns the position.
	 */
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		File temp_file = this.fileList.get((int) id);

		final File file = temp_file;
		final File pfile = temp_file.getParentFile();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_agenda);
		builder.setItems(R.array.file_options,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						switch (which) {
						// File.delete removes only files and empty folders; the parent is reloaded
						// whatever the result.
						case 0:
							file.delete();
							loadFolder(pfile);
							break;
						case 1:
							// The share type comes from mimeTypeOf, so an ending it does not
							// recognise gives an empty type string.
							Intent intentShareFile = new Intent(
									Intent.ACTION_SEND);
							intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentShareFile.setType(mimeTypeOf(file));
							intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri
									.fromFile(file));

							startActivity(Intent.createChooser(intentShareFile,
									null));
							break;
						}

						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

		return true;
	}

	/**
	 * Only the selected grid item scrolls its text; the previous one is stopped first, so at most
	 * one marquee runs.
	 */
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		if (this.selectedItemView != null) {
			this.selectedItemView.disableMarquee();
		}

		if (view != null) {
			this.selectedItemView = (FileGridItem) view;
			this.selectedItemView.enableMarquee();
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		if (this.selectedItemView != null) {
			this.selectedItemView.disableMarquee();
			this.selectedItemView = null;
		}
	}

	/**
	 * Tests the lowercased name against the category arrays in a fixed order and returns on the
	 * first match, so an ending listed in two arrays takes the earlier category. It returns an
	 * empty string when nothing matches, and every result is a string literal, which the ==
	 * comparisons elsewhere rely on.
	 */
	private static String mimeTypeOf(final File file) {
		String mime = "";
		String filename = file.getName().toLowerCase();

		for (String s : audioEndings) {
			if (filename.endsWith(s)) {
				mime = "audio/*";
				return mime;
			}
		}
		for (String s : archiveEndings) {
			if (filename.endsWith(s)) {
				mime = "archive/*";
				return mime;
			}
		}
		for (String s : imageEndings) {
			if (filename.endsWith(s)) {
				mime = "image/*";
				return mime;
			}
		}
		for (String s : webEndings) {
			if (filename.endsWith(s)) {
				mime = "text/html";
				return mime;
			}
		}
		// The pdf and Office checks do not depend on s, so they decide on the first pass. That
		// requires textEndings to have at least one entry; once it does, "report.xlsx" returns
		// "application/doc" before any text ending is tried.
		for (String s : textEndings) {
			if (filename.endsWith("pdf")) {
				mime = "application/pdf";
				return mime;
			}else 	if (filename.endsWith("doc")) {
				mime = "application/doc";
				return mime;
			}else 	if (filename.endsWith("docx")) {
				mime = "application/doc";
				return mime;
			}else 	if (filename.endsWith("ppt")) {
				mime = "application/doc";
				return mime;
			}else 	if (filename.endsWith("pptx")) {
				mime = "application/doc";
				return mime;
			}else 	if (filename.endsWith("xls")) {
				mime = "application/doc";
				return mime;
			}else 	if (filename.endsWith("xlsx")) {
				mime = "application/doc";
				return mime;
			}else if (filename.endsWith(s)) {
				mime = "text/plain";
				return mime;
			}
		}

		for(String s: videoEndings ){
			if(filename.endsWith(s)){
				mime="video/*";
				return mime;
			}
		}

		for(String s: geoEndings ){
			if(filename.endsWith(s)){
				mime="geo/*";
				return mime;
			}
		}

		for(String s: apkEndings ){
			if (filename.endsWith(s)) {
				mime="application/apk*";
				return mime;
			}
		}
		return mime;
	}

	private static String mimeForCategory(final String file,final String Category) {
		String mime = "";
		String filename = file;

		if(Category.equalsIgnoreCase("Music")){
			for (String s : audioEndings) {
				if (filename.endsWith(s)) {
					mime = "audio/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Zip")){
			for (String s : archiveEndings) {
				if (filename.endsWith(s)) {
					mime = "zip/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Photo")){
			for (String s : imageEndings) {
				if (filename.endsWith(s)) {
					mime = "image/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Html")){
			for (String s : webEndings) {
				if (filename.endsWith(s)) {
					mime = "text/html";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Doc")){
			for (String s : textEndings) {
				if (filename.endsWith(s)) {
					mime = "doc/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Video")){
			for(String s: videoEndings ){
				if(filename.endsWith(s)){
					mime="video/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Geo")){
			for(String s: geoEndings ){
				if(filename.endsWith(s)){
					mime="geo/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("Apk")){
			for(String s: apkEndings ){
				if(filename.endsWith(s)){
					mime="apk/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("m3u")){
			for(String s: videoEndings ){
				if(filename.endsWith(s)){
					mime="video/*";
					return mime;
				}
			}
		}
		if(Category.equalsIgnoreCase("SWF")){
			if (filename.endsWith("swf") || filename.endsWith("SWF")) {
				mime="swf/*";
				return mime;
			}
		}
		if(Category.equalsIgnoreCase("Mp3")){
			if (filename.endsWith("mp3") || filename.endsWith("MP3")) {
				mime="mp3/*";
				return mime;
			}
		}
		return mime;
	}

	/**
	 * Synchronized on the activity. It resets start, makes folder current, puts its parent first,
	 * then adds subfolders and the files allowed by fileFilters, sorts, and binds a new adapter if
	 * the grid exists. listFiles returns null for an unreadable folder, which leaves only the
	 * parent entry.
	 */
	private synchronized void loadFolder(final File folder) {

		start = false;
		this.currentFolder = folder;
		this.fileList.clear();
		setTitle(currentFolder.getPath());
		if (this.currentFolder.getParentFile() != null) {
			this.fileList.add(this.currentFolder.getParentFile());
		}
		if(this.currentFolder.listFiles()!=null)
		for (final File file : this.currentFolder.listFiles()) {
			if (file.isDirectory()) {
				this.fileList.add(file);
				// FOLDERDIR is written once for each subfolder found, so a folder holding only
				// files is not remembered as the last folder.
				SharedPreferences prefs1=getSharedPreferences(packageName + "_preferences", MODE_PRIVATE );
				SharedPreferences.Editor editor1=prefs1.edit();
				editor1.putString("FOLDERDIR",currentFolder.getPath() );
				editor1.commit();
			} else {
				if (this.fileFilters == null) {
					this.fileList.add(file);
				} else {
					// A file is added once for each filter it ends with, so overlapping filters
					// such as ".mp4" and "4" list the same file twice.
					for (final String fileFilter : this.fileFilters) {
						if (file.getName().endsWith(fileFilter)) {
							this.fileList.add(file);
						}
					}
				}
			}
		}
		// File order compares path strings, and a parent's path is a prefix of its children's
		// paths, so the parent entry stays at index 0 where GridAdapter expects it. Folders and
		// files are mixed in name order.
		Collections.sort(this.fileList);
		if (gridView!=null) {
			this.gridView.setAdapter(new GridAdapter());
		}
	}

	/**
	 * Runs on a worker thread. It needs cs to be non-null, which the IME handler and listener1
	 * both ensure. It lowercases the query, collects matches under cur and posts them as message
	 * 2.
	 */
	public void     SearchClick()
	{
		Log.v("SEARCH", cur + "-" + cs + "-" + Filter);
		String fnc=cs.toLowerCase();
		ArrayList<File> s_Files = new ArrayList<File>();
		searchFiles(s_Files,new File(cur),fnc);
		Message ms = new Message();
		ms.what = 2;
		ms.obj = s_Files;
		mHandler.sendMessage(ms);
	}
	/**
	 * These have the public void (View) form that Android layout onClick attributes call, and each
	 * loads a fixed folder.
	 */
	public void     SearchClick1(View view)
	{
		loadFolder(new File("/"));
	}
	public void     SearchClickmnt(View view)
	{
		loadFolder(new File("/mnt"));
	}
	public void     SearchClickDownload(View view)
	{
		loadFolder(new File("/sdcard/Download"));
	}
	public void     SearchClickPictures(View view)
	{
		loadFolder(new File("/sdcard/Pictures"));
	}
	public void     SearchClickVideos(View view)
	{
		loadFolder(new File("/sdcard/Movies"));
	}
	public void     SearchClickMusic(View view)
	{
		loadFolder(new File("/sdcard/Music"));
	}

	// Recursively collects the files under root whose name contains path and match the current Filter
	private static void searchFiles(List<File> search_files,File root, String path){

		// Depth-first walk. listFiles returns null for unreadable or non-folder paths, which ends
		// that branch. With Filter "Folder", only directory names are matched, and every directory
		// is still descended; otherwise directories are only descended and files are tested. A
		// Filter with no branch below adds nothing.
		File[] list = root.listFiles();
		if(list == null)  return;
		for(File f:list){

			if(Filter.equalsIgnoreCase("Folder") ){
				if(!f.isDirectory()){

				} else {
					if(f.getName().toLowerCase().contains(path.toLowerCase())){
						search_files.add(f);
					}
					searchFiles(search_files,f,path);
				}
			} else {

				if(f.isDirectory()){
					searchFiles(search_files,f,path);
				}else{
					// Name tests are case-insensitive because both sides are lowercased. Example:
					// Filter "Music" and query "live" add "Live Set.mp3" when ".mp3" is among the
					// audio endings.
					if(Filter.equalsIgnoreCase("All") ){
						if(f.getName().toLowerCase().contains(path.toLowerCase())){
							search_files.add(f);
						}
					}else if(Filter.equalsIgnoreCase("Video") ){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("video/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Music")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("audio/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Doc")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("doc/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Apk")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("apk/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("m3u")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("video/*")){
							// The m3u category ignores the typed query and requires "m3u" in the
							// name as well as a video ending.
							if(f.getName().toLowerCase().contains("m3u")){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Photo")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("image/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Zip")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("zip/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("SWF")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("swf/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}else if(Filter.equalsIgnoreCase("Mp3")){
						if(mimeForCategory(f.getName().toLowerCase(),Filter).equalsIgnoreCase("mp3/*")){
							if(f.getName().toLowerCase().contains(path.toLowerCase())){
								search_files.add(f);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The division is between longs, so the fraction is lost before widening and the text always
	 * ends in ".0". The cut-over is 1,024,000 bytes, and megabytes are counted per 1,024,000.
	 * Examples: 1536 bytes gives "1.0Kb"; 1,023,999 gives "999.0Kb"; 5,000,000 gives "4.0mb".
	 */
	public static String formatSize(File file) {
		long size = file.length();

		String display_size = "";
		if (size < 1024000 ) {
			double k_size =size / 1024;

			display_size=String.valueOf(k_size)+"Kb";
		} else {
			double m_size =size / 1024000;

			display_size=String.valueOf(m_size)+"mb";
		}

		return display_size;
	}

	/**
	 * Uses the same size rule as formatSize, with " Kb" or " Mb". A file with no parent shows
	 * "null" through string concatenation, and the date uses Date.toString in the device's default
	 * time zone.
	 */
	public static String describeFile(File file) {
		long size = file.length();

		String display_size = "";
		if (size < 1024000 ) {
			double k_size =size / 1024;

			display_size=String.valueOf(k_size)+" Kb";
		} else {
			double m_size =size / 1024000;

			display_size=String.valueOf(m_size)+" Mb";
		}

		String path=file.getPath();
		String parent=file.getParent();
		String name=file.getName();
		long ld=file.lastModified();
		String lastModifiedDate=String.valueOf(new Date(ld));
		String prop="Path: "+path+"\n"+"Parent: "+parent+"\n"+"Name: "+name+"\n"+"Size: "+display_size+"\n"+"lastModifiedDate: "+lastModifiedDate;

		return prop;
	}

	/**
	 * The default back handling is replaced by a confirm dialog; only OK finishes the activity.
	 * The first press also starts loading an interstitial, which onDestroy shows if it has loaded
	 * by then.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?")
				.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						FileBrowser.this.finish();
					}
				});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(mContext);
			interstitialAd.setAdUnitId(decryptAdUnitId(interstitialAdId));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Works out the column count again with the same rule as onCreate, so the grid matches the
	 * current display width after returning to the screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int widths = display.getWidth() / 2;
		int heights = display.getHeight() / 2;
		Log.d("\u01afH", widths+"-"+heights);

		numberGrid = (display.getWidth())/160;

		if(numberGrid>8){
			numberGrid=7;
		}else if(numberGrid>7){
			numberGrid=6;
		}else if(numberGrid>=5){
			numberGrid=5;
		} else {
			numberGrid=4;
		}

		gridView.setNumColumns(numberGrid);
		Log.d("ORT",""+numberGrid);
		gridView.invalidate();
	}

	@Override
	public void onDestroy() {
		// An interstitial loaded from the back press is shown as the activity is torn down.
		adHandler.removeCallbacksAndMessages(null); // no banner retries once the screen is gone
		if(interstitialAd!=null&&interstitialAd.isLoaded()){
			interstitialAd.show();
		}
		super.onDestroy();
	}

	/**
	 * Base64-decodes the stored id using charsetName for both the byte and string conversions. Any
	 * failure, including a null input or a charset not set yet, is logged and gives an empty
	 * string.
	 */
	private String decryptAdUnitId(String encoded) {
		String decoded;
		try {
			decoded = new String(Base64Codec.decode(encoded.getBytes(charsetName)), charsetName);
		} catch (Exception e) {
			Log.e("TAG", "error decode response");
			decoded = "";
		}
		return decoded;
	}

	/**
	 * Android calls this only for changes the manifest declares as handled; the column rule is the
	 * same as in onCreate and onResume.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		int widths = display.getWidth() / 2;
		int heights = display.getHeight() / 2;
		Log.d("\u01afH", widths+"-"+heights);

		numberGrid = (display.getWidth())/160;

		if(numberGrid>8){
			numberGrid=7;
		}else if(numberGrid>7){
			numberGrid=6;
		}else if(numberGrid>=5){
			numberGrid=5;
		} else {
			numberGrid=4;
		}

		gridView.setNumColumns(numberGrid);
		Log.d("ORT",""+newConfig);
		gridView.invalidate();

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads fileList live rather than a copy, so loadFolder and mHandler always bind a new
	 * instance after changing the list.
	 */
	public final class GridAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return fileList.size();
		}

		@Override
		public final Object getItem(final int position) {
			return fileList.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		/**
		 * A new item is built with the icon and name when nothing is recycled. A recycled item of
		 * a picture, a video that is not a playlist, or an APK is reused, with a thumbnail and
		 * size loaded into it; for any other recycled cell a fresh item replaces it.
		 */
		@Override
		public final View getView(final int position, final View convertView,
				final ViewGroup parent) {

			final File file = fileList.get(position);

			int imageResource;

			String name;

			// The first entry is the parent folder unless showing search results
			if (position == 0 && (file.getParentFile() == null || file.getParentFile().getAbsolutePath().compareTo(currentFolder.getAbsolutePath()) != 0) && !start) {
				// Position 0 shows ".." when not showing results and the entry is not a child of
				// the current folder. Example: in /sdcard/Music the entry /sdcard has parent "/",
				// which differs, so it becomes "..". When viewing "/" there is no parent entry,
				// and the first child's parent equals the current folder, so it keeps its name.
				imageResource = R.drawable.updirectory;
				name = new String("..");
			}else {
				imageResource = iconForPosition(position);
				name = file.getName();
			}

			FileGridItem fileItem = null;

			if (convertView == null) {
				fileItem = new FileGridItem(FileBrowser.this, numberGrid, imageResource, name, file.getAbsolutePath());
				fileItem.setMinimumHeight(140);
			} else {
				fileItem = (FileGridItem) convertView;
				if(imageResource==R.drawable.jpg || imageResource==R.drawable.png
						|| imageResource==R.drawable.bmp || imageResource==R.drawable.gif ||imageResource==R.drawable.picturesfile){

					imageLoader.displayImage("file://" + file.getAbsolutePath().toString(), fileItem.getThumb());

					fileItem.setSize(formatSize(file));

				}else if(mimeTypeOf(file) == "video/*" && imageResource!=R.drawable.iptv){

					imageLoader.displayImage("file://" + file.getAbsolutePath().toString(), fileItem.getThumb());
					fileItem.setSize(formatSize(file));

				} else if(imageResource==R.drawable.apk){

					imageLoader.displayImage("apkpath://" + file.getAbsolutePath().replace("file://", ""), fileItem.getThumb(), options);

					fileItem.setSize(formatSize(file));

				}
				else{

					fileItem = new FileGridItem(FileBrowser.this, numberGrid, imageResource,name, file.getAbsolutePath());
					fileItem.setMinimumHeight(140);
					fileItem.setThumbResource(imageResource);
					if(!file.isDirectory()){
						fileItem.setSize(formatSize(file));
					}
				}
				fileItem.setName(name);
			}

			return fileItem;
		}

		/**
		 * Also stores the file in adapterFile. Folders get an icon by name suffix, with
		 * system-looking names getting the system icon. Files are tried against apk, audio,
		 * archive, image, web, text, video and geo endings in that order. Inside each loop the
		 * named checks do not depend on s, so the first pass decides. Example: "Clip.MKV"
		 * lowercases to "clip.mkv" and reaches R.drawable.mkv.
		 */
		private int iconForPosition(final int position) {
			adapterFile = fileList.get(position);
			String filename = adapterFile.getName().toLowerCase();

			if(adapterFile.isDirectory()){
				int image;
				if (filename.endsWith("pictures")) {
					image=R.drawable.pictures;
				} else if(filename.endsWith("movies")) {
					image=R.drawable.video;
				} else if(filename.endsWith("dcim")) {
					image=R.drawable.pictures;
				}else if(filename.endsWith("music")) {
					image=R.drawable.music;
				}else if(filename.endsWith("download")) {
					image=R.drawable.download;
				}else if(filename.endsWith("sdcard")) {
					image=R.drawable.scard;
				}else if(!filename.endsWith("root") && !filename.endsWith("sbin") && !filename.endsWith("sys") && !filename.endsWith("system")
						&& !filename.endsWith("proc") && !filename.endsWith("dev") && !filename.endsWith("cache")
						&& !filename.endsWith("config") && !filename.endsWith("acct") && !filename.endsWith("data")
						&& !filename.endsWith("lost.dir") && !filename.endsWith(".android_secure") && !filename.endsWith("etc") && !filename.endsWith("data")) {
					image=R.drawable.folder;
				}else {
					image=R.drawable.system;
				}
				return image;
			}

			for (String s : apkEndings) {
				if (filename.endsWith(s)) {
					return R.drawable.apk;
				}
			}
			for (String s : audioEndings) {
				if (filename.endsWith("wma")) {
					return R.drawable.wma;
				} else if (filename.endsWith("wav")) {
					return R.drawable.wav;
				} else if (filename.endsWith("m4a")) {
					return R.drawable.m4a;
				} else if (filename.endsWith("midi")) {
					return R.drawable.midi;
				} else if (filename.endsWith("mp3")) {
					return R.drawable.mp3;
				} else if (filename.endsWith("mov")) {
					return R.drawable.mov;
				} else if (filename.endsWith("mpc")) {
					return R.drawable.mpc;
				}else if (filename.endsWith(s)) {
					return R.drawable.audiofile;
				}
			}
			for (String s : archiveEndings) {
				if (filename.endsWith("jar")) {
					return R.drawable.jar;
				} else if (filename.endsWith("jad")) {
					return R.drawable.jad;
				} else if (filename.endsWith("eml")) {
					return R.drawable.eml;
				} else if (filename.endsWith("rar")) {
					return R.drawable.rar;
				} else if (filename.endsWith("zip")) {
					return R.drawable.zip;
				} else if (filename.endsWith("gz")) {
					return R.drawable.gz;
				} else if (filename.endsWith(s)) {
					return R.drawable.archive;
				}
			}
			for (String s : imageEndings) {
				if (filename.endsWith("jpg")) {
					return R.drawable.jpg;
				} else if (filename.endsWith("jpeg")) {
					return R.drawable.jpg;
				} else if (filename.endsWith("png")) {
					return R.drawable.png;
				} else if (filename.endsWith("bmp")) {
					return R.drawable.bmp;
				} else if (filename.endsWith("gif")) {
					return R.drawable.gif;
				} else if (filename.endsWith(s)) {
					return R.drawable.picturesfile;
				}
			}
			for (String s : webEndings) {
				if (filename.endsWith("htm")) {
					return R.drawable.htm;
				} else if (filename.endsWith("php")) {
					return R.drawable.php;
				} else if (filename.endsWith("html")) {
					return R.drawable.html;
				} else if (filename.endsWith("js")) {
					return R.drawable.js;
				}else if (filename.endsWith("swf")) {
					return R.drawable.swf;
				} else if (filename.endsWith(s)) {
					return R.drawable.web;
				}
			}
			for (String s : textEndings) {
				if (filename.endsWith("doc")) {
					return R.drawable.doc;
				}else if (filename.endsWith("docx")) {
					return R.drawable.doc;
				}else if (filename.endsWith("pdf")) {
					return R.drawable.pdf;
				} else if (filename.endsWith("ppt")) {
					return R.drawable.ppt;
				} else if (filename.endsWith("pptx")) {
					return R.drawable.ppt;
				}else if (filename.endsWith("pptm")) {
					return R.drawable.ppt;
				}else if (filename.endsWith("pps")) {
					return R.drawable.pps;
				}else if (filename.endsWith("ppsx")) {
					return R.drawable.pps;
				}else if (filename.endsWith("ppsm")) {
					return R.drawable.pps;
				} else if (filename.endsWith("xls")) {
					return R.drawable.xls;
				}else if (filename.endsWith("xlsx")) {
					return R.drawable.xls;
				}else if (filename.endsWith("xlsm")) {
					return R.drawable.xls;
				}else if (filename.endsWith("csv")) {
					return R.drawable.csv;
				}else if (filename.endsWith("chm")) {
					return R.drawable.chm;
				} else if (filename.endsWith("rtf")) {
					return R.drawable.rtf;
				} else if (filename.endsWith("txt")) {
					return R.drawable.txt;
				} else if (filename.endsWith(s)) {
					return R.drawable.text;
				}
			}
			for (String s : videoEndings) {
				if (filename.endsWith("mp4")) {
					return R.drawable.mp4;
				}else if (filename.endsWith("avi")) {
					return R.drawable.avi;
				}else if (filename.endsWith("3gp")) {
					return R.drawable.gp;
				}else if (filename.endsWith("mpg")) {
					return R.drawable.mpg;
				}else if (filename.endsWith("wmv")) {
					return R.drawable.wmv;
				}else if (filename.endsWith("wmp")) {
					return R.drawable.wmp;
				}else if (filename.endsWith("asf")) {
					return R.drawable.asf;
				}else if (filename.endsWith("rm")) {
					return R.drawable.rm;
				}else if (filename.endsWith("rmvb")) {
					return R.drawable.rmvb;
				}else if (filename.endsWith("flv")) {
					return R.drawable.flv;
				}else if (filename.endsWith("f4v")) {
					return R.drawable.f4v;
				}else if (filename.endsWith("m4v")) {
					return R.drawable.m4v;
				}else if (filename.endsWith("vob")) {
					return R.drawable.vob;
				}else if (filename.endsWith("mkv")) {
					return R.drawable.mkv;
				}else if (filename.endsWith("mov")) {
					return R.drawable.mov;
				}else if (filename.endsWith("m3u")) {
					return R.drawable.iptv;
				}else if (filename.endsWith("m3u8")) {
					return R.drawable.iptv;
				} else if (filename.endsWith("iptv")) {
					return R.drawable.iptv;
				} else if (filename.endsWith(s)) {
					return R.drawable.videoclip;
				}
			}
			for(String s: geoEndings ){
				if(filename.endsWith(s)){
					return R.drawable.geoposition;
				}
			}

			// Names containing "pluginqapps" get the plugin icon; any other unmatched file gets
			// the generic system-file icon.
			if(filename.contains("pluginqapps")){
				return R.drawable.plugintv;
			} else{
				return R.drawable.systemfile;
			}
		}
	}

	/**
	 * checkUpdate runs on the worker thread and fills the fields below from the server reply;
	 * onPostExecute then reads them on the UI thread to set up ads and the update dialog.
	 * httpClient serves the update server and httpClientConfig the separate config fetch.
	 */
	final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
		String downloadUrl;
		String canOpenPackageName;
		String apkFileName;
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private DefaultHttpClient httpClientConfig = new DefaultHttpClient();
		private HttpGet getRequest = null;
		private HttpGet getRequest1 = null;
		private String updateMethod = "update";
		private String updateHeading = "UPDATE NEW VERSION";
		private String updateInfo = "There are new updates.You select the source download!";
		/**
		 * Parsed from the "ver:" field of the reply; it stays 0 when that field is missing or not
		 * a number, and 0 never exceeds an installed version code.
		 */
		int remoteVersion = 0;

		private UpdateCheckTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return checkUpdate();
		}

		/**
		 * Always hides the keyboard and shows the search bar, then builds ads when TYPEADS is
		 * "ADMOB" (case-insensitive). The default "ADMOBNO" leaves ads off until an
		 * "updatetypeads" reply stores a value.
		 */
		@Override
		protected void onPostExecute(String[] lines) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchBar.searchEdit.getWindowToken(), 0);
			currentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			searchBar.setVisibility(View.VISIBLE);
			if (lines != null) {
				SharedPreferences prefs = getSharedPreferences(packageName +"_preferences", Context.MODE_PRIVATE);
				String appuid = mContext.getString(R.string.keyadg1);
				interstitialAdId = mContext.getString(R.string.keyadintg2);
				if(prefs.getString("TYPEADS", "ADMOBNO").equalsIgnoreCase("ADMOB")){
					bannerAd = new AdView(mContext);
					bannerAd.setAdUnitId(appuid);
					bannerAd.setAdSize(AdSize.SMART_BANNER);
					bannerAd.setAdListener(new AdListener() {
						@Override
						public void onAdFailedToLoad(int errorCode) {
							Message msg = new Message();
							msg.what = 11;
							adHandler.sendMessageDelayed(msg, 15000);
						}
					});
					bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					RelativeLayout layout = (RelativeLayout) findViewById(R.id.adview);
					layout.removeAllViews();
					layout.addView(bannerAd);
					interstitialAd = new InterstitialAd(mContext);
					interstitialAd.setAdUnitId(interstitialAdId);
					interstitialAd.loadAd(new AdRequest.Builder().build());
					bannerAd.loadAd(new AdRequest.Builder().build());
				}
				// A newer remote version builds a dialog whose button depends on updateMethod.
				// Whether it is shown depends on canOpenPackageName: if installed, the methods in
				// the list are shown; if missing, newappstore and mynewapp are shown. Example:
				// method "updatestore", package installed, remote 12 and local 10 shows an OK
				// button that opens the store details page.
				if(remoteVersion > appVersionCode){
					AlertDialog.Builder u = new AlertDialog.Builder(mContext);
					u.setTitle(updateHeading);
					u.setMessage(updateInfo);
					u.setCancelable(false);
					u.setIcon(android.R.drawable.ic_dialog_info);
					if (updateMethod.equalsIgnoreCase("updatemyapp"))
					{
						u.setNeutralButton("Download", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("updatestore"))
					{
						u.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String uriString = "market://details?id=" + canOpenPackageName;
								Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
								try {
									startActivity(myIntent);
								} catch (ActivityNotFoundException anf) {
									anf.printStackTrace();
								}
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("mynewapp"))
					{
						u.setNeutralButton("DOWNLOAD", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("newappstore"))
					{
						u.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String uriString = "market://details?id=" + canOpenPackageName;
								Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
								try {
									startActivity(myIntent);
								} catch (ActivityNotFoundException anf) {
									anf.printStackTrace();
								}
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("info"))
					{
						u.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						u.setPositiveButton("Rate App", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								String url = "https://play.google.com/store/apps/details?id=" + packageName;
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(Intent.createChooser(intent, "Select"));
							}
						});
					}
					try {
						getPackageManager().getApplicationInfo(canOpenPackageName, 0);
						if (updateMethod.equalsIgnoreCase("update")
								|| updateMethod.equalsIgnoreCase("updatestore")
								|| updateMethod.equalsIgnoreCase("info")
								|| updateMethod.equalsIgnoreCase("updatelinks")
								|| updateMethod.equalsIgnoreCase("updatemyapp")
								|| updateMethod.equalsIgnoreCase("fixlinks")) {
							prefs.getString("CHECK", "NO");
							u.create().show();
						}
					}catch (PackageManager.NameNotFoundException e){
						if(updateMethod.equalsIgnoreCase("newappstore")||updateMethod.equalsIgnoreCase("mynewapp")){
							u.create().show();
						}
					}
				} else if (!updateMethod.equalsIgnoreCase("update") && !updateMethod.equalsIgnoreCase("updatestore")) {
					AlertDialog.Builder u = new AlertDialog.Builder(mContext);
					u.setTitle(updateHeading);
					u.setMessage(updateInfo);
					u.setCancelable(false);
					u.setIcon(android.R.drawable.ic_dialog_info);
					if (updateMethod.equalsIgnoreCase("mynewapp"))
					{
						u.setNeutralButton("DOWNLOAD", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("newappstore"))
					{
						u.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String uriString = "market://details?id=" + canOpenPackageName;
								Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
								try {
									startActivity(myIntent);
								} catch (ActivityNotFoundException anf) {
									anf.printStackTrace();
								}
							}
						});
					}
					if (updateMethod.equalsIgnoreCase("info"))
					{
						u.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						u.setPositiveButton("Rate App", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								String url = "https://play.google.com/store/apps/details?id=" + packageName;
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(Intent.createChooser(intent, "Select"));
							}
						});
					}
					try {
						getPackageManager().getApplicationInfo(canOpenPackageName, 0);
						if (updateMethod.equalsIgnoreCase("update")
								|| updateMethod.equalsIgnoreCase("updatestore")
								|| updateMethod.equalsIgnoreCase("info")
								|| updateMethod.equalsIgnoreCase("updatelinks")
								|| updateMethod.equalsIgnoreCase("updatemyapp")
								|| updateMethod.equalsIgnoreCase("fixlinks")) {
							prefs.getString("CHECK", "NO");
							u.create().show();
						}
					}catch (PackageManager.NameNotFoundException e){
						if(updateMethod.equalsIgnoreCase("newappstore")||updateMethod.equalsIgnoreCase("mynewapp")){
							u.create().show();
						}
					}
				}
			} else {
				Message msg = new Message();
				msg.what = 7;
				mHandler.sendMessage(msg);
			}
		}

		/**
		 * Builds the query from the Android release, the URL-encoded model, the version code and
		 * the current time, then turns "+", ":" and spaces into underscores. Example: model "My
		 * Phone" encodes to "My+Phone" and ends up as "My_Phone". Connect and read timeouts are 3
		 * and 5 seconds.
		 */
		private String[] checkUpdate() {
			charsetName = "CP1252";
			SharedPreferences prefs=getSharedPreferences(packageName + "_preferences", MODE_PRIVATE );
			System.currentTimeMillis();
			try {
				appVersionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Date d=new Date(System.currentTimeMillis());
			serverUrl=prefs.getString("SERVER","http://update.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://update.example";
			String entry=("&and=ANDROID_"+Build.VERSION.RELEASE+"_"+ URLEncoder.encode(Build.MODEL)
					+"&id=androidus&code="+appVersionCode+"&time="+d.toString()).replace("+", "_")
					.replace(":", "_").replace(" ", "_");
			getRequest = new HttpGet(serverUrl+"/checkupdateplayerall.php?appname="+mContext.getString(R.string.appname)+entry);
			getRequest.setHeader("User-Agent",
					"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			httpClient.setParams(params);

			String ret = "";
			try {
				Message m = new Message();
				m.what = 10;
				// Message 10 arrives 25 seconds later whatever happens, and mHandler uses it only
				// to dismiss any progress dialog still showing.
				mHandler.sendMessageDelayed(m, 25000);
				ret = EntityUtils.toString(httpClient.execute(getRequest).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
				Log.e("FILEBROWSER", String.valueOf(e.getMessage()));

				Message msg = new Message();
				msg.what = 7;
				mHandler.sendMessage(msg);
			} catch (IOException e) {
				Log.e("ERR","INVAIL SERVER");
				// serverUrl was just set to this same address, so the condition is false and a
				// failed request goes on to retryWithServer("live"). ret then stays empty, so the
				// fields onPostExecute reads are the ones the retry parsed.
				if(!"http://update.example".equalsIgnoreCase(serverUrl)&&("http://update.example".startsWith("http"))){
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SERVER","http://update.example" );
					editor.commit();
					Log.e("FILEBROWSER", "http://update.example");
					retryWithServer("apk");
				} else {
					retryWithServer("live");
				}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			Log.v("FILEBROWSER", "got a reply from update server");

			// Reply fields are separated by "vqrespart"
			String[] lines = ret.split("vqrespart");
			if (lines != null) {
				// Accepted replies have 3 to 8 fields: [0] "ver:N", [1] download URL, [2] package
				// name, [3] method, [4] heading, [5] text, [6] a payload for some methods, [7] a
				// tag starting "Ele:". An empty reply splits into one field, so both blocks are
				// skipped and message 7 is posted.
				if (lines.length > 2 && lines.length < 9) {
					if (lines[0].startsWith("ver:")) {
						try {
							remoteVersion = Integer.parseInt(lines[0].replace("ver:", ""));
						} catch (NumberFormatException e) {
							remoteVersion = 0;
						}
					} else {
						remoteVersion = 0;
					}
					downloadUrl = lines[1];
					canOpenPackageName = lines[2];
					// The text after the last "/", or the whole field when it has no slash, since
					// lastIndexOf gives -1 and -1 + 1 is 0.
					apkFileName = lines[1].substring(lines[1].lastIndexOf('/') + 1);
					// App name with spaces removed, then the remote version. Example: "My App" and
					// 12 give "MyApp12-NEWVERSION.apk".
					newVersionFileName = mContext.getString(R.string.app_name).replace(" ", "") + remoteVersion + "-NEWVERSION.apk";
				}
				if (lines.length > 5) {
					updateMethod = lines[3];
					updateHeading = lines[4];
					updateInfo = lines[5];
					if (lines.length == 8) {
						String closeTag = lines[7];
						if (closeTag.startsWith("Ele:")) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CLOSETAG", closeTag);
							editor.commit();
						}
					}
					// For "updateads", field 6 is split on "vqads"; the first two parts are stored
					// as ADSID and ADSID2 only when at least two parts come back.
					if (updateMethod.equalsIgnoreCase("updateads") && lines.length > 6) {
						adsIds = lines[6];
						String[] enAds = adsIds.split("vqads");
						if (enAds != null && enAds.length > 1) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("ADSID", enAds[0]);
							editor.putString("ADSID2", enAds[1]);
							editor.commit();
						}
					}
					if (updateMethod.equalsIgnoreCase("updatecloseads") && lines.length > 6) {
						String str = lines[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CLOSEADS", str);
						editor.commit();
					}
					if (updateMethod.equalsIgnoreCase("updatetypeads") && lines.length > 6) {
						String str = lines[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("TYPEADS", str);
						editor.commit();
					}
					if (updateMethod.equalsIgnoreCase("updatefunnyurl") && lines.length > 6) {
						String str = lines[6];
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("FunnyUrl", str);
						editor.commit();
					}
				} else {
					Message msgCheckupdate = new Message();
					msgCheckupdate.what = 7;
					mHandler.sendMessage(msgCheckupdate);
				}
			} else {
				retryWithServer("live");
			}
			return lines;
		}

		/**
		 * Repeats the request against a host chosen by source ("apk", "live" or any other value)
		 * and parses the reply as checkUpdate does, storing into the same task fields, then
		 * returns. Unlike checkUpdate, it does not handle the updatetypeads and updatefunnyurl
		 * methods. The remote-config step further down ends the loop when the config address is
		 * blank, not http, or the same as the current one; otherwise it saves SERVER and clears
		 * source.
		 */
		private void retryWithServer(String source) {
			while (true) {
				SharedPreferences prefs=getSharedPreferences(packageName + "_preferences", MODE_PRIVATE );
				System.currentTimeMillis();
				try {
					appVersionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Date d=new Date(System.currentTimeMillis());
				if (source.equalsIgnoreCase("apk")) {
					serverUrl=prefs.getString("SERVER","http://update.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://www.update.example";
				} else if (source.equalsIgnoreCase("live")) {
					serverUrl=prefs.getString("SERVER1","http://www.mirror-one.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://www.packages.example";
				} else {
					serverUrl=prefs.getString("SERVER2","http://mirror-two.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://packages.example";
				}
				String entry=("&and=ANDROID_"+Build.VERSION.RELEASE+"_"+ URLEncoder.encode(Build.MODEL)
						+"&id=androidus&code="+appVersionCode+"&time="+d.toString()).replace("+", "_")
						.replace(":", "_").replace(" ", "_");
				getRequest = new HttpGet(serverUrl+"/checkupdateplayerall.php?appname="+mContext.getString(R.string.appname)+entry);
				getRequest.setHeader("User-Agent",
						"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 3000);
				HttpConnectionParams.setSoTimeout(params, 5000);
				httpClient.setParams(params);

				String ret = "";
				try {
					Message m = new Message();
					m.what = 10;
					mHandler.sendMessageDelayed(m, 25000);
					ret = EntityUtils.toString(httpClient.execute(getRequest).getEntity(), "UTF-8");
				} catch (ClientProtocolException e) {
					Log.e("FILEBROWSER", String.valueOf(e.getMessage()));

					Message msg = new Message();
					msg.what = 7;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					Log.e("ERR","INVAIL SERVER");
					if(!"http://update.example".equalsIgnoreCase(serverUrl)&&("http://update.example".startsWith("http"))){
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("SERVER","http://update.example" );
						editor.commit();
						Log.e("FILEBROWSER", "http://update.example");
					}
					Message msg = new Message();
					msg.what = 7;
					mHandler.sendMessage(msg);
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

				Log.v("FILEBROWSER", "got a reply from update server");

				String[] lines = ret.split("vqrespart");
				if (lines != null) {
					if (lines.length > 2 && lines.length < 9) {
						if (lines[0].startsWith("ver:")) {
							try {
								remoteVersion = Integer.parseInt(lines[0].replace("ver:", ""));
							} catch (NumberFormatException e) {
								remoteVersion = 0;
							}
						} else {
							remoteVersion = 0;
						}
						downloadUrl = lines[1];
						canOpenPackageName = lines[2];
						apkFileName = lines[1].substring(lines[1].lastIndexOf('/') + 1);
						newVersionFileName = mContext.getString(R.string.app_name).replace(" ", "") + remoteVersion + "-NEWVERSION.apk";
					}
					if (lines.length > 5) {
						updateMethod = lines[3];
						updateHeading = lines[4];
						updateInfo = lines[5];
						if (lines.length == 8) {
							String closeTag = lines[7];
							if (closeTag.startsWith("Ele:")) {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("CLOSETAG", closeTag);
								editor.commit();
							}
						}
						if (updateMethod.equalsIgnoreCase("updateads") && lines.length > 6) {
							adsIds = lines[6];
							String[] enAds = adsIds.split("vqads");
							if (enAds != null && enAds.length > 1) {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("ADSID", enAds[0]);
								editor.putString("ADSID2", enAds[1]);
								editor.commit();
							}
						}
						if (updateMethod.equalsIgnoreCase("updatecloseads") && lines.length > 6) {
							String str = lines[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CLOSEADS", str);
							editor.commit();
						}
					} else {
						Message msgCheckupdate = new Message();
						msgCheckupdate.what = 7;
						mHandler.sendMessage(msgCheckupdate);
					}
					return;
				}
				String serverRet = fetchServerConfig("https://dl.dropboxusercontent.com/s/placeholder/serconfig.json");
				if (serverRet.equalsIgnoreCase(serverUrl) || !serverRet.startsWith("http")) {
					break;
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("SERVER", serverRet);
				editor.commit();
				Log.e("FILEBROWSER", serverRet);
				source = "";
			}
		}

		private String fetchServerConfig(String url) {
			long updateStartTime = System.currentTimeMillis();
			getRequest1 = new HttpGet(url);
			getRequest1.setHeader("User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams pr = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(pr, 3000);
			HttpConnectionParams.setSoTimeout(pr, 5000);
			httpClientConfig.setParams(pr);
			String serverRet = "";
			try {
				serverRet = EntityUtils.toString(httpClientConfig.execute(getRequest1).getEntity(), "UTF-8");
			} catch (ClientProtocolException e1) {
				Message m1 = new Message();
				m1.what = 7;
				mHandler.sendMessage(m1);
			} catch (IOException e2) {
				Message m1 = new Message();
				m1.what = 7;
				mHandler.sendMessage(m1);
			} finally {
				httpClientConfig.getConnectionManager().shutdown();
				Log.d("FILEBROWSER", "update check finished in "+(System.currentTimeMillis()-updateStartTime)+"ms");
			}
			// The config reply carries the server address after a "ser:" prefix
			if (serverRet != null) {
				if (serverRet.startsWith("ser:")) {
					serverRet = serverRet.replace("ser:", "");
				} else {
					serverRet = "";
				}
			}
			return serverRet;
		}
	}

	/**
	 * Installed as the search bar's listener in onCreate; it only logs each text change under the
	 * "FEED" tag.
	 */
	public final class FeedLogger implements SearchListener {
		@Override
		public final void onSearchTextChanged(final String text) {
			Log.d("FEED", text);
		}
	}
}
