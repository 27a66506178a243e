// Stand-in for the ad server at ExitActivity.HOST_URL, which can't be had here: a small HTTP server
// on 127.0.0.1 port 80 that lists the ads in ads.json beside it, counts clicks and serves the icons.
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
	public static final Map<String, Integer> clicks = new HashMap<>();
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/adservice/getadexit.php", exchange -> {
			String asking = form(exchange).get("packagename");
			try {
				JSONArray ads = new JSONArray(new String(Files.readAllBytes(
						Paths.get("stubs/adservice/ads.json")), StandardCharsets.UTF_8));
				JSONArray data = new JSONArray();
				for (int i = 0; i < ads.length(); i++) {
					if (!ads.getJSONObject(i).getString("package_name").equals(asking)) {
						data.put(ads.getJSONObject(i));
					}
				}
				answer(exchange, new JSONObject().put("success", 1).put("data", data).toString().getBytes());
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.createContext("/adservice/updatecount.php", exchange -> answer(exchange, String.valueOf(
				clicks.merge(form(exchange).get("clickedpackagename"), 1, Integer::sum)).getBytes()));
		server.createContext("/adservice/icons/", exchange -> answer(exchange,
				Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()))));
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				fields.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
