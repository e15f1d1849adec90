/*
 * Creates the app's default notification channel once on Android 8.0 and later.
 * createDefaultChannel hands a runnable to CountDownTimer.execute. That runnable checks the flag
 * in PushSettings, builds the channel at default importance and records whether it succeeded. A
 * failed attempt leaves the flag unset for a later call.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pushsdk.R;

import utils.CountDownTimer;
import utils.PushSettings;

/**
 * 渠道创建
 */
public class NotificationChannelCreator {

    /**
     * 创建系统默认的渠道
     */
    public void createDefaultChannel(final Context appContext) {
        // Channels exist only from API 26 (O); older versions return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        CountDownTimer.execute(new Runnable() {
            @Override
            public void run() {
                if (PushSettings.getInstance().hasDefaultChannelCreated()) {
                    return;
                }
                String defaultChannelName = appContext.getString(R.string.system_default_channel);
                // Falls back to a fixed English name when the string resource is empty.
                if (TextUtils.isEmpty(defaultChannelName)) {
                    defaultChannelName = "System Default Channel";
                }
                boolean isSuccess = createNotificationChannel("Heytap PUSH", defaultChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT, appContext);
                PushSettings.getInstance().setDefaultChannelCreated(isSuccess);
            }
        });
    }

    private boolean createNotificationChannel(String channelId, String channelName,
                                              int importance, Context context) {
        boolean isSuccess = false;
        // Returns false without creating anything when the context or the notification service is
        // missing.
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(channel);
                isSuccess = true;
            }
        }
        return isSuccess;
    }
}
