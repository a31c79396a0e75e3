package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for OneSignal 3.x's {@code com.onesignal.OneSignal} (no registry serves it), under the
 * obfuscated names the app calls: b(Context) = startInit, a(i) = idsAvailable, a(int) =
 * cancelNotification. No push service is reachable here: the user id is this install's own UUID,
 * made once and kept in SharedPreferences, and there is no push registration id.
 */
public class bd {

    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    private static Context appContext;
    private static Builder settings;
    private static i pendingHandler;

    /** startInit(Context) */
    public static Builder b(Context context) {
        return new Builder(context);
    }

    /**
     * idsAvailable(IdsAvailableHandler): answers at once on the caller's thread with the user id
     * and a null registration id, or at init() if that has not run yet.
     */
    public static synchronized void a(i handler) {
        if (appContext == null) {
            pendingHandler = handler;
        } else {
            handler.a(getUserId(), null);
        }
    }

    /** cancelNotification(int) */
    public static void a(int notificationId) {
        if (appContext != null) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    private static synchronized void init(Builder builder) {
        settings = builder;
        appContext = builder.context.getApplicationContext();
        if (pendingHandler != null) {
            i handler = pendingHandler;
            pendingHandler = null;
            handler.a(getUserId(), null);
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

    /** OneSignal.Builder: records the settings; a() = init(). */
    public static class Builder {

        private final Context context;
        private boolean autoPromptLocation;
        private n inFocusDisplaying = n.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context;
        }

        /** autoPromptLocation(boolean) */
        public Builder a(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
            return this;
        }

        /** inFocusDisplaying(OSInFocusDisplayOption) */
        public Builder a(n inFocusDisplaying) {
            this.inFocusDisplaying = inFocusDisplaying;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled(boolean) */
        public Builder b(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        /** init() */
        public void a() {
            init(this);
        }
    }

    /** OSInFocusDisplayOption: how a push is shown while the app is in front. */
    public enum n {
        None, InAppAlert, Notification
    }

    /** IdsAvailableHandler */
    public interface i {
        void a(String userId, String registrationId);
    }
}
