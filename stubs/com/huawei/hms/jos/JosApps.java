/* Plain stand-in for Huawei HMS JOS (not served). */
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

public class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
