package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import fr.renvaren.braziltool.util.FileUtils;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChanelViewedActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static ChanelViewedActivity open(String extra, String source, String name, int rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChanelViewedActivity.class);
		intent.putExtra(extra, source);
		intent.putExtra("PACKAGE", name);
		ChanelViewedActivity activity = Robolectric.buildActivity(ChanelViewedActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == rows + 1);
		return activity;
	}

	/** The list server's "sports" list, the disclaimer agreed to earlier. */
	private static ChanelViewedActivity listTv() {
		StandIn.setting("AGREETV", "YES");
		return open("LISTTV", "sports", "listtv", 15);
	}

	private static Intent next(ChanelViewedActivity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void search(ChanelViewedActivity activity, String text) {
		activity.searchBar.searchField.setText(text);
		activity.searchBar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void aListTvSourceComesFromTheListServerAfterTheLayoutChoice() {
		ChanelViewedActivity activity = open("LISTTV", "sports", "listtv", 15);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select GRIDVIEW or LISTVIEW", shadowOf(choice).getMessage().toString());
		assertEquals(18, ChanelViewedActivity.channelDb.count());
		assertEquals("List Sport", StandIn.row((ListView) activity.findViewById(R.id.listschanel), 0).get("link"));
	}

	@Test
	public void anM3uFileBecomesAListWithAGroupTabPerLogo() throws Exception {
		StandIn.setting("AGREETV", "YES");
		File m3u = new File(RuntimeEnvironment.getApplication().getFilesDir(), "channels.m3u");
		Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-id=\"g\" tvg-logo=\"Brasil\",Globo\nhttp://www.update.example/stream/globo.ts\n"
				+ "#EXTINF:-1 tvg-id=\"s\" tvg-logo=\"Sport\",Sport TV\nhttp://www.update.example/stream/sport.ts\n")
				.getBytes(StandardCharsets.UTF_8));
		ChanelViewedActivity activity = open("LISTIPTV", m3u.getPath(), "channels.m3u", 2);
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		StandIn.waitFor(() -> tabs.getChildCount() == 6 + 2);
		tabs.getChildAt(7).performClick(); // the "Sport" group
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		StandIn.click(list, 0);
		assertEquals("http://www.update.example/stream/sport.ts", next(activity).getStringExtra("path"));
	}

	@Test
	public void aPluginPackageLoadsFromThePluginFolder() throws Exception {
		StandIn.setting("AGREETV", "YES");
		Files.write(new File(FileUtils.getAppDir(), "kids.pluginqapps.zip").toPath(),
				("Json:[{\"id\":\"901\",\"name\":\"Kids One\",\"dec\":\"Kids\",\"cat\":\"1\",\"link\":\"http://www.update.example/stream/cartoon1.ts\","
						+ "\"icon\":\"http://www.update.example/files/logo/k.png\",\"view\":\"3\"}]").getBytes(StandardCharsets.UTF_8));
		ChanelViewedActivity activity = open("LISTTV", "kids.pluginqapps.zip", "kids.pluginqapps.zip", 1);
		assertEquals("Kids One", StandIn.row((ListView) activity.findViewById(R.id.listschanel), 0).get("link"));
	}

	@Test
	public void theTabsSwitchGridListFavouritesPluginsAndMoreApps() throws Exception {
		Files.write(new File(FileUtils.getAppDir(), "kids.pluginqapps.zip").toPath(), new byte[] { 1 });
		ChanelViewedActivity activity = listTv();
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		GridView grid = activity.findViewById(R.id.gridview);
		tabs.getChildAt(2).performClick(); // GRIDVIEW
		StandIn.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 18);
		tabs.getChildAt(3).performClick(); // LISTVIEW
		StandIn.waitFor(() -> list.getVisibility() == View.VISIBLE);
		ChanelViewedActivity.channelDb.updateFavorite(342, 1);
		tabs.getChildAt(0).performClick(); // Fav
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("List News", StandIn.row(list, 0).get("link"));
		tabs.getChildAt(4).performClick(); // Plugin
		StandIn.waitFor(() -> "kids.pluginqapps Installed".equals(StandIn.row(list, 0).get("link")));
		tabs.getChildAt(5).performClick(); // More Apps
		assertEquals("http://moreapps.example", next(activity).getDataString());
	}

	@Test
	public void aChannelPlaysFromTheListAndFromTheGridAfterTheDisclaimer() {
		StandIn.setting("TVLISTID", null);
		ChanelViewedActivity activity = open("LISTTV", "sports", "listtv", 15);
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.click(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent play = next(activity);
		assertEquals(PlayFlashRtmpActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/sport.ts", play.getStringExtra("path"));
		assertEquals("LISTTV", play.getStringExtra("type"));
		assertEquals("YES", StandIn.setting("AGREETV"));
		((LinearListView) activity.findViewById(R.id.horizontal_list)).getChildAt(2).performClick();
		GridView grid = activity.findViewById(R.id.gridview);
		StandIn.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 2);
		grid.performItemClick(grid.getChildAt(2), 2, 2); // List Movies, a video file
		Intent film = next(activity);
		assertEquals(TVPlayerActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("http://www.update.example/clip/film.mp4", film.getStringExtra("path"));
	}

	@Test
	public void theListLoadsMoreAtItsEnd() {
		ChanelViewedActivity activity = listTv();
		ListView list = activity.findViewById(R.id.listschanel);
		list.setSelection(list.getCount() - 2);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 18 + 1);
	}

	@Test
	public void theSearchBarPlaysLinksAndFindsChannelsInTheDrawer() {
		ChanelViewedActivity activity = listTv();
		search(activity, "http://www.update.example/clip/film.mp4");
		assertEquals(VideoSongPlayerActivity.class.getName(), next(activity).getComponent().getClassName());
		search(activity, "sop://broker.example:3912/6002");
		assertEquals("100", next(activity).getStringExtra("idchanel"));
		search(activity, "Weather");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		assertEquals("List Weather", StandIn.row(results, 0).get("link"));
		StandIn.click(results, 0);
		assertEquals("http://www.update.example/stream/news.ts", next(activity).getStringExtra("path"));
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(drawer.e());
	}

	@Test
	public void anInfoNoticeOffersToRateTheApp() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "lists", "sports").addProperty("version", 4);
			StandIn.entry(data, "lists", "sports").addProperty("type", "info");
		});
		ChanelViewedActivity activity = listTv();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=vu.com.live.totalplayerpremium", next(activity).getDataString());
	}

	@Test
	public void anAdMobBannerComesUpWhenTheSettingAsksForIt() {
		StandIn.setting("TYPEADS", "ADMOB");
		ChanelViewedActivity activity = listTv();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(activity, "adReloadHandler"));
	}
}
