/*
 * Stand-in for the 5min video search API (api.5min.com), which can't be had here; stubs/hosts points
 * that host at 127.0.0.1, where this listens on port 80. GET /search/=<keyword>/videos.json answers
 * {"items": [...]}: the clips of stubs/catalogue.json whose title or description holds every word of
 * the keyword, case aside.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiveMinApi {
	private static final Pattern SEARCH = Pattern.compile("/search/=(.*)/videos\\.json");
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			Matcher search = SEARCH.matcher(exchange.getRequestURI().getPath());
			boolean found = search.matches();
			byte[] body = new byte[0];
			try {
				if (found) {
					body = find(search.group(1).toLowerCase().split(" +")).getBytes(StandardCharsets.UTF_8);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static String find(String[] words) throws IOException, JSONException {
		JSONArray catalogue = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")),
				StandardCharsets.UTF_8));
		JSONArray items = new JSONArray();
		for (int i = 0; i < catalogue.length(); i++) {
			JSONObject clip = catalogue.getJSONObject(i);
			String text = (clip.getString("title") + " " + clip.getString("description")).toLowerCase();
			boolean all = true;
			for (String word : words) {
				all &= text.contains(word);
			}
			if (all) {
				items.put(clip);
			}
		}
		return new JSONObject().put("items", items).toString();
	}
}
