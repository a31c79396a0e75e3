package com.welnotix.templates.status;

import java.io.Serializable;

/**
 * Serializable name-and-path copy of a MediaItem, without its bitmap, which VideoAdapter sends to
 * DisplayActivity as an Intent extra.
 */
class VideoItem implements Serializable {

    String name;
    String path;

    public VideoItem() {
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
