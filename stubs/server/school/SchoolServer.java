/*
 * Stands in for the school platform (api.example, school.example, server.example), which can't be had here.
 * Runs inside the test JVM on 127.0.0.1:443 (https); the JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts it through -Djavax.net.ssl.trustStore=stubs/school.jks.
 * Replies are {"code","msg","data"} JSON, DES/ECB/PKCS5Padding-encrypted with the endpoint's key, then Base64.
 */
package school;

import com.sun.net.httpserver.*;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {
	private static final String NOT_OPEN = "老师未开启签到";
	private static SchoolServer running;

	private final JSONObject data;
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, JSONObject> answers = new HashMap<>();
	private final Set<String> finished = new HashSet<>();

	private static class Session {
		String number;
		long end;
		final Map<String, String[]> signIns = new LinkedHashMap<>(); // mid -> {latitude, longitude, time}
	}

	private SchoolServer(JSONObject data) {
		this.data = data;
	}

	public static synchronized SchoolServer start() {
		if (running != null) return running;
		try {
			String text = new String(Files.readAllBytes(Paths.get(System.getProperty("school.data", "stubs/school-data.json"))), StandardCharsets.UTF_8);
			SchoolServer s = new SchoolServer(new JSONObject(text));
			JSONArray open = s.data.optJSONArray("signSessions");
			for (int i = 0; open != null && i < open.length(); i++) {
				JSONObject o = open.getJSONObject(i);
				s.openSignSession(o.getString("courseId"), o.getString("classId"), o.getString("signNumber"), o.getInt("seconds"));
			}
			char[] pass = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("school.keystore", "stubs/school.jks"))) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", s::serve);
			https.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "school-server");
				t.setDaemon(true);
				return t;
			}));
			https.start();
			return running = s;
		} catch (Exception e) {
			throw new IllegalStateException("school server did not start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("school server on 127.0.0.1:443");
		Thread.currentThread().join();
	}

	public synchronized void openSignSession(String courseId, String classId, String signNumber, int seconds) {
		Session s = new Session();
		s.number = signNumber;
		s.end = System.currentTimeMillis() + seconds * 1000L;
		sessions.put(courseId + "/" + classId, s);
	}

	public synchronized void closeSignSession(String courseId, String classId) {
		Session s = sessions.get(courseId + "/" + classId);
		if (s != null) s.end = System.currentTimeMillis();
	}

	public synchronized JSONObject answers(String resultId) {
		JSONObject a = answers.get(resultId);
		try {
			return a == null ? null : new JSONObject(a.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized boolean finished(String resultId) {
		return finished.contains(resultId);
	}

	public synchronized Set<String> signedIn(String courseId, String classId) {
		Session s = sessions.get(courseId + "/" + classId);
		return s == null ? new LinkedHashSet<>() : new LinkedHashSet<>(s.signIns.keySet());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			String key = data.getJSONObject("keys").optString(host + path, null);
			if (key == null) {
				send(ex, 404, "not found: " + host + path);
				return;
			}
			Map<String, String> p = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			JSONObject reply = reply(path.substring(path.lastIndexOf('/') + 1), p);
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
			send(ex, 200, Base64.getEncoder().encodeToString(des.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			send(ex, 500, String.valueOf(e));
		}
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private static void parse(String text, Map<String, String> into) {
		if (text == null) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static JSONObject result(String code, String msg, Object data) throws JSONException {
		JSONObject r = new JSONObject().put("code", code).put("msg", msg);
		return data == null ? r : r.put("data", data);
	}

	private synchronized JSONObject reply(String action, Map<String, String> p) throws JSONException {
		String mid = p.getOrDefault("mid", "");
		boolean guest = action.equals("getIndexAction") && (mid.isEmpty() || mid.equals("0"));
		if (!guest && !loggedIn(mid, p.get("oauth_token"), p.get("oauth_token_secret"))) return result("1002", "登录已过期，请重新登录", null);
		if (action.equals("getIndexAction")) return result("1000", "", new JSONObject().put("noticeNum", data.optString("noticeNum"))
				.put("banner", data.optJSONArray("banner")).put("section", data.optJSONArray("section")));
		long now = System.currentTimeMillis();
		Session s = sessions.get(p.get("courseId") + "/" + p.get("classId"));
		if (action.equals("getSignNumberAction")) return s == null || s.end <= now ? result("1004", NOT_OPEN, null)
				: result("1000", "", new JSONObject().put("signNumber", s.number));
		if (action.equals("getSignInTimeAction") || action.equals("courseSignInAction")) {
			if (s == null || !s.number.equals(p.get("number"))) return result("1004", NOT_OPEN, null);
			if (s.end <= now) return result("1005", "签到已结束", null);
			if (s.signIns.containsKey(mid)) return result("1006", "您已签到", null);
			if (action.equals("getSignInTimeAction")) return result("1000", "", new JSONObject().put("timeRemaining", String.valueOf((s.end - now) / 1000)));
			s.signIns.put(mid, new String[] {p.get("latitude"), p.get("longitude"), String.valueOf(now / 1000)});
			return result("1000", "签到成功", new JSONObject().put("signTime", String.valueOf(now / 1000)));
		}
		// testSuspendAction and finishTestAction
		String resultId = p.getOrDefault("resultId", "");
		if (resultId.isEmpty()) return result("1001", "缺少试卷结果编号", null);
		JSONObject given;
		try {
			given = new JSONObject(p.get("data"));
		} catch (Exception e) {
			return result("1001", "缺少答案", null);
		}
		if (finished.contains(resultId)) return result("1003", "试卷已提交", null);
		JSONObject held = answers.computeIfAbsent(resultId, k -> new JSONObject());
		for (Iterator<String> types = given.keys(); types.hasNext();) {
			String type = types.next();
			JSONArray items = given.optJSONArray(type);
			if (items == null) continue;
			JSONArray kept = held.optJSONArray(type);
			if (kept == null) held.put(type, kept = new JSONArray());
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				if (item == null) continue;
				int at = kept.length();
				for (int j = 0; j < kept.length(); j++)
					if (kept.getJSONObject(j).optString("questionId").equals(item.optString("questionId"))) at = j;
				kept.put(at, new JSONObject(item.toString()));
			}
		}
		if (action.equals("finishTestAction")) finished.add(resultId);
		return result("1000", "", new JSONObject().put("resultId", resultId));
	}

	private boolean loggedIn(String mid, String token, String secret) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			if (u.optString("mid").equals(mid) && u.optString("oauth_token").equals(token) && u.optString("oauth_token_secret").equals(secret)) return true;
		}
		return false;
	}
}
