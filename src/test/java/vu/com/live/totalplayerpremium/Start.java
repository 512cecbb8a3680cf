package vu.com.live.totalplayerpremium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (mvn -B -q test -Dtest=Start): Robolectric as the device. It launches PopularTabs as a
 * launcher does, with the stand-in server up, and prints the tabs and the rows of the first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("vu.com.live.totalplayerpremium", PopularTabs.class.getName());
		PopularTabs tabs = Robolectric.buildActivity(PopularTabs.class, launcher).setup().get();
		System.out.println("Tabs: " + PopularTabsTest.labels(tabs));
		// The tab host of a device starts the current tab's screen; Robolectric's holds its intent.
		TabHost.TabSpec first = PopularTabsTest.tabs(tabs).get(tabs.getTabHost().getCurrentTab());
		Activity screen = Robolectric.buildActivity(MainListActivity.class, shadowOf(first).getContentAsIntent()).setup().get();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog: " + shadowOf(disclaimer).getMessage() + " [" + disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
		disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView list = screen.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
		System.out.println("Rows of " + shadowOf(first).getIndicatorLabel() + ":");
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			System.out.println("  " + StandIn.row(list, i).get("link") + " - " + StandIn.row(list, i).get("dec"));
		}
	}
}
