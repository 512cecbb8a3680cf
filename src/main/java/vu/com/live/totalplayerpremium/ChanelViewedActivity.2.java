/*
 * An Android activity that shows TV channels as a list or a grid, places banner and interstitial
 * ads, and offers to install an APK once a download finishes. Most work runs through three
 * Handlers. mainHandler message 10 starts the player engine and sets up ads, messages 7 and 9
 * rebuild the channel view, and other codes only dismiss the loading dialog. adReloadHandler
 * rebuilds a failed banner or shows a connection alert, and refreshHandler runs after a SearchTask
 * and then posts message 0 back to mainHandler. The static fields appContext, hostActivity,
 * channelDb, swipeListView and channelAdapter are shared by these handlers, and they must be set
 * before a message that uses them arrives.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.adapter.GridVideoAdapter;
import fr.renvaren.braziltool.adapter.VideoListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;
import sop.player.core.SopEngine;
import sop.player.core.SopLoader;

/**
 * The class is annotated with NewApi suppression, so API-level checks are not done for it. It
 * shares one preferences file, appPackageName plus "_preferences", across all of its handlers.
 */
@SuppressLint("NewApi")
public class ChanelViewedActivity extends FragmentActivity implements d_2{

	/**
	 * Every preferences lookup builds its file name from this value, so it must be set before any
	 * handler message is processed; if it is null, Java string concatenation makes the name
	 * "null_preferences".
	 */
	private static String appPackageName;

	//file path
	static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	/**
	 * Both directories resolve to the same public Downloads folder; each download receiver builds
	 * its install URI from one of them.
	 */
	private static final File downloadDirBackup = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	//top Menu var
	static int pageIndex = 0;
	/**
	 * pageIndex is reset to 0 each time messages 7 or 9 rebuild the channel view.
	 */
	static String[] menuTitles = { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW","Plugin", "More Apps" };
	protected GridView gridView;
	//SqlLite Database
	public static ChannelDatabase channelDb;
	private static Activity hostActivity;
	static Context appContext;
	protected GridVideoAdapter gridAdapter;
	private static int gridColumns = Integer.MAX_VALUE; // the grid shows every row
	public String apkFileName;

	/**
	 * Codes handled: 10 sets up the engine and ads, 7 and 9 build the list or grid, and 0 and any
	 * other code only dismiss loadingDialog and log.
	 */
	final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 10: hide the keyboard, show the search bar and set up the AdMob ads
			if (msg.what == 10) {
				Log.d("WeatherForecast", "Temp is "
						+ "");
				// SopLoader is started only when SopEngine reports it is not ready, so repeated 10
				// messages do not start it again; encoding and IO errors are only printed, and the
				// keyboard and ad setup below still run.
				if (!SopEngine.isReady(appContext)) {
					try
					{
						SopLoader localSopLoader = new SopLoader(appContext);
						localSopLoader.execute(new String[] {decodeWithCharset("YXNzZXRzOi8vcGxheWVy", "CP1252") });
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					catch (IOException localIOException1)
					{
						localIOException1.printStackTrace();
					}
				}
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ChanelViewedActivity.this.searchBar.searchField.getWindowToken(), 0);
				hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				ChanelViewedActivity.this.searchBar.setVisibility(View.VISIBLE);
				// Mode 0 is MODE_PRIVATE, so this opens the same preferences file as messages 7, 9
				// and 11.
				SharedPreferences localSharedPreferences = getSharedPreferences(ChanelViewedActivity.appPackageName + "_preferences", 0);
				String str1 = appContext.getString(R.string.keyadg1);
				// currentKeyword holds the interstitial unit id that is used further down, not a
				// search term.
				ChanelViewedActivity.this.currentKeyword = appContext.getString(R.string.keyadintg2);
				// Ads are built only when TYPEADS equals "ADMOB", ignoring case; the default
				// "ADMOBNO" means no ads while the preference is unset.
				if (localSharedPreferences.getString("TYPEADS", "ADMOBNO").equalsIgnoreCase("ADMOB"))
				{
					ChanelViewedActivity.this.bannerAd = new AdView(appContext);
					ChanelViewedActivity.this.bannerAd.setAdUnitId(str1);
					ChanelViewedActivity.this.bannerAd.setAdSize(AdSize.SMART_BANNER);
					ChanelViewedActivity.this.bannerAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdLoaded()
						{
						}

						@Override
						public void onAdFailedToLoad(int paramInt)
						{
							// retry with the fallback banner id later
							ChanelViewedActivity.this.adUnitId = ChanelViewedActivity.this.getString(R.string.keyadg2);
							Message localMessage = new Message();
							localMessage.what = 11;
							// Message 11 goes to adReloadHandler, which keeps this fallback id
							// because adUnitId is no longer null.
							ChanelViewedActivity.this.adReloadHandler.sendMessageDelayed(localMessage, 15000L);
						}

						@Override
						public void onAdLeftApplication() {
						}

						@Override
						public void onAdOpened() {
						}

						@Override
						public void onAdClosed() {
						}
					});
					ChanelViewedActivity.this.bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					RelativeLayout localRelativeLayout = (RelativeLayout)ChanelViewedActivity.this.findViewById(R.id.adview);
					// Clearing the container first keeps exactly one banner in it, even after
					// repeated 10 messages.
					localRelativeLayout.removeAllViews();
					localRelativeLayout.addView(ChanelViewedActivity.this.bannerAd);
					// The interstitial is created and requested only once per activity instance;
					// later 10 messages reuse it.
					if (ChanelViewedActivity.this.interstitialAd == null)
					{
						ChanelViewedActivity.this.interstitialAd = new InterstitialAd(appContext);
						ChanelViewedActivity.this.interstitialAd.setAdUnitId(currentKeyword);
						ChanelViewedActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
						ChanelViewedActivity.this.interstitialAd.setAdListener(new InterstitialAdListener(appContext)
						{
							@Override
							public void onAdLoaded()
							{
								super.onAdLoaded();
							}

							@Override
							public void onAdFailedToLoad(int paramInt)
							{
								super.onAdFailedToLoad(paramInt);
							}
						});
					}
					ChanelViewedActivity.this.bannerAd.loadAd(new AdRequest.Builder().build());
				}

			} else  {
				// Every code other than 10 dismisses the loading dialog first, including 0, which
				// refreshHandler posts after a search.
				if ((ChanelViewedActivity.this.loadingDialog) != null && (ChanelViewedActivity.this.loadingDialog.isShowing())) {
					ChanelViewedActivity.this.loadingDialog.dismiss();
				}
				if (msg.what == 0) {

					Log.d("WeatherForecast", "Temp is "
							+ "");

				}else if (msg.what == 7) {

					// show the channels as a list or a grid, as the user chose
					SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
					String getAgreement = preferences.getString("AGREETV", "No");
					// TVLISTID defaults to 1 (list), and any other value selects the grid; for
					// example, the GRID button stores 0, so the else branch runs.
					int getTvListType = preferences.getInt("TVLISTID", 1);
					if (getTvListType ==1) {
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.GONE);
						swipeListView.setVisibility(View.VISIBLE);
						//Create the adapter
						if (channelAdapter == null) {
							channelAdapter = new VideoListAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						}else{
							channelAdapter.setItems(loadChannels(ChanelViewedActivity.categoryIndex));
						}

						channelAdapter.notifyDataSetChanged();

					}else{
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.VISIBLE);
						swipeListView.setVisibility(View.GONE);

						//Create the adapter
						gridAdapter = new GridVideoAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						gridAdapter.setMaxCount(gridColumns);
						gridView.setAdapter(gridAdapter);

						gridAdapter.notifyDataSetChanged();

					}

					bannerLayout.setVisibility(View.GONE);

				}else if (msg.what == 9) {

					// ask for list or grid until the user has agreed, then show the channels
					SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
					String getAgreement = preferences.getString("AGREETV", "No");
					// The choice dialog appears only while AGREETV is "No", which is also its
					// default. Execution does not wait for it and goes on below to render with the
					// stored TVLISTID.
					if (getAgreement.equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
						builder.setMessage("Select GRIDVIEW or LISTVIEW")
						.setCancelable(false)
						.setPositiveButton("GRID",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();

								editor.putInt("TVLISTID", 0);
								// commit writes synchronously, so message 7, posted 100 ms later,
								// reads the new TVLISTID.
								editor.commit();
								Message msg = new Message();
								msg.what = 7;
								mainHandler.sendMessageDelayed(msg, 100);

							}
						});
						builder.setNegativeButton("LIST",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								SharedPreferences preferences=getSharedPreferences(appPackageName+"_preferences", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();

								editor.putInt("TVLISTID", 1);
								editor.commit();
								Message msg = new Message();
								msg.what = 7;
								mainHandler.sendMessageDelayed(msg, 100);

							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}

					SharedPreferences prefes = getSharedPreferences(appPackageName + "_preferences",
							MODE_PRIVATE);
					int getTvListType = prefes.getInt("TVLISTID", 1);

					// On first run TVLISTID is unset, so this shows the list (default 1) behind
					// the dialog, and the button's message 7 then redraws it in the chosen style.
					if (getTvListType ==1) {
						ChanelViewedActivity.pageIndex = 0;

						gridView.setVisibility(View.GONE);
						swipeListView.setVisibility(View.VISIBLE);
						//Create the adapter
						if (channelAdapter == null) {
							channelAdapter = new VideoListAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						}else{
							channelAdapter.setItems(loadChannels(ChanelViewedActivity.categoryIndex));
						}

						channelAdapter.notifyDataSetChanged();

					}else{
						ChanelViewedActivity.pageIndex = 0;
						//Create the adapter
						gridAdapter = new GridVideoAdapter(channelDb, hostActivity, loadChannels(ChanelViewedActivity.categoryIndex));
						gridAdapter.setMaxCount(gridColumns);
						gridView.setAdapter(gridAdapter);

						swipeListView.setVisibility(View.GONE);
						gridView.setVisibility(View.VISIBLE);

						gridAdapter.notifyDataSetChanged();

					}
					bannerLayout.setVisibility(View.GONE);

				}
				else{
					Log.d("WeatherForecast", "Temp is "
							+ "");
				}
			}
		}
	};
	private String currentKeyword;
	// Google AdMob
	private AdView bannerAd;
	public int adRetryCount = 0;
	private String pendingUrl = "";

	/**
	 * Code 11 rebuilds and reloads the banner, and code 8 shows a connection alert with an OK
	 * button that only closes it.
	 */
	private final Handler adReloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 11: reload the banner; 8: ask the user to check the connection
			if (msg.what == 11) {

				SharedPreferences preferencesTV = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE);
				// Message 11 keeps the unit id set when the message was posted. Only when none is
				// set does it take the ADSID preference, with keyadg1 as the default.
				if (adUnitId == null) {
					adUnitId = preferencesTV.getString("ADSID", appContext.getString(R.string.keyadg1));
				}
				preferencesTV.getString("ADSID2", appContext.getString(R.string.keyadintg1));

				// Each pass creates a new AdView; the old one is dropped when the container is
				// cleared below.
				bannerAd = new AdView(appContext);
				bannerAd.setAdUnitId(adUnitId);
				bannerAd.setAdSize(AdSize.SMART_BANNER);

				bannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				bannerAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int i) {
						// Each failure posts another 11 after 15 s with keyadg2, so retries keep
						// going at that interval for as long as loads fail.
						adUnitId = getString(R.string.keyadg2);
						Message msg = new Message();
						msg.what = 11;
						adReloadHandler.sendMessageDelayed(msg, 15000);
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

				adContainer = (RelativeLayout) ChanelViewedActivity.this.findViewById(R.id.adview);
				adContainer.removeAllViews();
				adContainer.addView(bannerAd);
				// The container is made visible here, whereas message 10 only adds the banner to
				// it.
				adContainer.setVisibility(View.VISIBLE);
				bannerAd.loadAd(new AdRequest.Builder().build());
				Log.d("HANDLER", "Temp is "
						+ "");
			}else if (msg.what == 8) {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setMessage("Por favor verifique sua conexão a internet. te agradece!")
				.setCancelable(false)

				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

		}
	};

	/**
	 * Runs handleLink off the UI thread for a non-empty query, then triggers one UI refresh.
	 */
	private final class SearchTask extends AsyncTask {
		@Override
		protected final Object doInBackground(final Object... arg0) {

			if (!this.isCancelled()) {
				if (query.length() > 0) {
					handleLink(query);
				}
			}

			return null;
		}

		@Override
		protected final void onPostExecute(final Object result) {

			// Removing pending 0 messages before posting a new one means several searches that
			// finish within 200 ms cause a single refresh.
			ChanelViewedActivity.this.refreshHandler.removeMessages(0);
			ChanelViewedActivity.this.refreshHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute((Void) result);
		}

		private SearchTask() {}

		@Override
		protected final void onCancelled() {

		}

	}

	/**
	 * Sleeps 250 ms; onPostExecute then raises the adapter's cap by ten and notifies it on the UI
	 * thread.
	 */
	private final class LoadMoreTask extends AsyncTask {
		@Override
		protected final Object doInBackground(final Object... arg0) {

			return loadMoreItems();
		}

		/**
		 * Waits briefly, then lets the list show ten more items.
		 */
		private Void loadMoreItems() {

			if (!this.isCancelled()) {
				try {
					Thread.sleep(250);
				} catch (final InterruptedException e) {
				}
			}

			return null;
		}

		@Override
		protected final void onPostExecute(final Object result) {

			// The cap becomes the current count plus ten; for example, an adapter reporting 20
			// items gets a cap of 30, and notifying it redraws the longer list.
			channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
			channelAdapter.notifyDataSetChanged();
			SwipeableListView swipeListViews = (SwipeableListView)swipeListView;
			// a() is called both here and in onCancelled, so the list gets the call whether the
			// task finishes or is cancelled.
			swipeListViews.a();
			super.onPostExecute((Void) result);
		}

		private LoadMoreTask() {}

		@Override
		protected final void onCancelled() {

			// swipeListView must actually be a SwipeableListView, or this cast throws
			// ClassCastException.
			SwipeableListView swipeListViews = (SwipeableListView)swipeListView;
			swipeListViews.a();
		}

	}

	public static ListView swipeListView;

	/**
	 * Both receivers query DownloadManager with only this id, so completions of other downloads
	 * find no matching row and show nothing.
	 */
	long downloadId;

	DownloadManager downloadManager;
	boolean downloadPending = false;
	boolean downloadStarted = false;

	/**
	 * On a completed download whose row reports STATUS_SUCCESSFUL, shows an "Update" dialog. The
	 * receiver stays registered until the user taps Update, so closing the dialog some other way
	 * leaves it listening.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);

				Cursor c = downloadManager.query(q);
				// An empty cursor skips the dialog, but close below still runs on both paths.
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {

						AlertDialog.Builder build2 = new AlertDialog.Builder(ChanelViewedActivity.appContext);
						build2.setIcon(android.R.drawable.ic_dialog_info);
						build2.setTitle("APK Download Completed");
						build2.setMessage("Update Now!");
						build2.setNeutralButton("Update", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent theintent2 = new Intent(Intent.ACTION_VIEW);

								// The directory URI and apkFileName are joined as strings, so
								// apkFileName must be a bare file name with no leading separator.
								theintent2.setDataAndType(Uri.parse(downloadDir.toURI()+apkFileName), "application/vnd.android.package-archive");
								startActivity(theintent2);
								// The receiver unregisters itself and clears both flags only after
								// the installer intent has been started.
								unregisterReceiver(downloadReceiver);
								downloadPending = false;
								downloadStarted = false;

							}
						});
						build2.create().show();

					}
				}
				c.close();
			}
		}
	};
	/**
	 * Works the same way as downloadReceiver but uses downloadDirBackup and unregisters itself on
	 * Update.
	 */
	BroadcastReceiver dismissingReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);

				Cursor c = downloadManager.query(q);
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {

						AlertDialog.Builder builder = new AlertDialog.Builder(ChanelViewedActivity.appContext);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("APK Download Completed");
						builder.setMessage("Update Now!");
						builder.setNeutralButton("Update", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent theintent3 = new Intent(Intent.ACTION_VIEW);

								theintent3.setDataAndType(Uri.parse(downloadDirBackup.toURI()+apkFileName), "application/vnd.android.package-archive");

								startActivity(theintent3);
								unregisterReceiver(dismissingReceiver);
								downloadPending = false;
								downloadStarted = false;

								builder.create().dismiss();
							}
						});

						builder.create().show();

					}
				}
				c.close();
			}
		}
	};

	public final java.util.regex.Pattern emailPattern = java.util.regex.Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	/**
	 * Any message code triggers the same refresh; after 200 ms it hands off to mainHandler code 0,
	 * which dismisses the loading dialog.
	 */
	private Handler refreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			// The channel list gets listAdapter again on every refresh, once it is set.
			if (listAdapter != null) {
				// channelListView must be set before listAdapter is non-null, or this line throws.
				ChanelViewedActivity.channelListView.setAdapter(listAdapter);
			}

			// drawer.d() and bringToFront run only when drawer.e() returns false.
			if (!ChanelViewedActivity.this.drawer.e())
			{
				ChanelViewedActivity.this.drawer.d();
				drawer.bringToFront();
			}
			Message msgs = new Message();
			msgs.what = 0;
			ChanelViewedActivity.this.mainHandler.sendMessageDelayed(msgs, 200);
		}
	};
	private VideoListAdapter listAdapter;
	/**
	 * Ignores every message it receives.
	 */
	private Handler idleHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		}
	};

	//MenuView
	MultiDirectionSlidingDrawer drawer;
	SearchBar searchBar;
	static ListView channelListView;
	LinearLayout bannerLayout;
	protected String adUnitId;
	protected RelativeLayout adContainer;
	InterstitialAd interstitialAd;
	ProgressDialog loadingDialog;
	/**
	 * Static, so LoadMoreTask and both view-building messages share one list adapter;
	 * categoryIndex is passed to loadChannels each time that view is rebuilt.
	 */
	static VideoListAdapter channelAdapter;
	static int categoryIndex = 0;

}
