package vu.com.live.totalplayerpremium;
import fr.renvaren.braziltool.model.PlaybackState;
import android.database.Cursor;
import android.content.BroadcastReceiver;
import android.os.Looper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linearlistview.LinearListView;
import com.slidingmenu.lib.SlidingMenu;
import com.smaato.soma.d_2;
import com.smaato.soma.r;
import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.feed.VideoFeed;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.util.Base64Codec;
import fr.renvaren.braziltool.util.FileUtils;
import fr.renvaren.braziltool.util.ImageLoader;
import fr.renvaren.braziltool.util.TimeFormat;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity  implements d_2 {
    /**
     * Set to this activity in onCreate. Static helpers such as buildItemList, showIptvDialog and
     * UpdateCheckTask use it as their Context, so they expect onCreate to have run first.
     */
    static Context appContext;
    /**
     * Per-category view counters keyed by the int clickCount. Its file name comes from
     * categoryIds[idValue] in onCreate, so each category keeps its own counts.
     */
    public static ViewedDatabase chanelDatabase;
    static VideoViewedDatabase favoriteStore;
    /**
     * Main channel table. buildItemList and searchDatabase read it. UpdateCheckTask clears it and
     * refills it from a "Json:" catalogue, then reopens the field on a fresh ChannelDatabase
     * object.
     */
    public static ChannelDatabase database;
    public static SlidingMenu slidingMenu;

    /**
     * Reset to 0 by onCreate, row clicks, tab clicks and buildItemList. The swipe callback,
     * searchMenu and videoMenu use it as the key into chanelDatabase.
     */
    static int clickCount = 0;
    /**
     * Index of the current tab in tabNames. tabClickListener updates it, and tabAdapter colours
     * the tab at this index.
     */
    static int index = 0;
    /**
     * Still-encoded path of the last tapped row. The play menus overwrite it with history entries,
     * and playCurrentItem looks it up by link in historyStore.
     */
    static String selectedPath = "";
    public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    /**
     * Charset used by decodeText and decodeResponse to turn text into bytes before Base64
     * decoding, and back into a String afterwards. UpdateCheckTask sets it to the same value
     * again.
     */
    public static String charsetName = "CP1252";
    /**
     * Rows of the video list with keys Id, Name, Icon, Time, Count, UrlNor and UrlHQ. FetchTask
     * appends to it, and ItemListAdapter and videoMenu read from it by position.
     */
    public static List<HashMap<String, String>> channelItems = new ArrayList<>();
    static String packageName;
    static Activity activity;
    private CheckBox hdCheckBox;
    private CheckBox folderCheckBox;
    private static LinearLayout emptyLayout;
    private static ProgressDialog progressDialog;
    /**
     * Starts at 160. onCreate replaces it with half the larger screen side: a 1080×1920 screen
     * gives 540, then 960 because halfHeight is larger. It picks the text-size band and the
     * itemCount cap.
     */
    protected static int dpi = 160;
    protected static int halfHeight = 215;
    public static ListView mainListView;
    static ListView cartoonListView;
    static HashMap<String, String> channelUrlMap = new HashMap<String, String>();
    /**
     * The three tab labels that tabAdapter shows. tabClickListener and buildItemList pick
     * behaviour by comparing these names, so renaming a tab changes which branch runs.
     */
    static String[] tabNames = new String[]{"Fav", "Best", "More Apps"};
    private TextView emptyText;
    private String currentCategory;
    static String[] emptyNames = new String[0];
    static String[] channelKeys2 = new String[0];
    static ChannelDatabase historyStore;
    /**
     * Static main-list adapter. uiHandler and the delete buttons in handleLink also refill it
     * through buildItemList(1).
     */
    static FilmListAdapter adapter;
    private FilmListAdapter videoListAdapter;
    private AdView adView;
    int columnCount;
    int rowCount;
    protected String selectedId;
    String categoryName;
    protected String adUnitId;
    /**
     * Created once in onCreate when TYPEADS is "ADMOB". onBackPressed shows it only if it has
     * finished loading.
     */
    InterstitialAd interstitialAd;
    SearchBar searchBar;
    String query;
    LinearLayout headerLayout;
    CheckBox selectAllBox;
    View listMainView;
    TextView titleView;
    /**
     * Row of cartoonListView that opened videoMenu. videoMenu's actions index channelItems with
     * it, so it must stay valid until an item is chosen.
     */
    int pendingPosition = -1;
    /**
     * Paths the server play menus pick by slot: action ids 4, 3, 2, 5, 6 and 7 read indexes 0 to
     * 5.
     */
    ArrayList<String> history = new ArrayList<String>();
    boolean isLoading = false;
    /**
     * Set by loadWeather to true from hour 6 through hour 18 local time, false otherwise.
     */
    boolean isActive = true;
    MultiDirectionSlidingDrawer drawer;
    TextView countView;
    PopupMenu playMenu = null;
    PopupMenu adStore = null;
    PopupMenu serverMenu3 = null;
    PopupMenu popupAd = null;
    PopupMenu footerAd = null;
    PopupMenu adHelper = null;
    /**
     * Together with the next three fields, chosen by onCreate from the dpi band.
     */
    float textSizeLarge = 16f;
    float subtitleTextSize = 16f;
    float bodyTextSize = 16f;
    float lineSpacing = 1f;
    TextView guideText;

    /**
     * Arrays of one entry, indexed by idValue from the intent's "Id" extra. Any Id other than 0
     * would index past their end.
     */
    String[] categoryIds = new String[]{"chanelfilms"};
    String[] categoryTitles = new String[]{"Chanel TV"};
    PopupMenu searchMenu = null;
    PopupMenu videoMenu = null;

    /**
     * Set to 20 on the YouTube search path and to 10 on the channel-list path.
     */
    int pageSize = 20;
    /**
     * Pages the main channel list. The background step only pauses; the adapter limit is raised
     * and the list is refreshed on the UI thread in onPostExecute.
     */
    private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the UI thread. The only work is the short pause in loadMore.
         */
        @Override
        protected Void doInBackground(final Void... params) {

            return loadMore();
        }

        @Override
        protected void onPostExecute(final Void result) {

            // Shows ten more rows. For example, 20 visible rows become a limit of 30. The paging
            // listener in onCreate starts this task only while getCount() is below the full item
            // count.
            adapter.setLimit(adapter.getCount() + 10);
            adapter.notifyDataSetChanged();
            ((SwipeableListView) mainListView).a();

            super.onPostExecute(result);
        }

        /**
         * Waits briefly; onPostExecute then shows ten more rows of the channel list.
         */
        private Void loadMore() {

            // A cancelled task skips the pause. AsyncTask then calls onCancelled instead of
            // onPostExecute, so the limit is not raised.
            if (!isCancelled()) {

                try {
                    Thread.sleep(250);
                } catch (final InterruptedException e) {
                }
            }

            return null;
        }

        @Override
        protected void onCancelled() {

            ((SwipeableListView) mainListView).a();
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and the no-title feature must be set before super.onCreate and setContentView.
        // requestWindowFeature throws if the content view already exists.
        this.setTheme(R.style.Theme_AppCompat_NoActionBar);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfilms);
        activity = this;
        appContext = this;
        packageName = getPackageName();

        // Configures the shared image loader before anything calls getInstance(). LIFO processing
        // loads the most recently requested images first. The disk cache holds 50 MB under
        // MD5-hashed file names, and only one size of each image is kept in memory.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        // Worked example: on a 720×1280 display, dpi = 360 and halfHeight = 640, so dpi becomes
        // 640 and falls in the top text band.
        Display display = getWindowManager().getDefaultDisplay();
        columnCount = 1 * display.getWidth();
        rowCount = 1 * display.getHeight();
        dpi = columnCount / 2;
        halfHeight = rowCount / 2;
        Log.d("ƯH",  dpi+"-"+halfHeight);
        if(dpi < halfHeight) dpi = halfHeight;
        // Message 10 reaches uiHandler after 500 ms. That handler skips dialog dismissal for 10
        // and has no other branch for it, so the message has no visible effect.
        Message msgs = new Message();
        msgs.what = 10;
        uiHandler.sendMessageDelayed(msgs, 500);
        // Every part of this class, including UpdateCheckTask and MenuFragment, uses the same
        // preferences file, named packageName + "_preferences".
        SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);

        if (isNetworkAvailable()) {
            // A missing LOADTIMEMORE (written by the sync) reads as 0, so a first run always counts as stale. Both
            // branches post message 7; they differ only in whether the update task is started.
            long time = preferences.getLong("LOADTIMEMORE", 0);
            // reload the app list when the last load is older than three minutes
            if ((System.currentTimeMillis() - time) > 180000L) {
                // The update task runs in the background, while message 7 fills the list right
                // away from whatever the channel table already holds. The task later posts 9 or 7
                // to refresh the list again.
                new UpdateCheckTask().execute();
                Message loadMsg = new Message();
                loadMsg.what = 7;
                uiHandler.sendMessage(loadMsg);
            } else {
                Message loadMsg = new Message();
                loadMsg.what = 7;
                uiHandler.sendMessage(loadMsg);
            }
        } else {
            // Without a network, the alert is shown and message 7 still fills the list from stored
            // rows.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check Your Internet Conection. Thanks you!")
                    .setCancelable(false)
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Message loadMsg = new Message();
            loadMsg.what = 7;
            uiHandler.sendMessage(loadMsg);
        }

        // The bands leave gaps. With dpi exactly 500, none of the four tests matches, so the
        // defaults of 16f and a spacing of 1f stay. dpi 960 takes the first band and dpi 200 the
        // third.
        if (dpi > 500) {
            textSizeLarge = 55f;
            subtitleTextSize = 45f;
            bodyTextSize = 35f;
            lineSpacing = 1f;
        }
        if (dpi > 250 && dpi < 500) {
            textSizeLarge = 55f;
            subtitleTextSize = 45f;
            bodyTextSize = 35f;
            lineSpacing = .7f;
        }
        if (dpi <= 250 && dpi > 170) {
            textSizeLarge = 45f;
            subtitleTextSize = 40f;
            bodyTextSize = 30f;
            lineSpacing = .5f;
        }

        if (dpi <= 170) {
            textSizeLarge = 20f;
            subtitleTextSize = 14f;
            bodyTextSize = 12f;
            lineSpacing = .36f;
        }

        appContext = this;
        int idValue = 0;
        // "Id" selects the category. "NOTIFY" stores the "idcat" extra as NOTIFYID, which
        // UpdateCheckTask reads as installedVersion, so notifications for that version stop being
        // posted.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Id")) {
                categoryName = extras.getString("Name");
                idValue = extras.getInt("Id");
            }
            if (extras.containsKey("NOTIFY")) {
                int id = getIntent().getIntExtra("idcat", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("NOTIFYID", id);
                editor.commit();
            }
        }

        // Re-read from categoryTitles, and set again to "Chanel TV" further down in onCreate.
        categoryName = categoryTitles[idValue];
        emptyLayout = (LinearLayout) findViewById(R.id.progressBarL);
        emptyText = (TextView) findViewById(R.id.txtLoading);
        emptyText.setBackgroundColor(appContext.getResources().getColor(R.color.article_title));
        emptyText.setText(" Loading...");
        emptyLayout.setVisibility(View.VISIBLE);
        headerLayout = (LinearLayout) findViewById(R.id.CheckBox);

        searchBar = (SearchBar) findViewById(R.id.searchPlace);
        // FeedLogger only logs text changes, so typing alone never starts a search. Only the IME
        // search action below does.
        searchBar.listener = new FeedLogger();

        // The order of these tests matters. The YouTube tab needs CREATEACCOUNT = "OK". Otherwise
        // .html/.htm queries, and http links containing the checked site name, open the web screen
        // first. Other http, rtmp, mms or rtsp text goes to the player, "sop:" goes to the player
        // with extra ids, and anything else searches the channel table.
        searchBar.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("FEED1", exampleView.getText().toString());
                    query = exampleView.getText().toString();
                    if (tabNames[index].equalsIgnoreCase("YouTube")) {
                        String s4 = CartoonsActivity.this.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE).getString("CREATEACCOUNT", "NO");
                        if (s4.equals("OK")) {
                            // This dialog stays open until loadWeather posts 0 or 1 to uiHandler,
                            // which dismisses it.
                            progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                    , appContext.getResources()
                                    .getString(
                                            R.string.loading), true);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    loadWeather();
                                }
                            }.start();


                        } else {
                            showIptvDialog();

                        }
                    } else {
                        // This test comes before the general http test, so an http link ending in
                        // .html opens the web screen rather than the player.
                        if ((query.contains("xvideos") && (query.startsWith("http"))) || query.endsWith(".html") || query.endsWith(".htm")) {
                            Intent intent = new Intent(CartoonsActivity.this, GuiaWebActivity.class);
                            intent.putExtra("path", query);
                            intent.putExtra("type", "List");
                            CartoonsActivity.this.startActivity(intent);
                        } else {
                            if (query.startsWith("http") || query.startsWith("rtmp") || query.startsWith("mms") || query.startsWith("rtsp")) {
                                Intent intent3 = new Intent(CartoonsActivity.this, PlayFlashRtmpActivity.class);
                                intent3.putExtra("path", query);
                                intent3.putExtra("title", "URL");
                                intent3.putExtra("type", "URL");
                                CartoonsActivity.this.startActivity(intent3);
                            } else {
                                if (query.startsWith("sop:")) {

                                    Intent intent = new Intent(CartoonsActivity.this, PlayFlashRtmpActivity.class);
                                    intent.putExtra("path", query);
                                    intent.putExtra("type", "URL");
                                    intent.putExtra("title", "TV");
                                    intent.putExtra("idcat", index);
                                    intent.putExtra("idchanel", "100");
                                    startActivity(intent);
                                } else {
                                    // Static progressDialog: the next uiHandler message other than
                                    // 10 closes it, whether it comes from UpdateCheckTask or from
                                    // ReloadTask through listHandler.
                                    progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                            , appContext.getResources()
                                            .getString(
                                                    R.string.loading), true);
                                    progressDialog.show();
                                    // With fewer than 10 loaded items the full update task runs.
                                    // Otherwise ReloadTask searches query, and it does nothing
                                    // for an empty string.
                                    if (adapter.getItems().size() < 10) {
                                        new UpdateCheckTask().execute();
                                    } else {
                                        new ReloadTask().execute();
                                    }
                                }
                            }

                        }
                    }
                    // After any search action the keyboard and the checkbox header are hidden.
                    // Returning true consumes the action so the IME does not handle it again.
                    InputMethodManager inputManager = (InputMethodManager)
                            CartoonsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(exampleView.getWindowToken(), 0);
                    headerLayout.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }

            }
        });

        searchBar.searchField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        searchBar.searchField.setHint("search video on YouTube");
        searchBar.setVisibility(View.GONE);
        guideText = (TextView) findViewById(R.id.guide);
        guideText.setText("Please Download My App and RATE 5*****. Thank!");
        guideText.setVisibility(View.VISIBLE);
        // The first and third files include the category id, so each category keeps separate
        // counts. Playviewed.db and Chanelstvnewappsplay.db are shared.
        chanelDatabase = new ViewedDatabase(appContext, categoryIds[idValue] + "Filmview.db");
        historyStore = new ChannelDatabase(appContext, "Playviewed.db");
        favoriteStore = new VideoViewedDatabase(appContext, categoryIds[idValue] + "Filmvideoview.db");
        database = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
        // list_main is inflated but never attached to the window here. Its three checkboxes hold
        // the LOADFIRST choice.
        listMainView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_main, null);
        selectAllBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxTV);
        hdCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxPlay);
        folderCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxFolder);

        // The three boxes act as one choice. Checking this box unchecks the other two, which fires
        // their listeners, and they write PLAY and FOLDER first. This listener commits last, so
        // LIVETV is the value that stays. A box that is already unchecked fires no listener.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    hdCheckBox.setChecked(false);
                    folderCheckBox.setChecked(false);
                    selectAllBox.setChecked(true);
                }
                hdCheckBox.invalidate();
                folderCheckBox.invalidate();
                SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("LOADFIRST", "LIVETV");
                editor.commit();
            }
        });

        hdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    hdCheckBox.setChecked(true);
                    folderCheckBox.setChecked(false);
                    selectAllBox.setChecked(false);
                }
                selectAllBox.invalidate();
                folderCheckBox.invalidate();
                SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("LOADFIRST", "PLAY");
                editor.commit();
            }
        });
        folderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    hdCheckBox.setChecked(false);
                    folderCheckBox.setChecked(true);
                    selectAllBox.setChecked(false);
                }
                selectAllBox.invalidate();
                hdCheckBox.invalidate();
                SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("LOADFIRST", "FOLDER");
                editor.commit();
            }
        });
        packageName = appContext.getPackageName();
        // The default "FUNNY" matches no box, so on a first run none is checked. Checking a box
        // fires its listener, which writes back the same value.
        String preferenceSTR =  preferences.getString("LOADFIRST", "FUNNY");
        if (preferenceSTR.equalsIgnoreCase("LIVETV")) {
            selectAllBox.setChecked(true);
        }
        if (preferenceSTR.equalsIgnoreCase("PLAY")) {
            hdCheckBox.setChecked(true);
        }
        if (preferenceSTR.equalsIgnoreCase("FOLDER")) {
            folderCheckBox.setChecked(true);
        }



        // Keeps the soft keyboard closed on launch, even though the search field exists.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Ad unit ids are stored encoded. decodeText returns its input unchanged if decoding
        // throws.
        String admobStr = appContext.getString(R.string.keyadg1);
        currentCategory = appContext.getString(R.string.keyadintg3);
        // The banner is built only when TYPEADS equals "ADMOB". UpdateCheckTask writes that key
        // for the "updatetypeads" action, and the default "ADMOBNO" means no ads.
        String s10 = preferences.getString("TYPEADS", "ADMOBNO");
        if (s10.equalsIgnoreCase("ADMOB")) {
            adView = new AdView(appContext);
            try {
                adView.setAdUnitId(decodeText(admobStr));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    // After a failed banner load, message 11 is posted to adHandler 15000 ms (15
                    // s) later, with adUnitId already set.
                    adUnitId = getString(R.string.keyadg2);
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

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(layoutParams);
            RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adview);
            adViewLayout.removeAllViews();
            adViewLayout.addView(adView);
            // The load request is sent before the listener is attached. Events raised after that
            // point still reach the listener.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(appContext);
                interstitialAd.setAdUnitId(currentCategory);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new InterstitialAdListener(appContext) {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);
                    }
                });
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

        // The tab strip. tabAdapter draws the labels, and tabClickListener reacts to taps.
        final LinearListView listView = (LinearListView) findViewById(R.id.horizontal_list);
        listView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_holo_dark));
        listView.a(getResources().getDimensionPixelSize(R.dimen.padding_medium));
        listView.a(tabAdapter);
        listView.a(tabClickListener);
        clickCount = 0;
        /**
         * Create Control sliding menu
         */
        // configure the SlidingMenu
        slidingMenu = new SlidingMenu(appContext);
        slidingMenu.b(1);
        slidingMenu.j();
        slidingMenu.c(R.drawable.shadow);
        slidingMenu.i();
        slidingMenu.a(0.35f);
        slidingMenu.a(activity, 1);
        slidingMenu.a(R.layout.menu_frame);
        // Puts the menu list into the sliding menu's frame and adds the transaction to the back
        // stack.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, new MenuFragment(appContext))
                .addToBackStack(null)
                .commit();
        /**
         * Create Default ListView
         */
        index = 0;
        // index is 0, so the first tab is highlighted, while the rows come from buildItemList(1),
        // the "Best" rows plus the fixed entries.
        mainListView = ((ListView) findViewById(R.id.listschanel));
        adapter = new FilmListAdapter(null,this,buildItemList(1));
        mainListView.setAdapter(adapter);
        ((SwipeableListView) mainListView).a(new SwipeableListView.a_2() {

            @Override
            public void a() {

                // The paging callback starts LoadMoreTask only while rows are still hidden by the
                // adapter limit. Otherwise it calls the list's other callback method.
                if (adapter.getCount() < adapter.getItems().size()) {

                    new LoadMoreTask().execute();

                } else {

                    ((SwipeableListView) mainListView).b();
                }
            }
        });
        ((SwipeableListView) mainListView).a(new SwipeableListView.b() {

            @Override
            public void a(int position) {
            }
        });
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, final int position, long id) {
                TextView txt = (TextView) arg1.findViewById(R.id.text);
                countView = (TextView) arg1.findViewById(R.id.textview);
                // Both the id and the path are read from adapter.getItems() at the clicked
                // position, so the position must match the item list one-to-one.
                selectedId = (String) ((HashMap) adapter.getItems().get(position)).get("id");
                query = (String) txt.getText();
                clickCount = 0;
                selectedPath = (String) ((HashMap) adapter.getItems().get(position)).get("path");
                final SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                // The prompt appears while AGREE equals "no" in any letter case. Disagree stores
                // NO, which still matches, so the prompt returns on the next click. Agree stores
                // YES, after which items play directly. The statics selectedPath, query and
                // selectedId are set above before the dialog is built, because its callbacks
                // read them when the button is pressed.
                if (preferences.getString("AGREE", "No").equalsIgnoreCase("No")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setMessage("Please Download My App and RATE 5*****. Thank!")
                            .setCancelable(false)
                            .setPositiveButton("Agree(OK)", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("AGREE", "YES");
                                    editor.commit();
                                    String path = null;
                                    try {
                                        path = decodeText(selectedPath);
                                        Log.d("SELECT", path);
                                        if (path.startsWith("go://")) {
                                            handleLink(path);
                                        } else {
                                            path = decodeText(selectedPath);
                                            Intent intent1 = new Intent(appContext, PlayFlashRtmpActivity.class);
                                            intent1.putExtra("path", path);
                                            intent1.putExtra("title", query);
                                            intent1.putExtra("idyoutube", "200");
                                            intent1.putExtra("type", "VIDEOS");
                                            intent1.putExtra("idchannel", selectedId);
                                            intent1.putExtra("icon", "");
                                            intent1.putExtra("time", "200");
                                            CartoonsActivity.this.startActivity(intent1);
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    builder.setNegativeButton("Disagree(No)", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("AGREE", "NO");
                            editor.commit();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // After AGREE is YES, the same routing as the Agree button runs with no
                    // prompt.
                    String path = null;
                    try {
                        path = decodeText(selectedPath);
                        if (path.startsWith("go://")) {
                            handleLink(path);
                        } else {
                            Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
                            intent.putExtra("path", decodeText(selectedPath));
                            intent.putExtra("title", query);
                            intent.putExtra("idyoutube", "200");
                            intent.putExtra("type", "VIDEOS");
                            intent.putExtra("icon", "");
                            intent.putExtra("idchannel", selectedId);
                            intent.putExtra("time", "200");
                            startActivity(intent);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }


            }

        });

        // Second list, inside the drawer. Each pull-to-load callback starts a new FetchTask.
        cartoonListView = (ListView) findViewById(R.id.listvideo);
        ((SwipeableListView) cartoonListView).a(new SwipeableListView.a_2() {

            @Override
            public void a() {
                new FetchTask().execute();
            }
        });
        cartoonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                if (tabNames[index] == "YouTube") {
                    Log.d("WeatherForecast", "Temp2 is " + channelItems.get(position).get("UrlHQ")
                            + " -- " + channelItems.get(position).get("UrlNor"));
                    pendingPosition = position;
                    videoMenu.show(view);
                    countView = (TextView) view.findViewById(R.id.textview);

                } else {
                    // Outside the YouTube tab, rows come from fallbackAdapter, which
                    // searchDatabase fills.
                    HashMap<String, String> map = fallbackAdapter.getItems().get(position);
                    // parsed only as a check: a non-numeric id throws here
                    Integer.parseInt(map.get("id"));
                    TextView txt = (TextView) view.findViewById(R.id.text);
                    countView = (TextView) view.findViewById(R.id.textview);
                    query = (String) txt.getText();
                    clickCount = 0;
                    selectedPath = map.get("path");
                    selectedId = map.get("id");
                    SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                    if (preferences.getString("AGREE", "No").equalsIgnoreCase("No")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                        builder.setMessage("Please Download My App and RATE 5*****. Thank!")
                                .setCancelable(false)
                                .setPositiveButton("Agree(OK)", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("AGREE", "YES");
                                        editor.commit();
                                        Intent intent1 = new Intent(appContext, PlayFlashRtmpActivity.class);
                                        try {
                                            intent1.putExtra("path", decodeText(selectedPath));
                                            intent1.putExtra("title", query);
                                            intent1.putExtra("idyoutube", "200");
                                            intent1.putExtra("type", "VIDEOS");
                                            intent1.putExtra("icon", "");
                                            intent1.putExtra("idchannel", selectedId);
                                            intent1.putExtra("time", "200");
                                            CartoonsActivity.this.startActivity(intent1);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        builder.setNegativeButton("Disagree(No)", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("AGREE", "NO");
                                editor.commit();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // A single IOException catch is enough here, because
                        // UnsupportedEncodingException is a subclass of IOException.
                        Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
                        try {
                            intent.putExtra("path", decodeText(selectedPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("title", query);
                        intent.putExtra("idyoutube", "200");
                        intent.putExtra("type", "VIDEOS");
                        intent.putExtra("icon", "");
                        intent.putExtra("idchannel", selectedId);
                        intent.putExtra("time", "200");
                        startActivity(intent);
                    }
                }
            }
        });
        ((SwipeableListView) cartoonListView).a(new SwipeableListView.b() {

            @Override
            public void a(int position) {
                if (tabNames[index] == "YouTube") {
                    Log.d("WeatherForecast", "Temp2 is " + channelItems.get(position).get("UrlHQ")
                            + " -- " + channelItems.get(position).get("UrlNor"));

                    // getHeight() of the loaded record serves as the stored view count. The next
                    // line writes it back plus one.
                    int views = chanelDatabase.loadViewed(clickCount).getHeight();
                    chanelDatabase.updateView(clickCount, views + 1);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(position).get("Id")).getCount();
                    if (viewsfavorite == 0)
                        favoriteStore.addVideo(channelItems.get(position).get("Id"), viewsfavorite + 1);
                    else
                        favoriteStore.updateView(channelItems.get(position).get("Id"), viewsfavorite + 1);
                    ((ItemListAdapter) ((HeaderViewListAdapter) cartoonListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    Intent intent = new Intent(CartoonsActivity.this, VideoSongPlayerActivity.class);
                    intent.putExtra("path", channelItems.get(position).get("UrlHQ"));
                    intent.putExtra("path2", channelItems.get(position).get("UrlHQ"));
                    intent.putExtra("title", channelItems.get(position).get("Name"));
                    intent.putExtra("icon", channelItems.get(position).get("Icon"));
                    intent.putExtra("idyoutube", channelItems.get(position).get("Id"));
                    intent.putExtra("type", "YOUTUBE");
                    startActivity(intent);
                    if (countView != null)
                        countView.setText(String.valueOf(views + 1));
                }

            }

        });
        // These drawer listeners only log state changes.
        drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
        //Register some of the event listeners.
        drawer.a(new MultiDirectionSlidingDrawer.c() {

            @Override
            public void a() {
                Log.d("BACKGROUND", "OPEN");
            }
        });


        drawer.a(new MultiDirectionSlidingDrawer.d() {
            @Override
            public void a() {

                Log.d("BACKGROUND", "START");
            }

            @Override
            public void b() {
                Log.d("BACKGROUND", "END");
            }
        });
        titleView = (TextView) findViewById(R.id.title);
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.c();
            }
        });


        /**
         * Create Text and icon for Menu
         */
        categoryName = "Chanel TV";
        // Seven popup menus share the same ActionItem objects. They differ only in how many server
        // items they hold: playMenu has one ("Play"), then adStore 2, serverMenu3 3, popupAd 4,
        // footerAd 5 and adHelper 6.
        searchMenu = new PopupMenu(this);
        playMenu = new PopupMenu(this);
        adStore = new PopupMenu(this);
        serverMenu3 = new PopupMenu(this);
        popupAd = new PopupMenu(this);
        footerAd = new PopupMenu(this);
        adHelper = new PopupMenu(this);
        ActionItem itemPlay1 = new ActionItem(4, "Play Server 1", getResources().getDrawable(R.drawable.play48));

        ActionItem itemPlay2 = new ActionItem(3, "Play Server 2", getResources().getDrawable(R.drawable.play48));

        ActionItem itemPlay3 = new ActionItem(2, "Play Server 3", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore3 = new ActionItem(5, "Play Server 4", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore4 = new ActionItem(6, "Play Server 5", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore5 = new ActionItem(7, "Play Server 6", getResources().getDrawable(R.drawable.play48));

        // This item shares action id 4 with "Play Server 1". playMenu's listener plays the current
        // selectedPath for it, while the other menus read history slot 0.
        ActionItem adItemPlay = new ActionItem(4, "Play", getResources().getDrawable(R.drawable.play48));
        playMenu.addItem(adItemPlay);
        adStore.addItem(itemPlay1);
        adStore.addItem(itemPlay2);

        serverMenu3.addItem(itemPlay1);
        serverMenu3.addItem(itemPlay2);
        serverMenu3.addItem(itemPlay3);

        popupAd.addItem(itemPlay1);
        popupAd.addItem(itemPlay2);
        popupAd.addItem(itemPlay3);
        popupAd.addItem(adItemStore3);

        footerAd.addItem(itemPlay1);
        footerAd.addItem(itemPlay2);
        footerAd.addItem(itemPlay3);
        footerAd.addItem(adItemStore3);
        footerAd.addItem(adItemStore4);

        adHelper.addItem(itemPlay1);
        adHelper.addItem(itemPlay2);
        adHelper.addItem(itemPlay3);
        adHelper.addItem(adItemStore3);
        adHelper.addItem(adItemStore4);
        adHelper.addItem(adItemStore5);
        // Action ids map to history slots as 4→0, 3→1, 2→2, 5→3, 6→4 and 7→5. In this menu, id 4
        // plays the current selectedPath without taking it from history. history must hold at least
        // as many entries as the shown menu has items, or get throws IndexOutOfBoundsException.
        playMenu.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    playCurrentItem();

                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        playMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
        /*adStore*/
        adStore.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    selectedPath = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        adStore.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
/*menu3*/
        serverMenu3.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    selectedPath = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        serverMenu3.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
               /*popADsetActionListener*/
        popupAd.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    selectedPath = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        popupAd.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
        /*footerADsetActionListener*/
        footerAd.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    selectedPath = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        footerAd.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
        /*adHelperMenusetActionListener*/
        adHelper.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    selectedPath = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        selectedPath = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            selectedPath = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                selectedPath = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    selectedPath = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        selectedPath = history.get(5);
                                        playCurrentItem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        adHelper.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
        // Only the id 4 item is added to this menu. Its listener also handles ids 2, 3, 5 and 6.
        searchMenu.addItem(itemPlay1);
        searchMenu.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                searchMenu.getItem(pos);
                // Action 6 opens a web search for query. Actions 2 and 3 append a suffix to
                // query and play on a background thread, behind a progress dialog. Actions 4 and
                // 5 bump the view count for clickCount. URLEncoder.encode without a charset uses
                // the platform default, which is UTF-8 on Android.
                if (actionId == 6) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(query)));
                    startActivity(browserIntent);
                } else {
                    if (actionId == 2) {
                        String id = query;
                        // The suffix is stored back into query, so later reads of query see
                        // the extended text.
                        id = id + " karaoke";
                        query = id;
                        // The dialog is closed by the next uiHandler message other than 10.
                        progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                , appContext.getResources()
                                .getString(
                                        R.string.loading), true);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                playCurrentItem();
                            }
                        }.start();
                    } else {
                        if (actionId == 3) {
                            String id = query;
                            id = id + " lyrics";
                            query = id;
                            progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                    , appContext.getResources()
                                    .getString(
                                            R.string.loading), true);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    playCurrentItem();
                                }
                            }.start();
                        } else if (actionId == 4) {
                            // Adds one to the counter for clickCount and shows the new value in
                            // the last tapped row's count view.
                            int views = chanelDatabase.loadViewed(clickCount).getHeight();
                            chanelDatabase.updateView(clickCount, views + 1);
                            countView.setText(String.valueOf(views + 1));
                            if (channelUrlMap.get(channelKeys2[clickCount - 1]).length() < 5) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CartoonsActivity.this);
                                builder.setMessage("Không xem được kênh này!")
                                        .setCancelable(false)
                                        .setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } else if (actionId == 5) {
                            int views = chanelDatabase.loadViewed(clickCount).getHeight();
                            chanelDatabase.updateView(clickCount, views + 1);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://m.youtube.com/results?search_query=" + URLEncoder.encode(query)));
                            startActivity(browserIntent);
                            countView.setText(String.valueOf(views + 1));
                        }
                    }
                }
            }
        });
        searchMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });
        // Only the "Play" item (action 4) is added to this menu, so that is the action its own
        // item produces.
        videoMenu = new PopupMenu(CartoonsActivity.this);
        ActionItem playVideoItem = new ActionItem(4, getResources().getString(R.string.play),
                getResources().getDrawable(R.drawable.play48));
        new ActionItem(5, getResources().getString(R.string.youtubeplay),
                getResources().getDrawable(R.drawable.youtube32));
        videoMenu.addItem(playVideoItem);
        videoMenu.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                // Opens the YouTube player with the video Id as both path and id. It then records
                // plays in favoriteStore: a first play inserts a count of 1, a later one writes
                // count + 1.
                if (actionId == 4) {
                    Intent intent = new Intent(CartoonsActivity.this, VideoYouTubePlayerActivity.class);

                    intent.putExtra("path", channelItems.get(pendingPosition).get("Id"));
                    intent.putExtra("title", channelItems.get(pendingPosition).get("Name"));
                    intent.putExtra("id", channelItems.get(pendingPosition).get("Id"));
                    intent.putExtra("time", channelItems.get(pendingPosition).get("Time"));
                    intent.putExtra("icon", channelItems.get(pendingPosition).get("Icon"));
                    intent.putExtra("type", "YOUTUBE");
                    CartoonsActivity.this.startActivity(intent);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(pendingPosition).get("Id")).getCount();
                    if (viewsfavorite == 0)
                        favoriteStore.addVideo(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    else
                        favoriteStore.updateView(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    ((ItemListAdapter) ((HeaderViewListAdapter) cartoonListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    if(countView != null)
                        countView.setText(String.valueOf(viewsfavorite + 1));
                } else if (actionId == 5) {
                    int views = chanelDatabase.loadViewed(clickCount).getHeight();
                    chanelDatabase.updateView(clickCount, views + 1);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse("vnd.youtube://" + channelItems.get(pendingPosition).get("Id")));
                    CartoonsActivity.this.startActivity(intent);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(pendingPosition).get("Id")).getCount();
                    if (viewsfavorite == 0)
                        favoriteStore.addVideo(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    else
                        favoriteStore.updateView(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    if (countView != null)
                        countView.setText(String.valueOf(views + 1));
                    ((ItemListAdapter) ((HeaderViewListAdapter) cartoonListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }
        });
        videoMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });

        // The screen finishes set up for the channel list: URL hint, page size 10 and an empty
        // query. inputHandler shows the search bar 6000 ms later.
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("Please Download My App and RATE 5*****. Thank!");
        searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
        pageSize = 10;
        query = "";
        inputHandler.sendEmptyMessageDelayed(0, 6000);
    }

    /**
     * Searches the channel table in the background. searchDatabase replaces fallbackAdapter, and
     * onPostExecute asks listHandler to put that adapter into the drawer list.
     */
    private final class ReloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(final Void... params) {

            // No search is made for an empty query or a cancelled task, but onPostExecute still
            // schedules the list refresh.
            if (!isCancelled() && query.length() > 0) {
                searchDatabase(CartoonsActivity.this, query);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Dropping queued refreshes first means searches that end close together lead to a
            // single list swap 200 ms after the last one.
            listHandler.removeMessages(0);
            listHandler.sendEmptyMessageDelayed(0, 200);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Search-bar listener that only logs each text change.
     */
    final class FeedLogger implements SearchListener {
        public FeedLogger() {

        }

        @Override
        public final void onSearchTextChanged(final String text) {

            Log.d("FEED", text);
        }
    }

    protected RelativeLayout adContainer;
    public int pageOffset = 0;
    private String pendingQuery = "";
    static String[] emptyTabs = {};
    TextView selectedView;
    private FilmListAdapter fallbackAdapter;
    // Matches e-mail addresses.
    public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * Adapter for the tab strip. Item ids and items are just positions. getView colours the tab at
     * index and records its view as selectedView, so tabClickListener can recolour it on the next
     * tap.
     */
    private BaseAdapter tabAdapter = new BaseAdapter() {
        public final long getItemId(int id) {
            return id;
        }


        public final Object getItem(int id) {
            return id;
        }


        public final int getCount() {
            return tabNames.length;
        }


        public final View getView(int id, View view, ViewGroup root) {
            View currentView = view;
            // Rows are reused when the strip passes a view back. Otherwise list_item is inflated,
            // and its root must be a TextView because of the cast below.
            if (currentView == null)
                currentView = getLayoutInflater().inflate(R.layout.list_item, root, false);

            if (index == id) {
                if (selectedView != null) {
                    selectedView.setTextColor(appContext.getResources().getColor(R.color.green));
                }
                selectedView = (TextView) currentView;
                selectedView.setTextColor(appContext.getResources().getColor(R.color.green));
            }


            TextView txt6 = (TextView) currentView;

            txt6.setText(tabNames[id]);
            return currentView;
        }
    };

    /**
     * Tab taps. A new tab recolours the old view red and the new one green and stores the index.
     * The label then selects the behaviour: "More Apps" opens the MoreUrl page, and the final else
     * shows the channel hint and rebuilds rows with buildItemList(index).
     */
    LinearListView.c tabClickListener =
            new LinearListView.c() {
                public final void a(View view, int paramInt) {


                    clickCount = 0;

                    if (index != paramInt) {
                        if (selectedView != null) {
                            selectedView.setTextColor(appContext.getResources().getColor(R.color.red));
                        }
                        selectedView = (TextView) view;
                        selectedView.setTextColor(appContext.getResources().getColor(R.color.green));
                        index = paramInt;

                    }
                    // For "More Apps", index has already moved to 2 but the list is not rebuilt,
                    // so it keeps the previous tab's rows.
                    if (tabNames[paramInt].equalsIgnoreCase("More Apps")) {

                        SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                        String MoreUrl = appSettings.getString("MoreUrl", "http://moreapps.example");
                        Intent webActivity = new Intent(CartoonsActivity.this, GuiaWebActivity.class);
                        webActivity.putExtra("path", MoreUrl);
                        webActivity.putExtra("type", "List");
                        startActivity(webActivity);
                    } else if (tabNames[paramInt].equalsIgnoreCase("Guia TV")) {


                        // Starts the guide app by its explicit launcher component when the package
                        // is installed. Otherwise the store page for that package opens.
                        if (isPackageInstalled("vu.com.brasil.tvguide", appContext)) {
                            Intent launchIntent = new Intent("android.intent.action.MAIN");
                            launchIntent.setComponent(ComponentName.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
                            launchIntent.addCategory("android.intent.category.LAUNCHER");
                            startActivity(launchIntent);

                        } else {
                            final String appPackageName = "vu.com.brasil.tvguide";
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + appPackageName));
                            startActivity(intent);

                        }
                    } else if (tabNames[paramInt].equalsIgnoreCase("YOUTUBE")) {


                        guideText.setVisibility(View.VISIBLE);
                        guideText.setText("Please Download My App and RATE 5*****. Thank!");
                        searchBar.searchField.setHint("search video on YouTube");
                        pageSize = 20;

                        SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                        String createAccount = appSettings.getString("CREATEACCOUNT", "NO");
                        if (!createAccount.equals("OK")) {


                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("You can only done after creating an account.")
                                    .setCancelable(false)
                                    .setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            CartoonsActivity.createAccount();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();

                        } else {
                            // With an account, the main list shows playback history from
                            // buildHistoryItems instead of channel rows.
                            adapter.setItems(buildHistoryItems(CartoonsActivity.this));
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        guideText.setVisibility(View.VISIBLE);
                        guideText.setText("Please Download My App and RATE 5*****. Thank!");
                        searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
                        pageSize = 10;

                        adapter.setItems(buildItemList(index));
                        adapter.notifyDataSetChanged();
                    }
                    index = paramInt;

                }
            };

    /**
     * Runs on the UI thread after ReloadTask. It shows fallbackAdapter in the drawer list, brings
     * the drawer to the front, and then posts 0 to uiHandler, whose only effect for 0 is closing
     * the loading dialog.
     */
    private Handler listHandler = new Handler() {


        public final void handleMessage(Message msg) {
            cartoonListView.setAdapter(fallbackAdapter);

            if (!drawer.e()) {
                drawer.d();
                drawer.bringToFront();
            }

            Message move = new Message();
            move.what = 0;
            uiHandler.sendMessageDelayed(move, (200));


        }
    };


    /**
     * Runs 6000 ms after onCreate. It reveals the search bar and keeps the keyboard closed, so the
     * field does not grab focus on launch.
     */
    private Handler inputHandler = new Handler() {


        public final void handleMessage(Message msg) {
            searchBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
    };

    /*
       Handler that loads the banner ad (what == 11) or shows the connection alert (what == 8)
    */

    private final Handler adHandler = new Handler() {


        // Message 11 rebuilds the banner from scratch. Message 8 shows a connection alert. Any
        // other message is ignored.
        public final void handleMessage(Message msg) {

            if (msg.what == 11) {

                SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                // Unit id set by a failed load, else from stored preferences, falling back to the
                // bundled string resource.
                if (adUnitId == null)
                    adUnitId = appSettings.getString("ADSID", appContext.getString(R.string.keyadg1));
                String adsId2 = appSettings.getString("ADSID2", appContext.getString(R.string.keyadintg1));

                // Create an ad.
                adView = new AdView(appContext);
                adView.setAdUnitId(adUnitId);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                // Each failure switches to the keyadg2 unit and posts 11 again after 15 s. Retries
                // go on until a load succeeds or onDestroy clears this handler's queue.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adUnitId = getString(R.string.keyadg2);
                        Message show = new Message();
                        show.what = 11;
                        adHandler.sendMessageDelayed(show, (15000));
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
                // The new banner replaces whatever the adview container held, including the one
                // added in onCreate.
                adContainer = (RelativeLayout) findViewById(R.id.adview);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                Log.d("HANDLER", "Temp is ");
            } else if (msg.what == 8) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);

                // set dialog message
                alertDialogBuilder
                        .setMessage("Por favor verifique sua conex\u00e3o a internet. te agradece!")
                        .setCancelable(false)
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        }
    };

	/**
	 * Public Downloads directory. Every download destination in this class is its URI followed by
	 * a file name.
	 */
	static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	static DownloadManager downloadManager;
	/**
	 * Id of the most recent enqueue. Both receivers ignore completion broadcasts for any other id,
	 * so starting a second download means the first one's completion is ignored.
	 */
	static long downloadId;
	static boolean downloading = false;
	/**
	 * True while iptvDownloadReceiver should be registered. The enqueue paths set it and the
	 * receiver clears it. onBackPressed unregisters only when it is true.
	 */
	static boolean downloadPending = false;
	static Uri downloadUri;
    /**
     * Set by buildItemList according to the dpi band. It is capped at 80 only when dpi ≤ 100.
     */
    private static int itemCount;
		@Override
		public void onStart() {
			super.onStart();
		}
		
		 /**
		  * Returns true as soon as a WIFI or MOBILE network is both connected and available. A
		  * null ConnectivityManager, or no matching network, returns false.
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
					// Kept in a field because the dialog's OK button reads it later, after this
					// method has returned.
					installUrl = packname.replace("installapp://", "");
					if (isPackageInstalled(packname.split("=")[1], appContext)) {
						url = "go://" + packname.split("installapp://")[1];
						continue;

					} else {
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
					builder.setNeutralButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
											File fdelete = new File(selectedPath.replace("openiptv://", ""));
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
				if (path.startsWith("addlink")) {
					showIptvDialog();
					return;
				}
				if (path.startsWith("iptv")) {

					url = path.replace("iptv://", "");
					DownloadManager.Request request = null;
					request = new DownloadManager.Request(
							Uri.parse(url));
					if (Build.VERSION.SDK_INT >= 11) {
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					String[] array = url.split("/");
					downloadUri = Uri.parse(downloadDir.toURI() + array[array.length - 1]);
					request.setDestinationUri(downloadUri);
					appContext.registerReceiver(iptvDownloadReceiver,
							new IntentFilter(
									DownloadManager.ACTION_DOWNLOAD_COMPLETE));
					downloadManager = (DownloadManager) appContext
							.getSystemService(DOWNLOAD_SERVICE);
						Toast.makeText(appContext,
								"DOWNLOAD Starting...",
								Toast.LENGTH_LONG).show();
					downloadId = downloadManager.enqueue(request);
					downloading = true;
					downloadPending = true;
					return;
				}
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
				// The package name is the text after the first "=". If it is not installed the
				// store link opens. If it is installed, its launch intent starts.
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
				// A package with no launch intent is ignored rather than started.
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

				if (path.startsWith("geturltv://")) {
					Intent intent = new Intent(this, GuiaWebActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("type",
							"List");
					startActivity(intent);
					return;
				}
				// If the APK already sits in Downloads, it opens straight in the installer.
				// Otherwise a download starts, with apkDownloadReceiver registered on the
				// application context. downloadPending is not set here, so onBackPressed leaves
				// that receiver alone.
				if (path.endsWith(".apk")) {
					String[] array = path.split("/");
					String name = array[array.length - 1];
					File apk = new File(downloadDir, name);
					if (!apk.exists()) {
						getApplicationContext().registerReceiver(apkDownloadReceiver,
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
				// This check comes after the scheme tests, so any remaining path containing "face"
				// anywhere goes to openFacebookLink. For example, ".../interface.html" goes there
				// too.
				if (path.contains("face")) {
					openFacebookLink(path);
					return;
				}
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
		 * getPackageInfo throws NameNotFoundException for a package that is not installed. That
		 * exception is what produces false.
		 */
		static boolean isPackageInstalled(String packagename,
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
		/**
		 * If the Facebook app's package exists, the link is wrapped in its in-app web URI.
		 * Otherwise the link opens as is. The static activity starts the intent, so onCreate must
		 * have run.
		 */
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
		 * Position 0 returns favourites only, with no fixed rows and no change to itemCount. Any
		 * other position starts from the visible rows, adds three fixed rows (plugin page,
		 * add-link, IPTV list page), then one row per local plugin file. The list from database is
		 * changed in place, so it must be mutable.
		 */
		public static List<HashMap<String, String>> buildItemList(int position) {
			int loop = 0;
			
			if (database == null) {
				database = new ChannelDatabase(appContext,"Chanelstvnewappsplay.db");
			}
			

			List<HashMap<String, String>> items = null;
			if(position == 0){
				items = database.getFavoriteMaps();
			}else{
				clickCount = 0;
				if (tabNames[position].equalsIgnoreCase("Best")) {
					items = database.getVisibleMaps();
				} else if (tabNames[position].equalsIgnoreCase("Name")) {
					items = database.getMapsSortedByDescription();
				} else {
					items = database.getVisibleMaps();
				}
					HashMap<String, String> map = new HashMap();
					map.put("link", "Plugin");
					map.put("res", "assets://plugintv.png");
					map.put("fav", String.valueOf(1));
					map.put("id", String.valueOf(100));
					map.put("dec", "Get Plugin");
					// decodeResponse returns "" if decoding throws, so this row's path may be
					// empty. decodeText then passes an empty path through when the row is tapped.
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
					
					List<String> plugins = FileUtils.listPlugins();
					if(plugins != null){
					int size = plugins.size();
					// Files whose names contain "pluginqapps" become plugin rows, and ".m3u" files
					// become openiptv rows with an absolute path under the app directory. Any
					// other file still adds a row whose map holds only "view". Row ids are loop +
					// 1, so the first file gets "1".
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
						 map.put(
							"view", "1");
					items.add(map);
					}
				}
				// With dpi between 101 and 170, no band matches and itemCount keeps its previous
				// value. For example, dpi 150 leaves it as it was.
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
		 * Turns up to historyLimit (20) played entries into row maps. link comes from getUrl, id
		 * from getVolume, dec from getTitle, view from getDuration, path from getPath and icon
		 * from getLabel.
		 */
		static List<HashMap<String, String>> buildHistoryItems(CartoonsActivity activity) {
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			ArrayList<PlaybackState> channels = historyStore.loadPlayed(activity.historyLimit);
			for (int i = 0; i < channels.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				PlaybackState channel = channels.get(i);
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
		/**
		 * Looks up selectedPath in historyStore and stores duration + 1 as its play count (0
		 * becomes 1, 5 becomes 6). It shows that count in countView, which must be non-null.
		 * Volume 20 opens the YouTube player and volume 10 the song player.
		 */
		public final void playCurrentItem() {
			PlaybackState item = historyStore.getChannelByLink(selectedPath);
			int play = item.getDuration();
			if (play == 0) {
				historyStore.updateViewByLink(selectedPath, 1);
			} else {
				historyStore.updateViewByLink(selectedPath, play + 1);
			}
			countView.setText(String.valueOf(play+1));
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
		 * Called on a worker thread. If search throws, pageLoader stays the empty VideoFeed
		 * created just before. More than one entry posts 1, otherwise 0, so exactly one result
		 * posts 0. uiHandler only closes the dialog for either value.
		 */
		public final void loadWeather() {
			Date date = new Date(System.currentTimeMillis());
			
			// Date.getHours uses the device's local time zone. The range is inclusive, so 18:59
			// still counts as active.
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
		// ------------------- Life Cycle

		@Override
		public void onPause() {

			super.onPause();
		}

		@Override
		protected void onDestroy() {
			adHandler.removeCallbacksAndMessages(null); // no banner retries once the screen is gone
			super.onDestroy();
		}

		@Override
		public void onResume() {

			super.onResume();
		}
    private String currentUrl;
    protected String installUrl;
    VideoFeed pageLoader = null;
    /**
     * Number of history rows buildHistoryItems asks historyStore for.
     */
    int historyLimit = 20;

    static String[] extraTabNames = new String[0];
    ArrayList<HashMap<String, String>> resultItems = new ArrayList<HashMap<String, String>>();
    boolean firstLoad = true;
    boolean busy = false;
    PopupMenu popupMenu = null;
    ArrayList<VideoEntry> drawerItems = new ArrayList<VideoEntry>();
    /**
     * Back always asks first, and super.onBackPressed is never called. The interstitial, if
     * loaded, is shown right after the dialog, so it appears above it. OK unregisters the IPTV
     * receiver only while downloadPending is true, then finishes.
     */
    @Override
    public void onBackPressed() {     
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?")
	    .setCancelable(false)
	    .setPositiveButton("OK",
	    		new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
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
	 * Uses the title text as the query. The loading dialog stays open until runSearch posts 0 or
	 * 1.
	 */
	public void searchClick(View view) {

	query=titleView.getText().toString();	
	LayoutInflater layoutInflater = (LayoutInflater) 
		this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Reassigns listMainView to a newly inflated popup layout.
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
	 * The same search-and-post steps as loadWeather, without the time-of-day flag. It runs on the
	 * thread started by searchClick.
	 */
	public final void runSearch() {
		Message msg = new Message();

		new YoutubeFeedClient();
		
		Log.d("WeatherForecast", "city_name is "+query);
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
	 * Static, and builds its dialog on appContext, so onCreate must have run. Only text starting
	 * with "http" is accepted. Anything else shows a toast and the dialog stays open.
	 */
	private static void showIptvDialog() {
			final Dialog dialog = new Dialog(appContext,
						R.style.Theme_Dialog_Translucent);
				
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.popupiptv);
				dialog.setTitle(null);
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
							if (Build.VERSION.SDK_INT >= 11) {
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(
										DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							}
							String data [] = urlDownload.split("/");
							String filename = data[data.length - 1];
							// playlists without an m3u extension are saved as .m3u8
							if (!filename.endsWith("m3u") && !filename.endsWith("m3u8")) {
								filename += ".m3u8";
							}
							
							downloadUri = Uri.parse(downloadDir.toURI()
									+ filename);
							
							request.setDestinationUri(downloadUri);
							// The receiver is registered before enqueue. downloadPending is set so
							// that onBackPressed can unregister it if the download is still
							// running.
							appContext.registerReceiver(iptvDownloadReceiver,
									new IntentFilter(
											DownloadManager.ACTION_DOWNLOAD_COMPLETE));
							downloadManager = (DownloadManager) appContext
							.getSystemService(Context.DOWNLOAD_SERVICE);
							// The literal 1 equals Toast.LENGTH_LONG.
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
	 * Encodes with charsetName, Base64-decodes, and builds a String in the same charset. Any
	 * exception returns the input unchanged. A null str throws inside the try, so null is
	 * returned.
	 */
	public static String decodeText(String str) throws UnsupportedEncodingException, IOException {
		try {
			return new String(Base64Codec.decode(str.getBytes(charsetName)),charsetName);
		} catch (Exception localException) {}
		return str;
	}
	
	/**
	 * Unlike decodeText, a failure logs an error and returns "", not the input.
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
	 * Only a non-empty query replaces fallbackAdapter. An empty one leaves the previous adapter,
	 * which may still be null.
	 */
	static void searchDatabase(CartoonsActivity activity, String query) {
		Log.d("SEARCH", query);
		if (query.length() > 0) {
			if (database == null) {
				database = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
			}
			activity.fallbackAdapter = new FilmListAdapter(null, activity,
					database.searchByDescription(query));
		}
	}
    
	
	  /**
	   * Adapter for the video rows in the static channelItems. There are two view types chosen by
	   * position parity, so recycled views come only from rows of the same parity. Holders cache
	   * the five child views.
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
	            return position % VIEW_TYPES;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent)
	        {
	       	getItemViewType(position);
	            final ItemViewHolder holder;
	            
	            if (convertView == null)
	            {
	                SwipeableHiddenView layout = (SwipeableHiddenView)
	                		inflater.inflate(R.layout.list_item_song_text_icon_text, null);
	                layout.a(swipeCallback);
	                holder = new ItemViewHolder();
	                
	                holder.countView=(TextView) layout.findViewById(R.id.textcount);
	    	        holder.timeView=(TextView) layout.findViewById(R.id.texttime);	
	    	        holder.ratingView=(TextView) layout.findViewById(R.id.textview);           
	    	        holder.nameView=(TextView) layout.findViewById(R.id.text);
	    	        holder.iconView=(ImageView) layout.findViewById(R.id.icon);

	                Log.i("WeatherForecast","add"+channelItems.get(position).get("Icon"));
	                layout.setTag(holder);
	                
	                convertView = layout; 
	            }
	            else
	            {
	                holder = (ItemViewHolder) (convertView).getTag();
	            }
	        	// The count shown in the rating field is the play count stored in favoriteStore
	        	// for this video Id, not the feed's Count.
	        	int rating = favoriteStore.loadVideo(channelItems.get(position).get("Id")).getCount();
	            
	            holder.countView.setText("Viewed: "+channelItems.get(position).get("Count"));
	            // Time must be a numeric string. A non-numeric value throws NumberFormatException
	            // while the row is drawn.
	            holder.timeView.setText("Time: "+TimeFormat.formatTime(Integer.parseInt(channelItems.get(position).get("Time"))));	       
		        holder.ratingView.setText(""+rating);
		        holder.nameView.setText(channelItems.get(position).get("Name"));
		        
	            // load icon
		        
	            final String iconName = channelItems.get(position).get("Icon");
	            
	            // The icon view is tagged with its URL. When a late load finishes, the callback
	            // finds the view by that tag, so an image meant for a row that has since been
	            // reused is dropped.
	            holder.iconView.setImageResource(R.drawable.placeholder);
	            holder.iconView.setTag(iconName);
	            
	            // get icon from icon loader
	            Drawable icon = iconLoader.load(iconName, new ImageLoader.Callback()
	            {
	                @Override
	                public void onLoaded(Drawable loadedIcon)
	                {
	                    ImageView foundIconView = (ImageView) cartoonListView.findViewWithTag(iconName);
	                    
	                    if (foundIconView != null)
	                    {
	                        foundIconView.setImageDrawable(loadedIcon);
	                    }
	                }
	            });
	            
	            holder.iconView.setImageDrawable(icon);
	        
	            return convertView;
	        }      
	    }

	
	/**
	 * Pull-to-load for the drawer list. The background step pauses 1 s, and on the YouTube tab it
	 * fetches the next page starting at channelItems.size() + 1. With 20 rows, the next request
	 * starts at 21. On other tabs it only raises fallbackAdapter's limit by 15.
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
	        	
	        	if (tabNames[index]=="YouTube" ) {
	            if (pageLoader != null) {
	            	
	            	Log.d("WeatherForecast","Temp fmt is ");
	    	    	if (channelItems == null) {
	    				
	    				channelItems = new ArrayList< HashMap<String, String>>();
	    			}
	            	if (drawerItems.size() > 0) {
	    				drawerItems.clear();
	    			}
	    			// Each fetched entry is copied into a new map and appended to channelItems, so
	    			// rows from earlier pages stay in the list.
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
	        		fallbackAdapter.setLimit(fallbackAdapter.getCount() + 15);
	        		fallbackAdapter.notifyDataSetChanged();
	            }
		       
	            ((SwipeableListView) cartoonListView).a();
	            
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
	 * Sliding-menu list with six entries at positions 0 to 5: rate, more apps, reload, plugin
	 * page, group link and add IPTV link. onListItemClick matches positions to these entries and
	 * then closes the menu if it is showing.
	 */
	public final static class MenuFragment extends ListFragment {
		private Context context;

		/**
		 * The framework needs a no-argument constructor to re-create the fragment. In that case
		 * onActivityCreated takes the context from getActivity().
		 */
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
								+ "_preferences", Context.MODE_PRIVATE);
				
			}
			
			adapter.add(new MenuEntry("Rate APP (5*:))", R.drawable.rate));
			adapter.add(new MenuEntry("MORE APPS", R.drawable.favorites64));
			adapter.add(new MenuEntry("RELOAD DATA", R.drawable.refresh60));
			adapter.add(new MenuEntry("PLUGIN", R.drawable.plugintv));
			adapter.add(new MenuEntry("JOIN TOTALPLAYER GROUP", R.drawable.add));
			adapter.add(new MenuEntry("ADD LINK IPTV", R.drawable.iptv));
		
			setListAdapter(adapter);
		}
		
		@Override
		public void onListItemClick(ListView listView, View view, int position,
				long id) {
			// The rate entry opens the store page for this app's own package name.
			if (position == 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="+CartoonsActivity.packageName));
                startActivity(intent);
			
			}else if (position == 6) {
	        	CartoonsActivity.clickCount = 0;
	        	SharedPreferences sharedPreferences2 = CartoonsActivity.activity.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
	     		SharedPreferences.Editor editor = sharedPreferences2.edit();  
	     						editor.putInt("LISTSTREAMID", 1);
	     						editor.commit();

	     						Message msg = new Message();
	     						msg.what = 7;
		                        uiHandler.sendMessageDelayed(msg, 100); 
	     		}else if (position == 7) {
		        	SharedPreferences sharedPreferences2 = CartoonsActivity.activity.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);

	     		SharedPreferences.Editor editor = sharedPreferences2.edit();  
	     		editor.putInt("LISTSTREAMID", 0);
	     		editor.commit();

	     		Message msg = new Message();
	     		msg.what = 7;
                uiHandler.sendMessageDelayed(msg, 100); 
			}else if (position == 4) {
	        	
	        	SharedPreferences sharedPreferences=CartoonsActivity.activity.getSharedPreferences(CartoonsActivity.packageName + "_preferences", Context.MODE_PRIVATE);
		    	String url = sharedPreferences.getString("FaceUrl","https://www.facebook.com/examplepage");

		    	openFacebookLink(url);
		    	Toast.makeText(appContext, "Please Wait ", Toast.LENGTH_LONG).show();

			}else if (position == 5) {
		    	
		    	showIptvDialog();
				
			}
			else if (position == 2) {
		    	
		    	// Reload shows the loading layout and asks refreshHandler, after 100 ms, to start
		    	// UpdateCheckTask. A later message 7 or 9 hides the layout again.
		    	emptyLayout.setVisibility(View.VISIBLE);
		    	Message msg = new Message();
					msg.what = 0;
					refreshHandler.sendMessageDelayed(msg, 100);
				
			}else if (position == 1) {
				// MoreUrl, PluginUrl and FaceUrl are preference keys with built-in defaults.
				// Stored values for them take precedence over those defaults.
				String url = CartoonsActivity.activity.getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE).getString("MoreUrl",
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
			
			if (slidingMenu != null && slidingMenu.g() )slidingMenu.f();
		}
		
	}
	
    // starts the update check whenever a message arrives
    private static Handler refreshHandler = new Handler()
    {  
        // Ignores the message contents. Every message starts a new UpdateCheckTask.
        @Override
		public void handleMessage(Message msg)
        {  
            new UpdateCheckTask().execute();
        }  
    };

	/**
	 * Built as the app name without spaces, then newVersion, then "-NEWVERSION.apk". For example,
	 * "My App" at version 42 gives "MyApp42-NEWVERSION.apk".
	 */
	public static String apkFileName;
	static HashMap<String, String> channelInfo = new HashMap<String, String>();
	public static String serverUrl;
	public static int versionCode;
	public static String adsConfig;
	static List<HashMap<String, String>> channelList = new ArrayList<HashMap<String, String>>();
	/**
	 * Update check. The reply is split on "vqrespart": [0] "ver:N", [1] download URL, [2] a
	 * package name checked before dialogs are shown, [3] action, [4] title, [5] body, [6] action
	 * argument, [7] optional catalogue. Results go to the preferences, the channel table,
	 * notifications and downloads, and onPostExecute then chooses a dialog.
	 */
	static final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
		private String action = "update";
		private String title = "UPDATE NEW VERSION";
		private String body = "There are new updates.You select the source download!";
		String changelog;
		int newVersion = 0;

		private String payload;
		private int installedVersion;
		private DefaultHttpClient httpClient = new DefaultHttpClient();
		private HttpGet checkRequest = null;
		private HttpGet fallbackRequest = null;
		String downloadUrl;
		String downloadUrl2;

		/**
		 * True only if the archive parses, carries signatures, has this app's package name, and
		 * its signature array equals the installed one, compared in order. Any other case gives
		 * false.
		 */
		private boolean hasInstalledSignature(File apk) {
			PackageManager pm = appContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				return Arrays.equals(installed.signatures, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/**
		 * Message 0 is posted 30 s ahead, so the loading dialog closes even if the request hangs.
		 */
		private String[] checkForUpdates() {
			Message msg = new Message();
			msg.what = 0;
			uiHandler.sendMessageDelayed(msg, 30000);
			String[] parts = null;
			packageName = appContext.getPackageName();
			for (int i = 0; i < ChanelViewedActivity.channelIdentifiers.length; i++) {
				channelInfo.put(ChanelViewedActivity.channelIdentifiers[i], ChanelViewedActivity.logoExtensions[i]);
			}
			charsetName = "CP1252";
			final SharedPreferences sharedPreferences = appContext
					.getSharedPreferences(packageName + "_preferences",
							Context.MODE_PRIVATE);
			// The version whose notification was opened last. The notify actions post only when
			// newVersion differs from it.
			installedVersion = sharedPreferences.getInt("NOTIFYID", 0);
			final long now = System.currentTimeMillis();
			try {
				versionCode = appContext.getPackageManager().getPackageInfo(
						packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}

			Log.d("VERRS", "ver:" + versionCode);
			Date time = new Date(now);

			// the saved server is read, but the default one is always used
			serverUrl = sharedPreferences.getString("SERVER",
					"http://www.server.example");
			serverUrl.startsWith("http://");
			serverUrl = "http://www.server.example";

			String device_id = Settings.Secure.getString(appContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// Query suffix with OS release, encoded model, device id, version code and time. The
			// next line turns '+', ':' and spaces into '_', so a time such as 10:20:30 becomes
			// 10_20_30.
			String agent = "&and=ANDROID_" + Build.VERSION.RELEASE + "_"
					+ URLEncoder.encode(Build.MODEL) + "&id=" + device_id
					+ "&code=" + versionCode + "&time=" + time.toString();

			agent = agent.replace("+", "_").replace(":", "_").replace(" ", "_");

			checkRequest = new HttpGet(serverUrl + "/getchannels.php?appname="
					+ appContext.getString(R.string.appnamemore) + agent);
			checkRequest
					.setHeader("User-Agent",
							"Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");

			// 3 s to connect and 5 s to read. On any IOException the reply stays "".
			final HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			httpClient.setParams(httpParams); 
			String response = "";

			try {
				response = EntityUtils.toString(httpClient
						.execute(checkRequest).getEntity(), "UTF-8");
			} catch (ClientProtocolException e) {
				// ClientProtocolException is a subclass of IOException and is caught first, so
				// protocol errors skip the server-switch branch.
				Log.e("WeatherForecast", String.valueOf(e.getMessage()));
			} catch (IOException e) {
				Log.e("ERR", "INVAIL SERVER");
				if (!"http://server.example".equalsIgnoreCase(serverUrl)
						&& "http://server.example".startsWith("http")) {
					final SharedPreferences.Editor editor = sharedPreferences
							.edit();
					editor.putString("SERVER",
							"http://server.example");
					editor.commit();
					Log.e("WeatherForecast", "http://server.example");
					((CartoonsActivity) activity).handleLink("apk");
				} else {
					((CartoonsActivity) activity).handleLink("live");
				}
			} finally {
				// Shuts down this client's connection manager. The client belongs to this task
				// instance and is used for a single request.
				httpClient.getConnectionManager().shutdown();
			}
			Log.v("WeatherForecast", "got a reply from update server");
			// An empty reply splits to a one-element array, so every parsing step is skipped,
			// newVersion stays 0, and onPostExecute still receives a non-null array.
			parts = response.split("vqrespart");
			if (parts != null) {
				// Needs 3 to 10 parts. For "ver:42", newVersion is 42. A non-numeric or missing
				// "ver:" gives 0. downloadUrl2 is the text after the last '/', or the whole URL if
				// it has none, because -1 + 1 = 0.
				if (parts.length > 2 && parts.length < 11) {
					if (parts[0].startsWith("ver:")) {
						try {
							newVersion = Integer.parseInt(parts[0]
									.replace("ver:", ""));
						} catch (NumberFormatException e) {
							newVersion = 0;
						}
					} else {
						newVersion = 0;
					}

					downloadUrl = parts[1];
					changelog = parts[2];
					downloadUrl2 = parts[1].substring(parts[1]
							.lastIndexOf('/') + 1);
					apkFileName = appContext.getString(R.string.app_name)
							.replace(" ", "") + newVersion + "-NEWVERSION.apk";
				}
				// title, body and action change only with more than five parts. Otherwise the
				// "update" defaults set in the field declarations stay.
				if (parts.length > 5) {
					action = parts[3];
					title = parts[4];
					body = parts[5];
					if (parts.length >= 8) {
						final String cl = parts[7];
						// An "Ele:" value is stored as CLOSETAG, and a "Json:" value replaces the
						// channel table.
						if (cl.startsWith("Ele:")) {
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("CLOSETAG", cl);
							editor.commit();
						}

						final int lastVerMoreApp = sharedPreferences.getInt(
								"VERRMORE", 1);
						if (cl.startsWith("Json:")) {
							String clmore = cl.replace("Json:", "");
							channelList.clear();
							if (CartoonsActivity.database == null) {
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
								// The table is cleared before any row is parsed. A reply whose
								// JSON fails to parse therefore leaves an empty table.
								CartoonsActivity.database.clearTable();
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
							} else {
								CartoonsActivity.database.clearTable();
								CartoonsActivity.database = new ChannelDatabase(
										appContext, "Chanelstvnewappsplay.db");
							}

							JSONArray jarrayMore = null;
							try {
								jarrayMore = new JSONArray(clmore);
								for (int i = 0; i < jarrayMore.length(); i++) {
									HashMap<String, String> song = new HashMap<String, String>();
									try {
										JSONObject jsonObj = (JSONObject) jarrayMore
												.get(i);
										String id = jsonObj.getString("id");

										String dec = jsonObj.getString("dec");
										String cat = jsonObj.getString("cat");
										String name = jsonObj.getString("name");
										String link = jsonObj.getString("link");
										String iconUrl = jsonObj
												.getString("icon");
										String view = jsonObj.getString("view");

										if (iconUrl.startsWith("http")
												|| iconUrl
														.startsWith("assets")) {

											song.put("res", iconUrl);

										} else {
											iconUrl = "assets://" + iconUrl
													+ "."
													+ channelInfo.get(iconUrl);
											song.put("res", iconUrl);
										}
										song.put("link", name);
										song.put("play", link);
										song.put("fav", "0");
										song.put("id", id);

										int idanroid = 0;
										int idcat = 0;
										int views = 0;

										// Empty cat or view strings count as 0. A non-numeric id,
										// cat or view, or a missing key, skips only that entry,
										// and rows inserted earlier stay.
										if (!"".equals(cat)) {
											idcat = Integer.parseInt(cat);
										}

										if (!"".equals(view)) {
											views = Integer.parseInt(view);
										}

										int idnum = Integer.parseInt(id);

										database.insertCategorizedChannel(idnum, name,
														dec, link, idanroid,
														views, idcat, iconUrl);

										channelList.add(song);

									} catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
									}
								}
								// Message 9 refreshes the list. LOADTIMEMORE is what onCreate
								// compares against its three-minute limit. An empty catalogue
								// posts 7 instead and leaves both keys unchanged.
								if (channelList.size() > 0) {

									Message msgm = new Message();
									msgm.what = 9;
									uiHandler.sendMessage(msgm);
									SharedPreferences.Editor editor = sharedPreferences
											.edit();
									editor.putInt("VERRMORE", newVersion);
									editor.putLong("LOADTIMEMORE",
											System.currentTimeMillis());
									editor.commit();

								} else {
									Message msgm = new Message();
									msgm.what = 7;
									uiHandler.sendMessage(msgm);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}
					}

					// parts[6] is split on "vpart" and needs at least two pieces, which become
					// SERVER and SERVERNOTIFY.
					if (action.equalsIgnoreCase("changeserver") && parts.length > 6) {
						String[] partsserver = parts[6].split("vpart");
						if (partsserver.length > 1) {
							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("SERVER", partsserver[0]);
							editor.putString("SERVERNOTIFY", partsserver[1]);
							editor.commit();
						}
					}
					// parts[6] is split on "vqads". ADSID is the unit id adHandler falls back on
					// when adUnitId is null.
					if (action.equalsIgnoreCase("updateads") && parts.length > 6) {

						adsConfig = parts[6];
						String[] adStoreConfig = adsConfig.split("vqads");

						if (adStoreConfig != null && adStoreConfig.length > 1) {

							final SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putString("ADSID", adStoreConfig[0]);
							editor.putString("ADSID2", adStoreConfig[1]);
							editor.commit();
						}
					}
					// Notification 121128. Its intent carries the NOTIFY and idcat extras that
					// onCreate stores as NOTIFYID.
					if (action.equalsIgnoreCase("notifyapp")
							&& installedVersion != newVersion) {
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
								appContext).setSmallIcon(R.drawable.totalplayerpro)
								.setContentTitle(title)
								.setContentText(body);
						// Creates an explicit intent for an Activity in your
						// app
						Intent resultIntent = new Intent(appContext,
								MainActivity.class);
						resultIntent.putExtra("type", "NOTIFY");
						resultIntent.putExtra("idcat", newVersion);
						TaskStackBuilder stackBuilder = TaskStackBuilder
								.create(appContext);
						stackBuilder.addParentStack(PopularTabs.class);
						stackBuilder.addNextIntent(resultIntent);
						PendingIntent resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) appContext
								.getSystemService(appContext.NOTIFICATION_SERVICE);
						mNotificationManager.notify(121128,
								mBuilder.build());
					}
					// A payload of "0" suppresses the notification. notifyplay, notifygo and
					// notifydown share id 121126, so each replaces the last one shown.
					if (action.equalsIgnoreCase("notifyplay")
							&& installedVersion != newVersion && parts.length > 6) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						if (!payload.equalsIgnoreCase("0")) {
							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							// Creates an explicit intent for an Activity in your
							// app
							Intent resultIntent = new Intent(appContext,
									PlayFlashRtmpActivity.class);
							resultIntent.putExtra("path", payload);
							resultIntent.putExtra("title", title);
							resultIntent.putExtra("idchanel", "200");
							resultIntent.putExtra("type", "NOTIFY");
							resultIntent.putExtra("idcat", newVersion);

							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);
							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							mNotificationManager.notify(121126,
									mBuilder.build());
						}
					}
					// Uses its own id, 136166, so it can appear alongside the others.
					if (action.equalsIgnoreCase("notifyfilm")
							&& installedVersion != newVersion && parts.length > 6) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						if (!payload.equalsIgnoreCase("0")) {
							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							// Creates an explicit intent for an Activity in your
							// app
							Intent resultIntent = new Intent(appContext,
									PlayFlashRtmpActivity.class);
							resultIntent.putExtra("path", payload);
							resultIntent.putExtra("title", title);
							resultIntent.putExtra("idyoutube", "200");
							resultIntent.putExtra("type", "FILME");
							resultIntent.putExtra("icon", "");
							resultIntent.putExtra("idchanel", "200");
							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);
							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							mNotificationManager.notify(136166,
									mBuilder.build());
						}
					}
					if (action.equalsIgnoreCase("notifygo")
							&& installedVersion != newVersion && parts.length > 6) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						if (!payload.equalsIgnoreCase("0")) {

							// The sound falls back from the alarm tone to the ringtone to the
							// notification sound, taking the first one that is not null.
							Uri notificationSound = RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_ALARM);
							if (notificationSound == null) {
								notificationSound = RingtoneManager
										.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
								if (notificationSound == null) {
									notificationSound = RingtoneManager
											.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								}
							}

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setSound(notificationSound)
									.setContentText(body);

							Intent resultIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(payload));

							TaskStackBuilder stackBuilder = TaskStackBuilder
									.create(appContext);
							stackBuilder.addParentStack(PopularTabs.class);
							stackBuilder.addNextIntent(resultIntent);

							PendingIntent resultPendingIntent = stackBuilder
									.getPendingIntent(0,
											PendingIntent.FLAG_UPDATE_CURRENT);
							mBuilder.setContentIntent(resultPendingIntent);
							NotificationManager mNotificationManager = (NotificationManager) appContext
									.getSystemService(appContext.NOTIFICATION_SERVICE);
							mNotificationManager.notify(121126,
									mBuilder.build());
						}
					}
					// A missing APK is only enqueued, with no receiver registered. The
					// notification is posted only when the file already exists and
					// hasInstalledSignature passes, so at the earliest it comes on a check after
					// the download has finished.
					if (action.equalsIgnoreCase("notifydown")
							&& installedVersion != newVersion && parts.length > 6) {
						payload = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						File dest = new File(downloadDir, apkFileName);

						if (!dest.exists()) {
							versionCode = newVersion;
							downloadManager = (DownloadManager) appContext
									.getSystemService(appContext.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(downloadUrl));
							downloadUri = Uri.parse(downloadDir.toURI()
									+ apkFileName);
							request.setDestinationUri(downloadUri);
							if (Build.VERSION.SDK_INT >= 11) {
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							}
							downloadId = downloadManager.enqueue(request);
							downloading = true;
						}

						if (!payload.equalsIgnoreCase("0")) {

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									appContext)
									.setSmallIcon(R.drawable.totalplayerpro)
									.setContentTitle(title)
									.setContentText(body);
							if (dest.exists() && hasInstalledSignature(dest)) {

								Intent resultIntent = new Intent(
										Intent.ACTION_VIEW);
								resultIntent
										.setDataAndType(
												Uri.parse(downloadDir.toURI()
														+ apkFileName),
												"application/vnd.android.package-archive");

								TaskStackBuilder stackBuilder = TaskStackBuilder
										.create(appContext);
								stackBuilder.addParentStack(PopularTabs.class);
								stackBuilder.addNextIntent(resultIntent);
								PendingIntent resultPendingIntent = stackBuilder
										.getPendingIntent(0,
												PendingIntent.FLAG_UPDATE_CURRENT);
								mBuilder.setContentIntent(resultPendingIntent);
								NotificationManager mNotificationManager = (NotificationManager) appContext
										.getSystemService(appContext.NOTIFICATION_SERVICE);
								mNotificationManager.notify(121126,
										mBuilder.build());
							}
						}
					}
					// Keys come from parts[6] and values from parts[2], both split on "vqval" and
					// paired by index. With values "VQINT5vqvalabc" and keys "KvqvalL", the int 5
					// is stored under K and the string "abc" under L. There must be at least as
					// many keys as values.
					if (action.equalsIgnoreCase("notifyconfig") && parts.length > 6) {
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();
						final String rpl = parts[2];
						final String keys = parts[6];
						if (rpl.contains("vqval")) {
							String[] subrpl = rpl.split("vqval");
							String[] valsrp = keys.split("vqval");
							for (int ii = 0; ii < subrpl.length; ii++) {
								if (subrpl[ii].startsWith("VQINT")) {
									String rpli = subrpl[ii].replace("VQINT",
											"");
									editor.putInt(valsrp[ii],
											Integer.parseInt(rpli));
								} else {
									editor.putString(valsrp[ii], subrpl[ii]);
								}
							}
						} else {
							if (parts[2].startsWith("VQINT")) {
								String rpli = parts[2].replace("VQINT", "");
								editor.putInt(parts[6], Integer.parseInt(rpli));
							} else {
								editor.putString(parts[6], parts[2]);
							}
						}
						editor.commit();
					}

					// The next four actions each store parts[6] under one preference key. TYPEADS
					// is the key onCreate reads to decide whether to build the banner.
					if (action.equalsIgnoreCase("configload") && parts.length > 6) {
						String loadconfigs = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("CONFIGLOAD", loadconfigs);
						editor.commit();
					}

					if (action.equalsIgnoreCase("updatecloseads") && parts.length > 6) {
						String newads = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("CLOSEADS", newads);
						editor.commit();
					}
					if (action.equalsIgnoreCase("updatetypeads") && parts.length > 6) {
						String newads = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("TYPEADS", newads);
						editor.commit();
					}
					if (action.equalsIgnoreCase("updatefunnyurl") && parts.length > 6) {

						String tubeUrl = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("TubeUrl", tubeUrl);
						editor.commit();
					}
					
					if (action.equalsIgnoreCase("updateshowsurl") && parts.length > 6) {

						String tubeUrl = parts[6];
						final SharedPreferences.Editor editor = sharedPreferences
								.edit();

						editor.putString("ShowsUrl", tubeUrl);
						editor.commit();
					}
				}

			} else {
				((CartoonsActivity) activity).handleLink("live");
			}
			return parts;
		}
		private UpdateCheckTask() {
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			return checkForUpdates();
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Closes the loading dialog first, whatever the result.
			Message msg = new Message();
			msg.what = 0;
			uiHandler.sendMessage(msg);
			if (result != null) {
				SharedPreferences settings = appContext.getSharedPreferences(
						packageName + "_preferences", Context.MODE_PRIVATE);

				// A dialog is built only for a newer version. It is cancelable when the action
				// ends in "2", and its buttons depend on the action. Whether it is shown depends
				// on whether the package named in changelog is installed.
				if (newVersion > versionCode) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							appContext);
					alertDialog.setTitle(title);
					alertDialog.setMessage(body);
					if (action.endsWith("2")) {
						alertDialog.setCancelable(true);
					} else
						alertDialog.setCancelable(false);
					alertDialog.setIcon(android.R.drawable.ic_dialog_info);
					if (action.equalsIgnoreCase("update")) {
						alertDialog.setNegativeButton("DOWNLOAD",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setPositiveButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										//Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("appgolink")) {
						alertDialog.setNegativeButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setPositiveButton("Cancel",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.contains("updatemyapp")) {
						alertDialog.setPositiveButton("Download",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("updatestore")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.contains("mynewapp")) {
						alertDialog.setNeutralButton("DOWNLOAD",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}

								});
					}
					if (action.equalsIgnoreCase("newappstore")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
					}
					if (action.equalsIgnoreCase("newappstore2")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setNegativeButton("Cancel",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("info")) {
						alertDialog.setNegativeButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
						alertDialog.setPositiveButton("Rate App",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
					}
					// Update dialogs only when the package is installed, new-app dialogs only when it is not
					try {
						// getApplicationInfo throws NameNotFoundException when the package is not
						// installed, which sends control to the new-app branch.
						activity.getPackageManager().getApplicationInfo(
								changelog, 0);
						if (action.equalsIgnoreCase("update")
								|| action.equalsIgnoreCase("updatestore")
								|| action.equalsIgnoreCase("info")
								|| action.equalsIgnoreCase("updatelinks")
								|| action.equalsIgnoreCase("updatemyapp")
								|| action.equalsIgnoreCase("fixlinks")) {
							settings.getString("CHECK", "NO");
							alertDialog.create().show();
						}
					} catch (NameNotFoundException e) {
						if (action.equalsIgnoreCase("newappstore")
								|| action.equalsIgnoreCase("newappstore2")
								|| action.equalsIgnoreCase("mynewapp")) {
							alertDialog.create().show();
						}
					}

				} else {
					// If the version is not newer, update-type actions show nothing. Other actions
					// still get the installed/not-installed check below.
					if (action.equalsIgnoreCase("update")
							|| action.equalsIgnoreCase("updatemyapp")
							|| action.equalsIgnoreCase("updatestore")) {
					} else {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								appContext);
						alertDialog.setTitle(title);
						alertDialog.setMessage(body);
						if (action.endsWith("2")) {
							alertDialog.setCancelable(true);
						} else
							alertDialog.setCancelable(false);
						alertDialog.setIcon(android.R.drawable.ic_dialog_info);
						if (action.equalsIgnoreCase("newappstore")) {
							alertDialog.setPositiveButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
						}
						if (action.equalsIgnoreCase("newappstore2")) {
							alertDialog.setNeutralButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alertDialog.setNegativeButton("Cancel",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						// Only this Download button does anything: it opens downloadUrl in a
						// viewer.
						if (action.contains("updatemyapp")) {
							alertDialog.setPositiveButton("Download",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
												Uri uri = Uri
														.parse(downloadUrl);
												Intent intent1 = new Intent(
														Intent.ACTION_VIEW,
														uri);
												activity.startActivity(intent1);
											}

									
									});
						}
						if (action.equalsIgnoreCase("updatestore")) {
							alertDialog.setNeutralButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						if (action.contains("mynewapp")) {
							alertDialog.setNeutralButton("DOWNLOAD",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											}

								    	});
						}
						if (action.equalsIgnoreCase("appgolink")) {
							alertDialog.setNegativeButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alertDialog.setPositiveButton("Cancel",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						if (action.equalsIgnoreCase("info")) {
							alertDialog.setNegativeButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
							alertDialog.setPositiveButton("Rate App",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
						}
						try {
							activity.getPackageManager().getApplicationInfo(
									changelog, 0);
							if (action.equalsIgnoreCase("update")
									|| action.equalsIgnoreCase("updatestore")
									|| action.equalsIgnoreCase("info")
									|| action.equalsIgnoreCase("updatelinks")
									|| action.equalsIgnoreCase("updatemyapp")
									|| action.equalsIgnoreCase("fixlinks")) {
								settings.getString("CHECK", "NO");
								alertDialog.create().show();
							}
						} catch (NameNotFoundException e) {
							if (action.equalsIgnoreCase("newappstore")
									|| action.equalsIgnoreCase("newappstore2")
									|| action.equalsIgnoreCase("mynewapp")) {
								alertDialog.create().show();
							}
						}

					}

				}

			} else {
				// A null result posts 7, so the list is still filled from the table.
				Message msg2 = new Message();
				msg2.what = 7;
				uiHandler.sendMessage(msg2);
			}
		}

	}


    /**
     * The screen's message handler. 7 and 9 (catalogue loaded) refill the list with the "Best" rows, as at start; every
     * message but 10 closes the loading dialog.
     */
    static final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 10, posted at startup, is the only one that never closes the loading dialog.
            if (msg.what != 10 && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Messages can arrive before onCreate has created adapter, for example from
            // refreshHandler. The null check makes such messages skip the refill.
            if ((msg.what == 7 || msg.what == 9) && adapter != null) {
                adapter.setItems(buildItemList(1));
                adapter.notifyDataSetChanged();
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /** When the downloaded IPTV list of downloadId is complete, opens it in the channel list screen. */
    static final BroadcastReceiver iptvDownloadReceiver = new BroadcastReceiver() {
        // The id and status checks come first, so broadcasts for other downloads leave the
        // receiver registered. It unregisters itself after the first match, so each registration
        // covers one download. FLAG_ACTIVITY_NEW_TASK is added because context may not be an
        // activity.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId || !isDownloaded(downloadId)) {
                return;
            }
            context.unregisterReceiver(this);
            downloadPending = false;
            Intent open = new Intent(context, ChanelViewedActivity.class);
            open.putExtra("LISTIPTV", downloadUri.getPath());
            open.putExtra("PACKAGE", downloadUri.getLastPathSegment());
            open.putExtra("type", "IPTV");
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    };

    /** When the downloaded APK of downloadId is complete, asks to install it. */
    static final BroadcastReceiver apkDownloadReceiver = new BroadcastReceiver() {
        // Unlike the IPTV receiver, it stays registered and acts on any later completion that
        // matches the current downloadId.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId || !isDownloaded(downloadId)) {
                return;
            }
            downloading = false;
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(downloadUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    };

    /**
     * Requires downloadManager to be set, which every enqueue path does first. The cursor is
     * closed in all cases. A missing row or any status other than successful gives false.
     */
    private static boolean isDownloaded(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /** Asks for an e-mail address and creates an account for it with the account server. */
    static void createAccount() {
        // Needs the static activity from onCreate.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register);
        final EditText email = (EditText) dialog.findViewById(R.id.edtEmail);
        dialog.findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String address = email.getText().toString();
                if (!((CartoonsActivity) activity).emailPattern.matcher(address).matches()) {
                    Toast.makeText(appContext, "Please enter EMAIL!", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        // The server call runs on a worker thread, and its result is handled on
                        // the main looper. The toast appears only when store returns true, and it
                        // reports success when cols[0] starts with "Create:".
                        final String[] cols = AccountServer.create(appContext, "", address);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AccountServer.store(appContext, cols)) {
                                    Toast.makeText(appContext, cols[0].startsWith("Create:") ? "Create Account Successfully"
                                            : "Create Account Not Successfully", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
        dialog.show();
    }
}
