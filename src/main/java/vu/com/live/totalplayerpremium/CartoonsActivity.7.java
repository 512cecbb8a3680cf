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
import com.smaato.soma.d_2;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import km.store.popup.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements d_2 {
	private final class ReloadTask extends
	AsyncTask<Object, Void, Object> {
		protected final Object doInBackground(Object[] nothing) {
			if (!isCancelled() && query.length() > 0)
				handleLink(query);
			return null;
		}

		protected final void onPostExecute(Object _nothing) {
			listHandler.removeMessages(0);
			listHandler.sendEmptyMessageDelayed(0, 200L);
			super.onPostExecute(_nothing);
		}

		protected final void onCancelled() {
		}
	}
	public static ChannelDatabase database;

	public static String apkFileName;
	static DownloadManager downloadManager;
	static Context appContext;
	public static int versionCode;

	static FilmListAdapter adapter;
	static String packageName;
	public static String serverUrl;
	public static String adsConfig;
	String query;
	int pendingPosition = -1;

	String categoryName;
	static long downloadId;
	static Uri downloadUri;
	static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	static int index = 0;
	static String selectedPath = "";
	static boolean downloading = false;
	static boolean downloadPending = false;
	public static String charsetName = "";

	public static com.b.a.b.d_2 imageLoader = null;
	static String[] emptyStrings = new String[0];
	static List<HashMap<String, String>> channelList = new ArrayList<HashMap<String, String>>();
	static HashMap<String, String> channelInfo = new HashMap<String, String>();
	ArrayList<String> history = new ArrayList<String>();
	PopupMenu adStore = null;

	final class FeedLogger implements SearchListener {
		public FeedLogger() {
		}

		@Override
		public final void onSearchTextChanged(String text) {
			Log.d("FEED", text);
		}
	}
	static final class UpdateCheckTask extends
	AsyncTask<Void, Void, String[]> {
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet checkRequest = null;
		private HttpGet fallbackRequest = null;
		private String action = "update";
		private String title = "UPDATE NEW VERSION";
		private String body = "There are new updates.You select the source download!";
		int newVersion = 0;
		String downloadUrl;
		String downloadUrl2;
		String changelog;
		private String payload;
		private int installedVersion;
		private void checkForUpdates(String source) {
			while (true) {
				packageName = appContext.getPackageName();
				SharedPreferences prefs = appContext.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);

				long currentTime = System.currentTimeMillis();
				try {
					PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
					versionCode = packageInfo.versionCode;
				}
				catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Date dat = new Date(System.currentTimeMillis());
				// the stored server is read, but a fixed host is always used
				if(source.equalsIgnoreCase("apk")){
					serverUrl = prefs.getString("SERVER", "http://alpha.appserver.example");
					serverUrl.startsWith("http://");
					serverUrl = "http://www.alpha.appserver.example";
				}
				else{
					if(source.equalsIgnoreCase("live")){
						serverUrl = prefs.getString("SERVER1", "http://www.gamma.mirror.example");
						serverUrl.startsWith("http://");
						serverUrl = "http://www.beta.appserver.example";
					}
					else{
						serverUrl = prefs.getString("SERVER2", "http://delta.backup.example");
						serverUrl.startsWith("http://");
						serverUrl = "http://beta.appserver.example";
					}
				}

				String android_id = Settings.Secure.getString(appContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String _and = "&and=ANDROID_" + Build.VERSION.RELEASE
						+ "_" + URLEncoder.encode(android.os.Build.MODEL);
				String _id = "&id=" + android_id;

				String _code = "&code=" + versionCode ;
				String _time = "&time=" + dat.toString() ;
				String allPosParams = _and+_id+_code+_time;
				String queryParams = allPosParams.replace("+", "_").replace(":", "_").replace(" ", "_");
				this.checkRequest = new HttpGet(serverUrl+"/getchannels.php?appname="+appContext.getString(R.string.appnamemore)+queryParams);
				checkRequest.setHeader("User-Agent","Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
				HttpParams httpParameters = new BasicHttpParams();

				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				httpClient.setParams(httpParameters);

				String updateCheckResponse = "";
				try {
					HttpResponse response = httpClient.execute(this.checkRequest);
					updateCheckResponse = EntityUtils.toString(
							response.getEntity(), HTTP.UTF_8);
				} catch (ClientProtocolException e) {
					Log.e("WeatherForecast", e.getMessage());
				} catch (IOException e) {
					Log.e("ERR", "INVAIL SERVER");
					if(!("http://www.alpha.appserver.example").equalsIgnoreCase(serverUrl)){
						if("http://www.alpha.appserver.example".startsWith("http")){
							SharedPreferences.Editor edit = prefs
									.edit();
							edit.putString("SERVER", "http://www.alpha.appserver.example");
							edit.commit();
							Log.e("WeatherForecast", "http://www.alpha.appserver.example");
						}
					}
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				Log.v("WeatherForecast", "got a reply from update server");
				String[] parts = updateCheckResponse.split("vqrespart");
				if(parts!=null){
					if (parts.length > 2&&parts.length<11) {
						if(parts[0].startsWith("ver:")){
							this.newVersion = Integer.parseInt(parts[0].replace("ver:", ""));
						}
						else{
							this.newVersion = 0;
						}
						this.downloadUrl = parts[1];
						this.changelog = parts[2];
						this.downloadUrl2 = parts[1].substring(parts[1].lastIndexOf('/') + 1);
						String nameApps = appContext.getString(R.string.app_name);
						apkFileName = nameApps.replace(" ", "") + this.newVersion+"-NEWVERSION.apk";
					}
					if(parts.length>5){
						this.action = parts[3];
						this.title = parts[4];
						this.body = parts[5];
						if(parts.length>=8){
							String closeElement = parts[7];
							if(closeElement.startsWith("Ele:")){
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("CLOSETAG",closeElement);
								editor.commit();

							}
							int moreversion = prefs.getInt("VERRMORE", 1);
							if(closeElement.startsWith("Json:")){
								String jsonArray = closeElement.replace("Json:", "");
								channelList.clear();
								if(database==null){
									database = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
									database.close();
									database  = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
								}
								else{
									database.close();
									database  = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
								}


								JSONArray jarray = null;
								try {
									jarray = new JSONArray(jsonArray);

									for (int i = 0; i < jarray.length(); i++) {
										HashMap<String, String> map = new HashMap<String, String>();
										try {
											JSONObject obj = (JSONObject) jarray.get(i);
											String idmore = obj.getString("id");
											String dec = obj.getString("dec");
											String cat = obj.getString("cat");
											String name = obj.getString("name");
											String link = obj.getString("link");
											String resname = obj.getString("icon");
											String view = obj.getString("view");

											// bare icon names are local assets with a known extension
											if(!(resname.startsWith("http")||resname.startsWith("assets"))){
												resname ="assets://"+ resname + "."+channelInfo.get(resname);
												map.put("res",  resname);
											}
											else{
												map.put("res",  resname);
											}
											map.put("link", name);
											map.put("play",link);

											map.put("fav",  0+"");
											map.put("id",  idmore);


											int categoryId = 0;
											if(!cat.isEmpty()){
												categoryId=Integer.parseInt(cat);
											}
											int viewR = 0;
											if(!view.isEmpty()){
												viewR=Integer.parseInt(view);
											}
											int id = Integer.parseInt(idmore);
											database.insert(id, name, dec, link, 0, viewR, categoryId, resname);
											channelList.add(map);
										} catch (JSONException e) {


											e.printStackTrace();
										}
									}
									if(channelList.size() > 0){
										Message message = new Message();
										message.what = 9;
										uiHandler.sendMessage(message);
										 SharedPreferences.Editor editor = prefs.edit();
										 editor.putInt("VERRMORE", this.newVersion);
										 editor.putLong("LOADTIMEMORE", System.currentTimeMillis());
										 editor.commit();
									}else{
										Message message = new Message();
										message.what = 7;
										uiHandler.sendMessage(message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}


							}
						}
						if (this.action.equalsIgnoreCase("changeserver")) {
							String[] parts2 = parts[6].split("vpart");
							if(parts2.length>1){
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("SERVER", parts2[0]);
								editor.putString("SERVERNOTIFY", parts2[1]);
								editor.commit();
							}
						}
						if (this.action.equalsIgnoreCase("updateads")) {
							adsConfig = parts[6];
							String[] parts2 = parts[6].split("vqads");
							if(parts2!=null){
								if(parts2.length>1){
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("ADSID", parts2[0]);
									editor.putString("ADSID2", parts2[1]);
									editor.commit();
								}
							}
						}
						if (this.action.equalsIgnoreCase("notifyconfig")) {

							SharedPreferences.Editor editor = prefs.edit();
							String part1 = parts[2];
							String part2 = parts[6];
							if(part1.contains("vqval")){
								String[] array1 = part1.split("vqval");
								String[] array2 = part2.split("vqval");
								for (int i = 0; i < array1.length; i++) {
									if (array1[i].startsWith("VQINT")) {
										String replace = array1[i].replace("VQINT", "");
										editor.putInt(array2[i], Integer.parseInt(replace));
									} else {
										editor.putString(array2[i], array1[i]);
									}
								}
							}
							else{
								if(parts[2].startsWith("VQINT")){
									String replace = parts[2].replace("VQINT","");
									editor.putInt(parts[6], Integer.parseInt(replace));
								}
								else{
									editor.putString(parts[6], parts[2]);
								}
							}
							editor.commit();
						}

						if (this.action.equalsIgnoreCase("notifyapp")) {
							if (installedVersion != this.newVersion) {
								SharedPreferences.Editor editor = prefs.edit();
								NotificationCompat.Builder mBuilder =
										new NotificationCompat.Builder(appContext)
								.setSmallIcon(R.drawable.totalplayerpro)
								.setContentTitle(this.title)
								.setContentText(this.body);
								Intent resultIntent = new Intent(appContext,MainListFilmsActivity.class);
								resultIntent.putExtra("type","NOTIFY");
								resultIntent.putExtra("idcat",this.newVersion);
								TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
								stackBuilder.addParentStack(PopularTabs.class);
								stackBuilder.addNextIntent(resultIntent);
								PendingIntent resultPendingIntent =
										stackBuilder.getPendingIntent(
												0,
												PendingIntent.FLAG_UPDATE_CURRENT
												);
								mBuilder.setContentIntent(resultPendingIntent);
								NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

								mNotificationManager.notify(121128, mBuilder.build());
							}
						}
						if (this.action.equalsIgnoreCase("notifyplay")) {
							if (installedVersion != this.newVersion) {
								payload = parts[6];
								SharedPreferences.Editor editor = prefs.edit();
								if(!payload.equalsIgnoreCase("0")){
									NotificationCompat.Builder mBuilder =
											new NotificationCompat.Builder(appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(this.title)
									.setContentText(this.body);
									Intent resultIntent = new Intent(appContext,PlayFlashRtmpActivity.class);
									resultIntent.putExtra("path", payload);
									resultIntent.putExtra("title",this.title);
									resultIntent.putExtra("idchanel","200");
									resultIntent.putExtra("type","NOTIFY");
									resultIntent.putExtra("idcat",this.newVersion);
									TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
									stackBuilder.addParentStack(PopularTabs.class);
									stackBuilder.addNextIntent(resultIntent);
									PendingIntent resultPendingIntent =
											stackBuilder.getPendingIntent(
													0,
													PendingIntent.FLAG_UPDATE_CURRENT
													);
									mBuilder.setContentIntent(resultPendingIntent);
									NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

									mNotificationManager.notify(121126, mBuilder.build());
								}

							}
						}
						if (this.action.equalsIgnoreCase("notifyfilm")) {
							if (installedVersion != this.newVersion) {
								payload = parts[6];
								SharedPreferences.Editor editor = prefs.edit();
								if(!payload.equalsIgnoreCase("0")){
									NotificationCompat.Builder mBuilder =
											new NotificationCompat.Builder(appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(this.title)
									.setContentText(this.body);
									Intent resultIntent = new Intent(appContext,PlayFlashRtmpActivity.class);
									resultIntent.putExtra("path", payload);
									resultIntent.putExtra("title",this.title);
									resultIntent.putExtra("idyoutube","200");
									resultIntent.putExtra("type","FILME");
									resultIntent.putExtra("icon", "");
									resultIntent.putExtra("idchanel","200");
									TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
									stackBuilder.addParentStack(PopularTabs.class);
									stackBuilder.addNextIntent(resultIntent);
									PendingIntent resultPendingIntent =
											stackBuilder.getPendingIntent(
													0,
													PendingIntent.FLAG_UPDATE_CURRENT
													);
									mBuilder.setContentIntent(resultPendingIntent);
									NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

									mNotificationManager.notify(136166, mBuilder.build());
								}

							}
						}
						if (this.action.equalsIgnoreCase("notifygo")) {
							if (installedVersion != this.newVersion) {
								payload = parts[6];
								SharedPreferences.Editor editor = prefs.edit();
								if(!payload.equalsIgnoreCase("0")){
									Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

									if (notification == null) {
										notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
										if (notification == null) {
											notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
										}
									}
									NotificationCompat.Builder mBuilder =
											new NotificationCompat.Builder(appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(this.title)
									.setSound(notification)
									.setContentText(this.body);
									Intent resultIntent = new Intent(Intent.ACTION_VIEW);
									resultIntent.setData(Uri.parse(payload));
									TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
									stackBuilder.addParentStack(PopularTabs.class);
									stackBuilder.addNextIntent(resultIntent);
									PendingIntent resultPendingIntent =
											stackBuilder.getPendingIntent(
													0,
													PendingIntent.FLAG_UPDATE_CURRENT
													);
									mBuilder.setContentIntent(resultPendingIntent);
									NotificationManager mNotificationManager =
											(NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
									// mId allows you to update the notification later on.
									mNotificationManager.notify(121126, mBuilder.build());
								}

							}
						}
						if (this.action.equalsIgnoreCase("notifydown")) {
							if (installedVersion != this.newVersion) {
								payload = parts[6];
								SharedPreferences.Editor editor = prefs.edit();
								File file = new File(downloadDir,apkFileName);

								if(!file.exists()){
									versionCode = this.newVersion;
									downloadManager = (DownloadManager)appContext.getSystemService(Context.DOWNLOAD_SERVICE);
									DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.downloadUrl));
									downloadUri = Uri.parse(downloadDir.toURI() + apkFileName);
									request.setDestinationUri(downloadUri);
									if (Build.VERSION.SDK_INT >= 11) {
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
									}
									downloadId = downloadManager.enqueue(request);
									downloading = true;
									downloadPending = true;
								}
								if(!payload.equalsIgnoreCase("0")){
									NotificationCompat.Builder mBuilder =
											new NotificationCompat.Builder(appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(this.title)
									.setContentText(this.body);
									if(file.exists()){
										Intent resultIntent = new Intent(Intent.ACTION_VIEW);
										resultIntent.setDataAndType(Uri.parse(downloadDir.toURI() + apkFileName), "application/vnd.android.package-archive");
										TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
										stackBuilder.addParentStack(PopularTabs.class);
										stackBuilder.addNextIntent(resultIntent);
										PendingIntent resultPendingIntent =
												stackBuilder.getPendingIntent(
														0,
														PendingIntent.FLAG_UPDATE_CURRENT
														);
										mBuilder.setContentIntent(resultPendingIntent);
										NotificationManager mNotificationManager =
												(NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
										// mId allows you to update the notification later on.
										mNotificationManager.notify(121126, mBuilder.build());
									}
								}

							}
						}
						if (this.action.equalsIgnoreCase("configload")) {

							String replace = parts[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CONFIGLOAD", replace);
							editor.commit();
						}
						if (this.action.equalsIgnoreCase("updatecloseads")) {

							String replace = parts[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("CLOSEADS", replace);
							editor.commit();
						}
						if (this.action.equalsIgnoreCase("updatetypeads")) {

							String replace = parts[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("TYPEADS", replace);
							editor.commit();
						}
						if (this.action.equalsIgnoreCase("updatefunnyurl")) {

							String replace = parts[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("TubeUrl", replace);
							editor.commit();
						}
						if (this.action.equalsIgnoreCase("updateshowsurl")) {

							String replace = parts[6];
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("ShowsUrl", replace);
							editor.commit();
						}
					}
					return;
				}
				// fall back to the default server and try again
				if ("http://www.alpha.appserver.example".equalsIgnoreCase(serverUrl)
						|| !"http://www.alpha.appserver.example".startsWith("http")) {
					break;
				}
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("SERVER", "http://www.alpha.appserver.example");
				edit.commit();
				Log.e("WeatherForecast", "http://www.alpha.appserver.example");
				source = "";
			}

		}

		@Override
		protected final void onPreExecute() {
		}

		@Override
		protected String[] doInBackground(
				Void... params) {
			return null;
		}
	}
}
