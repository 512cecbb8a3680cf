/* Stand-in for the YouTube Android Player API (not rebuilt): why a player could not start. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class YouTubeInitializationResult {
	private final String name;
	private final boolean recoverable;

	private YouTubeInitializationResult(String name, boolean recoverable) {
		this.name = name;
		this.recoverable = recoverable;
	}

	public boolean isUserRecoverableError() {
		return recoverable;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name).create();
	}

	@Override
	public String toString() {
		return name;
	}
}
