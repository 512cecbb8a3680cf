package com.melnolin.flashinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.linearlistview.LinearListView;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;
import vu.com.live.totalplayerpremium.R;
import vu.com.live.totalplayerpremium.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FlashInstallerTest {
	@Rule
	public final StandIn standIn = new StandIn();

	private static MainActivity open() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView versions = activity.findViewById(R.id.listflash);
		StandIn.waitFor(() -> versions.getAdapter() != null && versions.getAdapter().getCount() > 0);
		return activity;
	}

	private static void installFlash(String version) {
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		flash.versionName = version;
		flash.applicationInfo = new android.content.pm.ApplicationInfo();
		flash.applicationInfo.packageName = flash.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
	}

	private static Intent next(MainActivity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theInstalledFlashVersionIsShownAndTheCatalogueBuilt() {
		installFlash("11.1.115.81");
		MainActivity activity = open();
		assertEquals("Flash ver installed: 11.1.115.81", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(40, MainActivity.flashDb.getEntryCount());
		assertEquals(18, ((ListView) activity.findViewById(R.id.listflash)).getAdapter().getCount());
	}

	@Test
	public void withoutFlashItOffersToInstallIt() {
		MainActivity activity = open();
		assertEquals("Flash ver installed: not installed", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Install FlashPlayer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // INSATLL
		StandIn.waitFor(() -> "DOWNLOAD COMPLETED".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // INSTALL
		File apk = new File(next(activity).getData().getPath());
		assertEquals("Flashplayer11_1_115_63.apk", apk.getName()); // the name the install dialog looks for
		assertTrue(apk.isFile());
	}

	@Test
	public void aCategoryShowsItsVersions() {
		installFlash("11.1.115.81");
		MainActivity activity = open();
		LinearListView categories = activity.findViewById(R.id.horizontal_list);
		StandIn.waitFor(() -> categories.getChildCount() == 4);
		categories.getChildAt(2).performClick(); // And Old
		ListView versions = activity.findViewById(R.id.listflash);
		StandIn.waitFor(() -> versions.getAdapter().getCount() == 5);
	}

	@Test
	public void aVersionDownloadsWhereTheInstallLooksForIt() {
		installFlash("11.1.115.81");
		MainActivity activity = open();
		StandIn.click(activity.findViewById(R.id.listflash), 0);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Download
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "DOWNLOAD COMPLETED".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // INSTALL
		Intent install = next(activity);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.isFile());
		assertEquals(8192, apk.length()); // the whole file the server sent
	}

	@Test
	public void moreAppAsksToRegisterWithTheAccountServer() {
		StandIn.setting("CREATEACCOUNT", "NO");
		installFlash("11.1.115.81");
		MainActivity activity = open();
		LinearListView categories = activity.findViewById(R.id.horizontal_list);
		StandIn.waitFor(() -> categories.getChildCount() == 4);
		categories.getChildAt(3).performClick(); // MORE APP
		Dialog register = ShadowDialog.getLatestDialog();
		((EditText) register.findViewById(R.id.edtEmail)).setText("flash@mail.example");
		register.findViewById(R.id.btnRegister).performClick();
		StandIn.waitFor(() -> "OK".equals(StandIn.setting("CREATEACCOUNT")));
		assertTrue(StandInServer.accounts().containsValue("flash@mail.example"));
		categories.getChildAt(3).performClick();
		assertEquals("http://www.devstudio.example", next(activity).getDataString());
	}

	@Test
	public void aBannerLoadsAndFallsBackToTheOtherNetwork() {
		installFlash("11.1.115.81");
		MainActivity activity = open();
		RelativeLayout ads = activity.findViewById(R.id.adview);
		StandIn.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof com.smaato.soma.BannerView);
	}
}
