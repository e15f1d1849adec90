/*
 * Runs a Robolectric session. It sends LocalServer's log to standard output and launches a Host,
 * then passes each UTF-8 line of standard input to Host.exec until the input ends. Each line is
 * echoed with a "> " prefix first.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.LocalServer;

/** One session of the start: the launcher, then each line of standard input. */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    @Test
    public void run() throws Exception {
        LocalServer.log = System.out;
        Host host = new Host(System.out);
        host.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // readLine gives null only at the end of input, so the session lasts until standard input
        // is closed.
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                host.exec(line);
            } catch (Exception e) {
                // A call made by reflection wraps the thrown exception in
                // InvocationTargetException, so the cause is printed instead of the wrapper. The
                // loop then goes on to the next line.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("error: " + cause);
            }
        }
    }
}
