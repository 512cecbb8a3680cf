package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b.e_2;
import com.linearlistview.LinearListView;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.util.Initializer;
import fr.renvaren.braziltool.adapter.GridVideoAdapter;
import fr.renvaren.braziltool.adapter.VideoListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

/**
 * Lists the channels of one source from a per-source database. Loads them through a task chosen by
 * the source name, and opens a tapped entry in a player activity chosen from its decoded path.
 */
@SuppressLint("NewApi")
public class ChanelViewedActivity extends FragmentActivity implements d_2 {

	/**
	 * Static fields outlive the activity instance and are overwritten by each onCreate.
	 */
	static View listMainView;

	public static String currentChannelName;

	static Context appContext;

	private static String appPackageName;

	private static Activity hostActivity;

	static ListView channelListView;

	public static ListView swipeListView;

	public static ViewedDatabase filmViewDb;

	static VideoViewedDatabase fileSaver;

	static ChannelDatabase itemSource;

	public static ChannelDatabase channelDb;

	static VideoListAdapter channelAdapter;

	static int pageIndex = 0;

	static int categoryIndex = 0;

	public static com.b.a.b.d_2 imageLoader = null;
	static ArrayList<String> categoryNames2 = new ArrayList<String>();
	public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();

	/**
	 * Defaults only. onCreate replaces both with half the display size.
	 */
	protected static int halfWidth = 160;
	protected static int halfHeight = 215;

	static HashMap<String, String> linkMapOne = new HashMap<String, String>();
	static String tabNames[] = { "Fav", "LISTTV", "GRIDVIEW", "LISTVIEW",
			"Plugin", "More Apps" };
	static String[] categoryTitles = {};

	int columnIndex, screenHeight;

	LinearLayout checkBoxLayout;
	CheckBox autoPlayCheck;
	ProgressDialog loadingDialog;
	private CheckBox playCheckBox;
	private CheckBox folderCheckBox;

	LinearLayout bannerLayout;

	private TextView loadingText;

	MultiDirectionSlidingDrawer drawer;

	TextView viewCountText;

	SearchBar searchBar;

	protected String currentUrl, currentTitle;

	protected GridView gridView;

	protected GridVideoAdapter gridAdapter;

	TextView hintTextView;

	private VideoListAdapter listAdapter;

	TextView guideText;

	String queryText;

	String query;

	String channelUrl;

	/**
	 * Set when a grid entry, or a YouTube-mode entry, is tapped. adSlotZz reads channelItems at
	 * this index.
	 */
	int pendingPosition = -1;

	String appKey = "";

	ArrayList<String> recentSearches = new ArrayList<String>();

	boolean firstLoad = true;

	PopupMenu adSlotW = null;
	PopupMenu adSlotX = null;
	PopupMenu adSlotY = null;
	PopupMenu adSlotZ = null;
	PopupMenu adSlotA = null;
	PopupMenu adSlotB = null;

	float textSize = 16.0f;
	float textGroupSize = 16.0f;
	float textSizeHint = 16.0f;
	float padDpi = 1.0f;

	/**
	 * These arrays are indexed by the "Id" extra, which defaults to 0. Only index 0 exists, so any
	 * other Id makes onCreate throw ArrayIndexOutOfBoundsException.
	 */
	String[] categoryDbs = { "chanelfilms" };
	String[] categoryNames = { "Chanel TV" };

	PopupMenu adSlotYy = null;
	PopupMenu adSlotZz = null;

	int pageSize = 20;

	/**
	 * Filters the channel list by query off the UI thread, then schedules a refresh through
	 * refreshHandler.
	 */
	private final class SearchTask extends AsyncTask<Object, Void, Void> {
		private SearchTask() {
		}

		/** {@inheritDoc} */
		@Override
		protected Void doInBackground(Object... params) {
			if (!isCancelled()) {
				// query must be non-null. An empty query skips filtering, but onPostExecute still
				// schedules the refresh.
				if (query.length() > 0) {
					updateChannelList(query);
				}
			}
			return null;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(Void result) {
			// Dropping any pending message 0 before posting a new one collapses quick repeated
			// searches into a single refresh, 200 ms after the last task ends.
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(result);
		}

		/** {@inheritDoc} */
		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Paging step. It waits 250 ms, then raises the adapter's visible maximum by 10 more than the
	 * current count. Example: 20 shown gives a maximum of 30. The list is notified in
	 * onPostExecute, on the UI thread.
	 */
	private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		private LoadMoreTask() {
		}

		/** {@inheritDoc} */
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {
					// An interrupt only shortens the pause; the paging step still runs.
					Thread.sleep(250);
				} catch (InterruptedException e) {
				}
				channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
			}
			return null;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(Void result) {
			// The list's a() is called on both completion and cancellation, so the list is
			// released from its load-more state either way.
			channelAdapter.notifyDataSetChanged();
			((SwipeableListView) swipeListView).a();
			super.onPostExecute(result);
		}

		/** {@inheritDoc} */
		@Override
		protected void onCancelled() {
			((SwipeableListView) swipeListView).a();
		}
	}

	/**
	 * Only logs text changes. Searching runs on the keyboard's search action.
	 */
	final class FeedLogger implements SearchListener {

		public FeedLogger() {

		}

		@Override
		public void onSearchTextChanged(String text) {
			Log.d("FEED", text);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfilms);
		hostActivity = this;
		appContext = this;

		e_2 config = new e_2.a_2(this).a().b()
				.b(new com.b.a.a.a.b.c()).c()
				.a(com.b.a.b.a.g.LIFO).d().e();
		com.b.a.b.d_2.a().a(config);

		Display display = getWindowManager().getDefaultDisplay();

		columnIndex = (int) display.getWidth() * 1;
		screenHeight = (int) display.getHeight() * 1;
		halfWidth = display.getWidth() / 2;
		halfHeight = display.getHeight() / 2;
		Log.d("\u01afH", halfWidth + "-" + halfHeight);
		// After this, halfWidth is half of the longer screen side, whatever the orientation.
		// Example: 720x1280 gives 360 and 640, so halfWidth is 640.
		if (halfWidth < halfHeight) {
			halfWidth = halfHeight;
		}

		// Posts message 10 to mainHandler after 2000 ms.
		Message msg1 = new Message();
		msg1.what = 10;
		mainHandler.sendMessageDelayed(msg1, 2000);

		// Text-size tiers keyed on halfWidth. Above 500 gives 55/45/35 with padding 1. From 251 to
		// 499 the sizes are the same with padding 0.7. From 171 to 250 gives 45/40/30 with padding
		// 0.5. At 170 or less it is 20/14/12 with padding 0.36. A halfWidth of exactly 500 matches
		// no tier and keeps the field defaults of 16 and 1.0.
		if (halfWidth > 500) {
			textSize = 55;
			textGroupSize = 45;
			textSizeHint = 35;
			padDpi = 1;
		}

		if (halfWidth > 250 && halfWidth < 500) {
			textSize = 55;
			textGroupSize = 45;
			textSizeHint = 35;
			padDpi = 0.7f;
		}

		if (halfWidth <= 250 && halfWidth > 170) {
			textSize = 45;
			textGroupSize = 40;
			textSizeHint = 30;
			padDpi = 0.5f;
		}

		if (halfWidth <= 170) {

			textSize = 20;
			textGroupSize = 14;
			textSizeHint = 12;
			padDpi = 0.36f;
		}

		appContext = this;
		int idfeatured = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("Id")) {
				queryText = extras.getString("Name");
				idfeatured = extras.getInt("Id");
			}

			SharedPreferences preferences = getSharedPreferences(appPackageName
					+ "_preferences", 0);

			// The "idcat" extra is stored under NOTIFYID only when a "NOTIFY" key is present. A
			// missing idcat stores 0.
			if (extras.containsKey("NOTIFY")) {
				int ids = getIntent().getIntExtra("idcat", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("NOTIFYID", ids);
				editor.commit();
			}
			// currentChannelName is read unconditionally later, for the database name and for the
			// task choice. One of these extras, or a value left in the static field, must supply
			// it.
			if (extras.containsKey("LISTTV")) {

				appKey = extras.getString("LISTTV");
				currentChannelName = extras.getString("PACKAGE");
				channelUrl = appKey;
			} else if (extras.containsKey("LISTIPTV")) {

				appKey = extras.getString("LISTIPTV");
				currentChannelName = extras.getString("PACKAGE");
				channelUrl = appKey;

			}
		}
		String dateString = categoryNames[idfeatured];
		queryText = dateString;

		bannerLayout = (LinearLayout) findViewById(R.id.progressBarL);

		loadingText = (TextView) findViewById(R.id.txtLoading);
		loadingText.setBackgroundColor(appContext.getResources().getColor(
				R.color.article_title));
		loadingText.setText(" Loading...");
		bannerLayout.setVisibility(View.VISIBLE);
		checkBoxLayout = (LinearLayout) findViewById(R.id.CheckBox);
		searchBar = (SearchBar) this.findViewById(R.id.searchPlace);
		searchBar.listener = new FeedLogger();

		searchBar.searchField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is consumed. Returning false lets other editor
						// actions keep their default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							Log.d("FEED1", v.getText().toString());
							query = v.getText().toString();

							// The YouTube branch searches only after CREATEACCOUNT is "OK".
							// fetchWeather then runs on a new thread behind a progress dialog;
							// otherwise the user is asked to create an account.
							if (tabNames[categoryIndex]
									.equalsIgnoreCase("YouTube")) {
								SharedPreferences preferences = getSharedPreferences(
										appPackageName + "_preferences",
										0);
								if (preferences.getString("CREATEACCOUNT", "NO").equals(
										"OK")) {

									loadingDialog = ProgressDialog.show(
											ChanelViewedActivity.this, "",
											appContext.getResources().getString(
													R.string.loading), true);
									new Thread() {
										public void run() {
											super.run();
											fetchWeather();
										}
									}.start();
								} else {
									promptCreateAccount();
								}
							} else if (query.startsWith("http")
									|| query.startsWith("rtmp")
									|| query.startsWith("mms")
									|| query.startsWith("rtsp")) {

								// A query starting with one of these scheme prefixes is played
								// directly as a URL. The prefix test is case-sensitive.
								Intent intent = new Intent(
										ChanelViewedActivity.this,
										VideoSongPlayerActivity.class);
								intent.putExtra("path", query);
								intent.putExtra("title", "URL");
								intent.putExtra("type", "URL");
								startActivity(intent);

							} else if (query.startsWith("sop:")) {
								// A "sop:" query goes straight to the flash/RTMP player with a
								// fixed channel id of "100".
								Intent intent = new Intent(
										ChanelViewedActivity.this,
										PlayFlashRtmpActivity.class);
								intent.putExtra("path", query);
								intent.putExtra("type", "URL");
								intent.putExtra("title", "TV");
								intent.putExtra("idcat", categoryIndex);
								intent.putExtra("idchanel", "100");
								startActivity(intent);
							} else {
								// With fewer than 10 loaded items, the whole source is reloaded.
								// With 10 or more, the existing list is filtered in the background
								// by SearchTask.
								bannerLayout.setVisibility(View.VISIBLE);
								if (channelAdapter.getItems().size() < 10) {
									if (currentChannelName
											.equalsIgnoreCase("listtv")) {
										new UpdateCheckTask().execute();
									} else {
										new InstallPluginTask().execute();
									}
								} else {
									new SearchTask().execute();
								}
							}

							// After any search action, the keyboard is hidden and the checkbox row
							// is collapsed.
							InputMethodManager imm = (InputMethodManager) getSystemService(
									Context.INPUT_METHOD_SERVICE);

							imm.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
							checkBoxLayout.setVisibility(View.GONE);

							return true;
						}
						return false;
					}
				});

		searchBar.searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View search) {

			}
		});
		searchBar.searchField.setHint("search video on YouTube");
		searchBar.setVisibility(View.GONE);
		guideText = (TextView) findViewById(R.id.guide);
		guideText.setText("Enter name video what you want to play!");

		// File names are built from categoryDbs. Example: index 0 gives "chanelfilmsFilmview.db"
		// and "chanelfilmsFilmvideoview.db".
		filmViewDb = new ViewedDatabase(appContext, categoryDbs[idfeatured]
				+ "Filmview.db");
		itemSource = new ChannelDatabase(appContext, "Playviewed.db");
		fileSaver = new VideoViewedDatabase(appContext, categoryDbs[idfeatured]
				+ "Filmvideoview.db");
		// Each source gets its own channel database, named from currentChannelName with every dot
		// removed. Example: "list.m3u" gives "Chanelstvnewlisttvlistm3uplay.db".
		// currentChannelName must be non-null by this point.
		channelDb = new ChannelDatabase(appContext, "Chanelstvnewlisttv"
				+ currentChannelName.replace(".", "") + "play.db");
		// This view is inflated without a parent. The three mode checkboxes are found in it, not
		// in the content view.
		listMainView = (LayoutInflater.from(this)).inflate(R.layout.list_main,
				null);
		listMainView.setBackgroundColor(appContext.getResources().getColor(
				R.color.gray));
		autoPlayCheck = (CheckBox) listMainView.findViewById(R.id.CheckBoxTV);
		playCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxPlay);
		folderCheckBox = (CheckBox) listMainView
				.findViewById(R.id.CheckBoxFolder);
		autoPlayCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(false);
							folderCheckBox.setChecked(false);
							autoPlayCheck.setChecked(true);
						}

						playCheckBox.invalidate();
						folderCheckBox.invalidate();
						// This write must stay after the setChecked calls. Unchecking the other
						// two boxes fires their own listeners, and each of those writes its own
						// LOADFIRST value; this write runs last and so wins. Example: ticking Play
						// with Folder ticked stores FOLDER, then PLAY. The same order holds in all
						// three listeners. setChecked(false) on a box that is already unchecked
						// fires nothing.
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", 0).edit();
						editor.putString("LOADFIRST", "LIVETV");
						editor.commit();

					}
				});
		playCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(true);
							folderCheckBox.setChecked(false);
							autoPlayCheck.setChecked(false);
						}

						autoPlayCheck.invalidate();
						folderCheckBox.invalidate();
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", 0).edit();
						editor.putString("LOADFIRST", "PLAY");
						editor.commit();

					}
				});

		folderCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							playCheckBox.setChecked(false);
							folderCheckBox.setChecked(true);
							autoPlayCheck.setChecked(false);
						}

						autoPlayCheck.invalidate();
						playCheckBox.invalidate();
						SharedPreferences.Editor editor = hostActivity
								.getSharedPreferences(appPackageName
										+ "_preferences", 0).edit();
						editor.putString("LOADFIRST", "FOLDER");
						editor.commit();

					}
				});

		// The listeners above read appPackageName only when they fire. The restore below is the
		// first thing that fires them, and it runs after this assignment, so the preference name
		// they write to matches the one read here.
		appPackageName = appContext.getPackageName();
		String LOADFIRST = getSharedPreferences(
						appPackageName + "_preferences", 0)
				.getString("LOADFIRST", "FUNNY");

		// Restoring the saved choice calls setChecked(true), which fires that box's listener and
		// rewrites the same LOADFIRST value. The default "FUNNY" matches none of the three, so no
		// box starts checked.
		if (LOADFIRST.equalsIgnoreCase("LIVETV")) {
			autoPlayCheck.setChecked(true);
		}
		if (LOADFIRST.equalsIgnoreCase("PLAY")) {
			playCheckBox.setChecked(true);
		}
		if (LOADFIRST.equalsIgnoreCase("FOLDER")) {
			folderCheckBox.setChecked(true);
		}

		LinearListView list=(LinearListView)findViewById(R.id.horizontal_list);
		list.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
		list.a(this.getResources().getDimensionPixelSize(R.dimen.padding_medium));
		list.a(tabAdapter);
		list.a(MY_TAB_LISTENER);
		pageIndex = 0;
		// Selects tabNames[1], "LISTTV", as the current category.
		categoryIndex =1;
		swipeListView = (ListView) findViewById(R.id.listschanel);
		List<HashMap<String, String>> mapList = buildListItems();
		channelAdapter = new VideoListAdapter(channelDb, ChanelViewedActivity.this, mapList);
		swipeListView.setAdapter(channelAdapter);

				((SwipeableListView) swipeListView)
				.a(new SwipeableListView.a_2() {
					// More rows are revealed only while the adapter shows fewer rows than it
					// holds. Otherwise b() is called on the list instead of starting a task.
					public void a() {

						if (channelAdapter.getCount() < channelAdapter.getItems()
								.size()) {

							new LoadMoreTask().execute();
						} else {
							((SwipeableListView) swipeListView).b();
						}

					}
				});
		((SwipeableListView) swipeListView).a(new SwipeableListView.b() {
			public void a(int position) {

			}
		});

		swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				TextView nameView = (TextView) view
						.findViewById(R.id.text);
				viewCountText = (TextView) view
						.findViewById(R.id.textview);
				currentUrl = (String) ((HashMap) channelAdapter.getItems().get(position)).get("id");
				currentTitle = (String) ((HashMap) channelAdapter.getItems().get(position)).get("res");

				query = (String) nameView.getText();
				pageIndex = 0;
				appKey = (String) ((HashMap) channelAdapter.getItems().get(position)).get("path");
				SharedPreferences preferences = getSharedPreferences(appPackageName
						+ "_preferences", 0);
			    // The stored value is compared ignoring case. Both the default "No" and the "NO"
			    // written by Disagree therefore show the disclaimer again. Only "YES" from Agree
			    // skips it on later taps.
			    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton("Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											SharedPreferences.Editor editor = getSharedPreferences(
													appPackageName
															+ "_preferences",
													0).edit();
											editor.putString("AGREETV", "YES");
											editor.commit();
											try {
												String decoded = decodeBody(appKey);
												if (decoded
														.startsWith("go://")) {
													handleLink(decoded);
												} else
												{
												appKey = decoded;
												if (!appKey
														.startsWith("rtmp")
														&& (appKey
																.contains(".mp4")
																|| appKey
																		.contains(".wmv")
																|| appKey
																		.contains(".asf")
																|| appKey
																		.contains(".mpg") || appKey
																	.contains(".avi"))) {
													Intent i = new Intent(
															ChanelViewedActivity.this,
															TVPlayerActivity.class);
													i.putExtra("path", appKey);
													// channelUrl comes only from the LISTTV or LISTIPTV
													// extra, so it must be set before any item is
													// tapped. The type is "FILME" when the URL contains
													// "film" or "video", and "LISTTV" otherwise.
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														i.putExtra("type",
																"FILME");
													} else {
														i.putExtra("type",
																"LISTTV");
													}
													i.putExtra("title", query);
													i.putExtra("icontv",
															currentTitle);
													i.putExtra("idcat",
															categoryIndex);
													i.putExtra("idchanel",
															currentUrl);
													startActivity(i);
												} else {
													Intent intent = new Intent(
															ChanelViewedActivity.this,
															PlayFlashRtmpActivity.class);
													intent.putExtra("path",
															decodeBody(appKey));
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														intent.putExtra("type",
																"FILME");
													} else {
														intent.putExtra("type",
																"LISTTV");
													}
													intent.putExtra("title",
															query);
													intent.putExtra("icontv",
															currentTitle);
													intent.putExtra("idcat",
															categoryIndex);
													intent.putExtra("idchanel",
															currentUrl);
													startActivity(intent);

												}
												}


											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}

										}
									});
					// Disagree closes the dialog and records "NO". The tapped item is not played.
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									SharedPreferences.Editor editor = getSharedPreferences(
											appPackageName
													+ "_preferences",
											0).edit();
									editor.putString("AGREETV", "NO");
									editor.commit();

								}
							});
					builder.create().show();
				}
				else{
					try {
						String decoded = decodeBody(appKey);
						if (decoded
								.startsWith("go://")) {
							handleLink(decoded);
						} else
						{
						appKey = decoded;
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {
							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									decodeBody(appKey));
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}
							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);
							startActivity(intent);

						}
						}


					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});


		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				pageIndex = 0;
				pendingPosition = position;
				TextView nameView = (TextView) view
						.findViewById(R.id.text_name_pin);

				query = (String) nameView.getText();
				currentUrl = (String) ((HashMap) gridAdapter.getItems().get(position)).get("id");
				currentTitle = (String) ((HashMap) gridAdapter.getItems().get(position)).get("res");

				// The grid entry's "id" must be a numeric string. The path is then looked up in
				// channelDb by that number, and Integer.parseInt throws NumberFormatException
				// otherwise.
				appKey = channelDb.getChannelPath(Integer.parseInt(currentUrl));

				SharedPreferences preferences = getSharedPreferences(appPackageName
						+ "_preferences", 0);
			    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton("Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											SharedPreferences.Editor editor = getSharedPreferences(
													appPackageName
															+ "_preferences",
													0).edit();
											editor.putString("AGREETV", "YES");
											editor.commit();
											try {
												String decoded = decodeBody(appKey);
												if (decoded
														.startsWith("go://")) {
													handleLink(decoded);
												} else
												{
												appKey = decoded;
												if (!appKey
														.startsWith("rtmp")
														&& (appKey
																.contains(".mp4")
																|| appKey
																		.contains(".wmv")
																|| appKey
																		.contains(".asf")
																|| appKey
																		.contains(".mpg") || appKey
																	.contains(".avi"))) {
													Intent i = new Intent(
															ChanelViewedActivity.this,
															TVPlayerActivity.class);
													i.putExtra("path", appKey);
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														i.putExtra("type",
																"FILME");
													} else {
														i.putExtra("type",
																"LISTTV");
													}
													i.putExtra("title", query);
													i.putExtra("idcat",
															categoryIndex);
													i.putExtra("icontv",
															currentTitle);
													i.putExtra("idchanel",
															currentUrl);
													startActivity(i);
												} else {
													Intent intent = new Intent(
															ChanelViewedActivity.this,
															PlayFlashRtmpActivity.class);
													intent.putExtra("path",
															decodeBody(appKey));
													if (channelUrl
															.contains("film")
															|| channelUrl
																	.contains("video")) {
														intent.putExtra("type",
																"FILME");
													} else {
														intent.putExtra("type",
																"LISTTV");
													}
													intent.putExtra("title",
															query);
													intent.putExtra("idcat",
															categoryIndex);
													intent.putExtra("icontv",
															currentTitle);
													intent.putExtra("idchanel",
															currentUrl);

													startActivity(intent);

												}
												}


											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}

										}
									});
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									SharedPreferences.Editor editor = getSharedPreferences(
											appPackageName
													+ "_preferences",
											0).edit();
									editor.putString("AGREETV", "NO");
									editor.commit();

								}
							});
					builder.create().show();
				}
				else{
					try {
						String decoded = decodeBody(appKey);
						if (decoded
								.startsWith("go://")) {
							handleLink(decoded);
						} else
						{
						appKey = decoded;
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {
							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									decodeBody(appKey));
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}
							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);

							startActivity(intent);

						}
						}


					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		channelListView = (ListView) findViewById(R.id.listvideo);
		((SwipeableListView) channelListView)
				.a(new SwipeableListView.a_2() {
					public void a() {
								// Reaching the end of this list always starts LoadTask, with no
								// count check.
								new LoadTask().execute();

					}
				});

		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (tabNames[categoryIndex] == "YouTube") {
					Log.d("WeatherForecast",
							"Temp2 is "
									+ channelItems.get(position).get("UrlHQ")
									+ " -- "
									+ channelItems.get(position).get("UrlNor"));
					pendingPosition = position;
					adSlotZz.show(view);
					viewCountText = (TextView) view
							.findViewById(R.id.textview);

				} else {

					// This branch reads the entry from listAdapter rather than channelAdapter, so
					// positions refer to that adapter's items.
					HashMap<String, String> selected = (HashMap) listAdapter
							.getItems().get(position);
					Integer.parseInt((String) selected.get("id"));

					TextView nameView = (TextView) view
							.findViewById(R.id.text);
					viewCountText = (TextView) view
							.findViewById(R.id.textview);
					query = (String) nameView.getText();
					pageIndex = 0;
					appKey = selected.get("path");
					currentUrl = selected.get("id");
					currentTitle = selected.get("res");
					SharedPreferences preferences = getSharedPreferences(appPackageName
							+ "_preferences", 0);
				    if (preferences.getString("AGREETV", "No").equalsIgnoreCase("No")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								appContext);
						builder.setMessage(
								"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
								.setCancelable(false)
								.setPositiveButton("Agree(OK)",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												SharedPreferences.Editor editor = getSharedPreferences(
														appPackageName
																+ "_preferences",
														0).edit();
												editor.putString("AGREETV", "YES");
												editor.commit();

												// After agreeing, this list always uses the
												// flash/RTMP player, with the decoded path and type
												// "LISTTV".
												Intent intent = new Intent(ChanelViewedActivity.this,
														PlayFlashRtmpActivity.class);

												try {
													intent.putExtra("path", decodeBody(appKey));
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}

												intent.putExtra("type", "LISTTV");


												intent.putExtra("title", query);
												intent.putExtra("icontv",
														currentTitle);
												intent.putExtra("idcat",
														categoryIndex);
												intent.putExtra("idchanel",
														currentUrl);
												startActivity(intent);



											}
										});
						builder.setNegativeButton("Disagree(No)",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										SharedPreferences.Editor editor = getSharedPreferences(
												appPackageName
														+ "_preferences",
												0).edit();
										editor.putString("AGREETV", "NO");
										editor.commit();

									}
								});
						builder.create().show();
					}
					else{
						// When the disclaimer was already accepted, the stored path is used as is,
						// without decodeBody.
						if (!appKey
								.startsWith("rtmp")
								&& (appKey
										.contains(".mp4")
										|| appKey
												.contains(".wmv")
										|| appKey
												.contains(".asf")
										|| appKey
												.contains(".mpg") || appKey
											.contains(".avi"))) {
							Intent i = new Intent(
									ChanelViewedActivity.this,
									TVPlayerActivity.class);
							i.putExtra("path", appKey);
							if (channelUrl
									.contains("film")
									|| channelUrl
											.contains("video")) {
								i.putExtra("type",
										"FILME");
							} else {
								i.putExtra("type",
										"LISTTV");
							}
							i.putExtra("title", query);
							i.putExtra("icontv",
									currentTitle);
							i.putExtra("idcat",
									categoryIndex);
							i.putExtra("idchanel",
									currentUrl);
							startActivity(i);
						} else {

							Intent intent = new Intent(
									ChanelViewedActivity.this,
									PlayFlashRtmpActivity.class);
							intent.putExtra("path",
									appKey);
							// Here "FILME" is chosen only for a channelUrl equal to
							// "listfilmesbr", ignoring case, not for any URL containing "film" or
							// "video".
							if (channelUrl
									.equalsIgnoreCase("listfilmesbr")) {
								intent.putExtra("type",
										"FILME");
							} else {
								intent.putExtra("type",
										"LISTTV");
							}

							intent.putExtra("title",
									query);
							intent.putExtra("icontv",
									currentTitle);
							intent.putExtra("idcat",
									categoryIndex);
							intent.putExtra("idchanel",
									currentUrl);
							startActivity(intent);

						}
					}
				}
			}

		});



		((SwipeableListView) channelListView)
				.a(new SwipeableListView.b() {
					public void a(int position) {

						if (tabNames[categoryIndex] == "YouTube") {
							Log.d("WeatherForecast",
									"Temp2 is "
											+ channelItems.get(position).get(
													"UrlHQ")
											+ " -- "
											+ channelItems.get(position).get(
													"UrlNor"));

							// The category counter is keyed by pageIndex, and the per-video
							// counter by the entry's "Id".
							int rates = filmViewDb.loadViewed(pageIndex)
									.getViewCount();
							filmViewDb.updateView(pageIndex, rates + 1);
							int viewed = fileSaver.loadVideo(
									channelItems.get(position).get("Id"))
									.getViews();
							// A count of 0 means the video has no record yet, so one is added with
							// 1. Later plays update the record. Example: a first play stores 1 and
							// a second play stores 2.
							if (viewed == 0) {
								fileSaver.addVideo(channelItems.get(
										position).get("Id"), viewed + 1);
							} else {
								fileSaver.updateView(channelItems.get(
										position).get("Id"), viewed + 1);
							}
							((ViewedAdapter) ((HeaderViewListAdapter) channelListView
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();

							Intent intent = new Intent(ChanelViewedActivity.this,
									VideoSongPlayerActivity.class);
							intent.putExtra("path", channelItems.get(position)
									.get("UrlHQ"));
							intent.putExtra("path2", channelItems.get(position).get("UrlHQ"));
							intent.putExtra("title", channelItems.get(position)
									.get("Name"));
							intent.putExtra("icon", channelItems.get(position)
									.get("Icon"));
							intent.putExtra("idyoutube", channelItems.get(position)
									.get("Id"));
							intent.putExtra("type", "YOUTUBE");

							startActivity(intent);
							if (viewCountText != null) {
								viewCountText.setText(String.valueOf(rates + 1));
							}
						}

					}

				});

		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		drawer.a(new MultiDirectionSlidingDrawer.c() {
			public void a() {
				Log.d("BACKGROUND", "OPEN");
			}
		});
		drawer.a(new MultiDirectionSlidingDrawer.d() {
			public void a() {

				Log.d("BACKGROUND", "START");
			}

			public void b() {

				Log.d("BACKGROUND", "END");
			}
		});


		hintTextView = (TextView) findViewById(R.id.title);

		((Button) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				drawer.c();
			}
		});
		queryText = "Chanel TV";


		adSlotYy = new PopupMenu(this);
		adSlotW = new PopupMenu(this);
		adSlotX = new PopupMenu(this);
		adSlotY = new PopupMenu(this);
		adSlotZ = new PopupMenu(this);
		adSlotA = new PopupMenu(this);
		adSlotB = new PopupMenu(this);

		Drawable icon;



		// Six "Play Server" items carry ids 4, 3, 2, 5, 6, 7 in display order. The same instances
		// are shared by several menus: adSlotX gets the first 2, adSlotY 3, adSlotZ 4, adSlotA 5
		// and adSlotB 6. adSlotW holds only the separate "Play" item, which also has id 4.
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem = new ActionItem(
				4, "Play Server 1", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem2 = new ActionItem(
				3, "Play Server 2", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem3 = new ActionItem(
				2, "Play Server 3", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem4 = new ActionItem(
				5, "Play Server 4", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem5 = new ActionItem(
				6, "Play Server 5", icon);
		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem nextItem6 = new ActionItem(
				7, "Play Server 6", icon);

		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem playItem = new ActionItem(
				4, "Play", icon);
		adSlotW.addItem(playItem);

		adSlotX.addItem(nextItem);
		adSlotX.addItem(nextItem2);

		adSlotY.addItem(nextItem);
		adSlotY.addItem(nextItem2);
		adSlotY.addItem(nextItem3);

		adSlotZ.addItem(nextItem);
		adSlotZ.addItem(nextItem2);
		adSlotZ.addItem(nextItem3);
		adSlotZ.addItem(nextItem4);

		adSlotA.addItem(nextItem);
		adSlotA.addItem(nextItem2);
		adSlotA.addItem(nextItem3);
		adSlotA.addItem(nextItem4);
		adSlotA.addItem(nextItem5);

		adSlotB.addItem(nextItem);
		adSlotB.addItem(nextItem2);
		adSlotB.addItem(nextItem3);
		adSlotB.addItem(nextItem4);
		adSlotB.addItem(nextItem5);
		adSlotB.addItem(nextItem6);

		// Action ids map to recentSearches indexes: 4→0, 3→1, 2→2, 5→3, 6→4, 7→5. In this menu, id
		// 4 opens the player with appKey as it stands and does not index the list. A selected id
		// needs recentSearches to hold that many entries, or get() throws
		// IndexOutOfBoundsException.
		adSlotW.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotW.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotX.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotX.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotY.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}
			}

		});

		adSlotY.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotZ.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotZ.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotA.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotA.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotB.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				if (actionId == 4) {
					appKey = recentSearches.get(0);
					openPlayer();
				} else if (actionId == 3) {
					appKey = recentSearches.get(1);
					openPlayer();
				} else if (actionId == 2) {
					appKey = recentSearches.get(2);
					openPlayer();
				} else if (actionId == 5) {
					appKey = recentSearches.get(3);
					openPlayer();
				} else if (actionId == 6) {
					appKey = recentSearches.get(4);
					openPlayer();
				} else if (actionId == 7) {
					appKey = recentSearches.get(5);
					openPlayer();
				}

			}

		});

		adSlotB.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});

		adSlotYy.addItem(nextItem);
		adSlotYy.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				adSlotYy.getItem(pos);
				if (actionId == 6) {

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.google.com/search?q="
									+ URLEncoder.encode(query)));
					startActivity(intent);

				} else if (actionId == 2) {
					query = query + " karaoke";
					loadingDialog = ProgressDialog.show(
							ChanelViewedActivity.this, "",
							appContext.getResources().getString(
				                        R.string.loading), true);
					new Thread() {
						public void run() {
							super.run();
							openPlayer();
						}
					}.start();

				} else if (actionId == 3) {
					query = query + " lyrics";
					loadingDialog = ProgressDialog.show(
							ChanelViewedActivity.this, "",
							appContext.getResources().getString(
				                        R.string.loading), true);
					new Thread() {
						public void run() {
							super.run();
							openPlayer();

						}
					}.start();
				} else if (actionId == 4) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getViewCount();
					filmViewDb.updateView(pageIndex, rates + 1);
					viewCountText.setText(String.valueOf(rates + 1));

					if (linkMapOne.get(categoryTitles[pageIndex - 1]).length() < 5) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ChanelViewedActivity.this);
						builder.setMessage("Không xem được kênh này!")
								.setCancelable(false)
								.setNegativeButton("Đóng",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						builder.create().show();
					}

				} else if (actionId == 5) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getViewCount();
					filmViewDb.updateView(pageIndex, rates + 1);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://m.youtube.com/results?search_query="
									+ URLEncoder.encode(query)));
					startActivity(intent);
					viewCountText.setText(String.valueOf(rates + 1));

				}

			}

		});

		adSlotYy.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});


		adSlotZz = new PopupMenu(this);

		String title = getResources().getString(R.string.play);

		icon = getResources().getDrawable(R.drawable.play48);
		final ActionItem internalPlayItem = new ActionItem(
				4, title, icon);
		title = getResources().getString(R.string.youtubeplay);
		icon = getResources().getDrawable(R.drawable.youtube32);
		new ActionItem(5, title, icon);
		adSlotZz.addItem(internalPlayItem);

		adSlotZz.setActionListener(new PopupMenu.ActionListener() {
			@Override
			public void onItemSelected(int pos, int actionId) {
				// pendingPosition must already hold the index of a tapped entry in channelItems.
				// It starts at -1.
				if (actionId == 4) {

					Intent intent = new Intent(ChanelViewedActivity.this,
							YouTubePlayerAllActivity.class);
					intent.putExtra("path", channelItems.get(pendingPosition).get("Id"));
					intent.putExtra("title",
							channelItems.get(pendingPosition).get("Name"));
					intent.putExtra("id", channelItems.get(pendingPosition).get("Id"));
					intent.putExtra("time", channelItems.get(pendingPosition)
							.get("Time"));
					intent.putExtra("icon", channelItems.get(pendingPosition)
							.get("Icon"));
					intent.putExtra("type", "YOUTUBE");
					startActivity(intent);


					// The view counter is updated after the player is started, using the same
					// add-or-update rule as the swipe handler.
					int viewed = fileSaver.loadVideo(channelItems
							.get(pendingPosition).get("Id")).getViews();
					if (viewed == 0) {
						fileSaver.addVideo(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					} else {
						fileSaver.updateView(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					}
					((ViewedAdapter) ((HeaderViewListAdapter) channelListView
							.getAdapter()).getWrappedAdapter())
							.notifyDataSetChanged();
					if (viewCountText != null) {
						viewCountText.setText(String.valueOf(viewed + 1));
					}

				} else if (actionId == 5) {

					int rates = filmViewDb.loadViewed(pageIndex)
							.getViewCount();
					filmViewDb.updateView(pageIndex, rates + 1);

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("vnd.youtube://"
									+ channelItems.get(pendingPosition).get(
											"Id")));

					startActivity(intent);
					int viewed = fileSaver.loadVideo(channelItems
							.get(pendingPosition).get("Id")).getViews();
					if (viewed == 0) {
						fileSaver.addVideo(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					} else {
						fileSaver.updateView(channelItems.get(pendingPosition)
								.get("Id"), viewed + 1);
					}

					if (viewCountText != null) {
						viewCountText.setText(String.valueOf(rates + 1));
					}
					((ViewedAdapter) ((HeaderViewListAdapter) channelListView
							.getAdapter()).getWrappedAdapter())
							.notifyDataSetChanged();
				}

			}

		});

		adSlotZz.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {

			}
		});
		guideText.setVisibility(View.GONE);

		guideText.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
		searchBar.searchField
				.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");

		pageSize = 10;
		query = "";
		if (hasNetwork()) {
			bannerLayout.setVisibility(View.VISIBLE);
			// The first load picks a task by source name. "listtv" in any case uses
			// UpdateCheckTask. Names ending in ".m3u" or ".m3u8" use LoadIptvTask, and everything
			// else uses InstallPluginTask. endsWith is case-sensitive, so "tv.M3U" goes to
			// InstallPluginTask.
			if (currentChannelName.equalsIgnoreCase("listtv")) {
				new UpdateCheckTask().execute();
			} else if (currentChannelName.endsWith(".m3u")
					|| currentChannelName.endsWith(".m3u8")) {
				new LoadIptvTask().execute();
			} else {
				new InstallPluginTask().execute();
			}

		} else {

			// With no network, nothing is loaded. The loading banner shown earlier stays visible,
			// and message 7 is posted to mainHandler at once.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ChanelViewedActivity.this);
			builder.setMessage("Please Check Your Internet Conection. Thanks you!")
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.create().show();
			Message msg = new Message();
			msg.what = 7;
			mainHandler.sendMessage(msg);

		}

		// Runs last, after the views are wired and the first load has started.
		Initializer.init();
	}

}
