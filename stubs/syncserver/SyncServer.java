// Stand-in for the sync web service: a small loopback HTTP server (JDK only) for sign-in and session uploads.
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start: java stubs/syncserver/SyncServer.java PORT USER PASSWORD (port 0 picks a free one).
 * POST /signin {"username","password"} answers {"token":"..."} (a fresh token; earlier ones lapse)
 * or "Invalid_Credentials". POST /sync {"token","session":{...},"biodata":[{"timestamp",...}],"markers":[...]}
 * answers a JSON string: "Invalid_User_Token", "Unable_to_find_biodata", "Invalid timestamp" or
 * "data_inserted" (the session is kept and printed).
 */
public class SyncServer {

	private final String user;
	private final String password;
	private final SecureRandom random = new SecureRandom();
	private String token;
	public final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
	private final HttpServer http;

	public SyncServer(int port, String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/signin", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				signin(ex);
			}
		});
		http.createContext("/sync", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				sync(ex);
			}
		});
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void signin(HttpExchange ex) throws IOException {
		Object body = read(ex);
		if (body instanceof Map && user.equals(((Map<?, ?>) body).get("username"))
				&& password.equals(((Map<?, ?>) body).get("password"))) {
			byte[] b = new byte[16];
			random.nextBytes(b);
			StringBuilder sb = new StringBuilder();
			for (byte x : b) sb.append(String.format("%02x", x));
			token = sb.toString();
			answer(ex, 200, "{\"token\":\"" + token + "\"}");
		} else {
			answer(ex, 401, "\"Invalid_Credentials\"");
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized void sync(HttpExchange ex) throws IOException {
		Object parsed = read(ex);
		if (!(parsed instanceof Map)) {
			answer(ex, 400, "\"data_not_inserted\"");
			return;
		}
		Map<String, Object> body = (Map<String, Object>) parsed;
		if (token == null || !token.equals(body.get("token"))) {
			answer(ex, 200, "\"Invalid_User_Token\"");
			return;
		}
		Object biodata = body.get("biodata");
		if (!(biodata instanceof List) || ((List<?>) biodata).isEmpty()) {
			answer(ex, 200, "\"Unable_to_find_biodata\"");
			return;
		}
		long now = System.currentTimeMillis();
		for (Object row : (List<?>) biodata) {
			Object ts = row instanceof Map ? ((Map<?, ?>) row).get("timestamp") : null;
			if (ts == null || !String.valueOf(ts).matches("\\d{1,18}") || Long.parseLong(String.valueOf(ts)) > now) {
				answer(ex, 200, "\"Invalid timestamp\"");
				return;
			}
		}
		Map<String, Object> session = body.get("session") instanceof Map
				? (Map<String, Object>) body.get("session") : new LinkedHashMap<String, Object>();
		Map<String, Object> kept = new LinkedHashMap<>(session);
		kept.put("biodata", biodata);
		kept.put("markers", body.get("markers"));
		sessions.put(String.valueOf(session.get("session_id")), kept);
		System.out.println("kept session " + session.get("session_id") + " \"" + session.get("title") + "\" "
				+ session.get("start_time") + ".." + session.get("stop_time") + " speech code " + session.get("speech_code")
				+ ", " + ((List<?>) biodata).size() + " readings, "
				+ (body.get("markers") instanceof List ? ((List<?>) body.get("markers")).size() : 0) + " markers");
		answer(ex, 200, "\"data_inserted\"");
	}

	private static Object read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
		try {
			Json p = new Json(bos.toString("UTF-8"));
			return p.value();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	/** Minimal JSON reader: objects to Map, arrays to List, numbers kept as their text. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				ws();
				if (s.charAt(i) == '}') { i++; return m; }
				do {
					ws();
					String k = string();
					ws();
					expect(':');
					m.put(k, value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("bad object");
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == ']') { i++; return l; }
				do {
					l.add(value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("bad array");
				return l;
			}
			if (c == '"') return string();
			if (s.startsWith("null", i)) { i += 4; return null; }
			if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
			if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
			int st = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			if (st == i) throw new IllegalArgumentException("bad value");
			return s.substring(st, i);
		}

		private String string() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			char c;
			while ((c = s.charAt(i++)) != '"') {
				if (c == '\\') {
					c = s.charAt(i++);
					switch (c) {
					case 'n': sb.append('\n'); break;
					case 't': sb.append('\t'); break;
					case 'r': sb.append('\r'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: sb.append(c);
					}
				} else {
					sb.append(c);
				}
			}
			return sb.toString();
		}

		private void expect(char c) {
			if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c);
		}

		private void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("usage: java stubs/syncserver/SyncServer.java PORT USER PASSWORD");
			System.exit(2);
		}
		SyncServer server = new SyncServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("sync server listening on http://127.0.0.1:" + server.port());
	}
}
