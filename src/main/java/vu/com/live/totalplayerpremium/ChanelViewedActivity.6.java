/*
 * Hosts a channel-list activity whose background tasks talk to a remote server and share static
 * state. UpdateCheckTask sends a GET request carrying the OS release, model, Android ID, version
 * code and time. It splits the reply on a separator and stores update fields, ad identifiers and
 * tags in shared preferences. When a JSON payload arrives, it rebuilds the channel database and
 * the static playlistRows list. CreateAccountTask sends a login, password and mail address, then
 * shows a result dialog and records the outcome; SearchTask and LoadMoreTask hand control back
 * through refreshHandler or the adapter, and progress is reported by posting messages to
 * mainHandler.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.imagetools.loader.core.PictureLoader;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.VideoListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class ChanelViewedActivity extends FragmentActivity implements d_2 {
	/**
	 * Used to build the preferences file name "<package>_preferences"; if it were still null,
	 * string concatenation would give "null_preferences".
	 */
	private static String appPackageName;

	static int categoryIndex=0;

	static ArrayList<String> categoryNames2 = new ArrayList<String>();

	static HashMap<String, String> assetExtensions = new HashMap<String, String>();

	/**
	 * Static, so it is shared by every instance of the activity rather than owned by one.
	 */
	public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();

	public static PictureLoader imageLoader = null;

	static Context appContext;
	
	static String[] tabTitles = new String[] { "Fav", "LISTTV", "GRIDVIEW",
		"LISTVIEW", "Plugin", "More Apps" };

	String queryText;

	String query;

	boolean firstLoad = true;

	/**
	 * The background step only pauses; the visible effect happens in onPostExecute on the UI
	 * thread, which raises the adapter's item limit.
	 */
	private final class LoadMoreTask extends AsyncTask<Object, Object, Void> {
		/* 增加载入过程 */

		private Void loadMoreItems() {
			// The pause is the only background work, and an interrupt is swallowed, so the task
			// still completes normally.
			if (!isCancelled()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
				}
			}
			return null;
		}

		@Override
		protected Void doInBackground(Object... params) {
			return loadMoreItems();
		}

		@Override
		protected void onCancelled() {
			((SwipeableListView) swipeListView).a();
		}

		@Override
		protected void onPostExecute(Void res) {
			// Grows the visible limit by ten from the current count, e.g. 20 shown items become a
			// limit of 30, before the list is redrawn.
			channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
			channelAdapter.notifyDataSetChanged();
			((SwipeableListView) swipeListView).a();
			super.onPostExecute(res);
		}

	}
	
	
	String currentLink = null;
	String appKey = "";

	/**
	 * Runs fetchChannelList off the UI thread and returns null, so every outcome is delivered
	 * through mainHandler messages and shared fields rather than a task result.
	 */
	final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
		String downloadUrl;
		String packageName;
		String fileName;

		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet httpGet = null;
		private String updateType = "update";
		private String dialogTitle = "UPDATE NEW VERSION";
		private String dialogMessage = "There are new updates.You select the source download!";
		int newVersionCode = 0;

		/**
		 * Picks a server, sends device details, and parses a reply split on "vqrespart". Its
		 * fields are read by position: 0 version, 1 download URL, 2 package, 3 type, 4 dialog
		 * title, 5 message, 6 ad value, 7 tag or JSON list.
		 */
		private void fetchChannelList(String keyword) {
		
			SharedPreferences prefs = getSharedPreferences(appPackageName
					+ "_preferences", 0);
			long timeCurrent = System.currentTimeMillis();
			try {
				PackageInfo pinfo = appContext.getPackageManager()
						.getPackageInfo(appPackageName, 0);
				// The version code is sent as the code parameter; if the package lookup fails,
				// lastPosition keeps its earlier value, which is 0 for a new activity.
				lastPosition = pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e2) {
				e2.printStackTrace();
			}
			Date now = new Date(timeCurrent);

			// The keyword only selects which preference key is read; doInBackground passes "", so
			// the final branch runs. In each branch the last assignment sets lastUrl to a fixed
			// host, and that host is the one requested.
			if (keyword.equalsIgnoreCase("apk")) {
				lastUrl = prefs.getString("SERVER",
						"http://primary.example");

				lastUrl.startsWith("http://");
				lastUrl = "http://www.primary.example";
			}
			else if (keyword.equalsIgnoreCase("live")) {
				lastUrl=prefs.getString("SERVER1", "http://www.secondary.example");
			
				lastUrl.startsWith("http://");
				lastUrl="http://www.mirror.example";
				  
				} 
			  
			  else {
				lastUrl = prefs.getString("SERVER2",
						"http://tertiary.example");

				lastUrl.startsWith("http://");
				lastUrl = "http://mirror.example";
			}

			ContentResolver cr = appContext.getContentResolver();
			String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

			String urlParameters = "&and=ANDROID_" + Build.VERSION.RELEASE
					+ "_" + URLEncoder.encode(Build.MODEL) + "&id=" + androidId
					+ "&code=" + lastPosition + "&time=" + now.toString();

			// Replaces plus signs, colons and spaces with underscores, so a model "Nexus 5",
			// URL-encoded to "Nexus+5", is sent as "Nexus_5", and the time string loses its colons
			// and spaces.
			urlParameters = urlParameters.replace("+", "_").replace(":", "_")
					.replace(" ", "_");

			httpGet = new HttpGet(lastUrl + "/getlistchannels.php?appname="
					+ appKey + urlParameters);

			httpGet.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");

			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 3000;
			// The connection must open within 3000 ms and each read must finish within 5000 ms, or
			// an IOException reaches the handler below.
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
				Message msgloading = new Message();
				msgloading.what = 7;
				// This message with what 7 is queued 25 seconds ahead before the request starts,
				// so it is delivered whether or not the request succeeds.
				mainHandler.sendMessageDelayed(msgloading, 25000);
				HttpResponse response = httpClient.execute(httpGet);

				statusMessage = EntityUtils.toString(response.getEntity(),
						"UTF-8");
			} catch (ClientProtocolException e) {

				Log.e("WeatherForecast", e.getMessage());
				Message msgfailed = new Message();
				msgfailed.what = 7;
				mainHandler.sendMessage(msgfailed);

			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");

				// On a network failure, the SERVER preference is reset to the primary host unless
				// lastUrl already is that host; statusMessage then stays "" for the parsing below.
				if (!"http://www.primary.example".equalsIgnoreCase(lastUrl)
						&& "http://www.primary.example".startsWith("http"))
				{
					SharedPreferences.Editor ediit=prefs.edit();		
					ediit.putString("SERVER", "http://www.primary.example");
					ediit.commit();
					Log.e("WeatherForecast", "http://www.primary.example");
				}
				Message msgerror = new Message();
				msgerror.what = 9;
				mainHandler.sendMessage(msgerror);
			} finally {

				// The client's connection manager is shut down after the attempt, whether it
				// succeeded or failed.
				httpClient.getConnectionManager().shutdown();
			}
			String[] statusses;
			Log.v("WeatherForecast", "got a reply from update server");
			// An empty reply splits to one empty part, so neither length check below passes and
			// the final else posts what 9.
			statusses = statusMessage.split("vqrespart");
			if (statusses == null) {

				
			if( !"http://www.primary.example".equalsIgnoreCase(lastUrl)
					&& "http://www.primary.example".startsWith("http"))
			{
				SharedPreferences.Editor ediit=prefs.edit();		
				ediit.putString("SERVER", "http://www.primary.example");
				ediit.commit();
				Log.e("WeatherForecast", "http://www.primary.example");
				// retry against the fallback server
				fetchChannelList("");
			}
				
				
				return;
			}
		
			// Replies with 3 to 10 parts set version, URL and package; "ver:12" gives 12, and any
			// other first part gives 0.
			if(statusses!= null && statusses.length >2 && statusses.length <11)
			{
			if (statusses[0].startsWith("ver:")) {
				newVersionCode = Integer.parseInt(statusses[0].replace("ver:",
						""));
			} else {
				newVersionCode = 0;
			}

			downloadUrl = statusses[1];
			packageName = statusses[2];

			// Keeps the text after the last slash, so "dl/app.apk" gives "app.apk".
			fileName = statusses[1].substring(statusses[1].lastIndexOf('/') + 1);
			
			String appName = appContext.getString(R.string.app_name).replace(" ", "");

		  
				// The app name loses its spaces, so "My TV" with version 12 becomes
				// "MyTV12-NEWVERSION.apk".
				apkFileName = appName + newVersionCode + "-NEWVERSION.apk";

			
		}
			
			// Runs for any reply with more than five parts, independently of the upper bound
			// checked above, and replaces the default type, title and message.
			if(statusses.length >5)
			{
			updateType = statusses[3];
			dialogTitle = statusses[4];
			dialogMessage = statusses[5];
			if(statusses.length >=8 )
			{
				// Part 7 is stored whole under CLOSETAG when it starts with "Ele:"; when it starts
				// with "Json:", the rest is parsed as the channel array.
				String tempSer= statusses[7];
				 if(tempSer.startsWith("Ele:"))
					{
						  SharedPreferences.Editor editor = prefs.edit();
						  editor.putString("CLOSETAG", tempSer);
						  editor.commit();
					}
			           prefs.getInt("VERRSERIES", 1);
			        	   if(tempSer.startsWith("Json:"))
			        	   {
			        		   String jsonList=tempSer.replace("Json:", "");
				        		// The shared list is cleared first, so a reply whose JSON fails to
				        		// parse leaves it empty.
				        		playlistRows.clear();
								
								 // currentChannelName must be set before this runs; dots are
								 // removed, so "news.tv" gives "Chanelstvnewlisttvnewstvplay.db".
								 // The database is cleared and then reopened under that name.
								 if (channelDb==null)
								 {
									 channelDb=new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");	
									 channelDb.clearDatabase();
									 
									 channelDb=new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");	
								 }
								 else
								 {
									 channelDb.clearDatabase();
									 channelDb=new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");	
								 }
						          
									JSONArray jarray;
									try {
										jarray = new JSONArray(jsonList);
										
											for (int i = 0; i < jarray.length(); i++) {
												 HashMap<String, String> map = new HashMap<String, String>();
												
												try {
													// Each element needs the keys id, dec, cat, name,
													// link, icon and view. A missing key or non-numeric
													// id skips only that entry, which then goes into
													// neither the database nor the list.
													JSONObject objcontact=(JSONObject)jarray.get(i);
													String id=objcontact.getString("id");
													String description=objcontact.getString("dec");
													String category=objcontact.getString("cat");
													String name=objcontact.getString("name");
													String link=objcontact.getString("link");
													String picture=objcontact.getString("icon");
													String viewcount=objcontact.getString("view");
													// Icons that are neither web URLs nor asset paths
													// are turned into asset URIs using the extension
													// table.
													if (!(picture.startsWith("http") || picture.startsWith("assets")))
														{ 
															picture="assets://"+picture+ "." + assetExtensions.get(picture);
															map.put("res",picture);
														}
													else
													map.put("res", picture);
													// "link" holds the display name and "play" holds the
													// stream address; the adapter reads the rows by
													// these keys.
													map.put("link",  name);
													map.put("play",  link);
													
													map.put("fav", "0");
													map.put("id", id);
													int categoryNum=0,viewnum=0;
													// An empty category or view count becomes 0, but an
													// empty id throws and skips the entry.
													if (!category.equals("")) categoryNum=Integer.parseInt(category);
													if (!viewcount.equals("")) viewnum=Integer.parseInt(viewcount);
													
													int idR=Integer.parseInt(id);
													
													channelDb.insertChannel(idR,  name,  description,  link, 0, viewnum,  categoryNum,  picture);
													playlistRows.add(map);
												} catch (JSONException e) {
													e.printStackTrace();
												} catch (NumberFormatException e) {
													e.printStackTrace();
												}
											}
											  // With at least one row, what 9 is posted and the
											  // version code and load time are saved; with none,
											  // what 7 is posted instead.
											  if(playlistRows.size()>0)
										        {
										        	Message msgdone = new Message();
													msgdone.what = 9;
													mainHandler.sendMessage(msgdone);
													
											      
													SharedPreferences.Editor edit = prefs.edit();
													edit.putInt("VERRSERIES", newVersionCode);
													edit.putLong("LOADSERIESTIME", System.currentTimeMillis());
													edit.commit();
										        }
										        else
										        {
										        	Message msgempty = new Message();
													msgempty.what = 7;
													mainHandler.sendMessage(msgempty);
										        }
									} catch (JSONException e1) {
										e1.printStackTrace();
										Message msgerror = new Message();
										msgerror.what = 9;
										mainHandler.sendMessage(msgerror);
									}

				        	   }
			        	   else
			        	   {
			        		   Message msgdone = new Message();
								msgdone.what = 9;
								mainHandler.sendMessage(msgdone);
									 
			        	   }
			           
				}
			// For type "updateads", part 6 becomes both the adsId field and the ADSID preference.
			if(updateType.equalsIgnoreCase("updateads") && statusses.length > 6)
			{
				String tempVer = statusses[6];

				 adsId=tempVer;
				  SharedPreferences.Editor editor = prefs.edit();
				  editor.putString("ADSID", adsId);
				  editor.commit();
			}
			// For type "updatecloseads", part 6 is saved under CLOSEADS instead.
			if(updateType.equalsIgnoreCase("updatecloseads") && statusses.length > 6)
			{
				String tempVer = statusses[6];
				  SharedPreferences.Editor editor = prefs.edit();
				  editor.putString("CLOSEADS", tempVer);
				  editor.commit();
			}
			}
			else				 	
			{
				// Replies with five parts or fewer, including an empty reply, end here with what
				// 9.
				Message msgdone = new Message();
				msgdone.what = 9;
				mainHandler.sendMessage(msgdone);
				 
			}
			
			return;	
			
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String[] doInBackground(Void... arg0) {

			fetchChannelList("");
			return null;
		}
	}

	/**
	 * Loads the playlist for a non-empty query in the background; query must not be null when the
	 * task starts.
	 */
	private final class SearchTask extends AsyncTask<Object, Object, Void> {

		@Override
		protected Void doInBackground(Object... params) {

			if (!isCancelled() && query.length() > 0) {
				loadPlaylist(query);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Pending refresh messages are dropped and one is reposted after 200 ms, so searches
			// that finish close together produce a single refresh.
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Filled by fetchChannelList on a background thread and read by the list adapter.
	 */
	static List<HashMap<String, String>> playlistRows = new ArrayList<HashMap<String, String>>();

	static VideoListAdapter channelAdapter;

	public String lastUrl;
	public int lastPosition;
	public String apkFileName;
	public String adsId;
	/**
	 * Static and reopened by each JSON load, so every task shares the same database instance.
	 */
	public static ChannelDatabase channelDb;

	public static String currentChannelName;

	/**
	 * Only writes each changed search text to the log under the FEED tag.
	 */
	final class FeedLogger implements SearchListener {

		public FeedLogger() {

		}

		@Override
		public void onSearchTextChanged(String text) {
			Log.d("FEED", text);
		}
	}

	LinearLayout bannerLayout;

	/**
	 * The constructor keeps the password and mail; doInBackground sends them, and onPostExecute
	 * reacts to the reply on the UI thread.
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

			// Only replies with 1 to 7 parts are examined. A first part starting with "Create:"
			// records OK, and one starting with "ERROR" records NO, each followed by a dialog.
			if(statusses!=null && statusses.length >0 && statusses.length<8)
			{
			if (statusses[0].startsWith("Create:")) {
				Log.v("WeatherForecast", "got a reply from update server "+statusses[0]);
				SharedPreferences prefs = getSharedPreferences(appPackageName
						+ "_preferences", 0);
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
						+ "_preferences", 0);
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
			// Runs whatever the reply was: what 0 is posted and the banner is hidden, so
			// bannerLayout must already be set.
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
					+ "_preferences", 0);
			prefs.getString("SERVER",
					"http://primary.example").startsWith("http://");

			String androidId = Settings.Secure.getString(ChanelViewedActivity.this.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);

			// The login is the app name, an underscore and the Android ID. The password and mail
			// are URL-encoded, and the plus signs that encoding makes for spaces become
			// underscores, so "my pass" is sent as "my_pass".
			String urlParameters = "&login=" + appContext.getString(R.string.appname) + "_"
					+ androidId + "&password=" + URLEncoder.encode(accountPassword)+ "&mail_address="
					+ URLEncoder.encode(mailAddress);

			urlParameters = urlParameters.replace("+", "_").replace(":", "_")
					.replace(" ", "_");

			// Unlike fetchChannelList, the host here is fixed and does not depend on any
			// preference.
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
				// Any request failure becomes the reply "ERROR", which splits to a single part and
				// leads to the failure dialog.
				statusMessage = "ERROR";
			} catch (IOException e) {
				statusMessage = "ERROR";
			} finally {

				httpClient.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			String[] statusses;
			Log.v("WeatherForecast", "got a reply from update server");
			// Uses a different separator from the update reply; a reply without it comes back as
			// one part.
			statusses = statusMessage.split("tachchuoi");
			return statusses;

		}
	}

}
