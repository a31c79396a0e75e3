package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for OneSignal 3.x's {@code com.onesignal.OneSignal} (no registry serves it), with the
 * members the app calls. No push service is reachable here: the user id is this install's own
 * UUID, made once and kept in SharedPreferences, and there is no push registration id.
 */
public class OneSignal {

    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    private static Context appContext;
    private static Builder settings;
    private static IdsAvailableHandler pendingHandler;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Answers at once on the caller's thread with the user id and a null registration id, or at
     * init() if that has not run yet.
     */
    public static synchronized void idsAvailable(IdsAvailableHandler handler) {
        if (appContext == null) {
            pendingHandler = handler;
        } else {
            handler.idsAvailable(getUserId(), null);
        }
    }

    public static void cancelNotification(int notificationId) {
        if (appContext != null) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    private static synchronized void start(Builder builder) {
        settings = builder;
        appContext = builder.context.getApplicationContext();
        if (pendingHandler != null) {
            IdsAvailableHandler handler = pendingHandler;
            pendingHandler = null;
            handler.idsAvailable(getUserId(), null);
        }
    }

    private static String getUserId() {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = preferences.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }

    /** Records the settings; init() starts the SDK with them. */
    public static class Builder {

        private final Context context;
        private boolean autoPromptLocation;
        private OSInFocusDisplayOption inFocusDisplaying = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder autoPromptLocation(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption inFocusDisplaying) {
            this.inFocusDisplaying = inFocusDisplaying;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        public void init() {
            start(this);
        }
    }

    /** How a push is shown while the app is in front. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }
}
