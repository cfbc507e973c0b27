/*
 * A small synchronous HTTP client for the reporter. It makes one blocking form-encoded POST and
 * returns the body as a string, so callers must run it off Android's main thread.
 */
package cn.dalvotor.control.reporter.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/**
	 * Posts params as a UTF-8 form and returns the body; a null value is sent as empty. On a
	 * non-2xx status the error body is returned.
	 */
	public static String request(String url, Map<String, String> params) throws IOException {
		// Builds "k1=v1&k2=v2" in the map's iteration order; for example {"msg":"a b"} becomes
		// msg=a+b.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = e.getValue() == null ? "" : e.getValue();
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		byte[] body = sb.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten-second limits on both connecting and reading; when one runs out, a
			// SocketTimeoutException leaves the method.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			// Writing the body sends the request, and getResponseCode then waits for the status
			// line.
			int status = conn.getResponseCode();
			InputStream in = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
			// getErrorStream can return null, for example when the server sent no body; that case
			// becomes an IOException with the status.
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} finally {
			// Runs in finally, so the connection is released even when writing or reading throws.
			conn.disconnect();
		}
	}
}
