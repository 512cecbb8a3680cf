package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static MainActivity started(Intent intent) {
		StandIn.setting("AGREE", "YES");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		return activity;
	}

	private static MainActivity started() {
		return started(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private static void search(MainActivity activity, String text) {
		activity.searchBar.searchField.setText(text);
		activity.searchBar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void startUpShowsTheHistoryThenTheCatalogueOnceTheDisclaimerIsAgreed() {
		MainActivity.dbPlayed = null;
		ChannelDatabase played = new ChannelDatabase(RuntimeEnvironment.getApplication(), "Playviewed.db");
		played.insertChannelWithLink(10, "http://a.example/url.ts", "A URL play", "http://a.example/url.ts", 0, 1);
		played.insertChannel(20, "A YouTube play", "180", "vid1", "");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		assertEquals(2 + 1, list.getAdapter().getCount()); // both plays, the latest first
		assertEquals("A YouTube play", StandIn.row(list, 0).get("link"));
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		assertEquals(18, MainActivity.dbChannel.count());
		assertEquals("Globo Filmes", StandIn.row(list, 0).get("link"));
	}

	@Test
	public void aPlayedChannelCanBeMarkedAsFavourite() {
		MainActivity.dbPlayed = null;
		new ChannelDatabase(RuntimeEnvironment.getApplication(), "Playviewed.db").insertChannel(20, "A YouTube play", "180", "vid1", "");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		list.getAdapter().getView(0, null, list).findViewById(R.id.favorite).performClick();
		assertEquals(1, MainActivity.dbChannel.getFav(20));
	}

	@Test
	public void anInfoNoticeOffersToRateTheApp() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayerfilms").addProperty("type", "info");
			StandIn.entry(data, "apps", "totalplayerfilms").addProperty("title", "News");
		});
		MainActivity activity = started();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("News", shadowOf(notice).getTitle().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("market://details?id=vu.com.live.totalplayerpremium",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theServerSetsRemoteSettings() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayerfilms").addProperty("type", "updateads");
			StandIn.entry(data, "apps", "totalplayerfilms").addProperty("param", "unit-onevqadsunit-two");
		});
		started();
		StandIn.waitFor(() -> StandIn.setting("ADSID") != null);
		assertEquals("unit-one", StandIn.setting("ADSID"));
		assertEquals("unit-two", StandIn.setting("ADSID2"));
	}

	@Test
	public void categoriesShowTheirChannelsAndOpenTheGuideAndMoreApps() {
		MainActivity activity = started();
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		tabs.getChildAt(2).performClick(); // FilmesHD
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // past the request's fallback refresh
		assertEquals("Filme HD", StandIn.row(list, 0).get("link"));
		MainActivity.dbChannel.updateFavorite(311, 1);
		tabs.getChildAt(0).performClick(); // Fav
		StandIn.waitFor(() -> "Globo Filmes".equals(StandIn.row(list, 0).get("link")) && list.getAdapter().getCount() == 2);
		tabs.getChildAt(3).performClick(); // Guia TV, not installed
		assertEquals("market://details?id=vu.com.brasil.tvguide", shadowOf(activity).getNextStartedActivity().getDataString());
		tabs.getChildAt(4).performClick(); // Mais Apps
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://"));
	}

	@Test
	public void aChannelPlaysInTheStreamPlayerAndAFilmInTheTvPlayer() {
		MainActivity activity = started();
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		shadowOf(list).performItemClick(0);
		Intent stream = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayFlashRtmpActivity.class.getName(), stream.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/globo.ts", stream.getStringExtra("path"));
		assertEquals("311", stream.getStringExtra("idchannel"));
		tabs.getChildAt(2).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		shadowOf(list).performItemClick(0);
		Intent film = shadowOf(activity).getNextStartedActivity();
		assertEquals(TVPlayerActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("http://www.update.example/clip/film.mp4", film.getStringExtra("path"));
		assertEquals("FILME", film.getStringExtra("type"));
	}

	@Test
	public void theChannelListLoadsMoreAtItsEnd() {
		MainActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		list.setSelection(list.getCount() - 2);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 17 + 1);
	}

	@Test
	public void theSearchBoxPlaysLinksAndSearchesTextIntoTheDrawer() {
		MainActivity activity = started();
		search(activity, "rtsp://www.update.example/stream/globo.ts");
		Intent url = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoSongPlayerActivity.class.getName(), url.getComponent().getClassName());
		search(activity, "sop://broker.example:3912/6002");
		assertEquals(PlayFlashRtmpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		search(activity, "FilmesHD");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		assertEquals(1 + 1, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://www.update.example/clip/film.mp4", play.getStringExtra("path"));
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(drawer.e());
	}

	@Test
	public void searchResultsLoadMoreAtTheirEnd() throws Exception {
		MainActivity activity = started();
		search(activity, "filmes");
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 15 + 1);
		assertEquals(15 + 1, StandIn.countWhileTheUiThreadWaits(results));
		StandIn.waitFor(() -> results.getAdapter().getCount() == 18 + 1);
	}

	@Test
	public void anAdMobBannerComesUpAfterStart() {
		MainActivity activity = started();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(activity, "adHandler"));
	}

	@Test
	public void aNotificationStoresItsCategory() {
		Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		notification.putExtra("type", "NOTIFY");
		notification.putExtra("idcat", 2);
		started(notification);
		assertEquals(2, RuntimeEnvironment.getApplication()
				.getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0).getInt("NOTIFYID", 0));
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity activity = started();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(activity::isFinishing);
	}
}
