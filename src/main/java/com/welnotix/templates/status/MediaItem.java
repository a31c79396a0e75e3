/*
 * Plain holder for one media file's name, path and thumbnail bitmap; VideoAdapter copies the name
 * and path into VideoItems and compresses the thumbnail, which may be null, for display.
 */
package com.welnotix.templates.status;

import android.graphics.Bitmap;

public class MediaItem {
    String name;
    String path;
    Bitmap thumbnail;

    public MediaItem() {
    }

    public String getName() {
        return name;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
