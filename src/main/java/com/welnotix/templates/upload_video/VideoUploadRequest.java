/*
 * Holds the upload metadata that the upload screen turns into JSON with Gson and sends as the
 * upload_data form part. Each @SerializedName sets the key sent to the server.
 */
package com.welnotix.templates.upload_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUploadRequest {

    @Expose
    @SerializedName("u_video_language")
    private String language;
    @Expose
    @SerializedName("u_video_category")
    private int category;
    @Expose
    @SerializedName("u_video_title")
    private String title;
    @Expose
    @SerializedName("u_video_size")
    private String size;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
