package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ChanelViewedActivity extends FragmentActivity implements d_2 {

    /**
     * Runs the search off the UI thread, then always schedules message 0 on mainHandler, even when
     * the search was skipped.
     */
    private final class SearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // An empty query skips runSearch, but onPostExecute still posts the refresh message.
            if (!this.isCancelled() && query.length() > 0) {
                runSearch(ChanelViewedActivity.this, query);
            }

            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Pending message 0 is removed first, so quick repeated searches collapse into one
            // message that fires 200 ms after the last finishes.
            mainHandler.removeMessages(0);
            mainHandler.sendEmptyMessageDelayed(0, 200);

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Each run raises the adapter's max count by 10 rows beyond its current count.
     */
    private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        private Void loadMoreItems() {

            if (!this.isCancelled()) {

                try {
                    // The 250 ms pause happens before the count grows; an interrupt is ignored and
                    // the count still grows.
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                }

                // With 20 rows counted, the max becomes 30. This runs on the background thread,
                // and the list only shows the new rows after notifyDataSetChanged in
                // onPostExecute.
                channelAdapter.setMaxCount(channelAdapter.getCount() + 10);
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {

            return loadMoreItems();
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Views may only be touched here on the UI thread, never in doInBackground.
            channelAdapter.notifyDataSetChanged();
            ((SwipeableListView) swipeListView).a();

            super.onPostExecute(aVoid);
        }

        /**
         * Cancellation makes the same list call as a normal finish, so both paths end in the same
         * list state.
         */
        @Override
        protected void onCancelled() {

            ((SwipeableListView) swipeListView).a();
        }
    }

    /**
     * Static fields are shared by every instance of this activity and read by the nested tasks,
     * adapter and listeners.
     */
    static View rootView;
    public static String currentChannelName;
    static Context appContext;
    private static int gridColumnWidth;
    private static String appPackageName;
    private static Activity hostActivity;
    static ListView categoryListView;
    public static ListView swipeListView;
    public static fr.renvaren.braziltool.db.ViewedDatabase filmViewDb;
    static fr.renvaren.braziltool.db.VideoViewedDatabase fileSaver;
    static fr.renvaren.braziltool.db.ChannelDatabase favouriteDb;
    public static fr.renvaren.braziltool.db.ChannelDatabase channelDb;
    static fr.renvaren.braziltool.adapter.VideoListAdapter channelAdapter;
    /**
     * Reset to 0 on every tab tap, whichever tab it is.
     */
    static int pageIndex = 0;
    /**
     * Position in the tab strip. Positions below tabLabels.length are fixed tabs; higher ones
     * index categoryNames2, offset by tabLabels.length.
     */
    static int categoryIndex = 0;
    public static com.b.a.b.d_2 imageLoader = null;
    static ArrayList<String> categoryNames2 = new ArrayList<String>();
    static HashMap<String, String> assetExtensions = new HashMap<String, String>();
    public static String charset = "";
    public static List<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();
    protected static int halfWidth = 160;
    protected static int halfHeight = 215;
    static HashMap<String, String> linkMapOne = new HashMap<String, String>();
    static HashMap<String, String> linkMapTwo = new HashMap<String, String>();
    static HashMap<String, String> linkMapThree = new HashMap<String, String>();
    /**
     * The order sets the first tab positions. The click listener picks its branch by label text,
     * ignoring case, so renaming a label changes which action runs.
     */
    static String[] tabLabels = {"Fav", "LISTTV", "GRIDVIEW", "LISTVIEW", "Plugin", "More Apps"};
    static int[] tabCounters = new int[9];
    static String[] emptyStringList = new String[0];
    public static int pageCounter = 0;
    static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    static List<HashMap<String, String>> playlistRows = new ArrayList<HashMap<String, String>>();
    private static final File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    static String[] categoryTitles = new String[0];
    static int[] channelIconIds = new int[0];
    static String[] genreNames = new String[0];
    static String[] defaultSearchTerms = {""};
    static String[] countryCodes = new String[0];
    static String[] languageCodes = new String[0];
    static String[] logoExtensions = {"jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "jpg",
            "png", "png", "jpg", "png", "png", "png", "png", "png", "jpg", "png", "png", "php", "jpg", "png", "png", "gif", "gif", "gif", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "png",
            "png", "png", "jpg", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "jpg", "jpg", "jpg",
            "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "jpg",
            "png", "png", "gif", "gif", "gif", "gif", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "jpg", "png", "jpg", "png", "jpg", "gif", "gif", "png",
            "gif", "gif", "gif", "png", "jpg", "jpg", "png", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png",
            "png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg",
            "jpg", "jpg", "png", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "gif", "gif", "jpg", "png", "gif", "png",
            "png", "png", "png", "gif", "jpg", "png", "png", "png", "gif", "png", "jpg", "png", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "png", "png", "png", "jpg"};
    static String[] channelIdentifiers = {"adinet", "ae", "amazonsat", "americandad", "animacao", "animal_planet", "avatar2", "axn", "babytv", "band", "band_jang", "band_news", "band_sports", "batman",
            "be_in_sports_hd", "ben10", "big_bang_theory", "bigbangtheory", "bio", "bob_esponja", "cam1", "canal_brasil", "canal21_rede_mercosul", "canal5hd", "canaloff", "cancao_nova", "cartoon_network", "cavaleiros",
            "cavaleiros_zodiaco", "caverna_dragao", "cavernadodragao", "chapolim", "chaves", "checkupdate", "chef_tv", "chris", "cine_brasil", "cine_brasil_tv", "cine_sky_br", "cine_sky_br_hd", "cinecomedia",
            "cineflash", "cinemax_lam", "cineterror", "city_tv", "cleveland_show", "cleverland", "combate", "comedycentral", "coragem", "criminal_minds", "csi", "cth1", "cth2", "cth3", "cth4", "cth5", "dbz", "dexter",
            "discohd", "discovery_channel", "discovery_civilization", "discovery_kids", "discovery_science", "discovery_turbo", "disney", "disney_xd", "disneyjr", "disneyjunior", "disneyxd", "dragon_ball", "drake_josh",
            "drakejosh", "e_br", "eine", "elclasico", "elclasico1", "espn_brasil", "espn_hd", "espn_internacional", "esporte_interativo", "euapatroaeascriancas", "family_guy", "familyguy", "filmeshd", "fox", "fox_sports", "foxlife",
            "foxmovies", "foxsports2", "friends", "futurama", "fx", "galinha", "gameofthrones", "gazeta", "ghd", "glee", "glitz", "globo", "globonews", "gloob", "gnt", "goal2", "gossip_girl", "grossip", "hbo", "hbo_br_este", "hbo_family_br",
            "hbo_family_lam", "hbo_plus", "hbo2", "hbohd", "hbosignature", "heroes", "history", "home_health", "homesemeio", "horas24", "icarly", "isat", "kenan_kel", "ligadajustica", "logo_gazeta", "lost", "louve_tv", "maluco_pedaco",
            "manchesterunitedvsolympiakos", "max_lam", "max_prime_este", "maxprime", "mega_tv_br", "megapix", "mgm_channel_br", "mixtv", "mrbeantv", "mtv", "multishow", "naruto", "natgeo", "nba", "nfl", "nick", "nick_hd", "nickjr", "ossimpsons", "oz", "padrinhosmagicos", "papaleguas", "parana_educativo",
            "patroa_criancas", "pfc", "picapau", "pinguins", "pokemon", "prisionbreake", "prison_break", "rbtvrede", "record", "rede_familia", "rede_gospel", "rede_tv", "redefamilia", "redesuper", "rittv", "rjtv", "rtve", "sbt", "schalkevsrealmadrid", "scoobydoo", "set_br",
            "sevillafc", "simpsons", "sky_br_canal_do_cliente", "sky_uk_sports_f1", "sky_uk_sports1", "sky_uk_sports2", "sky_uk_sports3", "sky_uk_sports4", "smallville", "sony", "south_park", "space", "sport_tv1_pt", "sport_tv3_pt", "sport_tv4_pt", "sportspl", "sportsplus", "sporttv",
            "sporttv1", "sporttv2", "sportv", "sportv", "sportv2", "sportv3", "studio", "supernatural", "syfy", "taroba_tv", "tbs", "tc_action", "tc_fun",
            "tc_pipoca", "tc_premium", "tc_touch", "tccult", "tcm", "tcm_classic_entertainment", "telesur", "thuncercats2011", "tlc", "tnh", "tnt", "todo_mundo_odeia_chris", "tom_jerry", "tooncast", "trutvhd", "tv_alfenas", "tv_com", "tv_diario", "tvcomrs", "tve", "tvencola", "tvfaap",
            "tvpocos", "tvuniao", "tvurbana", "twdead", "two_half_men", "ummaluco", "universal", "vh1_lam", "viva", "warner", "xmen", "discoveryid"};

    int columnIndex;
    @SuppressWarnings("unused")
    int screenHeight;
    LinearLayout checkBoxLayout;
    CheckBox autoPlayCheck;
    protected String adUnitId;
    protected RelativeLayout adContainer;
    ProgressDialog loadingDialog;
    @SuppressWarnings("unused")
    private String currentKeyword;
    private AdView bannerAd;
    private CheckBox folderCheckBox;
    private CheckBox playCheckBox;
    LinearLayout bannerLayout;
    private TextView loadingText;
    MultiDirectionSlidingDrawer drawer;
    TextView viewCountText;
    TextView selectedTabView;
    InterstitialAd interstitialAd;
    SearchBar searchBar;
    protected String currentUrl;
    protected String currentTitle;
    protected GridView gridView;
    protected fr.renvaren.braziltool.adapter.GridVideoAdapter gridAdapter;
    public String lastUrl;
    public int lastPosition;
    public String apkFileName;
    public String adsId;
    TextView statusText;
    DownloadManager downloadManager;
    long downloadId;
    Uri destinationUri;
    private fr.renvaren.braziltool.adapter.VideoListAdapter listAdapter;
    private int columnCount;
    TextView hintTextView;
    String queryText;
    String query;
    String lastQuery;
    int pendingPosition = -1;
    String currentPath = null;
    String searchText = "";
    ArrayList<String> linkList = new ArrayList<String>();
    ArrayList<HashMap<String, String>> resultRows = new ArrayList<HashMap<String, String>>();
    private BannerView smaatoBanner = null;
    boolean isLoading = false;
    boolean isFirstStart = true;
    boolean isSearchActive = false;
    km.store.popup.PopupMenu adSlotW = null;
    km.store.popup.PopupMenu adSlotX = null;
    km.store.popup.PopupMenu adSlotY = null;
    km.store.popup.PopupMenu adSlotZ = null;
    km.store.popup.PopupMenu adSlotA = null;
    km.store.popup.PopupMenu adSlotB = null;
    ArrayList<fr.renvaren.braziltool.model.VideoEntry> favouriteChannels = new ArrayList<fr.renvaren.braziltool.model.VideoEntry>();
    fr.renvaren.braziltool.feed.VideoFeed playerController = null;
    float largeTextSize = 16;
    float mediumTextSize = 16;
    float hintTextSize = 16;
    float lineSpacing = 1;
    String[] categoryNames = new String[0];
    String[] categoryIcons = new String[0];
    String[] defaultCategories = {"chanelfilms"};
    String[] defaultCategoryLabels = {"Chanel TV"};
    km.store.popup.PopupMenu adSlotYy = null;
    km.store.popup.PopupMenu adSlotZz = null;
    /**
     * The tab listener sets this to 10 for plain fixed tabs and 20 in its search branch.
     */
    int pageSize = 20;
    /**
     * Tab strip: fixed labels first, then the names from categoryNames2.
     */
    private BaseAdapter tabAdapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
            }
            // The view at the selected position becomes selectedTabView, so the click listener can
            // recolour it when the selection moves.
            if (categoryIndex == position) {
                if (selectedTabView != null) {
                    selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
                }
                selectedTabView = (TextView) convertView;
                selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
            }
            // With 6 fixed labels and 3 category names, getCount is 9 and positions 6 to 8 show
            // categoryNames2 entries 0 to 2.
            if (position < tabLabels.length) {
                ((TextView) convertView).setText(tabLabels[position]);
            } else {
                ((TextView) convertView).setText(categoryNames2.get(position - tabLabels.length));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return tabLabels.length + categoryNames2.size();
        }
    };
    // Handles a tap on a category tab: fixed tabs run their own action, other tabs reload the channel list.
    LinearListView.c tabClickListener = new LinearListView.c() {
        @Override
        public void a(View view, int position) {
            // Reset on every tap, even when the tapped tab is already selected.
            pageIndex = 0;
            // Tapping the selected tab again skips the recolouring but still reruns that tab's
            // action below.
            if (categoryIndex != position) {
                if (selectedTabView != null) {
                    selectedTabView.setTextColor(appContext.getResources().getColor(R.color.red));
                }
                selectedTabView = (TextView) view;
                selectedTabView.setTextColor(appContext.getResources().getColor(R.color.green));
                categoryIndex = position;
            }
            if (position < tabLabels.length) {
                if (tabLabels[position].equalsIgnoreCase("More Apps")) {
                    // Reads from the file named after the package plus "_preferences" in private
                    // mode (0); the literal is used when MoreUrl is unset.
                    String moreUrl = getSharedPreferences(appPackageName + "_preferences", 0)
                            .getString("MoreUrl", "http://moreapps.example");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(moreUrl));
                    startActivity(intent);
                } else if (tabLabels[position].equalsIgnoreCase("GRIDVIEW")) {
                    pageIndex = 0;
                    // TVLISTID picks the layout: 1 shows the list, anything else the grid, as read
                    // in the Plugin branch. commit() writes synchronously, so the value is stored
                    // before the delayed message is handled.
                    SharedPreferences.Editor editor = hostActivity.getSharedPreferences(appPackageName + "_preferences", 0).edit();
                    editor.putInt("TVLISTID", 0);
                    editor.commit();
                    Message message = new Message();
                    message.what = 7;
                    uiHandler.sendMessageDelayed(message, 100);
                } else if (tabLabels[position].equalsIgnoreCase("LISTVIEW")) {
                    // Same as the grid branch but stores 1, the list layout.
                    pageIndex = 0;
                    SharedPreferences.Editor editor = hostActivity.getSharedPreferences(appPackageName + "_preferences", 0).edit();
                    editor.putInt("TVLISTID", 1);
                    editor.commit();
                    Message message = new Message();
                    message.what = 7;
                    uiHandler.sendMessageDelayed(message, 100);
                } else if (tabLabels[position].equalsIgnoreCase("Plugin")) {
                    // A null result leaves the views and banner as they are. An empty list still
                    // swaps in an empty adapter and hides the banner.
                    List<String> pluginPaths = fr.renvaren.braziltool.plugin.PluginFiles.listInstalled();
                    if (pluginPaths != null) {
                        int size = pluginPaths.size();
                        ArrayList<HashMap<String, String>> pluginItems = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < size; i++) {
                            String[] parts = pluginPaths.get(i).split("/");
                            String fileName = parts[parts.length - 1];
                            String label = fileName.replace(".zip", " Installed");
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("link", label);
                            item.put("res", "assets://package.png");
                            item.put("fav", String.valueOf(1));
                            // Ids start at 1, not 0.
                            item.put("id", String.valueOf(i + 1));
                            item.put("dec", label);
                            item.put("path", encodeBody("go://plugin://" + fileName));
                            item.put("view", "1");
                            pluginItems.add(item);
                        }
                        // When TVLISTID was never stored, the default 1 shows the list.
                        if (getSharedPreferences(appPackageName + "_preferences", 0).getInt("TVLISTID", 1) == 1) {
                            pageIndex = 0;
                            gridView.setVisibility(View.GONE);
                            swipeListView.setVisibility(View.VISIBLE);
                            // A new adapter replaces the shared static channelAdapter, so later
                            // code that uses channelAdapter works on the plugin rows.
                            channelAdapter = new fr.renvaren.braziltool.adapter.VideoListAdapter(channelDb, hostActivity, pluginItems);
                            channelAdapter.notifyDataSetChanged();
                            swipeListView.setAdapter(channelAdapter);
                        } else {
                            pageIndex = 0;
                            gridView.setVisibility(View.VISIBLE);
                            swipeListView.setVisibility(View.GONE);
                            gridAdapter = new fr.renvaren.braziltool.adapter.GridVideoAdapter(channelDb, hostActivity, pluginItems);
                            gridAdapter.setColumnWidth(gridColumnWidth);
                            gridView.setAdapter(gridAdapter);
                            gridAdapter.notifyDataSetChanged();
                        }
                        // The banner is hidden only when plugin rows were shown.
                        bannerLayout.setVisibility(View.GONE);
                    }
                } else if (tabLabels[position].equalsIgnoreCase("Guia TV")) {
                    if (!isPackageInstalled("vu.com.brasil.tvguide", appContext)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=vu.com.brasil.tvguide"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setComponent(ComponentName.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
                        intent.addCategory("android.intent.category.LAUNCHER");
                        startActivity(intent);
                    }
                } else if (!tabLabels[position].equalsIgnoreCase("YOUTUBE")) {
                    // Any fixed tab not matched above, such as Fav or LISTTV, sets the channel
                    // hint and a page size of 10, then sends message 7 at once with no delay.
                    hintTextView.setVisibility(View.GONE);
                    hintTextView.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
                    searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
                    pageSize = 10;
                    Message message = new Message();
                    message.what = 7;
                    uiHandler.sendMessage(message);
                } else {
                    hintTextView.setVisibility(View.VISIBLE);
                    hintTextView.setText("Enter name video what you want to play!");
                    searchBar.searchField.setHint("search video on YouTube");
                    pageSize = 20;
                    // Without CREATEACCOUNT stored as "OK" the list is left unchanged and a dialog
                    // offers account creation. setCancelable(false) means only its two buttons
                    // close it.
                    if (!getSharedPreferences(appPackageName + "_preferences", 0).getString("CREATEACCOUNT", "NO").equals("OK")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                        builder.setMessage("You can only done after creating an account.").setCancelable(false)
                                .setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startCreateAccount(ChanelViewedActivity.this);
                                    }
                                });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    } else {
                        channelAdapter.setItems(buildListItems());
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Set before the message is sent, so the handler sees the new category position.
                categoryIndex = position;
                Message message = new Message();
                message.what = 7;
                uiHandler.sendMessage(message);
            }
            // Every tap, fixed or category, ends with categoryIndex at the tapped position, so
            // tabAdapter highlights that tab on its next getView.
            categoryIndex = position;
        }
    };
}
