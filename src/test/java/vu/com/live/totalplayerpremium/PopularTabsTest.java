package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TabHost;
import fr.renvaren.braziltool.db.ChannelDatabase;
import java.util.ArrayList;
import java.util.List;
import km.store.file.manager.FileBrowser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PopularTabsTest {
	@Rule
	public final StandIn standIn = new StandIn();

	/** The tabs as Robolectric's tab host holds them: the label and the screen each one opens. */
	static List<TabHost.TabSpec> tabs(PopularTabs activity) {
		return ReflectionHelpers.getField(shadowOf(activity.getTabHost()), "tabSpecs");
	}

	static String labels(PopularTabs activity) {
		List<String> labels = new ArrayList<>();
		for (TabHost.TabSpec tab : tabs(activity)) {
			labels.add(shadowOf(tab).getIndicatorLabel());
		}
		return String.join(" ", labels);
	}

	@Test
	public void eachLauncherEntryHasItsOwnName() {
		PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		List<String> names = new ArrayList<>();
		for (ResolveInfo entry : packages.queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("vu.com.live.totalplayerpremium"), 0)) {
			names.add(entry.loadLabel(packages).toString());
		}
		java.util.Collections.sort(names); // as a launcher lists them
		assertEquals("[Install FlashPlayer, Total Player, Total Player Sport]", names.toString());
	}

	private static PopularTabs launched() {
		return Robolectric.buildActivity(PopularTabs.class).setup().get();
	}

	@Test
	public void theTabsComeInTheOrderOfTheLoadFirstSetting() {
		assertEquals("Videos Stream Files", labels(launched()));
		String[][] orders = { { "LIVETV", "Stream Videos Files" }, { "PLAY", "Videos Stream Files" },
				{ "FOLDER", "Files Videos Stream" }, { "OTHER", "Stream Files Videos" } };
		for (String[] order : orders) {
			StandIn.setting("LOADFIRST", order[0]);
			assertEquals(order[0], order[1], labels(launched()));
		}
	}

	@Test
	public void aFavouriteChannelAddsTheFavoriteTab() {
		new ChannelDatabase(RuntimeEnvironment.getApplication(), "Chanelstvnewplay.db")
				.insertFavoriteChannel(12345, "Globo", "Globo", "http://www.update.example/stream/globo.ts", "", 1, 812345);
		PopularTabs activity = launched();
		assertEquals("Favorite Videos Stream Files", labels(activity));
		assertEquals(MainActivity.class.getName(), shadowOf(tabs(activity).get(0)).getContentAsIntent().getComponent().getClassName());
		StandIn.setting("LOADFIRST", "LIVETV");
		PopularTabs live = launched();
		assertEquals("Stream Favorite Videos Files", labels(live));
		assertNotEquals(tabs(live).get(0).getTag(), tabs(live).get(1).getTag()); // the tab host keeps a screen per tag
	}

	@Test
	public void eachTabShowsItsScreen() {
		PopularTabs activity = launched();
		assertEquals(0, activity.getTabHost().getCurrentTab());
		Class<?>[] screens = { MainListActivity.class, CartoonsActivity.class, FileBrowser.class };
		for (int i = 0; i < screens.length; i++) {
			Intent content = shadowOf(tabs(activity).get(i)).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), content).setup().get();
			assertFalse(screen.isFinishing());
			assertNotNull(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
		}
	}

	@Test
	public void onlyTheFirstStartStartsTheUpdateService() {
		PopularTabs first = launched();
		assertEquals(UpdateService.class.getName(), shadowOf(first).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(launched()).getNextStartedService());
	}
}
