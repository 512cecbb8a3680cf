package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.LinkDatabase;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import sop.engine.core.SopEngine;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TVPlayerActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	private static TVPlayerActivity play(String path, String type, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("type", type);
		intent.putExtra("title", "Channel");
		intent.putExtra("idchanel", id);
		return Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get();
	}

	/** The device's media framework: the video view of the screen. */
	private static ShadowVideoView video(TVPlayerActivity activity) {
		return shadowOf((VideoView) activity.findViewById(R.id.surface_view));
	}

	private static String path(TVPlayerActivity activity) {
		return video(activity).getVideoPath();
	}

	private static void touch(TVPlayerActivity activity) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void thePassedLinkPlaysFromTheRememberedAlternative() {
		new LinkDatabase(RuntimeEnvironment.getApplication(), "linkfavplaytvok.db").addLink("313", 1);
		TVPlayerActivity activity = play(SERVER + "/clip/short.mp4;" + SERVER + "/clip/film.mp4", "FILME", "313");
		StandIn.waitFor(() -> (SERVER + "/clip/film.mp4").equals(path(activity)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarL).getVisibility());
		video(activity).getOnPreparedListener().onPrepared(null); // the framework has the stream ready
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarL).getVisibility());
		assertTrue(((VideoView) activity.findViewById(R.id.surface_view)).isPlaying());
	}

	@Test
	public void aProviderPageResolvesBeforePlaying() {
		TVPlayerActivity activity = play(SERVER + "/page/castalba.tv.html", "SERIES", "311");
		StandIn.waitFor(() -> path(activity) != null && path(activity).startsWith("rtmp://www.update.example/live/cartoon1"));
	}

	@Test
	public void theChannelStripPlaysAnotherChannel() {
		ChannelDatabase series = new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelstvnewseriesplay.db");
		series.insertCategorizedChannel(501, "Strip One", "d", SERVER + "/stream/drama.ts", 0, 5, 1, "defaulttv");
		series.insertCategorizedChannel(502, "Strip Two", "d", SERVER + "/stream/comedy.ts", 0, 3, 1, "defaulttv");
		TVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		StandIn.waitFor(() -> (SERVER + "/stream/globo.ts").equals(path(activity)));
		touch(activity);
		LinearListView strip = activity.findViewById(R.id.horizontal_listchanel);
		StandIn.waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 2);
		strip.getChildAt(1).performClick();
		StandIn.waitFor(() -> (SERVER + "/stream/comedy.ts").equals(path(activity)));
	}

	@Test
	public void aChannelInfoGivesItsLowQualityStreamWhereverItStands() {
		StreamResponse info = new com.google.gson.Gson().fromJson("{\"data\":{\"id\":\"7\",\"streams\":["
				+ "{\"quality\":\"high\",\"url\":\"http://h.example/live/?id=x1\"},"
				+ "{\"quality\":\"low\",\"url\":\"http://h.example/live/?id=x2\"}]}}", StreamResponse.class);
		assertEquals("rtmp://h.example/live/?id=x2/7.low.stream", info.getLowQualityUrl());
	}

	@Test
	public void aSopLinkPlaysFromTheP2pEngine() {
		TVPlayerActivity activity = play("sop://broker.example:3912/6002", "URL", "100");
		StandIn.waitFor(SopEngine::isReady);
		StandIn.waitFor(() -> "http://127.0.0.1:8902".equals(path(activity)));
	}

	@Test
	public void goLinksOpenWhatTheirFormNamesAndAnApkInstallsOnceDownloaded() {
		TVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		activity.handleGoLink("go://listtv://sports");
		assertEquals("sports", shadowOf(activity).getNextStartedActivity().getStringExtra("LISTTV"));
		activity.handleGoLink("go://youtube://cats");
		assertEquals(MainListFunnyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.handleGoLink("go://" + SERVER + "/page/guide.html");
		assertEquals(GuiaWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.handleGoLink("go://" + SERVER + "/files/apk/totalplayer-new.apk");
		StandIn.finishDownload(activity, ReflectionHelpers.<Long>getField(activity, "downloadId"));
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("/totalplayer-new.apk"));
	}

	@Test
	public void aClipCanBeDownloaded() {
		TVPlayerActivity activity = play(SERVER + "/clip/film.mp4", "SERIES", "313");
		StandIn.waitFor(() -> path(activity) != null);
		video(activity).setDuration(5400000);
		touch(activity);
		activity.findViewById(R.id.icondownload).performClick();
		assertEquals("DOWNLOAD VIDEO STARTED", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slidersSetVolumeAndBrightnessAndRotationLocks() {
		TVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		SeekBar volume = activity.findViewById(R.id.volume_Seekbar);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 15, true);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		SeekBar light = activity.findViewById(R.id.light_Seekbar);
		shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 3, true);
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		activity.findViewById(R.id.iconrolation).performClick();
		activity.findViewById(R.id.iconrolation).performClick();
		assertTrue(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Test
	public void adsComeWhenTheSettingAsksForThem() {
		StandIn.setting("TYPEADS", "ADMOB");
		TVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void whenEveryLinkFailsItSaysSoAndReports() {
		TVPlayerActivity activity = play(SERVER + "/stream/offline.ts;" + SERVER + "/stream/gone.ts", "SERIES", "398");
		StandIn.waitFor(() -> (SERVER + "/stream/offline.ts").equals(path(activity)));
		video(activity).getOnErrorListener().onError(null, 1, 0); // the framework cannot open it
		StandIn.waitFor(() -> (SERVER + "/stream/gone.ts").equals(path(activity)));
		video(activity).getOnErrorListener().onError(null, 1, 0);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIn.waitFor(() -> StandInServer.reports().contains("totalplayer 398 0"));
	}

	@Test
	public void aNotificationStoresItsCategory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
		intent.putExtra("path", SERVER + "/stream/globo.ts");
		intent.putExtra("type", "NOTIFY");
		intent.putExtra("idcat", 5);
		Robolectric.buildActivity(TVPlayerActivity.class, intent).setup();
		assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0)
				.getInt("NOTIFYID", 0));
	}
}
