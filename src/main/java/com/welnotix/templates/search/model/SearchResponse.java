/*
 * Server reply for search suggestions: BaseResponse fields plus a list of SearchItem entries read
 * from "data", each with an id and a title.
 */
package com.welnotix.templates.search.model;

import com.welnotix.templates.widget.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResponse extends BaseResponse {

    /**
     * Gson leaves this null when the reply has no "data" key, so callers check for both null and
     * empty.
     */
    @SerializedName("data")
    private List<SearchItem> items;

    public List<SearchItem> getItems() {
        return items;
    }

    /**
     * Serializable so a SearchItem can travel as an Intent extra, as the search screen does under
     * "search_data".
     */
    public static class SearchItem implements Serializable {
        @SerializedName("id")
        private int searchId;

        @SerializedName("title")
        private String searchTitle;

        public String getSearchTitle() {
            return searchTitle;
        }

        public void setSearchId(int searchId) {
            this.searchId = searchId;
        }

        public void setSearchTitle(String searchTitle) {
            this.searchTitle = searchTitle;
        }

    }


}
