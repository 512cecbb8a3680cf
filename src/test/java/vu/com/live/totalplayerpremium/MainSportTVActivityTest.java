package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainSportTVActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static MainSportTVActivity started() {
		StandIn.setting("AGREE", "YES");
		MainSportTVActivity activity = Robolectric.buildActivity(MainSportTVActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		return activity;
	}

	private static void search(MainSportTVActivity activity, String text) {
		activity.searchBar.searchField.setText(text);
		activity.searchBar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void startUpFillsTheSportDatabaseAndListsItAfterTheDisclaimer() {
		MainSportTVActivity activity = Robolectric.buildActivity(MainSportTVActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		assertEquals(18, MainSportTVActivity.chanelDb.count());
		assertEquals("Sport Ao Vivo", StandIn.row(list, 0).get("link"));
	}

	@Test
	public void anUpdateNoticeOpensTheDownload() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayersport").addProperty("version", 5);
			StandIn.entry(data, "apps", "totalplayersport").addProperty("type", "updatemyapp");
		});
		MainSportTVActivity activity = started();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("http://www.update.example/files/apk/totalplayer-new.apk",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theServerSetsRemoteSettings() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayersport").addProperty("type", "updatecloseads");
			StandIn.entry(data, "apps", "totalplayersport").addProperty("param", "30");
		});
		started();
		StandIn.waitFor(() -> StandIn.setting("CLOSEADS") != null);
		assertEquals("30", StandIn.setting("CLOSEADS"));
	}

	@Test
	public void categoriesSortTheListAndOpenTheGuideAndMoreApps() {
		MainSportTVActivity activity = started();
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		tabs.getChildAt(2).performClick(); // Ordenada: by description
		StandIn.waitFor(() -> "Basquete Live".equals(StandIn.row(list, 0).get("link")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // past the request's fallback refresh
		assertEquals("Basquete Live", StandIn.row(list, 0).get("link"));
		tabs.getChildAt(3).performClick(); // Guia TV, not installed
		assertEquals("market://details?id=vu.com.brasil.tvguide", shadowOf(activity).getNextStartedActivity().getDataString());
		tabs.getChildAt(4).performClick(); // Mais Apps
		assertEquals("http://catalog.example", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aChannelPlaysAsSportAndAGoLinkOpensOutside() {
		MainSportTVActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		shadowOf(list).performItemClick(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayFlashRtmpActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("SPORT", play.getStringExtra("type"));
		assertEquals("321", play.getStringExtra("idchanel"));
		assertEquals("http://www.update.example/stream/sport.ts", play.getStringExtra("path"));
		shadowOf(list).performItemClick(2); // Futebol Um holds a go:// link
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://www.update.example/page/guide.html", outside.getDataString());
	}

	@Test
	public void theSearchBoxPlaysLinksAndSearchesTextIntoTheDrawer() {
		MainSportTVActivity activity = started();
		search(activity, "mms://www.update.example/stream/sport.ts");
		assertEquals(VideoSongPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		search(activity, "sop://broker.example:3912/6002");
		assertEquals("100", shadowOf(activity).getNextStartedActivity().getStringExtra("idchanel"));
		search(activity, "Tenis");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		assertEquals(1 + 1, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals("SPORT", play.getStringExtra("type"));
		assertEquals("http://www.update.example/stream/sport.ts", play.getStringExtra("path"));
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(drawer.e());
	}

	@Test
	public void bothListsLoadMoreAtTheirEnd() throws Exception {
		MainSportTVActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		assertEquals(15 + 1, StandIn.countWhileTheUiThreadWaits(list));
		StandIn.waitFor(() -> list.getAdapter().getCount() == 18 + 1);
		search(activity, "esporte");
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 15 + 1);
		assertEquals(15 + 1, StandIn.countWhileTheUiThreadWaits(results));
		StandIn.waitFor(() -> results.getAdapter().getCount() == 18 + 1);
	}

	@Test
	public void anAdMobBannerComesUpAfterStart() {
		MainSportTVActivity activity = started();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(activity, "adHandler"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainSportTVActivity activity = started();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(activity::isFinishing);
	}
}
