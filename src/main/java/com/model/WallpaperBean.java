/*
 * Serializable wallpaper entry holding an id and an image URL string.
 */
package com.model;

import java.io.Serializable;

public class WallpaperBean implements Serializable {
    public String id;
    public String imageURL;
}
