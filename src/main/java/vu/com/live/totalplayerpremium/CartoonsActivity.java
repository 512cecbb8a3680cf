package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.smaato.soma.d_2;
import de.viktorreiser.toolbox.widget.SwipeableListView;
import fr.renvaren.braziltool.adapter.FilmListAdapter;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements d_2 {
    int pageSize = 20;
    private AdView adView;

    protected String adErrorMessage;
    protected RelativeLayout adContainer;
    public int pageOffset = 0;
    private String pendingQuery = "";
    static Activity activity;

    static Context appContext;
    static ListView cartoonListView;
    MultiDirectionSlidingDrawer drawer;
    static FilmListAdapter adapter;
    static int index = 0;
    TextView guideText, selectedView;

    private FilmListAdapter fallbackAdapter;
    SearchBar searchBar;
    boolean isActive = true;
    static String packageName;

    static int clickCount = 0;

    public static com.b.a.b.d_2 imageLoader = null;

    static String[] tabNames = {
            "Fav",
            "Best",
            "More Apps"
    };
    static String[] emptyTabs = {};

    // Matches e-mail addresses.
    public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");


    /**
     * Background refresh that runs handleLink only when not cancelled and iptvUrl is non-empty;
     * the list update itself happens later on the UI thread through listHandler.
     */
    private final class ReloadTask extends AsyncTask {

        private ReloadTask() {
        }

        @Override
        protected final Object doInBackground(Object... args) {
            if (!isCancelled() && (iptvUrl).length() > 0) {
                handleLink(iptvUrl);
            }
            return null;
        }


        @Override
        protected final void onPostExecute(Object result) {
            Void v = (Void) result;
            // Dropping any pending message 0 first means several reloads finishing close together
            // produce a single list refresh, 200 ms after the last one.
            listHandler.removeMessages(0);
            listHandler.sendEmptyMessageDelayed(0, 200);
            super.onPostExecute(v);
        }


        @Override
        protected final void onCancelled() {
        }
    }

    /**
     * Grows the visible list by 10 rows per run, for example a limit of 20 becomes 30.
     */
    private final class LoadMoreTask extends AsyncTask {

        private LoadMoreTask() {
        }

        @Override
        protected final Object doInBackground(Object... args) {
            // Runs off the UI thread; only the adapter limit changes here, and redrawing waits for
            // onPostExecute.
            return loadMoreItems();
        }


        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            ((SwipeableListView) mainListView).a();
        }


        private Void loadMoreItems() {
            if (!isCancelled()) {
                try {
                    // The pause still ends in the limit growing if it is interrupted, because the
                    // exception is ignored.
                    Thread.sleep(250);
                } catch (InterruptedException ex) {
                }
                adapter.setLimit(adapter.getCount() + 10);
            }

            return null;
        }


        @Override
        protected final void onCancelled() {
            ((SwipeableListView) mainListView).a();
        }
    }

    /**
     * Tab strip adapter with one row per entry of tabNames; getItem and getItemId both return the
     * position.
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
            // Only inflates when no recycled view is passed in, so reused rows keep their old text
            // color until the selection code below sets it.
            if (currentView == null)
                currentView = getLayoutInflater().inflate(R.layout.list_item, root, false);

            // Remembers the row for the current index so the click listener can recolor it when
            // another tab is chosen.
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

    LinearListView.c tabClickListener =
            new LinearListView.c() {
                public final void a(View view, int paramInt) {


                    // Every tab click resets the shared click counter, even when the same tab is
                    // clicked again.
                    clickCount = 0;

                    if (index != paramInt) {
                        if (selectedView != null) {
                            selectedView.setTextColor(appContext.getResources().getColor(R.color.red));
                        }
                        selectedView = (TextView) view;
                        selectedView.setTextColor(appContext.getResources().getColor(R.color.green));
                        index = paramInt;

                    }
                    // Tabs are matched by label, ignoring case, so renaming an entry in tabNames
                    // changes which branch runs.
                    if (tabNames[paramInt].equalsIgnoreCase("More Apps")) {

                        // packageName plus "_preferences" is the file name Android uses for
                        // default shared preferences when packageName is the app package.
                        SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                        String MoreUrl = appSettings.getString("MoreUrl", "http://moreapps.example");
                        Intent webActivity = new Intent(CartoonsActivity.this, GuiaWebActivity.class);
                        webActivity.putExtra("path", MoreUrl);
                        webActivity.putExtra("type", "List");
                        startActivity(webActivity);
                    } else if (tabNames[paramInt].equalsIgnoreCase("Guia TV")) {


                        if (isPackageInstalled("vu.com.brasil.tvguide", appContext)) {
                            Intent launchIntent = new Intent("android.intent.action.MAIN");
                            // An explicit component starts that app's main screen directly; the
                            // market page is opened only when the package is not installed.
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
                        // YouTube results use pages of 20, the other lists pages of 10.
                        pageSize = 20;

                        SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                        String createAccount = appSettings.getString("CREATEACCOUNT", "NO");
                        // Any stored value other than exactly "OK", including the default "NO",
                        // shows the account dialog instead of loading the list.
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
                            adapter.setItems(buildYoutubeItemList());
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        guideText.setVisibility(View.VISIBLE);
                        guideText.setText("Please Download My App and RATE 5*****. Thank!");
                        searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
                        pageSize = 10;

                        // index was already set to the clicked tab above, so the list is built for
                        // the new tab.
                        adapter.setItems(buildItemList(index));
                        adapter.notifyDataSetChanged();
                    }
                    index = paramInt;

                }
            };

    private Handler listHandler = new Handler() {


        public final void handleMessage(Message msg) {
            // Runs on the UI thread once a reload finishes, then hands off to uiHandler after a
            // further 200 ms.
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


    private Handler inputHandler = new Handler() {


        public final void handleMessage(Message msg) {
            searchBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
            // Keeps the keyboard hidden after the search bar is shown, rather than only closing it
            // once.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
    };

    /*
       Handler that loads the banner ad (what == 11) or shows the connection alert (what == 8)
    */

    private final Handler adHandler = new Handler() {


        public final void handleMessage(Message msg) {

            if (msg.what == 11) {

                SharedPreferences appSettings = getSharedPreferences(packageName + "_preferences", android.content.Context.MODE_PRIVATE);
                // Unit id comes from stored preferences, falling back to the bundled string
                // resource.
                adErrorMessage = appSettings.getString("ADSID", appContext.getString(R.string.keyadg1));
                String adsId2 = appSettings.getString("ADSID2", appContext.getString(R.string.keyadintg1));

                // Create an ad.
                adView = new AdView(appContext);
                // Unit id and size are set before loadAd, which the Mobile Ads SDK requires.
                adView.setAdUnitId(adErrorMessage);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Each failure posts message 11 again after 15 s, so a failing banner
                        // keeps retrying for as long as this handler is alive.
                        adErrorMessage = getString(R.string.keyadg2);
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
                adContainer = (RelativeLayout) findViewById(R.id.adview);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                Log.d("HANDLER", "Temp is ");
            } else if (msg.what == 8) {
                // Shown with setCancelable(false), so it can only be closed with its OK button.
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

}
