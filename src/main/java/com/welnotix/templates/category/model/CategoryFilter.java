/*
 * Gson model of a filter response holding the category list and the language list under the
 * "category" and "language" keys. CategoryAdapter and LanguageAdapter display the entries.
 */
package com.welnotix.templates.category.model;

import com.welnotix.templates.widget.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryFilter extends BaseResponse {

    @SerializedName("category")
    private List<Category> categories;

    @SerializedName("language")
    private List<Language> languages;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    /**
     * getLogo is a path that CategoryAdapter appends to its base URL.
     */
    public class Category {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("logo")
        private String logo;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The value string is what LanguageAdapter shows as the row title.
     */
    public static class Language {
        @SerializedName("id")
        private int id;

        @SerializedName("value")
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
