/*
 * Performs blocking HTTP calls on the calling thread, so it must be run off the main thread.
 * read_Json_NoThread sends a GET; Shake_SignIn builds a UTF-8 form body from its arguments and
 * sends a POST. Both go through request, which returns the UTF-8 reply text on HTTP 200 and null
 * on any other status or exception.
 */
package com.coder.kzxt.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Blocking requests to the school server, for use off the main thread. Each returns the reply body, or
 * null when the request fails.
 */
public class CCM_File_down_up {

	public String read_Json_NoThread(String url) {
		return request(url, null);
	}

	public String Shake_SignIn(String url, String courseId, String classId, String number, String mid,
			String uid, String type, String latitude, String longitude, String oauth_token,
			String oauth_token_secret, String role, String publicCourse) {
		// Field order here sets the order of the pairs in the body.
		String[][] fields = { { "courseId", courseId }, { "classId", classId }, { "number", number },
				{ "mid", mid }, { "uid", uid }, { "type", type }, { "latitude", latitude },
				{ "longitude", longitude }, { "oauth_token", oauth_token },
				{ "oauth_token_secret", oauth_token_secret }, { "role", role },
				{ "publicCourse", publicCourse } };
		StringBuilder body = new StringBuilder();
		try {
			for (String[] field : fields) {
				// An ampersand is placed before every pair except the first.
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty field, and each value is URL-encoded; e.g. "a
				// b" becomes "a+b".
				body.append(field[0]).append('=')
						.append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return request(url, body.toString());
	}

	/** GETs the url, or POSTs the form body when there is one. */
	private String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may each take up to 15 seconds before an exception ends the
			// call with null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The body must be written before getResponseCode, which is what sends the
				// request.
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				// Reads in 4 KB chunks until end of stream, so the reply length is unbounded.
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
			}
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
