/*
 * Immutable callback payload pairing a Config with an enabled flag, both fixed at construction.
 */
package app.device;

import api.Callback;

public class ConfigSwitch implements Callback {
    public final Config config;
    public final boolean enabled;

    public ConfigSwitch(Config config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }
}
