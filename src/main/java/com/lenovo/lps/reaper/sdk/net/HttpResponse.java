/*
 * Turns a finished HttpURLConnection into a status code and a body string, decoding the bytes with
 * the charset named in Content-Type or ISO-8859-1 by default. Streams are closed and the
 * connection disconnected in every case.
 */
package com.lenovo.lps.reaper.sdk.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * Represents a response returned by the server.
 * 
 */
public class HttpResponse {
	/**
	 * Stays -1, with body null, when the connection reports no valid HTTP status.
	 */
	public int statusCode = -1;
	public String body = null;

	public static HttpResponse readResponse(HttpURLConnection conn)
			throws IOException {
		HttpResponse r = new HttpResponse();
		ByteArrayOutputStream baos = null;
		BufferedInputStream in = null;
		try {
			if (conn.getResponseCode() == -1) {
				return r;
			}
			// For error statuses getInputStream throws IOException, which propagates after the
			// finally block runs.
			r.statusCode = conn.getResponseCode();
			int contentLength = conn.getContentLength();
			// With no Content-Length (for example a chunked response), the body is read to its end
			// all the same.
			baos = new ByteArrayOutputStream(contentLength == -1 ? 1024 : contentLength);
			in = new BufferedInputStream(conn.getInputStream());
			byte[] buffer = new byte[1024];
			while (true) {
				int c = in.read(buffer);
				if (c == -1) {
					break;
				}
				baos.write(buffer, 0, c);
			}
			r.body = baos.toString(extractCharset(conn.getContentType()));
		}
		catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset.
			if (baos != null) {
				r.body = baos.toString();
			}
		}
		finally {
			if (baos != null) {
				baos.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		return r;
	}

	public static String extractCharset(String contentType) {
		if (contentType != null) {
			String[] tmp = contentType.split(";");
			// Starts at 1 to skip the media type: "text/html; charset=UTF-8" yields "UTF-8"; the
			// key must be exactly lowercase "charset".
			for (int i = 1; i < tmp.length; i++) {
				String[] p = tmp[i].trim().split("=");
				if (p.length == 2 && p[0].equals("charset")) {
					return p[1];
				}
			}
		}
		return "ISO-8859-1";
	}

	public String getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
