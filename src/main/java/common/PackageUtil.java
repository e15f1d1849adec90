/*
 * Reads the push appId that an installed app declares in its manifest meta-data, looking the
 * package up through the PackageManager. It returns null when the package or the value is missing.
 */
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    /** 应用在 manifest 中声明推送 appId 的 meta-data 名 */
    public static final String META_APP_ID = "push.appId";

    /**
     * 读取指定包在 manifest meta-data 中的推送 appId，没有则返回 null
     */
    public static String getAppId(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The value is read as an Object and turned into text, so a number given in the
            // manifest comes back as its text form.
            Object appId = info.metaData == null ? null : info.metaData.get(META_APP_ID);
            return appId == null ? null : appId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.error("PackageUtil", "package not found: " + packageName, e);
            return null;
        }
    }
}
