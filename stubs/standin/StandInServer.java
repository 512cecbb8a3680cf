/*
 * Stand-in for the app's own servers (the *.example hosts, the stream and download hosts its data names): one small
 * HTTP server on 127.0.0.1 port 80, and on port 443 over TLS for the HTTPS hosts (the YouTube data feed) when the
 * system property standin.keystore names its key store. The hosts file beside this class (given to the JVM as
 * -Djdk.net.hosts.file) points those host names here. Every reply is computed from the request and from the data file (data.json):
 * catalogues per app name and list, version and notice settings, the funny catalogue, the YouTube videos a search
 * finds, pages, streams and files.
 * It keeps the accounts it creates and the channel reports it receives.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	public static final Path DEFAULT_DATA = Paths.get("stubs", "standin", "data.json");
	private static final String PART = "vqrespart";

	private static HttpServer server;
	private static volatile Path dataFile = DEFAULT_DATA;
	/** E-mail address of each account created, by login. */
	private static final Map<String, String> accounts = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Each channel report received: "appname idtv live". */
	private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer() {
	}

	/** Starts the server once per JVM; a port held by an earlier start in this JVM counts as started. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", StandInServer::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stand-in-server");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		String keys = System.getProperty("standin.keystore");
		if (keys != null) {
			startTls(keys);
		}
	}

	private static void startTls(String keyStore) throws IOException {
		try (InputStream in = Files.newInputStream(Paths.get(keyStore))) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, "standin".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, "standin".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			secure.createContext("/", StandInServer::handle);
			secure.setExecutor(server.getExecutor());
			secure.start();
		} catch (BindException e) {
			// started by an earlier start in this JVM
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Serves from this data file from now on. */
	public static void useData(Path file) {
		dataFile = file;
	}

	public static List<String> reports() {
		return new ArrayList<String>(reports);
	}

	public static Map<String, String> accounts() {
		return new LinkedHashMap<String, String>(accounts);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in server on http://127.0.0.1:80 serving " + dataFile.toAbsolutePath());
		Thread.currentThread().join();
	}

	private static JsonObject data() throws IOException {
		try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, JsonObject.class);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = query(exchange);
			JsonObject data = data();
			if (path.equals("/getchannels.php")) {
				text(exchange, 200, catalogueReply(section(data, "apps", params.get("appname"))));
			} else if (path.equals("/getlistchannels.php")) {
				text(exchange, 200, catalogueReply(section(data, "lists", params.get("appname"))));
			} else if (path.equals("/checkupdatenotify.php")) {
				text(exchange, 200, noticeReply(section(data, "notify", params.get("appname"))));
			} else if (path.equals("/checkupdateplayerall.php")) {
				text(exchange, 200, noticeReply(section(data, "player", params.get("appname"))));
			} else if (path.equals("/createaccount.php")) {
				text(exchange, 200, createAccount(params));
			} else if (path.equals("/checkupdatereporttv.php")) {
				reports.add(params.get("appname") + " " + params.get("idtv") + " " + params.get("live"));
				text(exchange, 200, "OK");
			} else if (path.endsWith("serconfig.json")) {
				text(exchange, 200, "ser:" + data.get("server").getAsString());
			} else if (path.equals("/feeds/api/videos")) {
				send(exchange, 200, "application/atom+xml; charset=utf-8", videoFeed(data, params).getBytes(StandardCharsets.UTF_8), null);
			} else if (path.equals("/getfunny.php")) {
				text(exchange, 200, data.getAsJsonArray("funny").toString());
			} else if (path.startsWith("/stream/") || path.startsWith("/clip/")) {
				media(exchange, data, path.substring(path.indexOf('/', 1) + 1));
			} else if (path.startsWith("/page/")) {
				JsonElement page = data.getAsJsonObject("pages").get(path.substring("/page/".length()));
				if (page == null) {
					text(exchange, 404, "no such page");
				} else {
					send(exchange, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8), null);
				}
			} else {
				file(exchange, data, path);
			}
		} catch (RuntimeException e) {
			text(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private static JsonObject section(JsonObject data, String kind, String name) {
		JsonObject all = data.getAsJsonObject(kind);
		return name == null || !all.has(name) ? null : all.getAsJsonObject(name);
	}

	private static String field(JsonObject entry, String name) {
		return entry.has(name) ? entry.get(name).getAsString() : "";
	}

	/** ver, download URL, package, type, title, message, parameter: the fields every update check reads. */
	private static List<String> header(JsonObject entry) {
		List<String> parts = new ArrayList<String>();
		parts.add("ver:" + entry.get("version").getAsInt());
		for (String name : new String[] { "download", "package", "type", "title", "message", "param" }) {
			parts.add(field(entry, name));
		}
		return parts;
	}

	/** The update header and the catalogue as Json:[{id, dec, cat, name, link, icon, view}]. */
	private static String catalogueReply(JsonObject entry) {
		if (entry == null) {
			return "";
		}
		List<String> parts = header(entry);
		JsonArray rows = new JsonArray();
		for (JsonElement channel : entry.getAsJsonArray("channels")) {
			JsonObject in = channel.getAsJsonObject();
			JsonObject row = new JsonObject();
			for (String key : new String[] { "id", "dec", "cat", "name", "link", "icon", "view" }) {
				row.addProperty(key, in.get(key).getAsString());
			}
			rows.add(row);
		}
		parts.add("Json:" + rows);
		return String.join(PART, parts);
	}

	/** The update header, and "Ele:" with the close tag when the entry has one. */
	private static String noticeReply(JsonObject entry) {
		if (entry == null) {
			return "";
		}
		List<String> parts = header(entry);
		if (entry.has("closetag")) {
			parts.add("Ele:" + entry.get("closetag").getAsString());
		}
		return String.join(PART, parts);
	}

	/** The YouTube videos of the data file whose title holds the query, as the Atom feed of the YouTube data API. */
	private static String videoFeed(JsonObject data, Map<String, String> params) {
		String query = params.getOrDefault("q", "").toLowerCase();
		int start = Integer.parseInt(params.getOrDefault("start-index", "1"));
		int max = Integer.parseInt(params.getOrDefault("max-results", "10"));
		StringBuilder feed = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
				+ " xmlns:media='http://search.yahoo.com/mrss/' xmlns:yt='http://gdata.youtube.com/schemas/2007'><title>Videos</title>");
		int found = 0;
		for (JsonElement element : data.getAsJsonArray("youtube")) {
			JsonObject video = element.getAsJsonObject();
			if (!field(video, "title").toLowerCase().contains(query) || ++found < start || found >= start + max) {
				continue;
			}
			String id = field(video, "id");
			feed.append("<entry><id>").append(id).append("</id><title>").append(field(video, "title"))
					.append("</title><media:group><media:content url='http://www.update.example/clip/").append(id)
					.append(".mp4' format='1'/><media:content url='http://www.youtube.com/v/").append(id)
					.append("' format='6'/><media:thumbnail url='http://www.update.example/files/logo/").append(id)
					.append(".png' name='default'/><yt:duration seconds='").append(field(video, "seconds"))
					.append("'/><yt:videoid>").append(id).append("</yt:videoid></media:group><yt:statistics viewCount='")
					.append(field(video, "views")).append("'/></entry>");
		}
		return feed.append("</feed>").toString();
	}

	/** Creates an account for a well-formed e-mail address not yet registered; answers Create: or ERROR. */
	private static String createAccount(Map<String, String> params) {
		String login = params.get("login");
		String mail = params.get("mail_address");
		if (login == null || mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "ERROR:invalid mail addresstachchuoi";
		}
		if (accounts.containsValue(mail)) {
			return "ERROR:mail address already registeredtachchuoi";
		}
		accounts.put(login + "#" + accounts.size(), mail);
		return "Create:" + login + "tachchuoi" + mail;
	}

	/** A stream or clip of the data file: its bytes, with the clip's length in X-Content-Duration. */
	private static void media(HttpExchange exchange, JsonObject data, String name) throws IOException {
		JsonObject media = data.getAsJsonObject("media");
		if (!media.has(name)) {
			text(exchange, 404, "no such stream");
			return;
		}
		JsonObject entry = media.getAsJsonObject(name);
		byte[] body = ("MEDIA " + name + "\n").getBytes(StandardCharsets.UTF_8);
		String seconds = entry.has("seconds") ? entry.get("seconds").getAsString() : null;
		send(exchange, 200, entry.get("type").getAsString(), body, seconds);
	}

	/** A download of the data file ("files": a path, or a path prefix ending in *, to its type and text or size). */
	private static void file(HttpExchange exchange, JsonObject data, String path) throws IOException {
		JsonObject entry = null;
		for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
			String key = file.getKey();
			if (key.equals(path) || key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
				entry = file.getValue().getAsJsonObject();
			}
		}
		if (entry == null) {
			text(exchange, 404, "not found");
			return;
		}
		byte[] body;
		if (entry.has("text")) {
			body = entry.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
		} else {
			byte[] unit = path.getBytes(StandardCharsets.UTF_8);
			body = new byte[entry.get("size").getAsInt()];
			for (int i = 0; i < body.length; i++) {
				body[i] = unit[i % unit.length];
			}
		}
		send(exchange, 200, entry.get("type").getAsString(), body, null);
	}

	private static void text(HttpExchange exchange, int code, String body) throws IOException {
		send(exchange, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), null);
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body, String seconds) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (seconds != null) {
			exchange.getResponseHeaders().set("X-Content-Duration", seconds);
		}
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.sendResponseHeaders(code, -1);
			return;
		}
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
