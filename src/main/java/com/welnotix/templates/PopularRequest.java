package com.welnotix.templates;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the popular-video list: only the page to fetch.
 */
public class PopularRequest {

    @SerializedName("page")
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
