package com.lenovo.lps.reaper.sdk.net;

import java.net.URL;
import java.util.HashMap;

/**
 * This class builds an HTTP request.
 * 
 */
public class HttpRequestBuilder {
	public int method = HttpRequest.GET;
	public URL url;
	public String contentType = "text/plain; charset=ISO-8859-1";
	public HashMap<String, String> headers;
	public HashMap<String, String> params;
	public byte[] body;
	public boolean useCache = false;
	/**
	 * The server config's https rule; UrlConfig already gives the URL its scheme by it.
	 */
	public boolean useHttps = true;
	/**
	 * 300000 ms; this value becomes the read timeout, not the connect timeout.
	 */
	public int timeout = 1000 * 60 * 5;

	public HttpRequestBuilder setMethod(int method) {
		this.method = method;
		return this;
	}

	public HttpRequestBuilder setUrl(URL url) {
		this.url = url;
		return this;
	}

	public HttpRequestBuilder setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}

	public HttpRequestBuilder setUseCache(boolean useCache) {
		this.useCache = useCache;
		return this;
	}

	public HttpRequestBuilder setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpRequestBuilder setUseHttps(boolean useHttps) {
		this.useHttps = useHttps;
		return this;
	}

	public HttpRequestBuilder addHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		// Removing before put keeps one value per key; the last call for a key wins.
		headers.remove(key);
		headers.put(key, value);
		return this;
	}

	/**
	 * Add a HTTP request param before the request is sent.
	 * Params are sent URL-encoded as UTF-8.
	 */
	public HttpRequestBuilder addParam(String key, String value) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.remove(key);
		params.put(key, value);
		return this;
	}

	/**
	 * Don't use this method together with {@code addParam}. If so,
	 * only the body set here will be sent.
	 * 
	 * @param body The bytes to be sent in the HTTP request body.
	 *             NULL can be a valid value.
	 */
	public HttpRequestBuilder setBody(byte[] body) {
		this.body = body;
		return this;
	}

	/**
	 * These static accessors are how HttpRequest copies the builder's fields; the maps and the
	 * byte array are shared by reference, not copied.
	 */
	public static int getMethod(HttpRequestBuilder b) {
		return b.method;
	}

	public static URL getUrl(HttpRequestBuilder b) {
		return b.url;
	}

	public static String getContentType(HttpRequestBuilder b) {
		return b.contentType;
	}

	public static HashMap<String, String> getHeaders(HttpRequestBuilder b) {
		return b.headers;
	}

	public static HashMap<String, String> getParams(HttpRequestBuilder b) {
		return b.params;
	}

	public static byte[] getBody(HttpRequestBuilder b) {
		return b.body;
	}

	public static boolean isUseCache(HttpRequestBuilder b) {
		return b.useCache;
	}

	public static int getTimeout(HttpRequestBuilder b) {
		return b.timeout;
	}
}
