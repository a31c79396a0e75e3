/*
 * Intercepts OneSignal notifications and posts its own notification instead, built from the
 * payload's additional data. onNotificationProcessing wraps handleDataMessage in a
 * NotificationCompat extender, so the parsing runs when OneSignal builds the notification for
 * displayNotification; the notification displayed by that call is then cancelled by its id.
 * handleDataMessage picks the tap target from the "type" field and passes title, message, images
 * and intent to NotificationHelper through showNotification.
 */
package com.welnotix.templates;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCustomize extends NotificationExtenderService {

    private static final String TAG = "NotificationCustomize";
    /**
     * Image URL of the last type 2 message; written only in that branch.
     */
    String imageUrl;

    /**
     * CLEAR_TOP with SINGLE_TOP makes a tap bring back an existing instance of the target
     * activity, clearing what is above it, instead of stacking a new copy.
     */
    private void showNotification(Context context, String title, String message, String smalltitle , String imageUrl, String icon, String content_image, Intent intent) throws InterruptedException, ExecutionException {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationHelper.showNotificationMessage(title, message, smalltitle, intent, imageUrl, icon,content_image);
    }

    private void handleDataMessage(JSONObject json) {

        try {
            // A payload without "type" keeps 0 and goes to the else branch: MainActivity with
            // title and message only and empty image and icon strings.
            int type = 0;
            if (json.has("type")) {
                type = json.getInt("type");
            }
            if (type != 0) {
                // Type 2 opens VideoDetailsActivity with a Video built from the "v_" fields under
                // the extra "noti_video_data"; type 3 opens "url" with ACTION_VIEW; any other
                // nonzero type matches no case and posts nothing.
                switch (type) {
                    case 2:
                        CategoryListResponse.Video video = new CategoryListResponse.Video();
                        // getInt and getString throw JSONException for a missing key, so one
                        // absent required field drops the whole notification; only "image" in type
                        // 3 uses optString, which gives an empty string when absent.
                        video.setId(json.getInt("v_id"));
                        video.setView(json.getString("v_view"));
                        video.setThumbnail(json.getString("v_thumbnail"));
                        video.setPath(json.getString("v_path"));
                        video.setCategoryName(json.getString("v_category"));
                        video.setTitle(json.getString("v_title"));
                        video.setSize(json.getString("v_size"));
                        video.setTemplate(json.getString("template"));
                        imageUrl = json.getString("image");
                        Intent intent = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                        intent.putExtra("noti_video_data", video);
                        showNotification(getApplicationContext(), json.getString("title"), json.getString("message"),"", imageUrl, json.getString("v_icon"), json.getString("v_image"), intent);
                        break;
                    case 3:
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                        urlIntent.setData(Uri.parse(json.getString("url")));
                        showNotification(getApplicationContext(), json.getString("title"), json.getString("message"),"", json.optString("image"), json.getString("v_icon"), json.getString("v_image"), urlIntent);
                        break;
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", "", "", "", intent);
            }
        } catch (JSONException e) {
            // Both catch blocks only log at debug level; the second also covers
            // InterruptedException and ExecutionException from showNotification, so any failure
            // ends with no notification shown.
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        }
    }

    /**
     * @param notification: One Signal Notification data
     * @return boolean value
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        final JSONObject data = notification.payload.additionalData;
        OverrideSettings notificationExtender = new OverrideSettings();
        // handleDataMessage runs from inside extend, which OneSignal calls while building the
        // notification it is about to display.
        notificationExtender.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                try {
                    handleDataMessage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
        // Cancels the notification displayNotification just showed, by its Android id, so only the
        // one posted by NotificationHelper stays; returning true tells OneSignal not to show its
        // default notification.
        OneSignal.cancelNotification(displayNotification(notificationExtender).androidNotificationId);
        return true;
    }
}
