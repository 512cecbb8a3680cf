package km.store.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import vu.com.live.totalplayerpremium.ChanelViewedActivity;
import vu.com.live.totalplayerpremium.FlashActivity;
import vu.com.live.totalplayerpremium.PlayFlashRtmpActivity;
import vu.com.live.totalplayerpremium.R;
import vu.com.live.totalplayerpremium.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
	@Rule
	public final StandIn standIn = new StandIn();
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	private File home;

	@Before
	public void files() throws Exception {
		home = folder.newFolder("home");
		new File(home, "Movies").mkdir();
		for (String name : new String[] { "clip.mp4", "list.m3u", "app.apk", "game.swf", "notes.txt", "sports.pluginqapps.zip" }) {
			Files.write(new File(home, name).toPath(), name.getBytes());
		}
		Files.write(new File(home, "Movies/holiday clip.avi").toPath(), new byte[] { 1 });
	}

	/** The files the grid shows. */
	private static java.util.List<File> files(FileBrowser browser) {
		return ReflectionHelpers.getField(browser, "fileList");
	}

	private FileBrowser browse() {
		StandIn.setting("FOLDERDIR", home.getPath());
		FileBrowser browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
		StandIn.waitFor(() -> browser.searchBar.getVisibility() == View.VISIBLE); // after the update check
		return browser;
	}

	private static void tap(FileBrowser browser, String name) {
		GridView grid = browser.findViewById(R.id.GridView);
		StandIn.waitFor(() -> grid.getChildCount() > 0);
		int position = 0;
		while (!files(browser).get(position).getName().equals(name)) {
			position++;
		}
		grid.setSelection(position);
		int at = position;
		StandIn.waitFor(() -> grid.getFirstVisiblePosition() <= at && at <= grid.getLastVisiblePosition());
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
	}

	private static Intent next(Activity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void itBrowsesTheSavedFolderAndTheFolderOfItsIntent() {
		FileBrowser browser = browse();
		assertEquals(home.getPath(), browser.getTitle().toString());
		assertEquals(home.getParentFile(), files(browser).get(0)); // ".." first
		assertEquals(8, files(browser).size());
		tap(browser, "Movies");
		assertEquals(2, files(browser).size());
		Intent view = new Intent(Intent.ACTION_MAIN, Uri.fromFile(new File(home, "Movies")));
		FileBrowser opened = Robolectric.buildActivity(FileBrowser.class, view).setup().get();
		assertEquals(new File(home, "Movies/holiday clip.avi"), files(opened).get(1));
	}

	@Test
	public void shortcutsOpenTheirFolderAndAreRemembered() {
		FileBrowser browser = browse();
		LinearListView shortcuts = browser.findViewById(R.id.horizontal_list);
		shortcuts.getChildAt(6).performClick(); // Download
		assertEquals("/sdcard/Download", browser.getTitle().toString());
		assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0)
				.getInt("FOLDERDIRID", 0));
	}

	@Test
	public void aSearchFindsNamesOfTheChosenTypeBelowTheFolder() {
		FileBrowser browser = browse();
		((LinearListView) browser.findViewById(R.id.check_list)).getChildAt(1).performClick(); // Video
		browser.searchBar.searchEdit.setText("clip");
		browser.searchBar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> files(browser).size() == 2);
		assertTrue(files(browser).contains(new File(home, "clip.mp4")));
		assertTrue(files(browser).contains(new File(home, "Movies/holiday clip.avi")));
		assertTrue(browser.searchBar.searchEdit.isShown()); // ready for the next search
	}

	@Test
	public void theGridKeepsItsFolderUntilTheSearchHandsItsResultsOver() throws Exception {
		FileBrowser browser = browse();
		GridView grid = browser.findViewById(R.id.GridView);
		browser.searchBar.searchEdit.setText("clip");
		browser.searchBar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Handler handler = ReflectionHelpers.getField(browser, "mHandler");
		while (!handler.hasMessages(2)) {
			Thread.sleep(10); // the search thread runs; the UI thread has not taken its results yet
		}
		assertEquals(8, grid.getAdapter().getCount());
	}

	@Test
	public void aCategorySearchLooksForThatKindUnderMnt() throws Exception {
		File mnt = new File("/mnt/totalplayer-test-" + System.nanoTime());
		try {
			mnt.mkdirs();
			Files.write(new File(mnt, "found.m3u").toPath(), new byte[] { 1 });
			FileBrowser browser = browse();
			((LinearListView) browser.findViewById(R.id.horizontal_list)).getChildAt(3).performClick(); // (IPTV)
			StandIn.waitFor(() -> files(browser).contains(new File(mnt, "found.m3u")));
			for (File file : files(browser)) {
				assertTrue(file.getName().contains("m3u"));
			}
		} finally {
			new File(mnt, "found.m3u").delete();
			mnt.delete();
		}
	}

	@Test
	public void eachKindOfFileOpensWhereItBelongs() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flashPlayer());
		FileBrowser browser = browse();
		tap(browser, "clip.mp4");
		StandIn.clickPopupItem("View");
		Intent video = next(browser);
		assertEquals(PlayFlashRtmpActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(new File(home, "clip.mp4").getPath(), video.getStringExtra("path"));
		tap(browser, "list.m3u");
		StandIn.clickPopupItem("View");
		assertEquals(new File(home, "list.m3u").getAbsolutePath(), next(browser).getStringExtra("LISTIPTV"));
		tap(browser, "sports.pluginqapps.zip");
		StandIn.clickPopupItem("Install");
		Intent plugin = next(browser);
		assertEquals(ChanelViewedActivity.class.getName(), plugin.getComponent().getClassName());
		assertEquals("PACKAGE", plugin.getStringExtra("type"));
		tap(browser, "app.apk");
		StandIn.clickPopupItem("Install");
		assertEquals("application/vnd.android.package-archive", next(browser).getType());
		tap(browser, "game.swf");
		StandIn.clickPopupItem("View");
		Intent flash = next(browser);
		assertEquals(FlashActivity.class.getName(), flash.getComponent().getClassName());
		tap(browser, "notes.txt");
		StandIn.clickPopupItem("Info");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(browser, "notes.txt");
		StandIn.clickPopupItem("Delete");
		assertFalse(new File(home, "notes.txt").exists());
	}

	private static PackageInfo flashPlayer() {
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		flash.applicationInfo = new android.content.pm.ApplicationInfo();
		flash.applicationInfo.packageName = flash.packageName;
		return flash;
	}

	@Test
	public void aLongPressDeletesOrSharesTheFile() {
		FileBrowser browser = browse();
		GridView grid = browser.findViewById(R.id.GridView);
		StandIn.waitFor(() -> grid.getChildCount() > 0);
		int share = files(browser).indexOf(new File(home, "clip.mp4"));
		browser.onItemLongClick(grid, null, share, share);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = next(browser);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		int delete = files(browser).indexOf(new File(home, "notes.txt"));
		browser.onItemLongClick(grid, null, delete, delete);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(new File(home, "notes.txt").exists());
	}

	@Test
	public void startedToPickItHandsTheTappedFileBack() {
		StandIn.setting("FOLDERDIR", home.getPath());
		FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
		tap(browser, "notes.txt");
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		assertEquals(Uri.fromFile(new File(home, "notes.txt")), shadowOf(browser).getResultIntent().getData());
	}

	@Test
	public void theUpdateCheckOffersTheDownloadAndSetsAds() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "player", "totalplayer").addProperty("version", 9);
			StandIn.entry(data, "player", "totalplayer").addProperty("type", "updatemyapp");
		});
		FileBrowser browser = browse();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent download = next(browser);
		assertEquals("http://www.update.example/files/apk/totalplayer-new.apk", download.getDataString());
	}

	@Test
	public void aBannerAdComesWhenTheServerAsksForAdMob() throws Exception {
		StandIn.serve(data -> {
			StandIn.entry(data, "player", "totalplayer").addProperty("type", "updatetypeads");
			StandIn.entry(data, "player", "totalplayer").addProperty("param", "ADMOB");
		});
		FileBrowser browser = browse();
		assertEquals("ADMOB", StandIn.setting("TYPEADS"));
		RelativeLayout ads = browser.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);
		assertFalse(StandIn.bannerRetryOutlivesClosing(browser, "adHandler"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		FileBrowser browser = browse();
		browser.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(browser::isFinishing);
	}
}
