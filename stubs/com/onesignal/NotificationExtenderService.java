package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for OneSignal 3.x's {@code com.onesignal.NotificationExtenderService}. No push service
 * is reachable here: a push is delivered by starting the service with the push's data object, as
 * a JSON string, in the extra {@link #EXTRA_PAYLOAD}. onNotificationProcessing runs on a
 * background thread, then the service stops.
 */
public abstract class NotificationExtenderService extends Service {

    public static final String EXTRA_PAYLOAD = "payload";

    private static final String CHANNEL_ID = "onesignal_default";
    /** Negative ids, so they never meet the app's own notifications. */
    private static final AtomicInteger nextId = new AtomicInteger(-1 - (int) (System.currentTimeMillis() & 0x3fffffff));

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        try {
            final OSNotificationReceivedResult notification = new OSNotificationReceivedResult(new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD)));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onNotificationProcessing(notification);
                    stopSelf(startId);
                }
            }).start();
        } catch (JSONException e) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the extender on a new builder and posts the builder it returns, if any, under a new id.
     */
    protected final DisplayedResult displayNotification(OverrideSettings overrideSettings) {
        int notificationId = nextId.getAndDecrement();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        if (builder != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(notificationId, builder.build());
        }
        return new DisplayedResult(notificationId);
    }

    public static class OverrideSettings {

        public NotificationCompat.Extender extender;
    }

    /** OSNotificationDisplayedResult */
    public static class DisplayedResult {

        public final int androidNotificationId;

        DisplayedResult(int notificationId) {
            androidNotificationId = notificationId;
        }
    }
}
