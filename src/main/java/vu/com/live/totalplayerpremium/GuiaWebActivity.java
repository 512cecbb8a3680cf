package vu.com.live.totalplayerpremium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fr.renvaren.braziltool.codec.ByteDecoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class GuiaWebActivity extends Activity {
	/**
	 * Unregistered in onPause when it is set; nothing in this class assigns it.
	 */
	public ReceiverRegistration controller;
	
	
	private WebView webView;
	private RelativeLayout webContainer;
	/**
	 * Static and assigned only when adHandler processes message 11, so decodeString sees null
	 * until the first banner message has run.
	 */
	private static String charset;
	private String liveUrlPrefix="";
	protected Context context;
	
	
	
	
	protected String adUnitId;
	protected AdView bannerAd;
	protected RelativeLayout adContainer;
	private InterstitialAd interstitialAd;
	
	 /**
	  * Created with no looper argument during field setup, so it posts to the thread that builds
	  * the activity; every banner attempt, first or retry, runs through message 11 here.
	  */
	 private final Handler adHandler = new Handler()
		{
		    @Override
			public final void handleMessage(Message msg)
			{
		    	// Each pass builds a new AdView and puts it in place of whatever the container
		    	// held, so a retry replaces the failed banner instead of stacking a second one.
		    	if (msg.what==11){
		    		 charset = "CP1252";
			    	// Null only on the first pass; after a failure the listener has stored the
			    	// fallback id, so retries keep using it.
			    	if (adUnitId == null)
			    		adUnitId = context.getString(R.string.keyadg1);
					context.getString(R.string.keyadintg1);
			    	bannerAd = new AdView(context);
			    	bannerAd.setAdUnitId(adUnitId);
			    	bannerAd.setAdSize(AdSize.SMART_BANNER);
			    	bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			    	bannerAd.setAdListener(new AdListener(){
						@Override
						public void onAdClosed() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							// retry with the fallback banner id
							adUnitId = getString(R.string.keyadg2);
							Message msg = new Message();
							msg.what=11;
							adHandler.sendMessageDelayed(msg, 15000);
						}

						@Override
						public void onAdLeftApplication() {
						}

						@Override
						public void onAdOpened() {
						}

						@Override
				    	public void onAdLoaded(){
				    	}
			    	});

			    	adContainer = (RelativeLayout)findViewById(R.id.adview);
			    	
			    	adContainer.removeAllViews();
			    	
			    	adContainer.addView(bannerAd);
			    	
			    		adContainer.setVisibility(View.VISIBLE);
			    		
			    	com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
			    	bannerAd.loadAd(adRequest);
			    	
						
					Log.d("HANDLER", "Temp is "	);
		    	}else if (msg.what==8) {

		    		// Message 8 shows a dialog that cannot be dismissed by touching outside it,
		    		// only with OK; nothing in this class posts message 8.
		    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    		builder.setMessage("Por favor verifique sua conex\u00e3o a internet. te agradece!")
		    		.setCancelable(false)
		    		.setNegativeButton("OK", new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(final DialogInterface dialog, final int id) {
		    				dialog.cancel();
		    			}
		    		});
		    		final AlertDialog alert = builder.create();
		    		alert.show();
		    	}

			}
		};
		
		
		
	
	 @Override protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.content_layout);
	        context=this;
        	// A null or empty extra falls back to the default site, so the checks below always get
        	// a non-null string.
        	String url = getIntent().getStringExtra("path"); 
        	if (url == null || url.equals("")) 
        		url="http://videoportal.example";
        	
	          webContainer = (RelativeLayout)findViewById(R.id.weblayout); 
	           
	          webView = (WebView) findViewById(R.id.webView1);	        
	  		 	// Set before routing, so links are routed even on the paths that never load a page
	  		 	// into the WebView.
	  		 	webView.setWebViewClient(new UrlRoutingWebViewClient());
	        	
	        	
	        	
	        	// The first matching branch wins. The package id is the text after the first '=',
	        	// so "…details?id=a.b&hl=en" yields "a.b&hl", because split cuts at every '='.
	        	if (url.contains("https://play.google.com/store/apps/details?id=") ){
	        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	        		marketIntent.setData(Uri.parse("market://details?id="+url.split("=")[1]));
	        		startActivity(marketIntent);
	        	}else if (url.contains("pluginqapps.zip") ){
	        		DownloadManager.Request dmRequest = new DownloadManager.Request(
	        				Uri.parse(url));
					// Media scanning and a visible notification are only requested on API 11 and
					// above.
					if (Build.VERSION.SDK_INT >= 11) {
						dmRequest.allowScanningByMediaScanner();
						dmRequest.setNotificationVisibility(
								DownloadManager.Request.VISIBILITY_VISIBLE);
					}
					String[] urlPath =  url.split("/");
					dmRequest.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS,
							urlPath[urlPath.length -1]);
					DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					long downloadId = dm.enqueue(dmRequest);
	        	}else  if (url.startsWith("youtube://")) {
					// open video view
					Intent i = new Intent(context, MainListFunnyActivity.class);
					i.putExtra("path", url.replace("youtube://", ""));
					startActivity(i);
				} else if (url.contains("http://list.tv/")) {
					// open channel view
					Intent i = new Intent(GuiaWebActivity.this, ChanelViewedActivity.class);
					i.putExtra("LISTTV", url.replace("http://list.tv/", ""));
					i.putExtra("PACKAGE", "listtv");
					i.putExtra("type", "LISTTV");
					startActivity(i);
				}else if (url.startsWith("geturltv://")) {
					// remember the prefix used for links opened later
					liveUrlPrefix = url.replace("geturltv://","").split("vsplit")[0];
				}  else if (url.contains(".apk") ){
	        		DownloadManager.Request dmRequest = new DownloadManager.Request(
	        				Uri.parse(url));
					if (Build.VERSION.SDK_INT >= 11) {
						dmRequest.allowScanningByMediaScanner();
						dmRequest.setNotificationVisibility(
								DownloadManager.Request.VISIBILITY_VISIBLE);
					}
					String[] urlPath =  url.split("/");
					dmRequest.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS,
							urlPath[urlPath.length -1]);
					DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					long downloadId = dm.enqueue(dmRequest);
	        	}else if (url.startsWith("sop:") || url.startsWith("rtmp") || url.startsWith("rtsp") || url.startsWith("mms") || url.contains(".m3u8") || url.startsWith("play://")) {
					Intent intent = new Intent(this, VideoTVPlayerActivity.class);
					intent.putExtra("path", url.replace("play://",""));
					intent.putExtra("type", "List");
					intent.putExtra("title", " ");
					intent.putExtra("idcat", 1);
					intent.putExtra("idchanel", "100");
					startActivity(intent);
				} else {	        	
					
					// ENABLE USE FLASH PLAYER
					webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		  		 	webView.getSettings().setAllowFileAccess(true) ;	  		 	
		  		 	if (Build.VERSION.SDK_INT >= 16) {
		  		 		// These setters exist only from API 16. Pages loaded from file URLs are
		  		 		// kept from reading other files or other origins, while general file
		  		 		// access stays enabled.
		  		 		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		  		 		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		  		 	}
		  		 	
		  		 	webView.getSettings().setLoadWithOverviewMode(true);
		  		 	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		  		 	webView.getSettings().setSupportZoom(true);
		  		 	webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		  		 	webView.getSettings().setLightTouchEnabled(false);
		  		 	// Every request from this WebView sends this fixed user agent in place of the
		  		 	// default one.
		  		 	webView.getSettings().setUserAgentString("TVPRO");
		  		 	
			        webView.setWebViewClient(new UrlRoutingWebViewClient());
			        webView.getSettings().setLoadsImagesAutomatically(true);
			        webView.getSettings().setJavaScriptEnabled(true);
			        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);	
			        webView.loadUrl(url);    
		        }  
	        	
	        
	        // Reads the package-named preferences file; with the default "ADMOBNO", ads load only
	        // when TYPEADS is exactly ADMOB, ignoring case.
	        SharedPreferences prefs = this.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	 		String Typeads = prefs.getString("TYPEADS", "ADMOBNO");
	         if (Typeads.equalsIgnoreCase("ADMOB")) {
	        	 Message msg = new Message();
					msg.what=11;
					// The first banner is built 2 seconds after creation through the same message
					// path that the retries use.
					adHandler.sendMessageDelayed(msg, 2000);
					
					// The interstitial is created and requested once per activity instance; the
					// listener is attached after loadAd is called.
					if (interstitialAd == null) {
					interstitialAd = new InterstitialAd(context);							
					interstitialAd.setAdUnitId(context.getString(R.string.keyadintg2));		
					com.google.android.gms.ads.AdRequest interstitialRequest = new AdRequest.Builder().build();			
					interstitialAd.loadAd(interstitialRequest);	
				
					interstitialAd.setAdListener(new InterstitialAdListener(context){
						@Override	
						public void onAdLoaded() {										
							super.onAdLoaded();	
						}	
						@Override	
						public void onAdFailedToLoad(int errorCode) {							
							super.onAdFailedToLoad(errorCode);
						}
					});
					}
				}
	        	
	 }
	  @Override
	  protected void onDestroy() {					   
			  // Dropping queued messages stops a pending 15-second banner retry from running
			  // against a destroyed activity.
			  adHandler.removeCallbacksAndMessages(null);
			  // The WebView is stopped, detached from its container and then destroyed, so no view
			  // still holds it when it is released.
			  if (webView != null){
					webView.stopLoading();
			         webView.removeAllViews();
			         webContainer.removeView(webView);
			         webView.destroy();
			         webView = null;
			  }
			  super.onDestroy();			   
		  }
	  @Override
	  public void onPause() 	{				
			if (controller != null)				
				controller.unregister();			
				super.onPause();
	}
	  
	  /**
	   * Encodes the text with charset, runs it through ByteDecoder.decode and rebuilds a string
	   * with the same charset. Any exception, including the one from a null charset before message
	   * 11 has run, is swallowed and the input is returned unchanged.
	   */
	  public static String decodeString(String str) throws UnsupportedEncodingException, IOException {
	        try {
	            str= new String(ByteDecoder.decode(str.getBytes(charset)), charset);
	        }catch (Exception e) {
	            
	        }
	        return str;
	        
	    }

	  /**
	   * Always returns true, so the WebView never follows a link by itself; ordinary pages are
	   * reloaded explicitly in the final branch.
	   */
	  private final class UrlRoutingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("https://play.google.com/store/apps/details?id=") ){
        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        		marketIntent.setData(Uri.parse("market://details?id="+url.split("=")[1]));
        		startActivity(marketIntent);
			}
			
			    else if (url.startsWith("youtube://")) {
				// open video view
				Intent i = new Intent(context, MainListFunnyActivity.class);
				i.putExtra("path", url.replace("youtube://", ""));
				startActivity(i);
			} else if (url.contains("http://list.tv/")) {
				// open channel view
				Intent i = new Intent(GuiaWebActivity.this, ChanelViewedActivity.class);
				i.putExtra("LISTTV", url.replace("http://list.tv/", ""));
				i.putExtra("PACKAGE", "listtv");
				i.putExtra("type", "LISTTV");
				
				startActivity(i);
			} else if (url.startsWith("http://www.xvideos.com/video")) {
				// open video link
				String Title="XVIDEO";
				Intent i = new Intent(GuiaWebActivity.this, PlayFlashRtmpActivity.class);
				i.putExtra("path", "geturltv"+ "flv_url="+"vqpart"+"&ampvqpart"+url);
				i.putExtra("type", "FILME");
				i.putExtra("title", Title);
				i.putExtra("idcat", 1);
				i.putExtra("idchanel", "100");
				startActivity(i);
			} else if (liveUrlPrefix.startsWith("geturltv")) {
				// open video link
				String Title="XVIDEO";
				Intent i = new Intent(GuiaWebActivity.this, PlayFlashRtmpActivity.class);
				i.putExtra("path", liveUrlPrefix+url);
				i.putExtra("type", "FILME");
				i.putExtra("title", Title);
				i.putExtra("idcat", 1);
				i.putExtra("idchanel", "100");
				startActivity(i);
			}
			else if (url.contains(".apk") ){				
				DownloadManager.Request dmRequest = new DownloadManager.Request(
						Uri.parse(url));
				if (Build.VERSION.SDK_INT >= 11) {
					dmRequest.allowScanningByMediaScanner();
					dmRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				}
				String[] urlPath = url.split("/");
				dmRequest.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						urlPath[urlPath.length - 1]);
				DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				long downloadId = dm.enqueue(dmRequest);
				
				Toast.makeText(context, "DOWNLOAD Starting...", Toast.LENGTH_LONG).show();
			
			}else if (url.contains("pluginqapps.zip") || url.endsWith(".m3u") || url.endsWith(".m3u8")){
        		
				DownloadManager.Request dmRequest = new DownloadManager.Request(
						Uri.parse(url));
				if (Build.VERSION.SDK_INT >= 11) {
					dmRequest.allowScanningByMediaScanner();
					dmRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				}
				String[] urlPath = url.split("/");
				String file2DownName=urlPath[urlPath.length - 1];
				if ((url.endsWith(".m3u") || url.endsWith(".m3u8")  ) &&  (! file2DownName.endsWith("m3u") && ! file2DownName.endsWith("m3u8") )  ){
					file2DownName=file2DownName+".m3u8";
				}
				dmRequest.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						file2DownName);
				DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				long downloadId = dm.enqueue(dmRequest);
				
				Toast.makeText(context, "DOWNLOAD Starting...", Toast.LENGTH_LONG).show();
			
        	} else if (url.startsWith("sop:") || url.startsWith("rtmp") || url.startsWith("rtsp") || url.startsWith("mms") || url.contains(".m3u8") || url.startsWith("play://")) {

				Intent intent = new Intent(GuiaWebActivity.this, PlayFlashRtmpActivity.class);
				intent.putExtra("path", url.replace("play://", ""));
				intent.putExtra("type", "LISTTV");
				intent.putExtra("title", " ");
				intent.putExtra("idcat", 1);
				intent.putExtra("idchanel", "100");
				startActivity(intent);
			}
			
			
			else if (url.startsWith("livetv://")) {
				// the payload after the scheme is encoded; fall back to it as is
				Intent intent = new Intent(GuiaWebActivity.this, PlayFlashRtmpActivity.class);
				String urli="";
				try {
					urli= decodeString(url.replace("livetv://", ""));
				} catch (UnsupportedEncodingException e) {
					urli= url.replace("livetv://", "");
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					urli= url.replace("livetv://", "");
				}
				intent.putExtra("path", urli);
				intent.putExtra("type", "LISTTV");
				intent.putExtra("title", " ");
				intent.putExtra("idcat", 1);
				intent.putExtra("idchanel", "100");
				startActivity(intent);
			}
			
			else {
				// Ordinary pages load in the same WebView, so they pass through this method again
				// on their next link.
				view.loadUrl(url);
			}
			return true;
		}


}
	  
	  @Override
	  public void onBackPressed() {
		  // The interstitial is shown only if it has finished loading; the activity finishes
		  // either way and does not wait for the ad to close.
		  if(interstitialAd!=null && interstitialAd.isLoaded())
			  interstitialAd.show();
		   finish();
		  
	  }
}
