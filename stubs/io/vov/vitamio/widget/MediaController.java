/* Stand-in for the Vitamio player's controller (not rebuilt): a bar that shows the file name and hides. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.TextView;

public class MediaController extends TextView {
	private boolean showing;

	public MediaController(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		showing = true;
		setVisibility(VISIBLE);
	}

	public void hide() {
		showing = false;
		setVisibility(GONE);
	}

	public void setFileName(String name) {
		setText(name);
	}
}
