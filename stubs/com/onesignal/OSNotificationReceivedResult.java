package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal 3.x's {@code com.onesignal.OSNotificationReceivedResult}: the push handed
 * to the extender service {@link NotificationExtenderService}.
 */
public class OSNotificationReceivedResult {

    public final Payload payload;

    OSNotificationReceivedResult(JSONObject data) {
        payload = new Payload(data);
    }

    /** OSNotificationPayload */
    public static class Payload {

        /** the push's data object */
        public final JSONObject additionalData;

        Payload(JSONObject data) {
            additionalData = data;
        }
    }
}
