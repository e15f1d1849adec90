/*
 * Sets the system properties the run needs, then runs StartSession as a JUnit class. It prints the
 * trace of each failure and exits with status 0 when every test passed, or 1 otherwise.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric and reads script lines from standard input
 * (see README.md).
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The trust store properties are set before any TLS connection is opened, because the
        // default SSL context reads them when it is first built.
        System.setProperty("javax.net.ssl.trustStore", server.LocalServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", server.LocalServer.KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
