/*
 * Lists downloadable Flash Player APK builds in category tabs, downloads the chosen build into the
 * public Downloads folder, hands it to the package installer, and shows a banner ad. onCreate sets
 * up the views and the ad, then posts message 7 to the main-thread handler. That handler fills the
 * forty-entry static build tables, shows a loading dialog and starts a background thread running
 * prepare(). prepare rebuilds the shared static channels and channelItemIds lists from saved text
 * files or from defaults, seeds or reloads flashDb, and posts message 6 (loadChannels posts 4 as
 * well). Messages 4, 5 and 6 each rebuild the visible list for selectedCategory, using
 * channelOffset, the summed counts of earlier categories, as the start index into channelItemIds.
 */
package com.melnolin.flashinstaller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import fr.renvaren.braziltool.util.Base64Codec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import vu.com.live.totalplayerpremium.R;

/**
 * Implements d_2 only through the empty a(r) below. Most state is static, so it outlives a single
 * instance and is overwritten on each onCreate.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity implements d_2{

	/**
	 * Reopened or replaced several times by prepare(). Every list builder and the item click
	 * listener read entries from it by numeric id.
	 */
	static FlashDatabase flashDb;
	/**
	 * Filled by handler message 7. Index i in flashCodes, flashUrls, flashVersions, flashIcons,
	 * flashNames and flashIdStrings describes the same build, and each array has forty entries.
	 */
	static String[] flashCodes;
	static String[] flashUrls;
	public static int[] flashIcons;
	static String[] defaultIds;
	static String[] flashNames;
	static String[] flashIdStrings;
	static String[] flashVersions;
	public static ListView flashListView;
	static ChannelListAdapter listAdapter;
	/**
	 * The same public Downloads directory as defaultDownloadDir. Install intents build a file URI
	 * as toURI() plus apkFileName.
	 */
	@SuppressLint("NewApi")
	private static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	private static final File defaultDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	/**
	 * Set to the activity itself in onCreate, before any dialog is built with it, and used as the
	 * dialog context everywhere.
	 */
	static Context appContext = null;
	/**
	 * Replaced by the real package name in onCreate. Each preferences lookup uses packageName +
	 * "_preferences", so all reads and writes share one file.
	 */
	static String packageName = "pack";
	/**
	 * Parallel to defaultChannelCounts. The fourth entry holds no builds, and the category click
	 * listener matches its name to open registration instead of a list.
	 */
	static String[] defaultChannelNames = { "And 4.x", "And 2.x-3.x", "And Old",
	"MORE APP" };
	/**
	 * The counts add up to 40 (18 + 17 + 5 + 0), the length of defaultIds. Category k's ids start
	 * at the sum of the counts before k. For example, category 1 covers channelItemIds indexes 18
	 * to 34.
	 */
	static int[] defaultChannelCounts = {18,17,5,0};
	/**
	 * Shared with channelItemIds. The list builders read channelItemIds.get(channelOffset + j) for
	 * each j below the selected category's count, so the counts up to that category must not
	 * exceed the ids held.
	 */
	static ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
	static ArrayList<String> channelItemIds = new ArrayList<String>();
	private AdView adView;
	/**
	 * Recomputed from zero by each list builder before it reads ids, as the sum of the counts of
	 * the categories before selectedCategory.
	 */
	static int channelOffset = 0;
	/**
	 * Index into channels, restored from the "CATFLASHID" preference in prepare() and saved again
	 * when a category is tapped.
	 */
	static int selectedCategory = 0;
	/**
	 * Read from preference "ADSID3" (falling back to a string resource) and Base64-decoded in
	 * onCreate in the same try block as the banner id.
	 */
	private String interstitialAdId;
	private BannerView bannerView = null;
	private DownloadManager downloadManager;
	private long downloadId;
	/**
	 * Set by the install dialog or by downloadApk. Install intents and the receivers join it to
	 * the Downloads URI.
	 */
	private String apkFileName;
	/**
	 * Holds either the loading spinner or a download progress bar. The handler dismisses whichever
	 * is showing at the start of every message.
	 */
	ProgressDialog progressDialog;
	Activity activity;
	/**
	 * Keyed by build code string and filled in prepare(). The item click listener treats an id
	 * missing from urlsByCode as not downloadable. iconsByCode stores drawable ids as decimal
	 * strings that are parsed back with Integer.parseInt.
	 */
	static HashMap<String, String> urlsByCode = new HashMap<String, String>();
	static HashMap<String, String> iconsByCode = new HashMap<String, String>();
	private LinearListView channelList;
	private int listPosition = 0;
	private static String textCharset = "UTF-8";
	/**
	 * onPause unregisters downloadReceiver only while this is true, then clears it.
	 */
	boolean receiverRegistered = false;
	boolean updateReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be assigned before anything builds a dialog, because dialogs here use appContext
		// rather than this.
		appContext = this;
		activity = this;
		// Cached for handler message 6, which compares sdkVersion to Honeycomb and passes
		// osRelease to the install dialog.
		sdkVersion=Build.VERSION.SDK_INT;
		osRelease=Build.VERSION.RELEASE;

		packageName = appContext.getPackageName();
		final SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);

		// Opened before message 7 is posted, since prepare() reads the entry count from it.
		flashDb = new FlashDatabase(appContext, "flashdb.db");
		// sendMessage queues message 7 on the main looper, so handleMessage runs only after
		// onCreate returns. By then flashListView and channelList below have been assigned.
		Message message = new Message();
		message.what = 7;
		handler.sendMessage(message);
		PackageManager pm = getPackageManager();
		// Stays "not installed" when the package lookup throws NameNotFoundException.
		String versionName = "not installed";
		try {
			versionName = pm.getPackageInfo("com.adobe.flashplayer",  0 ).versionName;
		} catch (PackageManager.NameNotFoundException nnfe) { }
		TextView txt = (TextView) findViewById(R.id.title);
		txt.setText("Flash ver installed: "+versionName);
		flashListView = (ListView) findViewById(R.id.listflash);

		channelList = (LinearListView) findViewById(R.id.horizontal_list);
		packageName = appContext.getPackageName();
		bannerView = (BannerView) findViewById(R.id.bannerView1);
		// The stored id is Base64 text; Base64Codec turns it into the banner unit id. If decoding
		// throws, a fixed fallback id is used instead.
		String bannerId = prefs.getString("ADSID",appContext.getString(R.string.keyad));
		String bannerString = "";
		interstitialAdId = prefs.getString("ADSID3",appContext.getString(R.string.keyadint2));
		try {
			bannerString = new String(Base64Codec.decode(bannerId.getBytes(textCharset)), textCharset);
			interstitialAdId = new String(Base64Codec.decode(interstitialAdId.getBytes(textCharset)), textCharset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bannerString = "ca-app-pub-0000000000000000/0000000000";
		} catch (IOException e) {
			e.printStackTrace();
			bannerString = "ca-app-pub-0000000000000000/0000000000";
		}
		// Defaults to "ADMOB". Any other stored value skips creating the AdView, leaving the
		// layout's own bannerView untouched.
		final String typeads = prefs.getString("TYPEADS","ADMOB");
		if(typeads.equalsIgnoreCase("ADMOB")){
			adView = new AdView(appContext);
			adView.setAdUnitId(bannerString);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					String message = "";
					switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						message = "Internal error";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						message = "Invalid request";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						message = "Network Error";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						message = "No fill";
						break;
					}
					if(bannerView== null){
						bannerView = new BannerView(appContext);
						bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					RelativeLayout layout = ((RelativeLayout) findViewById(R.id.adview));
					// Removes the failed AdView so that only bannerView stays in the container.
					layout.removeAllViews();
					layout.addView(bannerView);
					// The banner is set up only when it is not already on screen, so repeated
					// failures do not set it up again.
					if(!bannerView.isShown()){
						bannerView.setVisibility(View.VISIBLE);
						adView.setVisibility(View.GONE);
						// ad network account ids (placeholders)
						bannerView.e().b(0);
						bannerView.e().a(0);
						bannerView.b(true);
						bannerView.c();
					}
					Toast.makeText(appContext, String.format(
							"onAdFailedToLoad(%s)", message), Toast.LENGTH_SHORT)
							.show();
				}
				@Override
				public void onAdOpened() {
					// Code to be executed when the ad is displayed.
				}
				@Override
				public void onAdLeftApplication() {
					// Code to be executed when the user has left the app.
				}
				@Override
				public void onAdClosed() {

				}
			});
			// The AdView is placed in the container before loadAd, so a later failure callback
			// finds it there to remove.
			RelativeLayout layout = ((RelativeLayout) findViewById(R.id.adview));
			layout.removeAllViews();
			layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Empty body. It exists only to satisfy the d_2 interface, and calling it has no effect.
	 */
	@Override
	public final void a(r adSize) {
	}

	/**
	 * Called from handler message 6 when the com.adobe.flashplayer package is missing on Honeycomb
	 * or later. The install button picks one build by SDK level and either opens an existing file
	 * or starts ApkDownloadTask. The dialog cannot be cancelled, so a button must be pressed.
	 */
	@SuppressLint("NewApi")
	public final void showInstallDialog(String version){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
		alertDialogBuilder.setTitle("Install FlashPlayer");
		alertDialogBuilder.setMessage("Your Device is Android "+version);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		alertDialogBuilder.setNegativeButton("INSATLL",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// The file name is built as "Flashplayer" plus a version suffix plus ".apk". For
				// example, on SDK 14 or later it is "Flashplayer11_1_115_63.apk".
				apkFileName = "Flashplayer";
				String url = "http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.63/install_flash_player_ics.apk";
				// The three branches cover every SDK level (14 and up, 5 to 13, below 5), so url
				// and the suffix are set on every path.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					url = "http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.63/install_flash_player_ics.apk";
					apkFileName = apkFileName + "11_1_115_63";
				} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
					url = "http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.59/install_flash_player_pre_ics.apk";
					apkFileName = apkFileName + "11_1_111_59";
				} else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
					url = "http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/11.1.102.59/install_flash_player.apk";
					apkFileName = apkFileName + "11_1_102_59";
				}
				apkFileName = apkFileName+".apk";

				// A file of that name already in Downloads is handed straight to the installer, so
				// a repeat tap skips the download.
				if (new File(downloadDir, apkFileName).exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(downloadDir.toURI() + apkFileName),
					"application/vnd.android.package-archive");
					startActivity(intent);
				} else {
					// The progress dialog must exist before execute, because
					// ApkDownloadTask.onPreExecute shows it.
					apkUrl = url;
					progressDialog = new ProgressDialog(appContext);
					progressDialog.setMessage("Downloading...");
					progressDialog.setIndeterminate(false);
					progressDialog.setMax(100);
					progressDialog.setCancelable(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

					// Cleared so that downloadApk keeps the apkFileName chosen above instead of
					// renaming it after a list item's version.
					flashVersion = null;
					final ApkDownloadTask downloadTask = new ApkDownloadTask();
					downloadTask.execute(apkUrl);
				}
			}
		});

		// The "Select" button has no action, so it just closes the dialog.
		alertDialogBuilder.setPositiveButton("Select",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
	/**
	 * On a download-complete broadcast, it looks up downloadId in downloadManager and, if the
	 * status is successful, offers to install apkFileName from downloadDir. The Update button then
	 * unregisters this receiver and clears both flags.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent){

			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);       
				// One row is expected for the filtered id. An empty cursor skips the dialog, but
				// the cursor is still closed below.
				Cursor c = downloadManager.query(query);
				if (c.moveToFirst()) {
					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("APK Download Completed");
						alertDialogBuilder.setMessage("Update Now!");
						alertDialogBuilder.setNeutralButton("Update", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
						                    Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.parse(downloadDir.toURI() + apkFileName),
												"application/vnd.android.package-archive");
											startActivity(intent);
								unregisterReceiver(downloadReceiver);
								receiverRegistered = false;
								updateReady = false;
								alertDialogBuilder.create().dismiss();
							}
						});
						alertDialogBuilder.create().show();
					}
				}
				c.close();
			}

		} 
	}; 

	/**
	 * Same flow as downloadReceiver, but it builds the URI from defaultDownloadDir and unregisters
	 * itself rather than downloadReceiver.
	 */
	BroadcastReceiver fallbackDownloadReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent){

			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);       
				Cursor c = downloadManager.query(query);
				if (c.moveToFirst()) {
					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("APK Download Completed");
						alertDialogBuilder.setMessage("Update Now!");
						alertDialogBuilder.setNeutralButton("Update", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
						                    Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.parse(MainActivity.defaultDownloadDir.toURI() + apkFileName),
												"application/vnd.android.package-archive");
											startActivity(intent);
								unregisterReceiver(fallbackDownloadReceiver);
								receiverRegistered = false;
								updateReady = false;
								alertDialogBuilder.create().dismiss();
							}
						});
						alertDialogBuilder.create().show();
					}
				}
				c.close();
			}

		} 
	}; 

	@Override
	protected void onPause(){
		super.onPause();
		// The flag guards unregisterReceiver, which throws IllegalArgumentException for a receiver
		// that is not registered. Clearing the flag stops a second pause from unregistering again.
		if(receiverRegistered== true){
			unregisterReceiver(downloadReceiver);
			this.receiverRegistered = false;
		}
	}

	/**
	 * onPreExecute shows the shared progressDialog, doInBackground downloads, onProgressUpdate
	 * sets a 0 to 100 percentage, and onPostExecute either reports failure or offers to install
	 * from apkUri. Callers must assign progressDialog before execute.
	 */
	final class ApkDownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Written by downloadApk on the background thread and read by the INSTALL button after
		 * onPostExecute runs on the main thread.
		 */
		Uri apkUri;

		@Override
		protected String doInBackground(String... sUrl) {
			return downloadApk(sUrl);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			progressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before checking the result, so it closes on failure too.
			progressDialog.dismiss();
			if (result == null) {
				Toast.makeText(MainActivity.this, "Download failed, please try again", Toast.LENGTH_SHORT).show();
				return;
			}

			final AlertDialog.Builder downloadCompleteDialogBuilder = new AlertDialog.Builder(MainActivity.this);
			downloadCompleteDialogBuilder.setMessage("INSTALL NOW?").setTitle("DOWNLOAD COMPLETED").setCancelable(false)
					.setNegativeButton("INSTALL",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
									startActivity(intent);
								}
							}).setPositiveButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			final AlertDialog alertDialog = downloadCompleteDialogBuilder.create();
			alertDialog.show();
		}

		/**
		 * Writes the file into the Downloads path and returns the requested URL on success, or
		 * null after any exception. onPostExecute tests only for null.
		 */
		private String downloadApk(String... Url) {
			try {
				URL url = new URL(Url[0]);
				URLConnection conn = url.openConnection();
				String Header = "Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2";
				conn.setRequestProperty("User-Agent", Header);
				conn.connect();

				// getContentLength returns -1 when the server sends no length. A zero length makes
				// the percentage division below throw ArithmeticException, which the outer catch
				// turns into a null result.
				final int fileLength = conn.getContentLength();
				File fad;
				// path2 becomes defaultDownloadDir's path plus "/", except when that path equals
				// "/download/" ignoring case, when the fixed "/sdcard/download/" path is kept.
				final String path = defaultDownloadDir.getPath() + "/"; // where the install step looks
				String path2 = "/sdcard/download/";
				if(path.equalsIgnoreCase("/download/"))
					path2 = path2;
				else
					path2 = path;
				Log.v("", "PATH: "+path2+"len: "+fileLength);
				File folder = new File(path2);
				// mkdirs creates missing parent folders. Both branches assign folder, so fad is
				// the same whether or not the folder was created now.
				if(folder.mkdirs())
					fad = folder;
				else
					fad = folder;	
				if (flashVersion != null) {
					apkFileName = "FlashPlayer";
					apkFileName = apkFileName+flashVersion+".apk";
				}
				File mypath = new File(fad, apkFileName);
				// Built from defaultDownloadDir, so it names the written file only when path2 took
				// the defaultDownloadDir branch above.
				apkUri = Uri.parse(defaultDownloadDir.toURI() + apkFileName);				

				// The bytes come from a second connection opened by openStream. conn above
				// supplies only the content length.
				InputStream input = new BufferedInputStream(url.openStream(),8192);

				OutputStream output = null;
				try {
					output = new FileOutputStream(mypath);
					byte data[] = new byte[1024];
					// len is a long because len * 100 would overflow an int. For example,
					// 30,000,000 bytes times 100 is 3,000,000,000, above the int maximum of
					// 2,147,483,647.
					long len=0;
					int count;
					while ((count = input.read(data)) != -1) {
						len+=count;
						Log.v("", "len: "+len);
						// publishing the progress....
						publishProgress((int) (len * 100 / fileLength));
						output.write(data, 0, count);
					}
					output.flush();
				} catch (Exception e) {
					mypath.delete();
					throw e;
				} finally {
					// closing streams
					try {
						if (output != null)
							output.close();
					} finally {
						input.close();
					}
				}
			} catch (Exception e) {
				Log.w("Your_Tag", "Download Error", e);
				return null;
			}
			return Url[0];
		}
	}

	/**
	 * Reads an app-private file and joins its lines with nothing between them, so "a", newline,
	 * "b" becomes "ab". It returns "" when the file is missing or a read fails, so callers split
	 * on their literal separators, never on line breaks.
	 */
	private String readFileText(String name) {
		String ret = "";
		Context context = getBaseContext();
		File f = context.getFileStreamPath(name);
		if (f.exists()) {
			try {
				InputStream inputStream = openFileInput(name);
				if ( inputStream != null ) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();
					while ( (receiveString = bufferedReader.readLine()) != null ) {
						stringBuilder.append(receiveString);
					}
					inputStream.close();
					ret = stringBuilder.toString();
				}
			} catch (FileNotFoundException e) {
				Log.e("FLASH", "File not found: " + e.toString());
			} catch (IOException e) {
				Log.e("FLASH", "Can not read file: " + e.toString());
			}
		}
		return ret;
	}

	/**
	 * Set by the install dialog or by a list tap, and passed to ApkDownloadTask.execute.
	 */
	String apkUrl;
	/**
	 * Set from the tapped entry's description and cleared by the install dialog. downloadApk
	 * renames the file only when it is non-null.
	 */
	String flashVersion;
	int sdkVersion;
	String osRelease;
	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	/**
	 * Runs on the main thread. Message 7 fills the tables and starts prepare, 6 finishes setup, 4
	 * and 5 rebuild the list after a reload, and 0 only logs. Every message first dismisses a
	 * showing progressDialog, which is how the loading spinner closes.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			if(msg.what == 0){
				Log.d("FLASH", "Temp is ");
			}else if (msg.what == 4) {

				final SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
				int selectedCat = prefs.getInt("LISTID", 1);
				// Clamps the category index. With the four default categories, size - 1 is 3, so a
				// stored 3 (the empty "MORE APP" tab) or any stale larger index becomes 1.
				if (selectedCategory >= channels.size() - 1) {
					selectedCategory = 1;

				}
				ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
				// The offset is the sum of the earlier categories' counts. For example,
				// selectedCategory 2 with counts 18 and 17 gives 35, so ids are read from index 35
				// on.
				channelOffset = 0;
				for (int j = 0; j < selectedCategory; j++) {
					channelOffset = channelOffset + channels.get(j).getCount();
				}
				for (int j = 0; j < channels.get(selectedCategory).getCount(); j++) {

					// Each id string is parsed and looked up in flashDb. The map keys "link",
					// "res", "id" and "dec" go to ChannelListAdapter, and the item click listener
					// reads "id" back.
					FlashEntry flashEntry = flashDb.getEntry(Integer.parseInt(channelItemIds.get(channelOffset + j)));
					// Every row gets the flashlite drawable id here, whatever icon the entry was
					// stored with.
					String res = String.valueOf(R.drawable.flashlite);
					HashMap<String, String> map;
					map = new HashMap<String, String>();
					map.put("link", flashEntry.getLink());
					map.put("res",res);
					map.put("id", String.valueOf(flashEntry.getId()));
					map.put("dec", flashEntry.getDescription());
					array_list.add(map);
				}
				// An existing adapter is reused through setItems, so the list keeps the same
				// adapter instance across rebuilds.
				if (listAdapter == null) {

					listAdapter = new ChannelListAdapter(activity,
							array_list);
				} else {
					listAdapter.setItems(array_list);
				}
				flashListView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
				flashListView.invalidate();

				channelList.a(channelAdapter);
				channelList.invalidate();
				Toast.makeText(MainActivity.this, "Update Channels Completed",Toast.LENGTH_SHORT).show();

			}else if(msg.what == 5){
			
					// Same rebuild as message 4, except that it always creates a new adapter
					// instead of reusing listAdapter.
					if (selectedCategory >= channels.size() - 1) {
						selectedCategory = 1;

					}
					ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
					channelOffset = 0;
					for (int j = 0; j < selectedCategory; j++) {
						channelOffset = channelOffset + channels.get(j).getCount();
					}
					for (int j = 0; j < channels.get(selectedCategory).getCount(); j++) {

						FlashEntry flashEntry = flashDb.getEntry(Integer.parseInt(channelItemIds.get(channelOffset + j)));
						String res = String.valueOf(R.drawable.flashlite);
						HashMap<String, String> map;
						map = new HashMap<String, String>();
						map.put("link", flashEntry.getLink());
						map.put("res", res);
						map.put("id", String.valueOf(flashEntry.getId()));
						map.put("dec", flashEntry.getDescription());
						array_list.add(map);
					}
					listAdapter = new ChannelListAdapter(MainActivity.this,
							array_list);

					flashListView.setAdapter(listAdapter);
					flashListView.invalidate();

					channelList.a(channelAdapter);
					channelList.invalidate();
					Toast.makeText(MainActivity.this, "Update Completed",Toast.LENGTH_SHORT).show();

				}else if (msg.what == 6) {

					// Message 6 runs once prepare has filled channels and flashDb. It sets up the
					// category strip, builds the list for selectedCategory and may prompt to
					// install.
					channelOffset = 0;
					if (selectedCategory >= channels.size() - 1) {
						selectedCategory = 1;

					}
					for (int j = 0; j < selectedCategory; j++) {
							channelOffset = channelOffset + channels.get(j).getCount();
					}
					channelList.setDividerDrawable(getResources().getDrawable(
							R.drawable.divider_vertical_holo_dark));
					channelList.a(getResources().getDimensionPixelSize(
							R.dimen.padding_medium));
					channelList.a(channelAdapter);
					channelList.a(itemClickListener);

					SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);

					ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
					channelOffset = 0;
					for (int j = 0; j < selectedCategory; j++) {
						channelOffset = channelOffset + channels.get(j).getCount();
					}
					for (int j = 0; j < channels.get(selectedCategory).getCount(); j++) {

						FlashEntry flashEntry = flashDb.getEntry(Integer.parseInt(channelItemIds.get(channelOffset + j)));
						String res = String.valueOf(R.drawable.flashlite);
						HashMap<String, String> map;
						map = new HashMap<String, String>();
						map.put("link", flashEntry.getLink());
						map.put("res",res);
						map.put("id", String.valueOf(flashEntry.getId()));
						map.put("dec", flashEntry.getDescription());
						array_list.add(map);
					}
					if (listAdapter == null) {

						listAdapter = new ChannelListAdapter(activity,
								array_list);
					} else {
						listAdapter.setItems(array_list);
					}
					flashListView.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
					flashListView.invalidate();
					
					// Only on Honeycomb (API 11) or later is the package probed. A
					// NameNotFoundException means it is absent, which opens the install dialog
					// with the OS release string.
					if(sdkVersion>=android.os.Build.VERSION_CODES.HONEYCOMB){
						boolean installed = false;

						try {
							PackageManager pm = getPackageManager();
							pm.getApplicationInfo("com.adobe.flashplayer",  0 );
							installed = true;
						} catch (PackageManager.NameNotFoundException e) {
							installed = false;
						}

						if(!installed){
							showInstallDialog(osRelease);
						}
					}

				}else if(msg.what==7){
			// The forty codes 400 to 439 are the keys tying the parallel arrays together and the
			// ids stored in flashDb by seedDatabase.
			flashCodes = new String[] { "400", "401", "402", "403", "404",
					"405", "406", "407", "408", "409", "410", "411", "412",
					"413", "414", "415", "416", "417", "418", "419", "420",
					"421", "422", "423", "424", "425", "426", "427", "428",
					"429", "430", "431", "432", "433", "434", "435", "436",
					"437", "438", "439" };
			flashUrls = new String[] {
                    "http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.69/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.63/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.58/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.54/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.48/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.47/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.37/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.36/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.34/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.27/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.20/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.17/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.12/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.11/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.8/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.115.7/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.112.61/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.112.60/install_flash_player_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.64/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.59/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.54/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.50/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.44/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.43/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.32/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.31/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.29/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.24/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.19/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.16/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.10/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.9/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.8/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.7/install_flash_player_pre_ics.apk",
					"http://download.macromedia.com/pub/flashplayer/installers/archive/android/11.1.111.5/install_flash_player_pre_ics.apk",
					"http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/11.1.102.59/install_flash_player.apk",
					"http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/11.0.1.153/install_flash_player.apk",
					"http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/10.3.186.7/install_flash_player.apk",
					"http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/10.2.157.51/install_flash_player.apk",
					"http://fpdownload.macromedia.com/get/flashplayer/installers/archive/android/10.1.106.17/install_flash_player.apk" };

			flashVersions = new String[] { "Flash ver (11.1.115.69)",
					"Flash ver (11.1.115.63)", "Flash ver (11.1.115.58)",
					"Flash ver (11.1.115.54)", "Flash ver (11.1.115.48)",
					"Flash ver (11.1.115.47)", "Flash ver (11.1.115.37)",
					"Flash ver (11.1.115.36)", "Flash ver (11.1.115.34)", "Flash ver (11.1.115.27)",
					"Flash ver (11.1.115.20)", "Flash ver (11.1.115.17)",
					"Flash ver (11.1.115.12)", "Flash ver (11.1.115.11)",
					"Flash ver (11.1.115.8)", "Flash ver (11.1.115.7)",
					"Flash ver (11.1.112.61)", "Flash ver (11.1.112.60)",
					"Flash ver (11.1.111.64)", "Flash ver (11.1.111.59)",
					"Flash ver (11.1.111.54)", "Flash ver (11.1.111.50)",
					"Flash ver (11.1.111.44)", "Flash ver (11.1.111.43)",
					"Flash ver (11.1.111.32)", "Flash ver (11.1.111.31)",
					"Flash ver (11.1.111.29)", "Flash ver (11.1.111.24)",
					"Flash ver (11.1.111.19)", "Flash ver (11.1.111.16)",
					"Flash ver (11.1.111.10)", "Flash ver (11.1.111.9)",
					"Flash ver (11.1.111.8)", "Flash ver (11.1.111.7)",
					"Flash ver (11.1.111.5)", "Flash ver (11.1.102.59)",
					"Flash ver (11.0.1.153)", "Flash ver (10.3.186.7)",
					"Flash ver (10.2.157.51)", "Flash ver (10.1.106.17)" }; 
			
				// Icons alternate between two drawables, with flashlite at even indexes and
				// flash_jelly at odd ones.
				flashIcons = new int[] {
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly,
						R.drawable.flashlite, R.drawable.flash_jelly, R.drawable.flashlite, R.drawable.flash_jelly};  


			// Its order is the default channelItemIds order. Ids 400 to 417 form category 0 (18),
			// 418 to 434 category 1 (17), and 435 to 439 category 2 (5), matching flashNames.
			defaultIds = new String[] { "400", "401", "402", "403", "404",
					"405", "406", "407", "408", "409", "410", "411", "412",
					"413", "414", "415", "416", "417", "418", "419", "420",
					"421", "422", "423", "424", "425", "426", "427", "428",
					"429", "430", "431", "432", "433", "434", "435", "436",
					"437", "438", "439" };

			flashNames = new String[] { "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x", "Flash Player for Android 4.x",
					"Flash Player for Android 4.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x", "Flash Player for Android 2.x and 3.x",
					"Flash Player for Android 2.x and 3.x",
					"Flash Player for Android", 
					"Flash Player 11 for Android",
					"Flash Player 10.3 for Android", "Flash Player 10.2 for Android",
					"Flash Player 10.1 for Android"};

			flashIdStrings = new String[] { "400", "401", "402", "403", "404",
					"405", "406", "407", "408", "409", "410", "411", "412",
					"413", "414", "415", "416", "417", "418", "419", "420",
					"421", "422", "423", "424", "425", "426", "427", "428",
					"429", "430", "431", "432", "433", "434", "435", "436",
					"437", "438", "439" };
		// ProgressDialog.show already displays the spinner. The handler dismisses it when message
		// 6 or 4 arrives.
		progressDialog = ProgressDialog.show(MainActivity.this, "",
				appContext.getResources().getString(R.string.loading), true);
		progressDialog.show();

		// prepare() runs off the main thread and reports back only through handler messages.
		new Thread() {
			public void run() {
				super.run();
				prepare();
			}
		}.start();
	}
		}
	};

		/**
		 * Runs on the background thread started by message 7. It rebuilds channels and
		 * channelItemIds from dataload.txt and mainid.txt when "UPDATE" is "OK", otherwise from
		 * defaults. It keeps flashDb when its size and the stored version check out, and reseeds
		 * it otherwise, then posts message 6.
		 */
		private void prepare(){

			SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
			getWindowManager().getDefaultDisplay();

			// Both shared lists are cleared first, so a repeat run does not append duplicates.
			MainActivity.channels.clear();
			MainActivity.channelItemIds.clear();
			// Seeded with the first default count. The loop after the branches adds the earlier
			// categories' counts to it, and every list builder recomputes it from zero before use.
			channelOffset = MainActivity.defaultChannelCounts[0];
			selectedCategory = prefs.getInt("CATFLASHID", 0);

			// Assumes flashCodes, flashUrls and flashIcons have equal lengths, forty each from
			// message 7.
			for(int i=0; i<flashCodes.length;i++){
				urlsByCode.put(flashCodes[i], flashUrls[i]);
				iconsByCode.put(flashCodes[i], String.valueOf(flashIcons[i]));
			}
			
			// "VERCODE" defaults to 1. When the installed versionCode is higher, for example 1
			// against 3, "UPDATE" is forced to "NO" so the default layout is used. "VERCODE" is
			// raised only after a reseed.
			int codeVer = prefs.getInt("VERCODE", 1);

			int versionCode = 0;
			try {
				versionCode = getPackageManager().getPackageInfo(MainActivity.packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if(codeVer < versionCode){
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putString("UPDATE", "NO");
				editor.commit();
			}

			// dataload.txt holds names and counts, separated by "tachchuoi" and each
			// comma-separated. For example, "A,B,C" + separator + "5,6,7" gives three categories
			// with counts 5, 6 and 7, and idStartFrom ends at 18.
			if(prefs.getString("UPDATE", "NO").equalsIgnoreCase("OK")){
				String cats = readFileText( "dataload.txt");
				
				Log.d("CAT", "" + cats);
				String[] catsArr = cats.split("tachchuoi");
				String[] catsArr2 = catsArr[0].split(",");
				String[] catsArr3 = catsArr[1].split(",");
				// More than two category names are required, or else the default branch below
				// runs.
				if(catsArr2.length > 2){
					int idStartFrom = 0;
						for (int j = 0; j < catsArr2.length; j++) {
							MainActivity.channels.add(new ChannelItem(catsArr2[j], Integer.parseInt(catsArr3[j])));
							idStartFrom += Integer.parseInt(catsArr3[j]);
						}
					String cats2 = readFileText("mainid.txt");

					Log.d("CAT", "" + cats2);
					// mainid.txt must be longer than five characters, and its "vqid"-separated ids
					// must number exactly the sum of the counts.
					if(cats2.length()>5){
						String[] stingToArrayList = cats2.split("vqid");
						if(idStartFrom == stingToArrayList.length){
	
							for (int j = 0; j < stingToArrayList.length; j++) {
								MainActivity.channelItemIds.add((stingToArrayList[j]));
							}
							String check = readFileText("verlinks.txt");
				    		Log.d("CAT", "" + check);
							// An empty or missing verlinks.txt triggers a full reload.
							// loadChannels writes verlinks.txt, so the next start skips it.
							if (check.length() <= 0){
								flashDb.reset();
								flashDb = new FlashDatabase(appContext, "flashdb.db");
								loadChannels();
							}
						}else{
							// An id count that differs from the summed counts falls back to the
							// default categories and ids.
							channels.clear();
							for (int j = 0; j < defaultChannelNames.length; j++) {
								channels.add(new ChannelItem(defaultChannelNames[j],defaultChannelCounts[j]));
							}
	
							for (int j = 0; j < defaultIds.length; j++) {
								channelItemIds.add((defaultIds[j]));
							}
							flashDb = new FlashDatabase(appContext, "flashdb.db");
							int count = flashDb.getEntryCount();
							versionCode = 0;
							try {
								versionCode = getPackageManager().getPackageInfo(MainActivity.packageName, 0).versionCode;
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
	
							// flashDb is kept when its entry count is between 39 and 42
							// (flashNames.length - 1 to + 2) and the stored version is not older.
							// For example, 40 entries with both versions at 3 is kept. An empty
							// database is reset and reseeded.
							if(count>=flashNames.length-1 && count<=flashNames.length+2 && codeVer>=versionCode){
								final SharedPreferences.Editor editor = prefs.edit();
								editor.putString("CHECK", "OK");
								editor.commit();
							}else{
	
								flashDb.reset();
								flashDb = new FlashDatabase(appContext, "flashdb.db");
								seedDatabase();
								// Recording the new version only after reseeding means the next
								// start passes the check above.
								if(codeVer < versionCode){
									final SharedPreferences.Editor editor = prefs.edit();
									editor.putInt("VERCODE", versionCode);
									editor.commit();
								}
							}
						}
					}
				}else{
					for (int j = 0; j < defaultChannelNames.length; j++) {
						channels.add(new ChannelItem(defaultChannelNames[j],defaultChannelCounts[j]));
					}
	
					for (int j = 0; j < defaultIds.length; j++) {
						channelItemIds.add((defaultIds[j]));
					}
					flashDb = new FlashDatabase(appContext, "flashdb.db");
					int count = flashDb.getEntryCount();
					versionCode = 0;
					try {
						versionCode = getPackageManager().getPackageInfo(MainActivity.packageName, 0).versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
	
					if(count>=flashNames.length-1 && count<=flashNames.length+2 && codeVer>=versionCode){
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CHECK", "OK");
						editor.commit();
					}else{
	
						flashDb.reset();
						flashDb = new FlashDatabase(appContext, "flashdb.db");
						seedDatabase();
						if(codeVer < versionCode){
							final SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("VERCODE", versionCode);
							editor.commit();
						}
					}
				}

			}else{
				for (int j = 0; j < defaultChannelNames.length; j++) {
					channels.add(new ChannelItem(defaultChannelNames[j],defaultChannelCounts[j]));
				}

				for (int j = 0; j < defaultIds.length; j++) {
					channelItemIds.add((defaultIds[j]));
				}
				flashDb = new FlashDatabase(appContext, "flashdb.db");
				int count = flashDb.getEntryCount();
				versionCode = 0;
				try {
					versionCode = getPackageManager().getPackageInfo(MainActivity.packageName, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if(count>=flashNames.length-1 && count<=flashNames.length+2 && codeVer>=versionCode){
					final SharedPreferences.Editor editor = prefs.edit();
					editor.putString("CHECK", "OK");
					editor.commit();
				}else{

					flashDb.reset();
					flashDb = new FlashDatabase(appContext, "flashdb.db");
					seedDatabase();
					if(codeVer < versionCode){
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("VERCODE", versionCode);
						editor.commit();
					}
				}
			}

			// Adds the counts of the categories before selectedCategory onto the seed from above.
			for(int j=0;j < selectedCategory; j++){
			channelOffset = channelOffset+channels.get(j).getCount();
			}

					// Attached from this background thread. On a tap it reads the row's "id",
					// takes the download link and description from flashDb, and offers a download
					// only when urlsByCode holds that id.
					flashListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> arg0,
													View arg1, int arg2, long arg3) {

								arg1.findViewById(R.id.text); 
								channelOffset = 0;
								for (int j = 0; j < selectedCategory; j++) {
									channelOffset = channelOffset
											+ channels.get(j).getCount();
								}
								// The offset is adjusted by one plus the row index, but nothing
								// below reads it.
								channelOffset = channelOffset + 1 + arg2;
								HashMap<String, String> mapp = listAdapter
										.getItems().get(arg2);
								int id = Integer.parseInt(mapp.get("id"));
								// The download link comes from flashDb, not from urlsByCode, which
								// only decides whether a download is offered.
								apkUrl = flashDb.getLink(id);
								FlashEntry flashEntry = flashDb.getEntry(id);
								flashVersion = flashEntry.getDescription();
								flashVersion = flashVersion.replace("Flash ver ", "");
								String nama = urlsByCode.get(""+flashEntry.getId());

								// Ids outside the forty built-in codes, such as ones loaded from
								// channels.txt, get the retry message instead of a download.
								if(nama == null){
									AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
									builder.setMessage("Please Try Again Later!")
									.setCancelable(false)
									.setNegativeButton("Close", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
									builder.setMessage("Do You Want to Download It?")
									.setCancelable(false)
									.setNegativeButton("Download", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// A fresh progress dialog is assigned before execute,
											// because onPreExecute shows the shared field.
											progressDialog = new ProgressDialog(appContext);
											progressDialog.setMessage("Downloading...");
											progressDialog.setIndeterminate(false);
											progressDialog.setMax(100);
											progressDialog.setCancelable(false);
											progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
											final ApkDownloadTask downloadTask = new ApkDownloadTask();
											downloadTask.execute(apkUrl);
										}
									}).setPositiveButton("Later", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
									
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						});
						// Message 6 finishes setup on the main thread and closes the loading
						// spinner.
						Message msg = new Message();
						msg.what = 6;
						handler.sendMessage(msg);

					} 


	/**
	 * Feeds the horizontal category strip, with one row per channels entry showing its name. The
	 * cast requires the root of list_item to be a TextView.
	 */
	private BaseAdapter channelAdapter = new BaseAdapter() {

		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public int getCount() {
			return channels.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						parent, false);
			
			((TextView) convertView).setText(channels.get(position).getName());
			return convertView;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	};

	/**
	 * Handles a tap on a category. A normal category rebuilds the build list and saves its index.
	 * The "MORE APP" category opens either the registration dialog or a web page, depending on
	 * whether registration already succeeded.
	 */
	LinearListView.c itemClickListener = new LinearListView.c() {
		@Override
		public void a(View view, int position) {
			listPosition = 0;
		
			final SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);

			// The match is case-insensitive on the name, not on the position.
			if(!channels.get(position).getName().equalsIgnoreCase("MORE APP")){
				channelOffset = 0;
				selectedCategory = position;
				for (int j = 0; j < selectedCategory; j++) {
					channelOffset = channelOffset + channels.get(j).getCount();
				}
		
				ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
				channelOffset = 0;
				for (int j = 0; j < selectedCategory; j++) {
					channelOffset = channelOffset + channels.get(j).getCount();
				}

				for (int j = 0; j < channels.get(selectedCategory).getCount(); j++) {

					FlashEntry flashEntry = flashDb.getEntry(Integer
							.parseInt(channelItemIds.get(channelOffset + j)));
					String res = String.valueOf(R.drawable.flashlite);

					HashMap<String, String> map;
					map = new HashMap<String, String>();
					map.put("link", flashEntry.getLink());
					map.put("res", res);
					map.put("id", String.valueOf(flashEntry.getId()));
					map.put("dec", flashEntry.getDescription());
					array_list.add(map);
				}

				if (listAdapter == null) {

					listAdapter = new ChannelListAdapter(activity,
							array_list);
				} else {
					listAdapter.setItems(array_list);
				}

				flashListView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
				flashListView.invalidate();
				// Saved so that prepare() restores the same tab on the next start.
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("CATFLASHID", selectedCategory);
				editor.commit();
			}else{
				// "CREATEACCOUNT" becomes "OK" only after AccountTask gets a "Create:" reply.
				if(!prefs.getString("CREATEACCOUNT","NO").equals("OK")){
					final Dialog dialog = new Dialog(appContext,R.style.Theme_Dialog_Translucent);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.register);
					dialog.setTitle(null);
					dialog.setCancelable(false);
					final EditText edtEmail= (EditText)dialog.findViewById(R.id.edtEmail);

					Button dialogButton = (Button) dialog.findViewById(R.id.btnRegister);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An address that fails emailPattern keeps the dialog open and shows a
							// toast.
							if (matchesEmail(MainActivity.this, edtEmail.getText().toString())) {
								final AccountTask task = new AccountTask("", edtEmail.getText().toString());
								task.execute();
								dialog.dismiss();
							}else{
								Toast.makeText(getApplicationContext(), "Please enter EMAIL!", Toast.LENGTH_SHORT).show();
							}
						}
					});

					dialog.show();
				}else{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.devstudio.example"));
					startActivity(browserIntent);
				}
			}
		}
	};

		/**
		 * Sends one GET with a login made of the app name and ANDROID_ID plus the entered email,
		 * then splits the reply on "tachchuoi". onPostExecute stores the registration state and
		 * posts message 0.
		 */
		public final class AccountTask extends AsyncTask<Void, Void, String[]> {

			/**
			 * A new client per task instance, shut down in the finally block, so each task sends a
			 * single request.
			 */
			private DefaultHttpClient httpClient = new DefaultHttpClient();
			private HttpGet httpGet = null;
			private boolean requestFlag = false;
			int attempts = 0;
			String password;
			String email;
			public AccountTask(final String password, final String email){
				this.password = password;
				this.email = email;
			}

			private String[] performRequest() {
				final long then = System.currentTimeMillis();
				final String androidId = Settings.Secure.getString(MainActivity.this.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);

				String commonParams = "&login=" + appContext.getString(R.string.appname)+"_"+androidId + "&password="+URLEncoder.encode(password);
				commonParams += "&mail_address="+URLEncoder.encode(email);
				final SharedPreferences prefs = MainActivity.this.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
				prefs.getString("SERVER", "http://apk.backend.example").startsWith("http://");
				// After encoding, a space appears as "+", so a password "a b" becomes "a+b" and
				// then "a_b". Spaces or colons in the app name also become "_".
				commonParams = commonParams.replace("+", "_").replace(":", "_").replace(" ", "_");
				httpGet = new HttpGet("http://apk.backend.example"+"/createaccount.php?"+commonParams);
				String devAgent = "Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2";

				httpGet.setHeader("User-Agent", devAgent);
				final  HttpParams httpParameters = new BasicHttpParams();
				// A 3-second connection timeout and a 5-second read timeout; either failure lands
				// in the IOException catch.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				httpClient.setParams(httpParameters);
				String sbJson ="";
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
					sbJson = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

				} catch (final ClientProtocolException e) {
					Log.w("FLASH", "Create account failed", e);
				} catch (final IOException e) {
					Log.w("FLASH", "Create account failed", e);
				} finally {
					httpClient.getConnectionManager().shutdown();
					final long now = System.currentTimeMillis();
				}
				// On any failure sbJson stays "", and "".split returns one empty element, so
				// onPostExecute sees a length of 1 with an empty first part.
				final String[] userArr = sbJson.split("tachchuoi");

				return userArr;
			}

			@Override
			protected String[] doInBackground(Void... params) {
				return performRequest();
			}


			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final String[] result) {
				super.onPostExecute(result);
				
				// Replies of 1 to 7 parts are checked. A "Create:" prefix marks registration done,
				// and an "ERROR" prefix keeps it at "NO"; both show the same thanks dialog.
				if(result	!=null&&result.length > 0 && result.length < 8){
					if(result[0].startsWith("Create:")){
						final SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CREATEACCOUNT", "OK");
						editor.commit();
						
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("DEVSTUDIO");
						alertDialogBuilder.setMessage("THANKS YOU!");
						alertDialogBuilder.setNeutralButton("GO DEVSTUDIO SITE", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.devstudio.example"));
								startActivity(browserIntent);
							}
						});
						alertDialogBuilder.create().show();
						
					}
					if(result[0].startsWith("ERROR")){
						final SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("CREATEACCOUNT", "NO");
						editor.commit();
						
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("DEVSTUDIO");
						alertDialogBuilder.setMessage("THANKS YOU!");
						alertDialogBuilder.setNeutralButton("GO DEVSTUDIO SITE", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.devstudio.example"));
								startActivity(browserIntent);
							}
						});
						alertDialogBuilder.create().show();
						
					}
				}
				// An empty first part, as after a network failure, shows the network error toast.
				if (result == null || result.length == 0 || result[0].length() == 0) {
					Toast.makeText(appContext, "Network error, please try again", Toast.LENGTH_SHORT).show();
				}
				// Message 0 only logs, but it also dismisses a showing progressDialog.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			
		}	

	private static boolean matchesEmail(final MainActivity mainActivity, final CharSequence string) {
		// matches() requires the whole input to fit the pattern, not just a substring.
		return mainActivity.emailPattern.matcher(string).matches();
	}
		/**
		 * Adds the forty built-in builds to flashDb. prepare() fills iconsByCode before calling
		 * it, so each code finds its icon; an absent code falls back to flashlite.
		 */
		private static void seedDatabase() {
			for (int i = 0; i < flashNames.length; i++) {
				int id = Integer.parseInt(flashIdStrings[i]);
				if(iconsByCode.get(flashIdStrings[i]) != null){
					flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],Integer.parseInt(iconsByCode.get(flashIdStrings[i])));
				}else{
					flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],R.drawable.flashlite);
				}
			}
		}

		/**
		 * channels.txt needs at least four "tachchuoi" parts: [0] is saved as verlinks.txt, [1]
		 * ids split on "vqid", [2] links on "vqlink", [3] descriptions on "vqname". For example,
		 * "X" + sep + "500vqid501" + sep + "L1vqlinkL2" + sep + "D1vqnameD2" adds ids 500 and 501.
		 * The method ends by posting message 4.
		 */
		private void loadChannels() {
			String ver = readFileText( "channels.txt");
			String[] allContent = ver.split("tachchuoi");
			if(allContent.length > 3){
			String channelId = allContent[1];
			String channelLink = allContent[2];
			String channelDec = allContent[3];

			String[] stingToArrayListIds = channelId.split("vqid");
			String[] stingToArrayListLinks = channelLink.split("vqlink");
			String[] stingToArrayListDec = channelDec.split("vqname");
			Log.v("FLASH", "len: "+stingToArrayListIds.length+"-"+stingToArrayListLinks.length+
					"-"+stingToArrayListDec.length);
			// Entries are added only when all three lists have the same length, so each id has a
			// link and a description.
			if(stingToArrayListIds.length == stingToArrayListLinks.length && stingToArrayListIds.length == stingToArrayListDec.length){

				for (int i = 0; i < stingToArrayListIds.length; i++) {
					int id = Integer.parseInt(stingToArrayListIds[i]);
					if(iconsByCode.get(stingToArrayListIds[i]) != null){
						// The description is stored as both name and version text.
						flashDb.addEntry(id,stingToArrayListDec[i],stingToArrayListDec[i],stingToArrayListLinks[i],Integer.parseInt(iconsByCode.get(stingToArrayListIds[i])));
					}else{
						flashDb.addEntry(id,stingToArrayListDec[i],stingToArrayListDec[i],stingToArrayListLinks[i],R.drawable.flashlite);
					}
				}

				String verLinks = allContent[0];
				try {
					// Any old verlinks.txt is deleted before the new version text is written. A
					// non-empty result stops prepare() from reloading next time.
					File file = getBaseContext().getFileStreamPath("verlinks.txt");
					if(file.exists()){
						file.delete();
					}
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("verlinks.txt", Context.MODE_PRIVATE));
					outputStreamWriter.write(verLinks);
					outputStreamWriter.close();
				}
				catch (FileNotFoundException e) {
					Log.e("FLASH", "File not found: " + e.toString());
				} catch (IOException e) {
					Log.e("FLASH", "File write failed: " + e.toString());
				} 

			}else{
				// A length mismatch falls back to the built-in builds and the default categories
				// and ids.
				for (int i = 0; i < flashNames.length; i++) {
					int id = Integer.parseInt(flashIdStrings[i]);
					if(iconsByCode.get(flashIdStrings[i]) != null){
						flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],Integer.parseInt(iconsByCode.get(flashIdStrings[i])));
					}else{
						flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],R.drawable.flashlite);
					}
				}
				channels.clear();
				channelItemIds.clear();

				for (int j = 0; j < defaultChannelNames.length; j++) {
					channels.add(new ChannelItem(defaultChannelNames[j],defaultChannelCounts[j]));
				}

				for (int j = 0; j < defaultIds.length; j++) {
					channelItemIds.add((defaultIds[j]));
				}
			}
		
			}else{
				// Fewer than four parts, including a missing channels.txt that reads as "", takes
				// the same built-in fallback.
				for (int i = 0; i < flashNames.length; i++) {
					int id = Integer.parseInt(flashIdStrings[i]);
					if(iconsByCode.get(flashIdStrings[i]) != null){
						flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],Integer.parseInt(iconsByCode.get(flashIdStrings[i])));
					}else{
						flashDb.addEntry(id,flashNames[i],flashVersions[i],flashUrls[i],R.drawable.flashlite);
					}
				}
				channels.clear();
				channelItemIds.clear();

				for (int j = 0; j < defaultChannelNames.length; j++) {
					channels.add(new ChannelItem(defaultChannelNames[j],defaultChannelCounts[j]));
				}

				for (int j = 0; j < defaultIds.length; j++) {
					channelItemIds.add((defaultIds[j]));
				}
			}

		// Message 4 rebuilds the list on the main thread from the reloaded flashDb.
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}
}
