/*
 * Request body of filter fields, serialized by Gson under short keys: category id, language id,
 * order, sort direction and page number. All fields are ints that default to 0 until set.
 */
package com.welnotix.templates.category.model;

import com.google.gson.annotations.SerializedName;

public class CategoryQuery {

    /**
     * Sent as "c_id"; an unset value goes out as 0, not omitted.
     */
    @SerializedName("c_id")
    private int categoryId;

    @SerializedName("l_id")
    private int languageId;

    @SerializedName("order_by")
    private int orderBy;

    @SerializedName("sort")
    private int sort;

    /**
     * Sent as "page"; callers set it per request when loading further results.
     */
    @SerializedName("page")
    private int page;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
