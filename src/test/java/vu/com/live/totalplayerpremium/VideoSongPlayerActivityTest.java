package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;
import fr.renvaren.braziltool.db.ChannelDatabase;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoSongPlayerActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	private static ActivityController<VideoSongPlayerActivity> play(String path, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSongPlayerActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("title", "URL");
		intent.putExtra("type", type);
		intent.putExtra("idyoutube", "vid1");
		intent.putExtra("icon", SERVER + "/files/logo/vid1.png");
		return Robolectric.buildActivity(VideoSongPlayerActivity.class, intent).setup();
	}

	private static String history(String link) {
		return new ChannelDatabase(RuntimeEnvironment.getApplication(), "Playviewed.db").getNameByLink(link);
	}

	@Test
	public void aUrlPlaysAndGoesIntoThePlayHistory() {
		play(SERVER + "/stream/globo.ts", "URL");
		StandIn.waitFor(() -> !history(SERVER + "/stream/globo.ts").equals(""));
		assertEquals(SERVER + "/stream/globo.ts", history(SERVER + "/stream/globo.ts"));
	}

	@Test
	public void aLocalFileAndAYouTubeStreamPlayAndAYouTubeClipEndsTheScreen() throws Exception {
		File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
		Files.write(clip.toPath(), new byte[] { 1 });
		ActivityController<VideoSongPlayerActivity> local = play(clip.getPath(), "VIDEO");
		StandIn.waitFor(() -> ReflectionHelpers.getField(local.get(), "videoView") != null);
		ActivityController<VideoSongPlayerActivity> youtube = play(SERVER + "/clip/short.mp4", "YOUTUBE");
		StandIn.waitFor(() -> !history("vid1").equals("")); // recorded under its YouTube id, with its icon
		assertEquals(SERVER + "/files/logo/vid1.png", new ChannelDatabase(RuntimeEnvironment.getApplication(), "Playviewed.db")
				.getChannelByLink("vid1").getLabel());
		StandIn.waitFor(() -> youtube.get().isFinishing()); // the two-second clip has ended
	}

	@Test
	public void aBrokenLinkClosesThePlayer() {
		ActivityController<VideoSongPlayerActivity> broken = play(SERVER + "/stream/offline.ts", "URL");
		StandIn.waitFor(() -> broken.get().isFinishing());
	}

	@Test
	public void swipesSetVolumeAndBrightnessAndADoubleTapChangesTheLayout() {
		VideoSongPlayerActivity activity = play(SERVER + "/stream/globo.ts", "URL").get();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		long now = SystemClock.uptimeMillis();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		swipe(activity, now, width - 2, height - 10, 10); // up the right edge: volume
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
		float before = activity.getWindow().getAttributes().screenBrightness;
		swipe(activity, now + 1000, 2, height - 10, 10); // up the left edge: brightness
		assertNotEquals(before, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		int layout = ReflectionHelpers.getField(activity, "videoLayoutMode");
		for (long t : new long[] { now + 2000, now + 2100 }) {
			activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width / 2f, height / 2f, 0));
			activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, width / 2f, height / 2f, 0));
		}
		assertEquals((layout + 1) % 4, (int) ReflectionHelpers.getField(activity, "videoLayoutMode"));
	}

	private static void swipe(VideoSongPlayerActivity activity, long at, float x, float fromY, float toY) {
		activity.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int step = 1; step <= 5; step++) {
			activity.onTouchEvent(MotionEvent.obtain(at, at + step * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 5, 0));
		}
		activity.onTouchEvent(MotionEvent.obtain(at, at + 120, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void aClosedPlayerStopsRetryingItsBanner() {
		ActivityController<VideoSongPlayerActivity> player = play(SERVER + "/stream/globo.ts", "URL");
		Handler retries = ReflectionHelpers.getField(player.get(), "messageHandler");
		StandIn.waitFor(() -> retries.hasMessages(11)); // no ad came, so the banner tries again later
		player.pause().stop().destroy();
		assertFalse(retries.hasMessages(11));
	}

	@Test
	public void theBannerAdComesAndItsButtonHidesIt() {
		StandIn.setting("CLOSEADS", "YES");
		VideoSongPlayerActivity activity = play(SERVER + "/stream/globo.ts", "URL").get();
		LinearLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) instanceof AdView);
		View ad = ads.getChildAt(0);
		ad.setVisibility(View.VISIBLE);
		View hide = activity.findViewById(R.id.btn_hideads);
		hide.performClick();
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(hide.getVisibility() == View.GONE);
	}
}
