package com.welnotix.templates.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of reports: the reported video, the device (ANDROID_ID) and the reason typed by the
 * user.
 */
public class ReportRequest {

    @SerializedName("video_id")
    private int videoId;

    @SerializedName("phone_id")
    private String phoneId;

    @SerializedName("reason")
    private String reason;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
