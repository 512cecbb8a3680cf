package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuiaWebActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	private static GuiaWebActivity open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuiaWebActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("type", "List");
		return Robolectric.buildActivity(GuiaWebActivity.class, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void thePathPageShowsInTheWebViewWithItsSettings() {
		GuiaWebActivity activity = open(SERVER + "/page/guide.html");
		WebView web = activity.findViewById(R.id.webView1);
		assertEquals(SERVER + "/page/guide.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("TVPRO", web.getSettings().getUserAgentString());
		WebView portal = open(null).findViewById(R.id.webView1); // no page given
		assertEquals("http://videoportal.example", shadowOf(portal).getLastLoadedUrl());
	}

	@Test
	public void specialPathsAtStartGoWhereTheyBelong() {
		assertEquals("market://details?id=com.example.app",
				next(open("https://play.google.com/store/apps/details?id=com.example.app")).getDataString());
		assertEquals(MainListFunnyActivity.class.getName(), next(open("youtube://cats")).getComponent().getClassName());
		Intent list = next(open("http://list.tv/sports"));
		assertEquals("sports", list.getStringExtra("LISTTV"));
		assertEquals("listtv", list.getStringExtra("PACKAGE"));
		Intent stream = next(open("rtmp://www.update.example/live/globo"));
		assertEquals(VideoTVPlayerActivity.class.getName(), stream.getComponent().getClassName());
		assertEquals("List", stream.getStringExtra("type"));
	}

	@Test
	public void clickedLinksAreRoutedByTheirForm() {
		GuiaWebActivity activity = open(SERVER + "/page/guide.html");
		WebView web = activity.findViewById(R.id.webView1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "http://list.tv/sports");
		assertEquals(ChanelViewedActivity.class.getName(), next(activity).getComponent().getClassName());
		client.shouldOverrideUrlLoading(web, SERVER + "/stream/globo.m3u8");
		assertEquals("DOWNLOAD Starting...", ShadowToast.getTextOfLatestToast());
		client.shouldOverrideUrlLoading(web, "rtsp://www.update.example/live/globo");
		Intent stream = next(activity);
		assertEquals(PlayFlashRtmpActivity.class.getName(), stream.getComponent().getClassName());
		assertEquals("LISTTV", stream.getStringExtra("type"));
		client.shouldOverrideUrlLoading(web, "livetv://" + SERVER + "/stream/news.ts");
		assertEquals(SERVER + "/stream/news.ts", next(activity).getStringExtra("path"));
		client.shouldOverrideUrlLoading(web, "http://www.xvideos.com/video123/clip");
		assertTrue(next(activity).getStringExtra("path").startsWith("geturltvflv_url=vqpart&ampvqpart"));
		client.shouldOverrideUrlLoading(web, SERVER + "/page/film.html");
		assertEquals(SERVER + "/page/film.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void adsComeWhenTheSettingAsksForThemAndBackLeaves() {
		StandIn.setting("TYPEADS", "ADMOB");
		GuiaWebActivity activity = open(SERVER + "/page/guide.html");
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
