// Stand-in for the esafirm image picker's picked image (the picker is not served as a usable
// artifact here): written for this app from its callers.
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
