package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import sop.engine.core.SopEngine;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayFlashRtmpActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	private static PlayFlashRtmpActivity play(String path, String type, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayFlashRtmpActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("type", type);
		intent.putExtra("title", "Channel");
		intent.putExtra("idchanel", id);
		return Robolectric.buildActivity(PlayFlashRtmpActivity.class, intent).setup().get();
	}

	/** Playing: the loading overlay is gone once the player has the picture's size. */
	private static boolean playing(PlayFlashRtmpActivity activity) {
		return activity.findViewById(R.id.progressBarL).getVisibility() == View.GONE
				&& ReflectionHelpers.<Boolean>getField(activity, "videoSizeKnown");
	}

	private static String current(PlayFlashRtmpActivity activity) {
		return ReflectionHelpers.getField(activity, "currentUrl");
	}

	private static void touch(PlayFlashRtmpActivity activity) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void aDeadLinkFallsOverToTheNextWhichIsRememberedAndReported() {
		ReflectionHelpers.setStaticField(PlayFlashRtmpActivity.class, "updateInProgress", false); // a new process
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/offline.ts;" + SERVER + "/stream/record.ts", "SERIES", "312");
		StandIn.waitFor(() -> playing(activity));
		assertEquals(SERVER + "/stream/record.ts", current(activity));
		assertEquals(1, new LinkDatabase(activity, "linkfavplaytvok.db").getLinkId("312"));
		StandIn.waitFor(() -> StandInServer.reports().contains("totalplayer 312 1"));
		PlayFlashRtmpActivity again = play(SERVER + "/stream/offline.ts;" + SERVER + "/stream/record.ts", "SERIES", "312");
		assertEquals(SERVER + "/stream/record.ts", current(again)); // starts at the remembered link
	}

	@Test
	public void whenNoLinkPlaysItSaysSoAndCanTryAgain() {
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/offline.ts", "SERIES", "399");
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Streaming is offline! We will fix it soon. Thanks you!", shadowOf(offline).getMessage().toString());
		offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // OK reports the channel offline
		StandIn.waitFor(() -> StandInServer.reports().contains("totalplayer 399 0"));
	}

	@Test
	public void theChannelStripPlaysAnotherChannel() {
		ChannelDatabase series = new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelstvnewseriesplay.db");
		series.insertCategorizedChannel(501, "Strip One", "d", SERVER + "/stream/drama.ts", 0, 5, 1, "defaulttv");
		series.insertCategorizedChannel(502, "Strip Two", "d", SERVER + "/stream/comedy.ts", 0, 3, 1, "defaulttv");
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		StandIn.waitFor(() -> playing(activity));
		touch(activity);
		LinearListView strip = activity.findViewById(R.id.horizontal_listchanel);
		assertEquals(View.VISIBLE, strip.getVisibility());
		StandIn.waitFor(() -> strip.getChildCount() == 2);
		strip.getChildAt(1).performClick();
		assertEquals("Strip Two Loading...", ((TextView) activity.findViewById(R.id.txtLoading)).getText().toString());
		StandIn.waitFor(() -> playing(activity) && current(activity).endsWith("/stream/comedy.ts"));
	}

	@Test
	public void goLinksOpenWhatTheirFormNames() {
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		activity.openLink("go://listtv://sports");
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChanelViewedActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("listtv", list.getStringExtra("PACKAGE"));
		activity.openLink("go://youtube://cats");
		assertEquals(MainListFunnyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.openLink("go://plugin://kids.pluginqapps.zip");
		assertEquals("PACKAGE", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
		activity.openLink("go://market://details?id=com.example.absent");
		assertEquals("market://details?id=com.example.absent", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.openLink("go://installapp://market://details?id=com.example.absentvqpartRATE");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity(); // not installed: its page, to install it
		assertEquals(GuiaWebActivity.class.getName(), install.getComponent().getClassName());
		assertEquals("market://details?id=com.example.absent", install.getStringExtra("path"));
		activity.openLink("go://" + SERVER + "/page/guide.html");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuiaWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(SERVER + "/page/guide.html", page.getStringExtra("path"));
		activity.openLink("go://" + SERVER + "/files/apk/totalplayer-new.apk");
		StandIn.finishDownload(activity, ReflectionHelpers.<Long>getField(activity, "downloadId"));
		StandIn.waitFor(() -> "APK Download Completed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/totalplayer-new.apk"));
	}

	@Test
	public void eachResolverTurnsItsLinkFormIntoTheStreamItFinds() {
		PlayFlashRtmpActivity castalba = play(SERVER + "/page/castalba.tv.html", "SERIES", "311");
		StandIn.waitFor(() -> current(castalba).startsWith("rtmp://"));
		assertEquals("rtmp://www.update.example/live/cartoon1 app=live pageUrl=" + SERVER + "/page/guide.html swfUrl="
				+ SERVER + "/files/player.swf tcUrl=rtmp://www.update.example/live playPath=cartoon1 conn=S:OK live=1 ", current(castalba));
		PlayFlashRtmpActivity urlTv = play("geturltvflv_url=vqpart&ampvqpart" + SERVER + "/page/urltv.html", "SERIES", "311");
		StandIn.waitFor(() -> playing(urlTv));
		assertEquals(SERVER + "/stream/globo.ts", current(urlTv));
		PlayFlashRtmpActivity film = play(SERVER + "/page/film.html", "FILME", "311");
		StandIn.waitFor(() -> playing(film));
		assertEquals(SERVER + "/clip/film.mp4", current(film));
	}

	@Test
	public void aClipCanBeDownloadedAndALiveListChannelAddedToFavourites() {
		PlayFlashRtmpActivity clip = play(SERVER + "/clip/film.mp4", "SERIES", "313");
		StandIn.waitFor(() -> playing(clip));
		touch(clip);
		View button = clip.findViewById(R.id.icondownload);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		DownloadManager manager = ReflectionHelpers.getField(clip, "downloadManager");
		DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(manager))
				.getRequest(ReflectionHelpers.<Long>getField(clip, "downloadId"));
		assertEquals(SERVER + "/clip/film.mp4", ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getUri().toString());
		assertEquals("DOWNLOAD VIDEO STARTED", ShadowToast.getTextOfLatestToast());
		PlayFlashRtmpActivity live = play(SERVER + "/stream/news.ts#A\u00e7\u00e3o", "LISTTV", "342");
		StandIn.waitFor(() -> playing(live));
		touch(live);
		live.findViewById(R.id.icondownload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> "Channel is Added".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(SERVER + "/stream/news.ts#A\u00e7\u00e3o", new ChannelDatabase(live, "Chanelstvnewplay.db").getFavoriteChannels().get(0).getPath());
	}

	@Test
	public void rotationLocksAndTheSlidersSetVolumeAndBrightness() {
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		activity.findViewById(R.id.iconrolation).performClick(); // free rotation
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		activity.findViewById(R.id.iconrolation).performClick(); // locked where it is
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		SeekBar volume = activity.findViewById(R.id.volume_Seekbar);
		volume.setProgress(15);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 15, true);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		SeekBar light = activity.findViewById(R.id.light_Seekbar);
		shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 3, true);
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void aDoubleTapCyclesTheLayoutAndTheControlsHideByThemselves() {
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		StandIn.waitFor(() -> playing(activity));
		int before = ReflectionHelpers.getField(activity, "videoLayoutMode");
		long now = SystemClock.uptimeMillis();
		for (long t : new long[] { now, now + 100 }) {
			activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		assertEquals((before + 1) % 4, (int) ReflectionHelpers.getField(activity, "videoLayoutMode"));
		View volume = activity.findViewById(R.id.volume_Seekbar);
		assertEquals(View.VISIBLE, volume.getVisibility());
		StandIn.waitFor(() -> volume.getVisibility() != View.VISIBLE);
	}

	@Test
	public void adsComeWhenTheSettingAsksForThem() {
		StandIn.setting("TYPEADS", "ADMOB");
		PlayFlashRtmpActivity activity = play(SERVER + "/stream/globo.ts", "SERIES", "311");
		android.widget.RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void aNotificationStoresItsCategory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayFlashRtmpActivity.class);
		intent.putExtra("path", SERVER + "/stream/globo.ts");
		intent.putExtra("type", "NOTIFY");
		intent.putExtra("idcat", 4);
		Robolectric.buildActivity(PlayFlashRtmpActivity.class, intent).setup();
		assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0)
				.getInt("NOTIFYID", 0));
	}

	@Test
	public void aSopLinkPlaysThroughTheP2pEngine() {
		PlayFlashRtmpActivity activity = play("sop://broker.example:3912/6002", "URL", "100");
		StandIn.waitFor(SopEngine::isReady);
		StandIn.waitFor(() -> current(activity).equals("http://127.0.0.1:8902") && playing(activity));
	}
}
