// Stand-in for the servers the project talks to (report endpoint, analytics collector, order
// endpoint, file download host), served on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
	private static final String COLLECTOR_PREFIX = "/collector/game/v2/";
	private static final String COLLECTOR_SUFFIX = "/mobile";
	private static final char[] PASSWORD = "standin".toCharArray();

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;
	private static int orderCounter;

	private static final List<Map<String, String>> reports = new ArrayList<>();
	private static final Map<String, List<String>> events = new LinkedHashMap<>();
	private static final List<Map<String, String>> orders = new ArrayList<>();

	/** Starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443; does nothing if already running. */
	public static synchronized void start() throws IOException {
		if (http != null) return;
		SSLContext ssl = sslContext();
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		});
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", StandInServer::handle);
			http.setExecutor(pool);
			http.start(); // started at once: stop() only frees the port of a started server
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", StandInServer::handle);
			https.setExecutor(pool);
			https.start();
		} catch (IOException e) {
			stop();
			throw e;
		}
	}

	/** Stops both listeners; kept data stays. */
	public static synchronized void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		if (pool != null) pool.shutdownNow();
		http = null;
		https = null;
		pool = null;
	}

	public static synchronized void clear() {
		reports.clear();
		events.clear();
		orders.clear();
	}

	public static synchronized List<Map<String, String>> reports() {
		return copy(reports);
	}

	public static synchronized List<Map<String, String>> orders() {
		return copy(orders);
	}

	public static synchronized List<JSONObject> events(String appId) {
		List<JSONObject> out = new ArrayList<>();
		try {
			for (String s : events.getOrDefault(appId, new ArrayList<>())) out.add(new JSONObject(s));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	private static SSLContext sslContext() throws IOException {
		String file = System.getProperty("standin.keystore");
		if (file == null) throw new IOException("system property standin.keystore is not set");
		try (InputStream in = new FileInputStream(file)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot load keystore " + file, e);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			if (method.equals("POST")) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				if (path.equals("/report")) {
					report(ex, body);
				} else if (path.equals("/order")) {
					order(ex, body);
				} else if (path.startsWith(COLLECTOR_PREFIX) && path.endsWith(COLLECTOR_SUFFIX)
						&& path.length() >= COLLECTOR_PREFIX.length() + COLLECTOR_SUFFIX.length()) {
					collect(ex, path.substring(COLLECTOR_PREFIX.length(), path.length() - COLLECTOR_SUFFIX.length()), body);
				} else {
					send(ex, 404, "text/plain", "not found");
				}
			} else if (method.equals("GET")) {
				file(ex, path);
			} else {
				send(ex, 405, "text/plain", "method not allowed");
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void report(HttpExchange ex, String body) throws IOException {
		Map<String, String> form = parseForm(body);
		synchronized (StandInServer.class) { reports.add(form); }
		String msg = form.get("msg");
		boolean missing = msg == null || msg.isEmpty();
		send(ex, 200, "application/json", missing ? "{\"code\":1,\"error\":\"msg required\"}" : "{\"code\":0}");
	}

	private static void order(HttpExchange ex, String body) throws IOException {
		Map<String, String> form = parseForm(body);
		String amount = form.get("amount");
		String tp = form.get("tp");
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", 0);
		synchronized (StandInServer.class) {
			orders.add(form);
			if (amount != null && !amount.isEmpty()) {
				Map<String, Object> data = new LinkedHashMap<>();
				data.put("o_num", "SO" + (++orderCounter));
				data.put("3rdext", form.getOrDefault("3rdext", ""));
				answer.put("data", new JSONObject(data));
				answer.put("tp", "1".equals(tp) || "true".equals(tp));
			} else {
				answer.put("data", "[]");
				answer.put("tp", false);
			}
		}
		send(ex, 200, "application/json", new JSONObject(answer).toString());
	}

	private static void collect(HttpExchange ex, String appId, String body) throws IOException {
		JSONArray list;
		try {
			list = new JSONObject(body).optJSONArray("events");
		} catch (JSONException e) {
			send(ex, 400, "text/plain", "body is not JSON");
			return;
		}
		if (appId.isEmpty()) {
			send(ex, 400, "text/plain", "app id required");
			return;
		}
		synchronized (StandInServer.class) {
			List<String> kept = events.computeIfAbsent(appId, k -> new ArrayList<>());
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject event = list.optJSONObject(i);
				if (event != null) kept.add(event.toString());
			}
		}
		send(ex, 200, "application/json", "{\"code\":0}");
	}

	private static void file(HttpExchange ex, String path) throws IOException {
		String folder = System.getProperty("standin.files");
		if (path.contains("..") || ex.getRequestURI().getRawPath().contains("..")) {
			send(ex, 400, "text/plain", "bad path");
			return;
		}
		Path file = folder == null ? null : Paths.get(folder, path);
		if (file == null || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> list) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : list) out.add(new LinkedHashMap<>(m));
		return out;
	}
}
