package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the two outside servers, on 127.0.0.1: the stock search service (SEARCH_PATH,
 * the path of AppConstants.searchUrl) answers with the listings of listings.tsv whose symbol or
 * name holds the "q" term, at most "quotesCount" of them; the news feed (NEWS_PATH) serves
 * news.json. Both data files lie beside this one.
 */
public class StandInServer {

	public static final String SEARCH_PATH = "/v1/finance/search";

	public static final String NEWS_PATH = "/news";

	private static final Path DATA = Paths.get("stubs", "standin");

	private final HttpServer server;

	private final List<String> listings;

	private final byte[] feed;

	/**
	 * Port 0 takes any free port.
	 */
	public StandInServer(int port) throws IOException {

		listings = Files.readAllLines(DATA.resolve("listings.tsv"), StandardCharsets.UTF_8);
		feed = Files.readAllBytes(DATA.resolve("news.json"));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SEARCH_PATH, exchange -> send(exchange, search(exchange.getRequestURI().getRawQuery())));
		server.createContext(NEWS_PATH, exchange -> send(exchange, feed));
		server.start();
	}

	public String url(String path) {

		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {

		server.stop(0);
	}

	private byte[] search(String rawQuery) {

		Map<String, String> params = new HashMap<String, String>();

		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {

			String[] keyValue = pair.split("=", 2);
			params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}

		String term = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
		int max = Integer.parseInt(params.getOrDefault("quotesCount", "6"));

		try {

			String[] header = listings.get(0).split("\t");
			JSONArray quotes = new JSONArray();

			for (String line : listings.subList(1, listings.size())) {

				String[] fields = line.split("\t", -1);

				if (term.length() > 0 && quotes.length() < max
						&& (fields[0] + "\t" + fields[2] + "\t" + fields[3]).toLowerCase(Locale.ROOT).contains(term)) {

					JSONObject quote = new JSONObject();

					for (int i = 0; i < header.length; i++) {

						quote.put(header[i], fields[i]);
					}

					quotes.put(quote);
				}
			}

			return new JSONObject().put("count", quotes.length()).put("quotes", quotes).toString().getBytes(StandardCharsets.UTF_8);
		}
		catch (JSONException e) {

			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {

		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);

		try (OutputStream out = exchange.getResponseBody()) {

			out.write(body);
		}
	}
}
