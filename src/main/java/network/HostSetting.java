package network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * The setting that points the code's server URLs elsewhere: application meta-data
 * {@code server.<host>}, else {@code server.<scheme>}, holds a base such as
 * {@code https://host:port} that replaces the scheme and host of the given URL. Without either,
 * the given URL stands.
 */
public final class HostSetting {

    private HostSetting() {
    }

    public static String resolve(Context context, String url) {
        int schemeEnd = url == null ? -1 : url.indexOf("://");
        // A URL without "://", or a null context, is returned as is.
        if (schemeEnd < 0 || context == null) {
            return url;
        }
        ApplicationInfo info = context.getApplicationContext().getApplicationInfo();
        Bundle meta = info == null ? null : info.metaData;
        if (meta == null) {
            return url;
        }
        int hostEnd = url.indexOf('/', schemeEnd + 3);
        String authority = url.substring(schemeEnd + 3, hostEnd < 0 ? url.length() : hostEnd);
        String host = authority.contains(":") ? authority.substring(0, authority.indexOf(':')) : authority;
        String base = meta.getString("server." + host);
        if (base == null) {
            // The scheme key, e.g. "server.https", is used only when there is no entry for the
            // host.
            base = meta.getString("server." + url.substring(0, schemeEnd));
        }
        if (base == null) {
            return url;
        }
        return base + (hostEnd < 0 ? "" : url.substring(hostEnd));
    }
}
