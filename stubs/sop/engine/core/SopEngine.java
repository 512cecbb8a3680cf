/*
 * Stand-in for the SopCast P2P engine (not rebuilt). The engine counts as installed once an install task has run
 * (a marker file in the app's files folder). start(context, "sop://...") opens a local HTTP endpoint on
 * host:port that serves the channel as a stream; reset()/stop() close it. The other sop.* packages hand on to this one.
 */
package sop.engine.core;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SopEngine {
	public static final String host = "127.0.0.1";
	public static final int port = 8902;

	private static HttpServer server;
	private static volatile boolean ready;

	static File marker(Context context) {
		return new File(context.getFilesDir(), "sopengine");
	}

	public static boolean isInstalled(Context context) {
		return marker(context).exists();
	}

	public static boolean isReady(Context context) {
		return isInstalled(context);
	}

	public static void init() {
	}

	public static void start() {
	}

	public static boolean isReady() {
		return ready;
	}

	public static synchronized void reset() {
		ready = false;
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Starts serving the channel of a sop:// link on host:port, in the background. */
	public static synchronized void start(Context context, final String url) {
		reset();
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (SopEngine.class) {
					try {
						server = HttpServer.create(new InetSocketAddress(host, port), 0);
						server.createContext("/", exchange -> {
							byte[] body = ("SOP STREAM " + url + "\n").getBytes(StandardCharsets.UTF_8);
							exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
							exchange.sendResponseHeaders(200, body.length);
							try (OutputStream out = exchange.getResponseBody()) {
								out.write(body);
							}
						});
						server.start();
						ready = true;
					} catch (IOException e) {
						server = null;
					}
				}
			}
		}).start();
	}
}
