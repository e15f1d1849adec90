package crypto;

import applog.AppLogSecurity;

import javax.net.ssl.HttpsURLConnection;

/**
 * The default security of the tracker's uploads: the platform's TLS.
 */
public class CryptoProvider {
    /**
     * The security object is built once, when the class loads, from the platform's default socket
     * factory.
     */
    public static AppLogSecurity defaultSecurity = new AppLogSecurity(HttpsURLConnection.getDefaultSSLSocketFactory());
}
