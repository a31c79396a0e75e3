package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal 3.x's {@code com.onesignal.OSNotificationReceivedResult} (ap, obfuscated
 * name as the app uses it): the push handed to the extender service {@link v}.
 */
public class ap {

    /** payload */
    public final Payload c;

    ap(JSONObject data) {
        c = new Payload(data);
    }

    /** OSNotificationPayload */
    public static class Payload {

        /** additionalData: the push's data object */
        public final JSONObject f;

        Payload(JSONObject data) {
            f = data;
        }
    }
}
