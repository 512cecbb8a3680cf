/*
 * Plays a channel's live or recorded stream through Vitamio, starting from a link passed in the
 * launching intent or picked from the channel strip. The link is split on ';' into a playlist of
 * alternatives. resolveSource decides per entry whether it plays as given or must first be
 * resolved by a background thread or AsyncTask. Every path ends in preparePlayback, which posts
 * message 9 to playerHandler to build and prepare the MediaPlayer. A 12-second watchdog, onError
 * and the retry handlers walk the playlist and end at the offline dialog, while other handlers
 * hide overlays and rotate ad units.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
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
import android.widget.Toast;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.LinkDatabase;
import fr.renvaren.braziltool.util.Base64Codec;
import sop.p2p.engine.SopEngine;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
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
import java.util.Random;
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
import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An activity that plays media using {@link VideoView}.
 */

@SuppressLint({ "ResourceAsColor", "ClickableViewAccessibility", "NewApi" })
public class PlayFlashRtmpActivity extends Activity implements SurfaceHolder.Callback,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
	static final String TAG = "MediaPlayerDemo";

	// Channel database for the current content type, chosen in onCreate from contentType; the
	// click listener turns a tapped row's id into that channel's stored link through it.
	private static ChannelDatabase db;
	// Remembers, per channel id, the playlist index that last reached buffering; onCreate and the
	// click listener read it into startIndex, and onInfo writes currentIndex into it on code 701.
	private static LinkDatabase favoritesDb;
	// Static and set in onCreate, cleared again in onDestroy; handlers, tasks and preparePlayback
	// test it for null before touching views or ads, so it also marks whether the activity is
	// still alive.
	static Context currentContext = null;
	// Static, so the value outlives one activity instance; hideControlsHandler and the banner
	// listener only show the ad container while this is true and adsDisabled is false.
	static boolean adsEnabled = false;
	// Taken from the intent's "type" extra, or "VIDEO" when there is no path extra. Many checks
	// use startsWith, so variants such as "VIDEOOFF" or "LISTTV..." share the behaviour of their
	// prefix.
	private static String contentType = "LIST";
	// Public Downloads directory; video downloads and APK downloads are written here, and the
	// install intents rebuild the same file URI from it plus downloadFileName.
	private static final File downloadDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	// Both patterns are compiled once in the static block and used only by resolveIp.
	private static Pattern ipv4Pattern;
	private static Pattern ipv6Pattern;
	static int appVersionCode;
	// Set to 1 when onInfo reports buffering start or end, or when P2P proxy playback is
	// scheduled, and back to 0 on failure or after a report; UpdateCheckTask sends it as the
	// "live" parameter.
	static int liveStatus;
	// Set by UpdateCheckTask and cleared only when a channel is tapped, so onInfo starts at most
	// one status report per channel selection.
	static boolean updateInProgress;
	protected String adUnitId;
	protected int adType;
	private int videoWidth;
	private int videoHeight;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private Bundle intentExtras;
	private AdView adView;
	private String interstitialUnitId;
	private LinearLayout loadingLayout;
	private TextView loadingText;
	private String channelId;
	private String resolvedLink;
	// Regular expressions taken from a "geturltv" link; extractLink uses the text between them on
	// the fetched page as the stream link.
	private String urlTvStartPattern, urlTvEndPattern;
	private String liveIdText;
	// Last "what" code from onInfo; errorRetryHandler declines to retry when it is 701 or 702.
	private int lastInfoCode;
	private AlertDialog.Builder offlineDialogBuilder;
	private AlertDialog offlineDialog;
	private AudioManager audioManager;
	private int maxVolume;
	private NewHorizontalScrollView horizontalSclviewview;
	private ImageView btnHidePin;
	private ImageView btnPinView;
	private int launchCount;
	// Null until playerHandler handles its first message, which sets "CP1252"; onCreate posts
	// message 7 before any tap is possible, so the Base64 decode in the click listener and
	// convertLink both use that charset.
	private String charsetName;
	// Rows from the channel database, non-favourites first and favourites appended; each row is
	// read by its "id", "link" and "res" keys, and the adapter and click listener index the same
	// positions.
	private List<HashMap<String, String>> channelData;
	private VideoView videoView;
	private GestureDetector gestureDetector;
	private ImageView rotationButton;
	private ImageView downloadButton;
	private String channelTitle;
	private String channelIcon;
	private DownloadManager downloadManager;
	// Id returned by DownloadManager.enqueue; downloadReceiver queries only this id when a
	// completion broadcast arrives.
	private long downloadId;
	private Uri downloadUri;
	private String installPackageName;
	Activity activity;
	InterstitialAd interstitialAd;
	ChannelAdapter channelAdapter;
	LinearListView horizontalListView;
	protected int adClickCount;
	// startIndex is the remembered working index for the channel; currentIndex is the entry being
	// played now and is what onInfo stores on buffering.
	protected int startIndex;
	protected int currentIndex;
	// Cycled 0, 1, 2, 3, 0 by a double tap and passed to VideoView.setVideoLayout.
	public int videoLayoutMode;
	// When true, the next tap on the rotation button pins the current orientation; when false, the
	// tap turns system auto-rotate on.
	protected boolean rotationLocked;
	protected String fileExtension;
	public String downloadFileName;
	protected MediaController mediaController;
	public String serverUrl;
	// Playback starts only once both videoSizeKnown and prepared are true; resetState clears both
	// before each new preparation.
	private boolean videoSizeKnown = false;
	private boolean prepared = false;
	// True once an AsyncTask resolver has produced a playable URL; surfaceCreated uses it to
	// restart playback when the surface is recreated without a player.
	private boolean resolveRequested = false;
	// Central mutable link. Resolvers rewrite it in place, some from background threads, and every
	// playback step reads it.
	private String currentUrl = "";
	private BannerView bannerView = null;
	private String packageName = "pack";
	// Set when onInfo reports 701; decides whether onError and the watchdog retry the same
	// playlist entry or move on. preparePlayback and resetState clear it.
	private boolean buffering = false;
	// Alternatives for one channel, split on ';'; channelIndex walks forward through them on
	// failure.
	ArrayList<String> playlist = new ArrayList<String>();
	// Selects the extraction rule in extractLink and the follow-up in LinkResolveTask; cleared
	// after a successful resolve.
	private String providerName = "";
	VerticalSeekBar volumeBar = null;
	VerticalSeekBar brightnessBar = null;
	// -1 means no value is captured yet; both seek bar handlers set these back to -1, so the next
	// change re-reads the current level.
	private int savedVolume = -1;
	private float screenBrightness = -1.0F;
	// Half the display size in pixels, replaced in onCreate by half of the larger side; it selects
	// scaleFactor, item layouts and the channel cap in ChannelAdapter.
	protected int halfWidth = 160;
	protected int halfHeight = 215;
	float scaleFactor = 1.0F;
	// Set by either close button; keeps the ad container hidden even when adsEnabled is true.
	protected boolean adsDisabled = false;
	private String extraText = "";
	// downloadStarted tells onDestroy that downloadReceiver may need unregistering;
	// downloadFinished, although set at enqueue time, stops onTouchEvent from offering the
	// download button again.
	boolean downloadStarted = false;
	boolean downloadFinished = false;

	// Registered only by the APK branch of openLink. On completion it checks the status of
	// downloadId and, if successful, offers to install the APK.
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor c = downloadManager.query(query);
				// An unknown id gives an empty cursor, so no dialog appears, but the cursor is
				// still closed below.
				if (c.moveToFirst()) {
					int columnIndex = c
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == c
							.getInt(columnIndex)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								currentContext);

						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("APK Download Completed");
						builder.setMessage("Update Now!");
						builder.setNeutralButton("Update",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										// Rebuilds the same file URI that openLink gave as the
										// download destination, so the installer opens the
										// downloaded file.
										intent.setDataAndType(
												Uri.parse(downloadDir.toURI()
														+ downloadFileName),
												"application/vnd.android.package-archive");

										startActivity(intent);

										// Unregistering here and clearing both flags keeps
										// onDestroy from unregistering a second time.
										unregisterReceiver(downloadReceiver);
										downloadStarted = false;
										downloadFinished = false;
									}
								});

						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				c.close();
			}
		}
	};

	// Either "DOWN" (download the stream) or "ADDTV" (save the channel as a favourite); set by
	// onTouchEvent and read by the download button.
	private String downloadMode = "DOWN";

	// Message 0 hides the overlay controls. Every caller removes any pending 0 before posting a
	// new one, so the most recent delay wins, for example 5 s after a touch or 2 s after
	// buffering.
	private Handler hideControlsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean pinEnabled = true;

			// The ad container stays only when ads are enabled and not closed by the user;
			// otherwise the container and both close buttons go.
			if (!adsEnabled || adsDisabled) {
				pinEnabled = false;
			}

			if (pinEnabled) {
				findViewById(R.id.adview).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.adview).setVisibility(View.GONE);
				btnHidePin.setVisibility(View.GONE);
				btnPinView.setVisibility(View.GONE);
			}
			brightnessBar.setVisibility(View.GONE);
			volumeBar.setVisibility(View.GONE);
			rotationButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			horizontalListView.setVisibility(View.GONE);
		}
	};

	protected boolean hardwareDecoder = false;

	// Main-thread worker: message 7 builds the channel strip adapter, message 9 builds the
	// MediaPlayer for currentUrl, and message 0 schedules an ad refresh.
	private final Handler playerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the first message posted in onCreate fixes the charset
			// used by later Base64 conversions.
			charsetName = "CP1252";

			// Picks the first banner unit and asks adHandler for an ad cycle 5 s later.
			if (msg.what == 0) {
				Log.d(TAG, "Temp is ");
				adUnitId = getString(R.string.keyadg1);
				Message message = new Message();
				message.what = 11;
				adHandler.sendMessageDelayed(message, 5000);

			} else if (msg.what == 7) {
				// Creates a fresh adapter over channelData and attaches it to the strip.
				channelAdapter = new ChannelAdapter(PlayFlashRtmpActivity.this);

				if (horizontalListView != null)
					horizontalListView.a(channelAdapter);

				channelAdapter.notifyDataSetChanged();

			} else if (msg.what == 9) {
				// Message 9 is posted only by preparePlayback, after resetState has cleared the
				// prepared and size flags.
				try {
					// Collapses runs of spaces so option splitting sees one separator; five spaces
					// become two after the first replace and one after the third.
					currentUrl = currentUrl.replaceAll("    ", " ");
					currentUrl = currentUrl.replaceAll("   ", " ");
					currentUrl = currentUrl.replaceAll("  ", " ");
					currentUrl = currentUrl.replaceAll("vq2cpart", ";");
					currentUrl = currentUrl.replaceAll("rtmpt", "rtmp");
					currentUrl = currentUrl.replaceAll("rtmpe", "rtmp");
					// Turns tag-style options such as "<swfUrl>http..." into the key=value form
					// parsed below.
					currentUrl = currentUrl.replace("<swfUrl>http", "swfUrl=http");
					currentUrl = currentUrl.replace("<pageUrl>http", "pageUrl=http");

					// Arms the 12-second watchdog; any onInfo callback cancels it, so only a
					// stream that reports nothing in 12 s is abandoned.
					nextChannelHandler.removeMessages(0);
					nextChannelHandler.sendEmptyMessageDelayed(0, 12000);

					// The loading overlay is kept hidden for VIDEO content types and shown for all
					// others.
					if (!contentType.startsWith("VIDEO"))
						loadingLayout.setVisibility(View.VISIBLE);
					else
						loadingLayout.setVisibility(View.GONE);

					// A player kept from an earlier attempt is reused; releasePlayer sets it to
					// null so the next attempt creates one with the current decoder choice.
					if (mediaPlayer == null) {
						mediaPlayer = new MediaPlayer(currentContext,
								hardwareDecoder);
					}

					// Form "getconn1 <url> key=value ...": each option token is mapped to an
					// "rtmp_" header for the player, and every Conn value is collected into one
					// header.
					if (currentUrl.startsWith("getconn1")) {
						// getconn1 <url> Conn=... playpath=...
						String conn = "";
						String component = "";
						currentUrl = currentUrl.replace("getconn1", "");
						// The prefix removal leaves a leading space, so parts[0] is an empty
						// string and the URL is parts[1].
						String[] parts = currentUrl.split(" ");
						int count = parts.length;
						HashMap<String, String> headers = new HashMap<String, String>();
						for (int in = 0; in < count; in++) {
							String temp = parts[in];
							if (temp.contains("Conn")) {
								if (in < count - 1) {
									conn += temp.replaceAll("Conn=", "")
											+ " ";
								} else {
									conn += temp.replaceAll("Conn=", "");
								}
							}
							if (temp.contains("playpath")) {
								component = temp.replaceAll("playpath=", "");
								headers.put("rtmp_playpath", component);
							}
							if (temp.contains("playlist")) {
								component = temp.replaceAll("playlist=", "");
								headers.put("rtmp_playlist", component);
							}
							if (temp.contains("swfUrl")) {
								component = temp.replaceAll("swfUrl=", "");
								headers.put("rtmp_swfurl", component);
							}
							if (temp.contains("swfVfy")) {
								component = temp.replaceAll("swfVfy=", "");
								headers.put("rtmp_swfverify", component);
							}
							// Keys are found with contains, not startsWith, so one token can fill
							// several headers; keep that in mind when adding a key whose name is
							// part of another.
							if (temp.contains("live")) {
								component = temp.replaceAll("live=", "");
								headers.put("rtmp_live", component);
							}
							if (temp.contains("pageUrl")) {
								component = temp.replaceAll("pageUrl=", "");
								headers.put("rtmp_pageurl", component);
							}
							if (temp.contains("app")) {
								component = temp.replaceAll("app=", "");
								headers.put("rtmp_app", component);
							}
							if (temp.contains("token")) {
								component = temp.replaceAll("token=", "");
								headers.put("rtmp_token", component);
							}
							if (temp.contains("timeout")) {
								component = temp.replaceAll("timeout=", "");
								headers.put("rtmp_timeout", component);
							}
							if (temp.contains("Buffer")) {
								component = temp.replaceAll("Buffer=", "");
								headers.put("rtmp_buffer", component);
							}
							if (temp.contains("flashVer")) {
								component = temp.replaceAll("flashVer=", "");
								headers.put("rtmp_flashver", component);
							}
							if (temp.contains("flush_interval")) {
								component = temp.replaceAll(
										"flush_interval=", "");
								headers.put("rtmp_flush_interval",
										component);
							}
							if (temp.contains("swfHash")) {
								component = temp.replaceAll("swfHash=", "");
								headers.put("rtmp_swfhash", component);
							}
							if (temp.contains("swfSize")) {
								component = temp.replaceAll("swfSize=", "");
								headers.put("rtmp_swfsize", component);
							}
							if (temp.contains("tcUrl")) {
								component = temp.replaceAll("tcUrl=", "");
								headers.put("rtmp_tcurl", component);
							}
							if (temp.contains("listen")) {
								component = temp.replaceAll("listen=", "");
								headers.put("rtmp_listen", component);
							}
						}
						// Added even when no Conn token was present, in which case the header is
						// an empty string.
						headers.put("rtmp_conn", conn);
						// The option names in the URL are rewritten to the spellings "conn=" and
						// "playPath=" before the URL is handed to the player with the headers.
						mediaPlayer.setDataSource(currentContext,
								Uri.parse(currentUrl.replace("Conn=", "conn=").replace("playpath=", "playPath=")), headers);

					} else if (currentUrl.startsWith("getconn")) {
						// Plain "getconn" form: the rest is used as the URL, with only the live
						// header set.
						HashMap<String, String> headers = new HashMap<String, String>();
						headers.put("rtmp_live", "1");
						currentUrl = currentUrl.replace("getconn", "");
						mediaPlayer.setDataSource(currentContext,
								Uri.parse(currentUrl.replace("Conn=", "conn=").replace("playpath=", "playPath=")), headers);

					} else if (currentUrl.startsWith("getbrazil")) {
						// Form
						// "getbrazil<url>vqpart<app>vqpart<playpath>vqpart<pageUrl>vqpart<swfUrl>[vqpart<token>[vqpart<timeout>]]";
						// fewer than five parts throws and ends in the catch below.
						String[] brazilParams = currentUrl.replace("getbrazil", "").split("vqpart");
						HashMap<String, String> headers = new HashMap<String, String>();
						headers.put("rtmp_app", brazilParams[1]);
						headers.put("rtmp_playpath", brazilParams[2]);
						headers.put("rtmp_pageurl", brazilParams[3]);
						headers.put("rtmp_swfurl", brazilParams[4]);
						// The same swf address is used for both the swf URL and swf verification.
						headers.put("rtmp_swfverify", brazilParams[4]);
						headers.put("rtmp_live", "1");

						// Index 5 is optional; without it the token header is sent as an empty
						// string.
						if (brazilParams.length > 5) {
							headers.put("token", brazilParams[5]);
						} else {
							headers.put("token", "");
						}
						if (brazilParams.length > 6) {
							headers.put("rtmp_timeout", brazilParams[6]);
						}
						// Always true here because several headers were just added.
						if (headers.size() > 0) {
							// The player URL is rebuilt in space-separated option form from the
							// parts, ending with " live=1".
							currentUrl = brazilParams[0]
									+ " playPath=" + brazilParams[2]
									+ " pageUrl=" + brazilParams[3]
									+ " swfUrl=" + brazilParams[4]
									+ " live=1";
							mediaPlayer.setDataSource(currentContext,
									Uri.parse(currentUrl),
									headers);
						}
					} else if (currentUrl.length() > 10) {
						// Links of ten characters or fewer match none of these branches and reach
						// setDisplay without a data source.
						if (currentUrl.substring(0, 4).equals("rtmp")) {
							// A bare rtmp URL with no spaces goes to setDataSource without
							// headers.
							String[] substrings = currentUrl.split(" ");
							if (substrings.length > 1) {
								HashMap<String, String> headers = new HashMap<String, String>();

								int count = substrings.length;
								for (int i = 0; i < count; i++) {
									String temp = substrings[i];
									String component = "";
									if (temp.contains("playpath")) {
										component = temp.replaceAll(
												"playpath=", "");
										headers.put("rtmp_playpath",
												component);
									}
									if (temp.contains("playlist")) {
										component = temp.replaceAll(
												"playlist=", "");
										headers.put("rtmp_playlist",
												component);
									}
									if (temp.contains("swfUrl")) {
										component = temp.replaceAll(
												"swfUrl=", "");
										headers.put("rtmp_swfurl",
												component);
									}
									if (temp.contains("swfVfy")) {
										component = temp.replaceAll(
												"swfVfy=", "");
										headers.put("rtmp_swfverify",
												component);
									}
									if (temp.contains("live")) {
										component = temp.replaceAll(
												"live=", "");
										headers.put("rtmp_live",
												component);
									}
									if (temp.contains("pageUrl")) {
										component = temp.replaceAll(
												"pageUrl=", "");
										headers.put("rtmp_pageurl",
												component);
									}
									if (temp.contains("app")) {
										component = temp.replaceAll(
												"app=", "");
										headers.put("rtmp_app",
												component);
									}
									if (temp.contains("token")) {
										component = temp.replaceAll(
												"token=", "");
										headers.put("rtmp_token",
												component);
									}
									if (temp.contains("timeout")) {
										component = temp.replaceAll(
												"timeout=", "");
										headers.put("rtmp_timeout",
												component);
									}
									// Unlike the getconn1 form, each Conn token here replaces the
									// previous value, so the last one wins.
									if (temp.contains("Conn")) {
										component = temp.replaceAll(
												"Conn=", "");
										headers.put("rtmp_conn",
												component);
									}
									if (temp.contains("Buffer")) {
										component = temp.replaceAll(
												"Buffer=", "");
										headers.put("rtmp_buffer",
												component);
									}
									if (temp.contains("flashVer")) {
										component = temp.replaceAll(
												"flashVer=", "");
										headers.put("rtmp_flashver",
												component);
									}
									if (temp.contains("flush_interval")) {
										component = temp
												.replaceAll(
														"flush_interval=",
														"");
										headers.put(
												"rtmp_flush_interval",
												component);
									}
									if (temp.contains("swfHash")) {
										component = temp.replaceAll(
												"swfHash=", "");
										headers.put("rtmp_swfhash",
												component);
									}
									if (temp.contains("swfSize")) {
										component = temp.replaceAll(
												"swfSize=", "");
										headers.put("rtmp_swfsize",
												component);
									}
									if (temp.contains("tcUrl")) {
										component = temp.replaceAll(
												"tcUrl=", "");
										headers.put("rtmp_tcurl",
												component);
									}
									if (temp.contains("listen")) {
										component = temp.replaceAll(
												"listen=", "");
										headers.put("rtmp_listen",
												component);
									}
								}
								// The headers map is empty only when no token contained a known
								// key; the plain string form is used then.
								if (headers.size() > 0) {
									mediaPlayer.setDataSource(
											currentContext,
											Uri.parse(currentUrl.replace("Conn=", "conn=").replace("playpath=", "playPath=")),
											headers);
								} else {
									mediaPlayer
											.setDataSource(currentUrl);
								}

							} else {
								mediaPlayer.setDataSource(currentUrl);
							}

						} else
							mediaPlayer.setDataSource(currentUrl);
					}

					// prepareAsync returns at once; playback starts later when onPrepared and
					// onVideoSizeChanged have both fired.
					mediaPlayer.setDisplay(surfaceHolder);
					mediaPlayer.prepareAsync();

					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					// Hands the same player to the VideoView so its controller and layout work on
					// this stream.
					videoView.setVideoPath(currentUrl, mediaPlayer);
				} catch (Exception e) {
					// Failures are only logged; the watchdog armed above is still pending, so the
					// next entry is tried after 12 s.
					Log.e(TAG, "error: " + e.getMessage(), e);
				}
			} else {
				Log.d(TAG, "Temp is ");
			}
		}
	};

	// savedAutoRotate holds the system auto-rotate value at start (-1 until read) so onDestroy can
	// restore it.
	private int savedAutoRotate = -1;
	private int autoRotateState = -1;

	// Background resolvers post message 0 here so preparePlayback runs on the main thread;
	// removing first merges a duplicate post from the retry path into one.
	private Handler streamHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			preparePlayback();
		}
	};

	// Posted 8 s after an error during buffering. If buffering has not started or ended since, the
	// current entry at channelIndex is reloaded, except for the last entry, which only clears the
	// flag.
	private Handler errorRetryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (lastInfoCode != 701 && buffering && lastInfoCode != 702) {
				if (channelIndex < playlist.size() - 1) {
					// reconnect the current stream
					currentUrl = playlist.get(channelIndex);
					currentIndex = channelIndex;
					buffering = false;
					resolveSource();
				} else
					buffering = false;
			} else
				buffering = false;
		}
	};

	// Polls every 500 ms until mediaPlayer is null, then normalises the link and resolves it; used
	// when a channel is tapped while a player still exists.
	private Handler playerWaitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mediaPlayer == null) {
				playerWaitHandler.removeMessages(0);
				fixTokens();
				resolveSource();
			} else {
				playerWaitHandler.removeMessages(0);
				playerWaitHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	};

	// Watchdog fired 12 s after preparation when no onInfo arrived. It releases the player and
	// chooses between retrying the same entry, swapping a swf address, moving to the next entry or
	// giving up.
	private Handler nextChannelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			releasePlayer();
			// Buffering had started, so the same entry is reloaded rather than skipped.
			if (buffering) {

				if (channelIndex < playlist.size() - 1) {
					currentUrl = playlist.get(channelIndex);
					currentIndex = channelIndex;
					buffering = false;
					resolveSource();
				}

			} else if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

				// For the first hard-coded swf address, the stored "BGPLAY" preference, or the
				// second address as default, is swapped in and the same entry is replayed.
				SharedPreferences pre = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE);
				String bg = pre.getString("BGPLAY",
						"http://www.tv-msn.com/player/player.swf");

				currentUrl = currentUrl.replace(
						"http://www.cdnbr.biz/swf/player.swf", bg);

				preparePlayback();
				hideControlsHandler.removeMessages(0);
				hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
			} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {

				// The second swf address is replaced the same way, with a different default, so a
				// link can step through up to two substitutions.
				SharedPreferences pre = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE);
				String bg = pre.getString("BGPLAY",
						"http://www.tv-msn.com/player/player5.swf");

				currentUrl = currentUrl.replace(
						"http://www.tv-msn.com/player/player.swf", bg);

				preparePlayback();
				hideControlsHandler.removeMessages(0);
				hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
			} else if (channelIndex < playlist.size() - 1) {

				// A remembered start index restarts the walk: with three entries and startIndex 2,
				// a failure sets channelIndex 0, then 1 is played; the next failure plays 2; after
				// that the offline dialog appears.
				if (startIndex > 0) {
					channelIndex = 0;
					startIndex = 0;
				}

				// try the next stream
				channelIndex++;
				currentUrl = playlist.get(channelIndex);
				currentIndex = channelIndex;
				resolveSource();

			} else {
				// Last entry failed: the overlays go, the channel is reported as not live, and the
				// offline dialog appears while the activity is alive.
				if (loadingLayout != null)
					loadingLayout.setVisibility(View.GONE);
				hideControlsHandler.removeMessages(0);
				hideControlsHandler.sendEmptyMessageDelayed(0, 500);

				liveStatus = 0;
				if (currentContext != null)
					offlineDialog.show();
			}
		}
	};

	// Playlist position used by the failover steps; it is reset to 0 on each tap and by "Play
	// Again", and differs from currentIndex when a remembered startIndex was used.
	private int channelIndex = 0;

	// Message 11 runs an ad cycle, messages 8 and 9 create the interstitial if none exists; the
	// first cycle is posted from onCreate, and each loaded banner schedules the next.
	private final Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 11 && currentContext != null) {
				SharedPreferences pre = getSharedPreferences(packageName
						+ "_preferences", Context.MODE_PRIVATE);
				btnHidePin.setVisibility(View.GONE);
				btnPinView.setVisibility(View.GONE);
				// Ads are set up only when the stored "TYPEADS" preference is "ADMOB"; adsEnabled
				// then follows the "CLOSEADS" preference.
				if (pre.getString("TYPEADS", "ADMOBNO").equalsIgnoreCase(
						"ADMOB")) {
					interstitialUnitId = currentContext.getString(R.string.keyadintg1);
					adUnitId = currentContext.getString(R.string.keyadg1);
					if (pre.getString("CLOSEADS", "NO").equalsIgnoreCase("YES"))
						adsEnabled = true;
					else
						adsEnabled = false;
					// Content types starting with "VIDEOOFF" get no banner.
					if (!contentType.startsWith("VIDEOOFF")) {
						adView = new AdView(currentContext);
						Random r = new Random();
						int Low = 1;
						int High = 100;
						// nextInt(99) + 1 gives 1 to 99; 25 values pick each of the first two unit
						// sets below and the other 49 pick the third, for example 6 gives 6 % 4 ==
						// 2 and the third key pair.
						int adsGroup = r.nextInt(High - Low) + Low;

						Low = 1;
						High = 50;
						// Sizes come from 1 to 49: remainder 0 gives the medium rectangle and
						// forces ads on, 1 a banner, 2 a large banner, 3 a smart banner with
						// adType 0; 12 gives the medium rectangle.
						int adsSize = r.nextInt(High - Low) + Low;

						if (adsGroup % 4 == 1) {
							adUnitId = currentContext.getString(R.string.keyadg1);
							interstitialUnitId = currentContext.getString(R.string.keyadintg1);
						} else if (adsGroup % 4 == 2) {
							adUnitId = currentContext.getString(R.string.keyadg3);
							interstitialUnitId = currentContext.getString(R.string.keyadintg3);
						} else {
							adUnitId = currentContext.getString(R.string.keyadg2);
							interstitialUnitId = currentContext.getString(R.string.keyadintg2);
						}

						if (adsSize % 4 == 0) {
							adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
							adType = 1;
							adsEnabled = true;
						} else if (adsSize % 4 == 1) {
							adView.setAdSize(AdSize.BANNER);
							adType = 1;
						} else if (adsSize % 4 == 2) {
							adView.setAdSize(AdSize.LARGE_BANNER);
							adType = 1;
						} else {
							adType = 0;
							adView.setAdSize(AdSize.SMART_BANNER);
						}
						adView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						adView.setAdUnitId(adUnitId);

						// adType decides which close button appears: 1 shows the pin button, 0 the
						// hide button.
						adView.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
								if (adsEnabled && !adsDisabled) {
									findViewById(R.id.adview).setVisibility(
											View.VISIBLE);
									if (adType == 1) {
										btnPinView.setVisibility(View.VISIBLE);
										btnHidePin.setVisibility(View.GONE);
									} else {
										btnHidePin.setVisibility(View.VISIBLE);
										btnPinView.setVisibility(View.GONE);
									}
								} else {
									findViewById(R.id.adview).setVisibility(
											View.GONE);
									btnHidePin.setVisibility(View.GONE);
									btnPinView.setVisibility(View.GONE);
								}

								// A loaded banner schedules the next cycle after 90 s, so the unit
								// and size are re-chosen every cycle.
								Message msg = new Message();
								msg.what = 11;
								adHandler.sendMessageDelayed(msg, 90000);
							}

							@Override
							public void onAdFailedToLoad(int reason) {
								// A failed banner retries after 15 s with the third banner unit.
								adUnitId = getString(R.string.keyadg3);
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
						// The container is emptied first so only the newest banner is attached.
						RelativeLayout r1 = (RelativeLayout) findViewById(R.id.adview);
						r1.removeAllViews();
						r1.addView(adView);
						adView.loadAd(new AdRequest.Builder().build());
					}

					// Created only once per activity; onDestroy shows it if it has loaded.
					if (interstitialAd == null) {
						interstitialAd = new InterstitialAd(currentContext);
						interstitialAd.setAdUnitId(interstitialUnitId);

						interstitialAd.loadAd(new AdRequest.Builder().build());
						interstitialAd.setAdListener(new InterstitialAdListener(currentContext) {
							@Override
							public void onAdLoaded() {
								super.onAdLoaded();
							}

							@Override
							public void onAdFailedToLoad(int i) {
								super.onAdFailedToLoad(i);
								// On failure the third interstitial unit is chosen and message 8
								// is posted 20 s later; message 8 acts only while interstitialAd
								// is null.
								interstitialUnitId = currentContext.getString(R.string.keyadintg3);
								Message msg = new Message();
								msg.what = 8;
								adHandler.sendMessageDelayed(msg, 20000);
							}
						});
					}

					Log.d("HANDLER", "Temp is ");
				}
			} else if (msg.what == 8) {
				if (interstitialAd == null) {
					interstitialAd = new InterstitialAd(currentContext);
					interstitialAd.setAdUnitId(interstitialUnitId);

					interstitialAd.loadAd(new AdRequest.Builder().build());
					interstitialAd.setAdListener(new InterstitialAdListener(currentContext) {
						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}

						@Override
						public void onAdFailedToLoad(int i) {
							super.onAdFailedToLoad(i);
							interstitialUnitId = currentContext.getString(R.string.keyadintg1);
							Message msg = new Message();
							msg.what = 9;
							adHandler.sendMessageDelayed(msg, 60000);
						}
					});
				}
			} else if (msg.what == 9 && interstitialAd == null) {
				// Message 9 builds the interstitial only while interstitialAd is null; on failure
				// the second unit is chosen and message 8 follows after 60 s.
				interstitialAd = new InterstitialAd(currentContext);
				interstitialAd.setAdUnitId(interstitialUnitId);

				interstitialAd.loadAd(new AdRequest.Builder().build());
				interstitialAd.setAdListener(new InterstitialAdListener(currentContext) {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
						interstitialUnitId = currentContext.getString(R.string.keyadintg2);
						Message msg = new Message();
						msg.what = 8;
						adHandler.sendMessageDelayed(msg, 60000);
					}
				});
			}
		}
	};

	// Posted by ServerWaitTask 25 s after the P2P engine reports ready; plays the engine's local
	// HTTP output.
	private Handler delayedStartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setAndPlay("http://" + SopEngine.host + ":" + SopEngine.port);
			liveStatus = 1;
		}
	};

	// select a channel in list
	LinearListView.c channelClickListener = new LinearListView.c() {

		private String selectedTitle;

		@Override
		public void a(View v, int position) {
			releasePlayer();
			// Clearing the flag lets the next buffering start send a fresh status report for the
			// new channel.
			updateInProgress = false;
			if (loadingLayout != null)
				loadingLayout.setVisibility(View.GONE);

			// The adapter writes each row's "link" value into this view, so that text becomes the
			// title.
			TextView tvName = (TextView) v.findViewById(R.id.text_name_pin);
			if (null != tvName) {
				selectedTitle = (String) tvName.getText();
			}

			loadingText.setText(selectedTitle + " Loading...");
			channelTitle = selectedTitle;
			if (contentType.equalsIgnoreCase("FILME")
					|| contentType.startsWith("VIDEO")
					|| contentType.startsWith("LISTTV")
					|| currentUrl.contains("sop://"))
				mediaController.setFileName(channelTitle);

			// Stays "0" for a position beyond channelData, and then currentUrl keeps its previous
			// value.
			String idchannel = "0";
			if (position < channelData.size()) {
				idchannel = channelData.get(
						position).get("id");
				if (idchannel != null && idchannel.length() > 0) {
					currentUrl = db.getLinkById(Integer
							.parseInt(idchannel));
				}
			}

			// Links of five characters or fewer are ignored, leaving the previous playback
			// untouched.
			if (currentUrl.length() > 5) {
				try {
					// Stored links are Base64 text; decoding uses the charset set by playerHandler
					// and is the inverse of convertLink.
					currentUrl = new String(Base64Codec.decode(currentUrl
							.getBytes(charsetName)), charsetName);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// viettv01= http://
				// viettv02= rtsp://
				// viettv03= mms://
				// viettv04= mmsh://

				currentUrl = currentUrl.replace("viettv01", "http://");
				currentUrl = currentUrl.replace("viettv02", "rtsp://");
				currentUrl = currentUrl.replace("viettv03", "mms://");
				currentUrl = currentUrl.replace("viettv04", "mmsh://");

				currentUrl = currentUrl.replace("tvpro5", "rtmp://");
				currentUrl = currentUrl.replace("tvpro6", "mmst://");
				currentUrl = currentUrl.replace("tvpro7", "rtsp://");
				StringTokenizer tk = new StringTokenizer(currentUrl, ";");
				int count = tk.countTokens();
				playlist.clear();
				for (int j = 0; j < count; j++) {
					playlist.add(tk.nextToken());
				}

				if (playlist != null && playlist.size() == 0)
					playlist.add(currentUrl);

				// A remembered index beyond the playlist size falls back to entry 0.
				startIndex = favoritesDb.getLinkId(idchannel);

				if (playlist.size() > startIndex) {
					currentUrl = playlist.get(startIndex);
					currentIndex = startIndex;
				} else
					currentUrl = playlist.get(0);

				channelId = idchannel;
				channelIndex = 0;
				if (currentUrl.startsWith("go://"))
					openLink(currentUrl);
				else {
					// With no player the link is resolved at once; otherwise playerWaitHandler
					// waits for the player to be gone first.
					if (mediaPlayer == null) {
						fixTokens();
						resolveSource();
					} else {
						playerWaitHandler.removeMessages(0);
						playerWaitHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			}

			channelId = idchannel;
		}

	};

	static {
		// The IPv4 pattern accepts four dot-separated numbers from 0 to 255; the IPv6 pattern
		// accepts only the full eight-group form without "::".
		try {
			ipv4Pattern = Pattern
					.compile(
							"(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])",
							Pattern.CASE_INSENSITIVE);
			ipv6Pattern = Pattern.compile(
					"([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}",
					Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
		}
		appVersionCode = 0;
		liveStatus = 0;
		updateInProgress = false;
	}

	// Sets up the window, controls and ads, reads the link and content type from the intent,
	// builds the playlist and channel list, then starts resolution of the chosen entry.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the Vitamio native libraries nothing else is set up; LibsChecker handles that
		// case.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		setContentView(R.layout.mediaplayer_2);
		currentContext = this;
		activity = this;
		Message message = new Message();
		message.what = 11;
		// The first ad cycle runs 10 s after start.
		adHandler.sendMessageDelayed(message, 10000);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		favoritesDb = new LinkDatabase(currentContext, "linkfavplaytvok.db");
		// Measure screen
		Display display = ((WindowManager) currentContext
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// For a 1080x1920 screen the halves are 540 and 960, the larger 960 is kept and
		// scaleFactor stays 1; for 480x800 it is 400 and scaleFactor becomes 0.7. Exactly 500
		// leaves the initial 1.0.
		halfWidth = display.getWidth() / 2;
		halfHeight = display.getHeight() / 2;
		Log.d("ƯH", halfWidth + "-" + halfHeight);

		if (halfWidth < halfHeight)
			halfWidth = halfHeight;
		if (halfWidth > 500)
			scaleFactor = 1f;
		if (halfWidth > 250 && halfWidth < 500)
			scaleFactor = 0.7f;
		if (halfWidth <= 250 && halfWidth > 170)
			scaleFactor = 0.5f;
		if (halfWidth <= 170)
			scaleFactor = 0.36f;

		// A zero or negative window value is replaced by 0.5, so the brightness seek bar has a
		// starting point.
		screenBrightness = getWindow().getAttributes().screenBrightness;
		if (screenBrightness <= 0)
			screenBrightness = 0.5f;
		if (screenBrightness < 0.01f)
			screenBrightness = 0.01f;
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = screenBrightness;
		if (layout.screenBrightness > 1) {
			layout.screenBrightness = 1F;
		} else if (layout.screenBrightness < 0.01f) {
			layout.screenBrightness = 0.01F;
		}
		getWindow().setAttributes(layout);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		brightnessBar = (VerticalSeekBar) findViewById(R.id.light_Seekbar);
		// The seek bar works in fifteenths: brightness 0.5 gives progress 7, and progress 9 later
		// gives 0.6.
		brightnessBar.setProgress((int) (screenBrightness * 15));
		Log.d("VOL0", "v " + getWindow().getAttributes().screenBrightness);
		brightnessBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						changeBrightness(progress / 15.0F);
						savedVolume = -1;
						screenBrightness = -1;
						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 500);
					}
				});

		volumeBar = (VerticalSeekBar) findViewById(R.id.volume_Seekbar);
		// The bar starts at the raw stream volume while changes are scaled by progress/15, so the
		// two agree when the maximum volume is 15; with that maximum, progress 9 sets volume 9.
		volumeBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBarVolume,
							int progress, boolean fromUser) {
						changeVolume(progress / 15.0F);
						savedVolume = -1;
						screenBrightness = -1;
						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 500);
					}
				});

		launchCount++;

		// "OK" sends a status report; "Play Again" restarts at playlist entry 0 through
		// resolveSource.
		offlineDialogBuilder = new AlertDialog.Builder(currentContext);
		offlineDialogBuilder
				.setMessage(
						"Streaming is offline! "
								+ "We will fix it soon. Thanks you!")
				.setCancelable(false)
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								new UpdateCheckTask().execute();
							}
						})
				.setPositiveButton("Play Again",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								channelIndex = 0;
								currentUrl = playlist.get(channelIndex);
								currentIndex = channelIndex;
								resolveSource();
							}
						});

		offlineDialog = offlineDialogBuilder.create();

		mediaController = new MediaController(this);
		videoView = (VideoView) findViewById(R.id.surface_view);
		videoView.requestFocus();

		// Any touch on the video shows the ad container and pushes the auto-hide 5 s ahead;
		// returning false leaves the event to the view.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.adview).setVisibility(View.VISIBLE);

				hideControlsHandler.removeMessages(0);
				hideControlsHandler.sendEmptyMessageDelayed(0, 5000);

				Log.d("TOUCH", "HAY2");
				return false;
			}
		});

		videoView.requestFocus();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setPlaybackSpeed(1.0f);
			}
		});

		// Double taps reach GestureListener through onTouchEvent.
		gestureDetector = new GestureDetector(this, new GestureListener());

		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnVideoSizeChanged(this);
		videoView.setOnPreparedListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.progressBarL);
		loadingText = (TextView) findViewById(R.id.txtLoading);

		// Get the SurfaceHolder, and register the callback
		surfaceHolder = videoView.getHolder();
		// The activity's surface callbacks attach the player to the display and restart playback
		// when the surface returns.
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);

		// lock screen rotation button
		rotationButton = (ImageView) findViewById(R.id.iconrolation);
		// With the flag set, the tap pins the screen to its current orientation and clears the
		// flag; otherwise it enables system auto-rotate, lets the sensor decide and sets the flag.
		rotationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rotationLocked) {
					rotationLocked = false;
					rotationButton
							.setImageResource(R.drawable.tv_rolationlock);
					String orientation = getOrientationName(currentContext);
					if (orientation.equals("portrait"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (orientation.equals("reverse portrait"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					if (orientation.equals("landscape"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					if (orientation.equals("reverse landscape"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

				} else {
					rotationLocked = true;
					rotationButton.setImageResource(R.drawable.tv_rolation);
					setAutoRotate(currentContext.getContentResolver(), true);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		});

		downloadButton = (ImageView) findViewById(R.id.icondownload);
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (downloadMode.equalsIgnoreCase("DOWN")) {

					// The file is named from the channel title plus the first known extension in
					// the URL; an existing file of that name is not downloaded again.
					fileExtension = fileExtension(currentUrl);

					downloadFileName = channelTitle + "." + fileExtension;
					File file = new File(downloadDir, downloadFileName);

					if (!file.exists()) {
						downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						DownloadManager.Request request = new DownloadManager.Request(
								Uri.parse(currentUrl));
						downloadUri = Uri.parse(downloadDir.toURI()
								+ downloadFileName);
						request.setDestinationUri(downloadUri);
						if (Build.VERSION.SDK_INT >= 11) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}

						downloadId = downloadManager.enqueue(request);
						downloadStarted = true;
						// Setting downloadFinished at enqueue time stops onTouchEvent from
						// offering the button again for this stream.
						downloadFinished = true;
						downloadButton.setVisibility(View.GONE);
						Toast.makeText(currentContext,
								"DOWNLOAD VIDEO STARTED", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (downloadMode.equalsIgnoreCase("ADDTV")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							currentContext);
					builder.setMessage(
							"You want to add this "
									+ "channel to Favorite list?")
							.setCancelable(false)
							.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

											// The link is stored Base64-encoded, the same form the
											// channel database uses for other rows.
											String encodedLink = convertLink(currentUrl);
											// Add tv channel to list
											ChannelDatabase db = new ChannelDatabase(
													currentContext, "Chanelstvnewplay.db");

											// New ids are five-digit numbers from 10000 to 49999,
											// so an id found later for this title has length 5 and
											// takes the update branch.
											int randomNum = new Random().nextInt(40000) + 10000;

											String idchannel = db.getIdByName(channelTitle);

											if (idchannel.length() < 5)
												db.insertFavoriteChannel(
														randomNum,
														channelTitle,
														channelTitle,
														encodedLink, channelIcon, 1, 800000 + randomNum);
											else
												db.updateChannelDetails(
														idchannel,
														channelTitle,
														channelTitle, encodedLink,
														channelIcon);

											db.close();

											Toast.makeText(
													currentContext,
													channelTitle
															+ " is Added",
													Toast.LENGTH_SHORT)
													.show();
										}
									});
					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		// Handle the starting Intent:
		intentExtras = getIntent().getExtras();

		// A "path" extra is read first; a data URI below overrides it with its path.
		if (intentExtras != null) {
			if (getIntent().hasExtra("path")) {
				currentUrl = getIntent().getStringExtra("path");
			}
		}

		if (getIntent().getData() != null) {
			currentUrl = getIntent().getData().getPath();
		} else {
			if (TextUtils.isEmpty(currentUrl)) {
				if (intentExtras != null) {
					currentUrl = getIntent().getStringExtra("path");
				}
				if (TextUtils.isEmpty(currentUrl)) {
					// Without any link a fixed file on external storage is used.
					currentUrl = Environment.getExternalStorageDirectory()
							+ "/video/0.flv";
				}
			}
		}
		// Stops any P2P session left over from an earlier instance before a new one can start.
		SopEngine.reset();

		StringTokenizer tk = new StringTokenizer(currentUrl, ";");
		int count = tk.countTokens();
		for (int j = 0; j < count; j++) {
			playlist.add(tk.nextToken());
		}

		if (getIntent().hasExtra("path")) {
			// Both the "idchanel" and the "idchannel" extra spellings are accepted.
			channelId = getIntent().hasExtra("idchanel") ? getIntent().getStringExtra("idchanel") : getIntent().getStringExtra("idchannel");
			channelTitle = getIntent().getStringExtra("title");
			contentType = getIntent().getStringExtra("type");
		} else {
			channelId = "100";
			channelTitle = "";
			contentType = "VIDEO";
		}

		// FILME and VIDEO content is decoded in hardware; everything else in software, until a
		// local proxy URL turns it on in preparePlayback.
		if (contentType.equals("FILME") || contentType.startsWith("VIDEO")) {
			hardwareDecoder = true;
		} else {
			hardwareDecoder = false;
		}
		videoView.setHardwareDecoder(hardwareDecoder);

		loadingText.setBackgroundColor(getResources().getColor(R.color.article_title));
		loadingText.setText(channelTitle + " Loading...");
		if (currentUrl.contains("sop://"))
			loadingLayout.setVisibility(View.VISIBLE);
		currentContext = this;
		activity = this;
		packageName = currentContext.getPackageName();
		startIndex = favoritesDb.getLinkId(channelId);
		currentIndex = 0;

		if (playlist != null && playlist.size() == 0)
			playlist.add(currentUrl);

		// With playlist ["a", "b"] and startIndex 1 the second entry plays; startIndex 5 falls
		// back to entry 0 with currentIndex left at 0.
		if (playlist.size() > startIndex) {
			currentUrl = playlist.get(startIndex);
			currentIndex = startIndex;
		} else
			currentUrl = playlist.get(0);

		SharedPreferences pre = getSharedPreferences(packageName
				+ "_preferences", Context.MODE_PRIVATE);
		// For notification launches the category id is stored under "NOTIFYID" in the app
		// preferences.
		if (contentType.equalsIgnoreCase("NOTIFY")) {
			int idcat = getIntent().getIntExtra("idcat", 0);
			SharedPreferences.Editor edit = pre.edit();
			edit.putInt("NOTIFYID", idcat);
			edit.commit();
		}

		if (contentType.equalsIgnoreCase("FILME")
				|| contentType.startsWith("VIDEO")
				|| contentType.startsWith("LISTTV") || currentUrl.contains("sop://")) {
			videoView.setMediaController(mediaController);
		}

		if (contentType.startsWith("LISTTV"))
			channelIcon = getIntent().getStringExtra("icontv");

		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// Each content type reads its own channel database file; unknown types use the general
		// one.
		if (contentType.equals("SERIES")) {
			db = new ChannelDatabase(currentContext, "Chanelstvnewseriesplay.db");
		} else if (contentType.equals("LISTTV")
				|| contentType.equals("FILME")) {
			db = new ChannelDatabase(currentContext, "Chanelstvnewlisttvplay.db");
		} else if (contentType.equals("SPORT")) {
			db = new ChannelDatabase(currentContext, "Chanelstvsportplay.db");
		} else if (contentType.equals("Film")) {
			db = new ChannelDatabase(currentContext, "Chanelstvnewfilmesplay.db");
		} else
			db = new ChannelDatabase(currentContext, "Chanelstvnewplay.db");
		// Favourite rows are appended after the others, so positions in channelData follow that
		// order.
		if (db != null && db.getNonFavoriteMaps() != null) {
			data = db.getNonFavoriteMaps();
			data.addAll(db.getFavoriteMaps());
		}

		channelData = data;

		// Hide pin
		btnHidePin = (ImageView) findViewById(R.id.btn_hideads);
		// Hides both ad views, marks ads as closed and re-runs the ad cycle after 5 minutes,
		// except for the "List" content type.
		btnHidePin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adClickCount = 0;
				if (adView != null && adView.isShown()) {
					adView.pause();
					adView.setVisibility(View.GONE);
				}
				if (bannerView != null && bannerView.isShown()) {
					bannerView.setVisibility(View.GONE);
				}

				btnPinView.setVisibility(View.GONE);
				btnHidePin.setVisibility(View.GONE);
				adsDisabled = true;
				Message msg = new Message();
				msg.what = 11;
				adHandler.removeMessages(msg.what);

				if (!contentType.equals("List"))
					adHandler.sendMessageDelayed(msg, 300000);
			}
		});

		btnHidePin.setVisibility(View.GONE);

		btnPinView = (ImageView) findViewById(R.id.btn_search);
		btnPinView.setVisibility(View.GONE);
		btnPinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adClickCount = 0;
				if (adView != null && adView.isShown()) {
					adView.pause();
					adView.setVisibility(View.GONE);
				}
				if (bannerView != null && bannerView.isShown()) {
					bannerView.setVisibility(View.GONE);
				}

				btnPinView.setVisibility(View.GONE);
				btnHidePin.setVisibility(View.GONE);
				Message msg = new Message();
				msg.what = 11;
				adHandler.removeMessages(msg.what);

				if (!contentType.equals("List"))
					adHandler.sendMessageDelayed(msg, 300000);
				adsDisabled = true;
			}
		});

		horizontalListView = (LinearListView) findViewById(R.id.horizontal_listchanel);
		horizontalListView.setDividerDrawable(getResources().getDrawable(
				R.drawable.divider_vertical_holo_dark));

		horizontalListView.a(getResources().getDimensionPixelSize(
				R.dimen.padding_medium));

		horizontalListView.a(channelClickListener);

		horizontalSclviewview = (NewHorizontalScrollView) findViewById(R.id.horizontalgallerychanel);
		horizontalSclviewview
				.setScrollListener(new NewHorizontalScrollView.OnScrollListener() {

					@Override
					public void onScrolled() {
						Log.d("TAG", "onScroll");

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 4000);
					}
				});

		// Strip hidden for single-stream content; onTouchEvent applies a matching rule when it
		// reveals controls.
		if (contentType.equals("FILME") || contentType.startsWith("VIDEO")
				|| contentType.equals("LISTTV")
				|| contentType.equals("URL") || currentUrl.contains("sop://")) {
			horizontalListView.setVisibility(View.GONE);
		}

		if (contentType.equals("FILME") || contentType.equals("LISTTV")
				|| currentUrl.contains("sop://") || contentType.equals("URL")) {
			adsEnabled = true;
		}

		// Remember the auto-rotate setting so it can be restored on exit
		if (savedAutoRotate == -1)
			savedAutoRotate = Settings.System.getInt(
					currentContext.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		// autoRotateState is forced to 1 below before auto-rotate is switched on; the original
		// value is kept only in savedAutoRotate.
		autoRotateState = Settings.System.getInt(
				currentContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		Log.d("ROL", "VAL " + autoRotateState);

		if (autoRotateState != 1)
			autoRotateState = 1;
		if (contentType.equalsIgnoreCase("FILME")
				|| contentType.startsWith("VIDEO")
				|| contentType.startsWith("LISTTV") || currentUrl.contains("sop://"))
			mediaController.setFileName(channelTitle);
		setAutoRotate(currentContext.getContentResolver(), true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Message 7 builds the channel adapter and sets the charset before the first resolution.
		Message msg = new Message();
		msg.what = 7;
		playerHandler.sendMessage(msg);

		resolveSource();
	}

	// Returns the first of the listed extensions found anywhere in the lowercased URL, or "" when
	// none is. The order matters: "clip.3gp" gives "3gp" because ".3gp" is tested before ".3g".
	protected static String fileExtension(String url) {
		String temp = url.toLowerCase();
		String extension = "";
		if (temp.contains(".flv"))
			extension = "flv";
		else if (temp.contains(".mp4"))
			extension = "mp4";
		else if (temp.contains(".wmv"))
			extension = "wmv";
		else if (temp.contains(".asf"))
			extension = "asf";
		else if (temp.contains(".avi"))
			extension = "avi";
		else if (temp.contains(".mkv"))
			extension = "mkv";
		else if (temp.contains(".3gp"))
			extension = "3gp";
		else if (temp.contains(".mov"))
			extension = "mov";
		else if (temp.contains(".webm"))
			extension = "webm";
		else if (temp.contains(".3g"))
			extension = "3g";
		else if (temp.contains(".h264"))
			extension = "h264";
		else if (temp.contains(".mpg"))
			extension = "mpg";
		return extension;
	}

	// Writes the global accelerometer rotation setting, which affects the whole device and needs
	// the settings write permission.
	public static void setAutoRotate(ContentResolver resolver, boolean autoRotate) {
		Settings.System.putInt(resolver,
				Settings.System.ACCELEROMETER_ROTATION, autoRotate ? 1 : 0);
	}

	// Display rotation 0 is "portrait", 1 "landscape", 2 "reverse portrait", and 3 or any other
	// value "reverse landscape"; the rotation button maps these names back to fixed orientations.
	public static String getOrientationName(Context context) {
		int rotation = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation();

		String orientationString;
		switch (rotation) {
		case 0:
			orientationString = "portrait";
			break;
		case 1:
			orientationString = "landscape";
			break;
		case 2:
			orientationString = "reverse portrait";
			break;
		default:
			orientationString = "reverse landscape";
			break;
		}

		return orientationString;
	}

	// Shows the overlays on any touch and feeds the gesture detector. The channel strip appears
	// only for list-type content that is not a P2P or local proxy stream; the download button
	// appears for finite clips.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		findViewById(R.id.adview).setVisibility(View.VISIBLE);
		brightnessBar.setVisibility(View.VISIBLE);
		volumeBar.setVisibility(View.VISIBLE);

		if (!contentType.equals("FILME") && !contentType.startsWith("VIDEO")
				&& !contentType.startsWith("LISTTV")
				&& !contentType.startsWith("URL") && !currentUrl.contains("sop://")
				&& !currentUrl.contains("127.0.0.1")) {
			horizontalSclviewview.setVisibility(View.VISIBLE);
			horizontalListView.setVisibility(View.VISIBLE);
		} else {
			horizontalListView.setVisibility(View.GONE);
		}

		rotationButton.setVisibility(View.VISIBLE);

		// A duration between 1 s and 3 h (10,800,000 ms) counts as a finite clip and offers the
		// download; LISTTV streams outside that range offer "add to favourites" instead.
		if (mediaPlayer != null && !contentType.startsWith("VIDEO")) {
			// offer download for clips shorter than three hours
			if (videoView.getDuration() < 10800000
					&& videoView.getDuration() > 1000 && !downloadFinished) {
				downloadButton
						.setImageResource(R.drawable.downloadicon);
				downloadButton.setVisibility(View.VISIBLE);
				downloadMode = "DOWN";
			} else if (contentType.startsWith("LISTTV")) {
				downloadButton.setImageResource(R.drawable.add);
				downloadButton.setVisibility(View.VISIBLE);
				downloadMode = "ADDTV";
			}
			Log.d("TIME",
					videoView.getDuration() + "-" + mediaPlayer.getDuration());
		}

		hideControlsHandler.removeMessages(0);
		hideControlsHandler.sendEmptyMessageDelayed(0, 5000);

		return super.onTouchEvent(event);
	}

	public final void openLink(String cmd_get) {
		while (cmd_get.startsWith("go://")) {

			String cmd_part = cmd_get.replace("go://", "");

			if (cmd_part.contains("installapp://")) {
				String couponCode = cmd_part.split("vqpart")[1];
				String packageNameShare = cmd_part.split("vqpart")[0];
				installPackageName = packageNameShare.replace("installapp://",
						"");

				if (isPackageInstalled(packageNameShare.split("=")[1],
						currentContext)) {
					cmd_get = "go://" + packageNameShare.split("installapp://")[1];
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					builder.setMessage(
							"Pode instalar o aplicativo e esperança "
									+ "apoio của pela taxa de 5 estrelas "
									+ ":" + couponCode)
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													currentContext,
													GuiaWebActivity.class);
											intent.putExtra("path",
													installPackageName);
											intent.putExtra("type", "List");
											startActivity(intent);
										}
									});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					return;
				}

			} else {

				if (cmd_part.startsWith("youtube://")) {
					Intent intent = new Intent(currentContext,
							MainListFunnyActivity.class);
					intent.putExtra("path",
							cmd_part.replace("youtube://", ""));
					startActivity(intent);
				} else if (cmd_part.startsWith("plugin")) {
					String plugin = cmd_part.replace("plugin://", "");
					Intent intent = new Intent(currentContext,
							ChanelViewedActivity.class);
					intent.putExtra("LISTTV", plugin);
					intent.putExtra("PACKAGE", plugin);
					intent.putExtra("type", "PACKAGE");
					startActivity(intent);

				} else if (cmd_part.startsWith("market://")) {
					// The package name is the text after the first '='; an installed app is
					// launched, otherwise the market URI is opened.
					if (isPackageInstalled(cmd_part.split("=")[1], currentContext)) {
						Intent launchIntent = getPackageManager()
								.getLaunchIntentForPackage(cmd_part.split("=")[1]);
						startActivity(launchIntent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(cmd_part));
						startActivity(intent);
					}
				} else if (cmd_part.startsWith("listtv://")) {
					Intent intent = new Intent(currentContext,
							ChanelViewedActivity.class);
					intent.putExtra("LISTTV", cmd_part.replace("listtv://", ""));
					intent.putExtra("PACKAGE", "listtv");
					intent.putExtra("type", "LISTTV");
					startActivity(intent);
				} else if (cmd_part.startsWith("openapp://")) {
					Intent launchIntent = getPackageManager()
							.getLaunchIntentForPackage(cmd_part.replace("openapp://", ""));
					if (launchIntent != null)
						startActivity(launchIntent);
				} else if (cmd_part.startsWith("listtv://")) {
					Intent intent = new Intent(currentContext,
							ChanelViewedActivity.class);
					intent.putExtra("LISTTV", cmd_part.replace("listtv://", ""));
					intent.putExtra("PACKAGE", "listtv");
					intent.putExtra("type", "LISTTV");
					startActivity(intent);
				} else if (cmd_part.startsWith("geturltv://")) {
					Intent intent = new Intent(currentContext,
							GuiaWebActivity.class);
					intent.putExtra("path", cmd_part);
					intent.putExtra("type", "List");
					startActivity(intent);

				} else if (cmd_part.endsWith(".apk")) {
					// APK links are saved under their last path segment; an existing file opens
					// the installer, otherwise the receiver is registered and the download
					// enqueued.
					String[] parts = cmd_part.split("/");
					String apkFilename = parts[parts.length - 1];
					downloadFileName = apkFilename;
					File file = new File(downloadDir, apkFilename);

					if (file.exists()) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(
								Uri.parse(downloadDir.toURI()
										+ apkFilename),
								"application/vnd.android.package-archive");
						startActivity(intent);
					} else {
						registerReceiver(
								downloadReceiver,
								new IntentFilter(
										DownloadManager.ACTION_DOWNLOAD_COMPLETE));
						downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						DownloadManager.Request request = new DownloadManager.Request(
								Uri.parse(cmd_part));
						downloadUri = Uri.parse(downloadDir.toURI()
								+ apkFilename);
						request.setDestinationUri(downloadUri);
						if (Build.VERSION.SDK_INT >= 11) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}
						downloadId = downloadManager.enqueue(request);
						downloadStarted = true;
						downloadFinished = true;
					}
				} else if (cmd_part.contains("face")) {

					// When the social app with the checked package is installed, the link is
					// wrapped in its in-app web scheme; otherwise it opens as plain web content.
					Uri uri;
					try {
						activity.getPackageManager().getPackageInfo(
								"com.facebook.katana", 0);
						uri = Uri.parse("fb://facewebmodal/f?href=" + cmd_part);
					} catch (PackageManager.NameNotFoundException e) {
						uri = Uri.parse(cmd_part);
					}

					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else {
					Intent intent = new Intent(this, GuiaWebActivity.class);
					intent.putExtra("path", cmd_part);
					intent.putExtra("type", "List");
					startActivity(intent);
				}

				break;
			}
		}
	}

	// Package presence is tested by asking the PackageManager for its info; NameNotFoundException
	// means absent.
	private static boolean isPackageInstalled(String packagename,
			Context context) {
		boolean app_installed = true;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	// Decides how the current entry becomes a playable URL. Several forms fetch or scrape in the
	// background and come back through streamHandler or an AsyncTask; the rest go straight to
	// preparePlayback.
	private void resolveSource() {
		currentUrl = currentUrl.replaceAll("vq2cpart", ";");

		// These hosts publish a load balancer on port 1935; its "redirect=" answer gives the edge
		// that replaces the URL's host.
		if (isEmbedHost()) {

			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						String redirectUrl = readStream(openStream(
								"http://" + getHostName() + ":1935/loadbalancer",
								null)).replace("redirect=", "").trim();
						redirectUrl = resolveIp(redirectUrl);
						Log.e("GET: output ", redirectUrl);
						currentUrl = currentUrl.replace(extractHost(),
								redirectUrl);
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);
					} catch (IOException e1) {
						// A failed first request is tried once more; a second failure leaves the
						// link unresolved.
						try {
							String redirectUrl = readStream(openStream(
									"http://" + getHostName() + ":1935/loadbalancer",
									null)).replace("redirect=", "").trim();
							redirectUrl = resolveIp(redirectUrl);
							Log.e("GET: output ", redirectUrl);
							currentUrl = currentUrl.replace(extractHost(),
									redirectUrl);
							streamHandler.removeMessages(0);
							streamHandler.sendEmptyMessageDelayed(0, 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
						e1.printStackTrace();
					}
				}

			}.start();
		} else if (isVaughnHost()) {

			// The second space-separated field is the channel name. Its embed page gives a token
			// and an edge server list; each colon-separated token field becomes one character
			// through the arithmetic shown, and the first edge builds an option-style RTMP URL.
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						String[] nToken = currentUrl.trim().split(" ");

						String result = readStream(openStream(
								"https://vaughnlive.tv/embed/video/"
										+ nToken[1], null));
						String Token = "0m0" + result.split("\"0m0")[2].split("\";")[0];
						String[] IPList = result.split("getEdgeServers()")[1]
								.replace("{ return \"", "").split("\";")[0]
								.replace("}", "").replace("()", "").trim().split(",");
						String[] stringNumbers = Token.split(":");

						String finalToken = "";
						for (String strE : stringNumbers) {
							finalToken += codePointsToString(new int[] { Integer
									.parseInt(strE.replace("0m0", "")) / 84 / 5 });
						}

						Log.d("Vaughn TOKEN ", finalToken);
						Log.d("Vaughn IP ", IPList[0]);
						currentUrl = "rtmp://" + IPList[0] + "/live?" + finalToken
								+ "/live_" + nToken[1]
								+ " app=live?" + finalToken + " pageUrl=http://vaughnlive.tv/" + nToken[1]
								+ " swfUrl=http://vaughnlive.tv/800021294/swf/VaughnSoftPlayer.swf tcUrl=rtmp://"
								+ IPList[0] + "/live?" + finalToken + " Conn=S:OK live=1";
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);
						return;
					} catch (Exception e1) {
						// The same scrape is repeated once when the first attempt throws.
						try {
							String[] nToken = currentUrl.trim().split(" ");

							String result = readStream(openStream(
									"https://vaughnlive.tv/embed/video/"
											+ nToken[1], null));
							String Token = "0m0" + result.split("\"0m0")[2].split("\";")[0];
							String[] IPList = result.split("getEdgeServers()")[1]
									.replace("{ return \"", "").split("\";")[0]
									.replace("}", "").replace("()", "").trim().split(",");
							String[] stringNumbers = Token.split(":");

							String finalToken = "";
							for (String strE : stringNumbers) {
								finalToken += codePointsToString(new int[] { Integer
										.parseInt(strE.replace("0m0", "")) / 84 / 5 });
							}

							Log.d("Vaughn TOKEN ", finalToken);
							Log.d("Vaughn IP ", IPList[0]);
							currentUrl = "rtmp://" + IPList[0] + "/live?" + finalToken
									+ "/live_" + nToken[1]
									+ " app=live?" + finalToken + " pageUrl=http://vaughnlive.tv/" + nToken[1]
									+ " swfUrl=http://vaughnlive.tv/800021294/swf/VaughnSoftPlayer.swf tcUrl=rtmp://"
									+ IPList[0] + "/live?" + finalToken + " Conn=S:OK live=1";
							streamHandler.removeMessages(0);
							streamHandler.sendEmptyMessageDelayed(0, 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
						e1.printStackTrace();
					}
				}

			}.start();
		} else if (Boolean.valueOf(currentUrl.contains("shidurlive.com/embed"))) {
			// Link form "<page> <referer>": the iframe source on the page is fetched with the
			// referer, and its file and streamer variables make an option-style RTMP URL. Any
			// failure leaves the link unresolved.
			new Thread() {
				@Override
				public void run() {
					try {
						String[] urlPlaylink = currentUrl.split(" ");
						String mainLink = urlPlaylink[0];
						String playerLink = urlPlaylink[1];
						String baseCP = readStream(openStream(mainLink, playerLink))
								.split("src=\"")[1].split("\"></ifr")[0];
						String result = readStream(openStream(baseCP, playerLink));
						String playPath = Uri.decode(result.split(
								"so\\.addVariable\\('file', unescape\\('")[1].split(
								"'\\)\\);")[0]);
						String streamer = result.split(
								"so\\.addVariable\\('streamer', '")[1].split(
								"'\\);")[0];
						currentUrl = streamer + "/" + playPath + " app=app pageUrl=" +
								baseCP +
								" swfUrl=http://cdn.shidurlive.com/player.swf tcUrl=" +
								streamer +
								" playPath=" + playPath + " conn=S:OK live=1";
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}.start();
		} else if (Boolean.valueOf(currentUrl.contains("castalba.tv"))) {
			// The object passed to the page's setup call is parsed as JSON into RtmpStreamInfo. On
			// failure the same post is still made, so the unchanged URL is tried.
			new Thread() {
				@Override
				public void run() {
					try {
						String json = "{" + readStream(openStream(currentUrl, null))
								.split("setup")[1].replace("({", "").split("\\);")[0]
								.replace("\n", "").trim();
						RtmpStreamInfo stream = new Gson().fromJson(json,
								RtmpStreamInfo.class);
						currentUrl = stream.toRtmpUrl();
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);
					} catch (Exception e) {
						e.printStackTrace();
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);
					}
				}

			}.start();
		} else if (Boolean.valueOf(currentUrl.contains("filmon.com"))) {

			// The rest of the link after the host name is appended to the channel-info endpoint,
			// and the low-quality URL from the JSON reply is played; on failure the unchanged link
			// is tried.
			new Thread() {
				@Override
				public void run() {
					InputStreamReader reader = null;
					try {
						reader = new InputStreamReader(openStream(
								"http://www.filmon.com/tv/channel/info"
										+ currentUrl.replace("filmon.com",
										"").trim(), null));
						StreamResponse stream = new Gson().fromJson(
								reader, StreamResponse.class);
						currentUrl = stream.getLowQualityUrl();
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);

					} catch (Exception e) {
						e.printStackTrace();
						streamHandler.removeMessages(0);
						streamHandler.sendEmptyMessageDelayed(0, 100);
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
							}
						}
					}
				}

			}.start();

		} else if (currentUrl.startsWith("getfilmontv")) {
			// The channel id after the prefix goes into the export URL, and LinkResolveTask
			// extracts the RTMP link with the Filmon rule.
			resolveRequested = false;
			String filmonUrl = currentUrl
					.replace("getfilmontv",
							"http://www.filmon.com/tv/channel/export?channel_id=");
			try {
				providerName = "Filmon";
				fetchPage(filmonUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("geturltv")) {
			resolveRequested = false;
			// Form "geturltv<start>vqpart<end>vqpart<page URL>"; fewer than three parts does
			// nothing.
			String[] patterns = currentUrl.replace("geturltv", "").split("vqpart");
			if (patterns != null && patterns.length >= 3) {
				urlTvStartPattern = patterns[0];
				urlTvEndPattern = patterns[1];
				String urlValue = patterns[2];
				try {
					providerName = "URLTV";
					fetchPage(urlValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (currentUrl.startsWith("getasstrotv")) {
			resolveRequested = false;
			// Every numbered prefix is removed; the number is still in currentUrl, which
			// extractLink reads to choose the server.
			String asstroUrl = currentUrl.replace("getasstrotv1", "")
					.replace("getasstrotv2", "").replace("getasstrotv3", "")
					.replace("getasstrotv4", "").replace("getasstrotv", "");
			try {
				providerName = "Asstro";
				fetchPage(asstroUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("getarab01")) {
			resolveRequested = false;
			// The rest is a form body "name=value&..." posted by ServerRequestTask, which builds
			// the stream URL from the reply.
			String arabUrl = currentUrl.replace("getarab01", "");

			if (loadingLayout != null)
				loadingLayout.setVisibility(View.VISIBLE);

			ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()
					&& arabUrl != null) {
				new ServerRequestTask().execute(new String[] { arabUrl });
			}

		} else if (currentUrl.startsWith("geteboundtv")) {
			resolveRequested = false;
			// Form "geteboundtv<base>vqpart<xml URL>"; currentUrl becomes the base and the XML's
			// liveId is appended to it by parseXmlLiveId.
			String[] patterns = currentUrl.replace("geteboundtv", "").split("vqpart");
			if (patterns != null && patterns.length >= 2) {
				currentUrl = patterns[0];
				String urlValue = patterns[1];
				try {
					providerName = "PAKTV";
					fetchPage(urlValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (currentUrl.startsWith("sop://")) {

			// Starts the P2P engine for the sop link; ServerWaitTask then waits for it and plays
			// its local HTTP output.
			SopEngine.reset();
			SopEngine.start(currentContext, currentUrl);

			String urlString = currentUrl;
			ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()
					&& urlString != null) {
				new ServerWaitTask(currentContext).execute(urlString);
			}
		} else if (contentType.equals("FILME")) {
			/* Streaming or local video */
			if (!currentUrl.contains(".mp4") && !currentUrl.contains(".flv")
					&& !currentUrl.contains(".wmv")
					&& !currentUrl.contains(".asf")
					&& !currentUrl.contains(".mpg")
					&& !currentUrl.contains(".mkv")
					&& !currentUrl.contains(".avi")) {
				// FILME links without a known media extension are treated as web pages and scraped
				// for the video link by PageFetchTask.
				String urlString = currentUrl;
				if (loadingLayout != null)
					loadingLayout.setVisibility(View.VISIBLE);
				ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()
						&& urlString != null) {
					new PageFetchTask().execute(new String[] { urlString });
				}
			} else
				preparePlayback();
		} else
			preparePlayback();
	}

	// Common last step for every resolver: normalises the link, clears per-attempt state and posts
	// message 9 so playerHandler builds the player on the main thread.
	private void preparePlayback() {
		currentUrl = currentUrl.replaceAll("vq2cpart", ";");

		if (currentContext != null) {

			// Local links come from the P2P engine; they get hardware decoding, ads, a larger
			// buffer and no channel strip.
			if (currentUrl.contains("127.0.0.1")) {
				hardwareDecoder = true;
				adsEnabled = true;
				videoView.setBufferSize(3353600);
				videoView.setHardwareDecoder(hardwareDecoder);
				horizontalListView.setVisibility(View.GONE);
			}

			resetState();

			Message msg1 = new Message();
			msg1.what = 9;
			playerHandler.sendMessage(msg1);

			buffering = false;
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 8000);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.d("MediaPlayerDemo", "onCompletion called");
	}

	// Zero sizes are ignored. Otherwise the size is stored and playback starts if onPrepared has
	// already run; if not, only the loading overlay is hidden and onPrepared starts playback.
	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width,
			int height) {
		Log.v("MediaPlayerDemo", "onVideoSizeChanged called");
		if (width == 0 || height == 0) {
			Log.e("MediaPlayerDemo", "invalid video width(" + width
					+ ") or height(" + height + ")");
			return;
		}
		videoSizeKnown = true;
		videoWidth = width;
		videoHeight = height;
		if (prepared && videoSizeKnown) {
			startVideoPlayback();
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	// Starts only if the size has already been reported; otherwise onVideoSizeChanged starts
	// playback.
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		Log.d("MediaPlayerDemo", "onPrepared called");
		prepared = true;
		if (prepared && videoSizeKnown) {
			startVideoPlayback();
		}
	}

	// Reattaches the player to the changed surface and re-shows the media controller.
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.d("MediaPlayerDemo", "surfaceChanged called");
		surfaceHolder = surfaceholder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
			videoView.resume();
		}

		if (mediaController != null) {
			if (mediaController.isShowing())
				mediaController.hide();
			mediaController.show();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d("MediaPlayerDemo", "surfaceDestroyed called");
	}

	// A new surface reattaches an existing player; without a player, playback restarts for embed
	// hosts whose URL no longer holds the "_IP_" marker, and for links an AsyncTask has already
	// resolved.
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("MediaPlayerDemo", "surfaceCreated called");
		surfaceHolder = holder;

		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
			videoView.resume();
		} else {
			if (isEmbedHost() || isVaughnHost()) {
				if (!currentUrl.contains("_IP_"))
					preparePlayback();
			} else if (resolveRequested)
				preparePlayback();
		}
	}

	// Leaving the screen always drops the player, so playback is rebuilt through surfaceCreated or
	// a new resolution.
	@Override
	protected void onPause() {
		super.onPause();
		releasePlayer();
		resetState();
	}

	// Cancels every pending handler message first so no callback builds a player after the
	// activity is gone.
	@Override
	protected void onDestroy() {
		hideControlsHandler.removeCallbacksAndMessages(null);
		playerHandler.removeCallbacksAndMessages(null);
		streamHandler.removeCallbacksAndMessages(null);
		errorRetryHandler.removeCallbacksAndMessages(null);
		playerWaitHandler.removeCallbacksAndMessages(null);
		adHandler.removeCallbacksAndMessages(null);
		delayedStartHandler.removeCallbacksAndMessages(null);
		releasePlayer();
		resetState();
		nextChannelHandler.removeMessages(0);
		nextChannelHandler.removeMessages(0);
		// A loaded interstitial is shown as the player closes.
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
		SopEngine.reset();
		// The catch covers the video download path, which sets downloadStarted without registering
		// the receiver.
		if (downloadStarted) {
			try {
				unregisterReceiver(downloadReceiver);
			} catch (IllegalArgumentException e) {
			}
		}
		if (launchCount >= 4)
			launchCount = 0;

		// Restores the auto-rotate setting saved in onCreate, turning it off unless it was on at
		// start.
		if (currentContext != null) {
			if (savedAutoRotate == 1)
				setAutoRotate(currentContext.getContentResolver(), true);
			else
				setAutoRotate(currentContext.getContentResolver(), false);
		}
		autoRotateState = 0;
		savedAutoRotate = -1;

		// Cleared last so handlers and tasks that finish later see a dead activity.
		currentContext = null;
		super.onDestroy();
	}

	// VideoView state is reset to 0 before the release.
	private void releasePlayer() {
		if (mediaPlayer != null) {
			videoView.setmCurrentState(0);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// Called before every preparation and on pause, so the start gates and the buffering flag
	// never carry over to a new stream.
	private void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		videoSizeKnown = false;
		buffering = false;
	}

	// The surface is sized to the reported video size before the player starts.
	private void startVideoPlayback() {
		Log.v("MediaPlayerDemo", "startVideoPlayback");
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		mediaPlayer.start();
	}

	// Substring test for the hosts whose streams go through the port-1935 load balancer in
	// resolveSource.
	private boolean isEmbedHost() {
		boolean embedhost = false;
		if (currentUrl.contains("embeducaster") || currentUrl.contains("ucaster")
				|| currentUrl.contains("streamify.tv")
				|| currentUrl.contains("janjua") || currentUrl.contains("zenex")
				|| currentUrl.contains("mips")
				|| currentUrl.contains("mipsplayer")
				|| currentUrl.contains("ezcast"))
			embedhost = true;
		return embedhost;
	}

	/*
	 * Get the redirected IP from server
	 */
	public final String resolveIp(String IPREPLACE) {

		SharedPreferences pre = getSharedPreferences(packageName
				+ "_preferences", Context.MODE_PRIVATE);
		String replaceList = pre.getString("IPREPLACE",
				"redirect=vqpartrtmp://");

		String[] nlist = replaceList.split("vqpart");
		for (int i = 0; i < nlist.length; i++) {
			IPREPLACE = IPREPLACE.replace(nlist[i], "");
		}

		Matcher m = ipv4Pattern.matcher(IPREPLACE);
		if (m.matches()) {
			if (m.find()) {
				IPREPLACE = m.group();
			}
		} else {
			m = ipv6Pattern.matcher(IPREPLACE);
			if (m.matches() && m.find()) {
				IPREPLACE = m.group();
			}
		}
		return IPREPLACE;
	}

	// Joins all lines without separators, so callers split the page text without newlines; a null
	// stream returns a fixed address string instead of page text.
	public static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();

		if (is != null) {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is), 1000);
			String line = rd.readLine();
			while (line != null) {
				sb.append(line);
				Log.e("GET: output ", line);
				line = rd.readLine();
			}
			is.close();
			return sb.toString();
		}
		return "203.0.113.10";
	}

	// GET with browser-like headers and an optional Referer; connect timeout 5 s and read timeout
	// 10 s. Gzip replies are unwrapped, and any failure returns null, which readStream handles.
	public static InputStream openStream(String url, String ref) {
		InputStream is = null;
		try {
			HttpGet httpget = new HttpGet(url);
			httpget.addHeader("Accept-Encoding", "gzip");
			httpget.addHeader(
					"Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			httpget.addHeader("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.3");
			httpget.addHeader(
					"User-Agent",
					"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31");
			if (ref != null)
				httpget.addHeader("Referer", ref);

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			HttpResponse response = new DefaultHttpClient(httpParameters).execute(httpget);
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			is = response.getEntity().getContent();
			int count = response.getAllHeaders().length;
			for (int i = 0; i < count; i++) {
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

	// Maps the URL to the web host whose load balancer is queried. Tests run in order and by
	// substring, so a name containing an earlier pattern resolves to that earlier host; no match
	// gives "".
	public final String getHostName() {
		String hostName = "";

		if (currentUrl.contains("ucaster.eu"))
			hostName = "www.ucaster.eu";
		else if (currentUrl.contains("ucaster.com"))
			hostName = "www.ucaster.com";
		else if (currentUrl.contains("ucaster.tv"))
			hostName = "www.ucaster.tv";
		else if (currentUrl.contains("embeducaster.com"))
			hostName = "www.embeducaster.com";
		else if (currentUrl.contains("mipsplayer.com"))
			hostName = "www.mipsplayer.com";
		else if (currentUrl.contains("mipsplayer.tv"))
			hostName = "www.mipsplayer.tv";
		else if (currentUrl.contains("streamify.tv"))
			hostName = "www.streamify.tv";
		else if (currentUrl.contains("streamify.com"))
			hostName = "www.streamify.com";
		else if (currentUrl.contains("janjua.tv"))
			hostName = "www.janjua.tv";
		else if (currentUrl.contains("janjua.com"))
			hostName = "www.janjua.com";
		else if (currentUrl.contains("janjuaplayer.com"))
			hostName = "www.janjuapublisher.com";
		else if (currentUrl.contains("janjuaplayer.tv"))
			hostName = "www.janjuapublisher.tv";
		else if (currentUrl.contains("mips.tv"))
			hostName = "www.mips.tv";
		else if (currentUrl.contains("mips.com"))
			hostName = "www.mips.com";
		else if (currentUrl.contains("zenex.tv"))
			hostName = "www.zenex.tv";
		else if (currentUrl.contains("zenex.com"))
			hostName = "www.zenex.com";
		else if (currentUrl.contains("zenexplayer.com"))
			hostName = "www.zenexplayer.com";
		else if (currentUrl.contains("zenexplayer.tv"))
			hostName = "www.zenexplayer.tv";
		else if (currentUrl.contains("ezcast.tv"))
			hostName = "www.ezcast.tv";
		else if (currentUrl.contains("embedezcast.com"))
			hostName = "www.embedezcast.com";
		else if (currentUrl.contains("embedezcast.tv"))
			hostName = "www.embedezcast.tv";
		return hostName;
	}

	private Boolean isVaughnHost() {
		return currentUrl.contains("vaughnlive.tv");
	}

	// Builds a string from Unicode code points; each int becomes one or two chars.
	public static String codePointsToString(int[] arr) {
		StringBuilder sb = new StringBuilder(arr.length);
		for (int i : arr) {
			sb.append(Character.toChars(i));
		}
		return sb.toString();
	}

	public final String extractHost() {
		String urlHost = currentUrl.replace("rtmp://", "").split("/")[0];
		return urlHost == null ? "_IP_" : urlHost;
	}

	// A buffering stream is retried in 8 s; otherwise swf addresses are swapped, the next entry is
	// tried, and at the end the offline dialog appears unless the link is a P2P link.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onError");

		if (buffering) {
			errorRetryHandler.removeMessages(0);
			errorRetryHandler.sendEmptyMessageDelayed(0, 8000);
		} else if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {
			SharedPreferences pre = getSharedPreferences(packageName
					+ "_preferences", Context.MODE_PRIVATE);
			String bg = pre.getString("BGPLAY",
					"http://www.tv-msn.com/player/player.swf");

			currentUrl = currentUrl.replace(
					"http://www.cdnbr.biz/swf/player.swf", bg);

			preparePlayback();
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
		} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {
			SharedPreferences pre = getSharedPreferences(packageName
					+ "_preferences", Context.MODE_PRIVATE);
			String bg = pre.getString("BGPLAY",
					"http://www.tv-msn.com/player/player5.swf");

			currentUrl = currentUrl.replace(
					"http://www.tv-msn.com/player/player.swf", bg);

			preparePlayback();
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
		} else if (channelIndex < playlist.size() - 1) {

			if (startIndex > 0) {
				channelIndex = 0;
				startIndex = 0;
			}
			// try the next stream
			channelIndex++;
			currentUrl = playlist.get(channelIndex);
			currentIndex = channelIndex;
			resolveSource();

		} else if (!currentUrl.startsWith("sop://")) {
			if (loadingLayout != null)
				loadingLayout.setVisibility(View.GONE);
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 500);

			liveStatus = 0;
			if (!offlineDialog.isShowing())
				offlineDialog.show();
		}
		// Returning false reports the error as not handled by this listener.
		return false;
	}

	// Any info code cancels the 12-second watchdog. 701 (buffering start) marks the stream live,
	// stores the current index as the channel's working link and sends one status report; 702
	// (buffering end) only marks it live.
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onInfo: " + what);
		lastInfoCode = what;
		nextChannelHandler.removeMessages(0);
		if (what == 701) {
			// buffering started: remember the working link for this channel
			liveStatus = 1;
			buffering = true;
			errorRetryHandler.removeMessages(0);

			if (favoritesDb == null)
				favoritesDb = new LinkDatabase(currentContext, "linkfavplaytvok.db");

			// The count is compared with 0 inclusive, so the update branch runs for every
			// non-negative count.
			if (favoritesDb.countLinks(channelId) >= 0) {
				favoritesDb.updateLink(channelId, currentIndex);
			} else {
				favoritesDb.addLink(channelId, currentIndex);
			}
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 2000);

			if (channelId != null && !"".equals(channelId) && !updateInProgress) {
				new UpdateCheckTask().execute();
			}

		} else if (what == 702) {
			liveStatus = 1;
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 2000);
		}
		return true;
	}

	// Clears resolvedLink so the task's result shows whether this attempt found a link; the task
	// runs only when a network is connected.
	private void fetchPage(String currentPath) throws IOException {
		resolvedLink = null;
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);

		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected() && currentPath != null) {
			new LinkResolveTask().execute(new String[] { currentPath });
		}
	}

	protected final void fixTokens() {
		currentUrl = currentUrl.replace("viettv01", "http://");
		currentUrl = currentUrl.replace("viettv02", "rtsp://");
		currentUrl = currentUrl.replace("viettv03", "mms://");
		currentUrl = currentUrl.replace("viettv04", "mmsh://");

		currentUrl = currentUrl.replace("tvpro5", "rtmp://");
		currentUrl = currentUrl.replace("tvpro6", "mmst://");
		currentUrl = currentUrl.replace("tvpro7", "rtsp://");
	}

	// Runs on the LinkResolveTask thread: fetches the page with a 30 s timeout, takes the channel
	// title from the page title and lets extractLink set resolvedLink.
	private String fetchProviderPage(String url) throws IOException {
		Document doc = Jsoup.connect(url).userAgent("Mozilla")
				.timeout(30000).get();
		String page = doc.html();
		channelTitle = doc.title();
		channelTitle = channelTitle.replace("XVIDEOS.COM", "");
		channelTitle = channelTitle.replace("xvideos.com", "");
		String resultLink = extractLink(page);
		Log.d("MediaPlayerDemo", "The link is: " + page);
		return resultLink;
	}

	// Sets resolvedLink as a side effect according to providerName. The returned text only says
	// whether the start marker was found, and callers act on resolvedLink.
	private String extractLink(String data) {
		String resultLink;
		Pattern pattern;
		Matcher matcher;
		// The text between "<liveId>" and "</liveId>" is URL-decoded and appended to the base link
		// in currentUrl.
		if (providerName.equalsIgnoreCase("PAKTV")) {
			pattern = Pattern.compile("<liveId>");
			matcher = pattern.matcher(data);
			Pattern pattern2 = Pattern.compile("</liveId>");

			if (matcher.find()) {
				try {
					String[] links = pattern.split(data);
					String link = URLDecoder.decode(links[1].split(pattern2.toString())[0], "UTF-8");
					resolvedLink = currentUrl + link;

					Log.d(TAG, "number of links found: "
							+ resolvedLink);
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				}

			} else {
				resultLink = "No Match";
			}
		} else if (providerName.equalsIgnoreCase("URLTV")) {

			pattern = Pattern.compile(urlTvStartPattern);
			matcher = pattern.matcher(data);
			Pattern endPattern = Pattern.compile(urlTvEndPattern);
			if (matcher.find()) {
				try {
					String[] links = pattern.split(data);
					String link = URLDecoder.decode(links[1].split(endPattern.toString())[0], "UTF-8");
					link = link.replace("\\", "");
					resolvedLink = link;

					Log.d(TAG, "number of links found: "
							+ resolvedLink);
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				}

			} else {
				resultLink = "No Match";
			}

		} else if (providerName.equalsIgnoreCase("Asstro")) {

			// Takes the text after `file: "` up to the next quote, decoded and without
			// backslashes.
			pattern = Pattern.compile("file: \\\"");
			matcher = pattern.matcher(data);
			Pattern endPattern = Pattern.compile("\\\"");

			if (matcher.find()) {

				try {
					String[] links = pattern.split(data);
					String link = URLDecoder.decode(links[1].split(endPattern.toString())[0], "UTF-8");
					link = link.replace("\\", "");
					resolvedLink = link;
					// force the server number requested by the link
					if (currentUrl.contains("asstrotv3")) {
						// For example, a "getasstrotv3" link turns "assp1" in the resolved address
						// into "assp3".
						if (resolvedLink.contains("assp2"))
							resolvedLink = resolvedLink.replace("assp2", "assp3");

						if (resolvedLink.contains("assp1"))
							resolvedLink = resolvedLink.replace("assp1", "assp3");

						if (resolvedLink.contains("assp4"))
							resolvedLink = resolvedLink.replace("assp4", "assp3");
					} else if (currentUrl.contains("asstrotv4")) {
						if (resolvedLink.contains("assp2"))
							resolvedLink = resolvedLink.replace("assp2", "assp4");

						if (resolvedLink.contains("assp1"))
							resolvedLink = resolvedLink.replace("assp1", "assp4");

						if (resolvedLink.contains("assp3"))
							resolvedLink = resolvedLink.replace("assp3", "assp4");
					} else if (currentUrl.contains("assp2")) {
						if (resolvedLink.contains("assp3"))
							resolvedLink = resolvedLink.replace("assp3", "assp2");

						if (resolvedLink.contains("assp1"))
							resolvedLink = resolvedLink.replace("assp1", "assp2");

						if (resolvedLink.contains("assp4"))
							resolvedLink = resolvedLink.replace("assp4", "assp2");
					} else if (currentUrl.contains("assp1")) {
						if (resolvedLink.contains("assp2"))
							resolvedLink = resolvedLink.replace("assp2", "assp1");

						if (resolvedLink.contains("assp3"))
							resolvedLink = resolvedLink.replace("assp3", "assp1");

						if (resolvedLink.contains("assp4"))
							resolvedLink = resolvedLink.replace("assp4", "assp1");
					}

					Log.d(TAG, "number of links found: "
							+ resolvedLink);
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				}

			} else {
				resultLink = "No Match";
			}

		} else if (providerName.equalsIgnoreCase("Filmon")) {

			// Takes the address after `url":"rtmp:`, puts "rtmp:" back in front, then appends "/"
			// and the first "name" field when present.
			pattern = Pattern.compile("url\\\":\\\"rtmp:");
			matcher = pattern.matcher(data);
			Pattern endPattern = Pattern.compile("\\\"");

			if (matcher.find()) {

				try {
					String[] links = pattern.split(data);
					String link = "rtmp:" + URLDecoder.decode(links[1].split(endPattern.toString())[0], "UTF-8")
							.replace("\\", "");
					resolvedLink = link;

					Log.d(TAG, "number of links found: "
							+ resolvedLink);

					pattern = Pattern.compile("\\\"name\\\":\\\"");
					matcher = pattern.matcher(data);
					endPattern = Pattern.compile("\\\",\\\"");

					if (matcher.find()) {
						try {
							String filmonid = URLDecoder.decode(pattern.split(data)[1].split(endPattern.toString())[0], "UTF-8");

							resolvedLink += "/" + filmonid;

							Log.d(TAG, "number of links found: "
									+ resolvedLink);
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";

			} else {
				resultLink = "No Match";
			}

		} else {
			resultLink = "No Match";
		}

		return resultLink;
	}

	// Streams the XML from the URL, remembers the last start tag, and on the first text inside a
	// liveId element appends it to currentUrl as resolvedLink, then stops.
	public final void parseXmlLiveId(String url) throws IOException,
			XmlPullParserException {
		try {
			String tagName = null;
			URL linkl = new URL(url);
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();

			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

			InputStream inputStream = linkl.openStream();
			try {
				xmlPullParser.setInput(inputStream, null);

				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.START_TAG) {
						tagName = xmlPullParser.getName();
					}
					// the first liveId text is the stream id
					if (eventType == XmlPullParser.TEXT && "liveId".equals(tagName)) {
						liveIdText = xmlPullParser.getText();
						resolvedLink = currentUrl + liveIdText;
						Log.d(TAG,
								"The link is: " + liveIdText);
						break;
					}
				}
			} finally {
				inputStream.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// Fetches the page with a 60 s timeout and lets extractHtmlLink set resolvedLink.
	private String fetchPageLink(String currentPath) throws IOException {
		String page = Jsoup.connect(currentPath).timeout(60000)
				.userAgent("Mozilla").get().html();
		String resultLink = extractHtmlLink(page);
		Log.d("HTML", "The link is: " + page);
		return resultLink;
	}

	private String extractHtmlLink(String data) {
		String resultLink;

		Pattern pattern = Pattern.compile("url = \\\"http:");
		Pattern endPattern = Pattern.compile("\\\"");
		if (pattern.matcher(data).find()) {
			try {
				resolvedLink = "http:" + URLDecoder.decode(pattern.split(data)[1].split(endPattern.toString())[0], "UTF-8")
						.replace("\\", "");
				if (resolvedLink.contains(".flv") || resolvedLink.contains(".mp4") || resolvedLink.length() > 20) {
					return "Match!\nSee the debug file in 'sdcard/Movies'";
				}

				// fall back to the second link
				Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
				Pattern endPattern2 = Pattern.compile("\\\"");
				if (pattern2.matcher(data).find()) {
					try {
						resolvedLink = "http:" + URLDecoder.decode(pattern2.split(data)[1].split(endPattern2.toString())[0], "UTF-8");
						Log.d("LINK", "number of links found: "
								+ resolvedLink);
						return "Match!\nSee the debug file in 'sdcard/Movies'";
					} catch (UnsupportedEncodingException e) {
					}
				}
				Log.d("LINK", "number of links found: "
						+ resolvedLink);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

				Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
				Pattern endPattern2 = Pattern.compile("\\\"");
				if (pattern2.matcher(data).find()) {
					try {
						resolvedLink = "http:" + URLDecoder.decode(pattern2.split(data)[1].split(endPattern2.toString())[0], "UTF-8");
						Log.d("LINK", "number of links found: "
								+ resolvedLink);
						return "Match!\nSee the debug file in 'sdcard/Movies'";
					} catch (UnsupportedEncodingException e1) {
					}
				}
			}
			resultLink = "No Match";

		} else {
			Pattern pattern2 = Pattern.compile("url2 = \\\"http:");
			Pattern endPattern2 = Pattern.compile("\\\"");
			if (pattern2.matcher(data).find()) {
				resultLink = "No Match";
				try {
					resolvedLink = "http:" + URLDecoder.decode(pattern2.split(data)[1].split(endPattern2.toString())[0], "UTF-8");
					Log.d("LINK", "number of links found: "
							+ resolvedLink);
					resultLink = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {
				}
			} else {
				resultLink = "No Match";
			}
		}
		return resultLink;
	}

	// Replaces the link and prepares playback directly, skipping resolveSource.
	public final void setAndPlay(String url) {
		currentUrl = url;
		preparePlayback();
	}

	public final void playAgain(String url) {
		setAndPlay(url);
	}

	// The percent is scaled to the stream maximum and clamped to 0..max; with maximum 15, 0.6 sets
	// volume 9. The first call records the prior volume in savedVolume.
	private void changeVolume(float percent) {
		if (savedVolume == -1) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (savedVolume < 0)
				savedVolume = 0;
		}
		int v = (int) (maxVolume * percent);
		if (v > maxVolume)
			v = maxVolume;
		else if (v < 0)
			v = 0;

		Log.d("VOL", "v " + v + " - " + maxVolume + " - " + savedVolume);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
	}

	// Applies the level to this window only, clamped to 0.01..1, so the screen never goes fully
	// dark.
	private void changeBrightness(float light) {
		if (screenBrightness < 0) {
			screenBrightness = getWindow().getAttributes().screenBrightness;
			if (screenBrightness <= 0)
				screenBrightness = 0.5f;
			if (screenBrightness < 0.01f)
				screenBrightness = 0.01f;
		}
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = light;
		if (layout.screenBrightness > 1) {
			layout.screenBrightness = 1F;
		} else if (layout.screenBrightness < 0.01f) {
			layout.screenBrightness = 0.01F;
		}
		getWindow().setAttributes(layout);
	}

	// Resets the video layout and, in portrait with adType other than 1, shows the hide button;
	// otherwise the pin button.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (videoView != null)
			videoView.setVideoLayout(1, 0);
		Log.d("ORT", "" + newConfig);
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() != display.getHeight()) {
			if (display.getWidth() < display.getHeight() && adType != 1) {
				btnHidePin.setVisibility(View.VISIBLE);
				btnPinView.setVisibility(View.GONE);
			} else {
				btnPinView.setVisibility(View.VISIBLE);
				btnHidePin.setVisibility(View.GONE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	// Inverse of the decode in the click listener; any failure gives "".
	public final String convertLink(String value) {
		String result;
		try {
			result = Base64Codec.encode(value.getBytes(charsetName));
		} catch (Exception e) {
			Log.e("TAG", "error decode response");
			result = "";
		}
		return result;
	}

	// Feeds the channel strip from channelData: caps the count by screen size, builds square cells
	// scaled by scaleFactor and loads icons through the shared ImageLoader.
	public final class ChannelAdapter extends BaseAdapter {
		int count = 0;
		int itemWidth = 120;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		private Context context;
		DisplayImageOptions displayOptions;
		int backgroundRes;
		private LayoutInflater inflater;
		private Bitmap placeholderBitmap;

		public ChannelAdapter(Context con) {
			context = con;
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_stub)
					.showImageForEmptyUri(R.drawable.ic_stub)
					.showImageOnFail(R.drawable.ic_stub)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			// The cell background is the first attribute of the gallery theme style.
			TypedArray ta = obtainStyledAttributes(styles.StyleableAttrs.GalleryTheme);
			backgroundRes = ta.getResourceId(0, 0);
			ta.recycle();

			inflater = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			placeholderBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(con.getResources(), R.drawable.ic_stub),
					80, 80, true);
		}

		/**
		 * halfWidth caps the list: above 250 and below 500 shows at most 150, 171 to 250 at most
		 * 80, 170 or less at most 30, 500 or more at most 180; 200 channels on a 400 half-width
		 * show 150.
		 */
		@Override
		public int getCount() {
			if (halfWidth > 250 && halfWidth < 500) {
				count = channelData.size();
				if (count > 150)
					count = 150;
			}
			if (halfWidth <= 250 && halfWidth > 170) {
				count = channelData.size();
				if (count > 80)
					count = 80;
			}
			if (halfWidth <= 170) {
				count = channelData.size();
				if (count > 30)
					count = 30;
			}
			if (halfWidth >= 500) {
				count = channelData.size();
				if (count > 180)
					count = 180;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each cell is a LinearLayout of side 170 * scaleFactor, 119 px at 0.7, holding one
		 * inflated item whose tag is the ViewHolder; recycled cells reuse that holder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout linear = (LinearLayout) convertView;
			ViewHolder holder;
			if (convertView == null) {
				linear = new LinearLayout(context);
				itemWidth = (int) (170 * scaleFactor);
				Log.d("W", "" + itemWidth);
				linear.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
						itemWidth));
				linear.setBackgroundResource(backgroundRes);
				View itemView;
				if (halfWidth >= 250)
					itemView = inflater.inflate(R.layout.item_chanel_list, null);
				else
					itemView = inflater.inflate(R.layout.list_item_chanel, null);
				itemView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				holder = new ViewHolder();
				holder.title = (TextView) itemView
						.findViewById(R.id.text_name_pin);
				holder.icon = (ImageView) itemView
						.findViewById(R.id.imageitem_pin);

				itemView.setTag(holder);

				linear.addView(itemView, 0);
			} else {
				holder = (ViewHolder) linear.getChildAt(0).getTag();
			}

			Log.d("SIZE LIST", "" + channelData.size());
			// On large screens an icon URL under "res" is loaded unless it is "defaulttv"; the
			// title always shows the row's "link" value.
			if (channelData.size() > position) {
				if (halfWidth >= 250) {
					String icon = channelData.get(position).get("res");
					if (icon == null)
						icon = "defaulttv";
					if (icon.equals("defaulttv")) {
						holder.title.setText(channelData.get(
								position).get("link"));
					} else {
						imageLoader.displayImage(icon, holder.icon, displayOptions);
					}
					holder.title.setTextSize(12F);
					if (currentContext != null) {
						holder.title.setBackgroundColor(currentContext.getResources().getColor(R.color.transparent60));
						holder.title.setTextColor(currentContext.getResources().getColor(R.color.green));
					}
					holder.title.setText(channelData.get(
							position).get("link"));
				} else {
					holder.title.setText(channelData.get(
							position).get("link"));
				}
			}
			return linear;
		}

		public final class ViewHolder {
			public TextView title;
			public ImageView icon;
		}
	}

	// POSTs the "name=value&..." form to the fixed endpoint and turns the first reply line into a
	// stream URL.
	private final class ServerRequestTask extends
			AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return postRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String servertext = (String) result;
			if (servertext.length() > 10) {
				String[] servertextParts = servertext.split(":");
				String zurl;
				if (servertextParts[3].equalsIgnoreCase("tv"))
					zurl = "zixi://viewer:" + servertextParts[2] + "@"
							+ servertextParts[0] + ":2077/"
							+ servertextParts[1] + "_Low";
				else
					zurl = "zixi://viewer:" + servertextParts[2] + "@"
							+ servertextParts[0] + ":2077/"
							+ servertextParts[1];

				String android_id = Settings.Secure.getString(getBaseContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);

				currentUrl = zurl;
				resolveRequested = true;
				providerName = "";
				preparePlayback();
			}
		}

		/**
		 * Each '&'-separated part must contain '='; non-200 replies and SSL errors give "", other
		 * IO errors fall through to "".
		 */
		private String postRequest(String... uri) {
			String source = "";
			HttpEntity entity;
			try {
				HttpPost httppost = new HttpPost(
						"https://android.glarab.com:457/ajax.aspx");
				HttpClient httpclient = new DefaultHttpClient();

				String[] parts = uri[0].split("\\&");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						parts.length);
				for (int i = 0; i < parts.length; i++) {
					String[] nameValueParts = parts[i].split("\\=");
					String name = nameValueParts[0];
					String value = nameValueParts[1];
					nameValuePairs.add(new BasicNameValuePair(name, value));
				}

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() != 200) {
					return "";
				}
				entity = response.getEntity();
			} catch (SSLException e) {
				return source;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				entity = null;
			} catch (IOException e) {
				e.printStackTrace();
				entity = null;
			}

			if (entity != null) {
				BufferedReader reader;
				try {
					reader = new BufferedReader(new InputStreamReader(
							entity.getContent(), "UTF-8"));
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
						if (line != null)
							return line;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return "";
		}
	}

	// Resolves a page for the current providerName in the background; onPostExecute plays
	// resolvedLink or falls back like the watchdog.
	private final class LinkResolveTask extends
			AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return resolveLink((String[]) params);
		}

		/**
		 * "e" means the fetch failed; "pak" or the extractLink text means the fetch ran, and
		 * resolvedLink holds the outcome.
		 */
		private String resolveLink(String... params) {
			String resultLink = "e";
			try {
				Log.d(TAG, "doInBackground...");

				if (providerName.equalsIgnoreCase("PAKTV")) {
					try {
						parseXmlLiveId(params[0]);
						resultLink = "pak";
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						resultLink = "e";
					}
				} else {
					resultLink = fetchProviderPage(params[0]);
				}

			} catch (IOException e) {
			}
			return resultLink;
		}

		/**
		 * After a failure or an empty link: swf swaps, then the next playlist entry through
		 * preparePlayback, then only hiding the overlay. A null resolvedLink after a completed
		 * fetch leads to no further step here.
		 */
		@Override
		protected void onPostExecute(Object result) {
			if ((String) result == "e") {

				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					SharedPreferences pre = getSharedPreferences(packageName
							+ "_preferences", Context.MODE_PRIVATE);
					String bg = pre.getString("BGPLAY",
							"http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(
							"http://www.cdnbr.biz/swf/player.swf", bg);

					preparePlayback();
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {

					SharedPreferences pre = getSharedPreferences(packageName
							+ "_preferences", Context.MODE_PRIVATE);
					String bg = pre.getString("BGPLAY",
							"http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(
							"http://www.tv-msn.com/player/player.swf", bg);

					preparePlayback();
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
				} else if (channelIndex < playlist.size() - 1) {
					channelIndex++;
					currentUrl = playlist.get(channelIndex);
					preparePlayback();

				} else {
					if (loadingLayout != null)
						loadingLayout.setVisibility(View.GONE);
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 300);
				}
			} else if (resolvedLink != null) {
				// A non-empty link is played only for the four known providers; providerName is
				// cleared before preparing.
				if (resolvedLink.length() > 0) {
					currentUrl = resolvedLink;
					if (providerName.equalsIgnoreCase("URLTV") || providerName.equalsIgnoreCase("PAKTV")) {
						adsEnabled = true;
						providerName = "";
						fileExtension = fileExtension(currentUrl);
						resolveRequested = true;
						preparePlayback();
					}
					if (providerName.equalsIgnoreCase("Filmon")) {
						providerName = "";
						resolveRequested = true;
						preparePlayback();
					}
					if (providerName.equalsIgnoreCase("Asstro")) {
						providerName = "";
						resolveRequested = true;
						preparePlayback();
					}
				} else if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					SharedPreferences pre = getSharedPreferences(packageName
							+ "_preferences", Context.MODE_PRIVATE);
					String bg = pre.getString("BGPLAY",
							"http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(
							"http://www.cdnbr.biz/swf/player.swf", bg);

					preparePlayback();
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {

					SharedPreferences pre = getSharedPreferences(packageName
							+ "_preferences", Context.MODE_PRIVATE);
					String bg = pre.getString("BGPLAY",
							"http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(
							"http://www.tv-msn.com/player/player.swf", bg);

					preparePlayback();
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000);
				} else if (channelIndex < playlist.size() - 1) {
					channelIndex++;
					currentUrl = playlist.get(channelIndex);
					preparePlayback();

				} else {
					if (loadingLayout != null)
						loadingLayout.setVisibility(View.GONE);
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 300);
				}
			}
		}
	}

	// Scrapes a FILME page for its video link. A found link is played with the overlays hidden 4 s
	// later, and any other outcome plays currentUrl as it stands.
	private final class PageFetchTask extends
			AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return loadPage((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			if (resolvedLink != null) {
				if (resolvedLink.length() > 0) {
					currentUrl = resolvedLink;
					providerName = "";
					resolveRequested = true;
					preparePlayback();
					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 4000);
				} else
					preparePlayback();
			} else
				preparePlayback();
		}

		private String loadPage(String... params) {
			String resultLink = "e";
			try {
				resultLink = fetchPageLink(params[0]);
			} catch (IOException e) {
			}
			return resultLink;
		}

		@Override
		public void onPreExecute() {
		}
	}

	// Only double tap and scroll do anything; other gestures return the defaults.
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent event) {
			return true;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent event) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {
		}

		@Override
		public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
			return false;
		}

		/**
		 * Advances the video layout mode 0 to 3, wrapping back to 0.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// cycle through the video layouts
			if (videoLayoutMode == 3) {
				videoLayoutMode = 0;
			} else {
				videoLayoutMode++;
			}
			if (videoView != null) {
				videoView.setVideoLayout(videoLayoutMode, 0.0F);
			}
			return true;
		}

		/**
		 * Scrolling keeps the overlays up for 4 more seconds.
		 */
		@Override
		public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 4000);
			Log.d("W", "" + distanceX);
			return super.onScroll(event, event1, distanceX, distanceY);
		}
	}

	// Polls the P2P engine until it is ready, for at most 68 rounds, and then schedules playback
	// of its local output.
	public final class ServerWaitTask extends
			AsyncTask<Object, Object, Object> {
		boolean connected = false;
		private Context ctx;

		public ServerWaitTask(Context cntx) {
			ctx = cntx;
		}

		/**
		 * If the engine never became ready, its local address is played at once anyway.
		 */
		@Override
		protected void onPostExecute(Object result1) {
			super.onPostExecute(result1);
			if (!connected)
				playAgain("http://" + SopEngine.host + ":"
						+ SopEngine.port);
			Log.d("START", "d.a()");
		}

		/**
		 * Each round sleeps 800 ms, plus 500 ms while not ready, so the wait ends after at most
		 * about 88 s. Once ready, delayedStartHandler starts playback 25 s later.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			// Wait until the P2P engine is ready
			int counter = 0;
			while (counter < 68) {
				counter++;
				try {
					Thread.sleep(800);

					if (!SopEngine.isReady()) {
						Thread.sleep(500);
						continue;
					}
					connected = true;
					delayedStartHandler.removeMessages(0);
					delayedStartHandler.sendEmptyMessageDelayed(0, 25000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return 0;
				}
				break;
			}
			return 0;
		}
	}

	// Sends one status report for the channel with its live flag; the reply is read and discarded.
	private final class UpdateCheckTask extends AsyncTask<Object, Object, Object> {
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet request = null;
		private boolean finished = false;
		int attempts = 0;

		@Override
		protected Object doInBackground(Object... params) {
			return checkForUpdate();
		}

		/**
		 * The live flag is reset once the report is done.
		 */
		@Override
		protected void onPostExecute(Object result) {
			liveStatus = 0;
		}

		// Reports the channel status to the server
		private String checkForUpdate() {
			// Blocks further reports until the next channel tap.
			updateInProgress = true;
			System.currentTimeMillis();
			try {
				appVersionCode = currentContext.getPackageManager()
						.getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}

			Date date = new Date(System.currentTimeMillis());

			SharedPreferences pre = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
			serverUrl = pre.getString("SERVER", "http://www.updates.example");
			if (!serverUrl.startsWith("http://"))
				serverUrl = "http://www.updates.example";
			serverUrl = "http://www.updates.example";

			String data = "&and=ANDROID_" + Build.VERSION.RELEASE + "_" + URLEncoder.encode(Build.MODEL)
					+ "&id=androidus&code=" + appVersionCode + "&time=" + date.toString();
			data = data.replace("+", "_");
			data = data.replace(":", "_");
			data = data.replace(" ", "_");

			// The query carries the app name resource, the channel id and liveStatus.
			request = new HttpGet(serverUrl +
					"/checkupdatereporttv.php" + "?appname=" + currentContext.getString(R.string.appname) + "&idtv=" + channelId + "&live=" + liveStatus);
			request.setHeader("User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);

			httpClient.setParams(httpParameters);

			try {
				EntityUtils.toString(httpClient.execute(request).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				// The client is shut down whether or not the request succeeded, so each task
				// instance makes one request.
				httpClient.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			Log.v("LINK", "got a reply from update server");

			return "";
		}

		@Override
		protected void onPreExecute() {
		}
	}
}
