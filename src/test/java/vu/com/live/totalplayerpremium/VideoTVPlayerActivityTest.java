package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.util.ReflectionHelpers;
import sop.engine.core.SopEngine;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTVPlayerActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	/** Started as GuiaWebActivity starts it. */
	private static VideoTVPlayerActivity play(String path, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTVPlayerActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("type", "List");
		intent.putExtra("title", "Channel");
		intent.putExtra("idcat", 1);
		intent.putExtra("idchanel", id);
		return Robolectric.buildActivity(VideoTVPlayerActivity.class, intent).setup().get();
	}

	private static String current(VideoTVPlayerActivity activity) {
		return ReflectionHelpers.getField(activity, "currentUrl");
	}

	private static boolean playing(VideoTVPlayerActivity activity) {
		return activity.findViewById(R.id.progressBarL).getVisibility() == View.GONE
				&& ReflectionHelpers.<Boolean>getField(activity, "hasVideoSize");
	}

	private static void tap(VideoTVPlayerActivity activity, long at) {
		activity.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.onTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void aNewChannelPlaysAndItsWorkingAlternativeIsRememberedAndReported() {
		ReflectionHelpers.setStaticField(VideoTVPlayerActivity.class, "updateChecking", false); // a new process
		VideoTVPlayerActivity activity = play(SERVER + "/stream/offline.ts;" + SERVER + "/stream/globo.ts", "377");
		StandIn.waitFor(() -> playing(activity));
		assertEquals(SERVER + "/stream/globo.ts", current(activity));
		assertEquals(1, new LinkDatabase(activity, "linkfavplaytvok.db").getLinkId("377"));
		StandIn.waitFor(() -> StandInServer.reports().contains("totalplayer 377 1"));
	}

	@Test
	public void whenNoAlternativePlaysItSaysSo() {
		play(SERVER + "/stream/offline.ts", "378");
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Streaming is offline! We will fix it soon. Thanks you!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theChannelStripPlaysAnotherChannel() {
		ChannelDatabase list = new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelstvnewplay.db");
		list.insertCategorizedChannel(601, "Strip One", "d", SERVER + "/stream/drama.ts", 0, 5, 1, "defaulttv");
		list.insertCategorizedChannel(602, "Strip Two", "d", SERVER + "/stream/comedy.ts", 0, 3, 1, "defaulttv");
		VideoTVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "311");
		StandIn.waitFor(() -> playing(activity));
		tap(activity, SystemClock.uptimeMillis());
		LinearListView strip = activity.findViewById(R.id.horizontal_listchanel);
		StandIn.waitFor(() -> strip.getChildCount() == 2);
		strip.getChildAt(1).performClick();
		StandIn.waitFor(() -> current(activity).endsWith("/stream/comedy.ts") && playing(activity));
	}

	@Test
	public void aSopLinkOpensTheEngineStreamInAnOutsidePlayer() {
		VideoTVPlayerActivity activity = play("sop://broker.example:3912/6002", "100");
		StandIn.waitFor(SopEngine::isReady);
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8902", player.getDataString());
		assertEquals("video/*", player.getType());
	}

	@Test
	public void doubleTapSlidersAndRotation() {
		VideoTVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "311");
		StandIn.waitFor(() -> playing(activity));
		int before = ReflectionHelpers.getField(activity, "videoLayout");
		long now = SystemClock.uptimeMillis();
		tap(activity, now);
		tap(activity, now + 100);
		assertEquals((before + 1) % 4, (int) ReflectionHelpers.getField(activity, "videoLayout"));
		SeekBar volume = activity.findViewById(R.id.volume_Seekbar);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 15, true);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.findViewById(R.id.iconrolation).performClick();
		activity.findViewById(R.id.iconrolation).performClick();
		int orientation = activity.getRequestedOrientation();
		assertEquals(true, orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Test
	public void aBannerAdShowsByDefault() {
		VideoTVPlayerActivity activity = play(SERVER + "/stream/globo.ts", "311");
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void aResolvedProviderLinkPlaysOnceTheSurfaceIsReady() {
		VideoTVPlayerActivity activity = play("geturltvflv_url=vqpart&ampvqpart" + SERVER + "/page/urltv.html", "311");
		StandIn.waitFor(() -> playing(activity));
		assertEquals(SERVER + "/stream/globo.ts", current(activity));
	}
}
