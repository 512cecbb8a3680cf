package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import com.image.loader.core.ImageLoader;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.model.ChannelItem;
import fr.renvaren.braziltool.util.FileUtils;
import km.store.sdk.core.StoreClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements d_2{
	/**
	 * Public Downloads directory. Both download branches write here, and the .apk branch checks it
	 * for an existing file of the same name.
	 */
	static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	
	public static ImageLoader imageLoader = null;

	public static String charsetName =  "";
	/**
	 * Shared download state. Each enqueue in handleLink overwrites the manager, id and URI, so
	 * only the latest download is tracked here.
	 */
	static DownloadManager downloadManager;
	static long downloadId;
	static boolean downloading = false;
	/**
	 * Set to true together with downloading on every enqueue.
	 */
	static boolean downloadPending = false;
	static Uri downloadUri;
	/**
	 * Created by buildItemList on its first call if still null.
	 */
	public static ChannelDatabase database;
	/**
	 * Read by buildHistoryItems and playCurrentItem, so it must be non-null before either runs.
	 */
	static ChannelDatabase historyStore;
	static Context appContext;
	/**
	 * Set by buildItemList from the dpi bucket; stays unchanged when no bucket matches.
	 */
	private static int itemCount;

	/**
	 * Indexed by the tab position in buildItemList, so the position must be 0 to 2. Position 0 is
	 * always treated as favorites, whatever its text.
	 */
	static String[] tabNames = {"Fav", "Best", "More Apps"};
	/**
	 * Used by the static methods and dialog callbacks to start activities, so it must be set
	 * first.
	 */
	static Activity activity;

	/**
	 * Refreshed after deletes and grown by LoadMoreTask.
	 */
	static FilmListAdapter adapter;
	
	    /**
	     * Logs each search text change under the tag FEED.
	     */
	    final class FeedLogger implements SearchListener {

			public FeedLogger() {
			}

			@Override
			public final void onSearchTextChanged(String text) {
				Log.d("FEED", text);
			}
			
		}

		@Override
		public void onStart() {
			super.onStart();
		}
		
		 /**
		  * Returns true only when some network entry of type WIFI or MOBILE is both connected and
		  * available. Returns false when the ConnectivityManager is null or no entry qualifies.
		  */
		 private boolean isNetworkAvailable() {
		        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (connectivity != null) 
		        {
		              NetworkInfo[] info = connectivity.getAllNetworkInfo();
		              for (int i = 0; i < info.length; i++) 
		                  if (info[i].getTypeName().equalsIgnoreCase("WIFI") ||  info[i].getTypeName().equalsIgnoreCase("MOBILE"))
		                      if (info[i].isConnected() && info[i].isAvailable()) 
		                          return true;
		        }
		        return false;
		    }

		public final void handleLink(String url) {

			while (url.startsWith("go://")) {
				String path = url.replace("go://", "");

				if (path.contains("installapp://")) {
					// installapp links carry the app link and a message, separated by "vqpart"
					String apk = path.split("vqpart")[1];
					String packname = path.split("vqpart")[0];
					// Kept in a field because the OK handler runs after handleLink has returned.
					installUrl = packname.replace("installapp://", "");
					// The package name is the text between the first '=' and any next '='.
					if (isPackageInstalled(packname.split("=")[1], appContext)) {
						url = "go://" + packname.split("installapp://")[1];
						continue;

					} else {
						// Not installed: the dialog's OK opens GuiaWebActivity on installUrl, and
						// the return ends handling without looping.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CartoonsActivity.this);
						builder.setMessage(
								"Pode instalar o aplicativo e esperan\u00e7a apoio c\u1ee7a pela taxa de 5 estrelas :"
										+ apk)
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												Intent myIntent = new Intent(CartoonsActivity.this,
														GuiaWebActivity.class);
												myIntent.putExtra("path",
														installUrl);
												myIntent.putExtra("type",
														"List");
												startActivity(myIntent);
												return;
											}
										});
						builder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert11 = builder.create();
						alert11.show();
						return;
					}

				}
				if (path.startsWith("youtube://")) {

					Intent intent = new Intent(appContext,
							MainListFunnyActivity.class);
					intent.putExtra("path", path.replace("youtube://", ""));
					startActivity(intent);
					return;
				}
				
				if (path.startsWith("openiptv://")) {
					selectedPath = path;
					String listfile = path.replace("openiptv://", "");

					String[] array = listfile.split("/");
					currentUrl = array[array.length-1];
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CartoonsActivity.this);
					builder.setMessage(currentUrl+" is selected")
							.setCancelable(false)
							.setPositiveButton("Load",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent intent = new Intent(
													appContext,
													ChanelViewedActivity.class);
											intent.putExtra("LISTIPTV",
													selectedPath.replace("openiptv://", ""));
											intent.putExtra("PACKAGE",
													currentUrl);
											intent.putExtra("type", 
													"IPTV");
											activity.startActivity(intent);

										}
									});
					// Delete removes the playlist file, then rebuilds the tab-1 list so the row
					// disappears.
					builder.setNeutralButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
											File fdelete = new File(selectedPath.replace("openiptv://", ""));
											fdelete.delete();

											// Position 1 is a non-favorite tab, so the rebuilt
											// list again carries the fixed, plugin and playlist
											// entries.
											adapter.setItems(buildItemList(1));
											adapter.notifyDataSetChanged();

								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					return;
				}
				// Opens the dialog for entering a playlist link.
				if (path.startsWith("addlink")) {
					showIptvDialog();
					return;
				}
				if (path.startsWith("iptv")) {

					url = path.replace("iptv://", "");
					DownloadManager.Request request = null;
					request = new DownloadManager.Request(
							Uri.parse(url));
					// Media scanning and the completion notification are applied only on API 11
					// and above.
					if (Build.VERSION.SDK_INT >= 11) {
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					String[] array = url.split("/");
					downloadUri = Uri.parse(downloadDir.toURI() + array[array.length - 1]);
					request.setDestinationUri(downloadUri);
					// The receiver is registered on the application context before enqueue, so it
					// is in place when the completion broadcast arrives.
					appContext.registerReceiver(iptvDownloadReceiver,
							new IntentFilter(
									DownloadManager.ACTION_DOWNLOAD_COMPLETE));
					downloadManager = (DownloadManager) appContext
							.getSystemService(DOWNLOAD_SERVICE);
						Toast.makeText(appContext,
								"DOWNLOAD Starting...",
								Toast.LENGTH_LONG).show();
					// The returned id replaces any earlier downloadId.
					downloadId = downloadManager.enqueue(request);
					downloading = true;
					downloadPending = true;
					return;
				}
				// selectedPath keeps only the plugin name. Load passes that name both as the list
				// and as the package.
				if (path.startsWith("plugin")) {
					selectedPath = path.replace("plugin://", "");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CartoonsActivity.this);
					builder.setMessage(selectedPath+" is selected")
							.setCancelable(false)
							.setPositiveButton("Load",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent intent = new Intent(
													CartoonsActivity.this,
													ChanelViewedActivity.class);
											intent.putExtra("LISTTV",
													selectedPath);
											intent.putExtra("PACKAGE",
													selectedPath);
											intent.putExtra("type", 
													"PACKAGE");
											startActivity(intent);

										}
									});
					builder.setNeutralButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
											// Resolves the plugin file through FileUtils from the
											// stored name, deletes it, then refreshes tab 1.
											File fdelete = FileUtils.getPluginFile(selectedPath.replace("openiptv://", ""));
											fdelete.delete();

											adapter.setItems(buildItemList(1));
											adapter.notifyDataSetChanged();

								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					return;
				}
				// The package comes from the text after the first '='. A missing package opens the
				// store URI through ACTION_VIEW; an installed one is launched directly.
				if (path.startsWith("market://")) {
					String packname = path.split("=")[1];
					if (!isPackageInstalled(packname, appContext)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(path));
						startActivity(intent);
						return;
					} else {
						startActivity(getPackageManager()
								.getLaunchIntentForPackage(
										path.split("=")[1]));
						return;
					}
				}
				// Passes the stripped list path, with the fixed package tag "listtv".
				if (path.startsWith("listtv://")) {
					Intent intent = new Intent(appContext,
							ChanelViewedActivity.class);
					intent.putExtra("LISTTV", path.replace("listtv://", ""));
					intent.putExtra("PACKAGE", "listtv");
					intent.putExtra("type",
							"LISTTV");
					startActivity(intent);
					return;
				}
				// Starts the app only when the package manager returns a launch intent; otherwise
				// the link does nothing.
				if (path.startsWith("openapp://")) {
					Intent launch = getPackageManager()
							.getLaunchIntentForPackage(
									path.replace("openapp://", ""));
					if (launch != null) {
						startActivity(launch);
					}
					return;
				}

				if (path.startsWith("listtv://")) {
					Intent intent = new Intent(this,
							ChanelViewedActivity.class);
					intent.putExtra("LISTTV", path.replace("listtv://", ""));
					intent.putExtra("PACKAGE", "listtv");
					intent.putExtra("type",
							"LISTTV");
					startActivity(intent);
					return;
				}

				// Unlike the other branches, the full path is passed with its prefix kept.
				if (path.startsWith("geturltv://")) {
					Intent intent = new Intent(this, GuiaWebActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("type",
							"List");
					startActivity(intent);
					return;
				}
				// If a file with the URL's last segment already exists in Downloads, the installer
				// is opened on it with the package-archive MIME type. Otherwise it is downloaded,
				// with the receiver registered on this activity rather than on appContext.
				if (path.endsWith(".apk")) {
					String[] array = path.split("/");
					String name = array[array.length - 1];
					File apk = new File(downloadDir, name);
					if (!apk.exists()) {
						registerReceiver(apkDownloadReceiver,
								new IntentFilter(
										DownloadManager.ACTION_DOWNLOAD_COMPLETE));
						downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						DownloadManager.Request request = new DownloadManager.Request(
								Uri.parse(path));
						downloadUri = Uri.parse(downloadDir.toURI() + name);
						request.setDestinationUri(downloadUri);
						if (Build.VERSION.SDK_INT >= 11) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}
						downloadId = downloadManager.enqueue(request);
						downloading = true;
						downloadPending = true;
					} else {
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(downloadDir.toURI()
								+ name),
								"application/vnd.android.package-archive");
						startActivity(intent);
					}
					return;
				}
				// Any remaining path containing "face" anywhere is handed to openFacebookLink.
				if (path.contains("face")) {
					openFacebookLink(path);
					return;
				}
				// Every path that no branch above matched opens in GuiaWebActivity as type List.
				Intent intent = new Intent(this, GuiaWebActivity.class);
				intent.putExtra("path", path);
				intent.putExtra("type",
						"List");
				startActivity(intent);
				return;
			}
			return;
		}
		/**
		 * Returns true when getPackageInfo succeeds and false on NameNotFoundException.
		 */
		private static boolean isPackageInstalled(String packagename,
				Context context) {
			PackageManager pm = context.getPackageManager();

			boolean installed = false;
			try {
				pm.getPackageInfo(packagename,
						PackageManager.GET_ACTIVITIES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
			return installed;
		}
		public static void openFacebookLink(String link) {
			Uri uri;
			try {
				appContext.getPackageManager().getPackageInfo(
						"com.facebook.katana", 0);
				uri = Uri.parse("fb://facewebmodal/f?href=" + link);
			} catch (PackageManager.NameNotFoundException e) {
				uri = Uri.parse(link);
			}
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

		/**
		 * Position 0 returns the favorites unchanged. Other positions load rows, append three
		 * fixed entries plus one per file from FileUtils.listPlugins, and set itemCount. Example:
		 * 5 best rows and files [a/pluginqapps1.zip, b/tv.m3u] give 5+3+2 = 10 items.
		 */
		public static List<HashMap<String, String>> buildItemList(int position) {
			int loop = 0;
			
			if (database == null) {
				database = new ChannelDatabase(appContext,"Chanelstvnewappsplay.db");
			}
			

			List<HashMap<String, String>> items = null;
			if(position == 0){
				items = database.getFavorites();
			}else{
				// The click counter is reset only when a non-favorite tab is built.
				clickCount = 0;
				if (tabNames[position].equalsIgnoreCase("Best")) {
					items = database.getBest();
				} else if (tabNames[position].equalsIgnoreCase("Name")) {
					items = database.getByName();
				} else {
					items = database.getBest();
				}
					// All three fixed entries share id "100" and fav "1".
					HashMap<String, String> map = new HashMap();
					map.put("link", "Plugin");
					map.put("res", "assets://plugintv.png");
					map.put("fav", String.valueOf(1));
					map.put("id", String.valueOf(100));
					map.put("dec", "Get Plugin");
					map.put("path",
							decodeResponse("go://http://www.apps-site.example/plugin-total-player-pro.html"));
					map.put(
							"view", "1");
					items.add(map);
					
					map = new HashMap();
					map.put("link", "ADD IPTV LINK");
					map.put("res", "assets://add.png");
					map.put("fav", String.valueOf(1));
					map.put("id", String.valueOf(100));
					map.put("dec", "ex: http://goo.le/IPTV.m3u8");
					map.put("path",
							decodeResponse("go://addlink"));
					map.put(
							"view", "1");
					items.add(map);
					map = new HashMap();
					map.put("link", "LIST IPTV LINK");
					map.put("res", "assets://iptv.gif");
					map.put("fav", String.valueOf(1));
					map.put("id", String.valueOf(100));
					map.put("dec", "PAGE IPTV");
					map.put("path",
							decodeResponse("go://http://apps-site.example/list-iptv-pro.html"));
					map.put(
							"view", "1");
					items.add(map);
					
					// A null plugin list skips the loop, so only the fixed entries are added.
					List<String> plugins = FileUtils.listPlugins();
					if(plugins != null){
					int size = plugins.size();
					for(loop=0;loop<size;loop++){
						String path = plugins.get(loop);
						String array[] = path.split("/");
						String name = array[array.length - 1];
						map = new HashMap();
						if(name.contains("pluginqapps")){
						 String list = "go://plugin://"+name;
						 list = decodeResponse(list);
						 name = name.replace(".zip", " Installed");
						Log.d("PATH", path);
						 map.put("link", name);
						 map.put("res", "assets://package.png");
						 map.put("fav", String.valueOf(1));
						 map.put("id", String.valueOf(loop+1));
						 map.put("dec", name);
						 map.put("path", list);
						}else
							if(name.contains(".m3u")){
								 path = FileUtils.getAppDir().getAbsolutePath()+"/"+path;
								Log.d("PATH", path);
								String list = "go://openiptv://"+path;
								list = decodeResponse(list);
								map.put("link", name);
								 map.put("res", "assets://iptv.gif");
								 map.put("fav", String.valueOf(1));
								 map.put("id", String.valueOf(loop+1));
								 map.put("dec", name);
								 map.put("path", list);
							}
						 // A file matching neither test still adds a row that holds only the view
						 // key.
						 map.put(
							"view", "1");
					items.add(map);
					}
				}
				// Buckets by dpi, and only dpi 100 or below caps itemCount at 80. With the default
				// dpi of 160 no bucket matches, so itemCount keeps its previous value.
				if(dpi > 250 && dpi < 500){
					itemCount = items.size();
				}
				if(dpi <= 250 && dpi > 170){
					itemCount = items.size();
					}
				if (dpi <= 100) {
					if (items.size() > 80) {
						itemCount = 80;
					}else{
						itemCount = items.size();
					}
				}
				if(dpi >= 500){
					itemCount = items.size();
					}
					
			}

			return items;
		}

		/**
		 * Converts up to historyLimit of the latest channels into row maps: volume goes to id,
		 * play count (duration) to view, and label to icon.
		 */
		static List<HashMap<String, String>> buildHistoryItems(CartoonsActivity activity) {
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			ArrayList<ChannelItem> channels = historyStore.getLatest(activity.historyLimit);
			for (int i = 0; i < channels.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				ChannelItem channel = channels.get(i);
				map.put("link", channel.getUrl());
				map.put("res", "");
				map.put("id", String.valueOf(channel.getVolume()));
				map.put("dec", channel.getTitle());
				map.put("view", "" + channel.getDuration());
				map.put("path", channel.getPath());
				map.put("icon", channel.getLabel());
				items.add(map);
			}
			return items;
		}

		@Override
		public void onCreateContextMenu(ContextMenu contextMenu, View view,
				ContextMenu.ContextMenuInfo contextMenuInfo) {
			super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		}

		/**
		 * Copies the text of the clicked child or group row into query, then tries handleMenuItem
		 * before the superclass. Group rows whose text is one character or shorter return false.
		 */
		@Override
		public boolean onContextItemSelected(MenuItem item) {
			ExpandableListView.ExpandableListContextMenuInfo information = (ExpandableListView.ExpandableListContextMenuInfo) item
					.getMenuInfo();

			int group = ExpandableListView
					.getPackedPositionType(information.packedPosition);

			if (group == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				TextView view = (TextView) information.targetView
						.findViewById(R.id.childTo);
				query = (String) view.getText();
				return handleMenuItem(item) || super.onContextItemSelected(item);
			} else if (group == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
				Log.i("Link ",
						"Link is "
								+ ExpandableListView
										.getPackedPositionGroup(information.packedPosition));
				
				TextView view = (TextView) information.targetView
						.findViewById(R.id.groupTo);
				if(((String) view.getText()).length()>1){
					query = (String) view.getText();
					// This group name is shortened before it is used as the query.
					if (query.equals("Thua Thien-Hue")) {
						query = "Hue";
					}
					return handleMenuItem(item) || super.onContextItemSelected(item);
				}
			}

			return false;
		}

		/**
		 * Only item id 3 is handled: it constructs a YoutubeFeedClient and returns true. Other ids
		 * return false, so the caller falls back to super.
		 */
		private static boolean handleMenuItem(MenuItem item) {
			switch (item.getItemId()) {
			case 3:
				new YoutubeFeedClient();
				return (true);

			}
			return (false);
		}

		/**
		 * Looks up selectedPath in history and stores play+1 as the new count; both branches store
		 * the same value. Example: count 4 becomes 5, and countView shows "5". Volume 20 selects
		 * the video player with metadata; volume 10 selects the URL player.
		 */
		public final void playCurrentItem() {
			ChannelItem item = historyStore.getChannel(selectedPath);
			int play = item.getDuration();
			if (play == 0) {
				historyStore.setPlayCount(selectedPath, 1);
			} else {
				historyStore.setPlayCount(selectedPath, play + 1);
			}
			if (countView != null) {
				countView.setText(String.valueOf(play+1));
			}
			Intent intent = null;
			if (item.getVolume() == 20) {
				intent = new Intent(this, VideoYouTubePlayerActivity.class);
				intent.putExtra("path", selectedPath);
				intent.putExtra("title", item.getUrl());
				intent.putExtra("id", selectedPath);
				intent.putExtra("time", item.getTitle());
				intent.putExtra("icon", item.getLabel());
				intent.putExtra("type", "YOUTUBE");
				
			} else if (item.getVolume() == 10) {
				intent = new Intent(this, VideoSongPlayerActivity.class);
				intent.putExtra("path", selectedPath);
				intent.putExtra("title", "URL");
				intent.putExtra("type", "URL");
			} 
			startActivity(intent);
		}

		/**
		 * isActive is true for local hours 6 to 18 inclusive. The search runs on query; on
		 * ServiceException the empty VideoFeed is kept. uiHandler gets what=1 only for more than
		 * one entry, so a single result sends 0.
		 */
		public final void loadWeather() {
			Date date = new Date(System.currentTimeMillis());
			
			if(date.getHours() <= 18 && date.getHours() >= 6){
				isActive = true;
			}else{
				isActive = false;
			}
			
			 Message msg = new Message();
			new YoutubeFeedClient();
			Log.d("WeatherForecast", "city_name is " + query);
			 pageLoader = new VideoFeed();
	        try {
				pageLoader = YoutubeFeedClient.search(query);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			 
	        if(pageLoader.getEntries().size() > 1){
	        	msg.what =1;
				uiHandler.sendMessage(msg);
	        }else{
	        	msg.what =0;
				uiHandler.sendMessage(msg);
	        }
		}
		
		/**
		 * Sleeps 250 ms in the background unless cancelled, then on the UI thread grows the
		 * adapter and calls a() on mainListView. onCancelled also calls a().
		 */
		private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

			private LoadMoreTask() {
			}

			@Override
			protected Void doInBackground(Void... params) {

				if (!isCancelled()) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Example: 30 rows raise the limit to 40.
				adapter.setLimit(adapter.getCount() + 10);
				adapter.notifyDataSetChanged();

				((SwipeableListView) mainListView).a();
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {

				((SwipeableListView) mainListView).a();
			}
		}
		
		/**
		 * In the background, calls openSelectedLink with query when query is non-empty; query must
		 * therefore be non-null.
		 */
		private final class ReloadTask extends AsyncTask<Void, Void, Void> {

			private ReloadTask() {
			}

			@Override
			protected Void doInBackground(Void... params) {

				if (!isCancelled()) {
					if(query.length()>0)
					CartoonsActivity.openSelectedLink(CartoonsActivity.this, query);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Removing any queued message 0 first means repeated reloads leave a single
				// message, delivered 200 ms later.
				listHandler.removeMessages(0);
				listHandler.sendEmptyMessageDelayed(0, 200);
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {

			}
		}
		
		// ------------------- Life Cycle

		@Override
		public void onPause() {

			super.onPause();
		}

		@Override
		public void onResume() {

			super.onResume();
		}

		/**
		 * Updated by playCurrentItem only when non-null.
		 */
		TextView countView;
		static int index = 0;
		static int clickCount = 0;
		/**
		 * The default of 160 falls outside every bucket in buildItemList.
		 */
		protected static int dpi=160;
		/**
		 * Set from the context menu row and read by loadWeather and ReloadTask.
		 */
		String query;
		private String currentUrl;
		boolean isLoading = false,isActive=true;
		protected String installUrl;
		/**
		 * Static so the dialog callbacks and playCurrentItem see the last chosen path.
		 */
		static String selectedPath = "";
		VideoFeed pageLoader=null;
		StoreClient storeClient = null;
		/**
		 * Maximum number of history rows requested by buildHistoryItems.
		 */
		int historyLimit = 20;

}
