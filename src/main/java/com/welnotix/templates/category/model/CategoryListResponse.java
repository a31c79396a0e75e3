/*
 * Gson model of a video list response: the "data" array of videos plus a "count" field. Video also
 * serves as the element type of VideoAdapter's list, where a Video with type 2 marks the loading
 * row instead of a real item. Its setters let callers build a Video by hand, and Serializable lets
 * it be stored in a Bundle or Intent.
 */
package com.welnotix.templates.category.model;

import com.welnotix.templates.widget.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryListResponse extends BaseResponse {

    /**
     * May be null if the response lacks "data", so callers check it before passing it to
     * addVideos.
     */
    @SerializedName("data")
    private List<CategoryListResponse.Video> data;
    /**
     * Read as sent by the server; nothing here ties it to the size of data.
     */
    @SerializedName("count")
    private int count;

    public List<CategoryListResponse.Video> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    /**
     * Serializable lets a Video be put into an Intent or Bundle, which requires every field to
     * serialize too; all of them here are primitives or strings.
     */
    public static class Video implements Serializable {

        @SerializedName("category_name")
        private String categoryName;

        @SerializedName("id")
        private int id;

        @SerializedName("language_name")
        private String languageName;

        @SerializedName("language_id")
        private int languageId;

        @SerializedName("path")
        private String path;

        /**
         * A path, not a full URL; VideoAdapter prefixes its base address before loading.
         */
        @SerializedName("thumbnail")
        private String thumbnail;

        @SerializedName("title")
        private String title;

        /**
         * VideoAdapter shows the video-of-the-day label only when this is 1.
         */
        @SerializedName("video_of_day")
        private int videoOfDay;

        /**
         * Held as a string, so VideoAdapter puts it into the row text unchanged.
         */
        @SerializedName("view")
        private String view;

        @SerializedName("size")
        private String size;

        @SerializedName("template")
        private String template;

        // 1 = video item, 2 = loading placeholder row
        private int type = 1;

        /**
         * Gson uses this no-arg constructor, so parsed videos start as type 1 unless the JSON
         * itself carries a "type" key.
         */
        public Video() {
            this(1);
        }

        /**
         * VideoAdapter.addProgress builds its placeholder with Video(2), leaving every other field
         * at its default: null or 0.
         */
        public Video(int type) {
            this.type = type;
        }

        /**
         * removeProgress checks this for 2 to tell the trailing placeholder from a real video.
         */
        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getId() {
            return id;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        public void setVideoOfDay(int videoOfDay) {
            this.videoOfDay = videoOfDay;
        }

        public String getSize() {
            return size;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getLanguageName() {
            return languageName;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getLanguageId() {
            return languageId;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getPath() {
            return path;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getTemplate() {
            return template;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoOfDay() {
            return videoOfDay;
        }

        public String getView() {
            return view;
        }
    }
}
