/*
 * Plays a local Flash movie in a WebView by building an HTML page that embeds the file as a
 * shockwave object, with a grid of control buttons that drive the movie through JavaScript
 * functions defined in that page. onCreate resolves the file path from the intent, wires the
 * control grid, touch handling and ad banners, then loads the page and starts a background thread
 * that posts to frameHandler every four seconds, which asks the page for frame info. A touch shows
 * the control menu, and hideMenuHandler hides it again after a delay. The exiting flag, set on
 * back or destroy, stops the polling thread.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;
import fr.renvaren.braziltool.util.Base64Codec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class FlashActivity extends Activity implements d_2
{
    /**
     * These indices match positions in menuIcons and menuLabels, so the clicked grid position
     * selects the case in gridItemClickListener; reordering either array requires renumbering
     * these constants.
     */
    private final int playIndex = 0;
    private final int pauseIndex = 1;
    private final int rewindIndex = 2;
    private final int zoomInIndex = 3;
    private final int zoomOutIndex = 4;
    private final int hideIndex = 5;

    // menu icons array
    int[] menuIcons = {
            R.drawable.menu_play, R.drawable.menu_pause, R.drawable.menu_rewind, R.drawable.menu_zoomin , R.drawable.menu_zoomout, R.drawable.menu_hide };
    // menu labels
    String[] menuLabels = { "play", "pause", "rewind" , "z-in" , "z-out" , "hide" };

    /**
     * Declared volatile because it is written on the UI thread and read by the polling thread's
     * loop.
     */
    volatile boolean exiting;

    private BannerView smaatoBanner = null;
    private boolean adsHideRequested = false;
    private GridView controlGrid;
    public AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            // Every case except rewind and hide calls a JavaScript function that loadFlashHtml
            // writes into the page, through a javascript: URL, so these buttons only act once that
            // page has loaded.
            switch( position )
            {
                case pauseIndex:
                    webView.loadUrl("javascript:Pause()");
                    break;
                case playIndex:
                    webView.loadUrl("javascript:Play()");
                    break;
                // Rewind blanks the page and then rebuilds it, so the embedded movie is loaded
                // again from scratch instead of seeking to a frame.
                case rewindIndex:
                    webView.loadUrl("about:blank");
                    loadFlashHtml();
                    break;
                case zoomInIndex:
                    webView.loadUrl("javascript:ZoomIn()");
                    break;
                case zoomOutIndex:
                    webView.loadUrl("javascript:ZoomOut()");
                    break;
                case hideIndex:
                    menuView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Receives the delayed message 0 queued by the touch handlers. It is created during field
     * initialisation on the UI thread, so it runs there and may change view visibility.
     */
    private Handler hideMenuHandler = new Handler()
    {
        @Override
        public void handleMessage( Message message )
        {
            menuView.setVisibility(View.GONE);
        }
    };
    private boolean controlsEnabled;
    private LinearLayout menuView;

    private FlashWebview webView;

    private final class JsBridge
    {
        private JsBridge()
        {
        }
    }

    private final class SeekListener implements SeekBar.OnSeekBarChangeListener
    {
        private SeekListener()
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }
    }

    private String flashUrl;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Removing the pending message before queuing a new one restarts the countdown, so the
        // menu hides 4 seconds after the last touch rather than the first.
        if( controlsEnabled )
        {
            menuView.setVisibility(View.VISIBLE);
            hideMenuHandler.removeMessages(0);
            hideMenuHandler.sendEmptyMessageDelayed(0,4000);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds one map per label, pairing menuItems[i] with imageResourceArray[i]. An image array
     * shorter than the label array throws ArrayIndexOutOfBoundsException. The two keys are bound
     * to item_image and item_text in the ctrl_bar_item layout.
     */
    private SimpleAdapter buildMenuAdapter( String [] menuItems, int[] imageResourceArray)
    {
        ArrayList menuItemsList = new ArrayList();
        for( int i = 0; i < menuItems.length; i++ )
        {
            HashMap map = new HashMap();
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuItems[i]);
            menuItemsList.add(map);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                menuItemsList,
                R.layout.ctrl_bar_item,
                new String[] {"itemImage", "itemText"},
                new int[] {R.id.item_image, R.id.item_text});

        return simpleAdapter;
    }
    /**
     * Set to this activity in onCreate and used as the Context for ads, preferences and toasts.
     */
    static Context appContext = null;
    Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_layout);

        appContext = this;
        activity = this;

        packageName = appContext.getPackageName();

        Intent intent=getIntent();
        Uri data= intent.getData();

        if (data ==null)
        {
            String u = intent.getStringExtra("fileName");
            if(u != null && !u.equals(""))
            {
                if (!u.equals("none"))
                {
                    flashUrl = "file://"+u;
                }
            }
        }
        else
        {
            flashUrl = "file://" + data.getPath();
        }

        menuView = ( LinearLayout )findViewById(R.id.menuview);
        controlGrid = (GridView)findViewById(R.id.gridview);
        controlGrid.setAdapter(buildMenuAdapter(menuLabels, menuIcons));
        controlGrid.setOnItemClickListener(gridItemClickListener);
        seekBar = (SeekBar)findViewById(R.id.seekbarid);
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener( new SeekListener() );


        webView = (FlashWebview)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient());
        // Registers JsBridge under the name CallJava, which is the object the page's GetFlashInfo
        // script addresses.
        webView.addJavascriptInterface(new JsBridge(), "CallJava");
        // Touches on the WebView show the menu with a 5 second hide delay. Returning false lets
        // the event go on to FlashWebview's own onTouchEvent.
        webView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override public boolean onTouch(final View view, final MotionEvent motionEvent)
                    {

                        if( controlsEnabled )
                        {
                            menuView.setVisibility(View.VISIBLE);
                            hideMenuHandler.removeMessages(0);
                            hideMenuHandler.sendEmptyMessageDelayed(0,5000);
                        }

                        Log.d("TOUCH", "HAY2");
                        return false;
                    }
                }
        );
        // Добавляем рекламу
        smaatoBanner = (BannerView)this.findViewById(R.id.bannerView1);
        packageName = appContext.getPackageName();
        // Values stored in these preferences override the string resource defaults. Both ad unit
        // ids are Base64 encoded and are decoded below.
        final String PREFNAME = packageName + "_preferences";
        SharedPreferences sp = getSharedPreferences(PREFNAME, MODE_PRIVATE);
        String adUnitId = sp.getString("ADSID", appContext.getString(R.string.keyad));
        interstitialAdUnitId = sp.getString("ADSID3", appContext.getString(R.string.keyadint2));
        // If decoding fails, the banner id falls back to a fixed id, while interstitialAdUnitId
        // keeps whatever value it had reached before the exception.
        try
        {
            adUnitId =  new String(Base64Codec.decode(adUnitId.getBytes(MainListActivity.CHARSET)),MainListActivity.CHARSET);
            interstitialAdUnitId =  new String(Base64Codec.decode(interstitialAdUnitId.getBytes(MainListActivity.CHARSET)),MainListActivity.CHARSET);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        // TYPEADS defaults to ADMOB and is compared case-insensitively. Any other value takes the
        // else branch, which uses only the BannerView.
        if(sp.getString("TYPEADS", "ADMOB").equalsIgnoreCase("ADMOB"))
        {
            adView = new AdView(appContext);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            adView.setAdListener(new AdListener()
            {
                // When the AdView fails to load, this switches the ad container over to the
                // BannerView. The toast message stays empty for error codes not listed in the
                // switch.
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    String message = "";
                    switch (errorCode)
                    {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:   message = "Internal error"; break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:  message = "Invalid request"; break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:    message = "Network Error"; break;
                        case AdRequest.ERROR_CODE_NO_FILL:          message = "No fill"; break;
                    }
                    if(smaatoBanner == null)
                    {
                        smaatoBanner = new BannerView(appContext);
                        smaatoBanner.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
                    }

                    RelativeLayout layout = (RelativeLayout)findViewById(R.id.adview);
                    layout.removeAllViews();
                    layout.addView(smaatoBanner);
                    // The isShown check keeps an already visible banner from being configured and
                    // loaded a second time. The numeric arguments to e() are passed as they stand.
                    if(!smaatoBanner.isShown())
                    {
                        smaatoBanner.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.GONE);

                        smaatoBanner.e().b(65763043);
                        smaatoBanner.e().a(923861582);
                        smaatoBanner.b(true);
                        smaatoBanner.c();
                    }
                    Toast.makeText(appContext, String.format("onAdFailedToLoad(%s)", message), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLoaded()
                {
                }

                @Override
                public void onAdOpened()
                {
                }

                @Override
                public void onAdClosed()
                {
                }

                @Override
                public void onAdLeftApplication()
                {
                }

            });
            // The container is cleared before the view is added, so it holds only one banner view
            // at a time.
            RelativeLayout layout = (RelativeLayout)findViewById(R.id.adview);
            layout.removeAllViews();

            layout.addView(adView);
            // Добавим InterstitialAd
            if (interstitialAd == null)
            {
                interstitialAd = new InterstitialAd(appContext);
                interstitialAd.setAdUnitId(interstitialAdUnitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new InterstitialAdListener(appContext){
                    @Override
                    public void onAdLoaded()
                    {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        super.onAdFailedToLoad(errorCode);
                    }
                });
            }
            // The banner request is made after its listener is set, so a failure reaches
            // onAdFailedToLoad.
            adView.loadAd(new AdRequest.Builder().build());
        }
        else
        {
            if(smaatoBanner == null)
            {
                smaatoBanner = new BannerView(appContext);
                smaatoBanner.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            }

            RelativeLayout layout = (RelativeLayout)findViewById(R.id.adview);
            layout.removeAllViews();
            layout.addView(smaatoBanner);
            if(!smaatoBanner.isShown())
            {
                smaatoBanner.setVisibility(View.VISIBLE);
                if(adView != null)
                    adView.setVisibility(View.GONE);

                smaatoBanner.e().b(65763043);
                smaatoBanner.e().a(923861582);
                smaatoBanner.b(true);
                smaatoBanner.c();
            }
        }
        // Tapping the button hides whichever banner is shown and the button itself. The button
        // starts visible only when the static adsHidden is true.
        hideAdsButton = (ImageView)findViewById(R.id.btn_hideads);
        hideAdsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if(smaatoBanner.isShown())smaatoBanner.setVisibility(View.GONE);
                if(adView != null && adView.isShown())adView.setVisibility(View.GONE);
                hideAdsButton.setVisibility(View.GONE);
                adsHideRequested = true;
            }
        });
        if(adsHidden == false)
            hideAdsButton.setVisibility(View.GONE);
        else
            hideAdsButton.setVisibility(View.VISIBLE);


        // Enabled before the page loads so that early touches can already show the menu.
        controlsEnabled = true;
        Log.d( this.getClass().getName(), String.valueOf(flashUrl) );
        loadFlashHtml();

        // polls the flash movie for frame info every 4 seconds until exiting
        Thread updateThread = new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                // The loop ends when exiting is set or the thread is interrupted. An interrupt
                // during sleep is caught and the interrupt flag is set again, so the loop
                // condition then stops the thread.
                while( !exiting && !Thread.currentThread().isInterrupted() )
                {
                    try
                    {
                        Thread.sleep(4000);
                        Message msg = new Message();
                        msg.what = 0;

                        // Checks exiting again after the sleep, so no message is posted once back
                        // or destroy has begun.
                        if( !exiting )
                            frameHandler.sendMessage(msg);
                    }
                    catch( Exception ex)
                    {
                        Thread.currentThread().interrupt();
                    }
                }
            }

        });


        updateThread.start();

    }

    /**
     * Runs on the UI thread, which WebView calls require. Message 0 from the polling thread makes
     * it call GetFlashInfo in the page.
     */
    Handler frameHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            switch( msg.what )
            {
                case 0:
                    if( webView != null )
                        webView.loadUrl("javascript:GetFlashInfo()");
                    break;
            }

        }

    };

    private int columns = 2;
    private SeekBar seekBar;
    private ImageView hideAdsButton;
    private AdView adView;
    final class FrameInfo
    {
        public int totalFrames = 0;
        public int currentFrame = 0;
        public int frameStep = 0;
    }

    FrameInfo frameInfo = new FrameInfo();


    /**
     * Back sets exiting, blanks the page and finishes the activity. The method returns false for
     * every key and never calls super, so other keys get no default handling here.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent msg )
    {
        switch( keyCode )
        {
            case KeyEvent.KEYCODE_BACK:
                exiting = true;
                webView.loadUrl("about:blank");
                finish();
                break;
        }
        return false;
    }

    private String interstitialAdUnitId;
    InterstitialAd interstitialAd;
    /**
     * Being static, its value is shared by all instances. It defaults to false, which keeps the
     * hide-ads button hidden.
     */
    static boolean adsHidden = false;
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only when the activity is finishing, the page is blanked and the content view is
        // replaced, which takes the WebView out of the window.
        if (isFinishing())
        {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Log.v("FlashActivity", "onReStart");
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Log.v("FlashActivity", "onStart");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.v("FlashActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        // Setting exiting and removing queued message 0 keeps frameHandler from calling the
        // WebView after destroy. The polling thread ends after its current sleep.
        exiting = true;
        frameHandler.removeMessages(0);
        super.onDestroy();
        Log.v("FlashActivity", "onDestroy");
    }


    private String packageName = "pack";
    /**
     * Builds a full-size black page whose object element points at the HTML-escaped flashUrl; if
     * flashUrl is null, the movie value is the text "null". The object's inner content is a notice
     * that the browser shows when no plugin renders the object. The script section defines the
     * functions that the grid and frameHandler call: ZoomIn passes 90 and ZoomOut passes 110 to
     * the movie's Zoom method.
     */
    public final boolean loadFlashHtml()
    {
        StringBuffer html = new StringBuffer();

        html.append("<style type='text/css'>");
        html.append("html,body,object{");
        html.append(" margin: 0px; padding: 0px; border: 0px; width: 100%; height: 100%; overflow: hidden; background-color: #000000; color: #FF0000;");
        html.append("} ");
        html.append("</style>");
        html.append("<object id='flashmovie' type='application/x-shockwave-flash' align='center' width='100%' height='100%' >");
        html.append("<param name='movie' value='" + (flashUrl == null ? null : TextUtils.htmlEncode(flashUrl)) + "'/>");
        html.append("<param name='quality' value='medium'/>");
        html.append("<param name='allowFullScreen' value='false'/>");
        html.append("<param name='wmode' value='direct'/>");
        html.append("<param name='scale' value='showall'/>");
        html.append("<param name='allowScriptAccess' value='always'/>");

        html.append("<center>");
        html.append("<div style='border:2px solid #666; background:#EEEEE0; position: relative; top: 100px; '>");
        html.append("<h3 style='color:red; text-align:center'>Please Install Adobe Flash Plugin and Restart !</h3>");
        html.append("<h5 style='color:#80BFFF; text-align:center'>(Some Android Devices(CPU Lower ARMv7) Can't Support Flash !)</h5>");
        html.append("<a href='http://softneo.com/android-flash-player'>DOWNLOAD From (Softneo.com   )\n</a>");
        html.append("<a href='http://www.1mobile.com/d.php?soft_id=51961&url=http://f.1mobile.com/1mobile/utilities/com.adobe.flashplayer.apk'>DOWNLOAD From (1Mobile.com   )\n</a>");
        html.append("<a href='http://protechapp.com/picture.php?/27/category/28'>DOWNLOAD From (Protechapp.com  )\n</a>");
        html.append("</div>");
        html.append("</center>");

        html.append("</object>");


        html.append("<script type='text/javascript'>");
        html.append("function GetFlashInfo(){var total_frame = flashmovie.TotalFrames();var currt_frame = flashmovie.CurrentFrame();CallJava.SetFlashInfo(total_frame,currt_frame);}");
        html.append("function Play(){flashmovie.Play();}");
        html.append("function Pause(){flashmovie.StopPlay();}");
        html.append("function ZoomIn(){flashmovie.Zoom(90);}");
        html.append("function ZoomOut(){flashmovie.Zoom(110);}");
        html.append("function GotoFrame(goframe){flashmovie.GotoFrame(goframe);}");
        html.append("</script>");

        try
        {
            // The base URL is null. Exceptions are only logged and the method still returns true,
            // so the return value does not report whether loading succeeded.
            webView.loadDataWithBaseURL( null, html.toString(), "text/html", "utf-8", null);
            Log.d( "FlashActivity", "Start flash : " + flashUrl );
        }
        catch( Exception ex ) { ex.printStackTrace(); }

        return true;
    }

    /**
     * Required by the implemented d_2 interface; it does nothing.
     */
    @Override
    public void a(r state)
    {
    }
}
