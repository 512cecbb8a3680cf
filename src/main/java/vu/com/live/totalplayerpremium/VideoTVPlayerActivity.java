package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.LinkDatabase;
import fr.renvaren.braziltool.util.Base64Codec;

import sop.engine.core.SopEngine;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The activity for a video player
 */
@SuppressLint({ "ResourceAsColor", "ClickableViewAccessibility", "NewApi" })
public class VideoTVPlayerActivity extends Activity implements SurfaceHolder.Callback,MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener
{

	// Channel database chosen in onCreate from the intent type. It is static, so the newest
	// activity instance replaces it for every reader, including the channel strip tap.
	private static ChannelDatabase channelDb;
	// Per-channel store of the playlist index that last reached buffering. onCreate and the
	// channel tap read it with getLinkId to choose the starting link, and onInfo writes it on info
	// code 701.
	private static LinkDatabase linkDb;

	// holds application context
	static Context appContext = null;
	// Set from the CLOSEADS preference in onCreate, and set to true when the handler-built ad
	// loads. While it is true and adsHidden is false, hideOverlayHandler keeps the ad container
	// visible, and onCreate shows the search button.
	static boolean adsClosed = false;
	// Replaced in onCreate by the intent "type" extra. FILME and VIDEO turn on hardware decoding
	// and hide the channel strip; VIDEO also hides the loading panel during message 9.
	private static String channelType = "LIST";

	// Used by filterIpAddress to accept text that is wholly one address. The IPv6 form matches
	// only the full eight-group notation, not shortened forms that contain "::".
	private static Pattern ipv4Pattern;
	private static Pattern ipv6Pattern;

	// app version
	static int versionCode;
	// Set to 1 once buffering info arrives or the local engine stream is opened, and to 0 after
	// the offline dialog and after each update report. UpdateCheckTask sends it as the live
	// parameter.
	static int liveStatus;
	// Set to true when an update report starts and to false on a channel tap, so onInfo starts no
	// second report until the user picks another channel.
	static boolean updateChecking;

	// current video size
	private int videoWidth;
	private int videoHeight;
	// Media Player
	private MediaPlayer mediaPlayer;

	/**
	 * Android SurfaceHolder to link the MediaPlayer instance 
	 */
	private SurfaceHolder surfaceHolder;

	// start of application UI components
	private Bundle extras;
	private AdView adView;
	private String adId;
	private LinearLayout progressLayout;
	private TextView loadingText;
	private String channelId;
	private AudioManager audioManager;
	// Upper bound of STREAM_MUSIC. The volume bar's progress, divided by 15, is scaled against it.
	private int maxVolume;
	private NewHorizontalScrollView scrollGallery;
	private ImageView hideAdsButton;
	private ImageView searchButton;
	private int launchCount;

	// character set type
	private String charsetName;
	// Each map is one channel row. The code reads "id" as the database key, "link" as the label
	// and "res" as an image URL. Non-favourites come first and favourites are appended after them.
	private List<HashMap<String, String>> channelList;
	private VideoView videoView;
	private GestureDetector gestureDetector;
	private ImageView rotationButton;
	// Stream link written by the page and XML parsers on AsyncTask background threads and read
	// back in onPostExecute. startUrlTask sets it to null before each StreamLinkTask, so that task
	// cannot replay an earlier result.
	String linkResult;
	private String urlPrefixPattern;
	private String urlSuffixPattern;
	private String liveIdText;
	// Last "what" code passed to onInfo. errorRetryHandler skips its retry when this is 701 or
	// 702.
	private int infoCode;
	Activity hostActivity;
	ChannelAdapter channelAdapter;
	LinearListView channelListView;
	protected int adClickCount;
	// Remembered start index for the channel. When an error or timeout moves past a link while
	// this is above 0, both it and currentIndex drop to 0 before the increment.
	protected int channelIndex;

	// current media player video view position
	protected int linkIndex;
	// Layout mode passed to VideoView.setVideoLayout; a double tap cycles it through 0 to 3.
	public int videoLayout;
	// True after the rotation button switched system auto-rotation on. The next tap pins the
	// current orientation and clears it.
	protected boolean rotationLocked;
	protected MediaController mediaController;
	public String serverUrl;
	protected RelativeLayout adLayout;
	protected String adUnitKey;

	// hasVideoSize and isPrepared together gate startVideoPlayback. Each callback sets its own
	// flag and starts playback only if the other flag is already set, and resetState clears both
	// before every restart.
	private boolean hasVideoSize = false;
	// check the player is ready to start playing video
	private boolean isPrepared = false;
	// When true, surfaceCreated restarts the player for an ordinary link. The resolver tasks set
	// it once currentUrl holds a playable link, and the marker branches of startPlayback clear it.
	private boolean autoPlay = false;

	// url of the video
	private String currentUrl = "";
	private BannerView bannerView = null;

	// application package name
	private String packageName = "pack";
	// True once onInfo has fired for the current attempt; restartPlayer and resetState clear it.
	// On an error or timeout it decides between replaying the same index and moving on to the next
	// link.
	private boolean mediaInfoReceived = false;
	// Candidate links for the current channel, in order, split on ';'. onCreate and the channel
	// tap always leave at least one entry, because a string with no tokens is added whole.
	ArrayList<String> playlist = new ArrayList<String>();
	// Chooses the parser branch in parseLinkFromPage and the follow-up in StreamLinkTask; it is
	// cleared to "" once a resolved link is played.
	private String sourceType = "";
	VerticalSeekBar volumeSeekBar = null;
	VerticalSeekBar lightSeekBar = null;
	// -1 here means "read again from the system". Both seek listeners put originalVolume and
	// brightness back to -1 after applying a change.
	private int originalVolume = -1;
	private float brightness = -1.0f;

	// half of the screen width in pixels
	protected int screenWidth = 160;
	// half of the screen height in pixels
	protected int screenHeight = 215;
	// Chosen in onCreate from the larger half-dimension of the display. ChannelAdapter makes each
	// tile 170 times this factor.
	float scaleFactor = 1.0f;
	protected boolean adsHidden = false;
	protected boolean hardwareDecode = false;
	// System accelerometer-rotation value captured once, before this activity forces auto-rotation
	// on. onDestroy restores on or off from it and then resets it to -1.
	private int savedRotation = -1;
	private int rotationSetting = -1;
	// Position in playlist of the link now being tried. onError, the watchdog and the resolver
	// tasks advance it.
	private int currentIndex = 0;

	static {
		ipv4Pattern = null;
		ipv6Pattern = null;
		try {
			// Each octet alternative covers 0-199, 200-249 and 250-255, so a value such as 256 is
			// not accepted as an octet.
			ipv4Pattern = Pattern.compile("(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])", Pattern.CASE_INSENSITIVE);
			ipv6Pattern = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}", Pattern.CASE_INSENSITIVE);
		} catch (final PatternSyntaxException ex) {
			// Syntax error in the regular expression
		}
		versionCode = 0;
		liveStatus = 0;
		updateChecking = false;
	}

	/**
	 * The handler class for closing the info overlay 
	 */
	private Handler hideOverlayHandler = new Handler()
	{
		// Runs a few seconds after the last touch, scroll or seek change, because each caller
		// removes the pending message 0 and posts it again. It hides the seek bars, rotation
		// button and channel strip. The ad container stays visible only when adsClosed is true and
		// the user has not hidden ads.
		@Override
		public final void handleMessage(Message msg)
		{
			// hide the info overlay
	       	if ( ( VideoTVPlayerActivity.adsClosed ) && ( !VideoTVPlayerActivity.this.adsHidden ) ) {
	       		findViewById(R.id.adview).setVisibility(View.VISIBLE);
	       	} else {
	       		findViewById(R.id.adview).setVisibility(View.GONE);
	       	}
			lightSeekBar.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.GONE);
			rotationButton.setVisibility(View.GONE);
			scrollGallery.setVisibility(View.GONE);
		}
	};

	// Main-thread dispatcher keyed by msg.what. Code 0 re-arms the ad reload, 7 attaches a new
	// ChannelAdapter to the strip, and 9 builds the media player for currentUrl; any other code
	// only logs.
	private final Handler messageHandler =
		new Handler()
		{
			@Override
			public final void handleMessage(Message msg)
			{
				// Assigned on every message, including the message 7 that onCreate posts, so it
				// holds CP1252 before any channel tap decodes a stored link with it.
				charsetName = "CP1252"; // default
				if ( msg.what == 0 ) {
					Log.d("MediaPlayerDemo", "Temp is " );

					// Reached from the first AdView's onAdFailedToLoad after 3 s. It falls back to
					// the first ad unit key and asks adLoadHandler to build a new AdView 5 s
					// later.
					adUnitKey  = getString(R.string.keyadg1); 
	        		Message msg1 = new Message();
					msg1.what = 11;
					adLoadHandler.sendMessageDelayed(msg1, 5 * 1000);
				} else if ( msg.what == 7 ) {
					// A new adapter is built each time this runs; onCreate posts message 7 once,
					// after channelList has been filled.
					channelAdapter = new ChannelAdapter(VideoTVPlayerActivity.this);
					// set adapter for the list
					if ( channelListView != null ) {
						channelListView.a(channelAdapter);
					}
					channelAdapter.notifyDataSetChanged();
				} else if ( msg.what == 9 ) {

					try {

						// restart this handler
						completionHandler.removeMessages(0);
						// Watchdog: if onInfo does not arrive within 12 s of starting this source,
						// completionHandler stops the player and tries a fallback. Removing the
						// old message first keeps only one timeout pending.
						completionHandler.sendEmptyMessageDelayed(0, 12000);

						if ( !channelType.equals("VIDEO") ) {
							progressLayout.setVisibility(View.VISIBLE);
						} else {
							progressLayout.setVisibility(View.GONE);
						}

						// A player is created only when none exists. Its decoding mode comes from
						// hardwareDecode, which onCreate sets from the intent type.
						if ( mediaPlayer == null ) {
							mediaPlayer = new MediaPlayer(appContext, hardwareDecode);
						}

						currentUrl.startsWith("/");
						if ( currentUrl.startsWith("getconn1") ) {
							currentUrl = currentUrl.replace("getconn1", "");
							String[] values = currentUrl.split(" ");
							int size = values.length;
							HashMap<String, String> rtmpValues = new HashMap<String, String>();
                            String connVal = "";
							for (int i = 0; i < size; i++) {

								String theValue = values[i];
								if (theValue.contains("Conn")) {
									if (i < size - 1) {
										connVal += theValue.replaceAll("Conn=", "") + " ";
									} else {
										connVal += theValue.replaceAll("Conn=", "");
									}
								}
								if (theValue.contains("playpath")) {
									rtmpValues.put("rtmp_playpath", theValue.replaceAll("playpath=", ""));
								}
								if (theValue.contains("playlist")) {
									rtmpValues.put("rtmp_playlist", theValue.replaceAll("playlist=", ""));
								}
								if (theValue.contains("swfUrl")) {
									rtmpValues.put("rtmp_swfurl", theValue.replaceAll("swfUrl=", ""));
								}
								if (theValue.contains("swfVfy")) {
									rtmpValues.put("rtmp_swfverify", theValue.replaceAll("swfVfy=", ""));
								}
								if (theValue.contains("live")) {
									rtmpValues.put("rtmp_live", theValue.replaceAll("live=", ""));
								}
								if (theValue.contains("pageUrl")) {
									rtmpValues.put("rtmp_pageurl", theValue.replaceAll("pageUrl=", ""));
								}
								if (theValue.contains("app")) {
									rtmpValues.put("rtmp_app", theValue.replaceAll("app=", ""));
								}
								if (theValue.contains("token")) {
									rtmpValues.put("rtmp_token", theValue.replaceAll("token=", ""));
								}
								if (theValue.contains("timeout")) {
									rtmpValues.put("rtmp_timeout", theValue.replaceAll("timeout=", ""));
								}
								if (theValue.contains("Buffer")) {
									rtmpValues.put("rtmp_buffer", theValue.replaceAll("Buffer=", ""));
								}
								if (theValue.contains("flashVer")) {
									rtmpValues.put("rtmp_flashver", theValue.replaceAll("flashVer=", ""));
								}
								if (theValue.contains("flush_interval")) {
									rtmpValues.put("rtmp_flush_interval", theValue.replaceAll("flush_interval=", ""));
								}
								if (theValue.contains("swfHash")) {
									rtmpValues.put("rtmp_swfhash", theValue.replaceAll("swfHash=", ""));
								}
								if (theValue.contains("swfSize")) {
									rtmpValues.put("rtmp_swfsize", theValue.replaceAll("swfSize=", ""));
								}
								if (theValue.contains("tcUrl")) {
									rtmpValues.put("rtmp_tcurl", theValue.replaceAll("tcUrl=", ""));
								}
								if (theValue.contains("listen")) {
									rtmpValues.put("rtmp_listen", theValue.replaceAll("listen=", ""));
								}
							}
							rtmpValues.put("rtmp_conn", connVal);
							// The URL given to the player still carries its options, with Conn=
							// and playpath= renamed to conn= and playPath=, next to the option
							// map.
							mediaPlayer.setDataSource(appContext, Uri.parse(currentUrl.replace("Conn=", "conn=")
									.replace("playpath=", "playPath=")), rtmpValues);
						} else if ( currentUrl.startsWith("getconn") ) {
							// getconn form: the options are not parsed. Only rtmp_live=1 goes in
							// the map, and the option names inside the URL are renamed as above.
							HashMap<String, String> rtmpValues = new HashMap<String, String>();
							rtmpValues.put("rtmp_live", "1");
							currentUrl = currentUrl.replace("getconn", "");
							mediaPlayer.setDataSource(appContext, Uri.parse(currentUrl.replace("Conn=", "conn=")
									.replace("playpath=", "playPath=")), rtmpValues);
						} else if ( currentUrl.startsWith("getbrazil") ) {
							// getbrazil form: after "vqpart" splitting, the parts are base URL,
							// app, playpath, page URL and swf URL, optionally followed by a token
							// and a timeout. The swf URL also fills the verify key. A string with
							// fewer than five parts throws an index error, which the outer catch
							// logs, and no source is set.
							String[] values = currentUrl.replace("getbrazil", "").split("vqpart");
							HashMap<String, String> rtmpValues = new HashMap<String, String>();
							rtmpValues.put("rtmp_app", values[1]);
							rtmpValues.put("rtmp_playpath", values[2]);
							rtmpValues.put("rtmp_pageurl", values[3]);
							rtmpValues.put("rtmp_swfurl", values[4]);
							rtmpValues.put("rtmp_swfverify", values[4]);
							rtmpValues.put("rtmp_live", "1");

							if (values.length > 5) {
								rtmpValues.put("token", values[5]);
							} else {
								rtmpValues.put("token", "");
							}
							if (values.length > 6) {
								rtmpValues.put("rtmp_timeout", values[6]);
							}
							// currentUrl is rebuilt as the base URL plus playPath, pageUrl, swfUrl
							// and live=1 options before it is handed over with the map.
							if (rtmpValues.size() > 0) {
								currentUrl = values[0] + 
										" playPath=" + values[2] +
										" pageUrl=" + values[3] +
										" swfUrl=" + values[4] +
										" live=1";
								mediaPlayer.setDataSource(appContext, Uri.parse(currentUrl), rtmpValues);
							}
						} else if ( currentUrl.length() > 10 ) {
							// An rtmp URL with space-separated options is parsed as in the
							// getconn1 case, except that each Conn= overwrites the previous
							// rtmp_conn instead of being joined. "vq2cpart" is turned into ';'
							// first. An rtmp URL with no spaces or no recognised option, and any
							// other scheme, is passed as a plain string.
							if ( currentUrl.substring(0, 4).equals("rtmp") ) {
								currentUrl = currentUrl.replaceAll("vq2cpart", ";");
								String[] values = currentUrl.split(" ");

								if (values.length > 1) {
									HashMap<String, String> rtmpValues = new HashMap<String, String>();
									for (String theValue : values) {
										if (theValue.contains("playpath")) {
											rtmpValues.put("rtmp_playpath", theValue.replaceAll("playpath=", ""));
										}
										if (theValue.contains("playlist")) {
											rtmpValues.put("rtmp_playlist", theValue.replaceAll("playlist=", ""));
										}
										if (theValue.contains("swfUrl")) {
											rtmpValues.put("rtmp_swfurl", theValue.replaceAll("swfUrl=", ""));
										}
										if (theValue.contains("swfVfy")) {
											rtmpValues.put("rtmp_swfverify", theValue.replaceAll("swfVfy=", ""));
										}
										if (theValue.contains("live")) {
											rtmpValues.put("rtmp_live", theValue.replaceAll("live=", ""));
										}
										if (theValue.contains("pageUrl")) {
											rtmpValues.put("rtmp_pageurl", theValue.replaceAll("pageUrl=", ""));
										}
										if (theValue.contains("app")) {
											rtmpValues.put("rtmp_app", theValue.replaceAll("app=", ""));
										}
										if (theValue.contains("token")) {
											rtmpValues.put("rtmp_token", theValue.replaceAll("token=", ""));
										}
										if (theValue.contains("timeout")) {
											rtmpValues.put("rtmp_timeout", theValue.replaceAll("timeout=", ""));
										}
										if (theValue.contains("Conn")) {
											rtmpValues.put("rtmp_conn", theValue.replaceAll("Conn=", ""));
										}
										if (theValue.contains("Buffer")) {
											rtmpValues.put("rtmp_buffer", theValue.replaceAll("Buffer=", ""));
										}
										if (theValue.contains("flashVer")) {
											rtmpValues.put("rtmp_flashver", theValue.replaceAll("flashVer=", ""));
										}
										if (theValue.contains("flush_interval")) {
											rtmpValues.put("rtmp_flush_interval", theValue.replaceAll("flush_interval=", ""));
										}
										if (theValue.contains("swfHash")) {
											rtmpValues.put("rtmp_swfhash", theValue.replaceAll("swfHash=", ""));
										}
										if (theValue.contains("swfSize")) {
											rtmpValues.put("rtmp_swfsize", theValue.replaceAll("swfSize=", ""));
										}
										if (theValue.contains("tcUrl")) {
											rtmpValues.put("rtmp_tcurl", theValue.replaceAll("tcUrl=", ""));
										}
										if (theValue.contains("listen")) {
											rtmpValues.put("rtmp_listen", theValue.replaceAll("listen=", ""));
										}
									}
									if (rtmpValues.size() > 0) {
										mediaPlayer.setDataSource(appContext, Uri.parse(currentUrl.replace("Conn=", "conn=")
												.replace("playpath=", "playPath=")), rtmpValues);
									} else {
										mediaPlayer.setDataSource(currentUrl);
									}
								} else {
									mediaPlayer.setDataSource(currentUrl);
								}
							} else {
								mediaPlayer.setDataSource(currentUrl);
							}
						}
						// prepareAsync returns at once and preparation finishes later, so playback
						// is not started here. startVideoPlayback runs once onPrepared and
						// onVideoSizeChanged have both arrived.
						mediaPlayer.setDisplay(surfaceHolder);
						mediaPlayer.prepareAsync();
						setVolumeControlStream(AudioManager.STREAM_MUSIC);
						videoView.setVideoPath(currentUrl, mediaPlayer);
					} catch (Exception e) {
						// A failure anywhere above is only logged; the 12 s watchdog armed at the
						// top then drives the fallback.
						Log.e("MediaPlayerDemo", "error: " + e.getMessage(), e);
					}

				} else {
					Log.d("MediaPlayerDemo", "Temp is " );
				}
			}
		};

	// Worker threads in startPlayback use this to hand back the rebuilt URL, so restartPlayer runs
	// on the thread that created the handler. Each sender removes any pending message first, so at
	// most one restart is queued.
	private Handler playerRestartHandler = new Handler()
	{
		@Override
		public final void handleMessage(Message msg)
		{
			restartPlayer();
		}
	};

	private Handler errorRetryHandler = new Handler()
	{
		@Override
		public final void handleMessage(Message msg)
		{
			// Retries after an error that followed onInfo. Unless the last info code was 701 or
			// 702, the link at the same currentIndex is started again, provided it is not the last
			// playlist entry. The info flag is cleared on every path.
			if (!(( infoCode == 701 )
					|| ( infoCode == 702 ) )
					&& (mediaInfoReceived)) {
				if ( currentIndex < playlist.size() - 1 ) {
					currentUrl = playlist.get(currentIndex);
					linkIndex = currentIndex;
					mediaInfoReceived = false;

					startPlayback();
				} else {
					mediaInfoReceived = false;
				}
			} else {
				mediaInfoReceived = false;
			}
		}
	};

	private Handler prepareWaitHandler = new Handler()
	{
		@Override
		public final void handleMessage(Message msg)
		{
			// Used by the channel tap while a player still exists. It polls every 500 ms until
			// stopPlayer has nulled mediaPlayer, then expands the scheme markers and starts the
			// new link.
			if ( mediaPlayer == null ) {
				prepareWaitHandler.removeMessages(0);
				replaceSchemePlaceholders();
	    		// start the new link directly
	    		startPlayback();
			} else {
				prepareWaitHandler.removeMessages(0);
				prepareWaitHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	};

	private Handler completionHandler =
			new Handler()
			{
				@Override
				public final void handleMessage(Message msg)
				{
					// Fires from the message 9 watchdog when no onInfo arrived, so the attempt is
					// stopped first. If info had arrived, the same index is replayed. Otherwise a
					// known player-swf address is swapped for the BGPLAY preference, or the next
					// playlist link is tried, or the offline dialog appears.
					stopPlayer();
					if ( mediaInfoReceived ) {
						if ( currentIndex < playlist.size() - 1 ) {
							currentUrl = playlist.get(currentIndex);
							linkIndex = currentIndex;
							mediaInfoReceived = false;

							startPlayback();
						}
					} else {
						// The two known swf addresses are tried in turn. The first is replaced by
						// BGPLAY, whose default is the second; the second is replaced by BGPLAY,
						// whose default is a newer file. Once neither remains in the URL, later
						// timeouts move through the playlist.
						if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

							SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
									Activity.MODE_PRIVATE);
							String oldLinkString = "http://www.cdnbr.biz/swf/player.swf";
							String linkString = preferences.getString(
									"BGPLAY", "http://www.tv-msn.com/player/player.swf");

							currentUrl = currentUrl.replace(oldLinkString, linkString);

							restartPlayer();
							hideOverlayHandler.removeMessages(0);
							hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

						} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
							SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
									Activity.MODE_PRIVATE);
							String oldLinkString = "http://www.tv-msn.com/player/player.swf";
							String linkString = preferences.getString(
									"BGPLAY", "http://www.tv-msn.com/player/player5.swf");

							currentUrl = currentUrl.replace(oldLinkString, linkString);
							restartPlayer();
							hideOverlayHandler.removeMessages(0);
							hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

						} else {
							if ( currentIndex < playlist.size() - 1 ) {
								// When the remembered start index was above 0, the walk restarts
								// from the top. With channelIndex 3 and currentIndex 0, both
								// become 0, and the increment makes playlist[1] the next try.
								if ( channelIndex > 0 ) {
									currentIndex = 0;
									channelIndex = 0;
								}
								currentIndex++;
								currentUrl = playlist.get(currentIndex);
								linkIndex = currentIndex;

								startPlayback();
							} else {
								if (progressLayout != null) {
									progressLayout.setVisibility(View.GONE);
								}
								hideOverlayHandler.removeMessages(0);
								hideOverlayHandler.sendEmptyMessageDelayed(0, 500);
								// The last link has failed, so the status is set to offline before
								// the dialog, and the report sent from OK carries live=0. Play
								// Again restarts from playlist[0].
								liveStatus = 0;

				    			AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
				    		    alert.setMessage("Streaming is offline! We will fix it soon. Thanks you!")
				    		       .setCancelable(false)
				    		       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
				    		           @Override
				    		           public void onClick(final DialogInterface dialog, final int id) {
				    		                dialog.cancel();
					            	        new UpdateCheckTask().execute();
				    		           }
				    		       })
				    		       .setPositiveButton("Play Again",new DialogInterface.OnClickListener() {
				    		           @Override
				    		           public void onClick(final DialogInterface dialog, final int id) {
				    		                dialog.cancel();
				    		                currentIndex = 0;
				    		                currentUrl = playlist.get(currentIndex);
				    		        		linkIndex = currentIndex;
				    		        		startPlayback();
				    		           }
				    		       });
				    			alert.create().show();
							}
						}

					}

				}
			};

	// Second ad path. Message 11 builds a new AdView with adUnitKey (a medium rectangle when a
	// network is up, a smart banner otherwise) and loads it into the ad container. On failure it
	// switches to the second key and posts itself again after 15 s, so it keeps retrying until an
	// ad loads. Message 8 shows a connection warning dialog.
	private final Handler adLoadHandler = 
			new Handler()
			{
				@Override
				public final void handleMessage( Message msg )
				{
					if ( msg.what == 11 ) {

						getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);

						// Create the adView
						adView = new AdView(appContext);
						adView.setAdUnitId( adUnitKey );

						if (isNetworkAvailable()) {
							adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
						} else { // no internet
							adView.setAdSize(AdSize.SMART_BANNER);
						}

						adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						adView.setAdListener(new AdListener() {

							@Override
							public void onAdLoaded() {
								// Code to be executed when an ad finishes loading.
								adsClosed = true;

								// A loaded ad on this path sets adsClosed and shows the hide
								// button, so the overlay handler keeps the container visible.
								hideAdsButton.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								adUnitKey  = getString(R.string.keyadg2);
				        		Message msg = new Message();
								msg.what = 11;
								adLoadHandler.sendMessageDelayed(msg, 15 * 1000);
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

						// removeAllViews runs first so the container holds only the newest AdView,
						// not one from each earlier retry.
						adLayout = (RelativeLayout) findViewById(R.id.adview);
						adLayout.removeAllViews();

						//  Add the AdView to the view hierarchy. The view will have no size
						//  until the ad is loaded.
						adLayout.addView(adView);
						adLayout.setVisibility(View.VISIBLE);
						adView.loadAd(new AdRequest.Builder().build());
						Log.d("HANDLER", "Temp is " );
				   	} else if ( msg.what == 8 ) {
		    			AlertDialog.Builder alert = new AlertDialog.Builder(VideoTVPlayerActivity.appContext);
		    		    alert.setMessage("Por favor verifique sua conex\u00e3o a internet. te agradece!")
		    		       .setCancelable(false)
		    		       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
		    		           @Override
		    		           public void onClick(final DialogInterface dialog, final int id) {
		    		                dialog.cancel();
		    		           }
		    		       });
		    			alert.create().show();
		    		}
				}
			};

	// opens the local sopcast stream once the engine is ready
	private Handler delayedLoadHandler = 
			new Handler()
			{
				@Override
				public final void handleMessage( Message msg )
				{
					// SopEngine.host and port form the local HTTP endpoint. The stream is handed
					// to an external video app through ACTION_VIEW rather than played here, and
					// liveStatus is set to live.
					openExternalPlayer("http://" + SopEngine.host + ":" + SopEngine.port);
					liveStatus = 1;
				}
			};

	// Channel strip tap. It stops the current stream, clears the report flag, looks up the tapped
	// row's "id" as a stored link string, decodes it, splits it into playlist and starts at the
	// index linkDb remembers for that id.
	LinearListView.c channelItemListener = new LinearListView.c() {
		private String channelName;

		@Override
		public void a(View v, int position) {

			stopPlayer();
			updateChecking = false;
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}

			// change main text label
			TextView txt = (TextView) v.findViewById(R.id.text_name_pin);
			if ( txt != null ) {
				channelName = (String) txt.getText();
			}
			// channelName keeps the last label found, so a tapped view without a text_name_pin
			// child shows the previous channel's name.
			loadingText.setText(channelName + " Loading...");

			String link;
			if (position < channelList.size()) {
				link = channelList.get(position).get("id");

				if (link != null && link.length() > 0) {
					// The stored link is Base64 text. "id" must be numeric, because
					// Integer.parseInt here throws for anything else.
					currentUrl = channelDb.getChannelLink(Integer.parseInt(link));
			    }
			} else {
				link = "0";
			}

			// Strings of five characters or fewer are not decoded and start nothing; only
			// channelId is updated below.
			if ( currentUrl.length() > 5 ) {
				try {
					// The same charsetName turns the text into bytes and the decoded bytes back
					// into text.
					currentUrl = new String(
							Base64Codec.decode(currentUrl.getBytes(charsetName)),
							charsetName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// replace scheme place-holders with scheme text
				currentUrl = currentUrl.replace("viettv01", "http://");
				currentUrl = currentUrl.replace("viettv02", "rtsp://");
				currentUrl = currentUrl.replace("viettv03", "mms://");
				currentUrl= currentUrl.replace("viettv04", "mmsh://");
				currentUrl = currentUrl.replace("tvpro5", "rtmp://");
				currentUrl = currentUrl.replace("tvpro6", "mmst://");
				currentUrl = currentUrl.replace("tvpro7", "rtsp://");

				// split by delimiter: ;
				StringTokenizer tokens2 = new StringTokenizer(currentUrl, ";");
				int playCount2 = tokens2.countTokens();

				playlist.clear();

				for (int i = 0; i < playCount2; i++) {
					playlist.add(tokens2.nextToken());
				}

				if (playlist != null && playlist.size()==0) {
					playlist.add(currentUrl);
				}

				// Index of the link that last buffered for this channel. If it is out of range for
				// the new playlist, the first link is used and linkIndex keeps its previous value.
				channelIndex = linkDb.getLinkId(link);

				if ( playlist.size() > channelIndex ) {
					currentUrl = playlist.get(channelIndex);
					linkIndex = channelIndex;
				} else {
					currentUrl = playlist.get(0);
				}

				channelId = link;
				currentIndex = 0;

				// With no player, the remaining markers are expanded and the link starts now.
				// Otherwise prepareWaitHandler checks again 1 s later and then every 500 ms.
				if ( mediaPlayer == null ) {
					replaceSchemePlaceholders();
					// start this stream directly
					startPlayback();
				} else {
					prepareWaitHandler.removeMessages(0);
					prepareWaitHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}

			// channelId is set even when nothing was started, so an out-of-range position leaves
			// it as "0".
			channelId = link;
		}
	};

	// Builds the UI and state, then starts playback. When Vitamio's libraries are not ready, the
	// method returns before any layout is set. The intent must carry "path" and "type", since both
	// are used without null checks. The last steps post message 7 for the channel strip and call
	// startPlayback.
	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		if (!LibsChecker.checkVitamioLibs(this))
			return;

		setContentView(R.layout.mediaplayer_2);

		// register context
		appContext = this;
		hostActivity = this;

		// The image loader is a process-wide singleton, configured here for the channel tile
		// images: a 50 MB disk cache with MD5 file names, and the newest requests served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .diskCacheSize(50 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();
		ImageLoader.getInstance().init(config);

		linkDb = new LinkDatabase(appContext, "linkfavplaytvok.db");

		// Half of each display dimension. A 1080x1920 screen gives 540 and 960, the swap below
		// keeps 960, and that selects scale 1.0.
		Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth() / 2;
		screenHeight = display.getHeight() / 2;
		Log.d("\u01afH", screenWidth + "-" + screenHeight );

    	// calculate scale here
    	if ( screenWidth < screenHeight ) {
    		screenWidth = screenHeight;
    	}
    	// Bands on the larger half-dimension: above 500 gives 1, 251-499 gives 0.7, 171-250 gives
    	// 0.5, and 170 or less gives 0.36. Exactly 500 falls in no band and keeps the initial 1.0.
    	// Example: 480x800 gives 400, so 0.7 and 119-pixel tiles.
    	if ( screenWidth > 500 ) {
    		scaleFactor = 1;
    	}
    	if ( ( screenWidth > 250 ) && ( screenWidth < 500 ) ) {
    		scaleFactor = 0.7f;
    	}

    	if ( ( screenWidth <= 250 ) && ( screenWidth > 170 ) ) {
    		scaleFactor = 0.5f;
    	}

    	if ( ( screenWidth <= 170 ) ) {
    		scaleFactor = 0.36f;
    	}

		// The window brightness is negative while the window follows the system setting. Such
		// values become 0.5, and anything under 0.01 is raised to 0.01 before it is applied.
		brightness = getWindow().getAttributes().screenBrightness;

		if ( brightness <= 0 ) {
			brightness = 0.50f;
		}

		if (brightness < 0.01f) {
			brightness = 0.01f;
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		if (lp.screenBrightness > 1) {
			lp.screenBrightness = 1;
		} else  if (lp.screenBrightness < 0.01f) {
			lp.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(lp);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		lightSeekBar = (VerticalSeekBar) findViewById(R.id.light_Seekbar);
		// Bar position is brightness times 15, so the default 0.5 starts the bar at 7.
		lightSeekBar.setProgress((int) (brightness * 15));

		Log.d("VOL0", "v " + getWindow().getAttributes().screenBrightness);
		lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Progress maps to brightness as progress/15, clamped to 0.01..1: progress 3 gives
				// 0.2 and progress 0 gives 0.01. The stored brightness is re-read only when it is
				// -1; the value applied comes from progress alone.
				float brig = progress / 15.0f;

				if ( brightness < 0 ) {
					brightness = getWindow().getAttributes().screenBrightness;
					if ( brightness <= 0 ) {
						brightness = 0.50f;
					}
					if (brightness < 0.01f) {
						brightness = 0.01f;
					}
				}

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = brig;
				if (lp.screenBrightness > 1) {
					lp.screenBrightness = 1;
				} else  if (lp.screenBrightness < 0.01f) {
					lp.screenBrightness = 0.01f;
				}
				getWindow().setAttributes(lp);
				originalVolume = -1;
				brightness = -1;

				hideOverlayHandler.removeMessages(0);
	    		hideOverlayHandler.sendEmptyMessageDelayed(0, 500);
			}

		}); 

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_Seekbar);
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {	
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if ( originalVolume == -1 ) {
					originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					if ( originalVolume < 0 ) {
						originalVolume = 0;		
					}
				}

				// Progress maps to volume steps with truncation. With maxVolume 15, progress 8
				// gives level 8; with maxVolume 7, progress 8 gives (int) 3.73 = 3. The clamp
				// keeps the level within 0..maxVolume.
				int seekLevel = (int) (maxVolume * (progress / 15.0f));

				if ( seekLevel > maxVolume ) {
					seekLevel = maxVolume;
				} else if ( seekLevel < 0 ) {
					seekLevel = 0;
				}

				Log.d("VOL", "v " + seekLevel + " - " + maxVolume + " - " + originalVolume);

				// Flag 0 asks for no system volume panel. The overlay timer is restarted so the
				// bars hide 500 ms after the last change.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekLevel, 0);

				originalVolume = -1;
				brightness = -1;

				hideOverlayHandler.removeMessages(0);
	    		hideOverlayHandler.sendEmptyMessageDelayed(0, 500);
			}

		});

		// launchCount is an instance field, so it starts at 0 in each new activity; onDestroy
		// clears it once it reaches 4.
		launchCount++;

		// FILME and VIDEO choose hardware decoding, both for the VideoView here and for the
		// MediaPlayer that message 9 creates.
		channelType = getIntent().getStringExtra("type");
		if ( ( channelType.equals("FILME") ) || ( channelType.equals("VIDEO") ) )
		{
			hardwareDecode = true;
		} else {
			hardwareDecode = false;
		}

		mediaController = new MediaController(this);
		videoView = (VideoView) this.findViewById(R.id.surface_view);
		videoView.setHardwareDecoder(hardwareDecode);
		videoView.requestFocus();

		// Any touch on the video shows the ad container and schedules the overlay hide 5 s later.
		// Returning false leaves the event to the rest of the touch handling.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				findViewById(R.id.adview).setVisibility(View.VISIBLE);

				hideOverlayHandler.removeMessages(0);
				hideOverlayHandler.sendEmptyMessageDelayed(0, 5000);

				Log.d("TOUCH", "HAY2");

				return false;
			}

		});
		videoView.requestFocus();				
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// change default speed here
				mp.setPlaybackSpeed(1.0f);
			}
		});
		// The detector receives events only from onTouchEvent. It drives the double-tap layout
		// cycle and the scroll-delayed hiding.
		gestureDetector = new GestureDetector(this, new GestureListener());
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnVideoSizeChanged(this);
		videoView.setOnPreparedListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.progressBarL);
		loadingText = (TextView) findViewById(R.id.txtLoading);

		// The activity is the surface callback: surfaceCreated and surfaceChanged attach the
		// current player to this holder.
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);

		rotationButton = (ImageView) findViewById(R.id.iconrolation);
		rotationButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A tap while auto-rotation is on pins the orientation the display reports now. A
				// tap otherwise turns system auto-rotation on and drops the orientation request.
				if ( rotationLocked ) {
					rotationLocked = false;
					rotationButton.setImageResource(R.drawable.tv_rolationlock);

					// set screen orientation to the current screen orientation
					String orientString = getOrientationName(appContext);
					if ( orientString.equals("portrait") ) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					if ( orientString.equals("reverse portrait") ) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					}
					if ( orientString.equals("landscape") ) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					if ( orientString.equals("reverse landscape") ) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					}
				} else {
					rotationLocked = true;
					rotationButton.setImageResource(R.drawable.tv_rolation);

					VideoTVPlayerActivity.setAutoRotation(appContext.getContentResolver(), true);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		});

		extras = getIntent().getExtras();
		currentUrl = getIntent().getStringExtra("path");
		// Any engine session left from an earlier stream is reset before the new link list is
		// read.
		SopEngine.reset();

		// split by delimiter: ;
		StringTokenizer tokens = new StringTokenizer(currentUrl, ";");
		// Same ';' splitting as a channel tap. A path with no separator gives one entry, and an
		// empty path gets the whole-string fallback below.
		int playCount = tokens.countTokens();
		for (int i = 0; i < playCount; i++) {
			playlist.add(tokens.nextToken());
		}

		channelId = getIntent().getStringExtra("idchanel");
		String channelName2 = getIntent().getStringExtra("title");
		loadingText.setBackgroundColor(getResources().getColor(R.color.article_title));
		loadingText.setText(channelName2 + " Loading...");

		channelType = getIntent().getStringExtra("type");

		appContext = this;
		hostActivity = this;
		packageName = appContext.getPackageName();

		// Playback starts from the link that last buffered for this channel id. An out-of-range
		// index falls back to the first link, with linkIndex left at 0.
		channelIndex = linkDb.getLinkId(channelId);
		linkIndex = 0;

		if (playlist != null && playlist.size()==0) {
			playlist.add(currentUrl);
		}
		if ( playlist.size() > channelIndex ) {
			currentUrl = playlist.get(channelIndex);
			linkIndex = channelIndex;
		} else {
			currentUrl = playlist.get(0);
		}

		final SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
				Activity.MODE_PRIVATE);

		// check if this is a notification
		if ( channelType.equalsIgnoreCase("NOTIFY")) {
			// For a NOTIFY launch the "idcat" extra (default 0) is stored as NOTIFYID; commit
			// writes it synchronously.
			int notifyIdcat = getIntent().getIntExtra("idcat", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("NOTIFYID", notifyIdcat);
			editor.commit();
		}

		// Only FILME and VIDEO get the seekable media controller.
		if ( channelType.equalsIgnoreCase("FILME") || channelType.equalsIgnoreCase("VIDEO") )
		{
			videoView.setMediaController(mediaController);
		}

		ArrayList<HashMap<String, String>> listchanel2 = new ArrayList<HashMap<String, String>>();

		// Types are compared case-sensitively. Only the exact value "Film" selects the movie
		// database; FILME and any unknown type open the TV database.
		if ( channelType.equals("SERIES") ) {
			channelDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db"); // series
		} else if ( channelType.equals("SPORT") ) {
			channelDb = new ChannelDatabase(appContext, "Chanelstvsportplay.db"); // sport
		} else if ( channelType.equals("Film") ) {
			channelDb = new ChannelDatabase(appContext, "Chanelstvnewfilmesplay.db"); // movie
		} else { // tv
			channelDb = new ChannelDatabase(appContext, "Chanelstvnewplay.db"); // tv
		}
		// Non-favourite rows come first and favourites are appended, which sets the strip order.
		// If getNonFavoriteMaps returns null, the strip stays empty.
		if ( ( channelDb != null ) && ( channelDb.getNonFavoriteMaps() != null ) ) {
			listchanel2 = channelDb.getNonFavoriteMaps();

			// get pinned channels into the channel list
			listchanel2.addAll(channelDb.getFavoriteMaps());
		}

		channelList = listchanel2;

		// Preference keys: ADSIDG is the banner unit (default keyadg1), ADSIDG3 goes into adId
		// (default keyadintg2), CLOSEADS set to YES marks ads as closable, and TYPEADS selects the
		// ad library.
		String adsIdG = preferences.getString("ADSIDG", appContext.getString(R.string.keyadg1));

		adId = preferences.getString("ADSIDG3", appContext.getString(R.string.keyadintg2)); // default

		final String closeads = preferences.getString("CLOSEADS", "NO"); // default no
		if ( closeads.equalsIgnoreCase("YES") ) {
			adsClosed = true;
		} else {
			adsClosed = false;
		}

		// A TYPEADS value of ADMOB, in any case and also the default, uses an AdView; any other
		// value uses the Smaato BannerView.
		if ( preferences.getString("TYPEADS", "ADMOB").equalsIgnoreCase("ADMOB") ) {
			adView = new AdView(appContext);
			adView.setAdUnitId(adsIdG);

			// Medium rectangle for SERIES, SPORT and FILME, smart banner for everything else.
			if ( ( channelType.equals("SERIES") ) 
					|| ( channelType.equals("SPORT") )
					|| ( channelType.equals("FILME") )
					) {
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			} else {
				adView.setAdSize(AdSize.SMART_BANNER);
			}

			adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// hideAdsButton is assigned later in onCreate. This callback runs only after a load
			// completes, by which time the button has been looked up.
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					if ( ! adsClosed ) {
						hideAdsButton.setVisibility(View.GONE);
					} else {
						hideAdsButton.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					appContext.getString(R.string.keyadg2);
					// A failed first load starts the fallback chain: message 0 after 3 s, then
					// adLoadHandler message 11 after 5 more seconds.
					messageHandler.removeMessages(0);
					messageHandler.sendEmptyMessageDelayed(0, 3 * 1000);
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

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adview);
			layout.removeAllViews();
			layout.addView(adView);

			adView.loadAd(new AdRequest.Builder().build());

		} else {
			if (bannerView == null) {
				bannerView = new BannerView(appContext);
				bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adview);
			layout.removeAllViews();
			layout.addView(bannerView);
			if ( ! bannerView.isShown() ) {
				bannerView.setVisibility(View.VISIBLE);
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}

				// placeholder ids of the banner service
				bannerView.e().b(0);
				bannerView.e().a(0);

				bannerView.b(true);
				bannerView.c();
			}
		}
		// adsClosed is set again from the same preference, replacing any value set while the ad
		// setup above ran.
		if (closeads.equalsIgnoreCase("YES")) {
			adsClosed = true;
		} else {
			adsClosed = false;
		}

		// Hiding ads lasts for this activity only. adsHidden stops the overlay handler from
		// showing the container again, and the AdView is paused.
		hideAdsButton = (ImageView) findViewById(R.id.btn_hideads);
		hideAdsButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				adClickCount = 0;

				// hide the adview 
				if (adView != null && adView.isShown()) {
					adView.pause();
					adView.setVisibility(View.GONE);
				}
				if (bannerView != null && bannerView.isShown()) {
					bannerView.setVisibility(View.GONE);
				}
				searchButton.setVisibility(View.GONE);
				hideAdsButton.setVisibility(View.GONE);
				adsHidden = true;
			}
		});
		hideAdsButton.setVisibility(View.GONE);

		searchButton = (ImageView) findViewById(R.id.btn_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		// The search button has an empty click handler and is visible only when ads are closable.
		if (!adsClosed) {
			searchButton.setVisibility(View.GONE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
		}

		channelListView = (LinearListView) findViewById(R.id.horizontal_listchanel);
		channelListView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		// assign padding to the list view
		channelListView.a(getResources().getDimensionPixelSize(R.dimen.padding_medium));
		// Strip taps go to channelItemListener, which plays the tapped channel's links.
		channelListView.a(channelItemListener);

		scrollGallery = (NewHorizontalScrollView) findViewById(R.id.horizontalgallerychanel);
		scrollGallery.setScrollListener(new NewHorizontalScrollView.OnScrollListener() {
			@Override
			public void onScrolled() {
	    		Log.d("TAG", "onScroll");
				hideOverlayHandler.removeMessages(0);
	    		hideOverlayHandler.sendEmptyMessageDelayed(0, 4000);
			}
		});
		// Movies and videos get no channel strip; onTouchEvent keeps it hidden for these types as
		// well.
		if ( ( channelType.equals("FILME") ) 
				|| ( channelType.equals("VIDEO") )	) {
			scrollGallery.setVisibility(View.GONE);
		}

		// Captured only once per instance, before auto-rotation is forced on, so onDestroy can
		// restore the user's setting.
		if ( savedRotation == -1 ) {
			savedRotation = Settings.System.getInt(appContext.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		}

		rotationSetting = Settings.System.getInt(appContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		Log.d("ROL", "VAL " + rotationSetting);

		if ( rotationSetting != 1 ) { // locked
			rotationSetting = 1;
		}

		// Drops any fixed orientation and turns system auto-rotation on, so the player follows the
		// device whatever the user's setting, until onDestroy.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		VideoTVPlayerActivity.setAutoRotation(appContext.getContentResolver(), true);

		// Message 7 is handled on a later pass of the main loop, so startPlayback below runs
		// before the strip adapter exists.
		Message msg = new Message();
		msg.what = 7;
		messageHandler.sendMessage(msg);

		startPlayback();
	}

	// Writes the system-wide accelerometer rotation setting, 1 for on and 0 for off. On newer
	// Android versions this write needs the WRITE_SETTINGS permission.
	public static void setAutoRotation(ContentResolver resolver, boolean enabled) {
	    Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION,
	        enabled ? 1 : 0);
	}

	// Maps the display rotation code to a name: 0 is portrait, 1 landscape, 2 reverse portrait,
	// and any other value reverse landscape.
	public static String getOrientationName(Context s) {
		String name = "landscape";

		switch (((WindowManager) s.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation()) {
		case 0:
			name = "portrait";
			break;
		case 1:
			name = "landscape";
			break;
		case 2:
			name = "reverse portrait";
			break;
		default:
			name = "reverse landscape";
			break;
		}
		return name;
	}

	// Touches that reach the activity feed the gesture detector and reveal every overlay control,
	// which hide again 5 s after the last touch.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if ( gestureDetector != null ) {
			gestureDetector.onTouchEvent(event); 
		}
		findViewById(R.id.adview).setVisibility(View.VISIBLE);
		lightSeekBar.setVisibility(View.VISIBLE);
		volumeSeekBar.setVisibility(View.VISIBLE);
		rotationButton.setVisibility(View.VISIBLE);
		if  ( ( channelType.equals("FILME") ) 
				|| ( channelType.equals("VIDEO") )	) {
			scrollGallery.setVisibility(View.GONE);
		} else { // default
			scrollGallery.setVisibility(View.VISIBLE);
		}
		hideOverlayHandler.removeMessages(0);
		hideOverlayHandler.sendEmptyMessageDelayed(0, 5000);

		return super.onTouchEvent(event);
	}

	/**
	 * Android network connection functions
	 * @return boolean true if connected, false if not connected.
	 */
	public final boolean isNetworkAvailable() {
		boolean available = false;
		//Get the connectivity service, and query the manager
		final ConnectivityManager connectMgr = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectMgr != null) {
			NetworkInfo[] netInfo = connectMgr.getAllNetworkInfo();
			// Returns true if any WIFI or MOBILE interface is both connected and available; other
			// interface types are ignored.
			for(NetworkInfo ni:netInfo) {
				if((ni.getTypeName().equalsIgnoreCase("WIFI") 
						|| ni.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected() && ni.isAvailable()) {
					available = true; // at least one interface network useable.
				}
			}
		}
		return available;
	}

	private void startPlayback() {
		if (isSpecialHost()) {

			Thread aThread = new Thread() {

		        @Override
		        public void run() {
		            super.run();
					try {
						// An IOException here leads to exactly one identical retry in the catch
						// block; a failed retry is only logged, and no restart is posted.
						String txt = readStream(openConnection("http://" + getHostName() + ":1935/loadbalancer", null));
						txt = txt.replace("redirect=", "");
						txt = txt.trim();
						String link = filterIpAddress(txt);
						Log.e("GET: output ", link);
						currentUrl = currentUrl.replace(getHostFromUrl(), link);

						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);
					} catch (IOException e) {
						try {
							String txt = readStream(openConnection("http://" + getHostName() + ":1935/loadbalancer", null));
							txt = txt.replace("redirect=", "");
							txt = txt.trim();
							String link = filterIpAddress(txt);
							Log.e("GET: output ", link);
							currentUrl = currentUrl.replace(getHostFromUrl(), link);

							playerRestartHandler.removeMessages(0);
							playerRestartHandler.sendEmptyMessageDelayed(0, 100);

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					}
		        }
		    };

		    aThread.start();

		} else if (isVaughnUrl()) {
			Thread aThread = new Thread() {

		        @Override
		        public void run() {
		            super.run();
		    		try {

		    			// Expects the URL as "<something> <channel>". links[1] is the channel
		    			// name, used both for the embed page and for the stream path.
		    			String[] links = currentUrl.trim().split(" ");

		    			String txt = readStream(openConnection("https://vaughnlive.tv/embed/video/" + links[1], null));
		    			// The token is the text after the second occurrence of "0m0 (with its
		    			// leading quote), up to the next quote-semicolon. A page with fewer
		    			// occurrences throws, and the catch block tries once more.
		    			String[] match = txt.split("\"0m0");

		    			String token = "0m0" + match[2].split("\";")[0];
		    			// begin generating token
		    			String serverList = txt.split("getEdgeServers()")[1].replace("{ return \"", "");
		    			// split takes a regex, so "getEdgeServers()" matches the name plus an
		    			// empty group, and the literal "()" stays in the text. It is removed here
		    			// before the host list is split on commas. Only the first host is used.
		    			serverList = serverList.split("\";")[0].replace("}", "");
		    			String[] serversHost = serverList.replace("()", "").trim().split(",");

		    			// Each ':'-separated piece of the token loses its "0m0" prefix, is parsed
		    			// as an int, divided by 84 and then by 5 with integer division, and
		    			// appended as that character code. Example: 40740 / 84 = 485, and 485 / 5
		    			// = 97, which appends 'a'.
		    			String[] cras = token.split(":");

		    			String tag= "";
		    	        for (String cra : cras) {
		    	        	tag += intsToString(new int[]{Integer.parseInt(cra.replace("0m0", "")) / 84 / 5});
		    	        }
		    	        Log.d("Vaughn TOKEN ", tag);
		    	        Log.d("Vaughn IP ", serversHost[0]);
		    			// Builds the same option format that message 9 parses for rtmp URLs: the
		    			// base URL followed by space-separated app, pageUrl, swfUrl, tcUrl, Conn
		    			// and live options.
		    			currentUrl = "rtmp://" + serversHost[0] + "/live?" + tag
		    				+ "/live_" + links[1]
		    				+ " app=live?" + tag
		    				+ " pageUrl=http://vaughnlive.tv/" + links[1]
		    				+ " swfUrl=http://vaughnlive.tv/800021294/swf/VaughnSoftPlayer.swf"
		    				+ " tcUrl=rtmp://" + serversHost[0] + "/live?" + tag + " Conn=S:OK live=1";

						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);

		    		} catch (Exception e) {
						// The retry repeats the whole fetch and parse once. A second failure is
						// only logged, which leaves currentUrl unchanged and posts no restart.
						try {

			    			String[] links = currentUrl.trim().split(" ");

			    			String txt = readStream(openConnection("https://vaughnlive.tv/embed/video/" + links[1], null));
			    			String[] match = txt.split("\"0m0");

			    			String token = "0m0" + match[2].split("\";")[0];
			    			// begin generating token
			    			String serverList = txt.split("getEdgeServers()")[1].replace("{ return \"", "");
			    			serverList = serverList.split("\";")[0].replace("}", "");
			    			String[] serversHost = serverList.replace("()", "").trim().split(",");

			    			String[] cras = token.split(":");

			    			String tag= "";
			    	        for (String cra : cras) {
			    	        	tag += intsToString(new int[]{Integer.parseInt(cra.replace("0m0", "")) / 84 / 5});
			    	        }
			    	        Log.d("Vaughn TOKEN ", tag);
			    	        Log.d("Vaughn IP ", serversHost[0]);
			    			currentUrl = "rtmp://" + serversHost[0] + "/live?" + tag
			    				+ "/live_" + links[1]
			    				+ " app=live?" + tag
			    				+ " pageUrl=http://vaughnlive.tv/" + links[1]
			    				+ " swfUrl=http://vaughnlive.tv/800021294/swf/VaughnSoftPlayer.swf"
			    				+ " tcUrl=rtmp://" + serversHost[0] + "/live?" + tag + " Conn=S:OK live=1";

							playerRestartHandler.removeMessages(0);
							playerRestartHandler.sendEmptyMessageDelayed(0, 100);

						} catch (Exception e1) {
							e1.printStackTrace();
						}
			    		e.printStackTrace();

					}
		        }
		    };
		    aThread.start();
		} else if (Boolean.valueOf(currentUrl.contains("shidurlive.com/embed"))) {
			Thread aThread = new Thread() {

		        @Override
		        public void run() {
		            try {
		                // Expects "<embed page> <referer>", and both requests send that referer.
		                // The iframe src is taken from the first page. The file (unescaped with
		                // Uri.decode) and streamer values are then cut from the player setup
		                // script of the second page.
		                String[] links = currentUrl.split(" ");
		                String http = links[0];
		                String referer = links[1];

		                final String onStreamLink = readStream(openConnection(http, referer)).split("src=\"")[1].split("\"></ifr")[0];
		                String txt = readStream(openConnection(onStreamLink, referer));

		                final String file = Uri.decode(txt.split("so\\.addVariable\\('file', unescape\\('")[1].split("'\\)\\);")[0]);
		                final String server = txt.split("so\\.addVariable\\('streamer', '")[1].split("'\\);")[0];

		                // Builds an rtmp option string in which playPath carries the decoded file.
		                // A failure at any step is only logged, and no restart is posted.
		                currentUrl = server + "/" + file + " app=app pageUrl=" + onStreamLink
		                		+ " swfUrl=http://cdn.shidurlive.com/player.swf tcUrl=" + server
		                		+ " playPath=" + file + " conn=S:OK live=1";

						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		    };

		    aThread.start();
		} else if (Boolean.valueOf(currentUrl.contains("castalba.tv"))) {
			Thread aThread = new Thread() {

		        @Override
		        public void run() {
		            try {
		                // Takes the text after the first "setup", drops "({" and everything from
		                // the first ");", strips newlines and adds a leading "{", so the object
		                // literal parses as JSON into RtmpStreamInfo.
		                String txt = "{" + readStream(openConnection(currentUrl, null)).split("setup")[1]
		                		.replace("({", "").split("\\);")[0].replace("\n", "").trim();
		    			RtmpStreamInfo st = new Gson().fromJson(txt, RtmpStreamInfo.class);
		    			currentUrl = st.toRtmpUrl();

						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);

		            } catch (Exception e) {
		                e.printStackTrace();
						// A restart is posted even on failure. The player then tries the unchanged
						// currentUrl, and the watchdog or onError handles the result.
						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);
		            }
		        }
		    };

		    aThread.start();
		} else if (Boolean.valueOf(currentUrl.contains("filmon.com"))) {
			Thread aThread = new Thread() {

		        @Override
		        public void run() {
		            try {
		                // The channel path is what remains of currentUrl once the domain token is
		                // removed, appended to the channel info endpoint. The reader is closed in
		                // finally even when Gson fails, and getLowQualityUrl supplies the link.
		                InputStreamReader filmonReader = new InputStreamReader(openConnection(
		                        "http://www.filmon.com/tv/channel/info" + currentUrl.replace("filmon.com", "").trim(), null));
		                StreamResponse st;
		                try {
		                    st = new Gson().fromJson(filmonReader, StreamResponse.class);
		                } finally {
		                    filmonReader.close();
		                }
		    			currentUrl = st.getLowQualityUrl();

						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);

		            } catch (Exception e) {
		                e.printStackTrace();
						playerRestartHandler.removeMessages(0);
						playerRestartHandler.sendEmptyMessageDelayed(0, 100);
		            }
		        }
		    };

		    aThread.start();
		} else if (currentUrl.startsWith("getfilmontv")) {
			autoPlay = false;
			// The marker is replaced by the export endpoint, with the rest of the string as the
			// channel id. StreamLinkTask then cuts the rtmp url and the channel name out of the
			// page.
			String exportUrl = currentUrl.replace("getfilmontv", "http://www.filmon.com/tv/channel/export?channel_id=");

			try {
				sourceType = "Filmon";
				startUrlTask(exportUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("geturltv")) {
			autoPlay = false;
			// geturltv form is "geturltv<prefix>vqpart<suffix>vqpart<page>", where prefix and
			// suffix are regex patterns around the link in the page. With fewer than three parts
			// nothing happens.
			String[] str = currentUrl.replace("geturltv", "").split("vqpart");
			if (str != null && str.length >= 3) {
				urlPrefixPattern = str[0];
				urlSuffixPattern = str[1];
				String pageUrl = str[2];
				try {
					sourceType = "URLTV";
					startUrlTask(pageUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (currentUrl.startsWith("getasstrotv")) {
			autoPlay = false;
			// The numbered markers are removed before the bare one, so their digits do not stay in
			// front of the page URL ("getasstrotv3X" gives "X"). currentUrl keeps the marker, and
			// parseLinkFromPage reads it later to choose the server name.
			String currentChannelName = currentUrl.replace("getasstrotv1", "");
			currentChannelName = currentChannelName.replace("getasstrotv2", "");
			currentChannelName = currentChannelName.replace("getasstrotv3", "");
			currentChannelName = currentChannelName.replace("getasstrotv4", "");
			currentChannelName = currentChannelName.replace("getasstrotv", "");
			try {
				sourceType = "Asstro";
				startUrlTask(currentChannelName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("getarab01")) {
			autoPlay = false;
			// getarab01 form: the rest is a form body for GlarabRequestTask. Without an active
			// connection nothing starts, and the loading panel stays visible.
			String channelName = currentUrl.replace("getarab01", "");

			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			// Get network info
		    ConnectivityManager connMgr = (ConnectivityManager)
		            getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    // Check for network connectivity
		    if (networkInfo != null && networkInfo.isConnected() && channelName != null) {
		    	new GlarabRequestTask().execute(new String[]{
		    			channelName});
		    }

		} else if (currentUrl.startsWith("geteboundtv")) {
			autoPlay = false;
			// geteboundtv form is "<base>vqpart<xml url>". currentUrl becomes the base, so
			// parseXmlLiveId appends the found liveId to it.
			String[] str = currentUrl.replace("geteboundtv", "").split("vqpart");
			if (str != null && str.length >= 2) {
				currentUrl = str[0];
				String xmlUrl = str[1];

				try {
					sourceType = "PAKTV";
					startUrlTask(xmlUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (currentUrl.startsWith("sop://")) {

		    SopEngine.reset();
		    // start soplayer
		    SopEngine.start(appContext, currentUrl);

	    	final String sopLoadUrl = currentUrl;

		    // Get network info
		    ConnectivityManager connMgr = (ConnectivityManager)
		            getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    // Check for network connectivity
		    if (networkInfo != null && networkInfo.isConnected() && sopLoadUrl != null) {
		    	// start playing the video only after sopcast engine is ready
		    	new DelayedLoadTask(appContext).execute(sopLoadUrl);
		    }
		} else if (channelType.equals("FILME")) {
			// A FILME link that matches no earlier form is a page URL, which HtmlLinkTask scrapes
			// for the file link.
			String fileUrl = currentUrl;
	    	if (progressLayout != null) {
	    		progressLayout.setVisibility(View.VISIBLE);
	    	}
	    	// Get network info
		    ConnectivityManager connMgr = (ConnectivityManager)
		            getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    // Check for network connectivity
		    if (networkInfo != null && networkInfo.isConnected() && fileUrl != null) {
		    	// start loading the specified URL to a playable link
		    	new HtmlLinkTask().execute(new String[]{
		    			fileUrl});
		    }
	    } else {
	    	// Plain stream URLs and rtmp option strings need no resolving step.
	    	restartPlayer();
	    }
	}

	// Clears the size and prepared flags, then asks messageHandler to build the player with
	// message 9. The overlay hide is pushed to 8 s so the controls stay up while the stream opens.
	private void restartPlayer() {
		resetState();

		Message msg = new Message();
		msg.what = 9;
		messageHandler.sendMessage(msg);

		mediaInfoReceived = false;

		hideOverlayHandler.removeMessages(0);
		hideOverlayHandler.sendEmptyMessageDelayed(0, 8000);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		Log.d("MediaPlayerDemo", "onCompletion called");
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		Log.v("MediaPlayerDemo", "onVideoSizeChanged called");
		// A zero width or height is ignored. Otherwise the size is stored, and playback starts if
		// onPrepared has already arrived; if not, only the loading panel is hidden.
		if (width == 0 || height == 0) {
			Log.e("MediaPlayerDemo", "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		hasVideoSize = true;
		videoWidth = width;
		videoHeight = height;
		if (isPrepared && hasVideoSize) {
			startVideoPlayback();
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	// Playback needs both this callback and a non-zero size from onVideoSizeChanged, and whichever
	// arrives second calls startVideoPlayback. A stream that never reports a size is never started
	// here.
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		Log.d("MediaPlayerDemo", "onPrepared called");
		isPrepared = true;

		if (isPrepared && hasVideoSize) {
			startVideoPlayback();
		}
	}

	// Rebinds the existing player to the changed surface. It also shows the media controller
	// again, hiding it first if it is already showing.
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.d("MediaPlayerDemo", "surfaceChanged called");
		this.surfaceHolder = surfaceholder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
			videoView.resume();
		}
		if (mediaController != null) {
			if (mediaController.isShowing()) {
				mediaController.hide();
			}
			mediaController.show();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d("MediaPlayerDemo", "surfaceDestroyed called");
	}

	// With a live player, the display is reattached. Without one, load-balanced and token hosts
	// restart unless the URL still holds the _IP_ marker, and other links restart only when a
	// resolver has set autoPlay.
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.d("MediaPlayerDemo", "surfaceCreated called");

		this.surfaceHolder = surfaceholder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
			videoView.resume();
		} else if (isSpecialHost() || isVaughnUrl()) {
			if (!currentUrl.contains("_IP_")) {
				restartPlayer();
			}
		} else {
			if (autoPlay) {
				restartPlayer();
			}
		}
	}

	// Leaving the screen stops the stream and clears its flags; on return, surfaceCreated decides
	// whether to restart.
	@Override
	protected void onPause() {
		super.onPause();

		stopPlayer();

		resetState();
	}

	@Override
	protected void onDestroy() {

		// All pending delayed messages are dropped first, so no watchdog, retry, ad reload or
		// engine open runs against the destroyed activity.
		hideOverlayHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		playerRestartHandler.removeCallbacksAndMessages(null);
		errorRetryHandler.removeCallbacksAndMessages(null);
		prepareWaitHandler.removeCallbacksAndMessages(null);
		completionHandler.removeCallbacksAndMessages(null);
		adLoadHandler.removeCallbacksAndMessages(null);
		delayedLoadHandler.removeCallbacksAndMessages(null);
		stopPlayer();
		resetState();
		SopEngine.reset();
		if ( launchCount >= 4 ) {
			launchCount = 0;
		}

		// Restores the rotation setting saved in onCreate: on if it was 1, off otherwise.
		if (appContext != null) {
			if ( savedRotation == 1 ) {
				VideoTVPlayerActivity.setAutoRotation(appContext.getContentResolver(), true);
			} else {
				VideoTVPlayerActivity.setAutoRotation(appContext.getContentResolver(), false);
			}
		}
		rotationSetting = 0;
		savedRotation = -1;
		super.onDestroy();
	}

	// A null mediaPlayer is the signal that prepareWaitHandler, the channel tap and surfaceCreated
	// test before a new player is made. The method does nothing when no player exists.
	private void stopPlayer() {
		if (mediaPlayer != null) {
			videoView.setmCurrentState(0);
			videoView.stopPlayback();
			mediaPlayer = null;
		}
	}

	private void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		isPrepared = false;
		hasVideoSize = false;
		mediaInfoReceived = false;
	}

	/**
	 * Start playback for video
	 */
	private void startVideoPlayback() {
		Log.v("MediaPlayerDemo", "startVideoPlayback");
		// The surface is sized to the video's pixel dimensions before start.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		mediaPlayer.start();
	}

	// hosts whose rtmp server address is resolved through a load balancer
	private Boolean isSpecialHost() {
		// A substring test on the whole URL, so these names anywhere in a link select the
		// load-balancer path. getHostName must then map the URL to a host for the request.
		return currentUrl.contains("embeducaster") || currentUrl.contains("ucaster")
				|| currentUrl.contains("streamify.tv") || currentUrl.contains("janjua")
				|| currentUrl.contains("zenex") || currentUrl.contains("mips")
				|| currentUrl.contains("mipsplayer") || currentUrl.contains("ezcast");
	}

	// Removes every "vqpart"-separated fragment of the IPREPLACE preference from the balancer
	// reply; the default removes "redirect=" and the rtmp scheme. The result is then tested
	// against the IPv4 and IPv6 patterns.
	public final String filterIpAddress(String inputText) {
		String outputText = inputText;
		SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
				Activity.MODE_PRIVATE);

		String replaceWith = preferences.getString("IPREPLACE", "redirect=vqpartrtmp://");

		String[] replacementArray = replaceWith.split("vqpart");
		for (int j = 0; j < replacementArray.length; j++) {
			outputText = outputText.replace(replacementArray[j], "");
		}

		Matcher m = ipv4Pattern.matcher(outputText);
		if (m.matches()) {
			if (m.find()) {
				outputText = m.group();
			}
		} else {
			m = ipv6Pattern.matcher(outputText);
			if (m.matches()) {
				if (m.find()) {
					outputText = m.group();
				}
			}
		}
		return outputText;
	}

	// Reads the whole stream as text in the platform default charset. readLine drops line breaks,
	// so lines are joined with nothing between them, and each line is logged. A null stream, which
	// openConnection returns on failure, yields a fixed numeric host string instead of page text.
	public static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (is != null) {
			BufferedReader r = new BufferedReader(new InputStreamReader(is), 1000);
			for (String line = r.readLine(); line != null; line =r.readLine()){
				sb.append(line);
				Log.e("GET: output ", line);
			}
			is.close();
			return sb.toString();
		} else {
			return "203.0.113.10";
		}
	}

	// Sends a GET with browser-like headers, an optional Referer, a 5 s connect timeout and a 10 s
	// read timeout. The body is returned whatever the status code and is wrapped in
	// GZIPInputStream when Content-Encoding mentions gzip. Any exception gives null, and the
	// caller closes the stream.
	public static InputStream openConnection(String url, String referer) {
		InputStream is;
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.addHeader("Accept-Encoding","gzip");
			httpGet.addHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			httpGet.addHeader("Accept-Charset","ISO-8859-1,utf-8;q=0.7,*;q=0.3");
			httpGet.addHeader("User-Agent","Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31");

			if (referer != null) {
				httpGet.addHeader("Referer", referer);
			}

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			HttpResponse response = new DefaultHttpClient(httpParameters).execute(httpGet);

			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			is = response.getEntity().getContent();

			int headerCount = response.getAllHeaders().length;
			for (int t = 0; t < headerCount; t++) {
			}

			if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
				is = new GZIPInputStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			is = null;
		}
		return is;
	}

	// Maps the first matching domain in currentUrl to its www host, tested in the order written,
	// for the balancer request. No match returns "".
	public final String getHostName() {
		String hostName = "";
		if ( currentUrl.contains("ucaster.eu")) {
			hostName = "www.ucaster.eu";
		} else if ( currentUrl.contains("ucaster.com")) {
			hostName = "www.ucaster.com";
		} else if ( currentUrl.contains("ucaster.tv")) {
			hostName = "www.ucaster.tv";
		} else if ( currentUrl.contains("embeducaster.com")) {
			hostName = "www.embeducaster.com";
		} else if ( currentUrl.contains("mipsplayer.com")) {
			hostName = "www.mipsplayer.com";
		} else if ( currentUrl.contains("mipsplayer.tv")) {
			hostName = "www.mipsplayer.tv";
		} else if ( currentUrl.contains("streamify.tv")) {
			hostName = "www.streamify.tv";
		} else if ( currentUrl.contains("streamify.com")) {
			hostName = "www.streamify.com";
		} else if ( currentUrl.contains("janjua.tv")) {
			hostName = "www.janjua.tv";
		} else if ( currentUrl.contains("janjua.com")) {
			hostName = "www.janjua.com";
		} else if ( currentUrl.contains("janjuaplayer.com")) {
			hostName = "www.janjuapublisher.com";
		} else if ( currentUrl.contains("janjuaplayer.tv")) {
			hostName = "www.janjuapublisher.tv";
		} else if ( currentUrl.contains("mips.tv")) {
			hostName = "www.mips.tv";
		} else if ( currentUrl.contains("mips.com")) {
			hostName = "www.mips.com";
		} else if ( currentUrl.contains("zenex.tv")) {
			hostName = "www.zenex.tv";
		} else if ( currentUrl.contains("zenex.com")) {
			hostName = "www.zenex.com";
		} else if ( currentUrl.contains("zenexplayer.com")) {
			hostName = "www.zenexplayer.com";
		} else if ( currentUrl.contains("zenexplayer.tv")) {
			hostName = "www.zenexplayer.tv";
		} else if ( currentUrl.contains("ezcast.tv")) {
			hostName = "www.ezcast.tv";
		} else if ( currentUrl.contains("embedezcast.com")) {
			hostName = "www.embedezcast.com";
		} else if ( currentUrl.contains("embedezcast.tv")) {
			hostName = "www.embedezcast.tv";
		}
		return hostName;
	}

	private Boolean isVaughnUrl() {
		return currentUrl.contains("vaughnlive.tv");
	}

	// generate rtmp link using srs token
	public static String intsToString(int[] i) {
	    // Each int is a Unicode code point; Character.toChars gives one char, or a surrogate pair
	    // for values above 0xFFFF. The capacity is only a hint.
	    StringBuilder b = new StringBuilder(i.length);
	    for (int ii : i)
	        b.append(Character.toChars(ii));
	    return b.toString();
	}

	public final String getHostFromUrl() {
		String hostFromUrl = currentUrl.replace("rtmp://", "").split("/")[0];
		if (hostFromUrl == null) {
			hostFromUrl = "_IP_";
		}
		return hostFromUrl;
	}

	// Error policy, in order. After onInfo, the same index is retried 3 s later. A URL holding one
	// of the two known swf addresses gets it swapped for BGPLAY and restarts. Otherwise the next
	// playlist link is tried, and after the last one the offline dialog appears.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("MediaPlayerDemo", "onError");
		if (mediaInfoReceived) {
			errorRetryHandler.removeMessages(0);
			errorRetryHandler.sendEmptyMessageDelayed(0, 3000);
		} else if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {
			SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
					Activity.MODE_PRIVATE);
			String linkString = preferences.getString(
					"BGPLAY", "http://www.tv-msn.com/player/player.swf");
			currentUrl = currentUrl.replace("http://www.cdnbr.biz/swf/player.swf", linkString);
			restartPlayer();
			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);
		} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
			SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
					Activity.MODE_PRIVATE);
			String linkString = preferences.getString(
					"BGPLAY", "http://www.tv-msn.com/player/player5.swf");
			currentUrl = currentUrl.replace("http://www.tv-msn.com/player/player.swf", linkString);
			restartPlayer();
			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);
		} else if ( currentIndex < playlist.size() - 1 ) {
			// Same reset as the watchdog: a remembered start index above 0 sends the walk back to
			// playlist[1].
			if ( channelIndex > 0 ) {
				currentIndex = 0;
				channelIndex = 0;
			}
			currentIndex++;
			currentUrl = playlist.get(currentIndex);
			linkIndex = currentIndex;
			startPlayback();
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 500);
			liveStatus = 0;

			AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
		    alert.setMessage("Streaming is offline! We will fix it soon. Thanks you!")
		       .setCancelable(false)
		       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		                new UpdateCheckTask().execute();
		           }
		       })
		       .setPositiveButton("Play Again",new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		                currentIndex = 0;
		                currentUrl = playlist.get(currentIndex);
		        		linkIndex = currentIndex;
		        		startPlayback();
		           }
		       });
			alert.create().show();
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d("MediaPlayerDemo", "onInfo: " + what);
		// Any info event marks the attempt as alive and cancels the 12 s watchdog armed by message
		// 9.
		mediaInfoReceived = true;
		infoCode = what;

		completionHandler.removeMessages(0);

		if (what == 701) { // buffering start
			liveStatus = 1;

			// Code 701 marks a working link, so its index is saved for the channel and the next
			// launch starts there. A countLinks result of zero or more updates the row; a negative
			// result adds one.
			if (linkDb == null) {
				linkDb = new LinkDatabase(appContext, "linkfavplaytvok.db");
			}

			if (linkDb.countLinks(channelId) >= 0) {
				linkDb.updateLink(channelId, linkIndex);
			} else {
				linkDb.addLink(channelId, linkIndex);
			}

			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 2000);

			// One update report, with live=1, is sent per channel selection, unless one has
			// already run since the last tap.
			if ( (channelId != null) && !channelId.equals("") && !updateChecking ) {
				new UpdateCheckTask().execute();
			}
		} else if (what == 702) { // buffering end
			liveStatus = 1;
			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 2000);
		}
		return true;
	}

	// Shows the loading panel and, with an active connection, clears linkResult and runs
	// StreamLinkTask on fileUrl. Without a connection nothing else happens, and the panel stays
	// up.
	private void startUrlTask(String fileUrl) throws IOException {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
		// Get network info
		ConnectivityManager connMgr = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Check for network connectivity
		if (networkInfo != null && networkInfo.isConnected() && fileUrl != null) {
			linkResult = null;
			new StreamLinkTask().execute(new String[]{
					fileUrl});
		}
	}

	/**
	 * Replaces above-specified place-holders with appropriate scheme text
	 */
	protected final void replaceSchemePlaceholders() {
		// The seven markers become the http, rtsp, mms, mmsh, rtmp, mmst and rtsp scheme prefixes.
		// A string without markers is unchanged.
		currentUrl = currentUrl.replace("viettv01", "http://");
		currentUrl = currentUrl.replace("viettv02", "rtsp://");
		currentUrl = currentUrl.replace("viettv03", "mms://");
		currentUrl= currentUrl.replace("viettv04", "mmsh://");
		currentUrl = currentUrl.replace("tvpro5", "rtmp://");
		currentUrl = currentUrl.replace("tvpro6", "mmst://");
		currentUrl = currentUrl.replace("tvpro7", "rtsp://");
	}

	/**
	 * Extracts the stream link from the page content for the current source type
	 * @param str the page content specified
	 * @return the match result text
	 */
	private String parseLinkFromPage(final String str) {
		// Runs on the StreamLinkTask background thread and writes linkResult as a side effect. It
		// returns "Match!..." or "No Match", which onPostExecute tests only against the "e"
		// failure value.
		String retString;
		// Cuts the text between the first "<liveId>" and the next "</liveId>", URL-decodes it and
		// appends it to currentUrl. Example: "<liveId>ab%2Fc</liveId>" appends "ab/c".
		if (sourceType.equalsIgnoreCase("PAKTV")) {
			Pattern pattern = Pattern.compile("<liveId>");
			Pattern patternE = Pattern.compile("</liveId>");
			if (pattern.matcher(str).find()) {
				try {
					String liveId = URLDecoder.decode(str.split(pattern.toString())[1].split(patternE.toString())[0], "UTF-8");
					linkResult = currentUrl + liveId;
					Log.d("MediaPlayerDemo", "number of links found: " + linkResult);
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				retString = "No Match";
			}
		} else if (sourceType.equalsIgnoreCase("URLTV")) {
			// Prefix and suffix are taken from the marker string as regexes. The text after the
			// first prefix match, up to the first suffix match, is URL-decoded and stripped of
			// backslashes, and URLDecoder also turns '+' into a space.
			Pattern pattern = Pattern.compile(urlPrefixPattern);
			Pattern patternE = Pattern.compile(urlSuffixPattern);
			if (pattern.matcher(str).find()) {
				try {
					linkResult = URLDecoder.decode(str.split(pattern.toString())[1].split(patternE.toString())[0], "UTF-8")
							.replace("\\", "");
					Log.d("MediaPlayerDemo", "number of links found: " + linkResult);
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				retString = "No Match";
			}
		} else if (sourceType.equalsIgnoreCase("Asstro")) {
			// Cuts the link from the first `file: "` to the next double quote.
			Pattern pattern = Pattern.compile("file: \\\"");
			Pattern patternE = Pattern.compile("\\\"");
			if (pattern.matcher(str).find()) {
				try {
					linkResult = URLDecoder.decode(str.split(pattern.toString())[1].split(patternE.toString())[0], "UTF-8")
							.replace("\\", "");

					// replace any asstro server with the requested one
					if (currentUrl.contains("asstrotv3")) {
						if (linkResult.contains("assp2")) {
							linkResult = linkResult.replace("assp2", "assp3");
						}
						if (linkResult.contains("assp1")) {
							linkResult = linkResult.replace("assp1", "assp3");
						}
						if (linkResult.contains("assp4")) {
							linkResult = linkResult.replace("assp4", "assp3");
						}
					} else if (currentUrl.contains("asstrotv4")) {
						if (linkResult.contains("assp2")) {
							linkResult = linkResult.replace("assp2", "assp4");
						}
						if (linkResult.contains("assp1")) {
							linkResult = linkResult.replace("assp1", "assp4");
						}
						if (linkResult.contains("assp3")) {
							linkResult = linkResult.replace("assp3", "assp4");
						}
					} else if (currentUrl.contains("assp2")) {
						if (linkResult.contains("assp3")) {
							linkResult = linkResult.replace("assp3", "assp2");
						}
						if (linkResult.contains("assp1")) {
							linkResult = linkResult.replace("assp1", "assp2");
						}
						if (linkResult.contains("assp4")) {
							linkResult = linkResult.replace("assp4", "assp2");
						}
					} else if (currentUrl.contains("assp1")) {
						if (linkResult.contains("assp2")) {
							linkResult = linkResult.replace("assp2", "assp1");
						}
						if (linkResult.contains("assp3")) {
							linkResult = linkResult.replace("assp3", "assp1");
						}
						if (linkResult.contains("assp4")) {
							linkResult = linkResult.replace("assp4", "assp1");
						}
					}
					Log.d("MediaPlayerDemo", "number of links found: " + linkResult);
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				retString = "No Match";
			}
		} else if (sourceType.equalsIgnoreCase("Filmon")) {
			Pattern pattern = Pattern.compile("url\\\":\\\"rtmp:");
			Pattern patternE = Pattern.compile("\\\"");
			if (pattern.matcher(str).find()) {
				try {
					linkResult = "rtmp:" + URLDecoder.decode(str.split(pattern.toString())[1].split(patternE.toString())[0],
							"UTF-8").replace("\\", "");
					Log.d("MediaPlayerDemo", "number of links found: " + linkResult);

					// get channel name also
					Pattern namePattern = Pattern.compile("\\\"name\\\":\\\"");
					Pattern namePatternE = Pattern.compile("\\\",\\\"");
					if (namePattern.matcher(str).find()) {
						try {
							String name = URLDecoder.decode(str.split(namePattern.toString())[1].split(namePatternE.toString())[0],
									"UTF-8");
							linkResult = linkResult + "/" + name;
							Log.d("MediaPlayerDemo", "number of links found: " + linkResult);
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						} catch (UnsupportedEncodingException ex) {
							ex.printStackTrace();
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						}
					}
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
				retString = "Match!\nSee the debug file in 'sdcard/Movies'";
			} else {
				retString = "No Match";
			}
		} else {
			retString = "No Match";
		}
		return retString;
	}

	/**
	 * The method for parsing xml data containing the liveId
	 */
	public final void parseXmlLiveId(String str) throws IOException, XmlPullParserException {

		// Opens str on the calling background thread and always closes the stream in finally. The
		// loop stops at the first TEXT event whose last start tag was liveId and appends that text
		// to currentUrl in linkResult. If the document ends first, linkResult keeps the null set
		// by startUrlTask.
		InputStream xmlStream = null;
		try {
			String currentTag = null;
			URL url = new URL(str);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xmlStream = url.openStream();
			xpp.setInput(xmlStream, null);

			if (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				int eventType;
				// stop at the first text inside a liveId tag
				do {
					eventType = xpp.next();
					if (eventType == XmlPullParser.END_DOCUMENT) {
						return;
					}
					if (eventType == XmlPullParser.START_TAG) {
						currentTag = xpp.getName();
					}
				} while (eventType != XmlPullParser.TEXT || !"liveId".equals(currentTag));
				liveIdText = xpp.getText();
				linkResult = currentUrl + liveIdText;
				Log.d("MediaPlayerDemo", "The link is: " + liveIdText);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if (xmlStream != null) {
				xmlStream.close();
			}
		}
	}

	/**
	 * Parses the html specified to proper URL address
	 * @param str the page containing the URL
	 * @return the match result text
	 */
	private String parseHtmlLink(final String str) {
		// Tries `url = "http:` first and keeps that value when it names .flv or .mp4 or is longer
		// than 20 characters; otherwise it tries `url2 = "http:`. A short first value with no url2
		// stays in linkResult while "No Match" is returned.
		Pattern pattern = Pattern.compile("url = \\\"http:");
		Pattern patternE = Pattern.compile("\\\"");
		String retString;
		if (pattern.matcher(str).find()) {
			try {
				linkResult = "http:" + URLDecoder.decode(str.split(pattern.toString())[1].split(patternE.toString())[0], "UTF-8")
						.replace("\\", "");
				if (linkResult.contains(".flv") || linkResult.contains(".mp4") || linkResult.length() > 20) {
					return "Match!\nSee the debug file in 'sdcard/Movies'";
				}
				Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
				Pattern patternE2 = Pattern.compile("\\\"");
				if (pattern2.matcher(str).find()) {
					try {
						linkResult = "http:" + URLDecoder.decode(str.split(pattern2.toString())[1].split(patternE2.toString())[0],
								"UTF-8");
						Log.d("LINK", "number of links found: " + linkResult);
						return "Match!\nSee the debug file in 'sdcard/Movies'";
					} catch (UnsupportedEncodingException ex) {
					}
				}
				Log.d("LINK", "number of links found: " + linkResult);
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
				Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
				Pattern patternE2 = Pattern.compile("\\\"");
				if (pattern2.matcher(str).find()) {
					try {
						linkResult = "http:" + URLDecoder.decode(str.split(pattern2.toString())[1].split(patternE2.toString())[0],
								"UTF-8");
						Log.d("LINK", "number of links found: " + linkResult);
						return "Match!\nSee the debug file in 'sdcard/Movies'";
					} catch (UnsupportedEncodingException ex2) {
					}
				}
			}
			retString = "No Match";
		} else {
			Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
			Pattern patternE2 = Pattern.compile("\\\"");
			if (pattern2.matcher(str).find()) {
				retString = "No Match";
				try {
					linkResult = "http:"
							+ URLDecoder.decode(str.split(pattern2.toString())[1].split(patternE2.toString())[0], "UTF-8");
					Log.d("LINK", "number of links found: " + linkResult);
					retString = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException ex) {
				}
			} else {
				retString = "No Match";
			}
		}
		return retString;
	}

	public final void openExternalPlayer(String str) {
		currentUrl = str;

		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setDataAndType(Uri.parse(currentUrl), "video/*");
		startActivity(myIntent);
	}

	// Resets the VideoView to layout mode 1 after a configuration change. videoLayout itself is
	// unchanged, so the next double tap continues from its old value.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (videoView != null) {
			videoView.setVideoLayout(1, 0.0f);
		}
		Log.d("ORT", "" + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	// Adapter for the channel strip, built from channelList. Tiles are square, sized from
	// scaleFactor, and the item count is capped by screen size.
	public final class ChannelAdapter extends BaseAdapter
	{
		int count = 0;
		int itemSize = 120;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		private Context context;
		DisplayImageOptions displayOptions;
		int styleResId;
		private LayoutInflater inflater;
		private Bitmap placeholder;

		public ChannelAdapter(Context context) {
			this.context = context;
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_stub)
			.showImageOnFail(R.drawable.ic_stub)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			// styleResId is the resource of the first GalleryTheme attribute, or 0 when it is
			// absent. The array is recycled at once, as TypedArray requires.
			TypedArray array = 
					VideoTVPlayerActivity.this.obtainStyledAttributes(styles.StyleableAttrs.GalleryTheme);
			styleResId = array.getResourceId(0, 0);
			array.recycle();
			this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			// set the placeholder to the match the default size of the gallery widget
			this.placeholder = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stub), 80, 80, true);
		}

		/**
		 * Caps by the larger half-dimension: 500 and above gives 180, 251-499 gives 150, 171-250
		 * gives 80, and 170 or less gives 30. Example: 300 channels on a 400 screen show 150.
		 * Exactly one branch assigns count on every call.
		 */
		@Override
		public final int getCount()
		{
			if ( (screenWidth > 250) && (screenWidth < 500) ) {
				count = channelList.size();
				if ( count > 150 ) {
					count = 150;
				}
			}
			if ( (screenWidth <= 250) && (screenWidth > 170) ) {
				count = channelList.size();
				if ( count > 80 ) {
					count = 80;
				}
			}
			if ( screenWidth <= 170 ) {
				count = channelList.size();
				if ( count > 30 ) {
					count = 30;
				}
			}
			if ( screenWidth >= 500 ) {
				count = channelList.size();
				if ( count > 180 ) {
					count = 180;
				}
			}

			return count;
		}

		/**
		 * The position serves as both item and id; the tap listener reads rows from channelList
		 * itself.
		 */
		@Override
		public final Object getItem(final int item)
		{
			return item;
		}

		@Override
		public final long getItemId(final int id)
		{
			return id;
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent)
		{
			ViewHolder viewHolder;
			// A recycled view is the wrapper LinearLayout, and its first child carries the
			// ViewHolder tag set when it was built.
			LinearLayout layout = (LinearLayout) convertView;
			if (convertView == null)
			{
				layout = new LinearLayout(context);
				// Tile edge is 170 times scaleFactor, which gives 170, 119, 85 or 61 pixels for
				// the four bands.
				itemSize = (int) (170 * scaleFactor);
				Log.d("W", "" + itemSize);
				layout.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
				layout.setBackgroundResource(styleResId);

				// 250 and above uses the large item layout, while getCount puts exactly 250 in its
				// 80-item band.
				if (screenWidth >= 250) {
					convertView = inflater.inflate(R.layout.item_chanel_list, null);
				} else {
					convertView = inflater.inflate(R.layout.list_item_chanel, null);
				}
				convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.text_name_pin);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.imageitem_pin);
				convertView.setTag(viewHolder);
				layout.addView(convertView, 0);
			} else {
				viewHolder = (ViewHolder) layout.getChildAt(0).getTag();
			}

			Log.d("SIZE LIST", "" + channelList.size());

			// Wide screens load the "res" image, or show the "link" text when res is missing or
			// "defaulttv". The title is set to "link" afterwards on every screen, so the text
			// shows in both cases.
			if (channelList.size() > position) {
				if (screenWidth >= 250) { // default
					String channelText = channelList.get(position).get("res");
					if ( channelText == null ) {
						channelText = "defaulttv";
					}

					if ( channelText.equals("defaulttv") ) {
						viewHolder.title.setText(channelList.get(position).get("link"));
					} else {
						imageLoader.displayImage(channelText, viewHolder.image, displayOptions);
					}
					viewHolder.title.setTextSize(12);

					viewHolder.title.setBackgroundColor(
							VideoTVPlayerActivity.appContext.getResources()
							.getColor(R.color.transparent60));
					viewHolder.title.setTextColor(
							VideoTVPlayerActivity.appContext.getResources()
							.getColor(R.color.green));
				}
				viewHolder.title.setText(channelList.get(position).get("link"));
			}

			return layout;
		}

		public final class ViewHolder {
			public TextView title;
			public ImageView image;
		}
	}

	/**
	 * The request task class for retrieving GLARAB links
	 */
	private final class GlarabRequestTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... uri) {
			return get(uri);
		}

		@Override
		protected final void onPostExecute( String result ) {
			// A reply longer than 10 characters is read as four colon-separated fields, and fewer
			// fields throw here. Field three follows "viewer:" in the link, and a type field of
			// "tv" (any case) adds "_Low" to the stream name. An empty reply does nothing, and the
			// loading panel stays up.
			if (result.length() > 10) {
				String[] srcARR = result.split(":");
				String text;
				if (srcARR[3].equalsIgnoreCase("tv")) {
					text = "zixi://viewer:" + srcARR[2] + "@" + srcARR[0] + ":2077/" + srcARR[1] + "_Low";
				} else {
					text = "zixi://viewer:" + srcARR[2] + "@" + srcARR[0] + ":2077/" + srcARR[1];
				}

				Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);

				currentUrl = text;
				autoPlay = true;
				sourceType = "";
				restartPlayer();
			}
		}

		/**
		 * POSTs the '&'-separated name=value pairs in uri[0] as a form body. Each piece must
		 * contain '=', and a value is cut at any further '='. Returns the first line of a 200
		 * reply, or "" on another status, an SSL error, an I/O failure or an empty body.
		 */
		private String get(String... uri) {
			String srtstr = "";
			HttpEntity entity;
			try {
				HttpPost httpPost = new HttpPost("https://android.glarab.com:457/ajax.aspx");
				HttpClient httpClient = new DefaultHttpClient();

				// get POST parameters
				String[] feedURIs = uri[0].split("\\&");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(feedURIs.length);
				for (int i = 0; i < feedURIs.length; i++) {
					String[] nameValuePairSrc = feedURIs[i].split("\\=");
					String name = nameValuePairSrc[0];
					String value = nameValuePairSrc[1];

					nameValuePairs.add(new BasicNameValuePair(name, value));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse resp = httpClient.execute(httpPost);
				if (resp.getStatusLine().getStatusCode() != 200) {
					return "";
				}
				entity = resp.getEntity();
			} catch(SSLException e) {
				return srtstr;
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				entity = null;
			} catch (IOException e1) {
				e1.printStackTrace();
				entity = null;
			}

			if (entity != null) {
				BufferedReader reader;
				try {
					reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					reader = null;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					reader = null;
				} catch (IOException e) {
					e.printStackTrace();
					reader = null;
				}
				try {
					if (reader != null) {
						String line = reader.readLine();
						if (line != null) {
							return line;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return "";
		}
	}

	/**
	 * The AsyncTask method class for executing URL requests
	 */
	private final class StreamLinkTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... uri) {
			return streamLinkFetch(uri);
		}

		/**
		 * result is compared by reference, so only the "e" literal returned by streamLinkFetch
		 * selects the failure branch. On failure: a known swf address is swapped, or else the next
		 * playlist link goes through restartPlayer without being resolved again, or else the
		 * loading panel is hidden.
		 */
		@Override
		protected final void onPostExecute( String result ) {
			if (result == "e") {
				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.cdnbr.biz/swf/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);
					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.tv-msn.com/player/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);
					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else {
					if ( currentIndex < playlist.size() - 1 ) {
						currentIndex++;
						currentUrl = playlist.get(currentIndex);
						restartPlayer();
					} else {
						if (progressLayout != null) {
							progressLayout.setVisibility(View.GONE);
						}
						hideOverlayHandler.removeMessages(0);
						hideOverlayHandler.sendEmptyMessageDelayed(0, 300);
					}
				}
			} else if ( linkResult != null && linkResult.length() > 0 ) {
				// Any non-empty link becomes currentUrl, and the listed source types also restart
				// with autoPlay set. Clearing sourceType makes the later tests false, so only one
				// restart runs.
				currentUrl = linkResult;
				if ( ( sourceType.equalsIgnoreCase("URLTV") )
						|| ( sourceType.equalsIgnoreCase("PAKTV") ) ) {
					sourceType = "";
					autoPlay = true;
					restartPlayer();
				} 
				if ( sourceType.equalsIgnoreCase("Filmon") ) {
					sourceType = "";
					autoPlay = true;
					restartPlayer();
				} 
				if ( sourceType.equalsIgnoreCase("Asstro") ) {
					sourceType = "";
					autoPlay = true;
					restartPlayer();
				} 
			} else {
				// No link was found, so the same fallback as the failure branch above applies.
				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.cdnbr.biz/swf/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);

					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.tv-msn.com/player/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);

					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else {
					if ( currentIndex < playlist.size() - 1 ) {
						currentIndex++;
						currentUrl = playlist.get(currentIndex);

						restartPlayer();
					} else {
						if (progressLayout != null) {
							progressLayout.setVisibility(View.GONE);
						}
						hideOverlayHandler.removeMessages(0);
						hideOverlayHandler.sendEmptyMessageDelayed(0, 300);
					}
				}
			}
		}

		/**
		 * "e" means the fetch failed; "pak" means the XML path ran, even if it found no liveId.
		 * Other sources fetch the page with Jsoup, using a 30 s timeout, and return
		 * parseLinkFromPage's text.
		 */
		private String streamLinkFetch(String... uri) {
			String srtstr = "e"; 
			try {
				Log.d("MediaPlayerDemo", "doInBackground...");

				if (sourceType.equalsIgnoreCase("PAKTV")) {
					try {
						parseXmlLiveId(uri[0]);
						srtstr = "pak";
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						srtstr = "e";
					}
				} else {
					String htmlStr = Jsoup.connect(uri[0]).userAgent("Mozilla").timeout(30000).get().html();
					srtstr = parseLinkFromPage(htmlStr);
					Log.d("MediaPlayerDemo", "The link is: " + htmlStr);
				}
			} catch(IOException e) {
			}
			return srtstr;
		}
	}

	/**
	 * The AsyncTask class for resolving movie page links
	 */
	private final class HtmlLinkTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... uri) {
			return htmlLinkFetch(uri);
		}

		/**
		 * Plays only when a link was found, and the returned text is not checked. On failure
		 * nothing else happens, and the loading panel stays up.
		 */
		@Override
		protected final void onPostExecute( String result ) {
			if ( linkResult != null && linkResult.length() > 0 ) {
				currentUrl = linkResult;
				sourceType = "";
				autoPlay = true;
				restartPlayer();
				hideOverlayHandler.removeMessages(0);
				hideOverlayHandler.sendEmptyMessageDelayed(0, 4000);
			}
		}

		private String htmlLinkFetch(String... uri) {
			String srtstr = "e";
			try {
				// 60 s timeout. An I/O failure returns "e", which onPostExecute does not check.
				String htmlStr = Jsoup.connect(uri[0]).timeout(60000).userAgent("Mozilla").get().html();
				srtstr = parseHtmlLink(htmlStr);
				Log.d("HTML", "The link is: " + htmlStr);
			} catch (IOException e) {
			}
			return srtstr;
		}

		@Override
		public final void onPreExecute() {
		}
	}

	/**
	 * Gesture listener switching the video layout on double tap
	 */
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * onDoubleTapEvent and onDoubleTap return true and consume double taps; the other
		 * overrides leave taps, flings and presses to default handling.
		 */
		@Override
		public final boolean onSingleTapConfirmed(MotionEvent event) {
			return false;
		}

		@Override
		public final boolean onDoubleTapEvent(MotionEvent event) {
			return true;
		}

		@Override
		public final boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent event) {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event) {
			return false;
		}

		@Override
		public final void onLongPress(MotionEvent event) {
		}

		@Override
		public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public final boolean onDoubleTap(MotionEvent event) {
			// Cycles 0, 1, 2, 3, then back to 0.
			if (videoLayout == 3) {
				videoLayout = 0;
			} else {
				videoLayout++;
			}
			if (videoView != null) {
				videoView.setVideoLayout(videoLayout, 0.0f);
			}
			return true;
		}

		/**
		 * Scrolling keeps the overlay up until 4 s after the last movement.
		 */
		@Override
		public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
			hideOverlayHandler.removeMessages(0);
			hideOverlayHandler.sendEmptyMessageDelayed(0, 4000);
			Log.d("W", "" + distanceX);
			return super.onScroll(event1, event2, distanceX, distanceY);
		}
	}

	// loads sopcast engine in background
	public final class DelayedLoadTask extends AsyncTask<Object, Object, Object> {

		/**
		 * Written on the background thread when the engine reports ready; AsyncTask makes the
		 * write visible to onPostExecute.
		 */
		boolean loaded = false;
		private Context context;

		public DelayedLoadTask(Context c) {
			context = c;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);

			// The engine never became ready, so the usual fallback runs. The next link goes
			// through startPlayback and is resolved again, and this offline dialog offers only OK.
			if ( !loaded ) {

				// switch to another stream
				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.cdnbr.biz/swf/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);
					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
					SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
							Activity.MODE_PRIVATE);
					String oldLinkString = "http://www.tv-msn.com/player/player.swf";
					String linkString = preferences.getString(
							"BGPLAY", "http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(oldLinkString, linkString);
					restartPlayer();
					hideOverlayHandler.removeMessages(0);
					hideOverlayHandler.sendEmptyMessageDelayed(0, 3000);

				} else {
					if ( currentIndex < playlist.size() - 1 ) {
						currentIndex++;
						currentUrl = playlist.get(currentIndex);

						startPlayback();
					} else {
						if (progressLayout != null) {
							progressLayout.setVisibility(View.GONE);
						}
						hideOverlayHandler.removeMessages(0);
						hideOverlayHandler.sendEmptyMessageDelayed(0, 500);
						liveStatus = 0;

		    			AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
		    		    alert.setMessage("Streaming is offline! We will fix it soon. Thanks you!")
		    		       .setCancelable(false)
		    		       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
		    		           @Override
		    		           public void onClick(final DialogInterface dialog, final int id) {
		    		                dialog.cancel();
		    		                new UpdateCheckTask().execute();
		    		           }
		    		       });
		    			alert.create().show();
					}
				}
			}

			Log.d("START", "d.a()");
		}

		/**
		 * Polls SopEngine.isReady up to 35 times, waiting 800 ms per pass plus 500 ms when not
		 * ready, about 45.5 s in all. When ready, opening the external player is scheduled 9 s
		 * later and the loop ends.
		 */
		@Override
		protected final Object doInBackground(Object... params) {
			int i = 0;
			while (i < 35) {
				i++;
				try {
					Thread.sleep(800);
					if (!SopEngine.isReady()) {
						Thread.sleep(500);
						continue;
					}

					loaded = true;

			        // send message to the caller thread
			    	delayedLoadHandler.removeMessages(0);
			    	delayedLoadHandler.sendEmptyMessageDelayed(0, 9 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return 0;
				}
				// Only the ready path reaches this break; the not-ready path continues before it.
				break;
			}
			return 0;
		}
	}

	// Reports the channel and its live status to the update server in the background. The reply
	// body is read and discarded, and onPostExecute then sets the status to offline.
	private final class UpdateCheckTask extends AsyncTask<Void, Void, String> {

		private DefaultHttpClient client = new DefaultHttpClient();
		private HttpGet request = null;
		private boolean finished = false;
		int attempts = 0;

		@Override
		protected String doInBackground(final Void... arg0) {
			return checkUpdate();
		}

		@Override
		protected final void onPostExecute(final String result) {
			liveStatus = 0;
		}

		/**
		 * Sets updateChecking so that onInfo starts no second report. The SERVER preference is
		 * read and then replaced by the fixed default, so the request always goes there. The query
		 * carries the app name, the channel id and liveStatus as it is when the task runs.
		 * Timeouts are 3 s to connect and 5 s to read, I/O errors are swallowed, and the client is
		 * shut down in finally.
		 */
		private String checkUpdate() {
			updateChecking = true;
			System.currentTimeMillis();

			try {
				versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Date date = new Date(System.currentTimeMillis());

			SharedPreferences preferences = getSharedPreferences(packageName + "_preferences",
					Activity.MODE_PRIVATE);
			serverUrl = preferences.getString("SERVER", "http://www.update-server.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.update-server.example";

			("&and=ANDROID_" + Build.VERSION.RELEASE + "_" + URLEncoder.encode(Build.MODEL) + "&id=androidus&code="
					+ versionCode + "&time=" + date.toString()).replace("+", "_").replace(":", "_").replace(" ", "_");

			request = new HttpGet(serverUrl + "/checkupdatereporttv.php?appname=" + appContext.getString(R.string.appname)
					+ "&idtv=" + channelId + "&live=" + liveStatus);

			request.setHeader("User-Agent",
			"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			client.setParams(httpParameters);

			try {
				EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				client.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			Log.v("LINK", "got a reply from update server");

			return "";
		}

		@Override
		protected final void onPreExecute() {
		}
	}
}
