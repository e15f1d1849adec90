package applog;

import javax.net.ssl.SSLSocketFactory;

/**
 * How the tracker secures an upload when encryption is on: the upload goes over HTTPS through
 * this socket factory.
 */
public class AppLogSecurity {
    /**
     * Used only when the upload connection is HTTPS.
     */
    public final SSLSocketFactory socketFactory;

    public AppLogSecurity(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }
}
