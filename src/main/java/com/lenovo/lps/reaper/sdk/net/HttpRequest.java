package com.lenovo.lps.reaper.sdk.net;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents an HTTP request to be sent or was received.
 * 
 */
public class HttpRequest {
	public static final int GET = 0;
	public static final int POST = 1;

	public int method = GET;
	public URL url;
	public String contentType;
	public HashMap<String, String> headers;
	public HashMap<String, String> params;
	public byte[] body;
	public boolean useCache;
	public int timeout;

	/**
	 * Build the bytes to be sent in the HTTP body.
	 * The params added by {@code addParam} will be taken into account.
	 * 
	 * @return Will be NULL if neither {@code addParam} nor setBody have
	 * been called. The encoding of the bytes (if any) is ALWAYS UTF-8.
	 */
	public byte[] buildBody() {
		if (body != null) {
			return body;
		}
		// An empty params map is treated the same as null and yields a null body.
		if (params != null && params.size() > 0) {
			StringBuilder sb = new StringBuilder();
			try {
				// Pairs follow HashMap iteration order, which is not the insertion order, and
				// every pair, including the last, ends with '&'; e.g. {a=1} gives "a=1&".
				for (Map.Entry<String, String> p:params.entrySet()) {
					sb.append(URLEncoder.encode(p.getKey(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"))
						.append('&');
				}
				return sb.toString().getBytes("UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new RuntimeException("Encoding not supported: UTF-8", e);
			}
		}
		return null;
	}

	/**
	 * useCache is copied but never applied by HttpsRequester, which always disables caches.
	 */
	public HttpRequest(HttpRequestBuilder b) {
		this.method = HttpRequestBuilder.getMethod(b);
		this.url = HttpRequestBuilder.getUrl(b);
		this.contentType = HttpRequestBuilder.getContentType(b);
		this.headers = HttpRequestBuilder.getHeaders(b);
		this.params = HttpRequestBuilder.getParams(b);
		this.body = HttpRequestBuilder.getBody(b);
		this.useCache = HttpRequestBuilder.isUseCache(b);
		this.timeout = HttpRequestBuilder.getTimeout(b);
	}

	public URL getUrl() {
		return url;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * @return GET (default) or POST
	 */
	public int getMethod() {
		return method;
	}

	public int getTimeout() {
		return timeout;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}
}
