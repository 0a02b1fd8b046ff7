// Stand-in for YCNotificationLib's NotificationUtils: collects notification options through
// chained setters and posts a real notification with NotificationManager (on Android O and later
// through a notification channel it creates).
package com.ycbjie.notificationlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "通知";

    private NotificationManager mManager;
    private boolean ongoing;
    private PendingIntent contentIntent;
    private String ticker;
    private Uri sound;
    private int priority = NotificationCompat.PRIORITY_DEFAULT;
    private long[] vibrate;
    private int flags;

    public NotificationUtils(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Notification.FLAG_* bits added to the posted notification. */
    public NotificationUtils setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Posts (or, for the same id, replaces) a notification with the given texts and small icon. */
    public void sendNotification(int notifyId, String title, String content, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setPriority(priority)
                .setWhen(System.currentTimeMillis());
        if (contentIntent != null) builder.setContentIntent(contentIntent);
        if (ticker != null) builder.setTicker(ticker);
        if (sound != null) builder.setSound(sound);
        if (vibrate != null) builder.setVibrate(vibrate);
        Notification notification = builder.build();
        notification.flags |= flags;
        getManager().notify(notifyId, notification);
    }
}
