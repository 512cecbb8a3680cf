/*
 * Activity that keeps static state and runs a background update check on it. UpdateCheckTask calls
 * checkForUpdates on a worker thread and then, on the UI thread, posts message 0 to uiHandler. A
 * null result only posts message 7. A non-null result builds an AlertDialog whose buttons depend
 * on action. Whether the dialog is shown depends on whether the package named by changelog is
 * installed. appContext, packageName, activity and versionCode are read by the static task, so
 * they must be set before it runs.
 */
package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import com.image.loader.core.ImageLoader;
import com.smaato.soma.d_2;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class CartoonsActivity extends FragmentActivity implements
		d_2 {

	/**
	 * The dialog's context and the source of the preferences; it is static so the static nested
	 * task can reach it without an outer instance.
	 */
	static Context appContext;
	/**
	 * Forms the preferences file name, e.g. "a.b" gives "a.b_preferences".
	 */
	static String packageName;
	public static ImageLoader imageLoader = null;
	static String[] sources = {};
	String categoryName;
	ArrayList<String> history = new ArrayList<String>();
	/**
	 * Used for PackageManager lookups and to start the download intent from a dialog button.
	 */
	static Activity activity;
	/**
	 * Compared with newVersion in onPostExecute to choose between the two dialog branches.
	 */
	public static int versionCode;


	/**
	 * Writes each search text change to the log under the tag "FEED".
	 */
	final class FeedLogger implements SearchListener {
		public FeedLogger() {
		}

		@Override
		public final void onSearchTextChanged(String str) {
			Log.d("FEED", str);
		}
	}

	static final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Selects which buttons are added and whether the dialog is shown. A value ending in "2"
		 * makes the dialog cancelable.
		 */
		private String action = "update";
		private String title = "UPDATE NEW VERSION";
		private String body = "There are new updates.You select the source download!";
		/**
		 * Passed to getApplicationInfo as a package name, so it decides between the installed and
		 * not-installed cases.
		 */
		String changelog;
		/**
		 * Starts at 0, so unless it is raised above versionCode the else branch of onPostExecute
		 * is taken.
		 */
		int newVersion = 0;

		/**
		 * Private, so only CartoonsActivity can create the task.
		 */
		private UpdateCheckTask() {
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			// Runs off the UI thread; its return value is passed to onPostExecute on the UI
			// thread.
			return checkForUpdates();
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Message 0 is sent before the result is examined, so the handler gets it even when
			// the result is null.
			Message msg = new Message();
			msg.what = 0;
			uiHandler.sendMessage(msg);
			if (result != null) {
				// Mode 0 is Context.MODE_PRIVATE.
				SharedPreferences settings = appContext.getSharedPreferences(
						packageName + "_preferences", 0);

				// Example: with newVersion 5 and versionCode 3 this branch builds a dialog for any
				// action. With newVersion 0 and versionCode 3 the else branch runs instead, and it
				// drops the update actions.
				if (newVersion > versionCode) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							appContext);
					alertDialog.setTitle(title);
					alertDialog.setMessage(body);
					// "newappstore2" ends in "2" and is cancelable, while "update" is not, so back
					// cannot dismiss it.
					if (action.endsWith("2")) {
						alertDialog.setCancelable(true);
					} else
						alertDialog.setCancelable(false);
					alertDialog.setIcon(android.R.drawable.ic_dialog_info);
					// Each block is an independent if. If more than one block matches, a later
					// call for the same button slot replaces the earlier one.
					if (action.equalsIgnoreCase("update")) {
						alertDialog.setNegativeButton("DOWNLOAD",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setPositiveButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										//Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("appgolink")) {
						alertDialog.setNegativeButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setPositiveButton("Cancel",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					// contains is a case-sensitive substring test, unlike the equalsIgnoreCase
					// checks, so "UpdateMyApp" does not match here.
					if (action.contains("updatemyapp")) {
						alertDialog.setPositiveButton("Download",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("updatestore")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.contains("mynewapp")) {
						alertDialog.setNeutralButton("DOWNLOAD",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}

								});
					}
					if (action.equalsIgnoreCase("newappstore")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
					}
					if (action.equalsIgnoreCase("newappstore2")) {
						alertDialog.setNeutralButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						alertDialog.setNegativeButton("Cancel",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
					}
					if (action.equalsIgnoreCase("info")) {
						alertDialog.setNegativeButton("OK",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Do nothing
									}
								});
						alertDialog.setPositiveButton("Rate App",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
					}
					// Update dialogs only when the package is installed, new-app dialogs only when it is not
					try {
						activity.getPackageManager().getApplicationInfo(
								changelog, 0);
						if (action.equalsIgnoreCase("update")
								|| action.equalsIgnoreCase("updatestore")
								|| action.equalsIgnoreCase("info")
								|| action.equalsIgnoreCase("updatelinks")
								|| action.equalsIgnoreCase("updatemyapp")
								|| action.equalsIgnoreCase("fixlinks")) {
							settings.getString("CHECK", "NO");
							alertDialog.create().show();
						}
					} catch (NameNotFoundException e) {
						// New-app actions show the dialog only when getApplicationInfo throws,
						// meaning the package is not installed.
						if (action.equalsIgnoreCase("newappstore")
								|| action.equalsIgnoreCase("newappstore2")
								|| action.equalsIgnoreCase("mynewapp")) {
							alertDialog.create().show();
						}
					}

				} else {
					// When the version is not newer, these three actions do nothing, so no dialog
					// is built for them.
					if (action.equalsIgnoreCase("update")
							|| action.equalsIgnoreCase("updatemyapp")
							|| action.equalsIgnoreCase("updatestore")) {
					} else {
						// Same construction as the first branch with two differences:
						// "newappstore" uses a positive OK button rather than a neutral one, and
						// the "updatemyapp" Download button opens a link.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								appContext);
						alertDialog.setTitle(title);
						alertDialog.setMessage(body);
						if (action.endsWith("2")) {
							alertDialog.setCancelable(true);
						} else
							alertDialog.setCancelable(false);
						alertDialog.setIcon(android.R.drawable.ic_dialog_info);
						if (action.equalsIgnoreCase("newappstore")) {
							alertDialog.setPositiveButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
						}
						if (action.equalsIgnoreCase("newappstore2")) {
							alertDialog.setNeutralButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alertDialog.setNegativeButton("Cancel",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						if (action.contains("updatemyapp")) {
							alertDialog.setPositiveButton("Download",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
												// Global.Opt4 is parsed as a URI and sent with
												// ACTION_VIEW, so whichever app handles that URI
												// opens it.
												Uri uri = Uri
														.parse(Global.Opt4);
												Intent intent1 = new Intent(
														Intent.ACTION_VIEW,
														uri);
												activity.startActivity(intent1);
											}

									
									});
						}
						if (action.equalsIgnoreCase("updatestore")) {
							alertDialog.setNeutralButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						if (action.contains("mynewapp")) {
							alertDialog.setNeutralButton("DOWNLOAD",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											}

								    	});
						}
						if (action.equalsIgnoreCase("appgolink")) {
							alertDialog.setNegativeButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alertDialog.setPositiveButton("Cancel",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
						}
						if (action.equalsIgnoreCase("info")) {
							alertDialog.setNegativeButton("OK",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// Do nothing
										}
									});
							alertDialog.setPositiveButton("Rate App",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
						}
						try {
							activity.getPackageManager().getApplicationInfo(
									changelog, 0);
							// Update actions were filtered out above, so in this branch an
							// installed package only shows the dialog for "info", "updatelinks" or
							// "fixlinks".
							if (action.equalsIgnoreCase("update")
									|| action.equalsIgnoreCase("updatestore")
									|| action.equalsIgnoreCase("info")
									|| action.equalsIgnoreCase("updatelinks")
									|| action.equalsIgnoreCase("updatemyapp")
									|| action.equalsIgnoreCase("fixlinks")) {
								settings.getString("CHECK", "NO");
								alertDialog.create().show();
							}
						} catch (NameNotFoundException e) {
							if (action.equalsIgnoreCase("newappstore")
									|| action.equalsIgnoreCase("newappstore2")
									|| action.equalsIgnoreCase("mynewapp")) {
								alertDialog.create().show();
							}
						}

					}

				}

			} else {
				// A null result from checkForUpdates sends code 7 instead of building a dialog.
				Message msg2 = new Message();
				msg2.what = 7;
				uiHandler.sendMessage(msg2);
			}
		}

	}
}
