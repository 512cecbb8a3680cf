package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.format.Time;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class UpdateService extends Service implements Runnable {
	
	private static int lastYear = 0;
	private static int lastMonth = 0;
	private static int lastDay = 0;
	private static int lastHour = 0;
	private static int lastMinute = 0;

	private static final String[] prefKeys = new String[] { "lastUpdated", "configured" };
	
	private static Object lock = new Object();
	private static boolean checking = false;
	private static Queue<Integer> pendingIds = new LinkedList<Integer>();
	
	public static final Uri widgetUri = Uri.parse("content://vu.com.live.totalplayerpremium/appwidgets");
		
	private int notifiedVersion;
	private boolean started;
	
	 public Context context;
	 private static String pendingPath;
	 public  String apkFileName;
	 public int versionCode;
	 public String packageName;
	 public String apkUrl;
	 public String targetPackage;
	 public String serverUrl;
	 private DefaultHttpClient client = new DefaultHttpClient();
	 private DefaultHttpClient fallbackClient = new DefaultHttpClient();
	 private HttpGet request = null;
	 private HttpGet fallbackRequest = null;
	 private String defaultType = "update";
	 private String defaultTitle = "UPDATE NEW VERSION";
	 private String defaultMessage = "There are new updates.You select the source download!";
	 int counter = 0;
	 private String serverReply = "";
	 boolean downloading = false;
	 boolean installPending = false;
	 

	    DownloadManager downloadManager;
	    long downloadId;
	    Uri destinationUri;	
	
	static List<HashMap<String, String>> itemList = new ArrayList<HashMap<String,String>>();
	final static File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		context = this;
		if (intent != null && "vu.com.live.totalplayerpremium.widget.UPDATE_ALL".equals(intent.getAction())) {
			Log.d("UpdateService", "Requested UPDATE_ALL action");
		}

		synchronized (lock) {
			if (!checking) {
				checking = true;
				new UpdateCheckTask().execute();
			}
		}
	}		
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }	

	@Override
	public void run() {
		Log.d("UpdateService", "Processing thread started");
		context = this;
		long now = System.currentTimeMillis();
		started = true;
	}
	
	// A service has no window for a dialog to stand in, so its dialogs are system alerts
	private static void showOverApps(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected final void onPostExecute(String[] result) {
			String[] respart = result;
			SharedPreferences preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
			if (respart != null){
			if (newVersion>versionCode ) {
				AlertDialog.Builder alertbox;
			    alertbox = new AlertDialog.Builder(context);
		        alertbox.setTitle(title);
		        alertbox.setMessage(message);
		        alertbox.setCancelable(false);
		        alertbox.setIcon(android.R.drawable.ic_dialog_info);		
		        if (type.equalsIgnoreCase("update")) {
		          alertbox.setNegativeButton("DOWNLOAD", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface arg0, int arg1) {
		        	  		  
		           }});
		        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface arg0, int arg1) {
					 	
				}});
		        }             
		        if (type.equalsIgnoreCase("updatemyapp")) {
			          alertbox.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface arg0, int arg1) {
						  		  
						   }});  
		        }
		 
		        if (type.equalsIgnoreCase("updatestore")) {
		                alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
					
					}});
					}	          
					        if (type.equalsIgnoreCase("mynewapp")) {
		                alertbox.setNeutralButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
					        
					}});
					}
					
			        if (type.equalsIgnoreCase("newappstore")) {
		                alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
                        	
					}});
					}	
					        if (type.equalsIgnoreCase("info")) {
		                alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
				        	
					}});
			                alertbox.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface arg0, int arg1) {
					
					}});
													   
		            }
					       
		    try {
		        getPackageManager().getApplicationInfo(linkHost, 0);
			    if (type.equalsIgnoreCase("update")||type.equalsIgnoreCase("updatestore")||type.equalsIgnoreCase("info")||type.equalsIgnoreCase("updatelinks")||type.equalsIgnoreCase("updatemyapp")||type.equalsIgnoreCase("fixlinks")) {
			        String verm = preferences.getString("CHECK", "NO");
			        showOverApps(alertbox);
		        } 
             } catch (final PackageManager.NameNotFoundException e) {
                 if (type.equalsIgnoreCase("newappstore")||type.equalsIgnoreCase("mynewapp")){
	                 showOverApps(alertbox);
			   }
		     }
		    } else if (!type.equalsIgnoreCase("update") && !type.equalsIgnoreCase("updatestore")) {
				AlertDialog.Builder alertbox;
			    alertbox = new AlertDialog.Builder(context);
		        alertbox.setTitle(title);
		        alertbox.setMessage(message);
		        alertbox.setCancelable(false);
		        alertbox.setIcon(android.R.drawable.ic_dialog_info);
			        if (type.equalsIgnoreCase("newappstore")) {
		                alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
                        	
					}});
					}	
					        if (type.equalsIgnoreCase("info")) {
		                alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
				        	
					}});
			                alertbox.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface arg0, int arg1) {
					
					}});
		            }
		    try {
		        getPackageManager().getApplicationInfo(linkHost, 0);
			    if (type.equalsIgnoreCase("update")||type.equalsIgnoreCase("updatestore")||type.equalsIgnoreCase("info")||type.equalsIgnoreCase("updatelinks")||type.equalsIgnoreCase("updatemyapp")||type.equalsIgnoreCase("fixlinks")) {
			        String verm = preferences.getString("CHECK", "NO");
			        showOverApps(alertbox);
		        } 
             } catch (final PackageManager.NameNotFoundException e) {
                 if (type.equalsIgnoreCase("newappstore")||type.equalsIgnoreCase("mynewapp")){
	                 showOverApps(alertbox);
			   }
		     }
		    } else if (type.equalsIgnoreCase("notifyapp")){
		    		SharedPreferences.Editor editor = preferences.edit();
		    	if (!pendingPath.equalsIgnoreCase("0")){	 
			      	  NotificationCompat.Builder   mBuilder =
                                new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.totalplayerpro)
                                .setContentTitle("Ao Vivo")
                                .setContentText(" play now");
                        // Creates an Intent for the Activity
                        Intent notifyIntent = 	new Intent(context, PlayFlashRtmpActivity.class);
                        notifyIntent.putExtra("path", pendingPath);
                        notifyIntent.putExtra("title", title);
                        notifyIntent.putExtra("idchanel", "200");
                        notifyIntent.putExtra("type", "NOTIFY");                        
                        notifyIntent.putExtra("idcat", newVersion);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        stackBuilder.addParentStack(MainListActivity.class);                
                        stackBuilder.addNextIntent(notifyIntent);                       
                        PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(notifyPendingIntent);
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.notify(121128, mBuilder.build());
		    	}
				    editor.putInt("HOURM", 0);
					editor.putInt("DAYM", lastDay);
					editor.putInt("MONTHM", lastMonth);
					editor.putInt("YEARM", lastYear);
			        editor.commit();
		    }
			    }else
			    {
			     Message msg = new Message();
	             msg.what=7;
	             messageHandler.sendMessage(msg);  			    	
			    }
            checking = false;
            scheduleNextUpdate();
        }
        String apkLink;
        String linkHost;
        String fileName;
        private DefaultHttpClient httpClient = new DefaultHttpClient();
        private DefaultHttpClient fallbackClient = new DefaultHttpClient();
         
        private HttpGet request = null;
        private HttpGet fallbackRequest = null;
        private String type = "update";
        private String title = "UPDATE NEW VERSION";
        private String message = "There are new updates.You select the source download!";
        int newVersion = 0;
        
        // Fetches a server address; the reply must start with "ser:", otherwise "" is returned
        private String fetchText(String url) {
            long t = System.currentTimeMillis();
            String replyFallback = "";
            fallbackRequest = new HttpGet(url);
            fallbackRequest.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
            BasicHttpParams params2 = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params2, 3000);
            HttpConnectionParams.setSoTimeout(params2, 5000);
            this.fallbackClient.setParams(params2);
            
            try {
                replyFallback = EntityUtils.toString(fallbackClient.execute(fallbackRequest).getEntity(), "UTF-8");
                
            } catch (ClientProtocolException e) {
                Message msg = new Message();
                msg.what=7;
                messageHandler.sendMessage(msg);
             } catch (IOException e) {
                 Message msg = new Message();
                 msg.what=7;
                 messageHandler.sendMessage(msg);
             } finally {
                fallbackClient.getConnectionManager().shutdown();
                Log.d("UpdateService", "update check finished in " + (System.currentTimeMillis() - t) + "ms");
            }
            if (replyFallback != null){
            	if (replyFallback.startsWith("ser:")){
            	    replyFallback = replyFallback.replace("ser:", "")	; 
            	}else{
            		replyFallback = "";
            	}
            }
            return replyFallback;
        } 
        
        // Asks a fixed server; only loops again when the fallback config names another server
    	private void checkServer(String mode) {
            while (true) {
        	SharedPreferences preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
        	long t = System.currentTimeMillis();
        	 try {
 	            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
 	        } catch (PackageManager.NameNotFoundException e) {
 	            e.printStackTrace();
 	       }
 	       Date currentDate = new Date(System.currentTimeMillis());
 	       if (mode.equalsIgnoreCase("apk")){
 	       serverUrl ="http://www.updates.example";
 	       if (!serverUrl.startsWith("http://")) 
   	    	serverUrl = "http://www.updates.example";
 	      }else if (mode.equalsIgnoreCase("live")){
 	       serverUrl = "http://live.example";
 	       serverUrl.startsWith("http://");
 	       serverUrl = "http://www.mirror.example";
 	     }else 
 	     {serverUrl = "http://fallback.example";
 	     if (!serverUrl.startsWith("http://"))  
	    	serverUrl = "http://fallback.example";
 	     }
 	        String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
 	        String request_id = "&and=ANDROID_"+Build.VERSION.RELEASE +"_"+URLEncoder.encode(Build.MODEL)
 	                  +"&id="+android_id+"&code="+versionCode+"&time="+currentDate.toString();
 	        request_id = request_id.replace("+", "_");
 	        request_id = request_id.replace(":", "_");
 	        request_id = request_id.replace(" ", "_");        
             request = new HttpGet(serverUrl + "/checkupdatenotify.php?appname=" + context.getString(R.string.appname)+request_id);
            request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 3000);
            HttpConnectionParams.setSoTimeout(params, 5000);
            this.httpClient.setParams(params);
            String reply = "";
            try {
        		Message msg = new Message();
                msg.what=7;
                messageHandler.sendMessageDelayed(msg, 25000);
            	reply = EntityUtils.toString(httpClient.execute(this.request).getEntity(), "UTF-8");
                
            } catch (ClientProtocolException e) {
                Log.e("UpdateService", String.valueOf(e.getMessage()));
                Message msg = new Message();
                msg.what=7;
                messageHandler.sendMessage(msg);
             } catch (IOException e) {
               Log.e("ERR", "INVAIL SERVER"); 	 
               if (!"http://updates.example".equalsIgnoreCase(serverUrl)&&
            		"http://updates.example".startsWith("http")){
                SharedPreferences.Editor  editor = preferences.edit();
         	    editor.putString("SERVERNOTIFY", "http://updates.example");
         		editor.commit();
         		Log.e("UpdateService",  "http://updates.example");
               }
               Message msg = new Message();
               msg.what=9;
               messageHandler.sendMessage(msg);
            } finally {
                httpClient.getConnectionManager().shutdown();  
            }
            Log.v("UpdateService","got a reply from update server");
            String[] respart = reply.split("vqrespart");
        	
			if (respart != null){
				if (respart.length > 2&&respart.length <11){
                
                if (respart[0].startsWith("ver:")){
					
		           try {
		           newVersion = Integer.parseInt(respart[0].replace("ver:", ""));
		           } catch (NumberFormatException e) {
		           newVersion = 0;
		           }
		             } else  newVersion = 0;
		           apkLink = respart[1];
		           linkHost=respart[2];
		           fileName = respart[1].substring(respart[1].lastIndexOf('/') + 1);				
				
               apkFileName =  context.getString(R.string.app_name).replace(" ", "")+newVersion+"-NEWVERSION.apk";
				}
                if (respart.length > 5){
                	type = respart[3];
                	title = respart[4];
                	message = respart[5];

	               if (respart.length >= 8){
	                	
	            	   String closetagget =  respart[7];
	                   if (closetagget.startsWith("Ele:")){
	                      SharedPreferences.Editor editor = preferences.edit();
	            	      editor.putString("CLOSETAG",closetagget);
	                      editor.commit();               	    
	                   }
	                   int cmrversion = preferences.getInt("VERR", 1);
	                   if (closetagget.startsWith("Json:")){
	                   	closetagget = closetagget.replace("Json:", "");
	                   	JSONArray jArray;
	        			try {
	        				jArray = new JSONArray(closetagget);
	        				HashMap<String, String> map = null;
	        				int c =0;
	        				for (int i = 0; i < jArray.length(); i++) {
	        					map = new HashMap<String, String>();
	        					try {
	        						Object json_data = jArray.get(i);
	        						c++;
	        					} catch (JSONException e) {
	        						e.printStackTrace();
	        					}
	        				}
	        				if (c>0){
	        					Message msg = new Message();
	    	                    msg.what=9;
	    	                    messageHandler.sendMessage(msg);
	        				}else{
		                        Message msg = new Message();
		                        msg.what=7;
		                        messageHandler.sendMessage(msg);
	        				}
	        			} catch (JSONException e) {
	        				e.printStackTrace();
	        				Message msg = new Message();
	                        msg.what=9;
	                        messageHandler.sendMessage(msg);
	        			}
	        			
	                   }else {
	                   	                          Message msg = new Message();
	                                                 msg.what=9;
	                                                 messageHandler.sendMessage(msg);
	                                                }
	                   } 

                if (type.equalsIgnoreCase("updateads") && respart.length > 6){
                	apkUrl = respart[6];  
                	String[] respartadd = apkUrl.split("vqads");  
                	if (respartadd.length>1){
                	SharedPreferences.Editor editor = preferences.edit();
                	editor.putString("ADSID",respartadd[0]);
                	editor.putString("ADSID2",respartadd[1]);
                	editor.commit();
                	}
                }
                	
                if (type.equalsIgnoreCase("notifyapp")){
                	if (notifiedVersion != newVersion) {
            			SharedPreferences.Editor editor = preferences.edit();
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, MainActivity.class);
                    notifyIntent.putExtra("type", "NOTIFY");
                    notifyIntent.putExtra("idcat", newVersion);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121128, mBuilder.build());
					    editor.putInt("VERM", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	        }	
                    }    
                if (type.equalsIgnoreCase("notifyplay") && respart.length > 6){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, PlayFlashRtmpActivity.class);
                    notifyIntent.putExtra("path", pendingPath);
                    notifyIntent.putExtra("title", title);
                    notifyIntent.putExtra("idchanel", "200");
                    notifyIntent.putExtra("type", "NOTIFY");                        
                    notifyIntent.putExtra("idcat", newVersion);
                    
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121126, mBuilder.build());
        	          }
					    editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                   }                
                if (type.equalsIgnoreCase("notifyfilm") && respart.length > 6){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, PlayFlashRtmpActivity.class);
                    notifyIntent.putExtra("path", pendingPath);
                    notifyIntent.putExtra("title", title);
                    notifyIntent.putExtra("idyoutube", "200");
                    notifyIntent.putExtra("type", "FILME");
                    notifyIntent.putExtra("icon", "");
                    notifyIntent.putExtra("idchanel", "200");
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(136166, mBuilder.build());
					    }
                        editor.putInt("VERM", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.putInt("NOTIFYID", newVersion);
			            editor.commit();
        	          }	  
                   }                   
                if (type.equalsIgnoreCase("notifygo") && respart.length > 6){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent=null;
                    if ((title.contains("face"))||(pendingPath.contains("face"))) {
					try {
				 PackageInfo pInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
				 if (pInfo.versionCode >= 3002850){
				     Uri uri = Uri.parse("fb://facewebmodal/f?href=" +pendingPath);
				     notifyIntent = new Intent(Intent.ACTION_VIEW, uri);
				 } else {
					 notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+pendingPath));
				 }
					} catch (final PackageManager.NameNotFoundException e) {
		             notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(pendingPath)); 
					}
				     
				 } else {
					 notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(pendingPath)); 
				 }
                    
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121126, mBuilder.build());
        	          }
					    editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                   }                
                
                if (type.equalsIgnoreCase("notifydown") && respart.length > 6){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			File file = new File(downloadDir, apkFileName );
            			if (!file.exists()){
            				versionCode = newVersion;
   		           	        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
   		          	        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkLink));
   		          	        destinationUri = Uri.parse(downloadDir.toURI()+apkFileName );
   		          	        request.setDestinationUri(destinationUri);
   		          	                if (android.os.Build.VERSION.SDK_INT >= 11){
   		           	                   request.allowScanningByMediaScanner();  
   		          	                   request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  
   		                             }
   		          	                 downloadId=downloadManager.enqueue(request);
   		          	                 downloading = true;
   		          	                 installPending=true;
            			}
            			if (!pendingPath.equalsIgnoreCase("0")){
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = null;
                    if (file.exists())
					   {
                    	notifyIntent = new Intent(Intent.ACTION_VIEW);
      		     	    notifyIntent.setDataAndType(Uri.parse(downloadDir.toURI()  + apkFileName ), "application/vnd.android.package-archive");               
           		        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        // Adds the back stack
                        stackBuilder.addParentStack(PopularTabs.class);
                        stackBuilder.addNextIntent(notifyIntent);
                        PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(notifyPendingIntent);
                        // Gets an instance of the NotificationManager service
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // notification
                        mNotificationManager.notify(121126, mBuilder.build());
					   } 

			            editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                	}
                   }                

                if (type.equalsIgnoreCase("notifyconfig") && respart.length > 6){
                	if (notifiedVersion != newVersion) {
            			SharedPreferences.Editor editor = preferences.edit();
        	          {
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, MainActivity.class);
                    notifyIntent.putExtra("type", "NOTIFY");
                    notifyIntent.putExtra("idcat", newVersion);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121168, mBuilder.build());
        	          }
        	         //update config pitem     
        	          String stringPitem =  respart[2];
                      String stringPLabel = respart[6];
	                    if (stringPitem.contains("vqval")){
	                    	String vlar[] =  stringPitem.split("vqval");
	                    	String lar[] =  stringPLabel.split("vqval");
	                    	for (int i=0; i<vlar.length;i++){
	                    		if (vlar[i].startsWith("VQINT")){
	                    			String temp = vlar[i].replace("VQINT", "");  
	                    		editor.putInt(lar[i], Integer.parseInt(temp));
	                    		}else
	        	                editor.putString(lar[i], vlar[i]);
	                    	}} 
                       else if (respart[2].startsWith("VQINT")){
                      	String temp = respart[2].replace("VQINT", "");                         	
      	                editor.putInt(respart[6], Integer.parseInt(temp));
                      }else
      	             editor.putString(respart[6], respart[2]);
	               editor.commit();
	               
        	        }	  
                   } 
                
                if (type.equalsIgnoreCase("showproversion") && respart.length > 6){
                	String proversionget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("PROVERSION",proversionget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("changeserver") && respart.length > 6){
                	String serverget = respart[6];
                	String[] serverURL = serverget.split("vpart");
                	if (serverURL.length>1){ 
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("SERVER",serverURL[0]);
                    editor.putString("SERVERNOTIFY",serverURL[1]);
                	editor.commit(); 
                	}
                }
                if (type.equalsIgnoreCase("configload") && respart.length > 6){
                	String configloadget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("CONFIGLOAD",configloadget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("updatecloseads") && respart.length > 6){
                	String closeadsget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("CLOSEADS",closeadsget);
                	editor.commit(); 
                }
            }else {
                    Message msg = new Message();
                    msg.what=9;
                    messageHandler.sendMessage(msg);
                }
				return;
			}
			String reply2 = fetchText("https://dl.dropboxusercontent.com/s/example/serconfig.json");
			if (reply2.equalsIgnoreCase(serverUrl) || !reply2.startsWith("http")) {
				break;
			}
	        SharedPreferences.Editor  editor = preferences.edit();
	        editor.putString("SERVERNOTIFY", reply2);
	        editor.commit();
	        Log.e("UpdateService",  reply2);
	        mode = "";
            }
        }
        @Override
        protected final void onPreExecute() { }
@Override
protected final String[] doInBackground(final Void... params) {
	checking = true;
	targetPackage = "CP1252";
    packageName = context.getPackageName();
   	SharedPreferences preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
    Message msg = new Message();
    msg.what=11;
    messageHandler.sendMessage(msg);
   long t = System.currentTimeMillis();
   try {
       versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
   } catch (PackageManager.NameNotFoundException e) {
       e.printStackTrace();
  }
   Date currentDate = new Date(System.currentTimeMillis());
   serverUrl = preferences.getString("SERVERNOTIFY", "http://www.updates.example");
   serverUrl.startsWith("http://");
   serverUrl ="http://www.updates.example";
   String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
   String request_id = "&and=ANDROID_"+Build.VERSION.RELEASE +"_"+URLEncoder.encode(Build.MODEL)
             +"&id="+android_id+"&code="+versionCode+"&time="+currentDate.toString();
   request_id = request_id.replace("+", "_");
   request_id = request_id.replace(":", "_");
   request_id = request_id.replace(" ", "_");
   request = new HttpGet(serverUrl + "/checkupdatenotify.php?appname=" + context.getString(R.string.appname)+request_id);
   request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
   BasicHttpParams params2 = new BasicHttpParams();
   HttpConnectionParams.setConnectionTimeout(params2, 3000);
   HttpConnectionParams.setSoTimeout(params2, 5000);
   this.httpClient.setParams(params2);
   String reply = "";
   try {
       Message msg1 = new Message();
       msg1.what=7;
       messageHandler.sendMessageDelayed(msg1, 25000);
       reply = EntityUtils.toString(httpClient.execute(this.request).getEntity(), "UTF-8");
       
   } catch (ClientProtocolException e) {
       Log.e("UpdateService", String.valueOf(e.getMessage()));
       Message msg2 = new Message();
       msg2.what=7;
       messageHandler.sendMessage(msg2);
    } catch (IOException e) {
      Log.e("ERR", "INVAIL SERVER"); 
     if (!"http://updates.example".equalsIgnoreCase(serverUrl)&&
    		"http://updates.example".startsWith("http")){
    SharedPreferences.Editor  editor = preferences.edit();
	editor.putString("SERVERNOTIFY", "http://updates.example");
	editor.commit();
	Log.e("UpdateService", "http://updates.example");
	checkServer("apk");
     } else{
	   Message msg2 = new Message();
       msg2.what=7;
       messageHandler.sendMessage(msg2);
       checkServer("apk");
     }
   } finally {
       this.httpClient.getConnectionManager().shutdown();
   }
		
 	   String[] respart = reply.split("vqrespart");
		if (respart != null){

			if (respart.length > 2&&respart.length <11){    			
                if (respart[0].startsWith("ver:")){
					
		           try {
		           newVersion = Integer.parseInt(respart[0].replace("ver:", ""));
		           } catch (NumberFormatException e) {
		           newVersion = 0;
		           }
		             } else  newVersion = 0;
		           apkLink = respart[1];
		           linkHost=respart[2];
		           fileName = respart[1].substring(respart[1].lastIndexOf('/') + 1);				
				
               apkFileName =  context.getString(R.string.app_name).replace(" ", "")+newVersion+"-NEWVERSION.apk";
			}
				
	       if (respart.length > 5){
	        	
	    	   type = respart[3];
	    	   title = respart[4];
	    	   message = respart[5];

                if (type.equalsIgnoreCase("updateads") && respart.length > 6){
                	apkUrl = respart[6];  
                	String[] respartadd = apkUrl.split("vqads");  
                	if (respartadd!=null){
                		if (respartadd.length>1){
                	   SharedPreferences.Editor editor = preferences.edit();
                	   editor.putString("ADSID",respartadd[0]);
                	   editor.putString("ADSID2",respartadd[1]);
                		editor.commit();
                		}
                     }
                }
                	
                if (type.equalsIgnoreCase("notifyapp")){
                	if (notifiedVersion != newVersion) {
            			SharedPreferences.Editor editor = preferences.edit();
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, MainActivity.class);
                    notifyIntent.putExtra("type", "NOTIFY");
                    notifyIntent.putExtra("idcat", newVersion);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121128, mBuilder.build());
					    editor.putInt("VERM", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	        }	
                    }    
                if (respart.length > 6) {
                if (type.equalsIgnoreCase("notifylisttv")){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntentTv = 	new Intent(context, ChanelViewedActivity.class);
                    notifyIntentTv.putExtra("LISTTV", pendingPath);
                    notifyIntentTv.putExtra("PACKAGE", "listtv");
                    notifyIntentTv.putExtra("type", "NOTIFY");
                    notifyIntentTv.putExtra("idcat", newVersion);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntentTv);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(126628, mBuilder.build());
					    editor.putInt("VERM", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                   }
                if (type.equalsIgnoreCase("notifyplay")){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, PlayFlashRtmpActivity.class);
                    notifyIntent.putExtra("path", pendingPath);
                    notifyIntent.putExtra("title", title);
                    notifyIntent.putExtra("idchanel", "200");
                    notifyIntent.putExtra("type", "NOTIFY");                        
                    notifyIntent.putExtra("idcat", newVersion);
                    
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121126, mBuilder.build());
        	          }
					    editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                   }                

                if (type.equalsIgnoreCase("notifyconfig")){
                	if (notifiedVersion != newVersion) {
            			SharedPreferences.Editor editor = preferences.edit();
        	          {
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, MainActivity.class);
                    notifyIntent.putExtra("type", "NOTIFY");
                    notifyIntent.putExtra("idcat", newVersion);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121168, mBuilder.build());
        	          }
        	         //update config pitem     
        	          String stringPitem =  respart[2];
                      String stringPLabel = respart[6];
	                    if (stringPitem.contains("vqval")){
	                    	String vlar[] =  stringPitem.split("vqval");
	                    	String lar[] =  stringPLabel.split("vqval");
	                    	for (int i=0; i<vlar.length;i++){
	                    		if (vlar[i].startsWith("VQINT")){
	                    			String temp = vlar[i].replace("VQINT", "");  
	                    		editor.putInt(lar[i], Integer.parseInt(temp));
	                    		}else
	        	                editor.putString(lar[i], vlar[i]);
	                    	}} 
                       else if (respart[2].startsWith("VQINT")){
                      	String temp = respart[2].replace("VQINT", "");                         	
      	                editor.putInt(respart[6], Integer.parseInt(temp));
                      }else
      	             editor.putString(respart[6], respart[2]);
	               editor.commit();
	               
        	        }	  
                   } 
                if (type.equalsIgnoreCase("notifyfilm")){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = 	new Intent(context, PlayFlashRtmpActivity.class);
                    notifyIntent.putExtra("path", pendingPath);
                    notifyIntent.putExtra("title", title);
                    notifyIntent.putExtra("idyoutube", "200");
                    notifyIntent.putExtra("type", "FILME");
                    notifyIntent.putExtra("icon", "");
                    notifyIntent.putExtra("idchanel", "200");
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(136166, mBuilder.build());
					    }
                        editor.putInt("VERM", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.putInt("NOTIFYID", newVersion);
			            editor.commit();
        	          }	  
                   }                   
                if (type.equalsIgnoreCase("notifygo")){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
                		Log.v("UpdateService", " from update server"+pendingPath);
            			SharedPreferences.Editor editor = preferences.edit();
            			if (!pendingPath.equalsIgnoreCase("0")){	 
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent=null;
                    if ((title.contains("face"))||(pendingPath.contains("face"))) {
					try {
				 PackageInfo pInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
				 if (pInfo.versionCode >= 3002850){
				     Uri uri = Uri.parse("fb://facewebmodal/f?href=" +pendingPath);
				     notifyIntent = new Intent(Intent.ACTION_VIEW, uri);
				 } else {
					 notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+pendingPath));
				 }
					} catch (final PackageManager.NameNotFoundException e) {
		             notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(pendingPath)); 
					}
				     
				 } else {
					 notifyIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(pendingPath)); 
				 }
                    
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adds the back stack
                    stackBuilder.addParentStack(PopularTabs.class);
                    stackBuilder.addNextIntent(notifyIntent);
                    PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(notifyPendingIntent);
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // notification
                    mNotificationManager.notify(121126, mBuilder.build());
        	          }
					    editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                   }                
                
                if (type.equalsIgnoreCase("notifydown")){
                	if (notifiedVersion != newVersion) {
                		pendingPath = respart[6];
            			SharedPreferences.Editor editor = preferences.edit();
            			File file = new File(downloadDir, apkFileName );
            			if (!file.exists()){
            				versionCode = newVersion;
   		           	        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
   		          	        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkLink));
   		          	        destinationUri = Uri.parse(downloadDir.toURI()+apkFileName );
   		          	        request.setDestinationUri(destinationUri);
   		          	                if (android.os.Build.VERSION.SDK_INT >= 11){
   		           	                   request.allowScanningByMediaScanner();  
   		          	                   request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  
   		                             }
   		          	                 downloadId=downloadManager.enqueue(request);
   		          	                 downloading = true;
   		          	                 installPending=true;
            			}
            			if (!pendingPath.equalsIgnoreCase("0")){
					    // build the notification ui
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.totalplayerpro)
                            .setContentTitle(title)
                            .setContentText(message);
                    // Creates an Intent for the Activity
                    Intent notifyIntent = null;
                    if (file.exists())
					   {
                    	notifyIntent = new Intent(Intent.ACTION_VIEW);
      		     	    notifyIntent.setDataAndType(Uri.parse(downloadDir.toURI()  + apkFileName ), "application/vnd.android.package-archive");               
           		        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        // Adds the back stack
                        stackBuilder.addParentStack(PopularTabs.class);
                        stackBuilder.addNextIntent(notifyIntent);
                        PendingIntent notifyPendingIntent =stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(notifyPendingIntent);
                        // Gets an instance of the NotificationManager service
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // notification
                        mNotificationManager.notify(121126, mBuilder.build());
					   } 

			            editor.putInt("VERM", newVersion);
					    editor.putInt("NOTIFYID", newVersion);
					    editor.putInt("HOURM", 0);
					    editor.putInt("DAYM", lastDay);
					    editor.putInt("MONTHM", lastMonth);
					    editor.putInt("YEARM", lastYear);
			            editor.commit();
        	          }	  
                	}
                   }                
                
                if (type.equalsIgnoreCase("updatecloseads")){
                	String closeadsget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("CLOSEADS",closeadsget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("configload")){
                	String configloadget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("CONFIGLOAD",configloadget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("updatetypeads")){
                	String typeadsget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("TYPEADS",typeadsget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("showproversion")){
                	String proversionget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("PROVERSION",proversionget);
                	editor.commit(); 
                }
                if (type.equalsIgnoreCase("updatefunnyurl")){
                	String adstypeget = respart[6];
	                SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("FunnyUrl",adstypeget);
                	editor.commit(); 
                }
	                   
                }
	          }else{
                    Message msg7 = new Message();
                    msg7.what=9;
                    messageHandler.sendMessage(msg7);
	          }
            } else {
                checkServer("live");
            }
		return respart;
    }
	}

    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)  {
            if(msg.what == 11) {
                Log.d("HANDLER", "Temp is ");
            }
        }
    };
    BroadcastReceiver downloadReceiver = new BroadcastReceiver(){
        @SuppressLint("NewApi")
		@Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if(c.moveToFirst()){
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)){
                        AlertDialog.Builder alertbox;
                         alertbox = new AlertDialog.Builder(UpdateService.this.context);
                        alertbox.setIcon(android.R.drawable.ic_dialog_info);

                        alertbox.setTitle("APK Download Completed");
                            alertbox.setMessage("Update Now!");
                            alertbox.setNeutralButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                                    promptInstall.setDataAndType(Uri.parse(downloadDir.toURI()  + apkFileName), "application/vnd.android.package-archive");
                                    startActivity(promptInstall);
                                    UpdateService.this.unregisterReceiver(downloadReceiver);
                                    downloading = false;
                                    installPending = false;
                                }
                            });
                            showOverApps(alertbox);
                        }
                }
                c.close();
            }

        }

    };
  
public final void scheduleNextUpdate() {
	
    int minutes = 60 + new Random().nextInt(421);
    Time time = new Time();
    time.set(System.currentTimeMillis() + minutes*60*1000);
    long when = time.toMillis(true);
    Log.d("UpdateService", "request next update at " + when);
    Intent i = new Intent();
    i.setClass(this, UpdateService.class);
    PendingIntent pending = PendingIntent.getService(this, 0, i, 0);

    AlarmManager alarms = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    alarms.set(AlarmManager.RTC, when, pending);
    
    checking = false;
    stopSelf();
}

}
