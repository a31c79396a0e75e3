package com.welnotix.templates.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of related-video: the video being watched, its category (-1 when unknown) and a
 * 0-based page.
 */
public class RelatedVideoRequest {

    @SerializedName("video_id")
    private int videoId;

    @SerializedName("c_id")
    private int categoryId;

    @SerializedName("page")
    private int page;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
