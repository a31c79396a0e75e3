/*
 * Request body holding one keyword, which Gson writes under the JSON key "keyword".
 */
package com.welnotix.templates.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {

    @SerializedName("keyword")
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
