/*
 * Gson request body for registerNotification, writing the two constructor-set ids under the keys
 * register_id and device_id.
 */
package com.welnotix.templates.api;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistration {

    @SerializedName("register_id")
    String registerId;

    @SerializedName("device_id")
    String deviceId;

    public DeviceRegistration(String registerId, String deviceId) {
        this.registerId = registerId;
        this.deviceId = deviceId;
    }
}
