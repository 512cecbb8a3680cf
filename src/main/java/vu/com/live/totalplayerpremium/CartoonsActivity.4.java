/*
 * Hosts a list screen of video entries with a sliding menu, search, paging and an IPTV playlist
 * download. A search reads the query from titleView, runs on a plain thread and reports to
 * uiHandler. FetchTask then appends further pages to the static channelItems, which
 * ItemListAdapter draws with icons that load asynchronously, while LoadMoreTask and ReloadTask
 * grow or rebuild the adapters. MenuFragment sends menu taps to a store page, web pages,
 * preference changes, the update check through refreshHandler, or showIptvDialog. Much of the
 * state is static and shared by the static dialog, the menu fragment and the tasks, so appContext,
 * activity and packageName must be set before those paths run.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.InterstitialAd;
import com.slidingmenu.lib.SlidingMenu;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.util.Base64Codec;
import fr.renvaren.braziltool.util.ImageLoader;
import fr.renvaren.braziltool.util.TimeFormat;
import km.store.popup.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Most fields are static, so they outlive any one instance and are read by the static dialog code,
 * the static adapter and MenuFragment without an activity reference.
 */
@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements d_2{
	
	/**
	 * The list that ItemListAdapter's icon callback searches by tag, and that FetchTask notifies
	 * after each page.
	 */
	static ListView cartoonListView;
	public static SlidingMenu slidingMenu;
  	public static ChannelDatabase database;
	/**
	 * Supplies the rating shown on each row; getView calls loadVideo on it for every row it draws,
	 * so it must be set before the list is shown.
	 */
	static VideoViewedDatabase favoriteStore;
	static String packageName;
	/**
	 * Used by MenuFragment to reach preferences, so it must hold the running activity before any
	 * menu tap.
	 */
	static Activity activity;
    /**
     * The context that showIptvDialog uses for its dialog, receiver registration and toasts.
     */
    static Context appContext;
    private static LinearLayout emptyLayout;
    /**
     * downloadId and downloadUri record the single download most recently queued from the IPTV
     * dialog; a new download overwrites them.
     */
    static DownloadManager downloadManager;
    static long downloadId;
    static Uri downloadUri;
    static FilmListAdapter adapter;
    static int clickCount = 0;
    /**
     * Index into tabNames that picks the branch FetchTask takes.
     */
    static int index = 0;
    public static com.b.a.b.d_2 imageLoader = null;
    
    public static String charsetName = "";
    
    /**
     * Shared row data for ItemListAdapter; each map uses the keys Id, Name, Icon, Time, Count,
     * UrlNor and UrlHQ, as FetchTask fills them.
     */
    public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();
    static String[] tabNames = {"Fav", "Best", "More Apps"};
    static String[] extraTabNames = new String[0];
    static boolean downloading = false;
    /**
     * Set together with downloading when the completion receiver is registered; onBackPressed
     * reads it to decide whether to unregister that receiver before finishing.
     */
    static boolean downloadPending = false;
    /**
     * Public downloads folder; its URI plus the playlist file name forms the download destination.
     */
    static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    
    View listMainView;
    
    InterstitialAd interstitialAd;
    public static ListView mainListView;
    
    TextView titleView;
    private FilmListAdapter fallbackAdapter;
    String query;
    /**
     * Filled by FetchTask's first branch as a VideoFeed; runSearch and FetchTask both replace it,
     * and runSearch does so from a background thread.
     */
    ArrayList<HashMap<String, String>> resultItems = new ArrayList<HashMap<String, String>>();
    boolean firstLoad = true;
    boolean busy = false;
    PopupMenu popupMenu = null;
    ArrayList<VideoEntry> drawerItems = new ArrayList<VideoEntry>();
    VideoFeed pageLoader = null;
	
    @Override
    public void onBackPressed() {     
	    // show() returns at once, so the ad check below runs while this dialog is still open, not
	    // after the user answers it.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?")
	    .setCancelable(false)
	    .setPositiveButton("OK",
	    		new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    		// The receiver is registered only in showIptvDialog, which sets downloadPending at
	    		// the same time; unregistering a receiver that was never registered would throw.
	    		if (downloadPending) {
	    			unregisterReceiver(iptvDownloadReceiver);
	    		}
	    		CartoonsActivity.this.finish();
	    		}
	    });
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	    if (interstitialAd != null) {
        	if (interstitialAd.isLoaded()) {
              // Start the interstitial.
              interstitialAd.show();
            }
       }
        
 	}


	/**
	 * Listener that only writes each changed search text to the log.
	 */
	final class FeedLogger implements SearchListener {
		public FeedLogger() {
		}

		@Override
		public final void onSearchTextChanged(String query) {
			Log.d("FEED", query);
		}
	}
    
	/**
	 * Runs the search off the UI thread so the network call cannot block it. The progress dialog
	 * is opened first, and runSearch reports back through uiHandler.
	 */
	public void searchClick(View view) {

	query=titleView.getText().toString();	
	LayoutInflater layoutInflater = (LayoutInflater) 
		this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	listMainView = (ViewGroup) layoutInflater.inflate(R.layout.popup, null);
		progressDialog = ProgressDialog.show(CartoonsActivity.this, "",
				this.getResources().getString(R.string.loading), true);
		new Thread() {
			@Override
			public void run() {
				super.run();

				runSearch();

			}
		}.start();
	
	}
	
	/**
	 * Sends what=1 to uiHandler when the feed holds more than one entry and what=0 otherwise. Two
	 * entries give 1, while a single result or an empty result gives 0.
	 */
	public final void runSearch() {
		Message msg = new Message();

		new YoutubeFeedClient();
		
		Log.d("WeatherForecast", "city_name is "+query);
		// A fresh VideoFeed is set before the search, so if search throws a ServiceException the
		// size check below still has an object rather than null.
		pageLoader = new VideoFeed(); 
    	try {
			pageLoader = YoutubeFeedClient.search(query);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		} 
		 if (pageLoader.getEntries().size() >1) {
			 
			 	msg.what =1;
			 	uiHandler.sendMessage(msg);
				
			
		}else{
			msg.what = 0;
			uiHandler.sendMessage(msg);
		}

	}
	
	@Override
	public final void a(r result) {
	}
	
	/**
	 * Static, so it works only through appContext. The Register button accepts text starting with
	 * "http", queues it with DownloadManager into the public downloads folder, and registers
	 * iptvDownloadReceiver for the completion broadcast.
	 */
	private static void showIptvDialog() {
			final Dialog dialog = new Dialog(appContext,
						R.style.Theme_Dialog_Translucent);
				
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.popupiptv);
				dialog.setTitle(null);
				// Called after setCanceledOnTouchOutside, so this later call wins and the dialog
				// is not cancelable; only the Register and Cancel buttons close it.
				dialog.setCancelable(false);
				
				final EditText edtEmail = (EditText) dialog
						.findViewById(R.id.edtEmail);
				Button btnRegister = (Button) dialog
						.findViewById(R.id.btnRegister);
				btnRegister.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String urlDownload = edtEmail.getText().toString();	
						
						if (edtEmail.getText().toString().startsWith("http")) {

							Uri downUrl = Uri.parse(urlDownload);
							DownloadManager.Request request = new DownloadManager.Request(
									downUrl);
							// allowScanningByMediaScanner and setNotificationVisibility first
							// appear in API level 11, hence the version check.
							if (Build.VERSION.SDK_INT >= 11) {
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(
										DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							}
							String data [] = urlDownload.split("/");
							String filename = data[data.length - 1];
							// playlists without an m3u extension are saved as .m3u8
							if (!filename.endsWith("m3u") && !filename.endsWith("m3u8")) {
								// For example "list.m3u" is kept, while "get?x=1" becomes
								// "get?x=1.m3u8".
								filename += ".m3u8";
							}
							
							downloadUri = Uri.parse(downloadDir.toURI()
									+ filename);
							
							request.setDestinationUri(downloadUri);
							// Registered before enqueue so a download that finishes quickly cannot
							// complete before anyone is listening for the broadcast.
							appContext.registerReceiver(iptvDownloadReceiver,
									new IntentFilter(
											DownloadManager.ACTION_DOWNLOAD_COMPLETE));
							downloadManager = (DownloadManager) appContext
							.getSystemService(Context.DOWNLOAD_SERVICE);
							// A duration of 1 equals Toast.LENGTH_LONG.
							Toast.makeText(
									appContext,
									"DOWNLOAD Starting..." , 1)
									.show();
							downloadId = downloadManager
									.enqueue(request);
							downloading = true;
							downloadPending = true;
							dialog.dismiss();
						} else {
							Toast.makeText(appContext,
									"Please enter IPTV LINK!",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				
				dialog.show();
			
		}                                       

	
	/**
	 * Base64-decodes str using charsetName for both the bytes and the result. Any exception,
	 * including an unsupported charset, is caught, so the declared exceptions never escape and the
	 * input comes back unchanged.
	 */
	public static String decodeText(String str) throws UnsupportedEncodingException, IOException {
		try {
			return new String(Base64Codec.decode(str.getBytes(charsetName)),charsetName);
		} catch (Exception localException) {}
		return str;
	}
	
	/**
	 * Unlike decodeText, this returns an empty string on any failure rather than the input.
	 */
	private static String decodeResponse(String str) {
		String ans = "";
		try {	
			ans=Base64Codec.decodeToString(str.getBytes(charsetName));
		}catch (Exception localException) {
			Log.e("TAG", "error decode response");
			ans = "";
		}
		
		return ans;
	}
	
	/**
	 * Does nothing for an empty query. Otherwise it opens the channel database once, keeping it in
	 * the static field, and replaces the activity's fallbackAdapter with the rows matching the
	 * query.
	 */
	static void searchDatabase(CartoonsActivity activity, String query) {
		Log.d("SEARCH", query);
		if (query.length() > 0) {
			if (database == null) {
				database = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
			}
			activity.fallbackAdapter = new FilmListAdapter(null, activity,
					database.searchChannels(query));
		}
	}
    
	
	  /**
	   * Draws the rows held in the static channelItems. The item and its id are both just the
	   * position, so callers must look the row up in channelItems themselves.
	   */
	  private static final class ItemListAdapter extends BaseAdapter
	    {
	        /* ====================================================== *
	         *                        CONSTANTS
	         * ====================================================== */
	        
	        private static final int VIEW_TYPES = 2;
	        
	        
	        static final class ItemViewHolder
	        {
	        	TextView countView;
	        	TextView timeView;
		        TextView ratingView;
		        TextView nameView;
		        ImageView iconView;
	       
	        }
	        
	        /* ====================================================== *
	         *                    GLOBAL VARIABLES
	         * ====================================================== */
	        
	        private de.viktorreiser.toolbox.widget.a_2 swipeCallback;
	        private LayoutInflater inflater;
	        private ImageLoader iconLoader;
	        
	        /* ====================================================== *
	         *                   INTERFACE IMPLEMENTATION
	         * ====================================================== */
	        
	        @Override
	        public int getCount()
	        {
	            return channelItems.size();
	        }
	        
	        @Override
	        public Object getItem(int position)
	        {
	            return position;
	        }
	        
	        @Override
	        public long getItemId(int position)
	        {
	            return position;
	        }
	        
	        @Override
	        public int getViewTypeCount()
	        {
	            return VIEW_TYPES;
	        }
	        
	        @Override
	        public int getItemViewType(int position)
	        {
	            // Even positions get type 0 and odd positions type 1, so position 3 is given only
	            // a recycled view from the odd pool. Both types inflate the same layout.
	            return position % VIEW_TYPES;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent)
	        {
	       	getItemViewType(position);
	            final ItemViewHolder holder;
	            
	            if (convertView == null)
	            {
	                // Only new rows are inflated, given the swipe callback and a holder. Recycled
	                // rows reuse the holder stored in their tag.
	                SwipeableHiddenView layout = (SwipeableHiddenView)
	                		inflater.inflate(R.layout.list_item_song_text_icon_text, null);
	                layout.a(swipeCallback);
	                holder = new ItemViewHolder();
	                
	                holder.countView=(TextView) layout.findViewById(R.id.textcount);
	    	        holder.timeView=(TextView) layout.findViewById(R.id.texttime);	
	    	        holder.ratingView=(TextView) layout.findViewById(R.id.textview);           
	    	        holder.nameView=(TextView) layout.findViewById(R.id.text);
	    	        holder.iconView=(ImageView) layout.findViewById(R.id.icon);

	                // Fires only when a new row is inflated, not when a row is recycled.
	                Log.i("WeatherForecast","add"+channelItems.get(position).get("Icon"));
	                layout.setTag(holder);
	                
	                convertView = layout; 
	            }
	            else
	            {
	                holder = (ItemViewHolder) (convertView).getTag();
	            }
	        	// Looked up for every bind by the row's Id.
	        	int rating = favoriteStore.loadVideo(channelItems.get(position).get("Id")).getRating();
	            
	            holder.countView.setText("Viewed: "+channelItems.get(position).get("Count"));
	            // Time must be an integer string, or parseInt throws NumberFormatException while
	            // the row is drawn.
	            holder.timeView.setText("Time: "+TimeFormat.formatTime(Integer.parseInt(channelItems.get(position).get("Time"))));	       
		        holder.ratingView.setText(""+rating);
		        holder.nameView.setText(channelItems.get(position).get("Name"));
		        
	            // load icon
		        
	            final String iconName = channelItems.get(position).get("Icon");
	            
	            // The placeholder and tag are set before loading so that a recycled row does not
	            // keep the previous row's image.
	            holder.iconView.setImageResource(R.drawable.placeholder);
	            // The callback below finds the view by this tag. A recycled row gets a new tag, so
	            // a late image for the old icon no longer matches it and is not applied there.
	            holder.iconView.setTag(iconName);
	            
	            // get icon from icon loader
	            Drawable icon = iconLoader.load(iconName, new ImageLoader.Callback()
	            {
	                @Override
	                public void onLoaded(Drawable loadedIcon)
	                {
	                    // findViewWithTag returns the first matching view, so if two visible rows
	                    // share an icon URL only one of them receives the image.
	                    ImageView foundIconView = (ImageView) cartoonListView.findViewWithTag(iconName);
	                    
	                    if (foundIconView != null)
	                    {
	                        foundIconView.setImageDrawable(loadedIcon);
	                    }
	                }
	            });
	            
	            // Whatever load returns right away replaces the placeholder.
	            holder.iconView.setImageDrawable(icon);
	        
	            return convertView;
	        }      
	    }

	
	/**
	 * Fetches the next page in the background after a one-second pause. On the UI thread it either
	 * appends that page to channelItems or widens the fallback adapter's limit.
	 */
	private final class FetchTask extends AsyncTask
	    {
	        @Override
	        protected Object doInBackground(Object... params)
	        {
	            return fetchChannels();
	        }
	        
	        @Override
	        protected void onPostExecute(Object result)
	        {	
	        	
	        	// The feed branch applies only when the tab selected by index matches this
	        	// literal. Every other tab only raises fallbackAdapter's limit.
	        	if (tabNames[index]=="YouTube" ) {
	            if (pageLoader != null) {
	            	
	            	Log.d("WeatherForecast","Temp fmt is ");
	    	    	if (channelItems == null) {
	    				
	    				channelItems = new ArrayList< HashMap<String, String>>();
	    			}
	            	if (drawerItems.size() > 0) {
	    				drawerItems.clear();
	    			}
	    			// The page's entries are turned into maps with the keys ItemListAdapter reads,
	    			// then appended, so earlier pages stay in channelItems.
	    			drawerItems = pageLoader.getEntries();
	    			
	    			int count = drawerItems.size();
	    			
	    			for (int i = 0; i < count; i++) {
	    				 VideoEntry mname = drawerItems.get(i);
	    				 HashMap<String, String> params = new HashMap<String, String>();
	                     params.put("Id", mname.getVideoId());
	                     params.put("Name", mname.getTitle());
	                     params.put("Icon", mname.getThumbnailUrl());
	                     params.put("Time", mname.getDuration());
	                     params.put("Count", mname.getViewCount());	
	                     params.put("UrlNor", mname.getMediaUrl());
	                     params.put("UrlHQ", mname.getEmbedUrl());
	                     channelItems.add(params);
	    			}
	    			
	            } 
	            ((ItemListAdapter) ((HeaderViewListAdapter)
	                    cartoonListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
	        	}else{ 
	        		// Shows 15 more rows. For example, a count of 30 becomes a limit of 45.
	        		fallbackAdapter.setLimit(fallbackAdapter.getCount() + 15);
	        		fallbackAdapter.notifyDataSetChanged();
	            }
		       
	            ((SwipeableListView) cartoonListView).a();
	            
	            // The list's a() is called in both branches above and again in onCancelled, so it
	            // also runs when the task is cancelled.
	            super.onPostExecute(result);
	        }
	        
	        private Void fetchChannels() {
	            if (!isCancelled()) {
	                try {
	                    Thread.sleep(1000);
	                } catch (InterruptedException e) {
	                }
	                
	            if(tabNames[index]=="YouTube"){	
	            	new YoutubeFeedClient();
	            	Log.d("WeatherForecast", "city_name is "+query);
	    			pageLoader = new VideoFeed(); 
	    	    	try {
	    				// The start index is 1-based and follows the rows already loaded. With 25
	    				// rows, the next page starts at 26.
	    				pageLoader=YoutubeFeedClient.searchPage(query,channelItems.size()+1);
	    				
	    			} catch (ServiceException e1) {
	    				e1.printStackTrace();
	    			} 
	            }
	        }
	    		return null;
	    		
	    	}
	        
	        @Override
	        protected void onCancelled()
	        {
	            ((SwipeableListView) cartoonListView).a();
	        }

	    }
		
	
	 /**
	  * Shared by searchClick and, being static, by every instance.
	  */
	 private static ProgressDialog progressDialog;
	 
	/**
	 * Waits 250 ms off the UI thread, then widens the main adapter by 10 rows. For example, a
	 * count of 20 gives a limit of 30.
	 */
	private final class LoadMoreTask extends AsyncTask
	    {
	        /* ====================================================== *
	         *                         METHODS
	         * ====================================================== */
	        
	        private Void loadMoreItems()
	        {
	            if (!isCancelled())
	            {
	                try
	                {
	                    Thread.sleep(250);
	                }
	                catch (InterruptedException e)
	                {
	                }
	                
	            }
	            
	            return null;
	        }
	        
	        /* ====================================================== *
	         *                    INHERITED METHODS
	         * ====================================================== */
	        
	        @Override
	        protected Object doInBackground(Object... params)
	        {       
	            return loadMoreItems();
	        }
	        
	        @Override
	        protected void onPostExecute(Object result)
	        {
	        	// raise the adapter's item limit
	        	adapter.setLimit(adapter.getCount() + 10);
	        	adapter.notifyDataSetChanged();
	        	
	        	((SwipeableListView) mainListView).a();
	            super.onPostExecute(result);
	        }
	        
	        @Override
	        protected void onCancelled()
	        {
	        	((SwipeableListView) mainListView).a();
	        }
	    }
	
	/**
	 * Reruns the database search for the current query in the background, then asks listHandler to
	 * refresh.
	 */
	private final class ReloadTask extends AsyncTask
    {
 
		@Override
		protected Object doInBackground(Object... params)
		{
	
			// query must be non-null here, and an empty query skips the search and leaves
			// fallbackAdapter as it was.
			if (!isCancelled() && query.length() > 0) {
				searchDatabase(CartoonsActivity.this, query);
			}
			
			return null;
		
		}
		
		@Override
		protected void onPostExecute(Object result)
		{	
			// Removing pending what=0 messages first means repeated reloads within 200 ms collapse
			// into one refresh.
			listHandler.removeMessages(0);
			listHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(result);
	        }
		
		@Override
		protected void onCancelled()
		{
		}
		
	}
	
	/**
	 * The empty constructor lets the system recreate the fragment. In that case context stays null
	 * until onActivityCreated falls back to getActivity().
	 */
	public final static class MenuFragment extends ListFragment {
		private Context context;

		public MenuFragment() {
		}

		public MenuFragment(Context context) {
			this.context = context;
		}

		private final class MenuEntry {
			public String title;
			public int iconRes;

			public MenuEntry(String title, int iconRes) {
				this.title = title;
				this.iconRes = iconRes;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.list_main, null);
		}

		public final class MenuAdapter extends ArrayAdapter<MenuEntry> {
			public MenuAdapter(Context context) {
				super(context, 0);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.row, null);
				}
				((ImageView) convertView.findViewById(R.id.row_icon))
						.setImageResource(getItem(position).iconRes);
				((TextView) convertView.findViewById(R.id.row_title))
						.setText(getItem(position).title);
				return convertView;
			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (context == null) {
				context = getActivity();
			}
			MenuAdapter adapter = new MenuAdapter(context);
			if (context != null) {
				context.getSharedPreferences(packageName
								+ "_preferences", 0);
				
			}
			
			// Adding order sets the positions that onListItemClick switches on: 0 rate, 1 more
			// apps, 2 reload, 3 plugin, 4 join group, 5 IPTV link.
			adapter.add(new MenuEntry("Rate APP (5*:))", R.drawable.rate));
			adapter.add(new MenuEntry("MORE APPS", R.drawable.favorites64));
			adapter.add(new MenuEntry("RELOAD DATA", R.drawable.refresh60));
			adapter.add(new MenuEntry("PLUGIN", R.drawable.plugintv));
			adapter.add(new MenuEntry("JOIN TOTALPLAYER GROUP", R.drawable.add));
			adapter.add(new MenuEntry("ADD LINK IPTV", R.drawable.iptv));
		
			setListAdapter(adapter);
		}
		
		/**
		 * Each branch is chosen by list position. The sliding-menu check at the end runs after
		 * whichever branch was taken.
		 */
		@Override
		public void onListItemClick(ListView listView, View view, int position,
				long id) {
			if (position == 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="+CartoonsActivity.packageName));
                startActivity(intent);
			
			}else if (position == 6) {
	        	// Resets clickCount and stores LISTSTREAMID 1. commit() writes synchronously, so
	        	// the value is stored before uiHandler sees the what=7 message 100 ms later.
	        	CartoonsActivity.clickCount = 0;
	        	SharedPreferences sharedPreferences2 = CartoonsActivity.activity.getSharedPreferences(packageName + "_preferences", 0);
	     		SharedPreferences.Editor editor = sharedPreferences2.edit();  
	     						editor.putInt("LISTSTREAMID", 1);
	     						editor.commit();

	     						Message msg = new Message();
	     						msg.what = 7;
		                        uiHandler.sendMessageDelayed(msg, 100); 
	     		}else if (position == 7) {
		        	// Stores LISTSTREAMID 0 before the same what=7 message, so the message is
		        	// handled with the new value.
		        	SharedPreferences sharedPreferences2 = CartoonsActivity.activity.getSharedPreferences(packageName + "_preferences", 0);

	     		SharedPreferences.Editor editor = sharedPreferences2.edit();  
	     		editor.putInt("LISTSTREAMID", 0);
	     		editor.commit();

	     		Message msg = new Message();
	     		msg.what = 7;
                uiHandler.sendMessageDelayed(msg, 100); 
			}else if (position == 4) {
	        	
	        	SharedPreferences sharedPreferences=CartoonsActivity.activity.getSharedPreferences(CartoonsActivity.packageName + "_preferences", 0);
		    	// The link comes from preferences, with a built-in default used when FaceUrl has
		    	// not been stored.
		    	String url = sharedPreferences.getString("FaceUrl","https://www.facebook.com/examplepage");

		    	openFacebookLink(url);
		    	Toast.makeText(appContext, "Please Wait ", 1).show();

			}else if (position == 5) {
		    	
		    	showIptvDialog();
				
			}
			else if (position == 2) {
		    	
		    	// The layout is made visible before the update check starts, which refreshHandler
		    	// does 100 ms later.
		    	emptyLayout.setVisibility(View.VISIBLE);
		    	Message msg = new Message();
					msg.what = 0;
					refreshHandler.sendMessageDelayed(msg, 100);
				
			}else if (position == 1) {
				// Positions 1 and 3 both open GuiaWebActivity with type "List". They differ only
				// in the preference key and default page used for path.
				String url = CartoonsActivity.activity.getSharedPreferences(
						packageName + "_preferences", 0).getString("MoreUrl",
						"http://apps.example");
				Intent intent = new Intent(appContext, GuiaWebActivity.class);
				intent.putExtra("path", url);
				intent.putExtra("type", "List");
				startActivity(intent);

			}	else if (position == 3) {
		        String url = CartoonsActivity.activity.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE).getString("PluginUrl","http://apps.example/plugin.html");
				Intent intent = new Intent(appContext, GuiaWebActivity.class);
				intent.putExtra("path", url);
				intent.putExtra("type", "List");
				startActivity(intent);
				

			}
			
			// Runs after every position, including ones that match no branch.
			if (slidingMenu != null && slidingMenu.g() )slidingMenu.f();
		}
		
	}
	
    // starts the update check whenever a message arrives
    private static Handler refreshHandler = new Handler()
    {  
        // The message contents are ignored; every message starts a fresh UpdateCheckTask, so two
        // messages start two checks.
        @Override
		public void handleMessage(Message msg)
        {  
            new UpdateCheckTask().execute();
        }  
    };
    /**
     * State for an update check that yields a String array. It keeps separate clients and requests
     * for the check and for the download, and preset text for the prompt.
     */
    static final class UpdateCheckTask extends AsyncTask<Void, Void, String[]>
	{
		private String payload;
		private int installedVersion;
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private DefaultHttpClient downloadClient = new DefaultHttpClient();
		private HttpGet request = null;
		private HttpGet downloadRequest = null;
		String downloadUrl, changelog, downloadUrl2;
		private String action = "update";
		private String title = "UPDATE NEW VERSION";
		private String body = "There are new updates.You select the source download!";
		/**
		 * Starts at 0 for each task instance.
		 */
		int newVersion = 0;
	}

}
