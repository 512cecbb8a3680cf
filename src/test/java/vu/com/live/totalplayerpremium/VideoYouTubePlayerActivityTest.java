package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import fr.renvaren.braziltool.db.ChannelDatabase;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoYouTubePlayerActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static final String SERVER = "http://www.update.example";

	/** Started as the list screens start it for a YouTube item. */
	private static VideoYouTubePlayerActivity play(String path, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoYouTubePlayerActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("title", "Funny cats");
		intent.putExtra("id", id);
		intent.putExtra("time", "95");
		intent.putExtra("icon", "");
		intent.putExtra("type", "YOUTUBE");
		VideoYouTubePlayerActivity activity = Robolectric.buildActivity(VideoYouTubePlayerActivity.class, intent).setup().get();
		StandIn.waitFor(() -> loaded(activity) != null);
		return activity;
	}

	private static String loaded(VideoYouTubePlayerActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	private static Intent next(VideoYouTubePlayerActivity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void search(VideoYouTubePlayerActivity activity, String text) {
		EditText field = activity.findViewById(R.id.search_bar_et);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void theItemPlaysInThePlayerOnceItIsReady() {
		VideoYouTubePlayerActivity activity = play("funnycat01", "351");
		assertEquals("http://www.youtube.com/embed/funnycat01", loaded(activity));
	}

	@Test
	public void theServerPopupSwitchesStreamsAndOpensTheStreamPage() {
		VideoYouTubePlayerActivity activity = play(SERVER + "/stream/globo.ts;" + SERVER + "/stream/record.ts;" + SERVER
				+ "/stream/sport.ts", "311");
		activity.findViewById(R.id.btn_server).performClick();
		StandIn.clickPopupItem("Play Server 3");
		assertEquals(SERVER + "/stream/sport.ts", loaded(activity));
		VideoYouTubePlayerActivity rtmp = play("rtmp://www.update.example/live app=live pageUrl=" + SERVER
				+ "/page/guide.html swfUrl=x;" + SERVER + "/stream/record.ts", "311");
		rtmp.findViewById(R.id.btn_server).performClick();
		StandIn.clickPopupItem("Open page");
		assertEquals(SERVER + "/page/guide.html", next(rtmp).getDataString());
		VideoYouTubePlayerActivity noPage = play("rtmp://www.update.example/live pageUrl=;" + SERVER + "/stream/record.ts", "311");
		noPage.findViewById(R.id.btn_server).performClick();
		StandIn.clickPopupItem("Open page");
		assertEquals("", next(noPage).getDataString());
	}

	@Test
	public void theStarTogglesTheFavouriteOfTheChannelPickedInTheStrip() {
		new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelsfunnynew.db")
				.insertCategorizedChannel(351, "Funny Cats", "Animals", "funnycat01", 0, 4, 1, "");
		VideoYouTubePlayerActivity activity = play("funnydog002", "funnydog002"); // a YouTube id, as most callers send
		activity.findViewById(R.id.favorite).performClick(); // no channel row yet: nothing to mark
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.webView1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		com.linearlistview.LinearListView strip = activity.findViewById(R.id.horizontal_listchanel);
		assertTrue(strip.isShown());
		strip.getChildAt(0).performClick();
		assertEquals("http://www.youtube.com/embed/funnycat01", loaded(activity));
		activity.findViewById(R.id.favorite).performClick();
		assertEquals(1, MainListFunnyActivity.channelDb.getFav(351));
		activity.findViewById(R.id.favorite).performClick();
		assertEquals(0, MainListFunnyActivity.channelDb.getFav(351));
	}

	@Test
	public void channelsFoundInTheDrawerPlayAndAreCounted() {
		StandIn.setting("CREATEACCOUNT", "OK");
		new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelsfunnynew.db")
				.insertCategorizedChannel(352, "Funny Dogs", "Animals", "funnydog002", 0, 2, 1, "");
		new fr.renvaren.braziltool.db.ViewedDatabase(RuntimeEnvironment.getApplication(), "Chanelview.db").addViewed(352);
		VideoYouTubePlayerActivity activity = play("funnycat01", "351");
		activity.findViewById(R.id.btn_search).performClick();
		MultiDirectionSlidingDrawer drawer = activity.findViewById(R.id.drawer);
		StandIn.waitFor(drawer::e);
		search(activity, "Animals");
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.waitFor(() -> results.getAdapter().getCount() == 1 + 1);
		StandIn.click(results, 0);
		assertEquals("http://www.youtube.com/embed/funnydog002", loaded(activity));
		assertFalse(drawer.e());
		assertEquals(1, MainListFunnyActivity.viewedDb.loadViewed(352).getHeight());
		assertEquals(352, MainListFunnyActivity.channelViewedDb.getChannelDetailsById(352).getVolume());
	}

	@Test
	public void theMenuButtonTogglesFullscreenAndAdsHideAndComeBack() {
		VideoYouTubePlayerActivity.webFullscreen = false;
		VideoYouTubePlayerActivity activity = play("funnycat01", "351");
		activity.findViewById(R.id.btn_menu).performClick();
		assertTrue(VideoYouTubePlayerActivity.webFullscreen);
		activity.findViewById(R.id.btn_menu).performClick();
		assertFalse(VideoYouTubePlayerActivity.webFullscreen);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_listchanel).getVisibility());
		View hide = activity.findViewById(R.id.btn_hideads);
		hide.performClick();
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertEquals(View.GONE, hide.getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
		assertEquals(View.VISIBLE, activity.adView.getVisibility()); // five minutes later
	}

	@Test
	public void rotationLocksAndTheSlidersShowThenHideByThemselves() {
		VideoYouTubePlayerActivity.autoRotateAllowed = true;
		VideoYouTubePlayerActivity activity = play("funnycat01", "351");
		activity.findViewById(R.id.iconrolation).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		activity.findViewById(R.id.iconrolation).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		SeekBar light = activity.findViewById(R.id.light_Seekbar);
		shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 3, true);
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(View.VISIBLE, light.getVisibility());
		StandIn.waitFor(() -> light.getVisibility() == View.GONE);
		long now = SystemClock.uptimeMillis();
		View web = activity.findViewById(R.id.webView1);
		for (int i = 0; i < 4; i++) { // a double tap: down, up, down, up, each handled in turn
			long t = now + i / 2 * 100 + i % 2 * 10;
			web.dispatchTouchEvent(MotionEvent.obtain(t, t, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 5, 5, 0));
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.volume_Seekbar).getVisibility());
		StandIn.waitFor(() -> activity.findViewById(R.id.volume_Seekbar).getVisibility() == View.GONE);
	}

	@Test
	public void aSearchWithoutAccountCreatesOneOnTheServer() {
		StandIn.setting("CREATEACCOUNT", "NO");
		VideoYouTubePlayerActivity activity = play("funnycat01", "351");
		search(activity, "Animals");
		Dialog register = ShadowDialog.getLatestDialog();
		((EditText) register.findViewById(R.id.edtEmail)).setText("watcher@mail.example");
		register.findViewById(R.id.btnRegister).performClick();
		StandIn.waitFor(() -> "OK".equals(StandIn.setting("CREATEACCOUNT")));
		assertTrue(StandInServer.accounts().containsValue("watcher@mail.example"));
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("http://www.appsite.example", next(activity).getDataString());
	}

	@Test
	public void anAdThatFailsToLoadSaysWhy() {
		play("funnycat01", "351");
		StandIn.waitFor(() -> "onAdFailedToLoad(No fill)".equals(ShadowToast.getTextOfLatestToast()));
	}
}
