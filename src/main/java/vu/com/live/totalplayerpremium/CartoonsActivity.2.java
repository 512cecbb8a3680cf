package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.e_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linearlistview.LinearListView;
import com.slidingmenu.lib.SlidingMenu;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.adapter.FilmListAdapter;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

/**
 * Shows the channel and video lists with search, ads, a sliding menu and per-item server menus.
 * Much of its state lives in static fields, which every onCreate reassigns and which nested tasks
 * and dialog callbacks read.
 */
@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity  implements d_2 {
    static Context appContext;
    public static ViewedDatabase chanelDatabase;
    static VideoViewedDatabase favoriteStore;
    public static ChannelDatabase database;
    public static SlidingMenu slidingMenu;

    static int clickCount = 0;
    static int index = 0;
    static String statusText = "";
    public static com.b.a.b.d_2 imageLoader = null;
    public static String charsetName = "";
    public static List<HashMap<String, String>> channelItems = new ArrayList<>();
    static String packageName;
    static Activity activity;
    private CheckBox hdCheckBox;
    private CheckBox folderCheckBox;
    private static LinearLayout emptyLayout;
    private static ProgressDialog progressDialog;
    /**
     * Defaults until onCreate replaces them with half the screen width and height.
     */
    protected static int dpi = 160;
    protected static int halfHeight = 215;
    public static ListView mainListView;
    static ListView cartoonListView;
    static HashMap<String, String> channelUrlMap = new HashMap<String, String>();
    static String[] tabNames = new String[]{"Fav", "Best", "More Apps"};
    private TextView emptyText;
    private String currentCategory;
    static String[] emptyNames = new String[0];
    static String[] channelKeys2 = new String[0];
    static ChannelDatabase historyStore;
    static FilmListAdapter adapter;
    private FilmListAdapter videoListAdapter;
    private AdView adView;
    int columnCount;
    int rowCount;
    protected String sectionTitle;
    String categoryName;
    protected String adErrorMessage;
    InterstitialAd interstitialAd;
    SearchBar searchBar;
    String iptvUrl;
    LinearLayout headerLayout;
    CheckBox selectAllBox;
    View listMainView;
    TextView countView2;
    /**
     * -1 until an item on the YouTube tab is clicked. It indexes channelItems when the play menu
     * is used.
     */
    int pendingPosition = -1;
    /**
     * Server paths, indexed by the action-id mapping used in the play menus.
     */
    ArrayList<String> history = new ArrayList<String>();
    boolean isLoading = false;
    boolean isActive = true;
    MultiDirectionSlidingDrawer drawer;
    TextView countView;
    PopupMenu playMenu = null;
    PopupMenu adStore = null;
    PopupMenu serverMenu3 = null;
    PopupMenu popupAd = null;
    PopupMenu footerAd = null;
    PopupMenu adHelper = null;
    float textSizeLarge = 16f;
    float subtitleTextSize = 16f;
    float bodyTextSize = 16f;
    float lineSpacing = 1f;
    TextView guideText;

    String[] categoryIds = new String[]{"chanelfilms"};
    String[] categoryTitles = new String[]{"Chanel TV"};
    PopupMenu searchMenu = null;
    PopupMenu promoAd = null;

    /**
     * 20 at construction. onCreate changes it to 10 at the end.
     */
    int pageSize = 20;
    /**
     * Pages the main channel list. The background step raises the adapter limit, and the list is
     * refreshed on the UI thread in onPostExecute.
     */
    private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(final Void... params) {

            return loadMore();
        }

        @Override
        protected void onPostExecute(final Void result) {

            adapter.notifyDataSetChanged();
            ((SwipeableListView) mainListView).a();

            super.onPostExecute(result);
        }

        /**
         * Waits briefly, then shows ten more rows of the channel list.
         */
        private Void loadMore() {

            // A task that was cancelled before it started leaves the limit unchanged.
            if (!isCancelled()) {

                try {
                    // An interrupt only cuts the pause short; the limit is still raised.
                    Thread.sleep(250);
                } catch (final InterruptedException e) {
                }

                // Ten rows are added per page: a count of 20 becomes a limit of 30.
                adapter.setLimit(adapter.getCount() + 10);
            }

            return null;
        }

        /**
         * Cancelling makes the same list call as normal completion, so the list receives it on
         * both paths.
         */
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
        // requestWindowFeature must come before setContentView, or the platform throws. The theme
        // is set first so the inflated views pick it up.
        this.setTheme(R.style.Theme_AppCompat_NoActionBar);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfilms);
        // These statics are set first because the listeners, dialogs and tasks created below read
        // them instead of the instance.
        activity = this;
        appContext = this;

        // The shared image loader is configured once here, with LIFO task order, before the
        // adapters below can request images.
        final e_2 config = new e_2.a_2(this)
                .a()
                .b()
                .b(new com.b.a.a.a.b.c())
                .c()
                .a(com.b.a.b.a.g.LIFO).d().e();
        com.b.a.b.d_2.a().a(config);
        Display display = getWindowManager().getDefaultDisplay();
        // dpi and halfHeight are raw pixel halves of the screen, not density. dpi ends up as half
        // the larger side: 1080x1920 gives 540 and 960, so dpi becomes 960. The font tiers below
        // are chosen from this value.
        columnCount = 1 * display.getWidth();
        rowCount = 1 * display.getHeight();
        dpi = columnCount / 2;
        halfHeight = rowCount / 2;
        Log.d("ƯH",  dpi+"-"+halfHeight);
        if(dpi < halfHeight) dpi = halfHeight;
        Message msgs = new Message();
        msgs.what = 10;
        uiHandler.sendMessageDelayed(msgs, 500);
        SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);

        if (isNetworkAvailable()) {
            // A missing LOADAPPSTIME reads as 0, so a first run always counts as stale. Both
            // branches post message 7; they differ only in whether the update task is started.
            long time = preferences.getLong("LOADAPPSTIME", 0);
            // reload the app list when the last load is older than three minutes
            if ((System.currentTimeMillis() - time) > 180000L) {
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
            // Without a network, the dialog can only be closed with OK. Message 7 is still posted,
            // so loading goes ahead either way.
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

        // Font tiers keyed on the pixel value above. For example, 480x800 gives dpi 400 and lands
        // in the 55/45/35 tier with 0.7 line spacing. Fields keep their 16f and 1f defaults when
        // no tier applies.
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
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Id")) {
                categoryName = extras.getString("Name");
                idValue = extras.getInt("Id");
            }
            // The NOTIFYID value comes from the idcat extra and defaults to 0 when that extra is
            // missing. commit writes it synchronously.
            if (extras.containsKey("NOTIFY")) {
                int id = getIntent().getIntExtra("idcat", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("NOTIFYID", id);
                editor.commit();
            }
        }

        // idValue indexes categoryTitles and categoryIds, which hold one entry each, so any Id
        // extra other than 0 throws ArrayIndexOutOfBoundsException here or when the database names
        // are built. The title from the table replaces any Name extra.
        categoryName = categoryTitles[idValue];
        emptyLayout = (LinearLayout) findViewById(R.id.progressBarL);
        emptyText = (TextView) findViewById(R.id.txtLoading);
        emptyText.setBackgroundColor(appContext.getResources().getColor(R.color.article_title));
        emptyText.setText(" Loading...");
        emptyLayout.setVisibility(View.VISIBLE);
        headerLayout = (LinearLayout) findViewById(R.id.CheckBox);

        searchBar = (SearchBar) findViewById(R.id.searchPlace);
        searchBar.listener = new FeedLogger();

        // Only IME_ACTION_SEARCH is handled. Returning false for other actions leaves them to the
        // default handling.
        searchBar.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("FEED1", exampleView.getText().toString());
                    iptvUrl = exampleView.getText().toString();
                    if (tabNames[index].equalsIgnoreCase("YouTube")) {
                        // Searching requires CREATEACCOUNT to equal OK exactly, with the same
                        // case. Otherwise the IPTV dialog is shown instead.
                        String s4 = CartoonsActivity.this.getSharedPreferences(packageName + "_preferences", 0).getString("CREATEACCOUNT", "NO");
                        if (s4.equals("OK")) {
                            progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                    , appContext.getResources()
                                    .getString(
                                            R.string.loading), true);
                            // loadWeather runs on a plain thread, so it must not touch views
                            // directly.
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
                        if ((iptvUrl.contains("xvideos") && (iptvUrl.startsWith("http"))) || iptvUrl.endsWith(".html") || iptvUrl.endsWith(".htm")) {
                            Intent intent = new Intent(CartoonsActivity.this, GuiaWebActivity.class);
                            intent.putExtra("path", iptvUrl);
                            intent.putExtra("type", "List");
                            CartoonsActivity.this.startActivity(intent);
                        } else {
                            if (iptvUrl.startsWith("http") || iptvUrl.startsWith("rtmp") || iptvUrl.startsWith("mms") || iptvUrl.startsWith("rtsp")) {
                                Intent intent3 = new Intent(CartoonsActivity.this, PlayFlashRtmpActivity.class);
                                intent3.putExtra("path", iptvUrl);
                                intent3.putExtra("title", "URL");
                                intent3.putExtra("type", "URL");
                                CartoonsActivity.this.startActivity(intent3);
                            } else {
                                if (iptvUrl.startsWith("sop:")) {

                                    Intent intent = new Intent(CartoonsActivity.this, PlayFlashRtmpActivity.class);
                                    intent.putExtra("path", iptvUrl);
                                    intent.putExtra("type", "URL");
                                    intent.putExtra("title", "TV");
                                    intent.putExtra("idcat", index);
                                    intent.putExtra("idchanel", "100");
                                    startActivity(intent);
                                } else {
                                    progressDialog = ProgressDialog.show(CartoonsActivity.this, ""
                                            , appContext.getResources()
                                            .getString(
                                                    R.string.loading), true);
                                    progressDialog.show();
                                    // With fewer than 10 loaded items the full update task runs.
                                    // Otherwise ReloadTask searches iptvUrl, and it does nothing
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
                    // The keyboard and the header row are hidden for every search action,
                    // including the branches that have just started another activity.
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
        chanelDatabase = new ViewedDatabase(appContext, categoryIds[idValue] + "Filmview.db");
        historyStore = new ChannelDatabase(appContext, "Playviewed.db");
        favoriteStore = new VideoViewedDatabase(appContext, categoryIds[idValue] + "Filmvideoview.db");
        database = new ChannelDatabase(appContext, "Chanelstvnewappsplay.db");
        listMainView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_main, null);
        selectAllBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxTV);
        hdCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxPlay);
        folderCheckBox = (CheckBox) listMainView.findViewById(R.id.CheckBoxFolder);

        // The three boxes act as one choice. Checking a box unchecks the other two, and each of
        // those unchecks fires that box's own listener, which writes its own LOADFIRST value. The
        // write at the end of the checked box's listener runs last, so its value is the one that
        // stays. If the write were moved above the setChecked calls, the value of whichever
        // sibling was unchecked last would win instead.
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
        // packageName has to be set before the restore below, because setChecked fires the
        // listeners registered above and they build the preference file name from it. Restoring a
        // box rewrites the same LOADFIRST value. A stored value that matches none of the three,
        // such as the FUNNY default, leaves every box unchecked.
        packageName = appContext.getPackageName();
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



        // Keeping the keyboard hidden stops the search field from opening it when the activity
        // starts.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String admobStr = appContext.getString(R.string.keyadg1);
        currentCategory = appContext.getString(R.string.keyadintg3);
        String s10 = preferences.getString("TYPEADS", "ADMOBNO");
        // Ads are set up only when TYPEADS equals ADMOB, in any case. The default ADMOBNO skips
        // all ad views. Decode errors on the unit id are only logged, and setup continues.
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
                    // s) later, with adErrorMessage already set.
                    adErrorMessage = getString(R.string.keyadg2);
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
            // The interstitial is created and requested at most once per activity instance.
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
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, new MenuFragment(appContext))
                .addToBackStack(null)
                .commit();
        /**
         * Create Default ListView
         */
        index = 0;
        mainListView = ((ListView) findViewById(R.id.listschanel));
        adapter = new FilmListAdapter(null,this,buildItemList(1));
        mainListView.setAdapter(adapter);
        ((SwipeableListView) mainListView).a(new SwipeableListView.a_2() {

            @Override
            public void a() {

                // More rows are loaded only while the shown count is below the full item count.
                // Once every item is shown, the list's b() is called instead.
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
                // position indexes the adapter's full item list. The id and path strings are read
                // before any dialog so the callbacks below can use them.
                sectionTitle = (String) ((HashMap) adapter.getItems().get(position)).get("id");
                iptvUrl = (String) txt.getText();
                clickCount = 0;
                statusText = (String) ((HashMap) adapter.getItems().get(position)).get("path");
                final SharedPreferences preferences = activity.getSharedPreferences(packageName + "_preferences", Activity.MODE_PRIVATE);
                // The prompt appears while AGREE equals "no" in any letter case. Disagree stores
                // NO, which still matches, so the prompt returns on the next click. Agree stores
                // YES, after which items play directly. The statics statusText, iptvUrl and
                // sectionTitle are set above before the dialog is built, because its callbacks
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
                                        path = decodeText(statusText);
                                        Log.d("SELECT", path);
                                        if (path.startsWith("go://")) {
                                            handleLink(path);
                                        } else {
                                            path = decodeText(statusText);
                                            Intent intent1 = new Intent(appContext, PlayFlashRtmpActivity.class);
                                            intent1.putExtra("path", path);
                                            intent1.putExtra("title", iptvUrl);
                                            intent1.putExtra("idyoutube", "200");
                                            intent1.putExtra("type", "VIDEOS");
                                            intent1.putExtra("idchannel", sectionTitle);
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
                    String path = null;
                    try {
                        path = decodeText(statusText);
                        if (path.startsWith("go://")) {
                            handleLink(path);
                        } else {
                            Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
                            intent.putExtra("path", decodeText(statusText));
                            intent.putExtra("title", iptvUrl);
                            intent.putExtra("idyoutube", "200");
                            intent.putExtra("type", "VIDEOS");
                            intent.putExtra("icon", "");
                            intent.putExtra("idchannel", sectionTitle);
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

        cartoonListView = (ListView) findViewById(R.id.listvideo);
        ((SwipeableListView) cartoonListView).a(new SwipeableListView.a_2() {

            @Override
            public void a() {
                // Unlike the main list, this list starts a fetch on every trigger without checking
                // any count.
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
                    promoAd.show(view);
                    countView = (TextView) view.findViewById(R.id.textview);

                } else {
                    HashMap<String, String> map = (HashMap<String, String>) videoListAdapter.getItems().get(position);
                    // parsed only as a check: a non-numeric id throws here
                    Integer.parseInt(map.get("id"));
                    TextView txt = (TextView) view.findViewById(R.id.text);
                    countView = (TextView) view.findViewById(R.id.textview);
                    iptvUrl = (String) txt.getText();
                    clickCount = 0;
                    statusText = map.get("path");
                    sectionTitle = map.get("id");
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
                                            intent1.putExtra("path", decodeText(statusText));
                                            intent1.putExtra("title", iptvUrl);
                                            intent1.putExtra("idyoutube", "200");
                                            intent1.putExtra("type", "VIDEOS");
                                            intent1.putExtra("icon", "");
                                            intent1.putExtra("idchannel", sectionTitle);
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
                        Intent intent = new Intent(appContext, PlayFlashRtmpActivity.class);
                        intent.putExtra("path", statusText);
                        intent.putExtra("title", iptvUrl);
                        intent.putExtra("idyoutube", "200");
                        intent.putExtra("type", "VIDEOS");
                        intent.putExtra("icon", "");
                        intent.putExtra("idchannel", sectionTitle);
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

                    int views = chanelDatabase.loadViewed(clickCount).getViews();
                    chanelDatabase.updateView(clickCount, views + 1);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(position).get("Id")).getViewCount();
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
        // These drawer listeners only log open, start and end events.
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
        countView2 = (TextView) findViewById(R.id.title);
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
        searchMenu = new PopupMenu(this);
        playMenu = new PopupMenu(this);
        adStore = new PopupMenu(this);
        serverMenu3 = new PopupMenu(this);
        popupAd = new PopupMenu(this);
        footerAd = new PopupMenu(this);
        adHelper = new PopupMenu(this);
        // The same ActionItem objects are added to several menus. Menus with 2 to 6 items
        // correspond to 2 to 6 playable servers, with each item's id selecting a history slot in
        // the listeners below.
        ActionItem itemPlay1 = new ActionItem(4, "Play Server 1", getResources().getDrawable(R.drawable.play48));

        ActionItem itemPlay2 = new ActionItem(3, "Play Server 2", getResources().getDrawable(R.drawable.play48));

        ActionItem itemPlay3 = new ActionItem(2, "Play Server 3", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore3 = new ActionItem(5, "Play Server 4", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore4 = new ActionItem(6, "Play Server 5", getResources().getDrawable(R.drawable.play48));

        ActionItem adItemStore5 = new ActionItem(7, "Play Server 6", getResources().getDrawable(R.drawable.play48));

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
        // plays the current statusText without taking it from history. history must hold at least
        // as many entries as the shown menu has items, or get throws IndexOutOfBoundsException.
        playMenu.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                if (actionId == 4) {
                    playCurrentItem();

                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
                    statusText = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
                    statusText = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
                    statusText = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
                    statusText = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
                    statusText = history.get(0);
                    playCurrentItem();
                } else {
                    if (actionId == 3) {
                        statusText = history.get(1);
                        playCurrentItem();
                    } else {
                        if (actionId == 2) {
                            statusText = history.get(2);
                            playCurrentItem();
                        } else {
                            if (actionId == 5) {
                                statusText = history.get(3);
                                playCurrentItem();
                            } else {
                                if (actionId == 6) {
                                    statusText = history.get(4);
                                    playCurrentItem();
                                } else {
                                    if (actionId == 7) {
                                        statusText = history.get(5);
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
        searchMenu.addItem(itemPlay1);
        searchMenu.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                searchMenu.getItem(pos);
                // Action 6 opens a web search for iptvUrl. Actions 2 and 3 append a suffix to
                // iptvUrl and play on a background thread, behind a progress dialog. Actions 4 and
                // 5 bump the view count for clickCount. URLEncoder.encode without a charset uses
                // the platform default, which is UTF-8 on Android.
                if (actionId == 6) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(iptvUrl)));
                    startActivity(browserIntent);
                } else {
                    if (actionId == 2) {
                        String id = iptvUrl;
                        // The suffix is stored back into iptvUrl, so later reads of iptvUrl see
                        // the extended text.
                        id = id + " karaoke";
                        iptvUrl = id;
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
                            String id = iptvUrl;
                            id = id + " lyrics";
                            iptvUrl = id;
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
                            int views = chanelDatabase.loadViewed(clickCount).getViews();
                            chanelDatabase.updateView(clickCount, views + 1);
                            countView.setText(String.valueOf(views + 1));
                            // clickCount must be at least 1 here, since it is used as a one-based
                            // index into channelKeys2. The view count is stored and shown before
                            // the check, so a channel whose URL is shorter than 5 characters is
                            // still counted, and then the error dialog appears.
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
                            int views = chanelDatabase.loadViewed(clickCount).getViews();
                            chanelDatabase.updateView(clickCount, views + 1);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://m.youtube.com/results?search_query=" + URLEncoder.encode(iptvUrl)));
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
        promoAd = new PopupMenu(CartoonsActivity.this);
        ActionItem itemPromo = new ActionItem(4, getResources().getString(R.string.play),
                getResources().getDrawable(R.drawable.play48));
        new ActionItem(5, getResources().getString(R.string.youtubeplay),
                getResources().getDrawable(R.drawable.youtube32));
        promoAd.addItem(itemPromo);
        promoAd.setActionListener(new PopupMenu.ActionListener() {
            @Override
            public void onItemSelected(int pos, int actionId) {
                // pendingPosition comes from the last YouTube-tab item click. Its initial value of
                // -1 is not a valid index into channelItems. Action 4 starts the player with the
                // video Id as its path and then bumps the favourite count, adding the row when the
                // stored count is 0.
                if (actionId == 4) {
                    Intent intent = new Intent(CartoonsActivity.this, YouTubePlayerAllActivity.class);

                    intent.putExtra("path", channelItems.get(pendingPosition).get("Id"));
                    intent.putExtra("title", channelItems.get(pendingPosition).get("Name"));
                    intent.putExtra("id", channelItems.get(pendingPosition).get("Id"));
                    intent.putExtra("time", channelItems.get(pendingPosition).get("Time"));
                    intent.putExtra("icon", channelItems.get(pendingPosition).get("Icon"));
                    intent.putExtra("type", "YOUTUBE");
                    CartoonsActivity.this.startActivity(intent);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(pendingPosition).get("Id")).getViewCount();
                    if (viewsfavorite == 0)
                        favoriteStore.addVideo(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    else
                        favoriteStore.updateView(channelItems.get(pendingPosition).get("Id"), viewsfavorite + 1);
                    ((ItemListAdapter) ((HeaderViewListAdapter) cartoonListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    if(countView != null)
                        countView.setText(String.valueOf(viewsfavorite + 1));
                } else if (actionId == 5) {
                    int views = chanelDatabase.loadViewed(clickCount).getViews();
                    chanelDatabase.updateView(clickCount, views + 1);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse("vnd.youtube://" + channelItems.get(pendingPosition).get("Id")));
                    CartoonsActivity.this.startActivity(intent);
                    int viewsfavorite = favoriteStore.loadVideo(channelItems.get(pendingPosition).get("Id")).getViewCount();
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
        promoAd.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismissed() {

            }
        });

        guideText.setVisibility(View.VISIBLE);
        guideText.setText("Please Download My App and RATE 5*****. Thank!");
        searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
        // The page size and search hint set here replace the values used earlier in onCreate.
        // inputHandler then receives message 0 six seconds (6000 ms) later.
        pageSize = 10;
        iptvUrl = "";
        inputHandler.sendEmptyMessageDelayed(0, 6000);
    }

    private final class ReloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(final Void... params) {

            // No search is made for an empty iptvUrl or a cancelled task, but onPostExecute still
            // schedules the list refresh.
            if (!isCancelled() && iptvUrl.length() > 0) {
                loadSearchResults(iptvUrl);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Removing any pending message 0 before re-posting it means several reloads finishing
            // close together produce a single list refresh, 200 ms after the last one.
            listHandler.removeMessages(0);
            listHandler.sendEmptyMessageDelayed(0, 200);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Search text changes are only logged. Searches themselves start from the editor action
     * listener in onCreate.
     */
    final class FeedLogger implements SearchListener {
        public FeedLogger() {

        }

        @Override
        public final void onSearchTextChanged(final String text) {

            Log.d("FEED", text);
        }
    }

}
