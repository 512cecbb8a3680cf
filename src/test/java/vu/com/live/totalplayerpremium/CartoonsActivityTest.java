package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import fr.renvaren.braziltool.util.FileUtils;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class CartoonsActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static CartoonsActivity started() {
		StandIn.setting("AGREE", "YES");
		CartoonsActivity activity = Robolectric.buildActivity(CartoonsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		return activity;
	}

	private static Intent next(CartoonsActivity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The download that the screen asked the download service for last. */
	private static ShadowDownloadManager.ShadowRequest download(CartoonsActivity activity) {
		DownloadManager manager = (DownloadManager) activity.getSystemService(CartoonsActivity.DOWNLOAD_SERVICE);
		return Shadow.extract(((ShadowDownloadManager) Shadow.extract(manager)).getRequest(CartoonsActivity.downloadId));
	}

	private static void search(CartoonsActivity activity, String text) {
		activity.searchBar.searchField.setText(text);
		activity.searchBar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void startUpListsTheCatalogueTheFixedRowsAndLocalPlugins() throws Exception {
		Files.write(new File(FileUtils.getAppDir(), "sports.pluginqapps.zip").toPath(), new byte[] { 1 });
		CartoonsActivity activity = started();
		ListView list = activity.findViewById(R.id.listschanel);
		assertEquals(14, CartoonsActivity.database.count());
		assertEquals("Cartoon One", StandIn.row(list, 0).get("link"));
		assertEquals("Plugin", StandIn.row(list, 14).get("link"));
		list.setSelection(list.getCount() - 2);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 18 + 1);
		assertEquals("sports.pluginqapps Installed", StandIn.row(list, 17).get("link"));
		assertEquals("go://plugin://sports.pluginqapps.zip", StandIn.row(list, 17).get("path"));
	}

	@Test
	public void theSyncStoresRemoteSettingsAndShowsTheUpdateNotice() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "apps", "totalplayermore").addProperty("version", 3);
			StandIn.entry(data, "apps", "totalplayermore").addProperty("type", "updateads");
			StandIn.entry(data, "apps", "totalplayermore").addProperty("title", "Update");
			StandIn.entry(data, "apps", "totalplayermore").addProperty("param", "unit-avqadsunit-b");
		});
		started();
		StandIn.waitFor(() -> "unit-a".equals(StandIn.setting("ADSID")));
		assertEquals("unit-b", StandIn.setting("ADSID2"));
	}

	@Test
	public void theTabsShowFavouritesAndOpenMoreApps() {
		CartoonsActivity activity = started();
		CartoonsActivity.database.updateFavorite(332, 1);
		LinearListView tabs = activity.findViewById(R.id.horizontal_list);
		ListView list = activity.findViewById(R.id.listschanel);
		tabs.getChildAt(0).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("Cartoon Two", StandIn.row(list, 0).get("link"));
		tabs.getChildAt(2).performClick();
		Intent more = next(activity);
		assertEquals(GuiaWebActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("http://moreapps.example", more.getStringExtra("path"));
	}

	@Test
	public void aRowPlaysAfterTheDisclaimerAndAGoRowOpensItsScreen() {
		StandIn.setting("AGREE", "No");
		CartoonsActivity activity = Robolectric.buildActivity(CartoonsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 15 + 1);
		shadowOf(list).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent play = next(activity);
		assertEquals(PlayFlashRtmpActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/cartoon1.ts", play.getStringExtra("path"));
		assertEquals("VIDEOS", play.getStringExtra("type"));
		StandIn.click(list, 3); // go://listtv://sports
		Intent listTv = next(activity);
		assertEquals(ChanelViewedActivity.class.getName(), listTv.getComponent().getClassName());
		assertEquals("sports", listTv.getStringExtra("LISTTV"));
	}

	@Test
	public void goLinksGoWhereTheirFormSays() {
		CartoonsActivity activity = started();
		activity.handleLink("go://youtube://funny cats");
		Intent funny = next(activity);
		assertEquals(MainListFunnyActivity.class.getName(), funny.getComponent().getClassName());
		assertEquals("funny cats", funny.getStringExtra("path"));
		activity.handleLink("go://market://details?id=com.example.absent");
		assertEquals("market://details?id=com.example.absent", next(activity).getDataString());
		activity.handleLink("go://http://www.update.example/page/guide.html");
		Intent page = next(activity);
		assertEquals(GuiaWebActivity.class.getName(), page.getComponent().getClassName());
		activity.handleLink("go://plugin://sports.pluginqapps.zip");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent plugin = next(activity);
		assertEquals("PACKAGE", plugin.getStringExtra("type"));
		assertEquals("sports.pluginqapps.zip", plugin.getStringExtra("PACKAGE"));
		activity.handleLink("go://http://www.update.example/files/apk/totalplayer-new.apk");
		assertEquals("http://www.update.example/files/apk/totalplayer-new.apk", download(activity).getUri().toString());
	}

	@Test
	public void theSearchBarPlaysLinksAndPutsNameMatchesInTheDrawer() {
		CartoonsActivity activity = started();
		search(activity, "rtmp://www.update.example/live/cartoon");
		assertEquals(PlayFlashRtmpActivity.class.getName(), next(activity).getComponent().getClassName());
		search(activity, "http://www.update.example/page/guide.html");
		assertEquals(GuiaWebActivity.class.getName(), next(activity).getComponent().getClassName());
		search(activity, "twelve");
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(drawer::e);
		assertEquals(1 + 1, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		Intent play = next(activity);
		assertEquals("http://www.update.example/stream/cartoon2.ts", play.getStringExtra("path"));
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(drawer.e());
	}

	@Test
	public void anAddedIptvLinkDownloadsAndOpensInTheChannelList() {
		CartoonsActivity activity = started();
		activity.handleLink("go://addlink");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtEmail)).setText("http://www.update.example/files/list/channels.m3u");
		dialog.findViewById(R.id.btnRegister).performClick();
		StandIn.finishDownload(activity, CartoonsActivity.downloadId);
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChanelViewedActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("channels.m3u", open.getStringExtra("PACKAGE"));
	}

	@Test
	public void theSlidingMenuRowsOpenTheirTargets() {
		CartoonsActivity activity = started();
		ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView()
				.findViewById(android.R.id.list);
		shadowOf(menu).performItemClick(1); // MORE APPS
		Intent more = next(activity);
		assertEquals(GuiaWebActivity.class.getName(), more.getComponent().getClassName());
		shadowOf(menu).performItemClick(0); // Rate APP
		assertEquals("market://details?id=vu.com.live.totalplayerpremium", next(activity).getDataString());
	}

	@Test
	public void aBannerAdShowsWhenTheSettingAsksForIt() {
		StandIn.setting("TYPEADS", "ADMOB");
		CartoonsActivity activity = started();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(activity, "adHandler"));
	}

	@Test
	public void backAsksAndLeaves() {
		CartoonsActivity activity = started();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(activity::isFinishing);
	}
}
