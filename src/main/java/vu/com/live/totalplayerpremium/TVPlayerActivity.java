/*
 * Plays a chosen stream in a full-screen VideoView and lets the user switch channels from a
 * horizontal strip filled from a local channel database. A link from the intent or a tapped tile
 * is split on ';' into playlist entries. resolveStream then picks a resolver by host substring or
 * link prefix: background threads, AsyncTasks or the SopEngine rewrite currentUrl, and most of
 * them finish in startPlayback, directly or through playerHandler. startPlayback posts message 9
 * so that messageHandler hands the URL to the VideoView. Playback errors go through endHandler,
 * which swaps player URLs or steps through the playlist and finally shows an offline dialog.
 * Several Handlers share the activity's fields for timed work (hiding controls, rotating ads,
 * waiting for the view), and onDestroy clears them all before restoring the saved auto-rotate
 * setting.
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
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VerticalSeekBar;
import android.widget.VideoView;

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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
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

import sop.stream.engine.SopEngine;

/**
 * This activity plays a video from a remote URL.
 */
@SuppressLint({ "ResourceAsColor", "ClickableViewAccessibility", "NewApi" })
public class TVPlayerActivity extends Activity {

	/* Inner Classes */

	public final class ServerWaitTask extends AsyncTask<Object, Object, Object> {

		/**
		 * Set on the background thread once SopEngine.isReady() returns true. onPostExecute reads
		 * it on the UI thread to decide whether to play at once or leave playback to
		 * serverWaitHandler.
		 */
		boolean serverReady = false;
		private Context context;

		public ServerWaitTask(Context context) {
			this.context = context;
		}

		@Override
		protected final void onPostExecute(Object localResultHolder) {
			super.onPostExecute(localResultHolder);

			// If polling ended without the engine reporting ready (all rounds used, or an
			// interrupt), the local engine address is played straight away. When it was ready,
			// serverWaitHandler plays the same address 25 s later instead.
			if (!serverReady)
				playLink("http://" + SopEngine.host + ":" + SopEngine.port);
			Log.d("START", "d.a()");

		}

		@Override
		protected final Object doInBackground(Object... paramVarArgs) {
			// Polls at most 68 rounds. Each round sleeps 800 ms, plus another 500 ms while the
			// engine is not ready, so the longest wait is about 68 × 1.3 s ≈ 88 s before
			// onPostExecute runs.
			int count = 0;

			// Poll the local stream server until it reports ready
			while (count < 68) {
				count++;
				try {
					Thread.sleep(800L);
					if (!SopEngine.isReady()) {
						Thread.sleep(500L);
						continue;
					}

					serverReady = true;
					// Dropping any earlier message 0 first keeps a single delayed play queued,
					// even if a previous task also found the engine ready. The break below then
					// ends the loop after the first ready round.
					serverWaitHandler.removeMessages(0);
					serverWaitHandler.sendEmptyMessageDelayed(0, 25000L);

				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
					// An interrupt ends polling with serverReady still false, so onPostExecute
					// plays the engine address immediately.
					return 0;
				}
				break;
			}
			return 0;
		}
	}

	// Only scrolling has an effect: it pushes the automatic hiding of the on-screen controls 4 s
	// into the future. Double taps return true and the other callbacks return false without doing
	// anything. The detector is fed from onTouchEvent.
	private final class ScrollGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		public final boolean onScroll(MotionEvent paramMotionEvent1,
				MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {

			// Removing before resending leaves one pending hide message, so continuous scrolling
			// keeps the controls up until 4 s after the last scroll event.
			hideControlsHandler.removeMessages(0);
			hideControlsHandler.sendEmptyMessageDelayed(0, 4000L);

			Log.d("W", "" + paramFloat1);

			return super.onScroll(paramMotionEvent1, paramMotionEvent2,
					paramFloat1, paramFloat2);
		}

		public final boolean onDown(MotionEvent paramMotionEvent1) {
			return false;
		}

		public final void onLongPress(MotionEvent paramMotionEvent) {

		}

		public final boolean onFling(MotionEvent paramMotionEvent1,
				MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			return false;
		}

		public final void onShowPress(MotionEvent paramMotionEvent) {
		}

		public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
			return false;
		}

		public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
			return false;
		}

		public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
			return true;
		}

		public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent) {
			return true;
		}
	}

	// Builds the square tiles of the channel strip from the activity's channelList. Each tile is a
	// LinearLayout holding one inflated item view, and that inner view carries its
	// ChannelViewHolder as its tag for reuse.
	public final class ChannelAdapter extends BaseAdapter {
		private Context context;
		int galleryBackgroundRes;
		int itemCount = 0;
		int itemSize = 120;

		/**
		 * The shared loader configured in onCreate. The adapter is only built from message 7,
		 * which onCreate posts after ImageLoader.init, so displayImage always runs on a configured
		 * loader.
		 */
		protected ImageLoader imageLoader = ImageLoader.getInstance();

		DisplayImageOptions options;

		private LayoutInflater inflater;
		private Bitmap placeholderBitmap;

		public ChannelAdapter(Context context) {
			this.context = context;

			// Loading, empty-URI and failed images all show ic_stub. RGB_565 uses two bytes per
			// pixel instead of four, and images are cached both in memory and on disk.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
					.showImageOnFail(R.drawable.ic_stub).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			options = displayImageOptions;

			// Reads the first attribute of the GalleryTheme styleable as the tile background
			// resource, with 0 when the theme does not define it. The TypedArray must be recycled
			// right after reading.
			TypedArray array = obtainStyledAttributes(styles.StyleableAttrs.GalleryTheme);
			this.galleryBackgroundRes = array.getResourceId(0, 0);
			array.recycle();
			this.inflater = ((LayoutInflater) context
					.getSystemService("layout_inflater"));

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_stub);

			this.placeholderBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80,
					true);
		}

		/**
		 * Caps the number of tiles by screen size band, using the larger half-dimension from
		 * onCreate. Over 250 and under 500 allows up to 150; 171–250 up to 80; 170 or less up to
		 * 30; 500 or more up to 180. For example, screenHalfWidth 400 with 200 channels gives 150,
		 * and exactly 250 falls in the 80 band.
		 */
		public final int getCount() {

			if (screenHalfWidth > 250 && screenHalfWidth < 500) {
				this.itemCount = TVPlayerActivity.this.channelList.size();
				if (itemCount > 150) {
					itemCount = 150;
				}
			}

			if (screenHalfWidth <= 250 && screenHalfWidth > 170) {
				this.itemCount = TVPlayerActivity.this.channelList.size();
				if (itemCount > 80)
					itemCount = 80;
			}

			if (screenHalfWidth <= 170) {
				this.itemCount = TVPlayerActivity.this.channelList.size();
				if (itemCount > 30)
					itemCount = 30;
			}

			if (screenHalfWidth >= 500) {
				this.itemCount = TVPlayerActivity.this.channelList.size();
				if (itemCount > 180)
					itemCount = 180;
			}

			return itemCount;
		}

		/**
		 * Items are identified only by position; getView reads the channel data from channelList
		 * at that index.
		 */
		public final Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public final long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Recycles the outer LinearLayout. On first use it creates a square tile, inflates the
		 * wide layout when screenHalfWidth is at least 250 (the narrow one otherwise), and tags
		 * the inner view with a new holder. On reuse the holder is read back from child 0. The
		 * tile text and image are then filled from the row at this position.
		 */
		public final View getView(int position, View paramView,
				ViewGroup paramViewGroup) {

			LinearLayout layout = (LinearLayout) paramView;
			View localView;
			TVPlayerActivity.ChannelAdapter.ChannelViewHolder localItemViewHolder;

			if (paramView == null) {

				layout = new LinearLayout(this.context);

				// Tile size follows the scale band chosen in onCreate: 170 × 0.7 gives 119 pixels,
				// and 170 × 0.36 gives 61 on the smallest screens.
				itemSize = (int) (170 * scaleFactor);

				Log.d("W", "" + itemSize);

				layout.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
				layout.setBackgroundResource(this.galleryBackgroundRes);

				if (screenHalfWidth >= 250) {
					localView = inflater.inflate(R.layout.item_chanel_list,
							null);
				} else {
					localView = inflater.inflate(
							R.layout.list_item_chanel,
							null);
				}

				localView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				localItemViewHolder = new TVPlayerActivity.ChannelAdapter.ChannelViewHolder();
				localItemViewHolder.titleView = ((TextView) localView
						.findViewById(R.id.text_name_pin));
				localItemViewHolder.thumbView = ((ImageView) localView
						.findViewById(R.id.imageitem_pin));
				localView.setTag(localItemViewHolder);
				layout.addView(localView, 0);
			} else {
				// Assumes the recycled view was built by this adapter, with the item view at index
				// 0 carrying a ChannelViewHolder tag.
				localView = layout.getChildAt(0);
				localItemViewHolder = (TVPlayerActivity.ChannelAdapter.ChannelViewHolder) localView
						.getTag();
			}

			Log.d("SIZE LIST", channelList.size() + "");
			// For a position at or beyond the list size the holder is not touched, so a recycled
			// tile keeps whatever it showed before.
			if (channelList.size() > position) {

				if (screenHalfWidth >= 250) {

					// 'res' holds the thumbnail URL. A missing value is treated as 'defaulttv',
					// which skips the image load, and only the channel name from 'link' is shown.
					String ThumbURL = ((String) ((HashMap) channelList
							.get(position)).get("res"));

					if (ThumbURL == null) {
						ThumbURL = "defaulttv";
					}

					if (ThumbURL.equals("defaulttv")) {
						localItemViewHolder.titleView
								.setText((CharSequence) ((HashMap) channelList
										.get(position)).get("link"));
					} else {

						// The display options reset the view and show the stub while loading, so a
						// recycled tile does not keep the previous channel's picture during the
						// load.
						imageLoader.displayImage(ThumbURL,
								localItemViewHolder.thumbView, this.options);
					}

					localItemViewHolder.titleView.setTextSize(12f);

					// appContext is static and cleared in onDestroy, so the title colors are only
					// applied while the activity is alive.
					if (appContext != null) {
						localItemViewHolder.titleView
								.setBackgroundColor(appContext.getResources()
										.getColor(R.color.transparent60));

						localItemViewHolder.titleView
								.setTextColor(appContext.getResources()
										.getColor(R.color.green));
					}

					// The title is set again after the colors, so both the thumbnail and the
					// 'defaulttv' branches end up showing the 'link' value.
					localItemViewHolder.titleView
							.setText((CharSequence) ((HashMap) channelList
									.get(position)).get("link"));
				} else {

					// Narrow tiles show only the name, without a thumbnail or the overlay colors.
					localItemViewHolder.titleView
							.setText((CharSequence) ((HashMap) channelList
									.get(position)).get("link"));

				}
			}

			return layout;
		}

		/**
		 * Caches the title and thumbnail views found by id, so recycled tiles skip findViewById.
		 */
		public final class ChannelViewHolder {
			public TextView titleView;
			public ImageView thumbView;
		}

	}

	/* Attributes and Fields */
	private static ChannelDatabase channelDb;

	// Maps a channel id to the playlist index to start on. It is opened in onCreate from
	// linkfavplaytvok.db and read through getLinkId in onCreate and in the strip's click listener.
	private static LinkDatabase linkDb;

	// Static reference to the live activity, set in onCreate and cleared in onDestroy. Handlers,
	// listeners and startPlayback check it for null so they skip UI work after teardown.
	static Context appContext = null;

	// Static, so the value carries over to later instances. The banner container is shown only
	// when this is true and the user has not hidden the ads.
	static boolean showAds = false;

	// Content kind taken from the intent's 'type' extra, or 'VIDEO' when there is no path extra.
	// It selects the channel database and whether the strip and media controller appear, and a
	// value of 'FILME' makes resolveStream scrape pages.
	private static String contentType = "LIST";

	Activity hostActivity;

	InterstitialAd interstitialAd;

	ChannelAdapter channelAdapter;
	LinearListView channelListView;

	protected int adIndex;
	// Playlist index stored for the channel in linkDb. endHandler resets it and playlistPosition
	// to 0 the first time it advances past a non-zero start.
	protected int channelIndex;
	protected int playlistIndex;

	// Toggled by the rotation button. True means auto-rotate has been switched on with an
	// unspecified orientation; false means the current display orientation has been pinned.
	protected boolean orientationLocked;
	protected String fileExtension;

	// File name under downloadDir for the current video or APK download. The completion receiver
	// builds the install URI from it, so it must still hold the APK name when the user taps
	// Update.
	public String downloadFileName;

	// Compiled once in the static block. extractAddress requires the whole cleaned response to
	// match, with each octet limited to 0–255.
	private static Pattern ipv4Pattern = null;

	// Accepts only the full eight-group form. Compressed addresses written with '::' do not match
	// and are returned unchanged by extractAddress.
	private static Pattern ipv6Pattern = null;

	// Public Downloads folder. isInsideDownloadDir checks file paths against its canonical form,
	// and the install and destination URIs are built from its URI.
	private static final File downloadDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	// Update server base URL used by UpdateCheckTask.
	public String serverUrl;

	// Version code of this package, filled in by UpdateCheckTask before it reports.
	static int appVersionCode = 0;

	// Sent as the 'live' query value in the status report. serverWaitHandler sets it to 1 when the
	// engine stream starts, and endHandler's last-entry branch and UpdateCheckTask's completion
	// set it back to 0.
	static int liveFlag = 0;

	// Set to true while a status report is being built, and cleared by each channel tap.
	static boolean checkingUpdate = false;

	static {
		try {

			ipv4Pattern = Pattern.compile(
					"(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
							+ "([01]?\\d\\d?|2[0-4]\\d|25[0-5])",
					Pattern.CASE_INSENSITIVE);

			// Exactly eight groups of one to four hex digits joined by colons, matched without
			// regard to case.
			ipv6Pattern = Pattern.compile(
					"([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}",
					Pattern.CASE_INSENSITIVE);

		} catch (PatternSyntaxException localPatternSyntaxException) {
		}
	}

	// Banner ad unit currently in use. adRefreshHandler picks it at random from three string
	// resources on each refresh.
	protected String adUnitId;

	// 1 for the fixed banner sizes and 0 for SMART_BANNER. It decides whether the search button or
	// the hide-ads button is offered when an ad loads or the screen rotates.
	protected int adSizeMode;

	private int stateCounter;

	private int stateCounter2;

	private Bundle intentExtras;

	private AdView adView;

	private String interstitialAdUnit;

	private LinearLayout progressLayout;

	private TextView loadingText;

	private String channelId;

	private int playState;

	private AudioManager audio;

	private int maxVolume;

	// Result slot shared by the resolver tasks. startFetch clears it to null, the parse methods
	// fill it on a background thread, and the tasks' onPostExecute reads it on the UI thread.
	private String resolvedUrl;

	// Start and end markers for 'geturltv' links. parseFetchedPage compiles them as regular
	// expressions and also splits the page on them.
	private String matchStartRegex;

	private String matchEndRegex;

	private String liveIdText;

	// Compared in nextPlaylistHandler against 701 and 702, the values of MediaPlayer's
	// MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
	private int playbackState;

	// Built once in onCreate and shown by endHandler when the playlist runs out. It cannot be
	// dismissed by Back; OK sends a status report and Play Again restarts from entry 0.
	private AlertDialog.Builder offlineDialogBuilder;

	private AlertDialog offlineDialog;

	private NewHorizontalScrollView horizontalScroller;

	private ImageView hideAdsButton;

	private ImageView searchButton;

	private String textEncoding;

	// Rows read from channelDb, non-favorites first and favorites after. The adapter and click
	// listener read the keys 'id', 'link' (the displayed name) and 'res' (the thumbnail URL).
	private List<HashMap<String, String>> channelList;

	// Set to null by releaseVideo after suspend. messageHandler looks the view up again from the
	// layout before the next setVideoPath, and waitVideoHandler waits for this field to become
	// null.
	private VideoView videoView;

	private GestureDetector gestureDetector;

	private ImageView rotationButton;

	private ImageView downloadButton;

	private String channelTitle;

	private DownloadManager downloadManager;

	// Id of the last enqueued download. The completion receiver filters its query on it, so a
	// newer download replaces the one being watched.
	private long downloadId;

	private Uri downloadUri;

	private String pendingInstallPackage;

	protected MediaController mediaController;

	private boolean hasPendingPlay = false;
	private boolean playerStarted = false;
	private boolean linkResolved = false;
	// The link being resolved or played. Each resolver rewrites it in place, so at any moment it
	// may hold a raw stored link, an intermediate page URL or the final stream URL.
	private String currentUrl = "";

	@SuppressWarnings("deprecation")
	private BannerView mBannerAd = null;

	// Prefix of the preference file name. It stays 'pack' until onCreate reads the real package
	// name, so preferences read before that use the file 'pack_preferences'.
	private String appPackageName = "pack";
	// Set false on every path through nextPlaylistHandler and endHandler and by
	// resetPlaybackState, so at most one playlist step acts on it.
	private boolean playlistMode = false;
	// Entries of the current link split on ';'. endHandler, ResolveLinkTask and the offline dialog
	// walk it with playlistPosition to try the next source.
	ArrayList<String> playlist = new ArrayList<String>();

	// Selects the parser that ResolveLinkTask applies: 'PAKTV', 'URLTV', 'Asstro' or 'Filmon'. It
	// is reset to empty once a link resolves.
	private String resolverType = "";
	VerticalSeekBar volumeSeekBar = null;
	VerticalSeekBar ligthSeekBar = null;

	// -1 means no level has been captured. The seek bar listeners capture the current level on
	// their first change and set both back to -1 afterwards.
	private int savedVolume = -1;
	private float savedBright = -1;

	// After onCreate this holds half of the larger display dimension, whatever the orientation.
	// The defaults apply only until onCreate measures the display.
	protected int screenHalfWidth = 160;
	protected int screenHalfHeight = 215;
	// Tile scale chosen in onCreate from screenHalfWidth; getView multiplies the 170-pixel base
	// tile by it.
	float scaleFactor = 1;

	// Set by the hide-ads and search buttons. While true, the banner container stays hidden even
	// when showAds is on.
	protected boolean adsHidden = false;

	private String sourceTag = "";

	// Set when a download is enqueued. onDestroy uses it to decide whether to try unregistering
	// the completion receiver, and the receiver clears it after the install prompt.
	boolean downloadPending = false;

	// Set when a download starts. While true, onTouchEvent does not offer the download button
	// again.
	boolean downloadActive = false;

	// Registered in handleGoLink for APK downloads only. On DOWNLOAD_COMPLETE it queries the
	// watched id, and when the status column equals 8 (DownloadManager.STATUS_SUCCESSFUL) it
	// offers to open the file as a package archive.
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		public final void onReceive(Context paramContext, Intent paramIntent) {
			if ("android.intent.action.DOWNLOAD_COMPLETE".equals(paramIntent
					.getAction())) {
				DownloadManager.Query localQuery = new DownloadManager.Query();
				localQuery.setFilterById(new long[] { TVPlayerActivity.this.downloadId });
				Cursor localCursor = TVPlayerActivity.this.downloadManager
						.query(localQuery);
				// moveToFirst fails when no row has this id, and then no dialog is shown.
				if ((localCursor.moveToFirst())
						&& (8 == localCursor.getInt(localCursor
								.getColumnIndex("status")))) {
					AlertDialog.Builder localBuilder = new AlertDialog.Builder(
							TVPlayerActivity.appContext);
					localBuilder.setIcon(android.R.drawable.ic_dialog_info);
					localBuilder.setTitle("APK Download Completed");
					localBuilder.setMessage("Update Now!");
					localBuilder.setNeutralButton("Update",
							new DialogInterface.OnClickListener() {
								public final void onClick(
										DialogInterface paramAnonymous2DialogInterface,
										int paramAnonymous2Int) {

									// The URI is rebuilt from downloadDir and downloadFileName at
									// tap time, not taken from downloadUri.
									Intent k = new Intent(
											"android.intent.action.VIEW");
									k.setDataAndType(
											Uri.parse(TVPlayerActivity.downloadDir
													.toURI()
													+ TVPlayerActivity.this.downloadFileName),
											"application/vnd.android.package-archive");
									startActivity(k);
									// Unregistering here and clearing the flags means onDestroy
									// will not try to unregister the receiver a second time.
									unregisterReceiver(TVPlayerActivity.this.downloadReceiver);
									TVPlayerActivity.this.downloadPending = false;
									TVPlayerActivity.this.downloadActive = false;
								}
							});

					AlertDialog alert1 = localBuilder.create();
					alert1.show();
				}
			}
		}
	};

	// Hides the overlay controls when its message 0 fires. Callers remove the pending message
	// before sending a new one, so the delay counts from the most recent touch, scroll or seek.
	private Handler hideControlsHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			// While ads are enabled and not dismissed, the banner stays visible as the other
			// controls hide. Otherwise the banner and both ad buttons are hidden too.
			if (showAds && !adsHidden) {

				findViewById(R.id.adview).setVisibility(View.VISIBLE);

			} else {

				findViewById(R.id.adview).setVisibility(View.GONE);
				hideAdsButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
			}

			// The seek bars, rotation and download buttons and the channel strip are hidden every
			// time, whatever the ad state.
			ligthSeekBar.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.GONE);

			rotationButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);

			channelListView.setVisibility(View.GONE);
		}
	};

	// True for FILME, VIDEO* and local engine streams.
	protected boolean fullscreenMode = false;

	// Dispatches on the message's what value. 0 picks the first banner unit and schedules an ad
	// refresh; 7 builds and attaches the channel adapter; 9 normalises currentUrl and hands it to
	// the VideoView. Every message also sets textEncoding to CP1252, which the strip's click
	// listener uses to decode stored links.
	private final Handler messageHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			textEncoding = "CP1252";

			if (paramMessage.what == 0) {

				Log.d("MediaPlayerDemo", "Temp is ");
				adUnitId = getString(R.string.keyadg1);
				Message localMessage = new Message();
				localMessage.what = 11;
				adRefreshHandler.sendMessageDelayed(localMessage, 5000L);

			} else if (paramMessage.what == 7) {

				channelAdapter = new TVPlayerActivity.ChannelAdapter(
						TVPlayerActivity.this);

				if (channelListView != null) {
					channelListView.a(TVPlayerActivity.this.channelAdapter);
				}
				channelAdapter.notifyDataSetChanged();

			} else if (paramMessage.what == 9) {
				try {

					// Turns each 'vq2cpart' marker into ';' before the URL is examined.
					currentUrl = currentUrl.replaceAll("vq2cpart", ";");

					// The progress layout stays up until the prepared listener hides it, except
					// for VIDEO* content, which never shows it here.
					if (!contentType.startsWith("VIDEO")) {
						progressLayout.setVisibility(View.VISIBLE);

					} else {
						progressLayout.setVisibility(View.GONE);
					}

					// Local paths starting with '/' go to the player unchanged.
					if (currentUrl.startsWith("/")) {

					} else if (currentUrl.startsWith("getconn1")) {

						// 'getconn1' links carry space-separated key=value options after the URL.
						// The loop joins every Conn= value with spaces and maps the other keys to
						// rtmp_* names in params. Only the marker is removed from currentUrl; the
						// option text stays in it.
						currentUrl = currentUrl.replace("getconn1", "");

						String[] conFiles = currentUrl.split(" ");

						int count = conFiles.length;
						String string = "";

						HashMap<String, String> params = new HashMap<String, String>();

						for (int i = 0; i < count; i++) {

							String string1 = conFiles[i];

							// Keys are found by substring and their 'key=' prefix is removed with
							// replaceAll, so the token 'swfUrl=abc' stores 'abc' under
							// rtmp_swfurl.
							if (string1.contains("Conn")) {

								// A space follows each Conn value except one in the final token.
								// For the tokens 'url Conn=S:a Conn=B:1' the result is 'S:a B:1'.
								if (i < (count - 1)) {
									string += string1
											.replaceAll("Conn=", "") + " ";
								} else {
									string += string1
											.replaceAll("Conn=", "");
								}
							}

							if (string1.contains("playpath")) {
								params.put(
										"rtmp_playpath",
										string1.replaceAll("playpath=", ""));
							}

							if (string1.contains("playlist")) {
								params.put(
										"rtmp_playlist",
										string1.replaceAll("playlist=", ""));
							}

							if (string1.contains("swfUrl")) {
								params.put("rtmp_swfurl",
										string1.replaceAll("swfUrl=", ""));

							}

							if (string1.contains("swfVfy")) {
								params.put(
										"rtmp_swfverify",
										string1.replaceAll("swfVfy=", ""));

							}

							if (string1.contains("live")) {
								params.put("rtmp_live",
										string1.replaceAll("live=", ""));

							}

							if (string1.contains("pageUrl")) {
								params.put(
										"rtmp_pageurl",
										string1.replaceAll("pageUrl=", ""));
							}

							if (string1.contains("app")) {
								params.put("rtmp_app",
										string1.replaceAll("app=", ""));
							}

							if (string1.contains("token")) {
								params.put("rtmp_token",
										string1.replaceAll("token=", ""));
							}

							if (string1.contains("timeout")) {
								params.put("rtmp_timeout",
										string1.replaceAll("timeout=", ""));

							}

							if (string1.contains("Buffer")) {

								params.put("rtmp_buffer",
										string1.replaceAll("Buffer=", ""));

							}

							if (string1.contains("flashVer")) {

								params.put("rtmp_flashver",
										string1.replaceAll("flashVer=", ""));

							}

							if (string1.contains("flush_interval")) {
								params.put(
										"rtmp_flush_interval",
										string1.replaceAll(
												"flush_interval=", ""));

							}

							if (string1.contains("swfHash")) {
								params.put("rtmp_swfhash",
										string1.replaceAll("swfHash=", ""));

							}

							if (string1.contains("swfSize")) {

								params.put("rtmp_swfsize",
										string1.replaceAll("swfSize=", ""));

							}

							if (string1.contains("tcUrl")) {

								params.put("rtmp_tcurl",
										string1.replaceAll("tcUrl=", ""));

							}

							if (string1.contains("listen")) {

								params.put("rtmp_listen",
										string1.replaceAll("listen=", ""));

							}
						}

						params.put("rtmp_conn", string);
					} else if (currentUrl.startsWith("getconn")) {

						// Plain 'getconn' links only lose the marker; the remainder is played as
						// is.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("rtmp_live", "1");

						currentUrl = currentUrl.replace("getconn", "");

					} else if (currentUrl.startsWith("getbrazil")) {

						// Splits on 'vqpart' into base URL, app, play path, page URL, SWF URL, and
						// an optional token and timeout. Fewer than five parts throw
						// ArrayIndexOutOfBoundsException, which the catch below logs.
						String strA[] = currentUrl.replace("getbrazil", "")
								.split("vqpart");

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("rtmp_app", strA[1]);
						params.put("rtmp_playpath", strA[2]);
						params.put("rtmp_pageurl", strA[3]);
						params.put("rtmp_swfurl", strA[4]);
						params.put("rtmp_swfverify", strA[4]);
						params.put("rtmp_live", "1");
						if (strA.length > 5) {
							params.put("token", strA[5]);

						} else {
							params.put("token", "");

						}
						if (strA.length > 6) {

							params.put("rtmp_timeout", strA[6]);

						}
						if (params.size() > 0) {

							currentUrl = strA[0];
							currentUrl += " playPath=" + strA[2] + " pageUrl="
									+ strA[3] + " swfUrl=" + strA[4] + " live=1";
						}

					} else if (currentUrl.length() > 10
							&& currentUrl.substring(0, 4).equals("rtmp")) {
						// rtmp links longer than 10 characters with space-separated options are
						// parsed into params the same way. currentUrl itself goes on to the player
						// unchanged.
						String[] conFiles = currentUrl.split(" ");

						if (conFiles.length > 1) {

							HashMap<String, String> params = new HashMap<String, String>();

							int count = conFiles.length;

							for (int i = 0; i < count; i++) {

								String string1 = conFiles[i];

								if (string1.contains("playpath")) {
									params.put("rtmp_playpath",
											string1.replaceAll("playpath=", ""));
								}

								if (string1.contains("playlist")) {
									params.put("rtmp_playlist",
											string1.replaceAll("playlist=", ""));
								}

								if (string1.contains("swfUrl")) {
									params.put("rtmp_swfurl",
											string1.replaceAll("swfUrl=", ""));

								}

								if (string1.contains("swfVfy")) {
									params.put("rtmp_swfverify",
											string1.replaceAll("swfVfy=", ""));

								}

								if (string1.contains("live")) {
									params.put("rtmp_live",
											string1.replaceAll("live=", ""));

								}

								if (string1.contains("pageUrl")) {
									params.put("rtmp_pageurl",
											string1.replaceAll("pageUrl=", ""));
								}

								if (string1.contains("app")) {
									params.put("rtmp_app",
											string1.replaceAll("app=", ""));
								}

								if (string1.contains("token")) {
									params.put("rtmp_token",
											string1.replaceAll("token=", ""));
								}

								if (string1.contains("timeout")) {
									params.put("rtmp_timeout",
											string1.replaceAll("timeout=", ""));

								}

								if (string1.contains("Conn")) {
									params.put("rtmp_conn",
											string1.replaceAll("Conn=", ""));

								}

								if (string1.contains("Buffer")) {

									params.put("rtmp_buffer",
											string1.replaceAll("Buffer=", ""));

								}

								if (string1.contains("flashVer")) {

									params.put("rtmp_flashver",
											string1.replaceAll("flashVer=", ""));

								}

								if (string1.contains("flush_interval")) {
									params.put(
											"rtmp_flush_interval",
											string1.replaceAll(
													"flush_interval=", ""));

								}

								if (string1.contains("swfHash")) {
									params.put("rtmp_swfhash",
											string1.replaceAll("swfHash=", ""));

								}

								if (string1.contains("swfSize")) {

									params.put("rtmp_swfsize",
											string1.replaceAll("swfSize=", ""));

								}

								if (string1.contains("tcUrl")) {

									params.put("rtmp_tcurl",
											string1.replaceAll("tcUrl=", ""));

								}

								if (string1.contains("listen")) {

									params.put("rtmp_listen",
											string1.replaceAll("listen=", ""));

								}

							}

							if (params.size() > 0) {

							}

						}
					}

					// While this activity is in front, the hardware volume keys adjust the music
					// stream.
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					if (videoView == null) // released by a channel change: the layout's view plays again
						videoView = (VideoView) findViewById(R.id.surface_view);
					// setVideoPath prepares the stream asynchronously. The prepared listener set
					// in onCreate hides the progress layout and starts playback, and the error
					// listener sends failures to endHandler.
					videoView.setVideoPath(currentUrl);

				} catch (Exception e) {
					// Any exception here, including index errors from 'getbrazil' splitting, is
					// logged and leaves nothing playing.
					Log.e("MediaPlayerDemo", "error: " + e.getMessage(), e);
				}

			} else {
				Log.d("MediaPlayerDemo", "Temp is ");
			}
		}

	};

	// Auto-rotate value read from system settings before onCreate forces auto-rotate on. It is -1
	// until read, and onDestroy writes it back and resets it.
	private int savedRotation = -1;
	private int rotationSetting = -1;

	// Resolver threads post message 0 here with a 100 ms delay, so startPlayback runs on the main
	// thread, which owns the views.
	private Handler playerHandler = new Handler() {

		@SuppressWarnings("unused")
		public final void handleMessage(Message paramMessage) {

			startPlayback();
		}
	};

	// Plays the entry at playlistPosition only while playlistMode is on and playbackState is
	// neither 701 nor 702, and only when that entry is not the last one. Every path clears
	// playlistMode, so each message acts at most once.
	private Handler nextPlaylistHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			if (playbackState != 701 && playlistMode) {

				if (playbackState == 702) {

					playlistMode = false;

				} else {

					// Uses playlistPosition as it stands, without advancing it. For a 3-entry
					// playlist at position 1 it resolves entry 1 again, and at position 2 it does
					// nothing.
					if (playlistPosition < playlist.size() - 1) {

						currentUrl = playlist.get(playlistPosition);

						playlistIndex = playlistPosition;

						playlistMode = false;

						resolveStream();

					} else {

						playlistMode = false;

					}

				}

			} else {
				playlistMode = false;
			}
		}
	};

	// Retries every 500 ms until releaseVideo has cleared videoView, then expands the stored
	// scheme tokens and resolves the stream. The strip's click listener starts it with a 1 s
	// delay.
	private Handler waitVideoHandler = new Handler() {

		@SuppressWarnings("unused")
		public final void handleMessage(Message paramMessage) {

			if (videoView == null) {
				waitVideoHandler.removeMessages(0);

				replaceViettvPrefixes();

				resolveStream();

			} else {
				waitVideoHandler.removeMessages(0);
				waitVideoHandler.sendEmptyMessageDelayed(0, 500L);
			}

		}
	};

	// Runs after a VideoView error. It releases the view, then either swaps one of two player SWF
	// URLs for the 'BGPLAY' preference, moves to the next playlist entry, or, once the entries run
	// out, hides the progress layout and shows the offline dialog.
	private Handler endHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			releaseVideo();

			// In playlist mode the entry at playlistPosition is resolved without advancing, and
			// the last entry is skipped.
			if (playlistMode) {

				if (playlistPosition < playlist.size() - 1) {

					currentUrl = playlist.get(playlistPosition);

					playlistIndex = playlistPosition;

					playlistMode = false;

					resolveStream();

				}

			} else {

				// The 'BGPLAY' preference replaces the SWF URL in the link, with a built-in
				// default when the preference is unset. The rewritten link is played directly, and
				// the controls are set to hide after 3 s.
				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					String value = getSharedPreferences(
							appPackageName + "_preferences",
							Context.MODE_PRIVATE).getString("BGPLAY",
							"http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(
							"http://www.cdnbr.biz/swf/player.swf", value);

					startPlayback();

					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {

					String value = getSharedPreferences(
							appPackageName + "_preferences",
							Context.MODE_PRIVATE).getString("BGPLAY",
							"http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(
							"http://www.tv-msn.com/player/player.swf", value);

					startPlayback();

					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

				} else {

					// Example: with 3 entries and stored index 2, the first error sees
					// channelIndex > 0, resets both indexes to 0 and then tries entry 1. The next
					// error tries entry 2, and after that 2 is not below 2, so the dialog appears.
					if (playlistPosition < playlist.size() - 1) {

						if (channelIndex > 0) {

							playlistPosition = 0;
							channelIndex = 0;
						}

						playlistPosition++;

						currentUrl = playlist.get(playlistPosition);

						playlistIndex = playlistPosition;

						resolveStream();

					} else {

						// Final failure: the progress layout is hidden, the controls hide after
						// 0.5 s, and the stream is reported as not live.
						if (progressLayout != null) {
							progressLayout.setVisibility(View.GONE);
						}
						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 500L);
						liveFlag = 0;

						// The dialog is shown only between onCreate and onDestroy, while
						// appContext is set.
						if (appContext != null) {
							offlineDialog.show();
						}

					}
				}
			}
		}
	};

	// Index of the playlist entry being tried. It is reset to 0 on each channel tap and by Play
	// Again, and advanced by endHandler and ResolveLinkTask.
	private int playlistPosition = 0;

	// Message 11 rebuilds the banner when the 'TYPEADS' preference is 'ADMOB' and the activity is
	// alive, and creates the interstitial if there is none yet. Messages 8 and 9 create the
	// interstitial only while interstitialAd is still null. Banner loads and failures reschedule
	// message 11, so refreshing continues until onDestroy clears the queue.
	private final Handler adRefreshHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			if ((paramMessage.what == 11) && (appContext != null)) {

				SharedPreferences prefs = getSharedPreferences(appPackageName + "_preferences",
						MODE_PRIVATE);

				hideAdsButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);

				// Without the preference the default 'ADMOBNO' matches nothing below, so no ad is
				// built and no further refresh is scheduled.
				String adsType = prefs.getString("TYPEADS", "ADMOBNO");

				if (adsType.equalsIgnoreCase("ADMOB")) {

					interstitialAdUnit = appContext
							.getString(R.string.keyadintg1);

					adUnitId = appContext.getString(R.string.keyadg1);

					// 'CLOSEADS' set to 'YES' turns ads on for this refresh; any other value turns
					// them off, though a medium rectangle below turns them back on.
					String closeAds = prefs.getString("CLOSEADS", "NO");

					if (closeAds.equalsIgnoreCase("YES")) {

						showAds = true;
					} else {
						showAds = false;
					}

					// VIDEOOFF content gets no banner, but the interstitial below is still
					// prepared.
					if (!contentType.startsWith("VIDEOOFF")) {
						adView = new AdView(appContext);

						Random random = new Random();

						// The value lies in 1–99. Remainder 1 picks unit set 1, remainder 2 set 3,
						// and 0 or 3 set 2, so set 2 is chosen for 49 of the 99 values. For
						// example, 42 % 4 = 2 selects keyadg3.
						int randomThumb = random.nextInt(99) + 1;

						// The value lies in 1–49. Remainder 0 gives MEDIUM_RECTANGLE and forces
						// showAds on; 1 gives BANNER; 2 gives LARGE_BANNER; 3 gives SMART_BANNER
						// with adSizeMode 0. For example, 13 % 4 = 1 gives BANNER.
						int randomSize = random.nextInt(49) + 1;

						if (randomThumb % 4 == 1) {
							adUnitId = appContext.getString(R.string.keyadg1);
							interstitialAdUnit = appContext
									.getString(R.string.keyadintg1);
						} else if (randomThumb % 4 == 2) {
							adUnitId = appContext.getString(R.string.keyadg3);
							interstitialAdUnit = appContext
									.getString(R.string.keyadintg3);
						} else {
							adUnitId = appContext.getString(R.string.keyadg2);
							interstitialAdUnit = appContext
									.getString(R.string.keyadintg2);
						}

						if (randomSize % 4 == 0) {
							adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

							adSizeMode = 1;
							showAds = true;

						} else if (randomSize % 4 == 1) {
							adView.setAdSize(AdSize.BANNER);

							adSizeMode = 1;

						} else if (randomSize % 4 == 2) {
							adView.setAdSize(AdSize.LARGE_BANNER);

							adSizeMode = 1;
						} else {
							adSizeMode = 0;
							adView.setAdSize(AdSize.SMART_BANNER);

						}

						adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						adView.setAdUnitId(adUnitId);

						adView.setAdListener(new AdListener() {

							@Override
							public void onAdLoaded() {

								// Visibility is decided at load time from showAds and adsHidden,
								// so hiding ads between refreshes takes effect on the next load.
								if (showAds && !adsHidden) {

									findViewById(R.id.adview).setVisibility(
											View.VISIBLE);

									// Fixed-size banners offer the search button and SMART_BANNER
									// offers the hide-ads button. Both buttons hide the ads and
									// delay the next refresh by 5 min.
									if (adSizeMode == 1) {
										searchButton.setVisibility(View.VISIBLE);
										hideAdsButton
												.setVisibility(View.GONE);
									} else {
										hideAdsButton
												.setVisibility(View.VISIBLE);
										searchButton.setVisibility(View.GONE);
									}

								} else {

									findViewById(R.id.adview).setVisibility(
											View.GONE);
									hideAdsButton.setVisibility(View.GONE);
									searchButton.setVisibility(View.GONE);
								}

								// A successful load schedules the next refresh 90 s later.
								Message localMessage = new Message();
								localMessage.what = 11;
								adRefreshHandler.sendMessageDelayed(
										localMessage, 90000L);

							}

							@Override
							public void onAdOpened() {

							}

							@Override
							public void onAdLeftApplication() {

							}

							@Override
							public void onAdClosed() {

							}

							@Override
							public void onAdFailedToLoad(int errorCode) {

								// Failure retries after 15 s. The random pick on the next message
								// 11 replaces this unit choice.
								adUnitId = getString(R.string.keyadg3);

								Message localMessage = new Message();
								localMessage.what = 11;
								adRefreshHandler.sendMessageDelayed(
										localMessage, 15000L);

							}

						});

						// Each refresh replaces whatever the container held with the new AdView.
						RelativeLayout adviewlay = (RelativeLayout) findViewById(R.id.adview);

						adviewlay.removeAllViews();

						adviewlay.addView(adView);

						AdRequest.Builder builder = new AdRequest.Builder();

						AdRequest adRequest = builder.build();

						adView.loadAd(adRequest);

					}

					// At most one interstitial is created per activity while it stays non-null.
					// onDestroy shows it if it has loaded by then.
					if (interstitialAd == null) {

						interstitialAd = new InterstitialAd(appContext);

						interstitialAd.setAdUnitId(interstitialAdUnit);

						AdRequest.Builder builder = new AdRequest.Builder();

						final AdRequest adRequest1 = builder.build();

						interstitialAd.loadAd(adRequest1);

						interstitialAd
								.setAdListener(new InterstitialAdListener(
										appContext) {

									@Override
									public void onAdLoaded() {
										super.onAdLoaded();
									}

									@Override
									public final void onAdFailedToLoad(
											int paramAnonymousInt) {

										super.onAdFailedToLoad(paramAnonymousInt);

										// On failure the next unit is the third interstitial, and
										// message 8 is sent 20 s later.
										interstitialAdUnit = appContext
												.getString(R.string.keyadintg3);

										Message localMessage2 = new Message();
										localMessage2.what = 8;
										adRefreshHandler.sendMessageDelayed(
												localMessage2, 20000L);
									}

								});

					}

					Log.d("HANDLER", "Temp is ");
				}

			} else if ((paramMessage.what == 8)) {

				// Messages 8 and 9 alternate through their failure callbacks every 60 s, switching
				// between the first and second interstitial units.
				if (interstitialAd == null) {

					interstitialAd = new InterstitialAd(appContext);

					interstitialAd.setAdUnitId(interstitialAdUnit);

					AdRequest.Builder builder = new AdRequest.Builder();

					final AdRequest adRequest1 = builder.build();

					interstitialAd.loadAd(adRequest1);

					interstitialAd.setAdListener(new InterstitialAdListener(
							appContext) {

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}

						@Override
						public final void onAdFailedToLoad(
								int paramAnonymousInt) {

							super.onAdFailedToLoad(paramAnonymousInt);

							interstitialAdUnit = appContext
									.getString(R.string.keyadintg1);

							Message localMessage2 = new Message();
							localMessage2.what = 9;
							adRefreshHandler.sendMessageDelayed(localMessage2,
									60000L);
						}

					});

				}

			} else if ((paramMessage.what == 9)) {

				if (interstitialAd == null) {

					interstitialAd = new InterstitialAd(appContext);

					interstitialAd.setAdUnitId(interstitialAdUnit);

					AdRequest.Builder builder = new AdRequest.Builder();

					final AdRequest adRequest1 = builder.build();

					interstitialAd.loadAd(adRequest1);

					interstitialAd.setAdListener(new InterstitialAdListener(
							appContext) {

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}

						@Override
						public final void onAdFailedToLoad(
								int paramAnonymousInt) {

							super.onAdFailedToLoad(paramAnonymousInt);

							interstitialAdUnit = appContext
									.getString(R.string.keyadintg2);

							Message localMessage2 = new Message();
							localMessage2.what = 8;
							adRefreshHandler.sendMessageDelayed(localMessage2,
									60000L);
						}

					});
				}

			}

		}
	};

	// Fires 25 s after ServerWaitTask sees the engine ready. It plays the engine's local HTTP
	// address and marks the stream live for status reports.
	private Handler serverWaitHandler = new Handler() {

		public final void handleMessage(Message paramMessage) {

			playUrl("http://" + SopEngine.host + ":" + SopEngine.port);

			liveFlag = 1;
		}
	};

	LinearListView.c channelClickListener = new LinearListView.c() {
		// Kept between taps, so a tile without the title view shows the previous title in the
		// loading text.
		private String title;

		@Override
		public final void a(View view, int position) {

			releaseVideo();
			checkingUpdate = false;

			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}

			TextView titleText = (TextView) view.findViewById(R.id.text_name_pin);

			if (titleText != null) {
				title = (String) titleText.getText();
			}

			loadingText.setText(title + " Loading...");

			channelTitle = title;

			String favID = "0";
			// A position at or beyond the list size keeps favID as '0' and leaves currentUrl as it
			// was.
			if (position < channelList.size()) {

				favID = channelList.get(position).get("id");

				if (favID != null) {
					if (favID.length() > 0) {
						currentUrl = channelDb.getLinkById(Integer.parseInt(favID));

					}
				}
			}

			// Links of five characters or fewer skip everything below, leaving only the release
			// above and the new title.
			if (currentUrl.length() > 5) {
				try {

					// Stored links are Base64 text. Its bytes in the CP1252 charset are decoded,
					// and the result is read back in the same charset.
					currentUrl = new String(Base64Codec.decode(currentUrl
							.getBytes(textEncoding)), textEncoding);
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}

				// Same expansion as replaceViettvPrefixes, applied before splitting so that each
				// playlist entry gets a full scheme.
				currentUrl = currentUrl.replace("viettv01", "http://");
				currentUrl = currentUrl.replace("viettv02", "rtsp://");
				currentUrl = currentUrl.replace("viettv03", "mms://");
				currentUrl = currentUrl.replace("viettv04", "mmsh://");

				currentUrl = currentUrl.replace("tvpro5", "rtmp://");
				currentUrl = currentUrl.replace("tvpro6", "mmst://");
				currentUrl = currentUrl.replace("tvpro7", "rtsp://");

				// StringTokenizer skips empty tokens, so 'a;;b' gives two entries.
				StringTokenizer st = new StringTokenizer(currentUrl, ";");

				int count = st.countTokens();

				playlist.clear();

				for (int counter = 0; counter < count; counter++) {

					String link = st.nextToken();

					playlist.add(link);

				}

				// A string made only of ';' gives no tokens, and the whole string is then used as
				// the single entry.
				if (playlist != null && playlist.size() == 0) {

					playlist.add(currentUrl);

				}

				// The stored index picks the starting entry. An index past the end falls back to
				// entry 0 and leaves playlistIndex unchanged.
				channelIndex = linkDb.getLinkId(favID);

				if (playlist.size() > channelIndex) {

					currentUrl = playlist.get(channelIndex);

					playlistIndex = channelIndex;

				} else {

					currentUrl = playlist.get(0);

				}

				channelId = favID;
				playlistPosition = 0;

				if (currentUrl.startsWith("go://")) {

					handleGoLink(currentUrl);
				} else {
					// With videoView already null the stream is resolved now. Otherwise
					// waitVideoHandler checks again after 1 s and then every 500 ms.
					if (videoView == null) {
						replaceViettvPrefixes();

						resolveStream();

					} else {

						waitVideoHandler.removeMessages(0);
						waitVideoHandler.sendEmptyMessageDelayed(0, 1000L);
					}
				}

			}

			// channelId is updated even when the link was too short to play.
			channelId = favID;

		}
	};

	// Expands the short scheme tokens used in stored links
	protected final void replaceViettvPrefixes() {

		currentUrl = currentUrl.replace("viettv01", "http://");
		currentUrl = currentUrl.replace("viettv02", "rtsp://");
		currentUrl = currentUrl.replace("viettv03", "mms://");
		currentUrl = currentUrl.replace("viettv04", "mmsh://");

		currentUrl = currentUrl.replace("tvpro5", "rtmp://");
		currentUrl = currentUrl.replace("tvpro6", "mmst://");
		currentUrl = currentUrl.replace("tvpro7", "rtsp://");

	}

	// Builds the whole screen and starts the first stream. It sets up the image loader, brightness
	// and volume bars, offline dialog, VideoView listeners and buttons, reads the link and type
	// from the intent, and splits the link into the playlist. It then loads the matching channel
	// database, forces auto-rotate on after saving the old value, posts message 7 for the strip
	// and calls resolveStream.
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mediaplayer_1);

		// Set early because handlers and listeners check it before touching views.
		appContext = this;

		hostActivity = this;

		Message localMessage = new Message();
		localMessage.what = 11;

		// The first ad refresh runs 10 s after creation.
		adRefreshHandler.sendMessageDelayed(localMessage, 10000);

		// Thumbnails use a 50 MB disk cache with MD5 file names. LIFO processing means the most
		// recently requested tiles load first.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(configuration);

		linkDb = new LinkDatabase(appContext, "linkfavplaytvok.db");

		WindowManager wm = (WindowManager) appContext
				.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Half of each dimension is taken, then the larger half is kept, so the value does not
		// depend on orientation. A 1280×720 display gives 640 either way.
		screenHalfWidth = (display.getWidth() / 2);

		screenHalfHeight = (display.getHeight() / 2);

		Log.d("ƯH", screenHalfWidth + "-" + screenHalfHeight);

		if (screenHalfWidth < screenHalfHeight)
			screenHalfWidth = screenHalfHeight;

		// Scale bands: over 500 gives 1, 251–499 gives 0.7, 171–250 gives 0.5, and 170 or less
		// gives 0.36. Exactly 500 matches none of the bands and keeps the default of 1.
		if (screenHalfWidth > 500)
			scaleFactor = 1;
		if (screenHalfWidth > 250 && screenHalfWidth < 500)
			scaleFactor = 0.7f;

		if (screenHalfWidth <= 250 && screenHalfWidth > 170) {
			scaleFactor = 0.5f;

		}

		if (screenHalfWidth <= 170) {
			scaleFactor = 0.36f;
		}

		// screenBrightness is negative when the window follows the system level, so 0.5 is used in
		// that case. The value is then clamped to 0.01–1 and applied to the window.
		savedBright = getWindow().getAttributes().screenBrightness;

		if (savedBright <= 0)
			savedBright = (float) 0.5;
		if (savedBright < 0.01f)
			savedBright = (float) 0.01;

		// Make sure things didnt go somehow crazy
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = savedBright;
		if (layout.screenBrightness > 1f) {
			layout.screenBrightness = 1f;
		} else if (layout.screenBrightness < 0.01f) {
			layout.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(layout);

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		ligthSeekBar = (VerticalSeekBar) findViewById(R.id.light_Seekbar);

		// The bar runs in fifteenths of full brightness: 0.5 × 15 gives progress 7.
		ligthSeekBar.setProgress((int) (15 * savedBright));
		Log.d("VOL0", "v " + getWindow().getAttributes().screenBrightness);

		ligthSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Progress 15 gives full brightness. Progress 0 gives 0, which the clamp
						// below raises to 0.01 so the window is not fully dark.
						float brightness = (float) progress / 15;

						if (savedBright < 0) {
							// Not changed yet: start from the current brightness
							savedBright = getWindow().getAttributes().screenBrightness;
							if (savedBright <= 0)
								savedBright = (float) 0.5;
							if (savedBright < 0.01f)
								savedBright = (float) 0.01;
						}

						// Make sure things didnt go somehow crazy
						WindowManager.LayoutParams layout = getWindow()
								.getAttributes();
						layout.screenBrightness = brightness;
						if (layout.screenBrightness > 1f) {
							layout.screenBrightness = 1f;
						} else if (layout.screenBrightness < 0.01f) {
							layout.screenBrightness = 0.01f;
						}
						getWindow().setAttributes(layout);

						// Both saved levels are cleared after each change, so the next change
						// captures them again.
						savedVolume = -1;

						savedBright = -1;

						// The controls hide half a second after the last adjustment.
						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 500L);

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_Seekbar);

		// The bar starts at the raw stream volume, while changes are read as fifteenths of
		// maxVolume.
		int curVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		volumeSeekBar.setProgress(curVolume);
		volumeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// With maxVolume 15, progress 10 sets volume 10. With maxVolume 25 it sets
						// (int)(25 × 10 / 15) = 16.
						float savedP = (float) progress / 15;

						if (savedVolume == -1) {
							// Not changed yet: start from the current volume
							savedVolume = audio
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							if (savedVolume < 0)
								savedVolume = 0;
						}

						// Figure out the effective volume
						int effectiveVolume = (int) (maxVolume * savedP);
						// Make sure things didnt go somehow crazy
						if (effectiveVolume > maxVolume) {
							effectiveVolume = maxVolume;
						} else if (effectiveVolume < 0) {
							effectiveVolume = 0;
						}

						Log.d("VOL", "v " + effectiveVolume + " - " + maxVolume
								+ " - " + savedVolume);

						// Flags 0 change the volume without showing the system volume panel.
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,
								effectiveVolume, 0);

						savedVolume = -1;
						savedBright = -1;

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 500L);

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		stateCounter++;

		// Not cancelable, so the user must pick one of the two buttons.
		offlineDialogBuilder = new AlertDialog.Builder(appContext);
		offlineDialogBuilder
				.setMessage("Streaming is offline! We will fix it soon. Thanks you!")
				.setCancelable(false)

				.setNegativeButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();

						new UpdateCheckTask().execute();

					}
				})

				.setPositiveButton("Play Again",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

								playlistPosition = 0;

								// The playlist has at least one entry, because onCreate adds the
								// whole link when splitting gives none.
								currentUrl = playlist.get(playlistPosition);

								playlistIndex = playlistPosition;

								resolveStream();
							}
						});

		offlineDialog = offlineDialogBuilder.create();

		videoView = (VideoView) findViewById(R.id.surface_view);

		mediaController = new MediaController(this);

		mediaController.setAnchorView(videoView);

		// Preparation finished: the loading indicator is hidden and playback starts without user
		// action.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				progressLayout.setVisibility(View.GONE);

				videoView.start();

			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returns the result of sendEmptyMessage, which is true when the message is
				// queued. That marks the error as handled, so MediaPlayer does not also call a
				// completion listener.
				return endHandler.sendEmptyMessage(0);
			}
		});
		videoView.requestFocus();

		if (contentType.equals("FILME") || contentType.startsWith("VIDEO")) {
			fullscreenMode = true;
		} else {
			fullscreenMode = false;
		}

		// A touch on the video shows the ad container and restarts the 5 s hide timer. Returning
		// false lets the VideoView handle the touch as well.
		videoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				findViewById(R.id.adview).setVisibility(View.VISIBLE);
				hideControlsHandler.removeMessages(0);
				hideControlsHandler.sendEmptyMessageDelayed(0, 5000L);

				Log.d("TOUCH", "HAY2");

				return false;
			}
		});

		videoView.requestFocus();

		gestureDetector = new GestureDetector(this, new ScrollGestureListener());

		progressLayout = (LinearLayout) findViewById(R.id.progressBarL);

		loadingText = (TextView) findViewById(R.id.txtLoading);

		rotationButton = (ImageView) findViewById(R.id.iconrolation);

		// Toggles between pinning the current display orientation and handing orientation back to
		// the sensor.
		rotationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (orientationLocked) {

					orientationLocked = false;
					rotationButton
							.setImageResource(R.drawable.tv_rolationlock);

					// Maps the display rotation to the matching fixed orientation: 0 portrait, 1
					// landscape, 2 reverse portrait, anything else reverse landscape.
					String n = TVPlayerActivity.getOrientationName(appContext);
					if (n.equals("portrait"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (n.equals("reverse portrait"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

					if (n.equals("landscape"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

					if (n.equals("reverse landscape"))
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

				} else {

					orientationLocked = true;
					rotationButton.setImageResource(R.drawable.tv_rolation);

					// Writes the system-wide setting, not one for this app only. onDestroy
					// restores the value saved in savedRotation.
					setAutoRotate(appContext.getContentResolver(), true);

					TVPlayerActivity.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

				}

			}
		});

		downloadButton = (ImageView) findViewById(R.id.icondownload);

		// Downloads the current stream URL to the Downloads folder, named after the channel title.
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The extension comes from the URL text. When no known one is found it is empty,
				// which gives names like 'News.'.
				fileExtension = TVPlayerActivity
						.getFileExtension(TVPlayerActivity.this.currentUrl);

				downloadFileName = channelTitle + "." + fileExtension;

				File localFile = new File(TVPlayerActivity.downloadDir,
						TVPlayerActivity.this.downloadFileName);
				// Downloads only when no file of that name exists and the resolved path stays
				// inside the Downloads folder. A title containing '../' that would leave the
				// folder is rejected.
				if (!localFile.exists()
						&& TVPlayerActivity.isInsideDownloadDir(localFile)) {

					downloadManager = (DownloadManager) getSystemService("download");
					DownloadManager.Request localRequest = new DownloadManager.Request(
							Uri.parse(TVPlayerActivity.this.currentUrl));
					// The destination URI is the folder's file URI followed by the file name.
					downloadUri = Uri.parse(TVPlayerActivity.downloadDir
							.toURI() + TVPlayerActivity.this.downloadFileName);

					localRequest.setDestinationUri(downloadUri);
					// Media scanning and the completion notification are only requested on API 11
					// and above.
					if (Build.VERSION.SDK_INT >= 11) {
						localRequest.allowScanningByMediaScanner();
						localRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					TVPlayerActivity.this.downloadId = TVPlayerActivity.this.downloadManager
							.enqueue(localRequest);
					// No receiver is registered for this download, so finishing it brings up no
					// install dialog.
					TVPlayerActivity.this.downloadPending = true;
					TVPlayerActivity.this.downloadActive = true;

					downloadButton.setVisibility(View.GONE);

					Toast.makeText(appContext, "DOWNLOAD VIDEO STARTED",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		intentExtras = getIntent().getExtras();

		if (intentExtras != null && getIntent().hasExtra("path")) {
			// The path of the video to play
			currentUrl = getIntent().getStringExtra("path");
		}

		// If the intent has a content URI assigned we play this instead
		// of the file pointed to by the path
		if (getIntent().getData() != null) {
			// The URI of the content to play
			currentUrl = getIntent().getData().getPath();

		} else {

			// If the path is still empty, fall back to a default local file
			if (TextUtils.isEmpty(currentUrl)) {
				// Reads 'path' again, only reached when the first read left the URL empty.
				if (intentExtras != null) {

					currentUrl = getIntent().getStringExtra("path");
				}
				if (TextUtils.isEmpty(currentUrl)) {
					// Without any link, a fixed file under external storage is used.
					currentUrl = Environment.getExternalStorageDirectory()
							+ "/video/0.flv";
				}

			}

		}

		// Stops any engine session left from an earlier stream before the new link is parsed.
		SopEngine.stop();

		// Entries are separated by ';', and empty entries are dropped.
		StringTokenizer st = new StringTokenizer(currentUrl, ";");

		int count = st.countTokens();

		for (int counter = 0; counter < count; counter++) {

			String link = st.nextToken();

			playlist.add(link);

		}

		// With a 'path' extra, the channel id, title and type come from the intent. Otherwise the
		// defaults mark it as plain VIDEO with id '100'.
		if (getIntent().hasExtra("path")) {

			channelId = getIntent().getStringExtra("idchanel");
			channelTitle = getIntent().getStringExtra("title");

			contentType = getIntent().getStringExtra("type");

		} else {
			channelId = "100";
			channelTitle = "";
			contentType = "VIDEO";
		}

		loadingText.setBackgroundColor(getResources().getColor(R.color.article_title));

		loadingText.setText(channelTitle + " Loading...");

		// Engine links show the progress layout while the engine starts.
		if (currentUrl.contains("sop://")) {

			progressLayout.setVisibility(View.VISIBLE);

		}

		appContext = this;
		hostActivity = this;
		appPackageName = appContext.getPackageName();
		// Looks up the stored start index for this channel id.
		channelIndex = linkDb.getLinkId(channelId);

		playlistIndex = 0;

		if (playlist != null && playlist.size() == 0) {
			playlist.add(currentUrl);
		}

		// Starts on the stored entry when it exists: stored index 1 with entries 'a;b' plays 'b',
		// while index 3 falls back to 'a'.
		if (playlist.size() > channelIndex) {

			currentUrl = playlist.get(channelIndex);
			playlistIndex = channelIndex;

		} else {

			currentUrl = playlist.get(0);

		}

		SharedPreferences prefs = getSharedPreferences(appPackageName
				+ "_preferences", MODE_PRIVATE);

		// NOTIFY launches store the 'idcat' extra (0 when absent) as NOTIFYID.
		if (contentType.equalsIgnoreCase("NOTIFY")) {

			int savedIdNotify = getIntent().getIntExtra("idcat", 0);
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putInt("NOTIFYID", savedIdNotify).commit();

		}

		// Only these kinds of content get the transport controls.
		if (contentType.equalsIgnoreCase("FILME")
				|| contentType.startsWith("VIDEO")
				|| contentType.startsWith("LISTTV") || currentUrl
				.contains("sop://")) {

			videoView.setMediaController(mediaController);
		}

		List<HashMap<String, String>> channelItemList = new ArrayList<HashMap<String, String>>();

		// Each content type reads its own channel database file, and unknown types use the general
		// one. 'Film' and 'FILME' are different values: 'FILME' shares the LISTTV file.
		if (contentType.equals("SERIES")) {

			channelDb = new ChannelDatabase(appContext,
					"Chanelstvnewseriesplay.db");
		} else if (contentType.equals("LISTTV")
				|| contentType.equals("FILME")) {

			channelDb = new ChannelDatabase(appContext,
					"Chanelstvnewlisttvplay.db");
		} else if (contentType.equals("SPORT")) {

			channelDb = new ChannelDatabase(appContext, "Chanelstvsportplay.db");
		} else if (contentType.equals("Film")) {

			channelDb = new ChannelDatabase(appContext,
					"Chanelstvnewfilmesplay.db");
		} else {

			channelDb = new ChannelDatabase(appContext, "Chanelstvnewplay.db");
		}

		// Favorites are appended after the non-favorites, so they appear at the end of the strip.
		if (channelDb != null && channelDb.getNonFavoriteMaps() != null) {

			channelItemList = channelDb.getNonFavoriteMaps();
			channelItemList.addAll(channelDb.getFavoriteMaps());

		}

		channelList = channelItemList;

		hideAdsButton = (ImageView) findViewById(R.id.btn_hideads);
		// Pauses and hides the banner, hides both ad buttons and marks ads as hidden. The next
		// refresh is put off by 5 min, or dropped entirely for type 'List'.
		hideAdsButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View paramView) {

				TVPlayerActivity.this.adIndex = 0;

				if (TVPlayerActivity.this.adView != null
						&& TVPlayerActivity.this.adView.isShown()) {
					TVPlayerActivity.this.adView.pause();
					TVPlayerActivity.this.adView.setVisibility(View.GONE);
				}

				if (TVPlayerActivity.this.mBannerAd != null
						&& TVPlayerActivity.this.mBannerAd.isShown()) {
					TVPlayerActivity.this.mBannerAd.setVisibility(View.GONE);
				}

				TVPlayerActivity.this.searchButton.setVisibility(View.GONE);

				TVPlayerActivity.this.hideAdsButton.setVisibility(View.GONE);

				TVPlayerActivity.this.adsHidden = true;

				Message localMessage = new Message();
				localMessage.what = 11;
				// Removing message 11 cancels the pending refresh, so the one sent below (300000
				// ms, 5 min) is the only one left.
				TVPlayerActivity.this.adRefreshHandler
						.removeMessages(localMessage.what);

				if (!contentType.equals("List")) {
					TVPlayerActivity.this.adRefreshHandler
							.sendMessageDelayed(localMessage, 300000L);
				}

			}
		});

		hideAdsButton.setVisibility(View.GONE);

		searchButton = (ImageView) findViewById(R.id.btn_search);
		searchButton.setVisibility(View.GONE);
		// Same effect as the hide-ads button; it is shown instead of that button for fixed-size
		// banners and in landscape.
		searchButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View paramView) {

				TVPlayerActivity.this.adIndex = 0;

				if (TVPlayerActivity.this.adView != null
						&& TVPlayerActivity.this.adView.isShown()) {
					TVPlayerActivity.this.adView.pause();
					TVPlayerActivity.this.adView.setVisibility(View.GONE);
				}

				if (TVPlayerActivity.this.mBannerAd != null
						&& TVPlayerActivity.this.mBannerAd.isShown()) {
					TVPlayerActivity.this.mBannerAd.setVisibility(View.GONE);
				}

				TVPlayerActivity.this.searchButton.setVisibility(View.GONE);

				TVPlayerActivity.this.hideAdsButton.setVisibility(View.GONE);

				Message localMessage = new Message();
				localMessage.what = 11;
				TVPlayerActivity.this.adRefreshHandler
						.removeMessages(localMessage.what);

				if (!contentType.equals("List")) {
					TVPlayerActivity.this.adRefreshHandler
							.sendMessageDelayed(localMessage, 300000L);
				}

				TVPlayerActivity.this.adsHidden = true;
			}
		});

		channelListView = (LinearListView) findViewById(R.id.horizontal_listchanel);

		Drawable d1 = getResources().getDrawable(
				R.drawable.divider_vertical_holo_dark);

		channelListView.setDividerDrawable(d1);

		channelListView.a(getResources().getDimensionPixelSize(
				R.dimen.padding_medium));
		channelListView.a(channelClickListener);

		horizontalScroller = (NewHorizontalScrollView) findViewById(R.id.horizontalgallerychanel);

		// Scrolling the strip keeps the controls visible for 4 s after the last scroll.
		horizontalScroller
				.setScrollListener(new NewHorizontalScrollView.OnScrollListener() {

					@Override
					public void onScrolled() {
						Log.d("TAG", "onScroll");

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 4000L);
					}
				});

		// The strip is hidden for single-stream content: films, videos, list TV, plain URLs and
		// engine links.
		if (contentType.equals("FILME") || contentType.startsWith("VIDEO")
				|| contentType.equals("LISTTV") || contentType.equals("URL")
				|| currentUrl.contains("sop://")) {

			channelListView.setVisibility(View.GONE);

		}

		// These kinds of content turn ads on regardless of the preference.
		if (contentType.equals("FILME") || contentType.equals("LISTTV")
				|| currentUrl.contains("sop://") || contentType.equals("URL")

		) {

			showAds = true;

		}

		// Read only while still -1, so the value seen before forcing auto-rotate on is the one
		// onDestroy restores.
		if (savedRotation == -1) {

			savedRotation = Settings.System.getInt(
					appContext.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		}

		rotationSetting = Settings.System.getInt(
				appContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		Log.d("ROL", "VAL " + rotationSetting);

		if (rotationSetting != 1) {
			rotationSetting = 1;

		}

		// Forces device auto-rotate on while the player is open.
		setAutoRotate(appContext.getContentResolver(), true);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		Message msg022 = new Message();
		msg022.what = 7;
		// Builds the strip adapter on the next loop turn, after channelList has been set above.
		messageHandler.sendMessage(msg022);

		// Starts resolving the entry chosen above.
		resolveStream();

	}

	// Compares canonical paths, which resolve '..' and symbolic links. The added separator keeps a
	// sibling folder such as 'Download2' from passing as inside 'Download'. Any IOException counts
	// as outside.
	private static boolean isInsideDownloadDir(File file) {
		try {
			String base = downloadDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Returns the first known extension found anywhere in the lower-cased URL, in the order
	// tested, or an empty string. '.3gp' is tested before '.3g', so 'clip.3gp' gives '3gp', and a
	// query such as '?f=.mp4' also counts.
	protected static String getFileExtension(String currentUrl2) {

		currentUrl2 = currentUrl2.toLowerCase();
		String strExt = "";

		if (currentUrl2.contains(".flv")) {
			strExt = "flv";
		} else if (currentUrl2.contains(".mp4")) {
			strExt = "mp4";
		} else if (currentUrl2.contains(".wmv")) {
			strExt = "wmv";
		} else if (currentUrl2.contains(".asf")) {
			strExt = "asf";
		} else if (currentUrl2.contains(".avi")) {
			strExt = "avi";
		} else if (currentUrl2.contains(".mkv")) {
			strExt = "mkv";
		} else if (currentUrl2.contains(".3gp")) {
			strExt = "3gp";
		} else if (currentUrl2.contains(".mov")) {
			strExt = "mov";
		} else if (currentUrl2.contains(".webm")) {
			strExt = "webm";
		} else if (currentUrl2.contains(".3g")) {
			strExt = "3g";
		} else if (currentUrl2.contains(".h264")) {
			strExt = "h264";
		} else if (currentUrl2.contains(".mpg")) {
			strExt = "mpg";
		}

		return strExt;
	}

	// Writes 1 or 0 to the system ACCELEROMETER_ROTATION setting, which applies to the whole
	// device and needs permission to write system settings.
	public static void setAutoRotate(ContentResolver resolver, boolean setting) {
		int n = 0;
		if (setting)
			n = 1;

		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, n);
	}

	// Names the display rotation index: 0 portrait, 1 landscape, 2 reverse portrait, and any other
	// value reverse landscape.
	public static String getOrientationName(Context paramContext) {
		WindowManager localWindowManager = (WindowManager) paramContext
				.getSystemService("window");
		String n = null;

		switch (localWindowManager.getDefaultDisplay().getOrientation()) {
		case 0:
			n = "portrait";
			break;
		case 1:
			n = "landscape";
			break;
		case 2:
			n = "reverse portrait";
			break;
		default:
			n = "reverse landscape";
		}

		return n;

	}

	// A touch not consumed by a child view shows the ad container, both seek bars and the rotation
	// button. It shows the strip only for list-type content and offers the download button for
	// files of suitable length. Everything hides again 5 s later.
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// MotionEvent reference to pass to the gesture detector

		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(paramMotionEvent);
		}

		findViewById(R.id.adview).setVisibility(View.VISIBLE);
		ligthSeekBar.setVisibility(View.VISIBLE);
		volumeSeekBar.setVisibility(View.VISIBLE);

		if (contentType.equals("FILME") || contentType.startsWith("VIDEO")
				|| contentType.startsWith("LISTTV")

				|| contentType.startsWith("URL")

				|| currentUrl.contains("sop://")

				|| currentUrl.contains("127.0.0.1")) {

			channelListView.setVisibility(View.GONE);

		} else {
			horizontalScroller.setVisibility(View.VISIBLE);

			channelListView.setVisibility(View.VISIBLE);
		}

		rotationButton.setVisibility(View.VISIBLE);

		// 60 × 60 × 1000 × 3 = 10,800,000 ms, which is three hours. getDuration gives -1 while the
		// duration is unknown, so live streams do not pass the lower 1 s bound.
		if (videoView != null && !contentType.startsWith("VIDEO")
				&& videoView.getDuration() < (60 * 60 * 1000 * 3)
				&& videoView.getDuration() > 1000) {

			// The button stays hidden while a download runs.
			if (!downloadActive) {
				downloadButton.setVisibility(View.VISIBLE);
			}

		}

		hideControlsHandler.removeMessages(0);
		hideControlsHandler.sendEmptyMessageDelayed(0, 5000L);

		return super.onTouchEvent(paramMotionEvent);
	}

	public final void handleGoLink(String strLink) {

		while (strLink.startsWith("go://")) {

			String strTemp = strLink.replace("go://", "");

			if (strTemp.contains("installapp://")) {

				strLink = strTemp.split("vqpart")[1];
				String strInstall = strTemp.split("vqpart")[0];
				pendingInstallPackage = strInstall.replace("installapp://", "");

				if (isPackageInstalled(strInstall.split("=")[1], appContext)) {

					strLink = strInstall.split("installapp://")[1];
					strLink = "go://" + strLink;

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"Pode instalar o aplicativo e esperan\u00e7a apoio c\u1ee7a pela taxa de 5 estrelas :"
									+ strLink).setCancelable(false)

							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

											Intent myIntent = new Intent(
													appContext,
													GuiaWebActivity.class);

											// Passes the install text as the page path, with
											// 'List' as the type.
											myIntent.putExtra("path",
													pendingInstallPackage);
											myIntent.putExtra("type", "List");
											startActivity(myIntent);

										}
									});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();

					break;

				}

			} else if (strTemp.startsWith("youtube://")) {

				Intent intent = new Intent(appContext,
						MainListFunnyActivity.class);

				intent.putExtra("path", strTemp.replace("youtube://", ""));
				startActivity(intent);

				break;

			} else if (strTemp.startsWith("plugin")) {

				Intent intent = new Intent(appContext,
						ChanelViewedActivity.class);

				String titlePlugin = strTemp.replace("plugin://", "");

				intent.putExtra("LISTTV", titlePlugin);
				intent.putExtra("PACKAGE", titlePlugin);
				intent.putExtra("type", "PACKAGE");

				startActivity(intent);

				break;
			} else if (strTemp.startsWith("market://")) {

				// The package name follows '='. An installed package is launched; otherwise the
				// store link itself is opened.
				if (!isPackageInstalled(strTemp.split("=")[1], appContext)) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strTemp));
					startActivity(intent);
				} else {

					Intent i1 = getPackageManager().getLaunchIntentForPackage(
							strTemp.split("=")[1]);
					startActivity(i1);

				}

				break;
			} else if (strTemp.startsWith("listtv://")) {

				Intent intent = new Intent(appContext,
						ChanelViewedActivity.class);

				intent.putExtra("LISTTV", strTemp.replace("listtv://", ""));
				intent.putExtra("PACKAGE", "listtv");
				intent.putExtra("type", "LISTTV");

				startActivity(intent);

				break;
			} else if (strTemp.startsWith("openapp://")) {

				// Launches the named package only when the package manager returns a launch intent
				// for it.
				Intent i1 = getPackageManager().getLaunchIntentForPackage(
						strTemp.replace("openapp://", ""));

				if (i1 != null)
					startActivity(i1);

				break;
			} else if (strTemp.startsWith("listtv://")) {

				Intent intent = new Intent(appContext,
						ChanelViewedActivity.class);

				intent.putExtra("LISTTV", strTemp.replace("listtv://", ""));
				intent.putExtra("PACKAGE", "listtv");
				intent.putExtra("type", "LISTTV");

				startActivity(intent);

				break;
			} else if (strTemp.startsWith("geturltv://")) {

				Intent myIntent = new Intent(appContext, GuiaWebActivity.class);

				myIntent.putExtra("path", strTemp);
				myIntent.putExtra("type", "List");
				startActivity(myIntent);

				break;

			} else if (strTemp.endsWith(".apk")) {

				// The file name is the last '/' segment. An existing file is offered for install
				// at once; otherwise the receiver is registered before enqueueing so that it sees
				// the completion broadcast.
				String anchors[] = strTemp.split("/");
				String fileName = anchors[anchors.length - 1];
				downloadFileName = fileName;

				File localFile = new File(TVPlayerActivity.downloadDir,
						fileName);
				if (localFile.exists()) {
					Intent k = new Intent("android.intent.action.VIEW");
					k.setDataAndType(Uri.parse(TVPlayerActivity.downloadDir
							.toURI() + fileName),
							"application/vnd.android.package-archive");
					startActivity(k);
				} else {
					registerReceiver(TVPlayerActivity.this.downloadReceiver,
							new IntentFilter(
									"android.intent.action.DOWNLOAD_COMPLETE"));
					TVPlayerActivity.this.downloadManager = ((DownloadManager) getSystemService("download"));
					DownloadManager.Request localRequest = new DownloadManager.Request(
							Uri.parse(strTemp));
					TVPlayerActivity.this.downloadUri = Uri.parse(TVPlayerActivity.downloadDir
							.toURI() + fileName);
					localRequest.setDestinationUri(downloadUri);
					if (Build.VERSION.SDK_INT >= 11) {
						localRequest.allowScanningByMediaScanner();
						localRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					TVPlayerActivity.this.downloadId = TVPlayerActivity.this.downloadManager
							.enqueue(localRequest);
					TVPlayerActivity.this.downloadPending = true;
					TVPlayerActivity.this.downloadActive = true;
				}

				break;

			} else if (strTemp.contains("face")) {

				// Text containing 'face' opens through a specific installed app's web view when
				// its package is found, and as a plain URL otherwise.
				Uri uri = null;
				try {
					hostActivity
							.getPackageManager()
							.getPackageInfo("com.facebook.katana", 0 /* no flags */);
					// If Facebook application is installed, use this first.
					uri = Uri.parse("fb://facewebmodal/f?href=" + strTemp);
				} catch (PackageManager.NameNotFoundException ignored) {
					// Facebook App is not on user's phone, use standard web
					// urls instead
					uri = Uri.parse(strTemp);
				}
				hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

				break;

			} else {

				// Any other text opens in GuiaWebActivity as a page path.
				Intent myIntent = new Intent(this, GuiaWebActivity.class);

				myIntent.putExtra("path", strTemp);
				myIntent.putExtra("type", "List");
				startActivity(myIntent);

				break;
			}

		}

	}

	// A NameNotFoundException means not installed; GET_ACTIVITIES only adds activity details to
	// the lookup.
	private static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	// Chooses a resolver by host substring or link prefix, tested in a fixed order so the first
	// match wins. Host lookups run on plain threads and return through playerHandler; prefixed
	// links go to startFetch, ZixiLinkTask or ServerWaitTask; FILME pages go to PageFetchTask;
	// anything else plays as is.
	private void resolveStream() {

		// Turns each 'vq2cpart' marker into ';' before the prefix tests.
		currentUrl = currentUrl.replaceAll("vq2cpart", ";");

		if (currentUrl.contains("embeducaster") || currentUrl.contains("ucaster")
				|| currentUrl.contains("streamify.tv")
				|| currentUrl.contains("janjua") || currentUrl.contains("zenex")
				|| currentUrl.contains("mips")
				|| currentUrl.contains("mipsplayer")
				|| currentUrl.contains("ezcast")) {

			// Asks the service's load balancer on port 1935 for a 'redirect=' answer, reduces it
			// to a bare address and puts it in place of the link's host. An IOException repeats
			// the request once.
			Thread thread = new Thread() {

				public final void run() {
					super.run();

					try {

						// openConnection returns null rather than throwing, and getReadStream
						// turns a null stream into a fixed fallback address, so a failed request
						// still rewrites the host.
						InputStream is = TVPlayerActivity
								.openConnection("http://" + getHostForUrl()
										+ ":1935/loadbalancer", null);

						String responseBody = TVPlayerActivity
								.getReadStream(is);

						responseBody = responseBody.replace("redirect=", "");

						responseBody = responseBody.trim();

						String extractedAddress = TVPlayerActivity.this
								.extractAddress(responseBody);

						Log.e("GET: output ", extractedAddress);

						currentUrl = currentUrl.replace(getHostFromUrl(),
								extractedAddress);

						// currentUrl is rewritten on this worker thread, and playback is posted to
						// the main thread 100 ms later.
						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					} catch (IOException e) {

						try {

							InputStream is = TVPlayerActivity
									.openConnection("http://" + getHostForUrl()
											+ ":1935/loadbalancer", null);

							String responseBody = TVPlayerActivity
									.getReadStream(is);

							responseBody = responseBody.replace("redirect=", "");

							responseBody = responseBody.trim();

							String extractedAddress = TVPlayerActivity.this
									.extractAddress(responseBody);

							Log.e("GET: output ", extractedAddress);

							currentUrl = currentUrl.replace(getHostFromUrl(),
									extractedAddress);

							playerHandler.removeMessages(0);
							playerHandler.sendEmptyMessageDelayed(0, 100L);

						} catch (Exception ex) {

							ex.printStackTrace();

						}

						e.printStackTrace();
					}
				}

			};

			thread.start();

		} else if (Boolean.valueOf(currentUrl.contains("vaughnlive.tv"))
				.booleanValue()) {

			// The channel key is the second space-separated word of the link. The embed page
			// supplies a token and a comma-separated server list, which are built into an RTMP URL
			// with app, page, SWF, tcUrl and Conn options. Any failure repeats the whole attempt
			// once.
			Thread thread = new Thread() {

				public final void run() {
					super.run();

					try {

						String currentUrlTemp = currentUrl.trim();

						String[] headerItems = currentUrlTemp.split(" ");

						String channelKey = headerItems[1];

						InputStream inp = TVPlayerActivity.openConnection(
								"https://vaughnlive.tv/embed/video/"
										+ channelKey, null);

						String sss = TVPlayerActivity.getReadStream(inp);

						String token = sss.split("\"0m0")[2].split("\";")[0];
						token = "0m0" + token;

						String s1 = sss.split("getEdgeServers()")[1];
						s1 = s1.replace("{ return \"", "");
						s1 = s1.split("\";")[0];
						s1 = s1.replace("}", "").replace("()", "").trim();
						String[] r1 = s1.split(",");

						String[] token0 = token.split(":");
						token = "";

						// Each token part encodes one character as code point * 84 * 5
						for (String string : token0) {

							token += TVPlayerActivity
									.codePointsToString(new int[] { ((Integer
											.parseInt((string.replace("0m0",
													""))) / 84) / 5) });

						}

						Log.d("Vaughn TOKEN ", token);
						Log.d("Vaughn IP ", r1[0]);

						// The first server in the list is used.
						currentUrl = "rtmp://" + r1[0] + "/" + "live?" + token
								+ "/live" + "_" + channelKey + " app=live?"
								+ token + " pageUrl=http://vaughnlive.tv/"
								+ channelKey
								+ " swfUrl=http://vaughnlive.tv/800021294"
								+ "/swf/VaughnSoftPlayer.swf" + " tcUrl=rtmp://"
								+ r1[0] + "/live?" + token
								+ " Conn=S:OK live=1";

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					} catch (Exception e) {

						try {

							String currentUrlTemp = currentUrl.trim();

							String[] headerItems = currentUrlTemp.split(" ");

							String channelKey = headerItems[1];

							InputStream inp = TVPlayerActivity
									.openConnection(
											"https://vaughnlive.tv/embed/video/"
													+ channelKey, null);

							String sss = TVPlayerActivity.getReadStream(inp);

							String token = sss.split("\"0m0")[2]
									.split("\";")[0];
							token = "0m0" + token;

							String s1 = sss.split("getEdgeServers()")[1];
							s1 = s1.replace("{ return \"", "");
							s1 = s1.split("\";")[0];
							s1 = s1.replace("}", "").replace("()", "").trim();
							String[] r1 = s1.split(",");

							String[] token0 = token.split(":");
							token = "";

							for (String string : token0) {

								token += TVPlayerActivity
										.codePointsToString(new int[] { ((Integer
												.parseInt((string.replace("0m0",
														""))) / 84) / 5) });

							}

							Log.d("Vaughn TOKEN ", token);
							Log.d("Vaughn IP ", r1[0]);

							currentUrl = "rtmp://" + r1[0] + "/" + "live?"
									+ token + "/live" + "_" + channelKey
									+ " app=live?" + token
									+ " pageUrl=http://vaughnlive.tv/"
									+ channelKey
									+ " swfUrl=http://vaughnlive.tv/800021294"
									+ "/swf/VaughnSoftPlayer.swf" + " tcUrl=rtmp://"
									+ r1[0] + "/live?" + token
									+ " Conn=S:OK live=1";

							playerHandler.removeMessages(0);
							playerHandler.sendEmptyMessageDelayed(0, 100L);

						} catch (Exception ex) {

							ex.printStackTrace();

						}

						e.printStackTrace();
					}
				}
			};

			thread.start();

		} else if (Boolean.valueOf(currentUrl.contains("shidurlive.com/embed"))
				.booleanValue()) {

			// The link is 'pageURL referer'. The page's iframe is fetched with the same referer,
			// and the player page's 'file' and 'streamer' values become the play path and the
			// server.
			Thread localThread = new Thread() {
				public final void run() {
					try {

						String[] headerItems = currentUrl.split(" ");

						String link = headerItems[0];
						String referer = headerItems[1];

						InputStream inp = TVPlayerActivity
								.openConnection(link, referer);

						String sss = TVPlayerActivity.getReadStream(inp);
						String ssss = (sss.split("src=\""))[1];
						String embedtvLinkLnk = ssss.split("\"></ifr")[0];

						InputStream inp1 = TVPlayerActivity.openConnection(
								embedtvLinkLnk, referer);
						String sss1 = TVPlayerActivity.getReadStream(inp1);

						String ssss1 = (sss1
								.split("so\\.addVariable\\('file', unescape\\('"))[1];
						String embedtvLinkLnk1 = ((ssss1.split("'\\)\\);")))[0];

						embedtvLinkLnk1 = Uri.decode(embedtvLinkLnk1);

						String ssss2 = sss1
								.split("so\\.addVariable\\('streamer', '")[1];
						String embedtvLinkLnk2 = ((ssss2.split("'\\);")))[0];

						currentUrl = MessageFormat.format(
								"{0}/{1} app=app pageUrl={2} swfUrl={3} tcUrl={0} playPath={1} conn=S:OK live=1",
								embedtvLinkLnk2, embedtvLinkLnk1,
								embedtvLinkLnk,
								"http://cdn.shidurlive.com/player.swf");

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					} catch (Exception localIOException) {
						localIOException.printStackTrace();
					}

				}
			};

			localThread.start();

		} else if (Boolean.valueOf(currentUrl.contains("castalba.tv"))
				.booleanValue()) {

			// The text after the first 'setup' up to ');' is wrapped into a JSON object, read by
			// Gson into RtmpStreamInfo, and turned into the new link by toRtmpUrl. On failure the
			// unchanged link is played.
			Thread localThread = new Thread() {
				public final void run() {
					try {

						InputStream localInputStream = TVPlayerActivity
								.openConnection(currentUrl, null);

						String str1 = TVPlayerActivity
								.getReadStream(localInputStream);

						String set = str1.split("setup")[1];
						// '({' is removed and '{' added back at the front, and newlines are
						// dropped, so the object text parses as one line.
						String strSetup = "{"
								+ set.replace("({", "").split("\\);")[0]
										.replace("\n", "").trim();

						RtmpStreamInfo rSinfo = new Gson().fromJson(strSetup,
								RtmpStreamInfo.class);

						currentUrl = rSinfo.toRtmpUrl();

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					} catch (Exception localIOException) {

						localIOException.printStackTrace();

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					}
				}
			};

			localThread.start();

		} else if (Boolean.valueOf(currentUrl.contains("filmon.com"))
				.booleanValue()) {

			// Requests the channel info path with the text that follows the host name in the link,
			// reads the reply with Gson as a StreamResponse, and plays its low-quality URL. On
			// failure the link is played unchanged.
			Thread localThread = new Thread() {
				public final void run() {
					try {

						InputStream localInputStream = TVPlayerActivity
								.openConnection(
										"http://www.filmon.com/tv/channel/info"
												+ currentUrl.replace(
														"filmon.com", "").trim(),
										null);

						Gson json = new Gson();

						Reader inputStream = new InputStreamReader(
								localInputStream);

						StreamResponse rspObj;
						try {
							rspObj = json.fromJson(inputStream,
									StreamResponse.class);
						} finally {
							inputStream.close();
						}

						currentUrl = rspObj.getLowQualityUrl();

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					} catch (Exception localIOException) {

						localIOException.printStackTrace();

						playerHandler.removeMessages(0);
						playerHandler.sendEmptyMessageDelayed(0, 100L);

					}
				}
			};

			localThread.start();

		} else if (currentUrl.startsWith("getfilmontv")) {

			// The prefix becomes the export URL, with the rest of the link as the channel id; the
			// page is parsed with the 'Filmon' rules.
			linkResolved = false;

			String link = currentUrl.replace("getfilmontv",
					"http://www.filmon.com/tv/channel/export?channel_id=");
			try {

				resolverType = "Filmon";

				startFetch(link);

			} catch (IOException e) {

				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("geturltv")) {

			linkResolved = false;

			// Format: 'geturltv' + start marker + 'vqpart' + end marker + 'vqpart' + page URL.
			// Fewer than three parts do nothing.
			String strTemp[] = currentUrl.replace("geturltv", "").split("vqpart");

			if (strTemp != null && strTemp.length >= 3) {

				matchStartRegex = strTemp[0];
				matchEndRegex = strTemp[1];

				String link = strTemp[2];

				try {

					resolverType = "URLTV";

					startFetch(link);

				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		} else if (currentUrl.startsWith("getasstrotv")) {

			linkResolved = false;

			// The numbered prefixes are removed before the bare one, so 'getasstrotv3…' leaves
			// only the page URL. currentUrl keeps the number, which later picks the server in
			// parseFetchedPage.
			String link = currentUrl.replace("getasstrotv1", "")
					.replace("getasstrotv2", "").replace("getasstrotv3", "")
					.replace("getasstrotv4", "").replace("getasstrotv", "");

			try {

				resolverType = "Asstro";

				startFetch(link);

			} catch (IOException e) {

				e.printStackTrace();
			}
		} else if (currentUrl.startsWith("getarab01")) {

			linkResolved = false;

			// The remainder is posted as form fields by ZixiLinkTask, and only while a network is
			// connected.
			String link = currentUrl.replace("getarab01", "");

			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);
			}

			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()
					&& link != null) {

				new ZixiLinkTask().execute(new String[] { link });
			}
		} else if (currentUrl.startsWith("geteboundtv")) {

			linkResolved = false;

			// Format: 'geteboundtv' + base + 'vqpart' + XML URL. currentUrl becomes the base, and
			// the liveId read from the XML is appended to it.
			String strTemp[] = currentUrl.replace("geteboundtv", "").split("vqpart");

			if (strTemp != null && strTemp.length >= 2) {

				currentUrl = strTemp[0];
				String link = strTemp[1];

				try {

					resolverType = "PAKTV";

					startFetch(link);

				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		} else if (currentUrl.startsWith("sop://")) {

			// Restarts the engine on the link, then ServerWaitTask polls until it is ready.
			// Without a connected network nothing more happens.
			SopEngine.stop();

			SopEngine.start(appContext, currentUrl);

			String link = currentUrl;
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()
					&& link != null) {

				new ServerWaitTask(appContext).execute(link);

			}

		} else if (contentType.equals("FILME")) {

			// Film pages without a known video extension are scraped for a direct link by
			// PageFetchTask; direct files play at once.
			if (!currentUrl.contains(".mp4") && !currentUrl.contains(".flv")
					&& !currentUrl.contains(".wmv") && !currentUrl.contains(".asf")
					&& !currentUrl.contains(".mpg") && !currentUrl.contains(".mkv")
					&& !currentUrl.contains(".avi")) {

				String link = currentUrl;

				if (progressLayout != null) {
					progressLayout.setVisibility(View.VISIBLE);
				}

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()
						&& link != null) {

					new PageFetchTask().execute(new String[] { link });
				}

			} else {

				startPlayback();
			}

		} else {

			startPlayback();
		}

	}

	// Prepares the UI and posts message 9 so messageHandler sets the video path. It does nothing
	// once onDestroy has cleared appContext.
	private void startPlayback() {

		currentUrl = currentUrl.replaceAll("vq2cpart", ";");

		if (appContext != null) {

			// The engine serves on the local address, so that case switches to full screen with
			// ads on and the strip hidden.
			if (currentUrl.contains("127.0.0.1")) {

				fullscreenMode = true;
				showAds = true;
				channelListView.setVisibility(View.GONE);

			}

			// Resets the playback flags before the new path is queued.
			resetPlaybackState();

			Message msg02 = new Message();
			msg02.what = 9;

			messageHandler.sendMessage(msg02);

			playlistMode = false;

			hideControlsHandler.removeMessages(0);
			// The controls hide 8 s after playback is requested.
			hideControlsHandler.sendEmptyMessageDelayed(0, 8000L);

		}

	}

	// Suspends and drops the VideoView each time the activity leaves the foreground.
	// messageHandler looks the view up again on the next play.
	@Override
	protected void onPause() {
		super.onPause();

		releaseVideo();
		resetPlaybackState();
	}

	// Clears every handler queue first, so no delayed message touches views during teardown. It
	// then releases the video, shows a loaded interstitial, stops the engine, unregisters the
	// download receiver when one may be registered, and writes back the auto-rotate setting saved
	// at creation.
	@Override
	protected void onDestroy() {

		hideControlsHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		playerHandler.removeCallbacksAndMessages(null);
		nextPlaylistHandler.removeCallbacksAndMessages(null);
		waitVideoHandler.removeCallbacksAndMessages(null);
		adRefreshHandler.removeCallbacksAndMessages(null);
		serverWaitHandler.removeCallbacksAndMessages(null);
		releaseVideo();
		resetPlaybackState();

		endHandler.removeMessages(0);
		endHandler.removeMessages(0);
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		SopEngine.stop();
		// downloadPending is also set by the video download button, which registers no receiver,
		// and unregisterReceiver then throws IllegalArgumentException, which is caught here.
		if (downloadPending) {
			try {
				unregisterReceiver(downloadReceiver);
			} catch (IllegalArgumentException e) {
			}
		}

		if (stateCounter >= 4) {
			stateCounter = 0;
		}

		if (appContext != null) {

			// Puts back the user's auto-rotate value from before the player forced it on.
			if (savedRotation == 1) {
				setAutoRotate(appContext.getContentResolver(), true);
			} else {
				setAutoRotate(appContext.getContentResolver(), false);
			}

		}
		rotationSetting = 0;
		savedRotation = -1;

		// Cleared last, so that later callbacks see the activity as gone.
		appContext = null;

		super.onDestroy();
	}

	// suspend releases the media player but keeps the view. Setting the field to null signals
	// waitVideoHandler and makes messageHandler fetch the view again.
	private void releaseVideo() {

		if (videoView != null) {
			videoView.suspend();
			videoView = null;
		}

	}

	// Clears the playback state flags; it is called before each new path and on pause and destroy.
	private void resetPlaybackState() {

		stateCounter2 = 0;
		playState = 0;
		playerStarted = false;
		hasPendingPlay = false;
		playlistMode = false;

	}

	// Strips the configured tokens and keeps a bare IPv4 or IPv6 address
	public final String extractAddress(String responseBody) {

		int token_index = 0;
		SharedPreferences prefs = getSharedPreferences(appPackageName
				+ "_preferences", MODE_PRIVATE);

		String tokens = prefs.getString("IPREPLACE", "redirect=vqpartrtmp://");

		String[] tokens_array = tokens.split("vqpart");

		for (token_index = 0; token_index < tokens_array.length; token_index++) {
			responseBody = responseBody.replace(tokens_array[token_index], "");

		}

		Matcher ipv4Matcher = ipv4Pattern.matcher(responseBody);

		Matcher ipv6Matcher;

		// The cleaned text is treated as an address only when it matches in full. Any other text
		// is returned as cleaned.
		if (ipv4Matcher.matches()) {
			if (ipv4Matcher.find())
				responseBody = ipv4Matcher.group();
		} else if ((ipv6Matcher = ipv6Pattern.matcher(responseBody)).matches()
				&& ipv6Matcher.find())
			responseBody = ipv6Matcher.group();

		return responseBody;
	}

	// Reads every line, joining them without line breaks, so 'a' and 'b' become 'ab', then closes
	// the stream. A null stream yields a fixed fallback address, which extractAddress passes
	// through unchanged.
	public static String getReadStream(InputStream paramInputStream)
			throws IOException {

		StringBuilder localStringBuilder = new StringBuilder();
		String str;

		if (paramInputStream != null) {
			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(paramInputStream), 1000);
			for (str = localBufferedReader.readLine(); str != null; str = localBufferedReader
					.readLine()) {
				localStringBuilder.append(str);
				Log.e("GET: output ", str);

			}
			paramInputStream.close();
			str = localStringBuilder.toString();

		} else {
			str = "203.0.113.10";
		}
		return str;

	}

	// Sends a GET with browser-like headers, an optional Referer and the class timeouts, and
	// returns the body stream, wrapped in GZIPInputStream when Content-Encoding says gzip. Any
	// exception is printed and null is returned. The caller owns and closes the stream.
	public static InputStream openConnection(String paramString, String referer) {
		InputStream localInputStream = null;
		try {

			HttpGet localHttpGet = new HttpGet(paramString);
			localHttpGet.addHeader("Accept-Encoding", "gzip");
			localHttpGet
					.addHeader("Accept",
							"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			localHttpGet
					.addHeader("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.3");
			localHttpGet
					.addHeader("User-Agent",
							"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31");

			// The Referer is added only when one is given; the embed resolver passes the page it
			// came from.
			if (referer != null) {
				localHttpGet.addHeader("Referer", referer);
			}

			BasicHttpParams localBasicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(localBasicHttpParams,
					CONNECT_TIMEOUT_MILLISECS);
			HttpConnectionParams.setSoTimeout(localBasicHttpParams,
					READ_TIMEOUT_MILLISECS);
			DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(
					localBasicHttpParams);
			HttpResponse localHttpResponse = localDefaultHttpClient
					.execute(localHttpGet);
			Header localHeader = localHttpResponse
					.getFirstHeader("Content-Encoding");
			HttpEntity localHttpEntity = localHttpResponse.getEntity();
			localInputStream = localHttpEntity.getContent();

			Header[] headers = localHttpResponse.getAllHeaders();

			for (Header header : headers) {

			}

			// Only the first Content-Encoding header is checked.
			if ((localHeader != null)
					&& (localHeader.getValue().contains("gzip"))) {
				localInputStream = new GZIPInputStream(localInputStream);
			}

			return localInputStream;

		} catch (Exception localException) {
			localException.printStackTrace();
			localInputStream = null;
		}

		return localInputStream;
	}

	// Connection timeout of 5 s; the read timeout below is 10 s.
	private static int CONNECT_TIMEOUT_MILLISECS = 5000;

	private static int READ_TIMEOUT_MILLISECS = 10000;

	// Maps the service named in currentUrl to the www host whose load balancer is queried. The
	// first match in this order wins, and an unknown link gives an empty host.
	public final String getHostForUrl() {

		String host = "";
		if (currentUrl.contains("ucaster.eu")) {
			host = "www.ucaster.eu";
		} else if (currentUrl.contains("ucaster.com")) {
			host = "www.ucaster.com";
		} else if (currentUrl.contains("ucaster.tv")) {
			host = "www.ucaster.tv";
		} else if (currentUrl.contains("embeducaster.com")) {
			host = "www.embeducaster.com";
		} else if (currentUrl.contains("mipsplayer.com")) {
			host = "www.mipsplayer.com";
		} else if (currentUrl.contains("mipsplayer.tv")) {
			host = "www.mipsplayer.tv";
		} else if (currentUrl.contains("streamify.tv")) {
			host = "www.streamify.tv";
		} else if (currentUrl.contains("streamify.com")) {
			host = "www.streamify.com";
		} else if (currentUrl.contains("janjua.tv")) {
			host = "www.janjua.tv";
		} else if (currentUrl.contains("janjua.com")) {
			host = "www.janjua.com";
		} else if (currentUrl.contains("janjuaplayer.com")) {
			host = "www.janjuapublisher.com";
		} else if (currentUrl.contains("janjuaplayer.tv")) {
			host = "www.janjuapublisher.tv";
		} else if (currentUrl.contains("mips.tv")) {
			host = "www.mips.tv";
		} else if (currentUrl.contains("mips.com")) {
			host = "www.mips.com";
		} else if (currentUrl.contains("zenex.tv")) {
			host = "www.zenex.tv";
		} else if (currentUrl.contains("zenex.com")) {
			host = "www.zenex.com";
		} else if (currentUrl.contains("zenexplayer.com")) {
			host = "www.zenexplayer.com";
		} else if (currentUrl.contains("zenexplayer.tv")) {
			host = "www.zenexplayer.tv";
		} else if (currentUrl.contains("ezcast.tv")) {
			host = "www.ezcast.tv";
		} else if (currentUrl.contains("embedezcast.com")) {
			host = "www.embedezcast.com";
		} else if (currentUrl.contains("embedezcast.tv")) {
			host = "www.embedezcast.tv";
		}
		return host;
	}

	// Appends each code point as one char, or two for a surrogate pair above U+FFFF. An invalid
	// code point makes Character.toChars throw IllegalArgumentException.
	public static String codePointsToString(int[] codePoints) {

		final StringBuilder builder = new StringBuilder(codePoints.length);

		for (int codePoint : codePoints) {

			builder.append(Character.toChars(codePoint));

		}
		return builder.toString();
	}

	public final String getHostFromUrl() {

		String[] tokens = currentUrl.replace("rtmp://", "").split("/");
		String s = tokens[0];
		if (s == null) {
			s = "_IP_";
		}

		return s;
	}

	// Clears resolvedUrl so the task's result reflects only this fetch, shows the progress layout,
	// and starts ResolveLinkTask only while a network is connected. Offline, the indicator stays
	// visible and nothing plays.
	private void startFetch(String link) throws IOException {
		resolvedUrl = null;

		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected() && link != null) {

			new ResolveLinkTask().execute(new String[] { link });

		}

	}

	private final class ZixiLinkTask extends AsyncTask {
		private ZixiLinkTask() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			return postForm((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String response = (String) result;
			if (response.length() > 10) {
				String[] parts = response.split(":");
				if (parts[3].equalsIgnoreCase("tv")) {
					currentUrl = "zixi://viewer:" + parts[2] + "@"
							+ parts[0] + ":2077/" + parts[1] + "_Low";
				} else {
					currentUrl = "zixi://viewer:" + parts[2] + "@"
							+ parts[0] + ":2077/" + parts[1];
				}
				Settings.Secure.getString(getBaseContext().getContentResolver(),
						"android_id");
				linkResolved = true;
				resolverType = "";
				startPlayback();
			}
		}

		// Posts the "key=value&..." pairs and returns the first response line
		private String postForm(String... forms) {
			int i = 0;
			String strReturn = "";
			HttpEntity entity;
			try {
				HttpPost post = new HttpPost(
						"https://android.glarab.com:457/ajax.aspx");
				HttpClient client = new DefaultHttpClient();
				// 'a=1&b=2' becomes the fields a=1 and b=2, which are form-encoded into the POST
				// body.
				String[] pairs = forms[0].split("\\&");
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(
						pairs.length);
				for (; i < pairs.length; i++) {
					String[] pair = pairs[i].split("\\=");
					String name = pair[0];
					String value = pair[1];
					list.add(new BasicNameValuePair(name, value));
				}
				post.setEntity(new UrlEncodedFormEntity(list));
				HttpResponse response = client.execute(post);
				// Any status other than 200 gives an empty reply, which onPostExecute ignores.
				if (response.getStatusLine().getStatusCode() != 200) {
					return "";
				}
				entity = response.getEntity();
			} catch (SSLException e) {
				return strReturn;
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
						// Only the first line of the reply is used.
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

	// Runs the parser chosen by resolverType in the background. onPostExecute plays resolvedUrl on
	// success; otherwise it tries a replacement player URL or the next playlist entry.
	private final class ResolveLinkTask extends AsyncTask {
		private ResolveLinkTask() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			return resolveUrl((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 'e' is the literal resolveUrl returns on failure. Both literals are the same
			// interned constant, so the identity comparison matches it.
			if (((String) result) == "e") {

				if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

					String value = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE)
							.getString("BGPLAY",
									"http://www.tv-msn.com/player/player.swf");

					currentUrl = currentUrl.replace(
							"http://www.cdnbr.biz/swf/player.swf", value);

					startPlayback();

					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

				} else if (currentUrl.contains("tv-msn.com/player/player.swf")) {

					String value = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE)
							.getString("BGPLAY",
									"http://www.tv-msn.com/player/player5.swf");

					currentUrl = currentUrl.replace(
							"http://www.tv-msn.com/player/player.swf", value);

					startPlayback();

					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

				} else {
					// Unlike endHandler, the next entry is played with startPlayback directly,
					// without going through resolveStream.
					if (playlistPosition < playlist.size() - 1) {

						playlistPosition++;

						currentUrl = playlist.get(playlistPosition);

						startPlayback();

					} else {

						if (progressLayout != null) {
							progressLayout.setVisibility(View.GONE);
						}

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 300L);

					}

				}
			} else if (resolvedUrl != null) {

				// An empty result falls through to the same fallbacks as a failed fetch.
				if (resolvedUrl.length() > 0) {

					currentUrl = resolvedUrl;

					// URLTV and PAKTV results turn ads on and record the file extension before
					// playing.
					if (resolverType.equalsIgnoreCase("URLTV")
							|| resolverType.equalsIgnoreCase("PAKTV")) {

						showAds = true;
						resolverType = "";

						fileExtension = getFileExtension(currentUrl);

						linkResolved = true;

						startPlayback();
						return;
					}

					if (resolverType.equalsIgnoreCase("Filmon")) {

						resolverType = "";
						linkResolved = true;

						startPlayback();
						return;
					}
					if (resolverType.equalsIgnoreCase("Asstro")) {

						resolverType = "";
						linkResolved = true;

						startPlayback();
						return;
					}

				} else {

					if (currentUrl.contains("cdnbr.biz/swf/player.swf")) {

						String value = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE)
								.getString("BGPLAY",
										"http://www.tv-msn.com/player/player.swf");

						currentUrl = currentUrl.replace(
								"http://www.cdnbr.biz/swf/player.swf", value);

						startPlayback();

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

					} else if (currentUrl
							.contains("tv-msn.com/player/player.swf")) {

						String value = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE)
								.getString("BGPLAY",
										"http://www.tv-msn.com/player/player5.swf");

						currentUrl = currentUrl.replace(
								"http://www.tv-msn.com/player/player.swf",
								value);

						startPlayback();

						hideControlsHandler.removeMessages(0);
						hideControlsHandler.sendEmptyMessageDelayed(0, 3000L);

					} else {
						if (playlistPosition < playlist.size() - 1) {

							playlistPosition++;

							currentUrl = playlist.get(playlistPosition);

							startPlayback();

						} else {

							if (progressLayout != null) {
								progressLayout.setVisibility(View.GONE);
							}

							hideControlsHandler.removeMessages(0);
							hideControlsHandler.sendEmptyMessageDelayed(0, 300L);

						}

					}

				}
			}

		}

		/**
		 * PAKTV links are XML read by parseRtmpXml; all others are fetched with Jsoup (30 s
		 * timeout) and scanned by parseFetchedPage, whose text is returned. The page title becomes
		 * channelTitle with a fixed site name removed in both letter cases.
		 */
		private String resolveUrl(String... urls) {
			String strReturn = "e";
			try {
				Log.d("MediaPlayerDemo", "doInBackground...");

				if (resolverType.equalsIgnoreCase("PAKTV")) {

					try {
						parseRtmpXml(urls[0]);
						strReturn = "pak";
					} catch (XmlPullParserException e) {

						e.printStackTrace();
						strReturn = "e";
					}

				} else {
					Document doc = Jsoup.connect(urls[0])
							.userAgent("Mozilla").timeout(30000).get();

					String html = doc.html();

					channelTitle = doc.title();

					channelTitle = channelTitle
							.replace("XVIDEOS.COM", "");
					channelTitle = channelTitle
							.replace("xvideos.com", "");

					strReturn = parseFetchedPage(html);

					Log.d("MediaPlayerDemo", "The link is: " + html);
				}

			} catch (IOException e) {

			}
			return strReturn;
		}

	}

	// Each branch takes the text between a start marker and an end marker with split. It returns
	// the 'Match!' text when it stored a link in resolvedUrl and 'No Match' otherwise; the caller
	// only checks for 'e' and reads resolvedUrl.
	private String parseFetchedPage(String html) {

		String strReturn = "No Match";

		if (resolverType.equalsIgnoreCase("PAKTV")) {

			Pattern urlBeginningPattern = Pattern.compile("<liveId>");
			Pattern urlEndPattern = Pattern.compile("</liveId>");

			Matcher urlBeginningMatcher = urlBeginningPattern.matcher(html);

			if (urlBeginningMatcher.find()) {

				try {
					// The split uses the pattern text, so the link is the text after the first
					// start marker up to the next end marker: '<liveId>abc</liveId>' gives 'abc'.
					String link = html
							.split(urlBeginningPattern.toString())[1]
							.split(urlEndPattern.toString())[0];

					link = URLDecoder.decode(link, "UTF-8");

					// The decoded id is appended to the base taken from the 'geteboundtv' link.
					resolvedUrl = currentUrl + link;

					Log.d("MediaPlayerDemo", "number of links found: "
							+ resolvedUrl);
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				strReturn = "No Match";
			}

		} else if (resolverType.equalsIgnoreCase("URLTV")) {

			// The markers come from the stored link and are used as regular expressions, so
			// characters with special meaning must be escaped in that link.
			Pattern urlBeginningPattern = Pattern
					.compile(matchStartRegex);
			Pattern urlEndPattern = Pattern.compile(matchEndRegex);

			Matcher urlBeginningMatcher = urlBeginningPattern.matcher(html);

			if (urlBeginningMatcher.find()) {

				try {
					String link = html
							.split(urlBeginningPattern.toString())[1]
							.split(urlEndPattern.toString())[0];

					link = URLDecoder.decode(link, "UTF-8");
					link = link.replace("\\", "");

					resolvedUrl = link;

					Log.d("MediaPlayerDemo", "number of links found: "
							+ resolvedUrl);
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				strReturn = "No Match";
			}

		} else if (resolverType.equalsIgnoreCase("Asstro")) {

			Pattern urlBeginningPattern = Pattern.compile("file: \\\"");
			Pattern urlEndPattern = Pattern.compile("\\\"");

			Matcher urlBeginningMatcher = urlBeginningPattern.matcher(html);

			if (urlBeginningMatcher.find()) {

				try {
					String link = html
							.split(urlBeginningPattern.toString())[1]
							.split(urlEndPattern.toString())[0];

					link = URLDecoder.decode(link, "UTF-8");
					link = link.replace("\\", "");

					resolvedUrl = link;

					// Point the resolved link at the server the entry asked for
					if (currentUrl.contains("asstrotv3")) {

						// For 'asstrotv3' links every other server number in the found link is
						// changed to 3, so '…assp1…' becomes '…assp3…'. The branches below do the
						// same for 4, 2 and 1.
						if (resolvedUrl.contains("assp2")) {
							resolvedUrl = resolvedUrl.replace("assp2",
									"assp3");
						}

						if (resolvedUrl.contains("assp1")) {
							resolvedUrl = resolvedUrl.replace("assp1",
									"assp3");
						}

						if (resolvedUrl.contains("assp4")) {
							resolvedUrl = resolvedUrl.replace("assp4",
									"assp3");
						}

					} else if (currentUrl.contains("asstrotv4")) {

						if (resolvedUrl.contains("assp2")) {
							resolvedUrl = resolvedUrl.replace("assp2",
									"assp4");
						}

						if (resolvedUrl.contains("assp1")) {
							resolvedUrl = resolvedUrl.replace("assp1",
									"assp4");
						}

						if (resolvedUrl.contains("assp3")) {
							resolvedUrl = resolvedUrl.replace("assp3",
									"assp4");
						}

					} else if (currentUrl.contains("assp2")) {

						if (resolvedUrl.contains("assp3")) {
							resolvedUrl = resolvedUrl.replace("assp3",
									"assp2");
						}

						if (resolvedUrl.contains("assp1")) {
							resolvedUrl = resolvedUrl.replace("assp1",
									"assp2");
						}

						if (resolvedUrl.contains("assp4")) {
							resolvedUrl = resolvedUrl.replace("assp4",
									"assp2");
						}

					} else if (currentUrl.contains("assp1")) {

						if (resolvedUrl.contains("assp2")) {
							resolvedUrl = resolvedUrl.replace("assp2",
									"assp1");
						}

						if (resolvedUrl.contains("assp3")) {
							resolvedUrl = resolvedUrl.replace("assp3",
									"assp1");
						}

						if (resolvedUrl.contains("assp4")) {
							resolvedUrl = resolvedUrl.replace("assp4",
									"assp1");
						}

					}

					Log.d("MediaPlayerDemo", "number of links found: "
							+ resolvedUrl);
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
				}
			} else {
				strReturn = "No Match";
			}

		} else if (resolverType.equalsIgnoreCase("Filmon")) {

			// The base is found after 'url":"rtmp:', and 'rtmp:' is added back because it is part
			// of the marker.
			Pattern urlBeginningPattern = Pattern.compile("url\\\":\\\"rtmp:");
			Pattern urlEndPattern = Pattern.compile("\\\"");

			Matcher urlBeginningMatcher = urlBeginningPattern.matcher(html);

			if (urlBeginningMatcher.find()) {

				try {
					String link = html
							.split(urlBeginningPattern.toString())[1]
							.split(urlEndPattern.toString())[0];

					link = URLDecoder.decode(link, "UTF-8");
					link = link.replace("\\", "");
					resolvedUrl = "rtmp:" + link;

					Log.d("MediaPlayerDemo", "number of links found: "
							+ resolvedUrl);

					urlBeginningPattern = Pattern
							.compile("\\\"name\\\":\\\"");
					urlEndPattern = Pattern.compile("\\\",\\\"");

					urlBeginningMatcher = urlBeginningPattern
							.matcher(html);

					if (urlBeginningMatcher.find()) {

						try {
							link = html.split(
									urlBeginningPattern.toString())[1]
									.split(urlEndPattern.toString())[0];

							link = URLDecoder.decode(link, "UTF-8");

							resolvedUrl = resolvedUrl + "/" + link;

							Log.d("MediaPlayerDemo", "number of links found: "
									+ resolvedUrl);
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						} catch (UnsupportedEncodingException e) {

							e.printStackTrace();
							return "Match!\nSee the debug file in 'sdcard/Movies'";
						}
					}

				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";
			} else {
				strReturn = "No Match";
			}

		} else {
			strReturn = "No Match";

		}

		return strReturn;

	}

	// Streams XML from the URL, stores currentUrl plus the text of the first 'liveId' element in
	// resolvedUrl, and stops reading there. A document without that element leaves resolvedUrl
	// null. The stream is closed in finally.
	public final void parseRtmpXml(String url) throws IOException,
			XmlPullParserException {
		InputStream in_s = null;
		try {
			URL rtmpUrl = new URL(url);

			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();

			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();

			in_s = rtmpUrl.openStream();

			parser.setInput(in_s, null);

			String name = null;

			// A new parser starts at START_DOCUMENT, so this return only catches empty input.
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
				return;

			while (true) {
				int eventType = parser.next();

				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				else if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
					continue;
				} else if (eventType == XmlPullParser.TEXT
						&& "liveId".equals(name)) {

					liveIdText = parser.getText();

					resolvedUrl = currentUrl + liveIdText;

					Log.d("MediaPlayerDemo", "The link is: " + liveIdText);

					break;

				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if (in_s != null) {
				in_s.close();
			}
		}
	}

	// Scrapes a FILME page for a direct link with a 60 s timeout. Playback starts in every case:
	// with the found link when resolvedUrl is non-empty, otherwise with the unchanged page URL.
	private final class PageFetchTask extends AsyncTask {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {
			return fetchHtmlLink((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {

			// When resolvedUrl is null or empty, the page URL in currentUrl is handed to the
			// player as is.
			if (resolvedUrl != null) {

				if (resolvedUrl.length() > 0) {

					currentUrl = resolvedUrl;

					resolverType = "";

					linkResolved = true;

					startPlayback();

					hideControlsHandler.removeMessages(0);
					hideControlsHandler.sendEmptyMessageDelayed(0, 4000L);

				} else {

					startPlayback();

				}

			} else {

				startPlayback();

			}

		}

		private String fetchHtmlLink(String... urls) {

			String strReturn = "e";
			try {

				Document doc = Jsoup.connect(urls[0]).timeout(60000)
						.userAgent("Mozilla").get();

				String html = doc.html();

				strReturn = parseHtmlLink(html);

				Log.d("HTML", "The link is: " + html);

			} catch (IOException e) {

			}
			return strReturn;
		}
	}

	private String parseHtmlLink(String html) {

		String strReturn = "No Match";

		Pattern urlBeginningPattern = Pattern.compile("url = \\\"http:");
		Pattern urlEndPattern = Pattern.compile("\\\"");

		Matcher urlBeginningMatcher = urlBeginningPattern.matcher(html);

		if (urlBeginningMatcher.find()) {

			try {
				String link = html.split(urlBeginningPattern.toString())[1]
						.split(urlEndPattern.toString())[0];

				link = URLDecoder.decode(link, "UTF-8");

				link = link.replace("\\", "");

				resolvedUrl = "http:" + link;

				// A short value that fails this test stays in resolvedUrl unless the 'url2' marker
				// replaces it.
				if (resolvedUrl.contains(".flv")
						|| resolvedUrl.contains(".mp4")
						|| resolvedUrl.length() > 20) {

					return "Match!\nSee the debug file in 'sdcard/Movies'";
				}

				urlBeginningPattern = Pattern.compile("url2 = \\\"http:");
				urlEndPattern = Pattern.compile("\\\"");

				urlBeginningMatcher = urlBeginningPattern.matcher(html);

				if (urlBeginningMatcher.find()) {

					try {
						link = html
								.split(urlBeginningPattern.toString())[1]
								.split(urlEndPattern.toString())[0];

						resolvedUrl = "http:"
								+ URLDecoder.decode(link, "UTF-8");

						Log.d("LINK", "number of links found: "
								+ resolvedUrl);

						return "Match!\nSee the debug file in 'sdcard/Movies'";

					} catch (UnsupportedEncodingException e) {

					}
				}

				Log.d("LINK", "number of links found: " + resolvedUrl);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();

				urlBeginningPattern = Pattern.compile("url2 = \\\"http:");
				urlEndPattern = Pattern.compile("\\\"");

				urlBeginningMatcher = urlBeginningPattern.matcher(html);

				if (urlBeginningMatcher.find()) {

					try {
						String link = html
								.split(urlBeginningPattern.toString())[1]
								.split(urlEndPattern.toString())[0];

						resolvedUrl = "http:"
								+ URLDecoder.decode(link, "UTF-8");

						Log.d("LINK", "number of links found: " + resolvedUrl);

						return "Match!\nSee the debug file in 'sdcard/Movies'";

					} catch (UnsupportedEncodingException e1) {

					}
				}

			}

			strReturn = "No Match";

		} else {

			// Without the first marker, only the 'url2' value is tried.
			urlBeginningPattern = Pattern.compile("url2 = \\\"http:");
			urlEndPattern = Pattern.compile("\\\"");

			urlBeginningMatcher = urlBeginningPattern.matcher(html);

			if (urlBeginningMatcher.find()) {

				strReturn = "No Match";

				try {
					String link = html.split(urlBeginningPattern.toString())[1]
							.split(urlEndPattern.toString())[0];

					resolvedUrl = "http:"
							+ URLDecoder.decode(link, "UTF-8");

					Log.d("LINK", "number of links found: " + resolvedUrl);

					strReturn = "Match!\nSee the debug file in 'sdcard/Movies'";

				} catch (UnsupportedEncodingException e1) {

				}
			} else {
				strReturn = "No Match";
			}

		}

		return strReturn;

	}

	// Replaces the current link and plays it without any resolver step.
	public final void playUrl(String url) {

		currentUrl = url;
		startPlayback();
	}

	// Same as playUrl; ServerWaitTask calls this name.
	public final void playLink(String url) {

		playUrl(url);
	}

	// Switches the ad buttons when the screen turns. In portrait the hide-ads button shows unless
	// adSizeMode is 1; in landscape the search button shows. A square display changes nothing.
	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.d("ORT", "" + newConfig);

		WindowManager wm = getWindowManager();

		Display display = wm.getDefaultDisplay();

		if (display.getWidth() != display.getHeight()) {
			if (display.getWidth() < display.getHeight()) {

				if (adSizeMode != 1) {
					hideAdsButton.setVisibility(View.VISIBLE);
					searchButton.setVisibility(View.GONE);
				} else {
					searchButton.setVisibility(View.VISIBLE);
					hideAdsButton.setVisibility(View.GONE);

				}

			} else {
				searchButton.setVisibility(View.VISIBLE);
				hideAdsButton.setVisibility(View.GONE);

			}
		}

		super.onConfigurationChanged(newConfig);
	}

	// Sends one GET status report with the app name, channel id and liveFlag, reads and discards
	// the reply, and sets liveFlag back to 0 when done.
	private final class UpdateCheckTask extends AsyncTask {
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet request = null;
		private boolean stopped = false;
		int attempts = 0;

		private UpdateCheckTask() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			return reportStatus();
		}

		@Override
		protected void onPostExecute(Object result) {
			liveFlag = 0;
		}

		@Override
		protected void onPreExecute() {
		}

		// Reports the current channel and live state to the update server
		private String reportStatus() {
			// Marks a report in progress; the next channel tap clears it.
			checkingUpdate = true;
			System.currentTimeMillis();
			try {
				appVersionCode = appContext.getPackageManager()
						.getPackageInfo(appPackageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Date date = new Date(System.currentTimeMillis());
			SharedPreferences prefs = getSharedPreferences(appPackageName
					+ "_preferences", MODE_PRIVATE);
			serverUrl = prefs.getString("SERVER",
					"http://www.update-server.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.update-server.example";
			("&and=ANDROID_" + Build.VERSION.RELEASE + "_"
					+ URLEncoder.encode(Build.MODEL) + "&id=androidus&code="
					+ appVersionCode + "&time=" + date.toString())
					.replace("+", "_").replace(":", "_").replace(" ", "_");
			// For channel '12' during an engine stream the query ends in '&idtv=12&live=1'.
			request = new HttpGet(serverUrl
					+ "/checkupdatereporttv.php?appname="
					+ appContext.getString(R.string.appname) + "&idtv="
					+ channelId + "&live=" + liveFlag);
			request.setHeader("User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams params = new BasicHttpParams();
			// Allows 3 s to connect and 5 s to read.
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			httpClient.setParams(params);
			try {
				EntityUtils.toString(httpClient.execute(request).getEntity(),
						"UTF-8");
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				// Shuts the client down whether or not the request succeeded, freeing its
				// connections.
				httpClient.getConnectionManager().shutdown();
				System.currentTimeMillis();
			}
			Log.v("LINK", "got a reply from update server");
			return "";
		}
	}

}
