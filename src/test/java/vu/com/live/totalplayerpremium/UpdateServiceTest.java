package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	@Rule
	public final StandIn standIn = new StandIn();

	/** The update server's notice for this app: version, type, parameter and the package field. */
	private static void notice(int version, String type, String param, String pack) throws IOException {
		StandIn.serve(data -> {
			JsonObject notice = StandIn.entry(data, "notify", "totalplayer");
			notice.addProperty("version", version);
			notice.addProperty("type", type);
			notice.addProperty("title", "Tonight");
			notice.addProperty("param", param);
			if (pack != null) {
				notice.addProperty("package", pack);
			}
		});
	}

	private static void notice(String type, String param) throws IOException {
		notice(2, type, param, null);
	}

	private static UpdateService service;

	/** Starts the service as the launcher or its alarm does and waits until it has set the next alarm and stopped. */
	private static UpdateService checked() {
		service = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get();
		StandIn.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	private static AlarmManager alarms() {
		return (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
	}

	private static Notification notification(int id) {
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** The screen a tap on the notification opens. */
	private static Intent opens(int id) {
		Intent[] intents = shadowOf(notification(id).contentIntent).getSavedIntents();
		return intents[intents.length - 1];
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0);
	}

	@Test
	public void eachCheckSetsTheNextOneOneToEightHoursAheadAndStops() {
		long now = System.currentTimeMillis();
		checked();
		long when = shadowOf(alarms()).peekNextScheduledAlarm().triggerAtTime;
		assertTrue(when >= now + 60 * 60000L && when <= now + 481 * 60000L);
		assertEquals(UpdateService.class.getName(),
				shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		assertNull(notification(121128));
	}

	@Test
	public void anAppNoticeOpensTheFilmsScreen() throws IOException {
		notice(7, "notifyapp", "0", null);
		checked();
		assertEquals("Tonight", shadowOf(notification(121128)).getContentTitle().toString());
		Intent opens = opens(121128);
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("NOTIFY", opens.getStringExtra("type"));
		assertEquals(7, opens.getIntExtra("idcat", 0));
		assertEquals(7, settings().getInt("VERM", 0));
	}

	@Test
	public void aListNoticeOpensThatListOfTheListServer() throws IOException {
		notice("notifylisttv", "sports");
		checked();
		Intent opens = opens(126628);
		assertEquals("sports", opens.getStringExtra("LISTTV"));
		StandIn.setting("AGREETV", "YES");
		ChanelViewedActivity list = Robolectric.buildActivity(ChanelViewedActivity.class, opens).setup().get();
		ListView rows = list.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 15 + 1);
		assertEquals("List Sport", StandIn.row(rows, 0).get("link"));
	}

	@Test
	public void aStreamOrFilmNoticeOpensThePlayerUnlessItsPathIsZero() throws IOException {
		notice(3, "notifyplay", "http://www.update.example/stream/globo.ts", null);
		checked();
		Intent play = opens(121126);
		assertEquals(PlayFlashRtmpActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.update.example/stream/globo.ts", play.getStringExtra("path"));
		assertEquals("NOTIFY", play.getStringExtra("type"));
		notice(4, "notifyfilm", "http://www.update.example/clip/film.mp4", null);
		checked();
		Intent film = opens(136166);
		assertEquals("http://www.update.example/clip/film.mp4", film.getStringExtra("path"));
		assertEquals("FILME", film.getStringExtra("type"));
		((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		notice(5, "notifyplay", "0", null);
		checked();
		assertNull(notification(121126));
		assertEquals(5, settings().getInt("NOTIFYID", 0));
	}

	@Test
	public void aLinkNoticeOpensItsPageAndFacebookLinksFallBackToTheWebWithoutTheApp() throws IOException {
		notice("notifygo", "http://www.update.example/page/guide");
		checked();
		Intent go = opens(121126);
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		assertEquals("http://www.update.example/page/guide", go.getDataString());
		notice("notifygo", "https://www.facebook.example/totalplayer");
		checked();
		assertEquals("https://www.facebook.example/totalplayer", opens(121126).getDataString());
	}

	@Test
	public void aDownloadNoticeFetchesTheApkThenOffersToInstallIt() throws IOException {
		notice(9, "notifydown", "1", null);
		checked();
		DownloadManager manager = ReflectionHelpers.getField(service, "downloadManager");
		DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(manager)).getRequest(service.downloadId);
		assertEquals("http://www.update.example/files/apk/totalplayer-new.apk",
				((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getUri().toString());
		assertNull(notification(121126));
		File apk = new File(UpdateService.downloadDir, service.apkFileName);
		apk.getParentFile().mkdirs();
		assertTrue(apk.createNewFile());
		checked();
		Intent install = opens(121126);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("9-NEWVERSION.apk"));
	}

	@Test
	public void aConfigNoticeWritesTheSettingsItNames() throws IOException {
		notice(2, "notifyconfig", "SERVERvqvalLOADS", "http://www.mirror.examplevqvalVQINT4");
		checked();
		assertEquals(MainActivity.class.getName(), opens(121168).getComponent().getClassName());
		assertEquals("http://www.mirror.example", StandIn.setting("SERVER"));
		assertEquals(4, settings().getInt("LOADS", 0));
	}

	@Test
	public void settingNoticesWriteTheirSetting() throws IOException {
		notice("updateads", "unit-onevqadsunit-two");
		checked();
		assertEquals("unit-one", StandIn.setting("ADSID"));
		assertEquals("unit-two", StandIn.setting("ADSID2"));
		String[][] types = { { "updatecloseads", "CLOSEADS" }, { "configload", "CONFIGLOAD" }, { "updatetypeads", "TYPEADS" },
				{ "showproversion", "PROVERSION" }, { "updatefunnyurl", "FunnyUrl" } };
		for (String[] type : types) {
			notice(type[0], "value-" + type[1]);
			checked();
			assertEquals("value-" + type[1], StandIn.setting(type[1]));
		}
	}

	@Test
	public void aNewerVersionIsAnnouncedByADialogWhenItsPackageTestPasses() throws IOException {
		notice(2, "update", "0", "vu.com.live.totalplayerpremium");
		checked();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tonight", shadowOf(update).getTitle().toString());
		assertEquals("DOWNLOAD", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		ShadowAlertDialog.reset();
		notice(2, "update", "0", "com.example.notinstalled");
		checked();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		notice(2, "newappstore", "0", "com.example.notinstalled");
		checked();
		assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
}
