/*
 * Holds the static channel state shared by the activity's screens and three background tasks that
 * feed it. LoadMoreTask waits briefly and then lets channelAdapter show ten more rows. QueryTask
 * passes the current query to openSource off the UI thread and then schedules a refresh on
 * refreshHandler. UpdateCheckTask sends device details to an update server and splits the reply
 * into version, download, ad and channel-list parts. It saves these in shared preferences,
 * rebuilds channelDb and playlistRows from a JSON part, and reports the outcome to mainHandler as
 * message 7 or 9.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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
public class ChanelViewedActivity extends FragmentActivity implements d_2{
	
	/**
	 * Used, with its dots removed, in the channel database file name: "a.b" gives
	 * "Chanelstvnewlisttvabplay.db", so it must be set before a Json reply is processed.
	 */
	public static String currentChannelName ;
	static Context appContext;
	/**
	 * Names both the preferences file (appPackageName + "_preferences") and the package whose
	 * version code is read.
	 */
	private static String appPackageName;
      static int categoryIndex = 0;
	 
	 /**
	  * Static and replaced by a freshly cleared instance each time a Json reply is handled.
	  */
	 public static ChannelDatabase channelDb;
     
	 
	 public static com.b.a.b.d_2 imageLoader = null;

   
    static ArrayList<String> categoryNames2 = new ArrayList<String>();
    /**
     * Filled in fetchUpdateInfo by pairing channelIdentifiers with logoExtensions by index, so
     * logoExtensions must be at least as long.
     */
    static HashMap<String,String> assetExtensions = new HashMap<String,String>();
    public static String charset = "";
    public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String,String>>();

	
	 
	static String[] tabTitles = new String[] { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW", "Plugin", "More Apps" };

	
	/**
	 * Static list rebuilt from the reply's Json part; the map key "link" holds the channel name
	 * and "play" holds its URL.
	 */
	static List<HashMap<String,String>> playlistRows = new ArrayList<HashMap<String,String>>();
	
	String queryText;
	/**
	 * Read by QueryTask through length(), so it must be non-null before that task runs.
	 */
	String query;
	String selectedLink = null;
	String appKey = "";


	/**
	 * Set to the installed version code and sent as the "code" request parameter.
	 */
	public int lastPosition;
	public String lastUrl;
	public String adsId;
    /**
     * Built from the app name without spaces plus the server's version code: "My App" with version
     * 12 gives "MyApp12-NEWVERSION.apk".
     */
    public String apkFileName;
	
	 /**
	  * Does no real work in the background; it only pauses so the list grows after a short delay
	  * on the UI thread.
	  */
	 private final class LoadMoreTask extends
	AsyncTask<Void, Void, Void> {
	@Override
	protected final Void doInBackground(Void...params) {
		Void ret = null;
		
		if (!this.isCancelled()) {
			try {
				// An interrupt or cancellation only shortens the pause; onPostExecute still grows
				// the list unless the task was cancelled.
				Thread.sleep(250);
			} catch (InterruptedException ignore){
				
			} 
		}

		return ret;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		// Raises the visible limit by ten above the current count, for example from 30 to 40.
		ChanelViewedActivity.channelAdapter.setMaxCount(ChanelViewedActivity.channelAdapter.getCount() + 10);
		ChanelViewedActivity.channelAdapter.notifyDataSetChanged();
        ((SwipeableListView)swipeListView).a();
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onCancelled() {
        ((SwipeableListView)swipeListView).a();

	}
}

	 private final class QueryTask extends AsyncTask<Object, Void, Void> {
			@Override
			protected final Void doInBackground(Object...params) {
				if (!this.isCancelled()) {
					
					// An empty query skips openSource but still triggers the delayed refresh.
					if (ChanelViewedActivity.this.query.length()>0){
						
						ChanelViewedActivity.this.openSource(ChanelViewedActivity.this.query);
					}
				}
				return null;
			}
			@Override
			protected final void onPostExecute(Void result) {
				// Dropping any pending message 0 first keeps only one refresh queued, fired 200 ms
				// after the latest query.
				refreshHandler.removeMessages(0);
		        refreshHandler.sendEmptyMessageDelayed(0, 200);
				super.onPostExecute(result);
			}
			@Override
			protected final void onCancelled() {
			}
	}
    
     final class UpdateCheckTask extends AsyncTask<Void,Void, String[]>  {
		
		/**
		 * The client's connection manager is shut down after the single request, so each task
		 * instance can fetch only once.
		 */
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet httpGet = null;
		String downloadUrl; 
		String packageName;
		/**
		 * These three defaults stay in use unless the reply has more than five parts.
		 */
		private String updateType="update";
		private String dialogTitle="UPDATE NEW VERSION";
		private String dialogMessage="There are new updates.You select the source download!";
		String fileName;
		/**
		 * Stays 0 when the first part lacks the "ver:" prefix or is not a number.
		 */
		int newVersionCode=0;
		
		/**
		 * Performs the whole check on the worker thread and reports back only through mainHandler
		 * messages and preferences.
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
				// If the package lookup fails, lastPosition keeps its previous value and that
				// value is sent.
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
			
			String contentParams="&and=ANDROID_"+android.os.Build.VERSION.RELEASE+"_"+URLEncoder.encode(android.os.Build.MODEL)+"&id="+android_id+"&code="+lastPosition+"&time="+date.toString();
			
			// Replaces '+', ':' and spaces with '_' so the query string has none of them; a model
			// "Pixel 7" encodes to "Pixel+7" and is sent as "Pixel_7".
			String vFinal=contentParams.replace("+", "_");
			String vFinal2=vFinal.replace(":", "_");
			String vFinal3=vFinal2.replace(" ", "_");
			
			
			 httpGet = new HttpGet(lastUrl+"/getlistchannels.php?appname="+appKey+vFinal3);
             httpGet.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
			 
			 BasicHttpParams httpParams = new BasicHttpParams();
			 // The connection must open within 3 s and each read must finish within 5 s.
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
     			 // The delayed message 7 is removed only once the body has been read, so after an
     			 // IOException it still fires later.
     			 mainHandler.sendMessageDelayed(m2, 25000);
     			 
				 // The reply body is decoded as UTF-8 whatever charset the server declares.
				 resultContent = EntityUtils.toString(httpClient.execute(httpGet).getEntity(),"UTF-8");
				 mainHandler.removeMessages(7);
				
			} catch (ClientProtocolException e) {
				Log.e("WeatherForecast",String.valueOf(e.getMessage()));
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
						openSource("apk");
					}else {
						
						Message m2 = new Message();
						m2.what = 7;
						mainHandler.sendMessage(m2);
								
						 openSource("apk");
					}
			}

			 finally{
				// Runs on success and on failure, releasing the connection either way.
				httpClient.getConnectionManager().shutdown();
			}
			
			Log.v("WeatherForecast", "got a reply from update server");
			
		     // Stays empty after a failed request, which splits into one empty part and so falls
		     // to the branch that posts no message.
		     final String updateRaw = resultContent;
       
			// the reply parts are separated by "vqrespart"
			String[] items2 = updateRaw.split("vqrespart"); 
			
			int length = 0;
			
			if(items2 !=null){
				length=items2.length;
					
			// With three to ten parts, part 0 is the version, part 1 the download URL and part 2
			// the package name.
			if(length>2 && length<11){
				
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
				// Keeps the text after the last slash: "a/b/app.apk" gives "app.apk".
				fileName = items2[1].substring(items2[1].lastIndexOf('/')+1);
				
				apkFileName = ChanelViewedActivity.appContext.getString(R.string.app_name).replace(" ", "")+newVersionCode+"-NEWVERSION.apk"; 
			}
			    			       	
				// This test is separate from the three-to-ten check, so replies with eleven or
				// more parts still use parts 3 to 7; replies of five parts or fewer post message 9
				// if the body is non-empty.
				if(length > 5){
					updateType = items2[3];  
					dialogTitle = items2[4];
					dialogMessage =items2[5];
					
					// The optional eighth part is stored as CLOSETAG when it starts with "Ele:"
					// and rebuilds the channel list when it starts with "Json:"; anything other
					// than "Json:" posts message 7.
					if(items2.length>=8){
						
						String elememts = items2[7];
						
						if(elememts.startsWith("Ele:")){
						
							SharedPreferences.Editor edit2 = prefs.edit();
							edit2.putString("CLOSETAG", elememts);
							edit2.commit();
						}
						
						prefs.getInt("VERRSERIES", 1);
						
						if(elememts.startsWith("Json:")){
						
							String jsont = elememts.replace("Json:","");
							
							// Clearing first means a JSON parse failure leaves the list empty
							// rather than stale.
							playlistRows.clear();
							
							// Both branches end with a newly opened database after the old
							// contents are cleared; when none exists, one is opened just to be
							// cleared.
							if(channelDb==null) {
							
							 channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
						     
							channelDb.clearDatabase();
						     channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
						}else {
							
							 channelDb.clearDatabase();
						     channelDb = new ChannelDatabase(appContext,"Chanelstvnewlisttv"+currentChannelName.replace(".", "")+"play.db");
							
						}
							
							JSONArray ja = null;
							try {
								ja = new JSONArray(jsont);
								JSONObject jo = null;
								
								HashMap<String,String> playMap;
								
								// Each element is handled on its own, so an element with a missing
								// key or a non-numeric number is skipped while the others are
								// still stored.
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
										
											// Empty category or view fields count as 0 instead of
											// failing the parse.
											if(!cat.equals("")) catSe=Integer.parseInt(cat);
										
											if(!view.equals("")) viewEd=Integer.parseInt(view);
											
											int channelId = Integer.parseInt(id);
	
											// The database row is written before the list entry,
											// and both come after every parse, so a row that fails
											// is left out of both.
											channelDb.addChannel(channelId, play, dec,link,0,viewEd,catSe,res);
											
																		
							                // adding channel to related array list
											playlistRows.add(playMap);
										
                                        }catch (NumberFormatException e) {
											e.printStackTrace();
                                        }catch (JSONException e) {
											e.printStackTrace();
							        }	
									
								}
								
								// Success posts message 9 and records the server version and load
								// time; an array with no usable rows posts message 7.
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
						
					
					
					// Part 6 must hold at least two pieces separated by "vqads"; the first two go
					// to ADSID and ADSID2.
					if(updateType.equalsIgnoreCase("updateads") && length > 6) {
						
						adsId = items2[6];
						
						String[] adss = adsId.split("vqads");
						
						if(adss!=null && adss.length>1){	
						
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("ADSID", adss[0]);
							edit.putString("ADSID2", adss[1]);
							edit.commit();
							
						}
						
					}
					
					
			    	// The update type is matched case-insensitively, and at most one of these last
			    	// four branches matches, each storing part 6 under its own key.
			    	if(updateType.equalsIgnoreCase("updatecloseads") && length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("CLOSEADS", updatecloseads);
							edit.commit();					
						
					}
					
					if(updateType.equalsIgnoreCase("updatetypeads") && length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("TYPEADS", updatecloseads);
							edit.commit();					
						
					}
					
					if(updateType.equalsIgnoreCase("updatefunnyurl") && length > 6) {
						
			    		String updatecloseads = items2[6];
							
							SharedPreferences.Editor edit = prefs.edit();
							edit.putString("FunnyUrl", updatecloseads);
							edit.commit();					
						
					}
					
					
				}else {
						
					Message m2 = new Message();
	    			m2.what = 9;
	    			if (updateRaw.length() > 0) mainHandler.sendMessage(m2);
				}
			}else {
				openSource("live");
				
			}
			// Returns the split reply, which is a single empty part when the request failed.
			return items2;
					
		}

		@Override
		protected final String[] doInBackground(Void...params) {
			return fetchUpdateInfo();
		}
	}
    
    /**
     * Writes each search text change to the log under the tag FEED.
     */
    final class FeedLogger implements SearchListener {
		public FeedLogger() {
		}

		@Override
		public final void onSearchTextChanged(String queryText) {
			
			Log.d("FEED", queryText);
		}
	}
}
