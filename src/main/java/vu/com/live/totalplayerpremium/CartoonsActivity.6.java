/*
 * Runs a background check against a remote server and applies whatever its reply asks for.
 * UpdateCheckTask builds a request from the device's OS release, model, ANDROID_ID, version code
 * and current time. It splits the reply on "vqrespart" and, depending on the action word in part
 * 3, stores settings, rebuilds the channel database, enqueues an APK download or posts
 * notifications. Results reach the UI as messages on uiHandler. Most state lives in static fields
 * shared between the activity and the task, so appContext must be set before the task runs;
 * ReloadTask hands the current query to handleLink off the UI thread and then prods listHandler.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import com.image.loader.core.ImageLoader;
import com.smaato.soma.d_2;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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

import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import km.store.popup.PopupMenu;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements d_2 {
	/**
	 * Name of the update APK in the public Downloads directory, built from app_name with spaces
	 * removed plus the new version, e.g. "My App" and 42 give "MyApp42-NEWVERSION.apk"; it stays
	 * null until a reply with at least three parts arrives.
	 */
	public static String apkFileName;
	static FilmListAdapter adapter;
	static int index = 0;
	static String selectedPath = "";

	public static ImageLoader imageLoader = null;
	static HashMap<String, String> channelInfo = new HashMap<String, String>();
	public static String charsetName = "";
	static String[] extraKeys = new String[0];
	String categoryName;
	String query;
	/**
	 * Both flags are set to true once a notifydown reply enqueues an APK download; nothing in this
	 * class resets them.
	 */
	static boolean downloading = false;
	static boolean downloadPending = false;
	int pendingPosition = -1;
	/**
	 * The update APK is written here and later looked up here by apkFileName, so the download path
	 * and the install path must stay in step.
	 */
	static final File downloadDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	ArrayList<String> history = new ArrayList<String>();
	static String packageName;
	public static String serverUrl;
	static Context appContext;
	/**
	 * Installed version code from the package manager; a notifydown reply that starts a download
	 * overwrites it with the server's version.
	 */
	public static int versionCode;
	static DownloadManager downloadManager;
	public static String adsConfig;
	/**
	 * Handle returned by DownloadManager.enqueue for the last APK download; downloadUri is that
	 * download's destination.
	 */
	static long downloadId;
	static Uri downloadUri;
	PopupMenu adStore = null;
	/**
	 * Each row maps res (icon path), link (display name), play (stream address), fav and id; the
	 * list is cleared and refilled whenever a reply carries a Json: payload.
	 */
	static List<HashMap<String, String>> channelList = new ArrayList<HashMap<String, String>>();
	public static ChannelDatabase database;

	private final class ReloadTask extends AsyncTask<Void, Void, Void> {

		private ReloadTask() {
		}

		@Override
		protected Void doInBackground(final Void... params) {

			// An empty query or a cancelled task does nothing; query must be non-null, or length()
			// throws.
			if (isCancelled() || query.length() <= 0)
				return null;
			handleLink(query);
			return null;
		}

		@Override
		protected final void onCancelled() {

		}

		@Override
		protected final void onPostExecute(final Void result) {
			// Removing any queued message 0 before posting a new one 200 ms later collapses
			// several reloads that finish close together into one refresh.
			listHandler.removeMessages(0);
			listHandler.sendEmptyMessageDelayed(0, 200L);
			super.onPostExecute(result);
		}
	}

	/**
	 * Only writes each search text change to the log under the tag FEED.
	 */
	final class FeedLogger implements SearchTextListener {

		public FeedLogger() {
		}

		@Override
		public final void onSearchTextChanged(final String text) {
			Log.d("FEED", text);

		}
	}

	static final class UpdateCheckTask extends
			AsyncTask<Void, Void, String[]> {
		/**
		 * Defaults kept when the reply has fewer than six parts; a longer reply replaces them with
		 * parts 3, 4 and 5.
		 */
		private String action;
		private String title;
		private String body;
		private String payload;
		/**
		 * Last version for which a notification was handled, read from NOTIFYID; notify actions
		 * run only when the server version differs, which keeps one version from notifying twice.
		 */
		private int installedVersion;
		/**
		 * The connection manager of this client is shut down in the finally block right after the
		 * single request.
		 */
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet checkRequest = null;
		private HttpGet fallbackRequest = null;
		String downloadUrl;
		String downloadUrl2;
		String changelog;
		/**
		 * Parsed from a leading "ver:" part, else 0; it also serves as the NOTIFYID marker and
		 * goes into the APK file name.
		 */
		int newVersion = 0;

		public UpdateCheckTask() {
			action = "update";
			title = "UPDATE NEW VERSION";
			body = "There are new updates.You select the source download!";
		}

		@Override
		protected String[] doInBackground(final Void... params) {
			return checkForUpdates();
		}

		/**
		 * Returns true only when the archive parses, carries at least one signature, declares this
		 * app's package name and has a signature array equal to the installed package's; any
		 * mismatch or lookup failure returns false, and the install notification is posted only on
		 * true.
		 */
		private boolean hasInstalledSignature(File apk) {
			PackageManager pm = appContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				return Arrays.equals(installed.signatures, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/**
		 * Sends the request, then interprets the reply: three to ten parts set the version,
		 * download URL and changelog, and six or more also set action, title and body and feed the
		 * action branches, which read parts[6].
		 */
		private String[] checkForUpdates() {
			Message msg = new Message();
			msg.what = 0;
			// Message 0 reaches uiHandler 30 seconds later regardless of how the request below
			// turns out.
			uiHandler.sendMessageDelayed(msg, 30000);
			String[] parts = null;
			packageName = appContext.getPackageName();
			// channelKeys and imageExtensions are read as parallel arrays, so imageExtensions must
			// be at least as long as channelKeys.
			for (int i = 0; i < channelKeys.length; i++) {
				channelInfo.put(channelKeys[i], imageExtensions[i]);
			}
			charsetName = "CP1252";
			// This is the file name Android uses for default shared preferences, so these keys are
			// shared with the rest of the app.
			final SharedPreferences sharedPreferences = appContext
					.getSharedPreferences(packageName + "_preferences",
							Context.MODE_PRIVATE);
			final long now = System.currentTimeMillis();
			installedVersion = sharedPreferences.getInt("NOTIFYID", 0);
			try {
				// If the lookup fails, versionCode keeps its previous value, which is 0 on a first
				// run.
				versionCode = appContext.getPackageManager().getPackageInfo(
						packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}

			Log.d("VERRS", "ver:" + versionCode);
			Date time = new Date(now);

			// the saved server is read, but the default one is always used
			serverUrl = sharedPreferences.getString("SERVER",
					"http://www.server.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.server.example";

			String device_id = Settings.Secure.getString(appContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// With release 9 and model "A B" this starts "&and=ANDROID_9_A+B"; the replace calls
			// turn every '+', ':' and space into '_', so the model and the date text become single
			// tokens.
			String agent = "&and=ANDROID_" + Build.VERSION.RELEASE + "_"
					+ URLEncoder.encode(Build.MODEL) + "&id=" + device_id
					+ "&code=" + versionCode + "&time=" + time.toString();

			agent = agent.replace("+", "_").replace(":", "_").replace(" ", "_");

			checkRequest = new HttpGet(serverUrl + "/getchannels.php?appname="
					+ appContext.getString(R.string.appnamemore) + agent);
			checkRequest
					.setHeader("User-Agent",
							"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");

			// Connection timeout 3 s and read timeout 5 s, so an unreachable server fails quickly
			// into the IOException branch.
			final HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			httpClient.setParams(httpParams); 
			String response = "";

			// On a protocol error the response stays empty; on an I/O error the SERVER preference
			// may be overwritten and handleLink is called with "apk" or "live", and parsing then
			// continues with the empty response.
			try {
				response = EntityUtils.toString(httpClient
						.execute(checkRequest).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
				Log.e("WeatherForecast", e.getMessage());
			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");
				if (!"http://server.example".equalsIgnoreCase(serverUrl)
						&& "http://server.example".startsWith("http")) {
					final SharedPreferences.Editor editor = sharedPreferences
							.edit();
					editor.putString("SERVER",
							"http://server.example");
					editor.commit();
					Log.e("WeatherForecast", "http://server.example");
					handleLink("apk");
				} else {
					handleLink("live");
				}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			Log.v("WeatherForecast", "got a reply from update server");
			// An empty response splits into a single empty part, so none of the branches below run
			// and an array of length 1 is returned.
			parts = response.split("vqrespart");
			if (parts != null) {
				// Example: "ver:42vqrespartfiles/app.apkvqrespartFixes" gives newVersion 42,
				// downloadUrl "files/app.apk", downloadUrl2 "app.apk" and changelog "Fixes"; a
				// non-numeric value after "ver:" throws NumberFormatException.
				if (parts.length > 2 && parts.length < 11) {
					if (parts[0].startsWith("ver:")) {
						newVersion = Integer.parseInt(parts[0]
								.replace("ver:", ""));
					} else {
						newVersion = 0;
					}

					downloadUrl = parts[1];
					changelog = parts[2];
					downloadUrl2 = parts[1].substring(parts[1]
							.lastIndexOf('/') + 1);
					apkFileName = appContext.getString(R.string.app_name)
							.replace(" ", "") + newVersion + "-NEWVERSION.apk";
				}
				if (parts.length > 5) {
					action = parts[3];
					title = parts[4];
					body = parts[5];
					// Part 7, when present, is a tagged extra: text starting "Ele:" is stored as
					// CLOSETAG, and text starting "Json:" is a JSON array of channels that
					// replaces the channel list and database.
					if (parts.length >= 8) {
						final String cl = parts[7];
						if (cl.startsWith("Ele:")) {
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("CLOSETAG", cl);
							editor.commit();
						}

						final int lastVerMoreApp = sharedPreferences.getInt(
								"VERRMORE", 1);
						if (cl.startsWith("Json:")) {
							String clmore = cl.replace("Json:", "");
							channelList.clear();
							// Either way the old contents are cleared and a fresh ChannelDatabase
							// is opened on the same file before any row is added.
							if (CartoonsActivity.database == null) {
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
								CartoonsActivity.database.clear();
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
							} else {
								CartoonsActivity.database.clear();
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
							}

							JSONArray jarrayMore = null;
							try {
								jarrayMore = new JSONArray(clmore);
								// Each element needs id, dec, cat, name, link, icon and view; a
								// missing key throws JSONException, which skips only that element.
								// Empty cat or view count as 0, but id must parse as an int.
								for (int i = 0; i < jarrayMore.length(); i++) {
									HashMap<String, String> song = new HashMap<String, String>();
									try {
										JSONObject jsonObj = (JSONObject) jarrayMore
												.get(i);
										String id = jsonObj.getString("id");

										String dec = jsonObj.getString("dec");
										String cat = jsonObj.getString("cat");
										String name = jsonObj.getString("name");
										String link = jsonObj.getString("link");
										String iconUrl = jsonObj
												.getString("icon");
										String view = jsonObj.getString("view");

										if (iconUrl.startsWith("http")
												|| iconUrl
														.startsWith("assets")) {

											song.put("res", iconUrl);

										} else {
											iconUrl = "assets://" + iconUrl
													+ "."
													+ channelInfo.get(iconUrl);
											song.put("res", iconUrl);
										}
										// The display name goes under the key link and the stream
										// address under play.
										song.put("link", name);
										song.put("play", link);
										song.put("fav", "0");
										song.put("id", id);

										int idanroid = 0;
										int idcat = 0;
										int views = 0;

										if (!"".equals(cat)) {
											idcat = Integer.parseInt(cat);
										}

										if (!"".equals(view)) {
											views = Integer.parseInt(view);
										}

										int idnum = Integer.parseInt(id);

										database.addChannel(idnum, name,
														dec, link, idanroid,
														views, idcat, iconUrl);

										channelList.add(song);

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// Message 9 reports a loaded list and records the version and load
								// time; message 7 reports an empty one. A malformed array sends
								// neither.
								if (channelList.size() > 0) {

									Message msgm = new Message();
									msgm.what = 9;
									uiHandler.sendMessage(msgm);
									SharedPreferences.Editor editor = sharedPreferences
											.edit();
									editor.putInt("VERRMORE", newVersion);
									editor.putLong("LOADTIMEMORE",
											System.currentTimeMillis());
									editor.commit();

								} else {
									Message msgm = new Message();
									msgm.what = 7;
									uiHandler.sendMessage(msgm);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}
					}

					// parts[6] holds two addresses separated by "vpart"; both are stored only when
					// at least two pieces are present, otherwise nothing changes.
					if (action.equalsIgnoreCase("changeserver")) {
						String[] partsserver = parts[6].split("vpart");
						if (partsserver.length > 1) {
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("SERVER", partsserver[0]);
							editor.putString("SERVERNOTIFY", partsserver[1]);
							editor.commit();
						}
					}
					// parts[6] is kept in adsConfig, and when it has two or more "vqads"-separated
					// pieces the first two are stored as ADSID and ADSID2.
					if (action.equalsIgnoreCase("updateads")) {

						adsConfig = parts[6];
						String[] adStoreConfig = adsConfig.split("vqads");

						if (adStoreConfig != null && adStoreConfig.length > 1) {

							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("ADSID", adStoreConfig[0]);
							editor.putString("ADSID2", adStoreConfig[1]);
							editor.commit();
						}
					}
					// Storing newVersion in NOTIFYID before posting stops the same version from
					// notifying again on later checks; tapping opens MainListFilmsActivity with
					// the PopularTabs parent stack behind it.
					if (action.equalsIgnoreCase("notifyapp")
							&& installedVersion != newVersion) {
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("NOTIFYID", newVersion);
						editor.commit();
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
								appContext).setSmallIcon(R.drawable.totalplayerpro)
								.setContentTitle(title)
								.setContentText(body);
						// Creates an explicit intent for an Activity in your
						// app
						Intent resultIntent = new Intent(appContext,
								MainListFilmsActivity.class);
						resultIntent.putExtra("type", "NOTIFY");
						resultIntent.putExtra("idcat", newVersion);
						TaskStackBuilder stackBuilder = TaskStackBuilder
								.create(appContext);
						stackBuilder.addParentStack(PopularTabs.class);
						stackBuilder.addNextIntent(resultIntent);
						PendingIntent resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) appContext
								.getSystemService(appContext.NOTIFICATION_SERVICE);
						mNotificationManager.notify(121128,
								mBuilder.build());
					}
					// A payload of "0" still records NOTIFYID but posts nothing; otherwise tapping
					// opens PlayFlashRtmpActivity on the payload path.
					if (action.equalsIgnoreCase("notifyplay")
							&& installedVersion != newVersion) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("NOTIFYID", newVersion);
						editor.commit();
						if (!payload.equalsIgnoreCase("0")) {
							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							// Creates an explicit intent for an Activity in your
							// app
							Intent resultIntent = new Intent(appContext,
									PlayFlashRtmpActivity.class);
							resultIntent.putExtra("path", payload);
							resultIntent.putExtra("title", title);
							resultIntent.putExtra("idchanel", "200");
							resultIntent.putExtra("type", "NOTIFY");
							resultIntent.putExtra("idcat", newVersion);

							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);
							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							// The notifygo and notifydown notifications use ID 121126 too, so a
							// later one replaces an earlier one.
							mNotificationManager.notify(121126,
									mBuilder.build());
						}
					}
					// Like notifyplay but with type FILME, an empty icon and its own notification
					// ID, so it can sit beside the others.
					if (action.equalsIgnoreCase("notifyfilm")
							&& installedVersion != newVersion) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("NOTIFYID", newVersion);
						editor.commit();
						if (!payload.equalsIgnoreCase("0")) {
							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							// Creates an explicit intent for an Activity in your
							// app
							Intent resultIntent = new Intent(appContext,
									PlayFlashRtmpActivity.class);
							resultIntent.putExtra("path", payload);
							resultIntent.putExtra("title", title);
							resultIntent.putExtra("idyoutube", "200");
							resultIntent.putExtra("type", "FILME");
							resultIntent.putExtra("icon", "");
							resultIntent.putExtra("idchanel", "200");
							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);
							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							mNotificationManager.notify(136166,
									mBuilder.build());
						}
					}
					// Opens the payload as a URI through ACTION_VIEW; the sound falls back from
					// the default alarm to the ringtone and then to the notification tone whenever
					// the earlier one is null.
					if (action.equalsIgnoreCase("notifygo")
							&& installedVersion != newVersion) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("NOTIFYID", newVersion);
						editor.commit();
						if (!payload.equalsIgnoreCase("0")) {

							Uri notificationSound = RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_ALARM);
							if (notificationSound == null) {
								notificationSound = RingtoneManager
										.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
								if (notificationSound == null) {
									notificationSound = RingtoneManager
											.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								}
							}

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setSound(notificationSound)
									.setContentText(body);

							Intent resultIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(payload));

							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);

							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							mNotificationManager.notify(121126,
									mBuilder.build());
						}
					}
					// Downloads downloadUrl into Downloads unless apkFileName already exists
					// there. The install notification needs the file present and
					// hasInstalledSignature true, so the first reply only starts the transfer and
					// a later check, after it finishes, offers the install; NOTIFYID is written
					// only when that notification is posted.
					if (action.equalsIgnoreCase("notifydown")
							&& installedVersion != newVersion) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						File dest = new File(downloadDir, apkFileName);

						if (!dest.exists()) {
							versionCode = newVersion;
							downloadManager = (DownloadManager) appContext
									.getSystemService(appContext.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(downloadUrl));
							downloadUri = Uri.parse(downloadDir.toURI()
									+ apkFileName);
							request.setDestinationUri(downloadUri);
							// allowScanningByMediaScanner and the completion notification need API
							// 11 or later.
							if (Build.VERSION.SDK_INT >= 11) {
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							}
							downloadId = downloadManager.enqueue(request);
							downloading = true;
							downloadPending = true;
						}

						if (!payload.equalsIgnoreCase("0")) {

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							if (dest.exists() && hasInstalledSignature(dest)) {

								Intent resultIntent = new Intent(
										Intent.ACTION_VIEW);
								resultIntent
										.setDataAndType(
												Uri.parse(downloadDir.toURI()
														+ apkFileName),
												"application/vnd.android.package-archive");

								TaskStackBuilder stackBuilder = TaskStackBuilder
										.create(appContext);
								stackBuilder.addParentStack(PopularTabs.class);
								stackBuilder.addNextIntent(resultIntent);
								PendingIntent resultPendingIntent = stackBuilder
										.getPendingIntent(0,
												PendingIntent.FLAG_UPDATE_CURRENT);
								mBuilder.setContentIntent(resultPendingIntent);
								NotificationManager mNotificationManager = (NotificationManager) appContext
										.getSystemService(appContext.NOTIFICATION_SERVICE);
								mNotificationManager.notify(121126,
										mBuilder.build());
								editor.putInt("NOTIFYID", newVersion);
								editor.commit();
							}
						}
					}
					// parts[2] holds values and parts[6] the matching keys, both split on "vqval"
					// when parts[2] contains it; a VQINT prefix stores an int. Example: values
					// "VQINT5vqvalabc" with keys "AvqvalB" store A=5 and B="abc". There must be at
					// least as many keys as values.
					if (action.equalsIgnoreCase("notifyconfig")) {
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						final String rpl = parts[2];
						final String keys = parts[6];
						if (rpl.contains("vqval")) {
							String[] subrpl = rpl.split("vqval");
							String[] valsrp = keys.split("vqval");
							for (int ii = 0; ii < subrpl.length; ii++) {
								if (subrpl[ii].startsWith("VQINT")) {
									String rpli = subrpl[ii].replace("VQINT",
											"");
									editor.putInt(valsrp[ii],
											Integer.parseInt(rpli));
								} else {
									editor.putString(valsrp[ii], subrpl[ii]);
								}
							}
						} else {
							if (parts[2].startsWith("VQINT")) {
								String rpli = parts[2].replace("VQINT", "");
								editor.putInt(parts[6], Integer.parseInt(rpli));
							} else {
								editor.putString(parts[6], parts[2]);
							}
						}
						editor.commit();
					}

					// This and the four actions after it each store parts[6] unchanged under one
					// fixed preference key.
					if (action.equalsIgnoreCase("configload")) {
						String loadconfigs = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("CONFIGLOAD", loadconfigs);
						editor.commit();
					}

					if (action.equalsIgnoreCase("updatecloseads")) {
						String newads = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("CLOSEADS", newads);
						editor.commit();
					}
					if (action.equalsIgnoreCase("updatetypeads")) {
						String newads = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("TYPEADS", newads);
						editor.commit();
					}
					if (action.equalsIgnoreCase("updatefunnyurl")) {

						String tubeUrl = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("TubeUrl", tubeUrl);
						editor.commit();
					}
					
					if (action.equalsIgnoreCase("updateshowsurl")) {

						String tubeUrl = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("ShowsUrl", tubeUrl);
						editor.commit();
					}
				}

			} else {
				handleLink("live");
			}
			// The caller receives the split reply even when it was too short for any branch above.
			return parts;
		}
	}

}
