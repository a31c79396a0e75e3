package com.welnotix.templates;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the app's own notification for a push. The pictures are loaded synchronously, so it is
 * called off the main thread (NotificationCustomize runs on the push service's worker thread).
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "video_push";
    /** Ids stay non-negative; the push service's own ids are negative. */
    private static final AtomicInteger nextId = new AtomicInteger((int) (System.currentTimeMillis() & 0x3fffffff));

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Empty image URLs mean no picture: imageUrl is the expanded picture and icon the large icon.
     * Tapping the notification starts intent.
     */
    public void showNotificationMessage(String title, String message, String smalltitle, Intent intent, String imageUrl, String icon, String contentImage) throws InterruptedException, ExecutionException {
        int notificationId = nextId.getAndIncrement();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(smalltitle)) {
            builder.setSubText(smalltitle);
        }
        if (!TextUtils.isEmpty(icon)) {
            int size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            builder.setLargeIcon(loadBitmap(icon, size, size));
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(loadBitmap(imageUrl, width, width / 2))
                    .setSummaryText(message));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(notificationId, builder.build());
    }

    private Bitmap loadBitmap(String url, int width, int height) throws InterruptedException, ExecutionException {
        return Glide.with(context).load(url).asBitmap().into(width, height).get();
    }
}
