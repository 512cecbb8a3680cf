package vu.com.live.totalplayerpremium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.FunnyListAdapter;
import fr.renvaren.braziltool.adapter.GridVideoAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The funny video screen: a catalogue of funny clips from the server (Chanelsfunnynew.db), a grid of the favourite
 * clips, the clips of the catalogue's sections paged section by section, and a YouTube search shown in a drawer.
 * Started with an optional extra "path" (the text after youtube://), which is searched at once.
 */
public class MainListFunnyActivity extends Activity {
	static final String DEFAULT_FUNNY_URL = "http://www.update.example/getfunny.php";

	static Context appContext;
	static ViewedDatabase viewedDb;
	static ChannelDatabase channelViewedDb;
	public static ChannelDatabase channelDb;
	static VideoViewedDatabase videoDb;
	static int viewKey;
	static int selectedPosition;
	static int sectionCount;
	static int loadLimit;
	static List<Section> sections = new ArrayList<Section>();
	static List<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();
	static ListView listView;
	static ListView videoSwipeList;
	static VideoListAdapter videoAdapter;
	static GridVideoAdapter channelAdapter;

	FunnyListAdapter funnyAdapter;
	ListView funnySwipeList;
	MultiDirectionSlidingDrawer drawer;
	PopupMenu popupMenu;
	PopupMenu resultMenu;
	TextView countView;
	String currentId;
	String query = "";
	String streamUrl;
	int pageOffset;
	private final Pattern emailPattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	/** A section of the catalogue (one category) and how many clips it holds. */
	static final class Section {
		final int category;
		private final int videoCount;

		Section(int category, int videoCount) {
			this.category = category;
			this.videoCount = videoCount;
		}

		int getVideoCount() {
			return videoCount;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.funnylist);
		appContext = getApplicationContext();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build());
		viewedDb = new ViewedDatabase(appContext, "Chanelview.db");
		channelViewedDb = new ChannelDatabase(appContext, "Chanelviewed.db");
		channelDb = new ChannelDatabase(appContext, "Chanelsfunnynew.db");
		videoDb = new VideoViewedDatabase(appContext, "Videoviewed.db");

		SearchBar searchBar = (SearchBar) findViewById(R.id.searchPlace);
		searchBar.searchField.setOnEditorActionListener(new MainListFunnySearchListener(this));

		funnySwipeList = (ListView) findViewById(R.id.listschanel);
		funnyAdapter = new FunnyListAdapter(this, new ArrayList<HashMap<String, String>>());
		funnySwipeList.setAdapter(funnyAdapter);
		funnySwipeList.setOnItemClickListener(new MainListFunnyClickListener(this));
		((SwipeableListView) funnySwipeList).a(new MainListFunnyLoadMoreListener(this));
		((SwipeableListView) funnySwipeList).a(new MainListFunnySwipeListener(this));

		GridView grid = (GridView) findViewById(R.id.gridview);
		channelAdapter = new GridVideoAdapter(channelDb, this, new ArrayList<HashMap<String, String>>());
		grid.setAdapter(channelAdapter);
		grid.setOnItemClickListener(new MainListFunnyGridClickListener(this));

		videoSwipeList = (ListView) findViewById(R.id.listvideos);
		videoAdapter = new VideoListAdapter(new ArrayList<HashMap<String, String>>());
		videoSwipeList.setAdapter(videoAdapter);
		videoSwipeList.setOnItemClickListener(new MainListFunnyVideoClickListener(this));
		videoSwipeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> row = videoAdapter.getItems().get(position);
				countView = (TextView) view.findViewById(R.id.textview);
				query = row.get("link");
				currentId = row.get("id");
				streamUrl = row.get("youtubeid");
				popupMenu.show(view);
				return true;
			}
		});
		((SwipeableListView) videoSwipeList).a(new MainListFunnyVideosLoadMoreListener(this));
		((SwipeableListView) videoSwipeList).a(new MainListFunnyVideoSwipeListener(this));

		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		drawer.a(new MainListFunnyDrawerOpenListener(this));
		drawer.a(new MainListFunnyDrawerScrollListener(this));
		findViewById(R.id.back_btn).setOnClickListener(new MainListFunnyBackListener(this));
		listView = (ListView) findViewById(R.id.listvideo);
		listView.setAdapter(new VideoListAdapter(videos));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				countView = (TextView) view.findViewById(R.id.textview);
				resultMenu.show(view);
			}
		});

		popupMenu = new PopupMenu(this);
		popupMenu.addItem(new ActionItem(2, "Karaoke", getResources().getDrawable(R.drawable.play48)));
		popupMenu.addItem(new ActionItem(3, "Lyrics", getResources().getDrawable(R.drawable.play48)));
		popupMenu.addItem(new ActionItem(4, getString(R.string.view), getResources().getDrawable(R.drawable.play48)));
		popupMenu.addItem(new ActionItem(5, getString(R.string.youtubeplay), getResources().getDrawable(R.drawable.youtube32)));
		popupMenu.addItem(new ActionItem(6, "Google", getResources().getDrawable(R.drawable.search_icon)));
		popupMenu.setActionListener(new MainListFunnyMenuListener(this));
		popupMenu.setDismissListener(new MainListFunnyMenuDismissListener(this));
		resultMenu = new PopupMenu(this);
		resultMenu.addItem(new ActionItem(4, getString(R.string.view), getResources().getDrawable(R.drawable.play48)));
		resultMenu.addItem(new ActionItem(5, getString(R.string.youtubeplay), getResources().getDrawable(R.drawable.youtube32)));
		resultMenu.setActionListener(new MainListFunnyResultMenuListener(this));
		resultMenu.setDismissListener(new MainListFunnyResultMenuDismissListener(this));

		findViewById(R.id.guide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new WebsiteDialogHandler(MainListFunnyActivity.this).sendEmptyMessage(0);
			}
		});
		new CatalogueTask().execute();
		new LoadAdTask().execute();
		String path = getIntent().getStringExtra("path");
		if (path != null && path.length() > 0) {
			query = path;
			search(this, path);
		}
	}

	/** Plays the current stream (a YouTube id, or the link of a catalogue row) in the YouTube player screen. */
	void playVideo() {
		Intent intent = new Intent(this, VideoYouTubePlayerActivity.class);
		intent.putExtra("path", streamUrl);
		intent.putExtra("title", query);
		intent.putExtra("id", currentId);
		intent.putExtra("type", "YOUTUBE");
		startActivity(intent);
	}

	/** The clips of one section, as rows of the clip list (keys id, link, dec, youtubeid, icon, view). */
	static List<HashMap<String, String>> getSectionVideos(int section) {
		List<HashMap<String, String>> rows = channelDb.getMapsByCategory(sections.get(section).category);
		for (HashMap<String, String> row : rows) {
			row.put("youtubeid", row.get("path"));
			row.put("icon", row.get("res"));
		}
		return rows;
	}

	/** Is this a well-formed e-mail address. */
	static boolean isValidEmail(MainListFunnyActivity activity, String email) {
		return activity.emailPattern.matcher(email).matches();
	}

	/** Searches YouTube for the query (once an account is created); the results open in the drawer. */
	static void search(MainListFunnyActivity activity, String query) {
		String account = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getString("CREATEACCOUNT", "NO");
		if (!account.equals("OK")) {
			activity.showRegisterDialog();
		} else if (query.length() > 0) {
			activity.new SearchTask().execute(query);
		}
	}

	/** The e-mail dialog that registers the user with the account server. */
	void showRegisterDialog() {
		Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.register);
		EditText email = (EditText) dialog.findViewById(R.id.edtEmail);
		((Button) dialog.findViewById(R.id.btnRegister)).setOnClickListener(new MainListFunnyRegisterListener(this, email, dialog));
		dialog.show();
	}

	private static String fetch(String address) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				body.append(line).append('\n');
			}
			return body.toString();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Fetches the funny catalogue (a JSON array of {id, name, dec, link, icon, view, cat}) from the FunnyUrl setting
	 * into Chanelsfunnynew.db, then fills the lists from the database, a section per category of the catalogue.
	 */
	final class CatalogueTask extends AsyncTask<Void, Void, Void> {
		private final List<Integer> categories = new ArrayList<Integer>();

		@Override
		protected Void doInBackground(Void... args) {
			SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
			String url = prefs.getString("FunnyUrl", DEFAULT_FUNNY_URL) + "?appname=" + getString(R.string.appname);
			try {
				JSONArray rows = new JSONArray(fetch(url).trim());
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					int id = row.getInt("id");
					if (!categories.contains(row.getInt("cat"))) {
						categories.add(row.getInt("cat"));
					}
					if (channelDb.getChannelLink(id).length() == 0) {
						channelDb.insertCategorizedChannel(id, row.getString("name"), row.getString("dec"),
								row.getString("link"), 0, row.getInt("view"), row.getInt("cat"), row.getString("icon"));
					}
					if (viewedDb.loadViewed(id).getWidth() != id) {
						viewedDb.addViewed(id);
					}
				}
			} catch (IOException | JSONException e) {
				// offline or a bad reply: the lists show what the database already holds
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			funnyAdapter.setItems(channelDb.getVisibleMaps());
			funnyAdapter.notifyDataSetChanged();
			channelAdapter.getItems().clear();
			channelAdapter.getItems().addAll(channelDb.getFavoriteMaps());
			channelAdapter.setMaxCount(channelAdapter.getItems().size());
			channelAdapter.notifyDataSetChanged();
			sections.clear();
			for (int category : categories) {
				sections.add(new Section(category, channelDb.getMapsByCategory(category).size()));
			}
			sectionCount = sections.size() > 1 ? 1 : 0;
			pageOffset = 0;
			loadLimit = 0;
			videoAdapter.getItems().clear();
			for (int i = 0; i < sections.size() && i <= sectionCount; i++) {
				videoAdapter.appendItems(getSectionVideos(i));
				loadLimit += sections.get(i).getVideoCount();
			}
			if (viewedDb.loadViewed(0).getHeight() == 0) { // key 0 counts what the clip list and the grid open
				viewedDb.addViewed(0);
			}
			int key = 1;
			for (int i = 0; i <= sections.size(); i++) {
				if (viewedDb.loadViewed(key).getWidth() != key) {
					viewedDb.addViewed(key);
				}
				key += i < sections.size() ? sections.get(i).getVideoCount() : 0;
			}
			videoAdapter.notifyDataSetChanged();
		}
	}

	/** Shows ten more funny rows. */
	final class LoadFunnyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... args) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			funnyAdapter.setLimit(funnyAdapter.getCount() + 10);
			funnyAdapter.notifyDataSetChanged();
			((SwipeableListView) funnySwipeList).a();
		}
	}

	/** Shows ten more clips of the loaded sections. */
	final class LoadVideosTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... args) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			videoAdapter.shown = Math.min(videoAdapter.shown + 10, loadLimit);
			videoAdapter.notifyDataSetChanged();
			((SwipeableListView) videoSwipeList).a();
		}
	}

	/** The YouTube search that search starts. */
	final class SearchTask extends AsyncTask<String, Void, VideoFeed> {
		@Override
		protected VideoFeed doInBackground(String... queries) {
			try {
				return YoutubeFeedClient.search(queries[0]);
			} catch (ServiceException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(VideoFeed feed) {
			videos.clear();
			if (feed != null) {
				for (VideoEntry entry : feed.getEntries()) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("Id", entry.getVideoId());
					row.put("Name", entry.getTitle());
					row.put("Icon", entry.getThumbnailUrl());
					row.put("Time", entry.getDuration());
					row.put("Count", entry.getViewCount());
					videos.add(row);
				}
			}
			VideoListAdapter results = (VideoListAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter())
					.getWrappedAdapter();
			results.shown = videos.size();
			results.notifyDataSetChanged();
			((TextView) findViewById(R.id.title)).setText(query);
			if (!drawer.e()) {
				drawer.d();
				drawer.bringToFront();
			}
		}
	}

	/** Registers the e-mail with the account server (createaccount.php). */
	final class SendEmailTask extends AsyncTask<Void, Void, String[]> {
		private final String password;
		private final String email;

		SendEmailTask(String password, String email) {
			this.password = password;
			this.email = email;
		}

		@Override
		protected String[] doInBackground(Void... args) {
			return AccountServer.create(MainListFunnyActivity.this, password, email);
		}

		@Override
		protected void onPostExecute(String[] cols) {
			if (AccountServer.store(MainListFunnyActivity.this, cols)) {
				new AlertDialog.Builder(MainListFunnyActivity.this).setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(cols[0].startsWith("Create:") ? "Create Account Successfully" : "Create Account Not Successfully")
						.setMessage("Please search on SeachBox").setNeutralButton("OK", null).show();
			}
		}
	}

	/** Puts the banner ad into the ad container; an interstitial follows through AdHandler. */
	final class LoadAdTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... args) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			AdView adView = new AdView(MainListFunnyActivity.this);
			adView.setAdUnitId(getString(R.string.keyadg1));
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new MainListFunnyBannerListener(this));
			RelativeLayout container = (RelativeLayout) findViewById(R.id.adview);
			container.removeAllViews();
			container.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
			new AdHandler().sendEmptyMessage(0);
		}
	}

	/** Loads the interstitial ad and shows it once it is loaded. */
	final class AdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			InterstitialAd interstitial = new InterstitialAd(MainListFunnyActivity.this);
			interstitial.setAdUnitId(getString(R.string.keyadintg1));
			interstitial.loadAd(new AdRequest.Builder().build());
			interstitial.setAdListener(new MainListFunnyActivityAdListener(this, MainListFunnyActivity.this));
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}

	/** Shows the dialog that offers the maker's website. */
	static final class WebsiteDialogHandler extends Handler {
		final MainListFunnyActivity activity;

		WebsiteDialogHandler(MainListFunnyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(activity).setMessage("More apps on our website")
					.setPositiveButton("Open", new MainListFunnyOpenSiteListener(this))
					.setNeutralButton("Website", new MainListFunnyWebsiteListener(this)).show();
		}
	}

	/** Rows of clips or YouTube results (keys id/link/dec/icon/view, or Id/Name/Icon/Time/Count). */
	static final class VideoListAdapter extends BaseAdapter {
		private final List<HashMap<String, String>> items;
		int shown;

		VideoListAdapter(List<HashMap<String, String>> items) {
			this.items = items;
			this.shown = 10;
		}

		List<HashMap<String, String>> getItems() {
			return items;
		}

		void appendItems(List<HashMap<String, String>> more) {
			items.addAll(more);
		}

		@Override
		public int getCount() {
			return Math.min(shown, items.size());
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_icon_text, parent, false);
			HashMap<String, String> row = items.get(position);
			boolean youtube = row.containsKey("Id");
			((TextView) view.findViewById(R.id.text)).setText(youtube ? row.get("Name") : row.get("link"));
			((TextView) view.findViewById(R.id.textcount)).setText(youtube ? row.get("Time") : row.get("dec"));
			int views = youtube && videoDb != null ? videoDb.loadVideo(row.get("Id")).getCount()
					: viewedDb == null ? 0 : viewedDb.loadViewed(Integer.parseInt(row.get("id"))).getHeight();
			((TextView) view.findViewById(R.id.textview)).setText(String.valueOf(views));
			String icon = youtube ? row.get("Icon") : row.get("icon");
			ImageLoader.getInstance().displayImage(icon, (ImageView) view.findViewById(R.id.icon));
			return view;
		}
	}
}
