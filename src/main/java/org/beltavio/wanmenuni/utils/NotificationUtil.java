/*
 * Builds and posts notifications on one channel id, push. createNotification returns a
 * notification that sendNotification then posts under a new id from a shared counter, so the two
 * are called in that order.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    private static final String CHANNEL_ID = "push";
    private static int nextId = 1;

    /**
     * A notification that opens contentIntent when tapped and then goes away.
     */
    public static Notification createNotification(Context context, PendingIntent contentIntent, String title, String text, int icon) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs an existing channel. Creating a channel whose id
            // already exists updates its name, so the channel carries the latest title.
            getManager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before O there are no channels, so the plain builder is used.
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Each notification gets its own id, so earlier ones stay in the shade.
     */
    public static synchronized void sendNotification(Context context, Notification notification) {
        // synchronized stops two callers from taking the same id. The counter lives only in memory
        // and starts at 1 again in a new process.
        getManager(context).notify(nextId++, notification);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
