package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static FlashActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class);
		intent.putExtra("fileName", "/sdcard/games/game.swf");
		return Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
	}

	@Test
	public void theSwfPlaysInAnObjectPageAndTheControlsDriveIt() {
		FlashActivity activity = open();
		FlashWebview web = activity.findViewById(R.id.webView);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("application/x-shockwave-flash"));
		assertTrue(page.contains("file:///sdcard/games/game.swf"));
		GridView controls = activity.findViewById(R.id.gridview);
		StandIn.waitFor(() -> controls.getChildCount() == 6);
		controls.performItemClick(controls.getChildAt(3), 3, 3);
		assertEquals("javascript:ZoomIn()", shadowOf(web).getLastLoadedUrl());
		controls.performItemClick(controls.getChildAt(5), 5, 5);
		assertEquals(View.GONE, activity.findViewById(R.id.menuview).getVisibility());
	}

	@Test
	public void aTouchShowsTheMenuWhichHidesByItself() {
		FlashActivity activity = open();
		View menu = activity.findViewById(R.id.menuview);
		menu.setVisibility(View.GONE);
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, menu.getVisibility());
		StandIn.waitFor(() -> menu.getVisibility() == View.GONE);
	}

	@Test
	public void aBannerAdLoadsIntoTheAdArea() {
		FlashActivity activity = open();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1);
		assertTrue(ads.getChildAt(0) instanceof AdView || ads.getChildAt(0) instanceof com.smaato.soma.BannerView);
	}

	@Test
	public void backUnloadsTheMovieAndLeaves() {
		FlashActivity activity = open();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals("about:blank", shadowOf((FlashWebview) activity.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
