package device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What the pay and push reports say about the device: its kind and where the app came from.
 */
public class DeviceUtil {

    /**
     * A device whose screen is of the large size class or more counts as a pad.
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. LARGE and XLARGE count as a pad, while SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The order source is the store that installed the app, as the device records it; "" when
     * the app was installed by no store.
     */
    public static String getOrderSource(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            installer = null;
        }
        // "" rather than null, so the value is never null.
        return installer == null ? "" : installer;
    }
}
