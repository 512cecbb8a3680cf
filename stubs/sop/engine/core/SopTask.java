/* Stand-in for the SopCast engine's install task (not rebuilt): installs the stand-in engine (its marker file). */
package sop.engine.core;

import android.content.Context;
import android.os.AsyncTask;
import java.io.IOException;

public class SopTask extends AsyncTask<String, Void, Boolean> {
	private final Context context;

	public SopTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(String... sources) {
		try {
			return SopEngine.marker(context).createNewFile() || SopEngine.isInstalled(context);
		} catch (IOException e) {
			return false;
		}
	}
}
