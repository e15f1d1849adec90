/*
 * Holds a Config and an enabled flag as final fields, usable wherever a Callback is expected.
 */
package app.device;

import api.Callback;

public class ConfigToggle implements Callback {
    public final Config config;
    public final boolean enabled;

    public ConfigToggle(Config config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }
}
