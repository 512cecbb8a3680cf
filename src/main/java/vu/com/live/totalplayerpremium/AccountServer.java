package vu.com.live.totalplayerpremium;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The account request of the screens written here (createaccount.php of the account server): the reply's parts,
 * split on "tachchuoi"; the first starts with "Create:" when the account is made, "ERROR" when not or when the
 * server can't be reached.
 */
final class AccountServer {
	private AccountServer() {
	}

	static String[] create(Context context, String password, String email) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://update.example/createaccount.php?login="
					+ context.getString(R.string.appname) + "_" + androidId + "&password=" + URLEncoder.encode(password, "UTF-8")
					+ "&mail_address=" + URLEncoder.encode(email, "UTF-8")).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				StringBuilder body = new StringBuilder();
				for (String line; (line = reader.readLine()) != null;) {
					body.append(line);
				}
				return body.toString().split("tachchuoi");
			}
		} catch (IOException e) {
			return new String[] { "ERROR" };
		}
	}

	/** Stores the answer in the CREATEACCOUNT setting; true when the reply is an answer at all. */
	static boolean store(Context context, String[] cols) {
		if (cols.length == 0 || !(cols[0].startsWith("Create:") || cols[0].startsWith("ERROR"))) {
			return false;
		}
		context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
				.putString("CREATEACCOUNT", cols[0].startsWith("Create:") ? "OK" : "NO").commit();
		return true;
	}
}
