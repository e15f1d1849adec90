package com.lenovo.lps.reaper.sdk.net;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Used for sending a https request and receiving the server's response.
 * 
 */
public class HttpsRequester {
	public static HttpResponse execute (HttpRequest request, String primaryFingerprint, String secondaryFingerprint)
		throws IOException {
		HttpURLConnection conn =
			(HttpURLConnection)request.getUrl().openConnection();
		// Pinning is installed only over https and when at least one fingerprint is non-empty;
		// otherwise the connection keeps the default socket factory.
		if (conn instanceof HttpsURLConnection && (!TextUtils.isEmpty(primaryFingerprint) || !TextUtils.isEmpty(secondaryFingerprint))) {
			try {
				TrustManager[] trustManagers = new TrustManager[] { new CertPinningTrustManager(primaryFingerprint, secondaryFingerprint) };
				SSLContext sslContext = SSLContext.getInstance("TLS");  
				sslContext.init(null, trustManagers, null);  
				SSLSocketFactory ssf = sslContext.getSocketFactory();  
				((HttpsURLConnection) conn).setSSLSocketFactory(ssf);  
			} catch (Exception ex) {
				// Without its pinning the connection is not made, rather than made on default trust.
				throw new IOException(ex);
			}
		}
		conn.setDoInput(true);
		conn.setUseCaches(false);
		// The connect timeout is fixed at 300000 ms (5 minutes), whatever the request's own
		// timeout is.
		conn.setConnectTimeout(1000 * 60 * 5);
		conn.setReadTimeout(request.getTimeout());
		conn.setRequestProperty("Connection", "close");
		conn.setRequestProperty("Content-Type", request.getContentType());
		HashMap<String, String> headers = request.getHeaders();
		if (headers != null) {
			// Custom headers are applied after Content-Type, so a "Content-Type" entry here
			// overrides it.
			for (Map.Entry<String, String> p:headers.entrySet()) {
				conn.setRequestProperty(p.getKey(), p.getValue());
			}
		}
		int m = request.getMethod();
		switch (m) {
		case HttpRequest.GET:
			conn.setRequestMethod("GET");
			break;
		case HttpRequest.POST:
			conn.setRequestMethod("POST");
			byte[] body = request.buildBody();
			// A POST with a null body is sent with no output stream opened.
			if (body != null) {
				conn.setDoOutput(true);
				DataOutputStream os = new DataOutputStream(conn.getOutputStream());
				os.write(body);
				os.close();
			}
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
		return HttpResponse.readResponse(conn);
	}
}
