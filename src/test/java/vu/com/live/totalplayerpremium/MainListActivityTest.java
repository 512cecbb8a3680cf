package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void startUpFetchesTheCatalogueIntoTheList() {
		ActivityController<MainListActivity> controller = Robolectric.buildActivity(MainListActivity.class).setup();
		MainListActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 3 + 1); // rows and the list's footer
		assertEquals(3, MainListActivity.seriesDb.count());
		assertEquals("Serie Comedy", ((java.util.HashMap<?, ?>) list.getAdapter().getItem(0)).get("link"));
	}
}
