/*
 * Holds a status file's name and path; because it is Serializable, an instance can be placed in an
 * Intent extra.
 */
package com.welnotix.templates.status;

import java.io.Serializable;

public class StatusItem implements Serializable {

    String name;
    String path;

    public StatusItem() {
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
