/*
 * Serializable category with id, image URL and name; passed as an extra.
 */
package com.model;

import java.io.Serializable;

public class FrameCatBean implements Serializable {
    public String id;
    public String imageURL;
    public String name;
}
