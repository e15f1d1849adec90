/*
 * Checks two notification jobs against Robolectric's NotificationManager shadow, which records
 * channels and posted notifications. One job is creating the default channel, which runs on the
 * push worker reached through CountDownTimer.execute, so the test waits for that worker before
 * reading channels. The other is cancelling only the notifications whose ids NotificationRegistry
 * was given.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import notification.NotificationChannelCreator;
import notifications.NotificationRegistry;
import utils.CountDownTimer;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    /** Waits until the push worker has run what was queued before. */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind the channel job, and the wait fails the test if it has
        // not run within 10 seconds.
        CountDownTimer.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void defaultChannelIsCreatedOnceWithTheResourceName() throws Exception {
        new NotificationChannelCreator().createDefaultChannel(context);
        drainWorker();
        assertEquals(1, manager.getNotificationChannels().size());
        NotificationChannel channel = manager.getNotificationChannels().get(0);
        assertEquals("系统默认通知", channel.getName().toString());
        // The channel is created at default importance.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());

        // The stored flag keeps a second call from creating it again.
        manager.deleteNotificationChannel(channel.getId());
        new NotificationChannelCreator().createDefaultChannel(context);
        drainWorker();
        // An empty list here shows the stored flag, not the existing channels, decides whether to
        // create.
        assertTrue(manager.getNotificationChannels().isEmpty());
    }

    @Test
    public void cancelAllCancelsEveryAddedId() {
        Notification notification = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.star_on).build();
        for (int id : new int[] {3, 5, 8}) {
            manager.notify(id, notification);
            // Only ids added to the registry are tracked for cancelAll.
            NotificationRegistry.getInstance().addNotificationId(id);
        }
        // Id 9 is posted but never registered.
        manager.notify(9, notification);
        NotificationRegistry.getInstance().cancelAll(context);
        // Only the untracked notification is left.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(notification, shadowOf(manager).getNotification(9));
    }
}
