/*
 * Lazily created singleton that records notification ids so cancelAll can cancel each one through
 * the system NotificationManager and then empty the list.
 */
package notifications;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NotificationRegistry {

    private static NotificationRegistry instance;
    /**
     * The list is static but assigned in the constructor, so it exists only after getInstance has
     * run once.
     */
    private static List<Integer> notificationIds;

    private NotificationRegistry() {
        notificationIds = new ArrayList<>();
    }

    public static NotificationRegistry getInstance() {
        if (instance == null) {
            instance = new NotificationRegistry();
        }
        return instance;
    }

    public void addNotificationId(int id) {
        notificationIds.add(id);
    }

    public void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Works from the end of the list: each id is cancelled, then removed by index, since an
        // int argument picks remove-by-index on this List<Integer>. Duplicate ids are cancelled
        // once per entry.
        while (!notificationIds.isEmpty()) {
            notificationManager.cancel(notificationIds.get(notificationIds.size() - 1));
            notificationIds.remove(notificationIds.size() - 1);
        }
    }

}
