package vu.com.live.totalplayerpremium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;

/** Test helper: the stand-in server up, and waiting for the app's background work. */
public final class StandIn extends ExternalResource {
	@Override
	protected void before() throws Throwable {
		StandInServer.start();
		StandInServer.useData(StandInServer.DEFAULT_DATA);
		// The app's AsyncTasks run one at a time, as on a device; each test gets its own queue, so a task left
		// waiting by an earlier test (a P2P wait, say) does not hold this one's back.
		ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
		// A device's network infos carry their type names; Robolectric's leave them null.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Writes one of the app's settings (its default preferences file). */
	public static void setting(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0).edit()
				.putString(key, value).commit();
	}

	public static String setting(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("vu.com.live.totalplayerpremium_preferences", 0)
				.getString(key, null);
	}

	/** Finishes a screen's download as the device's download service would: marks it done and sends its completion. */
	public static void finishDownload(Context screen, long id) {
		DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = Shadow.extract(((ShadowDownloadManager) Shadow.extract(manager)).getRequest(id));
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
	}

	/**
	 * Waits until a screen's banner, having found no ad, has a retry (message 11) pending on its ad handler, then
	 * closes the screen and tells whether that retry is still pending.
	 */
	public static boolean bannerRetryOutlivesClosing(Activity screen, String adHandler) {
		Handler retries = ReflectionHelpers.getField(screen, adHandler);
		waitFor(() -> retries.hasMessages(11));
		ReflectionHelpers.callInstanceMethod(screen, "onDestroy");
		return retries.hasMessages(11);
	}

	/** Takes every network of the device down. */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** The row map at a position of a list. */
	public static java.util.Map<?, ?> row(android.widget.ListView list, int position) {
		return (java.util.Map<?, ?>) list.getAdapter().getItem(position);
	}

	/** Clicks a row of a list as a user would: scrolled to it first. */
	public static void click(android.widget.ListView list, int position) {
		list.setSelection(position);
		waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/**
	 * Scrolls a list to its end, lets the load-more task's pause pass on its own thread while the UI thread waits, and
	 * gives the row count that a redraw would then meet: it is to change only on the UI thread.
	 */
	public static int countWhileTheUiThreadWaits(android.widget.ListView list) throws InterruptedException {
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(2000);
		return list.getAdapter().getCount();
	}

	/** Clicks the item of the popup menu shown last whose title is this text. */
	public static void clickPopupItem(String title) {
		android.view.View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		root.findViewsWithText(found, title, android.view.View.FIND_VIEWS_WITH_TEXT);
		((android.view.View) found.get(0).getParent()).performClick();
	}

	/** Serves a copy of the data file changed by the test (a reply the test needs, such as an update notice). */
	public static void serve(Consumer<JsonObject> change) throws IOException {
		JsonObject data;
		try (Reader reader = Files.newBufferedReader(StandInServer.DEFAULT_DATA)) {
			data = new Gson().fromJson(reader, JsonObject.class);
		}
		change.accept(data);
		Path file = Files.createTempFile("standin", ".json");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		StandInServer.useData(file);
	}

	/** The entry of one app name in a section of the data file ("apps", "lists", "notify", "player"). */
	public static JsonObject entry(JsonObject data, String section, String name) {
		return data.getAsJsonObject(section).getAsJsonObject(name);
	}

	/**
	 * Runs the main looper until the condition holds. Background threads go on meanwhile; the looper's clock runs five
	 * times as fast as theirs, so the app's delayed messages come in time.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
