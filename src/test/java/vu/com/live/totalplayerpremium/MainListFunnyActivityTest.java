package vu.com.live.totalplayerpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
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
public class MainListFunnyActivityTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static MainListFunnyActivity open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainListFunnyActivity.class);
		if (path != null) {
			intent.putExtra("path", path);
		}
		MainListFunnyActivity activity = Robolectric.buildActivity(MainListFunnyActivity.class, intent).setup().get();
		ListView funny = activity.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> funny.getAdapter().getCount() == 4 + 1);
		return activity;
	}

	private static Intent next(MainListFunnyActivity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The YouTube results of a search, the account already made. */
	private static MainListFunnyActivity searched(String query) {
		StandIn.setting("CREATEACCOUNT", "OK");
		MainListFunnyActivity activity = open(query);
		StandIn.waitFor(((MultiDirectionSlidingDrawer) activity.findViewById(R.id.drawer))::e);
		return activity;
	}

	@Test
	public void aLinkOpensItsYouTubeSearchInTheDrawer() {
		MainListFunnyActivity activity = searched("cats");
		ListView results = activity.findViewById(R.id.listvideo);
		assertEquals(2 + 1, results.getAdapter().getCount());
		assertEquals("funnycat01", StandIn.row(results, 0).get("Id"));
	}

	@Test
	public void theFunnyCatalogueIsListedMostViewedFirst() {
		MainListFunnyActivity activity = open(null);
		ListView funny = activity.findViewById(R.id.listschanel);
		assertEquals("Funny Pranks", StandIn.row(funny, 0).get("link"));
		assertEquals(4, MainListFunnyActivity.channelDb.count());
	}

	@Test
	public void aFunnyRowPlaysAndCountsItsView() {
		MainListFunnyActivity activity = open(null);
		StandIn.click(activity.findViewById(R.id.listschanel), 0);
		Intent play = next(activity);
		assertEquals(VideoYouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("funnyprank3", play.getStringExtra("path"));
		assertEquals("Funny Pranks", play.getStringExtra("title"));
		assertEquals(1, MainListFunnyActivity.viewedDb.loadViewed(353).getHeight());
		assertEquals(1, MainListFunnyActivity.channelViewedDb.getChannelDetailsById(353).getDuration());
	}

	@Test
	public void theStarMakesAFavouriteWhichTheGridPlays() {
		MainListFunnyActivity first = open(null);
		ListView funny = first.findViewById(R.id.listschanel);
		StandIn.waitFor(() -> funny.getChildCount() > 1);
		funny.getChildAt(0).findViewById(R.id.favorite).performClick();
		assertEquals(1, MainListFunnyActivity.channelDb.getFav(353));
		MainListFunnyActivity again = open(null);
		GridView grid = again.findViewById(R.id.gridview);
		StandIn.waitFor(() -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("funnyprank3", next(again).getStringExtra("path"));
	}

	@Test
	public void aClipPlaysAndTheClipsLoadSectionBySection() {
		MainListFunnyActivity activity = open(null);
		ListView clips = activity.findViewById(R.id.listvideos);
		StandIn.waitFor(() -> clips.getAdapter().getCount() == 3 + 1); // the first two sections
		StandIn.click(clips, 0);
		assertEquals("funnycat01", next(activity).getStringExtra("path"));
		clips.setSelection(clips.getCount() - 2);
		StandIn.waitFor(() -> clips.getAdapter().getCount() == 4 + 1); // the third section appended
		assertEquals("Funny Babies", StandIn.row(clips, 3).get("link"));
	}

	@Test
	public void theTitlePopupSearchesTheWebAndPlaysVariants() {
		MainListFunnyActivity activity = open(null);
		ListView clips = activity.findViewById(R.id.listvideos);
		StandIn.waitFor(() -> clips.getChildCount() > 1);
		clips.getOnItemLongClickListener().onItemLongClick(clips, clips.getChildAt(0), 0, 0);
		StandIn.clickPopupItem("Google");
		assertEquals("http://www.google.com/search?q=Funny+Cats", next(activity).getDataString());
		clips.getOnItemLongClickListener().onItemLongClick(clips, clips.getChildAt(0), 0, 0);
		StandIn.clickPopupItem("Lyrics");
		Intent lyrics = next(activity);
		assertEquals("Funny Cats lyrics", lyrics.getStringExtra("title"));
		assertEquals("funnycat01", lyrics.getStringExtra("path"));
		clips.getOnItemLongClickListener().onItemLongClick(clips, clips.getChildAt(0), 0, 0);
		StandIn.clickPopupItem("View");
		assertEquals(1, MainListFunnyActivity.viewedDb.loadViewed(0).getHeight());
	}

	@Test
	public void aResultOpensInTheYouTubeAppAndCountsTheView() {
		MainListFunnyActivity activity = searched("cats");
		ListView results = activity.findViewById(R.id.listvideo);
		StandIn.click(results, 1);
		StandIn.clickPopupItem("Play on YouTube");
		assertEquals("vnd.youtube://funnycat02", next(activity).getDataString());
		assertEquals(1, MainListFunnyActivity.videoDb.loadVideo("funnycat02").getCount());
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(((MultiDirectionSlidingDrawer) activity.findViewById(R.id.drawer)).e());
	}

	@Test
	public void searchingFirstAsksForAnAccountWhichTheServerCreates() {
		StandIn.setting("CREATEACCOUNT", "NO");
		MainListFunnyActivity activity = open(null);
		EditText search = activity.findViewById(R.id.search_bar_et);
		search.setText("dogs");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Dialog register = ShadowDialog.getLatestDialog();
		((EditText) register.findViewById(R.id.edtEmail)).setText("not an address");
		register.findViewById(R.id.btnRegister).performClick();
		assertEquals("Please enter EMAIL!", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.edtEmail)).setText("viewer@mail.example");
		register.findViewById(R.id.btnRegister).performClick();
		StandIn.waitFor(() -> "OK".equals(StandIn.setting("CREATEACCOUNT")));
		assertTrue(StandInServer.accounts().containsValue("viewer@mail.example"));
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(((MultiDirectionSlidingDrawer) activity.findViewById(R.id.drawer))::e);
		assertEquals("funnydog003", StandIn.row((ListView) activity.findViewById(R.id.listvideo), 0).get("Id"));
	}

	@Test
	public void theWebsiteDialogOpensTheMakersSiteAndAdsLoad() {
		MainListFunnyActivity activity = open(null);
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);
		activity.findViewById(R.id.guide).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("http://www.appmaker.example", next(activity).getDataString());
	}
}
