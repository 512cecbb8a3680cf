/*
 * Shows a list of viewed entries kept in the static channelItems list and runs the loading,
 * search, paging and update-check work behind it. Each row is a map of strings that ViewedAdapter
 * draws, with an icon loaded asynchronously and found again by its tag. The AsyncTask subclasses
 * do their work off the main thread, then report back on it by notifying an adapter or by posting
 * to refreshHandler or mainHandler. LoadIptvTask parses the playlist file at appKey into
 * channelDb. InstallPluginTask reopens channelDb and calls loadPlaylist, and LoadTask and
 * LoadMoreTask page in more rows. Most state is static, so the tasks and the adapter share it, and
 * currentChannelName and appContext must be set before the database tasks start.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.smaato.soma.d_2;

import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Most fields are static so the static nested adapter and the inner tasks reach the same values,
 * which therefore outlive any single activity instance.
 */
@SuppressLint("NewApi")
public class ChanelViewedActivity extends FragmentActivity implements d_2 {

    /**
     * Handle on the per-playlist channel database; both database tasks close and replace it, so
     * after either one it points at the file named from currentChannelName.
     */
    public static fr.renvaren.braziltool.db.ChannelDatabase channelDb;
    /**
     * Rows drawn by ViewedAdapter, keyed by Id, Name, Icon, Time and Count, plus UrlNor and UrlHQ
     * for feed entries; getView parses Time with Integer.parseInt, so a non-numeric value throws
     * there.
     */
    public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();
    /**
     * Used with its dots removed in the database file name and as the name of the copied playlist
     * file; the database tasks dereference it, so it must be non-null before they run.
     */
    public static String currentChannelName;
    /**
     * Adapter whose item cap LoadMoreTask raises by ten each time it finishes.
     */
    static fr.renvaren.braziltool.adapter.VideoListAdapter channelAdapter;
    /**
     * List the icon callback searches with findViewWithTag and that LoadTask unwraps to refresh
     * ViewedAdapter.
     */
    static ListView channelListView = null;
    public static ListView swipeListView;
    static Context appContext;
    /**
     * InstallPluginTask sets this to UTF-8 while loadPlaylist runs, and both database tasks leave
     * it at CP1252 when they finish.
     */
    public static String charset = "";
    /**
     * Activity that the dialog buttons use to start store and link intents.
     */
    private static Activity hostActivity;
    /**
     * getView looks each row's Id up here and shows the resulting video id in the third text
     * field.
     */
    static fr.renvaren.braziltool.db.VideoViewedDatabase videoViewedDb;
    /**
     * Prefix of the shared preferences file name, read as appPackageName plus "_preferences".
     */
    private static String appPackageName;
    /**
     * Search text; SearchTask skips handleLink when it is empty, and LoadTask sends it as the feed
     * query.
     */
    String query;
    String query2;
    /**
     * UpdateCheckTask compares newVersionCode against this value, and the first dialog path is
     * taken only when newVersionCode is strictly larger.
     */
    public int lastPosition;

    /**
     * Distinct logo values gathered by LoadIptvTask; the contains check keeps each value to one
     * entry.
     */
    static ArrayList<String> categoryNames2 = new ArrayList<String>();
    /**
     * Filled pairwise from channelIdentifiers to logoExtensions, so a repeated identifier keeps
     * the extension of its last occurrence.
     */
    static HashMap<String, String> assetExtensions = new HashMap<String, String>();
    /**
     * Adapter whose cap LoadTask raises by fifteen for tabs other than the feed tab.
     */
    private fr.renvaren.braziltool.adapter.VideoListAdapter listAdapter;

    /**
     * Index into tabTitles that picks LoadTask's branch; it must stay between 0 and 5 or the
     * lookup throws.
     */
    static int categoryIndex = 0;
    LinearLayout bannerLayout;
    public static com.b.a.b.d_2 imageLoader = null;
    /**
     * File path of the playlist that LoadIptvTask parses and later copies into storage.
     */
    String appKey = "";
    ArrayList<String> recentSearches = new ArrayList<String>();
    /**
     * Entries of the last fetched feed page; LoadTask replaces the list on each page it receives.
     */
    ArrayList<fr.renvaren.braziltool.model.VideoEntry> favouriteChannels = new ArrayList<fr.renvaren.braziltool.model.VideoEntry>();
    /**
     * Latest feed result; LoadTask checks it for null before building rows from it.
     */
    fr.renvaren.braziltool.feed.VideoFeed playerController = null;

    static String[] tabTitles = {"Fav", "LISTTV", "GRIDVIEW", "LISTVIEW", "Plugin", "More Apps"};


    /**
     * Declares two view types by row parity, yet both types inflate the same layout, so any
     * recycled row already carries a ViewHolder tag.
     */
    private static final class ViewedAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private fr.renvaren.braziltool.util.ImageLoader imageLoader;
        private de.viktorreiser.toolbox.widget.a_2 hiddenViewCallback;

        /**
         * Each adapter owns its own image loader, and every inflated row is handed the given
         * callback.
         */
        ViewedAdapter(Context context, de.viktorreiser.toolbox.widget.a_2 hiddenViewCallback) {
            inflater = LayoutInflater.from(context);
            imageLoader = new fr.renvaren.braziltool.util.ImageLoader();
            this.hiddenViewCallback = hiddenViewCallback;
        }

        /**
         * Caches the five child views so that findViewById runs only when a row is first inflated,
         * not on every rebind.
         */
        static final class ViewHolder {
            TextView countView;
            TextView timeView;
            TextView viewsView;
            TextView nameView;
            ImageView iconView;
        }


        @Override
        public int getCount() {
            // Reads the shared static list directly, so any change to channelItems needs
            // notifyDataSetChanged before the list sees it.
            return channelItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the row map; callers read channelItems
            // themselves.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Alternates by parity, so for example position 5 gives type 1 and position 6 gives
            // type 0.
            return position % 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            View view;
            ViewHolder holder;
            if (null == convertView) {

                // Inflated without a parent; the layout's root must be a SwipeableHiddenView or
                // the cast throws.
                final SwipeableHiddenView swipeable = (SwipeableHiddenView) inflater.inflate(R.layout.list_item_song_text_icon_text, null);
                swipeable.a(hiddenViewCallback);
                holder = new ViewHolder();
                holder.countView = (TextView) swipeable.findViewById(R.id.textcount);
                holder.timeView = (TextView) swipeable.findViewById(R.id.texttime);
                holder.viewsView = (TextView) swipeable.findViewById(R.id.textview);
                holder.nameView = (TextView) swipeable.findViewById(R.id.text);

                holder.iconView = (ImageView) swipeable.findViewById(R.id.icon);
                Log.i("WeatherForecast", "add" + channelItems.get(position).get("Icon"));
                swipeable.setTag(holder);
                view = swipeable;
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }
            // Issues a database lookup on every bind, keyed by the row's Id value.
            int videoId = ChanelViewedActivity.videoViewedDb.loadVideo(channelItems.get(position).get("Id")).getVideoId();


            holder.countView.setText("Viewed: " + channelItems.get(position).get("Count"));

            // Time holds a whole number that is parsed and formatted, so a row with Time "125"
            // passes 125 to formatTime.
            holder.timeView.setText("Time: " + fr.renvaren.braziltool.util.TimeUtils.formatTime(Integer.parseInt(channelItems.get(position).get("Time"))));
            holder.viewsView.setText(videoId + "");
            holder.nameView.setText(channelItems.get(position).get("Name"));

            final String iconUrl = channelItems.get(position).get("Icon");
            Drawable drawable;
            // Shows the placeholder first so a recycled row never keeps the previous row's icon
            // while the new one loads.
            holder.iconView.setImageResource(R.drawable.placeholder);
            // The tag is set to the URL so that the callback below can find this ImageView later.
            holder.iconView.setTag(iconUrl);
            // The row is looked up by its tag, since it may have been recycled before the icon arrives
            drawable = this.imageLoader.load(iconUrl, new fr.renvaren.braziltool.util.ImageLoader.Callback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    // If the row has since been rebound to another URL, no view matches and the
                    // late drawable is dropped.
                    final ImageView imageView = (ImageView) channelListView.findViewWithTag(iconUrl);
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }

                }
            });


            // Whatever load returns is applied at once, replacing the placeholder, while an icon
            // that arrives later comes in through the callback.
            holder.iconView.setImageDrawable(drawable);


            return view;
        }

    }

    /**
     * Runs handleLink off the main thread, then asks refreshHandler for a redraw.
     */
    private final class SearchTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... arg0) {
            // With an empty query the link step is skipped, but onPostExecute still schedules the
            // refresh.
            if (!isCancelled() && query.length() > 0) {
                ChanelViewedActivity.this.handleLink(ChanelViewedActivity.this.query);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void param) {
            // Removing any pending message 0 before posting a new one 200 ms out merges quick
            // back-to-back searches into a single refresh.
            refreshHandler.removeMessages(0);
            refreshHandler.sendEmptyMessageDelayed(0, 200);
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
        }

    }

    /**
     * Search listener that only logs each change of the search text under the FEED tag.
     */
    final class FeedLogger implements SearchListener {
        public FeedLogger() {
        }

        @Override
        public final void onSearchTextChanged(String searchText) {
            Log.d("FEED", searchText);
        }
    }

    /**
     * Fetches version info in the background; the fields below start at defaults and are read by
     * onPostExecute to choose which dialog to build and what its buttons do.
     */
    final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
        private DefaultHttpClient httpClient = new DefaultHttpClient();
        private DefaultHttpClient fallbackClient = new DefaultHttpClient();
        private HttpGet httpGet = null;
        private HttpGet fallbackRequest = null;
        /**
         * Selects the dialog layout; each if-block below tests a different literal against this
         * same string, so at most one of them adds buttons.
         */
        private String updateType = "update";
        private String dialogTitle = "UPDATE NEW VERSION";
        private String dialogMessage = "There are new updates.You select the source download!";
        String fileName;
        String downloadUrl;
        int newVersionCode = 0;
        String packageName;
        String fixUrl;

        @Override
        protected String[] doInBackground(Void... arg0) {
            // A null result sends onPostExecute to its final branch, which posts message 7 instead
            // of showing a dialog.
            return fetchUpdateInfo();
        }

        @Override
        protected void onPostExecute(final String[] versionInfo) {
            if (versionInfo != null) {
                // Button handlers write to this file, and the OK or Download choices store
                // downloadUrl under the CHECK key.
                final SharedPreferences sharedPreferences = getSharedPreferences(appPackageName + "_preferences", MODE_PRIVATE);
                // A newer version than the installed one is offered
                if (newVersionCode > lastPosition) {
                    // The dialog is built on appContext, so that context must be able to host a
                    // dialog window.
                    AlertDialog.Builder adb = new AlertDialog.Builder(appContext);
                    adb.setTitle(dialogTitle);
                    adb.setMessage(dialogMessage);
                    adb.setCancelable(false);
                    adb.setIcon(android.R.drawable.ic_dialog_info);
                    // For "update", Source opens this app's own store page and OK only records
                    // downloadUrl.
                    if (updateType.equalsIgnoreCase("update")) {
                        adb.setNegativeButton("Source", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String url = "market://details?id=" + hostActivity.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);

                            }
                        });
                        adb.setPositiveButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editor editor = sharedPreferences.edit();
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });
                    }
                    // "updatemyapp" and "mynewapp" both record downloadUrl under CHECK through a
                    // neutral button.
                    if (updateType.equalsIgnoreCase("updatemyapp")) {
                        adb.setNeutralButton("Download", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Editor editor = sharedPreferences.edit();
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });
                    }

                    // The store types open the details page of packageName, not of this app.
                    if (updateType.equalsIgnoreCase("updatestore")) {
                        adb.setNeutralButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = "market://details?id=" + packageName;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);
                            }

                        });
                    }
                    if (updateType.equalsIgnoreCase("mynewapp")) {

                        adb.setNeutralButton("DOWNLOAD", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editor editor = sharedPreferences.edit();
                                editor.putString("CHECK", downloadUrl);
                                editor.apply();
                            }
                        });


                    }
                    if (updateType.equalsIgnoreCase("newappstore")) {
                        adb.setNeutralButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String url = "market://details?id=" + packageName;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);

                            }
                        });
                    }
                    // For "info", OK just closes the dialog and Rate App opens this app's store
                    // page.
                    if (updateType.equalsIgnoreCase("info")) {

                        adb.setNegativeButton("OK", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        adb.setPositiveButton("Rate App", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                String url = "market://details?id=" + hostActivity.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                hostActivity.startActivity(intent);
                            }
                        });
                    }

                    // getApplicationInfo throws NameNotFoundException when packageName is not
                    // installed, and that choice decides which type list may show the dialog.
                    try {

                        ChanelViewedActivity.this.getPackageManager().getApplicationInfo(packageName, 0);
                        // With the package installed, only these types show; for example,
                        // "mynewapp" with the package present builds buttons but shows nothing.
                        if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks")) {
                            String path = sharedPreferences.getString("CHECK", "NO");

                            AlertDialog dialogs = adb.create();
                            dialogs.show();

                        }


                    } catch (PackageManager.NameNotFoundException e2) {

                        // With the package missing, only the new-app types show, so an "update"
                        // notice for an absent package stays hidden.
                        if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {

                            AlertDialog dialog = adb.create();
                            dialog.show();
                        }

                    }


                } else if (!updateType.equalsIgnoreCase("update") && !updateType.equalsIgnoreCase("updatestore")) {

                // Reached when newVersionCode is not above lastPosition and the type is neither
                // update nor updatestore, so notices such as info, fixlinks or newappstore can
                // appear whatever the version.
                AlertDialog.Builder adb3 = new AlertDialog.Builder(appContext);
                adb3.setTitle(dialogTitle);
                adb3.setMessage(dialogMessage);
                adb3.setCancelable(false);
                adb3.setIcon(android.R.drawable.ic_dialog_info);
                if (updateType.equalsIgnoreCase("fixlinks")) {
                    // The fix link is the seventh element when present; a six-element array gives
                    // an empty fixUrl instead of an index error.
                    if (versionInfo.length >= 7) {
                        fixUrl = versionInfo[6];
                    } else {
                        fixUrl = "";
                    }
                    adb3.setNeutralButton("FIX NOW", new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Uri myuri2 = Uri.parse(fixUrl);
                            Intent gotofix = new Intent(Intent.ACTION_VIEW, myuri2);
                            hostActivity.startActivity(gotofix);
                        }

                    });
                }
                if (updateType.equalsIgnoreCase("newappstore")) {

                    adb3.setNeutralButton("OK", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String url = "market://details?id=" + packageName;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            hostActivity.startActivity(intent);

                        }
                    });
                }
                if (updateType.equalsIgnoreCase("info")) {

                    adb3.setNegativeButton("OK", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    adb3.setPositiveButton("Rate App", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String url = "market://details?id=" + hostActivity.getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            hostActivity.startActivity(intent);
                        }
                    });
                }

                // Applies the same installed or missing package test as the first path, this time
                // to the second builder.
                try {

                    ChanelViewedActivity.this.getPackageManager().getApplicationInfo(packageName, 0);
                    if (updateType.equalsIgnoreCase("update") || updateType.equalsIgnoreCase("updatestore") || updateType.equalsIgnoreCase("info") || updateType.equalsIgnoreCase("updatelinks") || updateType.equalsIgnoreCase("updatemyapp") || updateType.equalsIgnoreCase("fixlinks")) {
                        String path = sharedPreferences.getString("CHECK", "NO");

                        AlertDialog dialog = adb3.create();
                        dialog.show();
                    }


                } catch (PackageManager.NameNotFoundException e2) {

                    if (updateType.equalsIgnoreCase("newappstore") || updateType.equalsIgnoreCase("mynewapp")) {

                        AlertDialog dialog = adb3.create();
                        dialog.show();
                    }

                }


            }
            } else {
                // Message 7 tells mainHandler that no update info came back.
                Message msg = new Message();
                msg.what = 7;
                mainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Pauses briefly off the main thread, then raises channelAdapter's cap by ten, so a count of
     * 20 becomes a cap of 30.
     */
    private final class LoadMoreTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... arg0) {
            // A cancelled task skips the pause, and then onCancelled runs in place of
            // onPostExecute.
            if (!isCancelled()) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void param) {
            // The cap is raised and the list told of it on the main thread, after the background
            // pause.
            ChanelViewedActivity.channelAdapter.setMaxCount(ChanelViewedActivity.channelAdapter.getCount() + 10);
            // The list re-reads its count only after this notify, so without it the raised cap
            // would not show.
            ChanelViewedActivity.channelAdapter.notifyDataSetChanged();
            ((SwipeableListView) ChanelViewedActivity.this.swipeListView).a();
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
            ((SwipeableListView) ChanelViewedActivity.this.swipeListView).a();
        }

    }

    /**
     * Rebuilds the asset map and the channel database, loads the current playlist under UTF-8,
     * then restores CP1252 and posts message 9.
     */
    private final class InstallPluginTask extends AsyncTask<Object, Void, Object> {
        @Override
        public void onPreExecute() {

        }

        public Object doInBackground(Object... arg0) {

            // Indexes logoExtensions by the same counter, so that array must be at least as long
            // as channelIdentifiers.
            for (int z = 0; z < ChanelViewedActivity.channelIdentifiers.length; z++) {

                assetExtensions.put(channelIdentifiers[z], logoExtensions[z]);
            }


            // Reopen the channel database of the current playlist
            if (ChanelViewedActivity.channelDb == null) {

                // For a name such as "tv.m3u" the file is "Chanelstvnewlisttvtvm3uplay.db"; both
                // branches end with a freshly opened handle, and the else branch closes the old
                // one first.
                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");


            } else {
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + ChanelViewedActivity.currentChannelName.replace(".", "") + "play.db");
            }
            // UTF-8 is in effect only while loadPlaylist runs below, and onPostExecute sets CP1252
            // again.
            ChanelViewedActivity.charset = "UTF-8";


            ChanelViewedActivity.loadPlaylist(ChanelViewedActivity.currentChannelName);
            return null;
        }

        public void onPostExecute(Object result) {
            // Runs on the main thread, so the banner can be hidden and a Toast shown directly.
            ChanelViewedActivity.this.bannerLayout.setVisibility(View.GONE);
            ChanelViewedActivity.charset = "CP1252";
            Message SetHandler = new Message();
            // Message 9 is also what LoadIptvTask posts when it completes.
            SetHandler.what = 9;
            mainHandler.sendMessage(SetHandler);
            Toast.makeText(ChanelViewedActivity.appContext, " Install Plugin Package Complete", Toast.LENGTH_SHORT).show();


        }

    }

    /**
     * Parses the playlist file at appKey and writes each usable entry into a freshly opened
     * channelDb, then refreshes the tabs and keeps a copy of the file.
     */
    private final class LoadIptvTask extends AsyncTask<Object, Void, Object> {

        @Override
        public void onPreExecute() {

        }

        public Object doInBackground(Object... arg0) {

            for (int z = 0; z < ChanelViewedActivity.channelIdentifiers.length; z++) {

                assetExtensions.put(channelIdentifiers[z], logoExtensions[z]);
            }

            // Reopen the channel database of the current playlist
            if (ChanelViewedActivity.channelDb == null) {

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");


            } else {
                ChanelViewedActivity.channelDb.close();

                ChanelViewedActivity.channelDb = new fr.renvaren.braziltool.db.ChannelDatabase(appContext, "Chanelstvnewlisttv" + currentChannelName.replace(".", "") + "play.db");
            }

            List<Pair<String, com.playlist.parser.PlaylistItem[]>> result = new ArrayList<Pair<String, com.playlist.parser.PlaylistItem[]>>();

            HashMap<String, Object> playlistItems = new HashMap<String, Object>();

            Log.d("PATH", ChanelViewedActivity.this.appKey);
            // The file at appKey is parsed on the background thread, so the parsing never blocks
            // the UI.
            com.playlist.parser.Playlist playlist = com.playlist.parser.PlaylistParser.parse(ChanelViewedActivity.this.appKey);
            // An empty playlist adds no rows, but onPostExecute still reports completion.
            if (!playlist.getItems().isEmpty()) {
                result.add(new Pair<String, com.playlist.parser.PlaylistItem[]>(getString(R.string.default_catalog), playlist.getItems().toArray(new com.playlist.parser.PlaylistItem[0])));
                // Ids count up from 1000 only for entries with both a logo and a name, so three
                // entries whose second lacks a name get 1000 and 1001.
                int id = 1000;
                for (com.playlist.parser.PlaylistItem item : playlist.getItems()) {
                    if (item.getLogo() != null && item.getName() != null) {
                        if (!ChanelViewedActivity.categoryNames2.contains(item.getLogo())) {
                            ChanelViewedActivity.categoryNames2.add(item.getLogo());
                        }
                        // Each kept entry is stored with its parsed id, logo, name and URL under
                        // the running id.
                        ChanelViewedActivity.channelDb.addChannel(id, item.getId(), item.getLogo(), item.getName(), 0, 1000, 1, item.getUrl());
                        id++;
                    }
                }
            }
            return null;


        }

        public void onPostExecute(Object result) {
            // The tab adapter is notified first so that the tabs pick up the newly stored
            // channels.
            ChanelViewedActivity.this.tabAdapter.notifyDataSetChanged();
            ChanelViewedActivity.this.bannerLayout.setVisibility(View.GONE);
            ChanelViewedActivity.charset = "CP1252";
            Message SetHandler = new Message();
            SetHandler.what = 9;
            mainHandler.sendMessage(SetHandler);
            Toast.makeText(ChanelViewedActivity.appContext, " Load IPTV Complete", Toast.LENGTH_SHORT).show();
            StringBuilder sb = new StringBuilder();

            Log.d("ONS", "12");

            // Keep a copy of the loaded playlist in the app's storage directory
            if (!fr.renvaren.braziltool.util.FileUtils.hasFile(ChanelViewedActivity.currentChannelName)) {
                Log.d("ONS", "16");
                File f1 = new File(ChanelViewedActivity.this.appKey);
                File f2 = new File(ChanelViewedActivity.getStorageDirectory(), currentChannelName);
                if (f1.exists() && f1.canRead()) {
                    if (!f2.exists()) {
                        fr.renvaren.braziltool.util.FileUtils.copyFile(f1, f2);
                    }
                }


            }

        }

    }

    /**
     * Waits one second, then either fetches the next feed page or raises listAdapter's cap,
     * depending on the current tab.
     */
    private final class LoadTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... arg0) {
            if (!isCancelled()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignore
                }
                // Only the tab titled YouTube fetches from the feed client; other tabs do no more
                // background work than the pause.
                if (tabTitles[categoryIndex] == "YouTube") {


                    fr.renvaren.braziltool.service.YoutubeFeedClient feedClient = new fr.renvaren.braziltool.service.YoutubeFeedClient();
                    Log.d("WeatherForecast", "city_name is " + query);
                    // Assigning an empty feed first means that a ServiceException leaves
                    // playerController as that empty feed, not as a stale page or null.
                    playerController = new fr.renvaren.braziltool.feed.VideoFeed();
                    try {
                        // Paging starts after the rows already held, so with 25 rows the request
                        // starts at 26.
                        playerController = feedClient.searchPage(query, channelItems.size() + 1);
                    } catch (fr.renvaren.braziltool.service.ServiceException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void param) {

            if (tabTitles[categoryIndex] == "YouTube") {

                if (playerController != null) {
                    Log.d("WeatherForecast", "Temp fmt is ");

                    // Recreates the shared list if it is null so that the appends below have a
                    // target.
                    if (channelItems == null) {
                        channelItems = new ArrayList<HashMap<String, String>>();
                    }
                    if (favouriteChannels.size() > 0) {
                        favouriteChannels.clear();
                    }

                    // Each entry becomes a row map with the keys ViewedAdapter reads, plus its two
                    // URLs.
                    favouriteChannels = playerController.getEntries();
                    for (int j = 0; j < favouriteChannels.size(); j++) {
                        fr.renvaren.braziltool.model.VideoEntry entry = favouriteChannels.get(j);

                        HashMap<String, String> item_hash = new HashMap<String, String>();
                        item_hash.put("Id", entry.getVideoId());
                        item_hash.put("Name", entry.getTitle());
                        item_hash.put("Icon", entry.getThumbnailUrl());
                        item_hash.put("Time", entry.getDuration());
                        item_hash.put("Count", entry.getViewCount());
                        item_hash.put("UrlNor", entry.getMediaUrl());
                        item_hash.put("UrlHQ", entry.getEmbedUrl());
                        channelItems.add(item_hash);
                    }
                }

                ((ViewedAdapter) ((HeaderViewListAdapter) ChanelViewedActivity.channelListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            } else {
                // The cap grows by fifteen per load, so a count of 30 becomes a cap of 45; the
                // feed branch above instead unwraps ViewedAdapter from the header-wrapping adapter
                // before notifying it.
                ChanelViewedActivity.this.listAdapter.setMaxCount(ChanelViewedActivity.this.listAdapter.getCount() + 15);
                ChanelViewedActivity.this.listAdapter.notifyDataSetChanged();

            }

            ((SwipeableListView) ChanelViewedActivity.channelListView).a();
            // The swipe list's a() call runs on both the finish and cancel paths.
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
            ((SwipeableListView) ChanelViewedActivity.channelListView).a();
        }
    }


}
