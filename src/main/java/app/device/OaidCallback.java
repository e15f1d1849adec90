package app.device;

import java.util.Map;

/**
 * Takes the OAID once it is read.
 */
public interface OaidCallback {
    /**
     * The OAID arrives as a map of strings.
     */
    void sendOaidMessage(Map<String, String> oaid);
}
