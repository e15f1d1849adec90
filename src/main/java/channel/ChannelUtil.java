package channel;

import android.content.Context;

import app.device.ApkIdentifierReader;

/**
 * The install channel, as written into the APK's signing block; "" when it carries none.
 */
public class ChannelUtil {

    public static String get(Context context) {
        // Read from the APK on every call; nothing is cached here.
        return ApkIdentifierReader.readApkIdentifier(context);
    }
}
