/*
 * Plays one video in a Vitamio VideoView in landscape, taking the source from intent extras or the
 * intent's data URI, with a banner ad and touch gestures around playback. onCreate reads the
 * extras and schedules the banner through messageHandler. onResume binds the views once, guarded
 * by initialized, then either gives the path straight to the VideoView or, for type FILM, fetches
 * a web page in FetchPageTask, where parseLinks extracts a stream address into resolvedUrl before
 * playback is set. Every touch re-arms hideHandler, which hides the panel and ads after a pause.
 * Buffering events record URL and YOUTUBE items in a history database, and an error on a FILM item
 * sends a report request through UpdateCheckTask before the activity finishes.
 */
package vu.com.live.totalplayerpremium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import fr.renvaren.braziltool.db.ChannelDatabase;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements MediaPlayer.OnCompletionListener so the VideoView can report the end of playback to
 * onCompletion.
 */
public class VideoSongPlayerActivity extends Activity implements
		d_2, MediaPlayer.OnCompletionListener{

    /**
     * Set in onCreate only after the Vitamio check passes; the ad handler, onResume and
     * UpdateCheckTask all read it and depend on onCreate having got that far.
     */
    private Context appContext; 
    /**
     * Starts as "pack" and is replaced with getPackageName() in onCreate and again in onResume;
     * every preference lookup builds its file name as packageName + "_preferences", so a lookup
     * before onCreate would open a different file.
     */
    private String packageName="pack";

    private AudioManager audioManager;
    /**
     * Maximum of the music stream, read in onResume; volumeControl scales drag distance by it and
     * divides by it for the bar width.
     */
    private int maxVolume;
	  
    /**
     * Null until the first banner build reads ADSIDV from preferences; after a failed load it is
     * replaced by keyadg1, so retries use that unit.
     */
    protected String adUnitId;
    
	public String channelId;
	private String videoPath;
	private String youtubeId;
	
    /**
     * 10 for URL and FILM, 20 for YOUTUBE, 30 when the intent has no type, and 0 for any other
     * type value; stored with each history row written in infoListener.
     */
    int sourceType;

	public boolean updateChecked;
	
	public String serverUrl;
	public int versionCode;
	/**
	 * Sent as the live query parameter by UpdateCheckTask; set back to 0 on a playback error and
	 * after the request completes.
	 */
	public int liveFlag=0;
	private VideoView videoView;

	private MediaController mediaController;

	private GestureDetector gestureDetector;
	/**
	 * Operation hints
	 */
	private View operationPanel;
	private ImageView operationBg;
	private ImageView volumePercentBar;
	/**
	 * Static, so the value outlives a single activity instance; onResume sets it from the CLOSEADS
	 * preference and onAdLoaded uses it to decide whether the hide-ads button appears.
	 */
	static boolean adsClosed = false;
	ImageView hideAdsButton;

	/**
	 * Handles two message codes: 11 builds and loads the banner, 8 shows a dialog asking the user
	 * to check the connection. Code 11 is first posted 5 seconds after onCreate and again 15
	 * seconds after each failed load, so the banner keeps retrying until one loads or onDestroy
	 * clears the queue.
	 */
	private final Handler messageHandler = new Handler() {
		public final void handleMessage(Message musicMessage) {
			if (musicMessage.what == 11) {
				SharedPreferences adPreferences = getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);
				// Only the first run reads the preference; later runs keep whatever value
				// onAdFailedToLoad assigned.
				if (adUnitId == null)
					adUnitId = adPreferences.getString("ADSIDV",
							appContext.getString(R.string.keyadg2));
				adPreferences.getString("ADSIDV2",
						appContext.getString(R.string.keyadintg2));
				// A fresh AdView is built on every code 11; the container is emptied before adding
				// it, so only the newest banner is on screen.
				adView = new AdView(appContext);
				adView.setAdUnitId(adUnitId);
				adView.setAdSize(AdSize.BANNER);
				adView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				adView.setAdListener(new AdListener() {
					public final void onAdLoaded() {
						// The hide button is shown only when the CLOSEADS preference was YES.
						if (adsClosed == true) {
							hideAdsButton.setVisibility(View.VISIBLE);
						} else {
							hideAdsButton.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// From now on every retry requests this unit instead of the preference
						// value.
						adUnitId = VideoSongPlayerActivity.this
								.getString(R.string.keyadg1);
						// Retry loading the banner later
						Message retryMessage = new Message();
						retryMessage.what = 11;
						VideoSongPlayerActivity.this.messageHandler
								.sendMessageDelayed(retryMessage, 15000L);
					}

					@Override
					public void onAdLeftApplication() {

					}

					@Override
					public void onAdOpened() {

					}
				});

				// The container is looked up here rather than in onResume, so the field stays null
				// until the first banner is built.
				adContainer = (LinearLayout) findViewById(R.id.adview);
				adContainer.removeAllViews();
				adContainer.addView(adView);
				adContainer.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());

				Log.d("HANDLER", "Temp is ");
			} else if (musicMessage.what == 8) {
				// The dialog is built on appContext, which is the activity itself, since a dialog
				// needs an activity window.
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);
				builder.setMessage(
						"Por favor verifique sua conexão a internet. te agradece!")
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
									}
								});
				final AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	private Handler idleHandler = new Handler() {
		public final void handleMessage(Message remoteMessage) {

		}
	};

	/**
	 * Controls to hide the panel when playing
	 */
	private Handler hideHandler = new Handler() {
		// Runs a few seconds after the last touch or after a path is set; hides the
		// volume/brightness panel and whichever banner is currently showing, and the next touch
		// makes the AdMob banner visible again.
		public final void handleMessage(Message songMessage) {
			operationPanel.setVisibility(View.GONE);
			if (smaatoBanner != null) {
				if (smaatoBanner.isShown()) {
					smaatoBanner.setVisibility(View.GONE);
				}
			}
			if (adView != null) {
				if (adView.isShown()) {
					adView.setVisibility(View.GONE);
				}
			}

		}
	};
	protected LinearLayout adContainer;
	/**
	 * Static and shared by all instances; each onCreate opens it again on the file Playviewed.db.
	 */
	static ChannelDatabase historyDb;
	private String videoTime;
	private String iconUrl;
	AdView adView;
	private String videoTitle;
	/**
	 * Written by parseLinks on the background thread and read in FetchPageTask.onPostExecute;
	 * while it stays empty nothing is played.
	 */
	public String resolvedUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras: path, title, type, time, idyoutube, icon, and idchannel for FILM items.
		Intent videoIntent = getIntent();
		videoPath = videoIntent.getStringExtra("path");
		videoTitle = videoIntent.getStringExtra("title");
		videoType = videoIntent.getStringExtra("type");
		videoTime = videoIntent.getStringExtra("time");
		youtubeId = videoIntent.getStringExtra("idyoutube");
		iconUrl = videoIntent.getStringExtra("icon");
		// Example: type "FILM" gives sourceType 10 and reads channelId; an unknown non-null type
		// such as "AUDIO" leaves sourceType at 0 and keeps the type as given.
		if (videoType != null) {

			if (videoType.equals("URL")) {
				sourceType = 10;
			}
			if (videoType.equals("FILM")) {
				sourceType = 10;
				channelId = videoIntent.getStringExtra("idchannel");
			}
			if (videoType.equals("YOUTUBE")) {
				sourceType = 20;
			}

		} else {

			// With no type extra the item becomes VIDEO, which onResume plays directly and
			// infoListener never records in history.
			sourceType = 30;
			videoType = "VIDEO";
		}

		// Hack to play videos launched externally
		if (videoIntent.getData() != null)
			videoPath = videoIntent.getData().getPath();
		else if (TextUtils.isEmpty(videoPath))
			videoPath = Environment.getExternalStorageDirectory()
					+ "/video/0.flv";

		// When the native libraries are not ready, onCreate stops here, before the layout,
		// appContext and history database are set up; the rest of the activity relies on this
		// check passing.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		Log.e("VideoPlayerActivity", videoPath);

		setContentView(R.layout.videosongview);
		appContext = this;
		
		this.packageName = appContext.getPackageName();
		historyDb = new ChannelDatabase(appContext, "Playviewed.db");
		// First banner build, five seconds after creation.
		Message musicMessage = new Message();
		musicMessage.what = 11;
		messageHandler.sendMessageDelayed(musicMessage, 5000L);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// gestureDetector is created in onResume, so touch handling relies on onResume having run.
		gestureDetector.onTouchEvent(motionEvent);

		// Any touch brings the banner back; the hide message is then re-armed so the panel and ads
		// disappear 3 seconds after the last touch.
		if (adView != null) {

			adView.setVisibility(View.VISIBLE);

		}

		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageDelayed(0, 3000);

		// Check when finger stops moving
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// Reset volume and brightness values
			startVolume = -1;
			startBrightness = -1;
			break;
		}

		return super.onTouchEvent(motionEvent);
	}

	/**
	 * Gesture controls for vertical scrolling
	 */
	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		/**
		 * Cycles the layout mode 0, 1, 2, 3 and back to 0; since the mode starts at 3, the first
		 * double tap gives 0.
		 */
		public final boolean onDoubleTap(MotionEvent motionEvent) {
			if (videoLayoutMode == 3) {
				videoLayoutMode = 0;
			} else {
				videoLayoutMode = videoLayoutMode + 1;
			}
			if (videoView != null)
				videoView.setVideoLayout(videoLayoutMode, 0);
			return true;
		}

		/**
		 * Only the outer fifths of the screen react: with width 1280, x above 1024 changes volume,
		 * x below 256 changes brightness and the middle does nothing. The distance is the first
		 * touch's y minus the current raw y, so dragging upward gives a positive value.
		 */
		public final boolean onScroll(MotionEvent firstEvent,
				MotionEvent secondEvent, float distanceX, float distanceY) {

			float firstX = firstEvent.getX();
			float firstY = firstEvent.getY();
			int secondY = (int) secondEvent.getRawY();
			Display display = getWindowManager().getDefaultDisplay();
			int screenHeight = display.getHeight();
			int screenWidth = display.getWidth();

			if (firstX > screenWidth * 4.0 / 5) {
				// Right screen volume controls
				volumeControl(firstY - secondY, screenHeight);
			} else if (firstX < screenWidth / 5.0) { // Left screen brightness
														// controls
				brightnessControl(firstY - secondY, screenHeight);
			}

			return super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
		}

	}

	/**
	 * Brightness values
	 */
	private float startBrightness = -1;

	/**
	 * Screen brightness control
	 * 
	 * @param delta
	 *            float Slide up and down when distance
	 */
	private void brightnessControl(float delta, int screenHeight) {
		// Example: a 360-pixel upward drag on a 720-pixel-high screen gives 0.5, added to the
		// baseline.
		float percent = delta / screenHeight;

		// The baseline is read once per drag; a value at or below 0 (the window following the
		// system setting) is treated as half brightness.
		if (startBrightness < 0) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.00f) {
				startBrightness = 0.50f;
			}
			if (startBrightness < 0.01f) {
				startBrightness = 0.01f;
			}
			// Show brightness bar
			operationBg.setImageResource(R.drawable.video_brightness_bg);
			operationPanel.setVisibility(View.VISIBLE);
		}

		WindowManager.LayoutParams windowAttributes = getWindow()
				.getAttributes();
		// Example: baseline 0.5 plus 0.5 gives 1.0; larger sums stay at 1.0, and downward drags
		// stop at 0.01 so the window never goes fully dark.
		windowAttributes.screenBrightness = startBrightness + percent;
		if (windowAttributes.screenBrightness > 1.0f) {
			windowAttributes.screenBrightness = 1.0f;
		} else if (windowAttributes.screenBrightness < 0.01f) {
			windowAttributes.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(windowAttributes);

		ViewGroup.LayoutParams layoutParams = volumePercentBar
				.getLayoutParams();
		// The bar is the full bar width scaled by the brightness fraction, e.g. 300 × 0.6 = 180.
		layoutParams.width = (int) (findViewById(R.id.operation_full)
				.getLayoutParams().width * windowAttributes.screenBrightness);
		volumePercentBar.setLayoutParams(layoutParams);
	}

	private int startVolume = -1;

	/**
	 * Volume control
	 * 
	 * @param delta
	 *            float Slide up and down when distance
	 */
	private void volumeControl(float delta, int screenHeight) {
		// Example: maxVolume 15 and a 240-pixel upward drag on a 720-pixel screen give 0.333 × 15
		// = 4.99, truncated to 4 and added to the baseline.
		float percent = delta / screenHeight;

		int volume = (int) (percent * maxVolume) + startVolume;

		// On the first scroll of a drag the baseline is read from the music stream and the target
		// recomputed from it, because the line above still used the -1 marker.
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;

			// Show volume bar
			operationBg.setImageResource(R.drawable.video_volumn_bg);
			operationPanel.setVisibility(View.VISIBLE);

			volume = (int) (percent * maxVolume) + startVolume;
		}

		// Keeps the target within 0..maxVolume; flag 0 changes the volume without showing the
		// system volume UI.
		if (volume > maxVolume)
			volume = maxVolume;
		else if (volume < 0)
			volume = 0;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		ViewGroup.LayoutParams layoutParams = volumePercentBar
				.getLayoutParams();
		// Multiplying before dividing keeps integer precision: full width 300 at volume 9 of 15
		// gives 2700 / 15 = 180.
		layoutParams.width = findViewById(R.id.operation_full).getLayoutParams().width
				* volume / maxVolume;
		volumePercentBar.setLayoutParams(layoutParams);
	}

	/**
	 * Starts at 3; applied to the VideoView on double tap and on each configuration change.
	 */
	private int videoLayoutMode = 3;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the current layout mode so the video fits the new screen size.
		if (videoView != null)
			videoView.setVideoLayout(videoLayoutMode, 0);
		super.onConfigurationChanged(newConfig);
	}

	// Set once the views have been initialized
	boolean initialized = false;

	@Override
	public void onCompletion(MediaPlayer mp) {

		// Only YOUTUBE sessions close when playback ends; for other types the activity stays open.
		if (videoType.equals("YOUTUBE")) {
			finish();
		}
	}

	/**
	 * Video type to handle different media files
	 */
	private String videoType;

	// Changes for ads
	private BannerView smaatoBanner = null;

	@Override
	public void onResume() {
		super.onResume();

		// onResume runs after every pause, so this guard limits view binding, listener setup and
		// setting the path to the first resume.
		if (!initialized) {
			videoView = (VideoView) findViewById(R.id.surface_view);
			operationPanel = findViewById(R.id.operation_volume_brightness);
			operationBg = (ImageView) findViewById(R.id.operation_bg);
			volumePercentBar = (ImageView) findViewById(R.id.operation_percent);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			videoView.setVideoQuality(0);
			videoView.setOnCompletionListener(this);
			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			videoView.requestFocus();

			videoView.setOnErrorListener(errorListener);
			videoView.setOnInfoListener(infoListener);

			// Each time the media is prepared, the playback speed is set to normal.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.setPlaybackSpeed(1.0f);
				}
			});

			gestureDetector = new GestureDetector(this, new GestureListener());

			hideAdsButton = (ImageView) findViewById(R.id.btn_hideads);
			// initialize app specific values
			packageName = appContext.getPackageName();
			SharedPreferences mSharedPref = getSharedPreferences(packageName
					+ "_preferences", Context.MODE_PRIVATE);
			// Any value other than YES, case-insensitive, keeps the hide-ads button hidden after a
			// banner loads.
			String temp = mSharedPref.getString("CLOSEADS", "NO");
			if (temp.equalsIgnoreCase("YES")) {
				adsClosed = true;
			} else {
				adsClosed = false;
			}

			if (hideAdsButton != null) {
				hideAdsButton
						.setOnClickListener(new ImageView.OnClickListener() {
							@Override
							public void onClick(final View touchView) {

								// Hides only the AdMob banner and the button itself.
								if (adView != null) {
									if (adView.isShown()) {
										adView.setVisibility(View.GONE);
									}
								}

								hideAdsButton.setVisibility(View.GONE);

							}
						});

			}

			// end initilization of app specific values
			hideAdsButton.setVisibility(View.GONE);

			// Landscape is forced, which triggers onConfigurationChanged or recreation depending
			// on the manifest.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			idleHandler.removeMessages(0);
			idleHandler.sendEmptyMessageDelayed(0, 8000);
			initialized = true;

			// Now start playing
			if (!videoType.equals("FILM")) {

						// For URL, YOUTUBE and VIDEO types the path is handed to the player as it
						// is.
						videoView.setVideoPath(videoPath);

			} else {
                    // For FILM the path is a web page, fetched only when a network is connected
                    // and the path is non-null; otherwise nothing is played.
                    String url = videoPath;
					 
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetworkInfo = connectivityManager
							.getActiveNetworkInfo();
					// If it is internet
					if (activeNetworkInfo != null
							&& activeNetworkInfo.isConnected()) {
						if (url != null) {
							// The page is read off the UI thread; playback is set later in
							// onPostExecute.
							new FetchPageTask()
									.execute(new String[] { url });
						}
					}

			}

			// Hides the panel and ads 4 seconds after setup.
			hideHandler.removeMessages(0);
			hideHandler.sendEmptyMessageDelayed(0, 4000);
			
		}

	}

	private MediaPlayer mediaPlayer;
	/**
	 * Forwards every event to userInfoListener when set. On buffering start, URL items are looked
	 * up by path and YOUTUBE items by id, and inserted only when the lookup returns an empty name,
	 * so repeated buffering does not add duplicate rows; on buffering end playback resumes.
	 */
	private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (userInfoListener != null)
				userInfoListener.onInfo(mp, what, extra);
			String videoDataInHistory;

			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				videoDataInHistory = "";
				if (videoType.equals("URL"))
					videoDataInHistory = historyDb
							.getNameByLink(videoPath);
				else if (videoType.equals("YOUTUBE"))
					videoDataInHistory = historyDb.getNameByLink(youtubeId);
				// VIDEO and FILM keep the empty string and match neither insert branch.
				if (videoDataInHistory.equals("")) {

						if (videoType.equals("URL")) {
							historyDb.insertChannelWithLink(sourceType, videoPath, videoTitle,
									videoPath, 0, 1);
						}
						if (videoType.equals("YOUTUBE")) {
							historyDb.insertChannel(
									sourceType, videoTitle, videoTime,
									youtubeId, iconUrl);

						}

				}

			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

				videoView.start();

			}

			// Returning true tells the player the event was handled.
			return true;
		}
	};

	/**
	 * Any error closes the activity; for FILM items a report with live=0 and the channel id is
	 * sent first.
	 */
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d("LOG", "Error: " + what + " " + extra);

			liveFlag = 0;
			if (videoType.equals("FILM")) {
				new UpdateCheckTask()
						.execute();
			}
			finish();
			return true;
		}
	};

	/**
	 * Optional extra listener that infoListener forwards each event to before its own handling.
	 */
	private MediaPlayer.OnInfoListener userInfoListener;

	/**
	 * Get list of video URLs
	 */
	private final class FetchPageTask extends AsyncTask {

		@Override
		public final void onPreExecute() {

		}

		@Override
		protected final Object doInBackground(Object... params) {
			// The string returned here is ignored; the result reaches the UI thread through
			// resolvedUrl, set inside parseLinks.
			return retrievePage((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {

			// Any non-empty address is played, and the hide timer is restarted for the new source.
			if (resolvedUrl.length() > 0) {

				videoView.setVideoPath(resolvedUrl);
				hideHandler.removeMessages(0);
				hideHandler.sendEmptyMessageDelayed(0, 4000);
				
				
			}
		}

		/**
		 * Downloads the page with a 60-second timeout and a browser user agent; on IOException it
		 * returns "e" and resolvedUrl keeps its previous value.
		 */
		private String retrievePage(String... params) {
			Document html;
			String url = "e";
			try {
				html = Jsoup.connect(params[0]).timeout(60000)
						.userAgent("Mozilla").get();
				String htmlString = html.html();
				String parts = parseLinks(htmlString);
				Log.d("HTML", "The link is: " + htmlString);
				url = parts;

			} catch (IOException e) {
				return url;
			}

			return url;
		}

	}

	/**
	 * Looks for the assignment url = "http: in the page, takes the text between that marker and
	 * the next double quote, URL-decodes it and prefixes http:, so a fragment ending in %20
	 * becomes a space. If the first marker is missing, or its result is rejected, the same is
	 * tried with url2.
	 */
	private String parseLinks(String htmlString) {
		String str2, str3;
		String searchTerm = htmlString;
		String str;

		// The pattern's source text doubles as the split separator, so the marker must appear
		// exactly, including spaces; split()[1] is the text after its first occurrence.
		Pattern regex = Pattern.compile("url = \\\"http:");
		Pattern endGroup = Pattern.compile("\\\"");
		Matcher matcher = regex.matcher(searchTerm);
		if (matcher.find()) {
			try {
				str2 = regex.toString();
				str3 = endGroup.toString();
				str = htmlString.split(str2)[1].split(str3)[0];
				// Backslashes are removed only for the first marker, so escaped slashes become
				// plain slashes; the url2 branches keep them.
				resolvedUrl = "http:"
						+ URLDecoder.decode(str, "UTF-8").replace("\\", "");

				// Accepted when it contains .flv or .mp4 or is over 20 characters; a shorter
				// result with neither falls through to url2, and if url2 is absent resolvedUrl
				// keeps that first value, which onPostExecute still plays.
				if (resolvedUrl.contains(".flv") || resolvedUrl.contains(".mp4")
						|| resolvedUrl.length() > 20) {

					// The returned text goes back only to retrievePage and is not displayed
					// anywhere in this class.
					return "Match!\nSee the debug file in 'sdcard/Movies'";
				} else {

					regex = Pattern.compile("url2 = \\\"http:");
					endGroup = Pattern.compile("\\\"");

					matcher = regex.matcher(searchTerm);
					if (matcher.find()) {
						try {
							str2 = regex.toString();
							str3 = endGroup.toString();
							str = htmlString.split(str2)[1].split(str3)[0];
							resolvedUrl = "http:" + URLDecoder.decode(str, "UTF-8");
							Log.d("LINK", "number of links found: "
									+ resolvedUrl);

							return "Match!\nSee the debug file in 'sdcard/Movies'";
						} catch (UnsupportedEncodingException e) {

						}
					}
				}
				Log.d("LINK", "number of links found: " + resolvedUrl);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				regex = Pattern.compile("url2 = \\\"http:");
				endGroup = Pattern.compile("\\\"");

				matcher = regex.matcher(searchTerm);
				if (matcher.find()) {
					try {
						str2 = regex.toString();
						str3 = endGroup.toString();
						str = htmlString.split(str2)[1].split(str3)[0];
						resolvedUrl = "http:" + URLDecoder.decode(str, "UTF-8");
						Log.d("LINK", "number of links found: " + resolvedUrl);

						return "Match!\nSee the debug file in 'sdcard/Movies'";
					} catch (UnsupportedEncodingException e2) {

					}
				}
			}
		} else {

			// No url marker in the page, so only url2 is tried.
			regex = Pattern.compile("url2 = \\\"http:");
			endGroup = Pattern.compile("\\\"");

			matcher = regex.matcher(searchTerm);
			if (matcher.find()) {
				try {
					str2 = regex.toString();
					str3 = endGroup.toString();
					str = htmlString.split(str2)[1].split(str3)[0];
					resolvedUrl = "http:" + URLDecoder.decode(str, "UTF-8");
					Log.d("LINK", "number of links found: " + resolvedUrl);

					return "Match!\nSee the debug file in 'sdcard/Movies'";
				} catch (UnsupportedEncodingException e) {

				}
			}

		}

		// resolvedUrl is left unchanged here, which is empty on a first fetch, so nothing plays.
		return "No Match";

	}

	@Override
	protected void onPause() {

		// Releases the player field and clears counters; the VideoView itself is not touched.
		super.onPause();

		releasePlayer();

		resetState();

	}

	@Override

	protected void onDestroy() {

		// Removing queued messages stops pending banner builds and retries after the activity is
		// gone.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

		releasePlayer();

		resetState();

	}

	/**
	 * Nulls the field after release, so the second call from onDestroy after onPause does nothing.
	 */
	private void releasePlayer() {

		if (mediaPlayer != null) {

			mediaPlayer.release();

			mediaPlayer = null;

		}

	}

	/**
	 * Called from both onPause and onDestroy, so the counters and flags start from zero on every
	 * resume.
	 */
	private void resetState() {

		retryCount = 0;

		lastPosition = 0;

		pendingSeek = false;

		playbackStarted = false;

	}

	private int retryCount;
	private int lastPosition;
	private boolean pendingSeek = false;
	private boolean playbackStarted = false;

	@Override
	public final void a(r adEvent) {

	}

	private final class UpdateCheckTask extends
			AsyncTask {
		/**
		 * Each task owns its client, and the connection manager is shut down after the single
		 * request.
		 */
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet request = null;
		private boolean running = false;
		int retries = 0;

		@Override
		protected final void onPreExecute() {

		}

		@Override
		protected final Object doInBackground(Object... params) {
			return checkUpdate();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Runs on the UI thread once the request has finished or failed.
			liveFlag = 0;
		}

		/**
		 * Records that a check ran, reads the app's version code, then sends one GET with the app
		 * name, channel id and live flag, using a 3-second connect and 5-second read timeout.
		 * Protocol and I/O errors are caught, so the task always returns an empty string and the
		 * response body is not inspected.
		 */
		private String checkUpdate() {

			updateChecked = true;

			long time = System.currentTimeMillis();

			try {
				// If the package lookup fails, versionCode keeps its previous value, 0 on a first
				// run.
				versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Date date = new Date(System.currentTimeMillis());
			String checkString = "&and=ANDROID_"+android.os.Build.VERSION.RELEASE+"_"+URLEncoder.encode(Build.MODEL)

					 +"&id=androidus&code="+versionCode+"&time="+date.toString();
			
			SharedPreferences mSharedPref = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
			serverUrl = mSharedPref.getString("SERVER", "http://www.update-server.example");
			String firstInit="http";
			if(serverUrl.startsWith("http://")){
				firstInit="";
			}
			serverUrl  = "http://www.update-server.example";
			// URLEncoder turns spaces in the model into "+", which becomes "_", as do colons and
			// remaining spaces: a model "AB 5" ends up as "AB_5".
			checkString=checkString.replace("+", "_").replace(":","_").replace(" ", "_");
			String tempUrl = serverUrl+"/checkupdatereporttv.php?appname="+appContext.getString(R.string.appname3)+"&idtv="+channelId+"&live="+liveFlag;
			request = new HttpGet(tempUrl);
			request.setHeader("User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams httpParameters = new BasicHttpParams();
			int timeOut = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			httpClient.setParams(httpParameters);

			try {

				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, HTTP.UTF_8);

			} catch (ClientProtocolException e1) {

			} catch (IOException e1) {

			} finally {
				httpClient.getConnectionManager().shutdown();

				time = System.currentTimeMillis() - time;

			}

			// Logged after every attempt, since failures are swallowed above.
			Log.v("LINK", "got a reply from update server");
			return "";

		}

	}

}
