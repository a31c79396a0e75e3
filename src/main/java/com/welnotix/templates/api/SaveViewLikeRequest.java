/*
 * Gson request body for saveViewLike with the keys phone_id, type and video_id; a string setter
 * left uncalled drops that key from default Gson output, and an unset video_id is sent as 0.
 */
package com.welnotix.templates.api;

import com.google.gson.annotations.SerializedName;

public class SaveViewLikeRequest {

    @SerializedName("phone_id")
    private String phoneId;

    @SerializedName("type")
    private String type;

    @SerializedName("video_id")
    private int videoId;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
