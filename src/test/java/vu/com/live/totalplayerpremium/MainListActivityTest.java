package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	/** The screen started with the catalogue loaded and the disclaimer agreed to earlier. */
	private static MainListActivity started() {
		StandIn.setting("AGREE", "YES");
		MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		return activity;
	}

	private static void search(MainListActivity activity, String text) {
		activity.searchBar.searchField.setText(text);
		activity.searchBar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void startUpFetchesTheCatalogueAndShowsItOnceTheDisclaimerIsAgreed() {
		MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1); // the first page and the list's footer
		assertEquals(20, MainListActivity.seriesDb.count());
		assertEquals("Serie Comedy", StandIn.row(list, 0).get("link")); // most viewed first
		assertEquals("YES", StandIn.setting("AGREE"));
	}

	@Test
	public void aPlayedSeriesCanBeMarkedAsFavourite() {
		new ChannelDatabase(RuntimeEnvironment.getApplication(), "Playviewed.db").insertChannel(20, "A YouTube play", "180", "vid1", "");
		MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		list.getAdapter().getView(0, null, list).findViewById(R.id.favorite).performClick();
		assertEquals(1, MainListActivity.seriesDb.getFav(20));
	}

	@Test
	public void withoutNetworkItSaysSoAndFetchesNothing() {
		StandIn.offline();
		MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Please Check Your Internet Conection. Thanks you!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		StandIn.waitFor(() -> activity.findViewById(R.id.progressBarL).getVisibility() == View.GONE);
		assertEquals(0, MainListActivity.seriesDb.count());
	}

	@Test
	public void anUpdateNoticeOffersTheStorePage() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("version", 2);
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("type", "updatestore");
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("title", "New version");
		});
		MainListActivity activity = started();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version", shadowOf(notice).getTitle().toString());
		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=vu.com.live.totalplayerpremium", store.getDataString());
	}

	@Test
	public void anUpdateDownloadsTheApkThenOffersToInstallIt() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("version", 2);
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("type", "update");
		});
		MainListActivity activity = started();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> activity.downloadStarted);
		StandIn.finishDownload(activity, activity.downloadId);
		StandIn.waitFor(() -> "APK Download Completed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("-NEWVERSION.apk"));
	}

	@Test
	public void theServerSetsRemoteSettings() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("type", "updatefunnyurl");
			StandIn.entry(data, "apps", "totalplayerseries").addProperty("param", "http://www.update.example/getfunny.php");
		});
		started();
		StandIn.waitFor(() -> StandIn.setting("FunnyUrl") != null);
		assertEquals("http://www.update.example/getfunny.php", StandIn.setting("FunnyUrl"));
	}

	@Test
	public void categoryTabsShowFavouritesAndOpenTheGuideAndMoreApps() {
		MainListActivity activity = started();
		MainListActivity.seriesDb.updateFavorite(305, 1);
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		tabs.getChildAt(0).performClick(); // Fav
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("Serie Kids", StandIn.row(list, 0).get("link"));
		tabs.getChildAt(2).performClick(); // Guia TV, not installed
		assertEquals("market://details?id=vu.com.brasil.tvguide", shadowOf(activity).getNextStartedActivity().getDataString());
		tabs.getChildAt(3).performClick(); // Mais Apps
		assertEquals("http://moreapps.example", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aChannelPlaysInTheStreamPlayerAndAVideoFileInTheTvPlayer() {
		MainListActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		shadowOf(list).performItemClick(0);
		Intent stream = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayFlashRtmpActivity.class.getName(), stream.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/comedy.ts", stream.getStringExtra("path"));
		assertEquals("SERIES", stream.getStringExtra("type"));
		assertEquals("302", stream.getStringExtra("idchanel"));
		assertEquals("Serie Comedy", stream.getStringExtra("title"));
		int film = 0;
		while (!"Serie Film".equals(StandIn.row(list, film).get("link"))) {
			film++;
		}
		shadowOf(list).performItemClick(film);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(TVPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://www.update.example/clip/film.mp4", video.getStringExtra("path"));
	}

	@Test
	public void theChannelListLoadsMoreAtItsEnd() {
		MainListActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		list.setSelection(list.getCount() - 2); // the last row, then the footer shows
		StandIn.waitFor(() -> list.getAdapter().getCount() == 20 + 1);
	}

	@Test
	public void theSearchBoxPlaysLinksAndSearchesTextIntoTheDrawer() {
		MainListActivity activity = started();
		search(activity, "http://www.update.example/clip/film.mp4");
		Intent url = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoSongPlayerActivity.class.getName(), url.getComponent().getClassName());
		assertEquals("URL", url.getStringExtra("type"));
		search(activity, "sop://broker.example:3912/6002");
		Intent sop = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayFlashRtmpActivity.class.getName(), sop.getComponent().getClassName());
		assertEquals("sop://broker.example:3912/6002", sop.getStringExtra("path"));
		search(activity, "Comedy");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		assertEquals(1 + 1, results.getAdapter().getCount());
		assertEquals("Serie Comedy", StandIn.row(results, 0).get("link"));
	}

	@Test
	public void aSearchResultPlaysAndTheDrawerCloses() {
		MainListActivity activity = started();
		search(activity, "Drama");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		shadowOf(results).performItemClick(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayFlashRtmpActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/drama.ts", play.getStringExtra("path"));
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(drawer.e());
	}

	@Test
	public void searchResultsLoadMoreAtTheirEnd() throws Exception {
		MainListActivity activity = started();
		search(activity, "series");
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 15 + 1);
		assertEquals(15 + 1, StandIn.countWhileTheUiThreadWaits(results));
		StandIn.waitFor(() -> results.getAdapter().getCount() == 20 + 1);
	}

	@Test
	public void anAdMobBannerComesUpAfterStart() {
		MainListActivity activity = started();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(activity, "adRetryHandler"));
	}

	@Test
	public void theSmaatoBannerServesWhenTheServerAsksForIt() {
		StandIn.setting("TYPEADS", "SMAATO");
		MainListActivity activity = started();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1);
		assertTrue(ads.getChildAt(0) instanceof BannerView);
	}

	@Test
	public void theSmaatoBannerServesAScreenThatIsNotShown() {
		StandIn.setting("TYPEADS", "SMAATO");
		StandIn.setting("AGREE", "YES");
		MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).create().start().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(((RelativeLayout) activity.findViewById(R.id.adview)).getChildAt(0) instanceof BannerView);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainListActivity activity = started();
		activity.onBackPressed();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		assertFalse(activity.isFinishing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(activity::isFinishing);
	}
}
